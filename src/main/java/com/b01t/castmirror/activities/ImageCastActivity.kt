/*
 * Shows the handed-over images in a pager with a thumbnail strip and, while a Cast device is
 * connected, loads the current image on it each time the page changes. readIntentExtras moves the
 * shared list into mediaList and sets the start page, and setUpThumbnails mirrors both in the
 * strip. setUpCastHelper then casts the start image if a session is already up, or once one
 * starts. Paging, thumbnail taps and session start all go through castMedia, which finds or
 * creates a MediaStore entry for the file and sends it to the receiver with autoplay. castState,
 * kept current by a receiver that is active between onStart and onStop, decides what the cast
 * button does.
 */
package com.b01t.castmirror.activities

import app.gallery.ImagePagerAdapter
import app.gallery.SelectableMediaAdapter
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import app.cast.CastContext2
import app.cast.CastMediaResolver
import app.cast.MediaInfoFactory
import com.b01t.castmirror.R
import app.databinding.ImageCastBinding
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.utils.extensions.StaticDataKt.getLstAllFileListStatic
import com.b01t.castmirror.utils.extensions.StaticDataKt.getMediaRouteSelector
import com.b01t.castmirror.utils.extensions.showDialogForWIFIConnection
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import interfaces.ActivityView
import interfaces.ItemSelectionListener
import session.CastSessionManager
import java.io.File

class ImageCastActivity : BaseActivity<ImageCastBinding>(ImageCastBinding::inflate), ItemSelectionListener,
    View.OnClickListener {
    private lateinit var imagePagerAdapter: ImagePagerAdapter
    private var castHelper: CastContext2? = null
    private var castSession: CastSession? = null
    private var thumbnailAdapter: SelectableMediaAdapter? = null
    /**
     * Index into mediaList of the image on screen; it is set from the intent, then by page swipes
     * and thumbnail taps.
     */
    private var currentPosition = 0
    private var castState: String = "WIFI_OFF"
    private var mediaList: ArrayList<MediaModel> = ArrayList()
    private var selectType: String = "IMAGE"
    private  var filePath: String? = null

    /**
     * readIntentExtras must run first, because the thumbnails and the first cast both read
     * mediaList and currentPosition, which it fills.
     */
    private fun init() {
        setUpToolbar()
        readIntentExtras()
        setUpClickListeners()
        setUpThumbnails()
        setUpCastHelper()
    }

    private fun readIntentExtras() {
        selectType = intent.getStringExtra("SELECT_TYPE") ?: "IMAGE"
        currentPosition = intent.getIntExtra("SELECT_POSITION", 0)
        filePath = intent.getStringExtra("FILE_PATH")
        castState = intent.getStringExtra("CAST_STATE") ?: "NO_DEVICES_AVAILABLE"
        binding.pbProgress.visibility = View.VISIBLE
        // Same handover as the list screen: copy the items, then empty the shared list so it holds
        // nothing once this screen owns them.
        mediaList.addAll(getLstAllFileListStatic())
        getLstAllFileListStatic().clear()
        // With no path the title is left blank.
        val fileName = filePath?.let { File(it).nameWithoutExtension } ?: ""
        showFileName(fileName)

        imagePagerAdapter = ImagePagerAdapter(this@ImageCastActivity, mediaList)
        binding.vpImage.adapter = imagePagerAdapter
        // The start page is set before the listener is added, so it does not trigger a cast;
        // setUpCastHelper casts the start image instead.
        binding.vpImage.currentItem = currentPosition
        binding.pbProgress.visibility = View.GONE
        binding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the thumbnail highlight, the strip's scroll and the cast device in step with
            // the swiped page; castMedia also updates the title when not connected.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                thumbnailAdapter?.setSelectedPosition(position)
                binding.rvFileList.scrollToPosition(position)
                castMedia(mediaList[currentPosition])
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun getActivityView(): ActivityView? = null

    /**
     * Looks the file up in MediaStore by its absolute path; for example, a row with _ID 42 yields
     * the images content URI with 42 appended. With no row, an existing file is inserted with just
     * its path and the new row's URI is used. A file that neither matches nor exists gives null,
     * and any exception returns whatever was set before it, or null if nothing was.
     */
    private fun getMediaStoreUri(file: File): Uri? {
        var mediaUri: Uri? = null
        try {
            val filePath = file.absolutePath
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(filePath), null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val imageID =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageID)
                cursor.close()
            } else {
                cursor?.close()
                if (file.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    mediaUri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                }
            }
        } catch (e: Exception) {
        }
        return mediaUri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onStart() {
        super.onStart()
        // From Android 13 the exported flag is required for runtime receivers; not exporting
        // limits the action to this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(castStateReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(castStateReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"))
        }
    }

    // Pairs with the registration in onStart, which runs again on each return to the screen.
    override fun onStop() {
        super.onStop()
        unregisterReceiver(castStateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Cast context outlives this screen.
        castHelper?.unregisterCallbacks()
    }

    private fun setUpCastHelper() {
        castHelper = CastContext2.getInstance(this)
        castHelper?.registerCallback(object : CastContext2.CastStateListener2 {
            override fun onSessionEnded() {
                CastSessionManager.getInstance().stop()
            }

            override fun onSessionStarted() {
                castSession = castHelper?.getCastSession()
                CastSessionManager.getInstance().start(this@ImageCastActivity)
                // Session start also casts the current image; getOrNull casts nothing when the
                // list is empty or the position is out of range.
                mediaList.getOrNull(currentPosition)?.let { castMedia(it) }
            }
        })

        // Setup the media route button
        binding.tbMain.mediaRouteButton.routeSelector = getMediaRouteSelector()

        // Check initial connection state
        castHelper?.let { helper ->
            if (helper.isConnected()) {
                castSession = helper.getCastSession()
                // The live connection replaces whatever state the intent carried, both in the
                // toolbar and in the field.
                updateCastUi("CONNECTED")
                castState = "CONNECTED"
                mediaList.getOrNull(currentPosition)?.let { castMedia(it) }
            } else{
              // When not connected the toolbar shows the connect prompt, but castState keeps the
              // intent's value, which still decides what the cast button does.
              updateCastUi(null)
            }
        }
    }

    private val castStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "CUSTOME_CAST_RECIEVER") {
                // A missing extra falls back to NO_DEVICES_AVAILABLE, so the next cast click
                // offers the Wi-Fi dialog.
                castState = intent.getStringExtra("STATE_STATUS") ?: "NO_DEVICES_AVAILABLE"
                updateCastUi(castState)
            }
        }
    }

    private fun handleCastClick() {
        // Any state outside these five makes the click do nothing.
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

    private fun setUpToolbar() {
        // Makes the toolbar this activity's action bar before the cast button is shown.
        setSupportActionBar(binding.tbMain.tbMain)
        binding.tbMain.castButton.visibility = View.VISIBLE
    }

    /**
     * The parameter shadows the castState field and does not change it. CONNECTED hides the
     * connect layout, CONNECTING shows it with a spinner, and any other value, null included,
     * shows the connect prompt.
     */
    private fun updateCastUi(castState: String?) {
        when (castState) {
            "CONNECTED" -> {
                binding.tbMain.connectLayout.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.connectedIcon.visibility = View.VISIBLE
            }

            "CONNECTING" -> {
                binding.tbMain.disconnectedIcon.visibility = View.GONE
                binding.tbMain.connectText.text = getString(R.string.connecting)
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.VISIBLE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
            }

            else -> {
                binding.tbMain.connectText.text = getString(R.string.connect)
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.disconnectedIcon.visibility = View.VISIBLE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
            }

        }
    }

    private fun setUpClickListeners() {
        binding.tbMain.backButton.setOnClickListener(this)
        binding.tbMain.castButton.setOnClickListener(this)
    }

    private fun setUpThumbnails() {
        // The strip gets the same mediaList and the start position to highlight; its taps come
        // back to onItemSelected.
        thumbnailAdapter = SelectableMediaAdapter(mediaList, this@ImageCastActivity, this@ImageCastActivity, selectType, currentPosition)
        binding.rvFileList.adapter = thumbnailAdapter
        binding.rvFileList.scrollToPosition(currentPosition)
        // With an empty list the empty title is shown and the shadow hidden, and the pager has no
        // pages.
        if (mediaList.isEmpty()) {
            binding.tvEmptyTitle.visibility = View.VISIBLE
            binding.ivShadow.visibility = View.GONE
        }
        binding.rvFileList.requestFocus()
    }

    private fun showFileName(name: String) {
        binding.tbMain.titleText.text = name
    }

    /**
     * Registered during construction, as the Activity Result API requires before the activity
     * starts; on return from the dialog isHomeClick is reset whatever the result.
     */
    private val wifiDialogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.isHomeClick = false
    }


    /**
     * Updates the title on every call, but loads on the device only when connected and only when a
     * MediaInfo could be built; a missing remote media client skips the load. Autoplay makes the
     * image show as soon as it is loaded.
     */
    private fun castMedia(mediaModel: MediaModel) {
        val mediaFile = File(mediaModel.path)
        showFileName(mediaFile.nameWithoutExtension)

        if (castHelper != null && castHelper!!.isConnected()) {
            val mediaInfo = MediaInfoFactory.createMediaInfo(
                CastMediaResolver.resolve(contentResolver, getMediaStoreUri(mediaFile)),
                Environment.getExternalStorageDirectory().path
            )
            if (mediaInfo != null) {
                val remoteMediaClient = castHelper!!.getCastSession().remoteMediaClient
                remoteMediaClient?.load(
                    MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .setAutoplay(true)
                        .build()
                )
            }
        }
    }

    /**
     * A thumbnail tap moves the pager and casts the tapped image.
     */
    override fun onItemSelected(position: Int, mediaModel: MediaModel) {
        currentPosition = position
        binding.vpImage.currentItem = currentPosition
        castMedia(mediaModel)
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
