/*
 * Plays a playlist of local media files in an ExoPlayer on screen and mirrors the current item,
 * position and play/pause state to a Cast receiver while a session exists. preparePlayer builds
 * the player and releasePlayer tears it down, on lifecycle edges that depend on the API level. In
 * between, savePlayerState and saveTrackSelection copy index, position, play-when-ready and track
 * parameters into fields, so the next build or a saved Bundle can resume from them. Cast
 * connection state arrives as strings from intent extras, a local broadcast and the CastContext2
 * callback, and it drives both the connect banner and what the cast button does. Local item
 * switches, seeks and play/pause changes are passed to the remote media client, and the
 * notification listener lets an outside toggle pause or resume the local player.
 */
package com.b01t.castmirror.activities

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.b01t.castmirror.R
import app.databinding.VideoCastBinding
import app.databinding.ExoPlayerControlsBinding
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.receiver.MyMediaIntentReceiver
import com.b01t.castmirror.utils.DemoUtil
import com.b01t.castmirror.utils.extensions.StaticDataKt.getLstAllFileListStatic
import com.b01t.castmirror.utils.extensions.StaticDataKt.getLstVideoFileList
import com.b01t.castmirror.utils.extensions.StaticDataKt.getMediaRouteSelector
import com.b01t.castmirror.utils.extensions.getType
import com.b01t.castmirror.utils.extensions.showDialogForWIFIConnection
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.api.ResultCallback
import app.cast.CastContext2
import app.cast.CastMediaResolver
import app.cast.MediaInfoFactory
import app.gallery.SelectableMediaAdapter
import interfaces.ActivityView
import interfaces.MediaNotificationListener
import interfaces.ItemSelectionListener
import session.CastSessionManager
import java.io.File

/**
 * Owns the player and Cast wiring for one screen and is its own listener for list taps, toolbar
 * and control clicks, controller visibility and notification play/pause toggles.
 */
class VideoCastActivity : BaseActivity<VideoCastBinding>(VideoCastBinding::inflate),
    ItemSelectionListener, View.OnClickListener, PlayerView.ControllerVisibilityListener, MediaNotificationListener {

    /**
     * Null before the first preparePlayer, after releasePlayer, and whenever buildMediaItems
     * yields no items; it is readable from outside but set only here.
     */
    var player: ExoPlayer? = null
        private set
    private var playbackHolder: MediaSource? = null
    private var mediaItems: List<MediaItem>? = null
    private var trackSelectionParams: DefaultTrackSelector.Parameters? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Millisecond position inside the item at selectedIndex; C.TIME_UNSET after
     * resetPlaybackState, which ExoPlayer's seekTo treats as the item's default position.
     */
    private var startPosition: Long = 0
    private var playWhenReady = false
    /**
     * Playlist index to resume at; C.INDEX_UNSET makes preparePlayer read it again from the
     * SELECT_POSITION intent extra.
     */
    private var selectedIndex = 0
    private var filePath: String? = null
    private var selectType: String? = "VIDEO"
    private var castContext: CastContext2? = null
    private var adapter: SelectableMediaAdapter? = null
    /**
     * The activity's own copy of the shared file list, backing the playlist adapter.
     */
    private var mediaModels: ArrayList<MediaModel> = ArrayList()
    private lateinit var dataSourceFactory: DataSource.Factory
    /**
     * Raised only around seekForward and seekBack, so that onPositionDiscontinuity skips sending
     * those seeks to the Cast receiver.
     */
    private var isSeeking = false
    private var controlViews: ExoPlayerControlsBinding? = null
    private var castSession: CastSession? = null
    /**
     * Holds CONNECTED, CONNECTING, NOT_CONNECTED, NO_DEVICES_AVAILABLE or WIFI_OFF; it picks the
     * action in handleCastClick and is saved across recreation.
     */
    private var castState: String? = "WIFI_OFF"

    override fun getActivityView(): ActivityView? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the controller layout from the same root before setupActivity, so the rotation and
        // resize buttons exist when click listeners are attached.
        controlViews = ExoPlayerControlsBinding.bind(binding.root)
        setupActivity(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Drops the old player and position so the next build starts fresh; setIntent must follow
        // so that preparePlayer and buildMediaItems read the new extras and action.
        releasePlayer()
        resetPlaybackState()
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop, so it keeps playing while the
        // window is visible but not focused, as in multi-window.
        if (Util.SDK_INT > 23) {
            preparePlayer()
            binding.playerView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also rebuilds after onNewIntent, which releases the player while the
        // activity is not stopped. It also retries when the earlier build produced no items.
        if (Util.SDK_INT <= 23 || player == null) {
            preparePlayer()
            binding.playerView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // On API 23 and below, release mirrors the build done in onResume.
        if (Util.SDK_INT <= 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both save helpers run first, so the Bundle gets the live player's values rather than
        // those left by the last release.
        saveTrackSelection()
        savePlayerState()
        outState.putParcelable(trackSelectorKey, trackSelectionParams?.toBundle())
        outState.putBoolean(autoPlayKey, playWhenReady)
        outState.putInt(windowKey, selectedIndex)
        // Under this key the Bundle holds a millisecond position, while the intent extra with the
        // same key holds a playlist index; restoreState reads this one back into startPosition.
        outState.putLong("SELECT_POSITION", startPosition)
        outState.putString("CAST_STATE", castState)
    }

    override fun onForward() {
        // The step is 10000 ms, from the increments set on the builder in preparePlayer.
        isSeeking = true
        player?.seekForward()
        isSeeking = false
    }

    override fun onRewind() {
        isSeeking = true
        player?.seekBack()
        isSeeking = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the playlist panel follows orientation; undefined or other orientation values leave
        // it as it is.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.videoListLayout.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.videoListLayout.visibility = View.VISIBLE
            }
        }

    }

    override fun onItemSelected(position: Int, mediaModel: MediaModel) {
        // Jumps to the tapped item's start; when the item changes, onMediaItemTransition also
        // moves the list highlight and title outside ACTION_VIEW.
        selectedIndex = position
        player?.seekTo(position, 0L)
        // prepare restarts loading on an idle player, for example after an error, and has no
        // effect on one already prepared.
        player?.prepare()
        binding.playerView.onResume()
        // Sends the newly selected file to the Cast session, if there is one.
        loadMediaToCast()
    }

    private fun preparePlayer() {
        if (player == null) {
            val intent = intent
            // On a fresh start restoreState has set selectedIndex to INDEX_UNSET, so the index is
            // read again from the intent here; for example, SELECT_POSITION 3 resumes at item 3
            // with startPosition TIME_UNSET, the item's default position.
            if (selectedIndex == C.INDEX_UNSET) {
                selectedIndex = getIntent().getIntExtra("SELECT_POSITION", 0)
            }
            mediaItems = buildMediaItems(intent)
            // An empty list, from a cleartext or DRM rejection or no files, leaves player null and
            // the view without a player; onResume tries again later.
            if (mediaItems?.isEmpty() == true) {
                return
            }
            var renderersFactory: RenderersFactory = DemoUtil.buildRenderersFactory( /* context= */this, false)
            var mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            trackSelector = DefaultTrackSelector( /* context= */this)
            // Reapplies the track choices kept by saveTrackSelection or restored from the Bundle.
            trackSelectionParams?.let { trackSelector!!.setParameters(it) }
            playbackHolder = null
            // The 10000 ms seek increments set the step for onForward, onRewind and the
            // controller's seek buttons.
            val playerBuilder =
                ExoPlayer.Builder( /* context= */this, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setSeekBackIncrementMs(10000L)
                    .setSeekForwardIncrementMs(10000L)
                    .setTrackSelector(trackSelector as DefaultTrackSelector)
            player = playerBuilder.build()
            player?.addListener(PlayerEventListener())
            player?.addAnalyticsListener(EventLogger())
            // With handleAudioFocus true, the player reacts by itself when another app takes audio
            // focus.
            player?.setAudioAttributes( /* audioAttributes= */AudioAttributes.DEFAULT,  /* handleAudioFocus= */true)
            player?.playWhenReady = playWhenReady
            binding.playerView.setPlayer(player)
        }
        val haveStartPosition = selectedIndex != C.INDEX_UNSET
        // Seeking first and then calling setMediaItems with resetPosition false keeps this index
        // and position once the items arrive; without a start position, resetPosition true starts
        // at the default position.
        if (haveStartPosition) {
            player?.seekTo(selectedIndex, startPosition)
        }
        mediaItems?.let { player?.setMediaItems(it,  /* resetPosition= */!haveStartPosition) }
        player?.prepare()
        // If a session is already connected when the player is prepared, the banner is updated and
        // the current item is sent at once.
        if (castContext != null && castContext!!.isConnected()) {
            updateCastState("CONNECTED")
            castState = "CONNECTED"
            loadMediaToCast()
        }
    }

    private fun releasePlayer() {
        // Pauses the receiver too, so remote playback stops whenever the local player is torn
        // down.
        castSession?.remoteMediaClient?.pause()
        // State is saved before release because both helpers read the live player and selector,
        // which are set to null just after.
        saveTrackSelection()
        savePlayerState()
        player?.release()
        player = null
        // The next preparePlayer builds the items again.
        mediaItems = listOf()
        trackSelector = null
    }

    override fun onClick(view: View) {
        when (view) {
            binding.backButton -> onBackPressed()
            binding.castLayout -> handleCastClick()
            // Requests the opposite sensor orientation; the playlist panel then follows through
            // onConfigurationChanged or, if the activity is recreated, through
            // updateControlsVisibility.
            controlViews?.rotationButton -> {
                requestedOrientation =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
            }
            controlViews?.resizeButton -> {
                toggleResizeMode()
            }
        }
    }

    private fun handleCastClick() {
        // CONNECTED and NOT_CONNECTED open the route chooser through the media route button, and
        // the two no-device states open the Wi-Fi dialog, with true passed only for WIFI_OFF;
        // CONNECTING and any unknown state do nothing.
        when (castState) {
            "CONNECTED" -> {
                binding.mediaRouteButton.performClick()
            }
            "NOT_CONNECTED" -> {
                binding.mediaRouteButton.performClick()
            }
            "NO_DEVICES_AVAILABLE" -> {
                showDialogForWIFIConnection(this, wifiDialogLauncher)
            }
            "WIFI_OFF" -> {
                showDialogForWIFIConnection(this, wifiDialogLauncher, true)
            }
            "CONNECTING" -> {

            }
        }

    }

    private fun initCast() {
        // Gets the shared Cast context and listens for session start and end; onDestroy removes
        // these callbacks.
        castContext = CastContext2.getInstance(this)
        castContext?.apply {
            registerCallback(object : CastContext2.CastStateListener2 {
                override fun onSessionEnded() {
                    CastSessionManager.getInstance().stop()
                }

                override fun onSessionStarted() {
                    // The new session is stored before loading, so loadMediaToCast has a remote
                    // client to send the current item to.
                    this@VideoCastActivity.castSession = castContext?.getCastSession()
                    CastSessionManager.getInstance().start(this@VideoCastActivity)
                    loadMediaToCast()
                }

            })
        }

        binding.mediaRouteButton.routeSelector = getMediaRouteSelector()
        castContext?.let {
            // Picks up a session that is already connected when the screen opens, storing it and
            // showing the connected banner.
            if (it.isConnected()) {
                castSession = it.getCastSession()
                updateCastState("CONNECTED")
                castState = "CONNECTED"
            }

        }
    }

    /**
     * Returns true only for ERROR_CODE_BEHIND_LIVE_WINDOW, which onPlayerError answers by
     * resetting state and preparing again. Other errors return false and are left to the player
     * view's error message.
     */
    private fun handlePlaybackError(error: PlaybackException): Boolean {
        return if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            var cause: Throwable? = error.cause
            while (cause != null) {
                cause = cause.cause
            }
            true
        } else {
            false
        }
    }

    /**
     * Any state other than CONNECTED or CONNECTING, including NOT_CONNECTED and both no-device
     * states, shows the plain connect banner with its animation.
     */
    private fun updateCastState(state: String) {
        if (state == "CONNECTED") {
            binding.connectLayout.visibility = View.GONE
            binding.connectingAnimation.visibility = View.GONE
            binding.disconnectText.visibility = View.VISIBLE
        } else if (state == "CONNECTING") {
            binding.connectText.text = getString(R.string.connecting)
            binding.connectLayout.visibility = View.VISIBLE
            binding.connectAnimation.visibility = View.GONE
            binding.connectingAnimation.visibility = View.VISIBLE
            binding.disconnectText.visibility = View.GONE
        } else {
            binding.connectText.text = getString(R.string.connect)
            binding.connectLayout.visibility = View.VISIBLE
            binding.connectAnimation.visibility = View.VISIBLE
            binding.connectingAnimation.visibility = View.GONE
            binding.disconnectText.visibility = View.GONE
        }
    }

    private val castStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without STATE_STATUS counts as NO_DEVICES_AVAILABLE.
            if (intent?.action == "CUSTOME_CAST_RECIEVER") {
                castState =
                    intent?.getStringExtra("STATE_STATUS") ?: "NO_DEVICES_AVAILABLE"
                updateCastState(castState!!)
            }
        }
    }

    private fun setClickListeners() {
        binding.backButton.setOnClickListener(this)
        binding.castLayout.setOnClickListener(this)
        controlViews?.rotationButton?.setOnClickListener(this)
        controlViews?.resizeButton?.setOnClickListener(this)
    }

    private fun resetPlaybackState() {
        // With index and position unset and autoplay on, the next preparePlayer takes the index
        // from the intent and starts that item at its default position, playing.
        startPosition = C.TIME_UNSET
        selectedIndex = C.INDEX_UNSET
        playWhenReady = true
    }

    private fun updateControlsVisibility() {

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.videoListLayout.visibility = View.VISIBLE
        } else {
            binding.videoListLayout.visibility = View.GONE
        }
    }

    private fun toggleResizeMode() {
        // Cycles FIT to FILL to ZOOM and back to FIT. The icon set in each branch shows the mode
        // the next tap selects, and any other resize mode is left unchanged with no toast.
        when (binding.playerView.resizeMode) {
            AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                controlViews?.resizeButton?.setImageResource(R.drawable.ic_zoom)
                showToast(getString(R.string.stretch))
            }
            AspectRatioFrameLayout.RESIZE_MODE_FILL -> {
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                controlViews?.resizeButton?.setImageResource(R.drawable.ic_fit)
                showToast(getString(R.string.crop))
            }
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> {
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                controlViews?.resizeButton?.setImageResource(R.drawable.ic_stretch)
                showToast(getString(R.string.fit_to_screen))
            }
            else -> {
                return
            }
        }
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        // Missing extras default to type VIDEO and index 0.
        selectType = intent.getStringExtra("SELECT_TYPE") ?: "VIDEO"
        selectedIndex = intent.getIntExtra("SELECT_POSITION", 0)
        filePath = intent.getStringExtra("FILE_PATH")
        castState = intent.getStringExtra("CAST_STATE") ?: "NO_DEVICES_AVAILABLE"
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Copies the shared list's items into this activity's list, then clears the list that the
        // same getter returns.
        mediaModels.addAll(getLstAllFileListStatic())
        getLstAllFileListStatic().clear()
        setTitleText(
            filePath?.let { File(it).nameWithoutExtension } ?: ""
        )
        // Applies the orientation present at creation, since onConfigurationChanged only reports
        // later changes.
        updateControlsVisibility()
        // restoreState runs last. Without a saved Bundle it resets selectedIndex to INDEX_UNSET,
        // overriding the value read above.
        restoreState(savedInstanceState)
    }

    private fun setTitleText(title: String?) {
        binding.toolbarTitleText.text = title
    }

    private fun buildMediaItems(intent: Intent): List<MediaItem> {
        val action = intent.action
        // An intent with no action is recorded as the literal "ACTION_VIEW", which is not equal to
        // Intent.ACTION_VIEW, so onMediaItemTransition treats it as playlist mode.
        intentAction = action ?: "ACTION_VIEW"
        val mediaItems = ArrayList<MediaItem>()

        // The playlist takes its items and their order from the shared video list.
        mediaItems.addAll(getLstVideoFileList())
        if (Intent.ACTION_VIEW == intentAction) {
            binding.toolbarTitleText.text = getString(R.string.app_name)
        }
        // Checks the items just built for this playlist
        for (i in mediaItems.indices) {
            val mediaItem = mediaItems[i]
            // A single item whose cleartext traffic the network policy disallows empties the whole
            // playlist.
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                return listOf()
            }
            val localConfiguration = mediaItem.localConfiguration
            val drmConfiguration = localConfiguration?.drmConfiguration
            if (drmConfiguration != null) {
                val drmScheme = drmConfiguration.scheme
                // When FrameworkMediaDrm rejects the scheme the activity finishes as well as returning
                // an empty list.
                if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmScheme)) {
                    finish()
                    return listOf()
                }
            }
        }
        return mediaItems.toList()

    }

    private var intentAction: String = "ACTION_VIEW"
    private val trackSelectorKey: String = "track_selector_parameters"
    private val windowKey: String = "window"
    private val autoPlayKey: String = "auto_play"

    private fun setupActivity(savedInstanceState: Bundle?) {
        MyMediaIntentReceiver.getOrCreate().setNotificationListener(this)
        setUpToolbar()
        readIntentExtras(savedInstanceState)
        setClickListeners()
        setupPlaylist()
        initCast()
        registerCastReceiver()
    }

    private fun setupPlaylist() {
        adapter = SelectableMediaAdapter(mediaModels, this, this, selectType, selectedIndex)
        binding.fileList.adapter = adapter
        binding.fileList.scrollToPosition(selectedIndex)
        if (mediaModels.isEmpty()){
            binding.emptyTitleText.visibility = View.VISIBLE
            binding.shadowImage.visibility = View.GONE
        }
        binding.fileList.requestFocus()
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.backButton.visibility = View.VISIBLE
        setDisplayHomeAsUpEnabled(binding.toolbar)
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // dataSourceFactory is a lateinit field read by preparePlayer, so this must run in
        // onCreate before onStart.
        dataSourceFactory = DemoUtil.getDataSourceFactory(this)
        binding.playerView.setControllerVisibilityListener(this)
        binding.playerView.setErrorMessageProvider( /* errorMessageProvider= */PlaybackErrorMessageProvider())
        binding.playerView.requestFocus()
        // With a saved Bundle, track parameters, autoplay, index and position come back from the
        // keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            TrackSelectionParameters.fromBundle(savedInstanceState)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                trackSelectionParams = DefaultTrackSelector.Parameters.fromBundle(savedInstanceState.getParcelable(trackSelectorKey, Bundle::class.java)!!)
            } else {
                trackSelectionParams = DefaultTrackSelector.Parameters.fromBundle(savedInstanceState.getParcelable<Bundle>(trackSelectorKey)!!)
            }
            playWhenReady = savedInstanceState.getBoolean(autoPlayKey)
            selectedIndex = savedInstanceState.getInt(windowKey)
            startPosition = savedInstanceState.getLong("SELECT_POSITION")
            castState = savedInstanceState.getString("CAST_STATE") ?: "NO_DEVICES_AVAILABLE"
        } else {
            // A first start uses the selector's default parameters for this context.
            trackSelectionParams = DefaultTrackSelector.Parameters.getDefaults( /* context= */this)
            resetPlaybackState()
        }
    }

    private fun savePlayerState() {
        val player = player
        if (player != null) { // Player is not released.
            playWhenReady = player.playWhenReady
            selectedIndex = player.currentMediaItemIndex
            // Clamping keeps startPosition at zero or above; for example, -200 becomes 0.
            startPosition = Math.max(0L, player.contentPosition)
        }
    }

    private fun saveTrackSelection() {
        val trackSelector = trackSelector
        if (trackSelector != null) { // Track selector is not released.
            trackSelectionParams =  trackSelector.parameters
        }
    }

    /**
     * Sends the player's current item to the Cast receiver; without a session nothing is loaded.
     */
    private fun loadMediaToCast() {
        try {
            if (mediaItems != null) {
                // The path of the current item's URI becomes a File; with no player, localFile
                // stays null and the resolver gets a null Uri.
                val localFile = player?.let {
                    File(
                        mediaItems!![it.currentMediaItemIndex].localConfiguration?.uri?.path.toString()
                    )
                }

                val mediaInfo = MediaInfoFactory.createMediaInfo(
                    CastMediaResolver.resolve(
                        contentResolver,
                        if (localFile == null) null else getMediaUri(localFile)
                    ),
                    Environment.getExternalStorageDirectory().path
                )

                // Autoplay at the local content position starts the receiver where the phone
                // currently is.
                val options = MediaLoadOptions.Builder()
                    .setAutoplay(true)
                    .setPlayPosition(player?.contentPosition ?: 0).build()

                val pendingResult =
                    castSession?.remoteMediaClient?.load(mediaInfo, options)
                if (pendingResult != null) {
                    // On success the receiver is seeked again to the local position at the time
                    // the callback runs, then set to play or pause to match the local player.
                    pendingResult.setResultCallback(ResultCallback {
                        if (it.status.isSuccess) {
                            castSession?.remoteMediaClient?.seek(
                                MediaSeekOptions.Builder()
                                    .setPosition(player?.contentPosition ?: 0).build()
                            )

                            if (player?.isPlaying == true) {
                                castSession?.remoteMediaClient?.play()
                            } else {
                                castSession?.remoteMediaClient?.pause()
                            }
                        }
                    })
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Looks up the MediaStore video row whose DATA column equals the absolute path and returns its
     * content Uri. If no row matches but the file exists, a row with that path is inserted and its
     * Uri returned; otherwise the result is null.
     */
    private fun getMediaUri(file: File): Uri? {
        var mediaUri: Uri? = null
        try {
            val filePath = file.absolutePath
            val cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID),
                MediaStore.Video.Media.DATA + "=? ",
                arrayOf(filePath),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                // For example, row id 42 gives EXTERNAL_CONTENT_URI followed by /42.
                mediaUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
            } else {
                if (file.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.DATA, filePath)
                    mediaUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
            // Closes the cursor whether or not a row matched.
            cursor?.close()
        } catch (e: Exception) {
        }
        return mediaUri
    }

    private fun registerCastReceiver() {
        // From API 33 the not-exported flag keeps broadcasts from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                castStateReceiver,
                IntentFilter("CUSTOME_CAST_RECIEVER"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                castStateReceiver,
                IntentFilter("CUSTOME_CAST_RECIEVER")
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Hides the toolbar once the menu is created; onVisibilityChanged then shows and hides it
        // with the player controls.
        binding.toolbar.visibility = View.GONE
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The player view sees each key first, so its controller can act on media and navigation
        // keys before the activity.
        return binding.playerView.dispatchKeyEvent(event)
                || super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // MEDIA_PLAY resumes a paused player but still falls through to super, while PLAY_PAUSE
        // toggles and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY && player != null && !player!!.isPlaying) {
            player!!.playWhenReady = true
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            player?.let { it.playWhenReady = !it.isPlaying }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onVisibilityChanged(visibility: Int) {
        // Keeps the toolbar in step with the player controller's visibility.
        binding.toolbar.visibility = visibility
    }


    private fun showToast(message: String?) {
        // A null message shows no toast.
        if (message != null) {
            showCustomToast(message, true, Gravity.CENTER)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes what setupActivity registered: the broadcast receiver, the Cast callbacks and the
        // notification listener.
        unregisterReceiver(castStateReceiver)
        // The Cast context and the notification receiver outlive this screen.
        castContext?.unregisterCallbacks()
        MyMediaIntentReceiver.getOrCreate().setNotificationListener(null)
    }

    override fun onTogglePlayback() {
        // A remote client that is not playing, or no session at all, leads to local play;
        // otherwise the local player pauses, and onIsPlayingChanged passes the change on to the
        // receiver.
        if (castSession?.remoteMediaClient?.isPlaying != true) {
            player?.play()
        } else {
            player?.pause()
        }
    }

    private inner class PlayerEventListener : Player.Listener {

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Forwards each discontinuity's new position, such as controller seeks and automatic
            // item changes, to the receiver.
            if (!isSeeking) {
                castSession?.remoteMediaClient?.seek(
                    MediaSeekOptions.Builder().setPosition(newPosition.positionMs)
                        .build()
                )
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            if (handlePlaybackError(error)) {
                resetPlaybackState()
                preparePlayer()
            }

        }

        /**
         * Mirrors every local play/pause change onto the remote client.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                castSession?.remoteMediaClient?.play()
            } else {
                castSession?.remoteMediaClient?.pause()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Runs only outside ACTION_VIEW. It moves the highlight and scroll to the new item,
            // titles the toolbar with the file name, shows rotation and resize only for VIDEO
            // types, starts playback and sends the item to the Cast session.
            if (Intent.ACTION_VIEW != intentAction) {
                val player = this@VideoCastActivity.player
                if (player != null) {
                    adapter?.setSelectedPosition(player.currentMediaItemIndex)

                    binding.fileList.scrollToPosition(player.currentMediaItemIndex)
                    // The player index also indexes mediaItems, because the player was given that
                    // same list.
                    val filename = mediaItems?.get(player.currentMediaItemIndex)?.localConfiguration?.uri?.path.toString()
                    val file = File(filename)
                    binding.toolbarTitleText.text = file.name
                    if (getType(file.name) == "VIDEO") {
                        controlViews?.resizeButton?.visibility = View.VISIBLE
                        controlViews?.rotationButton?.visibility = View.VISIBLE
                    } else {
                        controlViews?.resizeButton?.visibility = View.INVISIBLE
                        controlViews?.rotationButton?.visibility = View.INVISIBLE
                    }

                    player.play()
                    loadMediaToCast()
                }
            }
        }

    }

    /**
     * Any result from the Wi-Fi dialog sets the inherited isHomeClick flag to false.
     */
    private val wifiDialogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isHomeClick = false
    }

    /**
     * The generic message stands unless the cause is DecoderInitializationException. The first value of the pair is
     * always 0.
     */
    private inner class PlaybackErrorMessageProvider : ErrorMessageProvider<PlaybackException> {
        /**
         * Without codec info, a DecoderQueryException cause gives the query error, a required
         * secure decoder gives the no-secure-decoder text with the MIME type, and anything else
         * gives the no-decoder text; with codec info, the codec name goes into the instantiation
         * error.
         */
        override fun getErrorMessage(e: PlaybackException): Pair<Int, String> {
            var errorString: String = getString(R.string.error_generic)
            var cause = e.cause
            if (cause is DecoderInitializationException) {
                // Special case for decoder initialization failures.
                val decoderInitializationException = cause
                val codecInfo = decoderInitializationException.codecInfo
                errorString = if (codecInfo == null) {
                    if (decoderInitializationException.cause is DecoderQueryException) {
                        getString(R.string.error_querying_decoders)
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        getString(
                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType
                        )
                    } else {
                        getString(R.string.error_no_decoder, decoderInitializationException.mimeType)
                    }
                } else {
                    getString(
                        R.string.error_instantiating_decoder,
                        codecInfo.name
                    )
                }
            }
            return Pair.create(0, errorString)
        }
    }
}
