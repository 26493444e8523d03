/*
 * Plays a list of local audio files with ExoPlayer and mirrors playback to a Google Cast receiver.
 * Player creation and release follow the activity lifecycle, and playlist position, play state and
 * track selection are saved across release. Player events (play or pause, track change, seek) are
 * forwarded to the remote media client through the current CastSession. Cast connection state
 * arrives by broadcast or from the Cast context and drives the toolbar cast UI and what the cast
 * button does. Notification callbacks toggle and skip the local player. Album art is taken from
 * each file's embedded picture.
 */
package com.b01t.castmirror.activities

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import app.cast.CastContext2
import app.cast.CastMediaResolver
import app.cast.MediaInfoFactory
import interfaces.ActivityView
import interfaces.MediaNotificationListener
import com.b01t.castmirror.R
import app.databinding.ActivityAudioCastBinding
import app.databinding.MusicPlayerControlsBinding
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.receiver.MyMediaIntentReceiver
import com.b01t.castmirror.utils.DemoUtil
import com.b01t.castmirror.utils.extensions.StaticDataKt.getLstAllFileListStatic
import com.b01t.castmirror.utils.extensions.StaticDataKt.getLstVideoFileList
import com.b01t.castmirror.utils.extensions.StaticDataKt.getMediaRouteSelector
import com.b01t.castmirror.utils.extensions.showDialogForWIFIConnection
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import session.CastSessionManager
import java.io.File
import kotlin.math.max

/**
 * Rotation animators are created in init from onCreate and used later by updateRotation, so init
 * must run before any player callback fires.
 */
class AudioCastActivity : BaseActivity<ActivityAudioCastBinding>(ActivityAudioCastBinding::inflate), View.OnClickListener,
    MediaNotificationListener {

    /**
     * Bound to the same root view as the main binding, so the music control views are part of this
     * activity's layout.
     */
    private var controlBinding: MusicPlayerControlsBinding? = null

    private lateinit var rotationAnimator: ObjectAnimator
    private lateinit var rotationAnimatorForStick: ObjectAnimator
    private var castContext: CastContext2? = null
    private var castSession: CastSession? = null
    private var filePath: String? = null
    var player: ExoPlayer? = null
        private set
    private lateinit var dataSourceFactory: DataSource.Factory
    private var mediaItems: List<MediaItem>? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var trackSelectionParameters: DefaultTrackSelector.Parameters? = null
    private var playWhenReady = false
    private var mediaItemIndex = 0
    private var playbackPosition: Long = 0
    /**
     * Holds one of "CONNECTED", "CONNECTING", "NOT_CONNECTED", "NO_DEVICES_AVAILABLE" or
     * "WIFI_OFF". onCastButtonClick reads it and updateCastUi shows it.
     */
    private var castState: String = "WIFI_OFF"
    private val mediaFileList: ArrayList<MediaModel> = ArrayList()
    /**
     * Set from the launching intent in buildMediaItems. onMediaItemTransition skips its title,
     * artwork and cast updates when this equals Intent.ACTION_VIEW.
     */
    private var intentAction: String = "ACTION_VIEW"

    private val castStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "CUSTOME_CAST_RECIEVER") {
                // If the broadcast carries no STATE_STATUS extra, the state falls back to
                // "NO_DEVICES_AVAILABLE", and the UI shows the connect prompt.
                castState = intent?.getStringExtra("STATE_STATUS") ?: "NO_DEVICES_AVAILABLE"
                updateCastUi(castState)
            }
        }
    }

    /**
     * Registered as a field initializer, before onCreate, as the Activity Result API requires. The
     * result itself is ignored, and only the home-click flag is cleared on return.
     */
    private val wifiDialogLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                BaseActivity.isHomeClick = false
            }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before init, which starts the animators on views from controlBinding.
        controlBinding = MusicPlayerControlsBinding.bind(binding.root)
        init()
    }

    private fun setupRotationAnimators() {
        // Spins the centre disc one full turn every 5000 ms with no end and a constant speed.
        rotationAnimator =
                ObjectAnimator.ofFloat(controlBinding?.centerThemeLayout, "rotation", 0f, 360f).apply {
                    duration = 5000
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }

        rotationAnimatorForStick =
                ObjectAnimator.ofFloat(controlBinding?.musicStickImage, "rotation", 0f, 45f).apply {
                    duration = 300
                    repeatCount = 0
                    interpolator = LinearInterpolator()
                }
    }

    private fun setupCastContext() {
        castContext = CastContext2.getInstance(this@AudioCastActivity)
        // The callback keeps castSession current. Without it, loadMediaToCast and the player
        // listener would have no remote client to talk to.
        castContext?.registerCallback(object : CastContext2.CastStateListener2 {
            override fun onSessionStarted() {
                castSession = castContext?.getCastSession()
                CastSessionManager.getInstance().start(this@AudioCastActivity)
                // Automatically load current media to cast when session starts
                loadMediaToCast()
            }

            override fun onSessionEnded() {
                CastSessionManager.getInstance().stop()
            }
        })

        binding.mediaRouteButton.setRouteSelector(getMediaRouteSelector())

        // Handles a session that was already connected when the screen opened. At this point
        // mediaItems is still null, so loadMediaToCast does nothing until initializePlayer loads
        // it again.
        val castContext = castContext
        if (castContext != null && castContext.isConnected) {
            castSession = castContext.getCastSession()
            updateCastUi("CONNECTED")
            castState = "CONNECTED"
            loadMediaToCast()
        }
    }

    /**
     * Builds the player only when none exists, then always re-applies the saved position and items
     * and prepares. A call after onPlayerError therefore re-prepares the same player.
     */
    private fun initializePlayer(): Unit {
        if (player == null) {
            val intent = getIntent()
            // setupPlayback resets the index to C.INDEX_UNSET, so the first start reads
            // SELECT_POSITION from the intent again. A missing extra gives index 0.
            if (mediaItemIndex == C.INDEX_UNSET) {
                mediaItemIndex = getIntent().getIntExtra("SELECT_POSITION", 0)
            }
            mediaItems = buildMediaItems(intent)

            // When there are no items, or validation in buildMediaItems rejected them, no player
            // is built and the screen stays idle.
            if (mediaItems.isNullOrEmpty()) {
                return
            }

            val renderersFactory: RenderersFactory = DemoUtil.buildRenderersFactory( /* context= */this,  /*preferExtensionRenderer=*/
                false)
            val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            trackSelector = DefaultTrackSelector(this)

            // Restores the track selection saved by releasePlayer, or the defaults from
            // setupPlayback on first start.
            trackSelectionParameters?.let { trackSelector!!.setParameters(it) }

            player =
                    ExoPlayer.Builder(  /* context= */this, renderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector as DefaultTrackSelector)
                        .build()

            player?.addListener(PlayerEventListener())
            player?.addAnalyticsListener(EventLogger())
            player?.setAudioAttributes(AudioAttributes.DEFAULT,  /* handleAudioFocus= */true)
            player?.playWhenReady = playWhenReady
            binding.playerView.player = player
            binding.playerView.showController()
        }

        // Seeking before setMediaItems with resetPosition false keeps that index and position. For
        // example, index 2 with C.TIME_UNSET starts the third item at its default position. With
        // INDEX_UNSET, the items start from the beginning.
        val haveStartPosition: Boolean = mediaItemIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            player?.seekTo(mediaItemIndex, playbackPosition)
        }

        val items = mediaItems
        if (items != null) {
            player?.setMediaItems(items,  /* resetPosition= */!haveStartPosition)
        }

        player?.prepare()

        // If already connected to cast, load the media
        val castContext = castContext
        if (castContext != null && castContext.isConnected) {
            updateCastUi("CONNECTED")
            castState = "CONNECTED"
            loadMediaToCast()
        }
    }

    /**
     * Only ERROR_CODE_BEHIND_LIVE_WINDOW leads to a retry. Every other error code returns false
     * and is left to the player view's error display.
     */
    private fun shouldRetryPlayback(error: PlaybackException): Boolean {
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            return false
        }

        var cause: Throwable? = error
        while (cause != null) {
            cause = cause.cause
        }
        return true
    }

    /**
     * Sends the local player's current item to the receiver, starting at the local content
     * position. Any exception, including a bad index into items, is swallowed, so a cast failure
     * never stops local playback.
     */
    private fun loadMediaToCast() {
        try {
            mediaItems?.let { items ->
                val player = player
                val musicFile: File?
                if (player != null) {
                    // The item URI's path is turned into a File so that queryMediaUri can look it
                    // up by its absolute path.
                    musicFile = File(
                        items[player.currentMediaItemIndex].localConfiguration?.uri?.path.toString()
                    )
                } else {
                    musicFile = null
                }
                // Create media info from the local media file
                val mediaInfo = MediaInfoFactory.createMediaInfo(
                    CastMediaResolver.resolve(contentResolver, if (musicFile != null) queryMediaUri(musicFile) else null),
                    Environment.getExternalStorageDirectory().getPath()
                )

                // Create media load options
                val mediaLoadOptions = MediaLoadOptions.Builder()
                        .setAutoplay(true)
                        .setPlayPosition(player?.getContentPosition() ?: 0L)
                        .build()

                // Load the media on cast
                val remoteMediaClient = castSession?.getRemoteMediaClient()

                // When there is no session, remoteMediaClient is null and the chained load and
                // callback are skipped.
                remoteMediaClient?.load(mediaInfo, mediaLoadOptions)
                    ?.setResultCallback(object :
                                ResultCallback<RemoteMediaClient.MediaChannelResult> {
                        override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                            // After a successful load, the receiver is seeked to the local
                            // position as it is at that moment, and its play or pause state is set
                            // to match the local player. Local time may have moved on while the
                            // load was in flight.
                            if (result.getStatus().isSuccess) {
                                // If playing start the remote, if paused put it in idle state
                                castSession?.remoteMediaClient?.seek(
                                    MediaSeekOptions.Builder().setPosition(this@AudioCastActivity.player?.getContentPosition() ?: 0L).build()
                                )

                                if (this@AudioCastActivity.player?.isPlaying() == true)
                                    castSession?.getRemoteMediaClient()?.play()
                                else
                                    castSession?.getRemoteMediaClient()?.pause()
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // Casting failures are ignored
        }
    }

    private fun onCastButtonClick() {
        // CONNECTED and NOT_CONNECTED open the route chooser. NO_DEVICES_AVAILABLE and WIFI_OFF
        // open the Wi-Fi dialog, and the extra true argument is passed only for WIFI_OFF. Any
        // other value, such as CONNECTING, does nothing.
        when (castState) {
            "CONNECTED" -> binding.mediaRouteButton.performClick()
            "NO_DEVICES_AVAILABLE" -> showDialogForWIFIConnection(this, wifiDialogLauncher)
            "WIFI_OFF" -> showDialogForWIFIConnection(this, wifiDialogLauncher, true)
            "NOT_CONNECTED" -> binding.mediaRouteButton.performClick()
        }
    }

    private fun updateCastUi(connectionState: String) {
        // In the connected branch, castStatusText and connectButton are left as they were. Only
        // the icon and the two indicators change.
        if (connectionState == "CONNECTED") {
            binding.castStatusIcon.visibility = View.GONE
            binding.connectingIndicator.visibility = View.GONE
            binding.connectedIndicator.visibility = View.VISIBLE
        } else if (connectionState == "CONNECTING") {
            binding.castStatusText.text = getString(R.string.connecting)
            binding.connectedIndicator.visibility = View.GONE
            binding.castStatusIcon.visibility = View.VISIBLE
            binding.connectButton.visibility = View.GONE
            binding.connectingIndicator.visibility = View.VISIBLE
        } else {
            binding.castStatusText.text = getString(R.string.connect)
            binding.connectedIndicator.visibility = View.GONE
            binding.connectingIndicator.visibility = View.GONE
            binding.connectButton.visibility = View.VISIBLE
            binding.castStatusIcon.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(this)
        binding.castButton.setOnClickListener(this)
    }

    private fun registerCastReceiver() {
        val intentFilter = IntentFilter("CUSTOME_CAST_RECIEVER")
        // From Android 13 (TIRAMISU), a runtime receiver must declare whether it is exported.
        // NOT_EXPORTED limits it to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(castStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(castStateReceiver, intentFilter)
        }
    }

    /**
     * Pauses the receiver, then saves track selection and player state before releasing. Both
     * saves read from the live player and trackSelector, so they must come before release and
     * before the null assignments.
     */
    private fun releasePlayer(): Unit {
        if (castSession != null) {
            castSession?.getRemoteMediaClient()?.pause()
        }
        saveTrackSelectionParameters()
        savePlayerState()
        player?.release()
        player = null
        if (trackSelector != null) {
            trackSelector = null
        }

        // Leaves an empty list rather than null. initializePlayer rebuilds the items whenever
        // player is null.
        mediaItems = emptyList<MediaItem>()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // MEDIA_PLAY only starts playback and still falls through to super. MEDIA_PLAY_PAUSE
        // toggles and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY && player?.isPlaying() == false) {
            player?.setPlayWhenReady(true)
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            player?.let { it.setPlayWhenReady(!it.isPlaying()) }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onStart() {
        super.onStart()
        // Above API 23, the player is created in onStart and released in onStop. At API 23 and
        // below, this happens in onResume and onPause. The pairs below mirror this split.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            binding.playerView.onResume()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Also covers the case above API 23 where onStart built no player because there were no
        // media items.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            binding.playerView.onResume()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            binding.playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * On play, a paused disc resumes from its current angle instead of restarting at 0. The stick
     * starts only if it is not already running. On pause, the disc freezes and the stick swings
     * back.
     */
    private fun updateRotation(isPlaying: Boolean) {
        if (isPlaying) {
            if (rotationAnimator.isStarted) {
                rotationAnimator.resume()
            } else {
                rotationAnimator.start()
            }
            if (!rotationAnimatorForStick.isStarted) {
                rotationAnimatorForStick.start()
            }
        } else {
            rotationAnimator.pause()
            rotationAnimatorForStick.reverse()
        }
    }

    /**
     * dataSourceFactory must be set here before initializePlayer, which reads this lateinit field.
     */
    private fun setupPlayback() {
        dataSourceFactory = DemoUtil.getDataSourceFactory( /* context= */this)
        binding.playerView.setErrorMessageProvider(PlaybackErrorMessages())
        binding.playerView.requestFocus()
        trackSelectionParameters = DefaultTrackSelector.Parameters.getDefaults( /* context= */this)
        resetPlaybackFields()
    }

    /**
     * C.INDEX_UNSET makes initializePlayer read the start index from the intent. C.TIME_UNSET
     * means the default position of that item.
     */
    private fun resetPlaybackFields() {
        playWhenReady = true
        mediaItemIndex = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
    }

    private fun setTitleText(text: String?) {
        binding.titleText.text = text
    }

    private fun savePlayerState() {
        player?.let { player ->
            playWhenReady = player.getPlayWhenReady()
            mediaItemIndex = player.getCurrentMediaItemIndex()
            // Negative content positions are clamped, so a reading of -1 is stored as 0.
            playbackPosition = max(0L, player.getContentPosition())
        }
    }

    private fun saveTrackSelectionParameters() {
        trackSelector?.let { trackSelector ->
            trackSelectionParameters = trackSelector.getParameters()
        }
    }

    private inner class PlayerEventListener : Player.Listener {
        /**
         * Keeps the disc animation and the receiver's play state in step with the local player.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                updateRotation(true)
                castSession?.getRemoteMediaClient()?.play()
            } else {
                updateRotation(false)
                castSession?.getRemoteMediaClient()?.pause()
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: @Player.MediaItemTransitionReason Int) {
            if (intentAction == Intent.ACTION_VIEW) {
                // Intent view
                return
            }
            val player = player ?: return

            // Reads the title and file from mediaItems at the player's current index, not from the
            // mediaItem argument. For example, /music/song.mp3 gives the title song.mp3.
            val songFile = File(mediaItems?.get(player.getCurrentMediaItemIndex())?.localConfiguration?.uri?.path.toString())
            val fileName = songFile.getName()
            binding.titleText.setText(fileName)
            this@AudioCastActivity.player?.play()

            var artUri: Uri? = mediaItem?.localConfiguration?.uri?.let { extractEmbeddedArtwork(it) }
            // Caching is turned off, so each track's artwork is loaded fresh from its temp file.
            var requestOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)

            var artworkShown = false
            if (artUri != null) {
                var artImage = controlBinding?.musicArtImage
                if (artImage != null) {
                    Glide.with(this@AudioCastActivity).load(artUri).apply(requestOptions).into(artImage)
                    artImage.setImageURI(artUri)
                    artworkShown = true
                }
            }

            // Falls back to the default music drawable when the file has no embedded picture.
            if (!artworkShown) {
                var artImage = controlBinding?.musicArtImage
                if (artImage != null) {
                    Glide.with(this@AudioCastActivity).load(R.drawable.ic_music_center).apply(requestOptions).into(artImage)
                }
            }

            this@AudioCastActivity.player?.play()
            // Re-casting after every transition makes the receiver follow skips, from notification
            // controls and from auto-advance alike.
            loadMediaToCast()
        }

        override fun onPlayerError(error: PlaybackException) {
            // Resets the index and position to unset, so initializePlayer restarts the list from
            // the start on the existing player.
            if (shouldRetryPlayback(error)) {
                resetPlaybackFields()
                initializePlayer()
            }
        }

        /**
         * Every discontinuity, whether a user seek, a seek to another item or auto-advance, is
         * copied to the receiver as a seek to the new local position in milliseconds.
         */
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: @Player.DiscontinuityReason Int
        ) {
            // Seek on cast to the new position
            castSession?.remoteMediaClient?.seek(
                MediaSeekOptions.Builder().setPosition(newPosition.positionMs).build()
            )
        }
    }

    private fun buildMediaItems(intent: Intent): List<MediaItem> {
        // A null intent action is treated as "ACTION_VIEW". This value then decides whether the
        // title is set to the app name here.
        intentAction = if (intent.action != null) intent.action!! else "ACTION_VIEW"
        val mediaItems: MutableList<MediaItem> = ArrayList<MediaItem>()
        // The playlist comes from the shared static list filled elsewhere, not from the intent's
        // data.
        mediaItems.addAll(getLstVideoFileList())
        if (Intent.ACTION_VIEW == intentAction) {
            binding.titleText.setText(getString(R.string.app_name))
        }

        // Validate the data for local playback
        val mediaItemIt = mediaItems
        if (mediaItemIt != null) {
            for (item in mediaItemIt) {
                var localConfiguration: MediaItem.LocalConfiguration? = item.localConfiguration
                // A single item that fails the cleartext check empties the whole playlist.
                if (!Util.checkCleartextTrafficPermitted(item)) {
                    return emptyList<MediaItem>()
                }
                if (localConfiguration != null) {
                    if (localConfiguration.drmConfiguration != null &&
                        !FrameworkMediaDrm.isCryptoSchemeSupported(localConfiguration.drmConfiguration!!.scheme)
                    ) {
                        // An item that needs an unsupported DRM scheme closes the screen and
                        // returns no items.
                        finish()
                        return emptyList<MediaItem>()
                    }
                }
            }
        }
        return mediaItems.toList()
    }

    // Extract embedded artwork from the media at the given uri
    private fun extractEmbeddedArtwork(uri: Uri): Uri? {
        // The retriever is released in finally, whether or not the read succeeded. A
        // RuntimeException from an unreadable URI gives no artwork.
        val retriever = MediaMetadataRetriever()
        val art = try {
            retriever.setDataSource(applicationContext, uri)
            retriever.embeddedPicture
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }

        return if (art != null) {
            // Each call writes a new temp file in cacheDir named with the prefix "artwork" and the
            // suffix "jpg". Glide then loads it as a file URI.
            val tempFile = File.createTempFile("artwork", "jpg", cacheDir)
            tempFile.writeBytes(art)
            Uri.fromFile(tempFile)
        } else {
            // No artwork found
            null
        }
    }

    private fun queryMediaUri(file: File): Uri? {
        return try {
            val filePath = file.absolutePath
            var resolvedUri: Uri? = null

            // Looks up the MediaStore audio row whose DATA column equals the file's absolute path.
            val cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID),
                MediaStore.Audio.Media.DATA + "=? ",
                arrayOf(filePath),
                null
            )

            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                // A match yields a content URI with the row id appended. For example, id 42 gives
                // EXTERNAL_CONTENT_URI/42.
                resolvedUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id)
            } else if (file.exists()) {
                val values = ContentValues()
                values.put(MediaStore.Audio.Media.DATA, filePath)
                // With no match, an existing file is inserted into MediaStore and the URI of the
                // new row is used. A missing file gives null. Any exception also gives null.
                resolvedUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            }
            // Closes the cursor whether or not a row matched.
            cursor?.close()
            resolvedUri
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Order matters: readIntentExtras fills fields that setupPlayback and setupCastContext rely
     * on, and the receiver is registered last.
     */
    private fun init() {
        MyMediaIntentReceiver.getOrCreate().setNotificationListener(this)
        setupRotationAnimators()
        setUpToolbar()
        readIntentExtras()
        setupClickListeners()
        setupCastContext()
        registerCastReceiver()
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.tbMain)
        binding.castButton.visibility = View.VISIBLE
        setDisplayHomeAsUpEnabled(binding.tbMain)
    }

    private fun readIntentExtras() {
        mediaItemIndex = getIntent().getIntExtra("SELECT_POSITION", 0)
        castState = getIntent().getStringExtra("CAST_STATE") ?: "NO_DEVICES_AVAILABLE"
        filePath = getIntent().getStringExtra("FILE_PATH")
        // The shared static list is copied, then cleared, so a second screen opened later starts
        // with an empty list.
        mediaFileList.addAll(getLstAllFileListStatic())
        getLstAllFileListStatic().clear()
        // The title is the file name without its extension, so /music/song.mp3 shows song. With no
        // FILE_PATH, the title is empty.
        val title: String = if (filePath != null) File(filePath!!).nameWithoutExtension else ""
        setTitleText(title)
        setupPlayback()
    }

    protected override fun getActivityView(): ActivityView? {
        return null
    }

    override fun onClick(view: View?) {
        if (view === binding.backButton) {
            onBackPressed()
        } else if (view === binding.castButton) {
            onCastButtonClick()
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(castStateReceiver)
        // The Cast context and the notification receiver outlive this screen.
        castContext?.unregisterCallbacks()
        MyMediaIntentReceiver.getOrCreate().setNotificationListener(null)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The player view gets the first chance at key events. onKeyDown runs only for keys it
        // does not consume.
        return binding.playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onTogglePlayback() {
        // Chooses based on the receiver's state, not the local player's. With no session,
        // isPlaying is false, so the local player is told to play.
        val isPlaying = castSession?.getRemoteMediaClient()?.isPlaying() ?: false
        if (!isPlaying) {
            player?.play()
        } else {
            player?.pause()
        }
    }

    override fun onRewind() {
        // Moves the local playlist. The transition listener then updates the title, artwork and
        // receiver.
        player?.seekToPreviousMediaItem()
    }

    override fun onForward() {
        player?.seekToNextMediaItem()
    }

    private inner class PlaybackErrorMessages : ErrorMessageProvider<PlaybackException> {
    /**
     * Produces a message only for decoder failures and otherwise uses the generic error text. The
     * first value of the Pair is always 0.
     */
    override fun getErrorMessage(e: PlaybackException): Pair<Int, String> {
            var errorString: String = getString(R.string.error_generic)
            val cause = e.cause
            if (cause is DecoderInitializationException) {
                // Special case for decoder initialization failures.
                val rendererException: DecoderInitializationException = cause
                val decoderInfo = rendererException.codecInfo
                // With no codec info, the decoder query failed or no decoder was found, with
                // separate wording when a secure decoder was required. With codec info, the named
                // decoder failed to start.
                errorString = if (decoderInfo == null) {
                    if (rendererException.cause is DecoderQueryException) {
                        getString(R.string.error_querying_decoders)
                    } else if (rendererException.secureDecoderRequired) {
                        getString(R.string.error_no_secure_decoder, rendererException.mimeType)
                    } else {
                        getString(R.string.error_no_decoder, rendererException.mimeType)
                    }
                } else {
                    getString(
                        R.string.error_instantiating_decoder,
                        decoderInfo.name ?: ""
                    )
                }
            }
            return Pair.create<Int, String>(0, errorString)
        }
    }
}
