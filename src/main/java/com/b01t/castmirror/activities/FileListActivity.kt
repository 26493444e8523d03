/*
 * Lists the media files handed over through a shared static list, shows the cast connection state
 * in the toolbar, and opens an image or video cast screen for the tapped item. onCreate runs init,
 * which reads the intent extras and moves the shared list into mediaList before the adapter is
 * built. After that, a live Cast connection can override the state passed in. The castState string
 * is written by the intent, the Cast check and the broadcast receiver. It is read by the cast
 * button and passed on as an extra. Before the next screen starts, mediaList is copied back into
 * the shared list so that screen can take it.
 */
package com.b01t.castmirror.activities

import adapters.MediaListAdapter
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.cast.CastContext2
import com.b01t.castmirror.R
import app.databinding.FileListBinding
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.b01t.castmirror.utils.extensions.displayBanner
import com.b01t.castmirror.utils.extensions.showDialogForWIFIConnection
import com.google.android.gms.cast.framework.CastSession
import interfaces.ActivityView
import interfaces.ItemSelectionListener
import session.CastSessionManager
import java.io.File

/**
 * These are getters, not stored values, so each use reads the shared holder again; these lists are
 * how screens pass file lists to each other.
 */
private val lstAllFileListStatic get() = StaticDataKt.getLstAllFileListStatic()
private val lstVideoFileList get() = StaticDataKt.getLstVideoFileList()
private val mediaRouteSelector get() = StaticDataKt.getMediaRouteSelector()

class FileListActivity : BaseActivity<FileListBinding>(FileListBinding::inflate), ActivityView, View.OnClickListener,
    ItemSelectionListener {
    private var readPermission: String = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    private var castHelper: CastContext2? = null
    private var castSession: CastSession? = null
    private var adapter: MediaListAdapter? = null
    private var mediaList: ArrayList<MediaModel> = ArrayList()
    // Only "IMAGE" routes taps to the image screen; any other value, the default included, goes to
    // the video screen.
    private var selectType: String = "VIDEO"
    // Holds one of CONNECTED, NOT_CONNECTED, CONNECTING, NO_DEVICES_AVAILABLE or WIFI_OFF;
    // loadIntentExtras replaces this default before the screen is shown.
    private var castState = "WIFI_OFF"
    private var folderName: String? = null

    // Order matters: the extras must fill mediaList before setUpAdapter hands it to the adapter,
    // and setUpCastHelper runs after loadIntentExtras so an already live connection wins over the
    // state passed in the intent.
    private fun init() {
        setUpToolbar()
        loadIntentExtras()
        setUpClickListeners()
        setUpAdapter()
        setUpCastHelper()
        displayBanner()
        registerCastReceiver()
    }

    private fun loadIntentExtras() {
        selectType = intent.getStringExtra("SELECT_TYPE") ?: "VIDEO"
        // A missing extra counts as no devices found, so the cast button then opens the Wi-Fi
        // dialog.
        castState = intent.getStringExtra("CAST_STATE") ?: "NO_DEVICES_AVAILABLE"
        if (castState == "CONNECTED") {
            updateCastUi("CONNECTED")
        } else {
            updateCastUi(null)
        }
        folderName = intent.getStringExtra("FOLDER_NAME")
        binding.pbProgress.visibility = View.VISIBLE
        // Takes the shared list's items and then empties the holder, so a later screen does not
        // see stale items; onItemSelected refills it.
        mediaList.addAll(lstAllFileListStatic)
        binding.pbProgress.visibility = View.GONE
        lstAllFileListStatic.clear()
        showFolderName()
    }

    private fun setUpCastHelper() {
        castHelper = CastContext2.getInstance(this)
        // These callbacks only start and stop the session manager; the toolbar follows connection
        // changes through castStateReceiver instead.
        castHelper?.registerCallback(object : CastContext2.CastStateListener2 {
            override fun onSessionEnded() {
                CastSessionManager.getInstance().stop()
            }

            override fun onSessionStarted() {
                castSession = castHelper?.getCastSession()
                CastSessionManager.getInstance().start(this@FileListActivity)
            }
        })
        binding.tbMain.mediaRouteButton.routeSelector = mediaRouteSelector
        // Both the UI and the castState field are set here, since updateCastUi works on its own
        // argument and leaves the field unchanged.
        castHelper?.let {
            if (it.isConnected()) {
                castSession = it.getCastSession()
                updateCastUi("CONNECTED")
                castState = "CONNECTED"
            }
        }

    }

    override fun getActivityView(): ActivityView = this

    private fun displayBanner() {
        displayBanner(binding.rlAds.rlRoot)
    }

    private fun handleCastClick() {
        // Any state not listed here, such as an unknown value sent by a broadcast, makes the click
        // do nothing.
        when (castState) {
            "CONNECTED", "NOT_CONNECTED" -> binding.tbMain.mediaRouteButton.performClick()

            "CONNECTING" -> {
                // Clicks are ignored while a connection is in progress
            }

            "NO_DEVICES_AVAILABLE" -> {
                showDialogForWIFIConnection(this, wifiDialogLauncher)
            }

            "WIFI_OFF" -> {
                showDialogForWIFIConnection(this, wifiDialogLauncher, true)
            }
        }
    }

    // The parameter shadows the castState field, so callers that need the field changed assign it
    // themselves. CONNECTED hides the whole connect layout, CONNECTING shows it with a spinner,
    // and everything else, null included, shows the plain connect prompt.
    private fun updateCastUi(castState: String?) {
        when (castState) {
            "CONNECTED" -> {
                binding.tbMain.connectLayout.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.connectedIcon.visibility = View.VISIBLE
            }

            "CONNECTING" -> {
                binding.tbMain.connectText.text = getString(R.string.connecting)
                binding.tbMain.disconnectedIcon.visibility = View.GONE
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
                binding.tbMain.connectingProgress.visibility = View.VISIBLE
            }

            else -> {
                binding.tbMain.connectText.text = getString(R.string.connect)
                binding.tbMain.disconnectedIcon.visibility = View.VISIBLE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun setUpClickListeners() {
        binding.tbMain.backButton.setOnClickListener(this)
        binding.tbMain.castButton.setOnClickListener(this)
    }

    private val castStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Takes the state from the STATE_STATUS extra, falling back to NO_DEVICES_AVAILABLE,
            // and keeps the field and the toolbar in step.
            if (intent?.action == "CUSTOME_CAST_RECIEVER") {
                castState = intent.getStringExtra("STATE_STATUS") ?: "NO_DEVICES_AVAILABLE"
                updateCastUi(castState)

            }
        }
    }

    private fun registerCastReceiver() {
        // From Android 13 a runtime receiver must declare whether it is exported; not exporting
        // limits this action to the app itself and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(castStateReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(castStateReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is registered once, in onCreate through init, so it is removed once here.
        unregisterReceiver(castStateReceiver)  // Unregister the BroadcastReceiver
    }

    override fun onResume() {
        invalidateOptionsMenu()
        super.onResume()
    }

    private fun setUpAdapter() {
        // The adapter gets mediaList itself and this activity as the selection listener, so taps
        // come back to onItemSelected.
        adapter = MediaListAdapter(mediaList, this, this, selectType)
        binding.rvFileList.setAdapter(adapter)
        binding.rvFileList.setEmptyView(findViewById(R.id.llEmptyViewMain))
        val emptyMsg = getString(R.string.no_data_found)
        binding.rvFileList.setEmptyData(emptyMsg, false)
        binding.rvFileList.requestFocus()
    }

    private fun showFolderName() {
        binding.tbMain.titleText.text = folderName
    }

    // Registered while the activity is constructed, as the Activity Result API requires
    // registration before the activity starts; whatever the dialog's result, isHomeClick is reset
    // on return.
    private val wifiDialogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.isHomeClick = false
    }

    override fun onComplete() {
        displayBanner()
    }

    private fun setUpToolbar() {
        binding.tbMain.castButton.visibility = View.VISIBLE
    }

    // Refills the shared list with every item, not just the tapped one, so the next screen can
    // take the whole list, and passes the position and path of the tapped item.
    override fun onItemSelected(position: Int, mediaModel: MediaModel) {
        val intent: Intent
        lstAllFileListStatic.addAll(mediaList)
        if (selectType == "IMAGE") {
            intent = Intent(this, ImageCastActivity::class.java)
            intent.putExtra("SELECT_TYPE", selectType)
            intent.putExtra("CAST_STATE", castState)
            intent.putExtra("SELECT_POSITION", position)
            intent.putExtra("FILE_PATH", mediaModel.path)

        } else {
            intent = Intent(this, VideoCastActivity::class.java)
            intent.putExtra("SELECT_TYPE", selectType)
            intent.putExtra("CAST_STATE", castState)
            intent.putExtra("SELECT_POSITION", position)
            intent.putExtra("FILE_PATH", mediaModel.path)

            lstVideoFileList.clear()
            // Builds one MediaItem per file, titled with the file name, in list order so
            // SELECT_POSITION still indexes the tapped item.
            for (i in mediaList.indices) {
                val builder = MediaItem.Builder()
                val file = File(mediaList[i].path)
                builder.setUri(Uri.fromFile(file))
                    .setMediaMetadata(
                        MediaMetadata.Builder().setTitle(file.name)
                            .build()
                    )
                lstVideoFileList.add(builder.build())
            }
            // For example, a folder with one video gets ACTION_VIEW, while a folder with three
            // gets ACTION_VIEW_LIST.
            if (lstVideoFileList.size == 1) {
                intent.setAction("ACTION_VIEW")
            } else {
                intent.setAction("ACTION_VIEW_LIST")
            }
        }
        startActivity(intent)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tbMain.backButton -> {
                onBackPressed()
            }

            binding.tbMain.castButton -> {
                handleCastClick()
            }
        }


    }
}
