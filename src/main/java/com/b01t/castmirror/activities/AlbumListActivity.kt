/*
 * Shows a three-page album screen (video, image, music) with matching tab labels, and keeps a
 * toolbar cast indicator in step with Wi-Fi and Cast state. Three sources report state changes:
 * the Wi-Fi receiver, the Cast state listener and the MediaRouter callback. Each one works out a
 * state string and sends it as a package-local "CUSTOME_CAST_RECIEVER" broadcast.
 * castStatusReceiver picks that broadcast up, stores it in castState and redraws the toolbar.
 * onCastButtonClick then branches on castState. onCreate builds the listeners, and onStart
 * attaches them.
 */
package com.b01t.castmirror.activities

import adapters.AlbumPagerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.mediarouter.media.MediaRouter
import androidx.viewpager2.widget.ViewPager2
import app.cast.CastContext2
import com.b01t.castmirror.R
import com.b01t.castmirror.databinding.ActivityAlbumListBinding
import com.b01t.castmirror.utils.extensions.checkWifiConnectedOrNot
import com.b01t.castmirror.utils.extensions.displayBanner
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.b01t.castmirror.utils.extensions.showDialogForWIFIConnection
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import interfaces.ActivityView
import session.CastSessionManager

/**
 * This is a getter, so each access calls StaticDataKt again. The route button and isCastAvailable
 * both use this selector.
 */
private val mediaRouteSelector get() = StaticDataKt.getMediaRouteSelector()

class AlbumListActivity :
    BaseActivity<ActivityAlbumListBinding>(ActivityAlbumListBinding::inflate),
    ActivityView,
    View.OnClickListener {

    private var castContext: CastContext2? = null
    private var castSession: CastSession? = null
    private var wifiConnected: Boolean = false
    private var castStateListener: CastStateListener? = null
    private var mediaRouterCallback: MediaRouter.Callback? = null
    private var selectedTab: Int = 0
    private var semiboldTypeface: Typeface? = null
    private var regularTypeface: Typeface? = null
    // Holds one of WIFI_OFF, NOT_CONNECTED, NO_DEVICES_AVAILABLE, CONNECTING or CONNECTED.
    // onCastButtonClick and the route callback read it.
    var castState: String = "WIFI_OFF"
    private val mediaRouter: MediaRouter by lazy { MediaRouter.getInstance(this) }

    // This is the single place that both stores a broadcast state and redraws the toolbar, so
    // every state source reaches the UI through here.
    private val castStatusReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "CUSTOME_CAST_RECIEVER") {
                // If the broadcast has no extra, the state falls back to NO_DEVICES_AVAILABLE,
                // which shows the "connect" layout.
                val state = intent.getStringExtra("STATE_STATUS") ?: "NO_DEVICES_AVAILABLE"
                castState = state
                updateConnectionViews(castState)
            }
        }
    }

    private var wifiStateReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
                val wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN
                )
                // Only WIFI_STATE_ENABLED counts as connected. ENABLING, DISABLING and UNKNOWN all
                // leave wifiConnected false. This reflects whether the Wi-Fi radio is on, not
                // whether a network is joined.
                wifiConnected = wifiState == WifiManager.WIFI_STATE_ENABLED

                val broadcastIntent = Intent("CUSTOME_CAST_RECIEVER")
                // setPackage limits delivery to this app's own receivers.
                broadcastIntent.setPackage(context.packageName)

                if (wifiConnected) {
                    // With a session present, Wi-Fi coming back shows the live session again
                    // instead of NOT_CONNECTED.
                    castState = if (castSession != null) "CONNECTED" else if (isCastAvailable()) "NOT_CONNECTED" else "NO_DEVICES_AVAILABLE"
                } else {
                    castState = "WIFI_OFF"
                }

                broadcastIntent.putExtra("STATE_STATUS", castState)
                sendBroadcast(broadcastIntent)
            }
        }
    }

    // Both launchers are registered as property initialisers. registerForActivityResult must run
    // before the activity reaches STARTED, so they cannot be moved to a click handler. Any result,
    // including a cancel, clears the loading flag.
    private val wifiDialogLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { BaseActivity.setLoading(false) }

    val selectTypeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { BaseActivity.setLoading(false) }

    private fun setUpClickListeners() {
        binding.tbMain.backButton.setOnClickListener(this)
        binding.tvVideo.setOnClickListener(this)
        binding.tvImage.setOnClickListener(this)
        binding.tvMusic.setOnClickListener(this)
        binding.tbMain.castButton.setOnClickListener(this)
    }

    // Each select*Tab method restyles all three labels: the active one gets a dot drawable, full
    // alpha and the semibold font, and the other two are dimmed to 0.5. It then moves the pager to
    // that tab's index.
    private fun selectImageTab() {
        binding.tvVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_photo_dot)
        binding.tvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvVideo.alpha = 0.5f; binding.tvImage.alpha = 1f; binding.tvMusic.alpha = 0.5f
        binding.tvVideo.setTypeface(regularTypeface); binding.tvImage.setTypeface(semiboldTypeface); binding.tvMusic.setTypeface(regularTypeface)
        binding.viewPager.setCurrentItem(1)
    }

    private fun selectMusicTab() {
        binding.tvVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_music_dot)
        binding.tvVideo.alpha = 0.5f; binding.tvImage.alpha = 0.5f; binding.tvMusic.alpha = 1f
        binding.tvVideo.setTypeface(regularTypeface); binding.tvImage.setTypeface(regularTypeface); binding.tvMusic.setTypeface(semiboldTypeface)
        binding.viewPager.setCurrentItem(2)
    }

    private fun selectVideoTab() {
        binding.tvVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_video_dot)
        binding.tvImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvMusic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvVideo.alpha = 1f; binding.tvImage.alpha = 0.5f; binding.tvMusic.alpha = 0.5f
        binding.tvVideo.setTypeface(semiboldTypeface); binding.tvImage.setTypeface(regularTypeface); binding.tvMusic.setTypeface(regularTypeface)
        binding.viewPager.setCurrentItem(0)
    }

    private fun registerReceivers() {
        registerReceiver(wifiStateReceiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists only from API 33 (Tiramisu), so older versions use the
            // two-argument overload.
            registerReceiver(castStatusReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(castStatusReceiver, IntentFilter("CUSTOME_CAST_RECIEVER"))
        }
    }

    private fun createCastStateListener(): CastStateListener =
        CastStateListener { state ->
            if (wifiConnected) {
                val broadcastIntent = Intent("CUSTOME_CAST_RECIEVER")
                broadcastIntent.setPackage(packageName)
                when (state) {
                    CastState.NO_DEVICES_AVAILABLE -> {
                        // The Cast framework can report no devices while MediaRouter still sees a
                        // matching route. In that case the UI is told NOT_CONNECTED but castState
                        // is left as it was.
                        if (!isCastAvailable()) {
                            this@AlbumListActivity.castState = "NO_DEVICES_AVAILABLE"
                            broadcastIntent.putExtra("STATE_STATUS", "NO_DEVICES_AVAILABLE")
                        } else {
                            broadcastIntent.putExtra("STATE_STATUS", "NOT_CONNECTED")
                        }
                    }
                    CastState.NOT_CONNECTED -> {
                        if (this@AlbumListActivity.castState === "NOT_CONNECTED") return@CastStateListener
                        this@AlbumListActivity.castState = "NOT_CONNECTED"
                        broadcastIntent.putExtra("STATE_STATUS", "NOT_CONNECTED")
                    }
                    CastState.CONNECTING -> {
                        this@AlbumListActivity.castState = "CONNECTING"
                        broadcastIntent.putExtra("STATE_STATUS", "CONNECTING")
                    }
                    CastState.CONNECTED -> {
                        this@AlbumListActivity.castState = "CONNECTED"
                        broadcastIntent.putExtra("STATE_STATUS", "CONNECTED")
                    }
                    else -> return@CastStateListener
                }
                sendBroadcast(broadcastIntent)
            }
        }

    private fun setUpViewPager() {
        semiboldTypeface = ResourcesCompat.getFont(this, R.font.semibold)
        regularTypeface = ResourcesCompat.getFont(this, R.font.regular)
        // There are three pages: position 0 is video, 1 is image and 2 is music. The
        // onPageSelected and selectInitialTab mappings depend on this order.
        binding.viewPager.adapter = AlbumPagerAdapter(supportFragmentManager, lifecycle, 3)
        binding.viewPager.setCurrentItem(selectedTab)
        // This call comes after the typefaces load and before the page callback is registered, so
        // the initial page is styled here rather than by onPageSelected.
        selectInitialTab()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tab clicks in onClick only change currentItem. The styling reaches the labels
                // through this callback.
                selectedTab = position
                when (position) {
                    0 -> selectVideoTab()
                    1 -> selectImageTab()
                    2 -> selectMusicTab()
                }
            }
        })
    }

    private fun selectInitialTab() {
        when (selectedTab) {
            0 -> selectVideoTab()
            1 -> selectImageTab()
            else -> selectMusicTab()
        }
    }

    private fun init() {
        // parseSelectType must run first, because selectInitialTab and setUpViewPager both read
        // selectedTab.
        parseSelectType()
        selectInitialTab()
        setUpClickListeners()
        setUpViewPager()
        setUpToolbar()

        wifiConnected = checkWifiConnectedOrNot(this)
        // Both listeners are created in onCreate so they exist before onStart, which attaches
        // them.
        mediaRouterCallback = createMediaRouterCallback()
        castStateListener = createCastStateListener()

        setUpCastManager()
        registerReceivers()
        showBanner()
    }

    private fun createMediaRouterCallback(): MediaRouter.Callback =
        object : MediaRouter.Callback() {
            override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
                // Only remote-playback routes count. Once a session exists or castState is
                // CONNECTED, a newly found route does not drop the indicator back to
                // NOT_CONNECTED.
                if (route.playbackType == MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE &&
                    castSession == null &&
                    castState != "CONNECTED"
                ) {
                    val broadcastIntent = Intent("CUSTOME_CAST_RECIEVER")
                    broadcastIntent.setPackage(getPackageName())
                    castState = "NOT_CONNECTED"
                    broadcastIntent.putExtra("STATE_STATUS", "NOT_CONNECTED")
                    sendBroadcast(broadcastIntent)
                }
            }

            override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {}
        }

    private fun setUpToolbar() {
        binding.tbMain.titleText.text = getString(R.string.screenCast)
        binding.tbMain.castButton.visibility = View.VISIBLE
    }

    private fun parseSelectType() {
        // A missing extra defaults to VIDEO (tab 0). Any string other than VIDEO or IMAGE, for
        // example "AUDIO", goes to tab 2.
        selectedTab = when (intent.getStringExtra("SELECT_TYPE") ?: "VIDEO") {
            "VIDEO" -> 0
            "IMAGE" -> 1
            else -> 2
        }
    }

    private fun setUpCastManager() {
        // CastContext2 is a shared instance. This screen only registers callbacks on it, and
        // onDestroy removes them.
        castContext = CastContext2.getInstance(this)
        castContext?.registerCallback(object : CastContext2.CastStateListener2 {
            override fun onSessionEnded() {
                // Without a session the Wi-Fi receiver and the route callback broadcast again.
                castSession = null
                CastSessionManager.getInstance().stop()
            }

            override fun onSessionStarted() {
                // While castSession is set, the route callback stops broadcasting and the Wi-Fi
                // receiver reports CONNECTED.
                castSession = castContext?.getCastSession()
                CastSessionManager.getInstance().start(this@AlbumListActivity)
            }
        })
        // The toolbar cast button forwards to this hidden route button, so both use the same
        // selector that isCastAvailable checks.
        binding.tbMain.mediaRouteButton.routeSelector = mediaRouteSelector

        castContext?.let {
            // If a session already exists when the screen opens, the views are set to CONNECTED
            // directly, with no broadcast.
            if (it.isConnected) {
                castSession = it.getCastSession()
                updateConnectionViews("CONNECTED")
                castState = "CONNECTED"
            }
        }
    }

    private fun showBanner() {
        displayBanner(binding.rlAds.rlRoot)
    }

    private fun onCastButtonClick() {
        // WIFI_OFF opens the Wi-Fi dialog with the extra flag set, and NO_DEVICES_AVAILABLE opens
        // it without the flag. With a route present, the hidden route button opens the device
        // picker. CONNECTING does nothing.
        when (castState) {
            "WIFI_OFF" -> showDialogForWIFIConnection(this, wifiDialogLauncher, true)
            "NOT_CONNECTED", "CONNECTED" -> binding.tbMain.mediaRouteButton.performClick()
            "NO_DEVICES_AVAILABLE" -> showDialogForWIFIConnection(this, wifiDialogLauncher)
        }
    }

    private fun updateConnectionViews(state: String) {
        // Any state other than CONNECTED or CONNECTING, including WIFI_OFF and
        // NO_DEVICES_AVAILABLE, shows the same "connect" layout with the disconnected icon.
        when (state) {
            "CONNECTED" -> {
                binding.tbMain.connectLayout.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.connectedIcon.visibility = View.VISIBLE
            }
            "CONNECTING" -> {
                binding.tbMain.connectText.text = getString(R.string.connecting)
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
                binding.tbMain.disconnectedIcon.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.VISIBLE
            }
            else -> {
                binding.tbMain.connectText.text = getString(R.string.connect)
                binding.tbMain.connectedIcon.visibility = View.GONE
                binding.tbMain.connectingProgress.visibility = View.GONE
                binding.tbMain.disconnectedIcon.visibility = View.VISIBLE
                binding.tbMain.connectLayout.visibility = View.VISIBLE
            }
        }
    }

    // Because the default route is ignored, the phone's own local route does not count, so this is
    // true only when a matching external route is visible.
    fun isCastAvailable(): Boolean = mediaRouter.isRouteAvailable(mediaRouteSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE)

    override fun getActivityView(): ActivityView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onClick(view: View?) {
        // Views are compared by equality against the bound views, so a click from any other view
        // does nothing.
        when {
            view == binding.tbMain.backButton -> onBackPressed()
            view == binding.tvVideo -> binding.viewPager.currentItem = 0
            view == binding.tvImage -> binding.viewPager.currentItem = 1
            view == binding.tvMusic -> binding.viewPager.currentItem = 2
            view == binding.tbMain.castButton -> onCastButtonClick()
        }
    }

    // When the ActivityView callback fires, the banner is loaded again into the same container.
    override fun onComplete() {
        showBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes registerReceivers and the callback and listener that onStart added.
        wifiStateReceiver?.let { unregisterReceiver(it) }
        castStatusReceiver?.let { unregisterReceiver(it) }
        mediaRouterCallback?.let { mediaRouter.removeCallback(it) }
        // The Cast context outlives this screen.
        castContext?.unregisterCallbacks()
        castStateListener?.let { castContext?.removeCastStateListener(it) }
    }

    override fun onStart() {
        super.onStart()
        // An active scan is requested so that routes are actively discovered while the screen is
        // started. onRouteAdded depends on those discovery results.
        mediaRouterCallback?.let { mediaRouter.addCallback(mediaRouteSelector, it, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) }
        castStateListener?.let { castContext?.addCastStateListener(it) }
    }
}
