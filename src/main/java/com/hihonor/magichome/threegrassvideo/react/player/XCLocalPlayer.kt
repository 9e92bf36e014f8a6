/*
 * Plays a local video file through a MediaPlayer drawn on this SurfaceView, and sends progress,
 * completion and imageOut events to the listener set by setReactListener. Only init,
 * setReactListener, releasePlayer, the local-playback methods and the videoOnPause/videoOnResume
 * hooks do any work; the other interface members are empty or return false. localPlayVideo
 * prepares asynchronously, and its prepared callback starts playback through localContinueVideo,
 * which also launches the once-per-second progress coroutine. When src is -1, videoOnPause stops
 * the player and records its position, and videoOnResume rebuilds the player from the saved path,
 * audio flag and position.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.hihonor.magichome.threegrassvideo.react.XCExtPlayer
import com.hihonor.magichome.threegrassvideo.react.XCExtPlayerBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XCLocalPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs), XCExtPlayer {
    companion object {
        const val TAG = "XCReactLocalPlayer"
    }

    internal var listener: XCExtPlayerBlock? = null
    /**
     * Set by init and 0 until then; only -1 enables surface binding and the pause/resume handling
     * below.
     */
    private var src = 0
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    //[INIT:0,PREPARE:1,PAUSE:2]
    private var localPrepare = 0
    private val mediaPlayer = MediaPlayer()

    /**
     * Position in ms saved by localStopVideo; -1 means none, and localContinueVideo seeks to it
     * once and then resets it to -1.
     */
    private var localCurrentPos = -1L
    private var localPath = ""
    /**
     * Last audio setting, passed back into localPlayVideo when videoOnResume replays the file.
     */
    private var localAudioOn = true

    //prepare后是否需要立即播放
    private var needPlay = true
    private var did = ""

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.e(TAG, "surfaceCreated")
                // The display is bound only for src -1; for other values the MediaPlayer gets no
                // surface here.
                if (src == -1) {
                    try {
                        mediaPlayer.setDisplay(holder)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (src == -1) {
                    try {
                        mediaPlayer.setDisplay(null)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                Log.e(TAG, "surfaceDestroyed")
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
                Log.e(TAG, "surfaceChanged")
            }
        })
    }

    /**
     * Stops the poller and any playback, then releases the player; mediaPlayer is a val, so this
     * instance has no player to use afterwards.
     */
    private fun localRelease() {
        Log.e(TAG, "localRelease")
        try {
            Log.e(TAG, "localRelease ${mediaPlayer.isPlaying}")
            stopProgressCheck()
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Uses stop rather than pause, so the player must be reset and prepared again before playing;
     * localPrepare 2 marks that state for videoOnResume.
     */
    private fun localStopVideo() {
        Log.e(TAG, "localStopVideo")
        try {
            Log.e(TAG, "localStopVideo ${mediaPlayer.isPlaying}")
            // Read before stop so the replay can seek back to the same point.
            localCurrentPos = mediaPlayer.currentPosition.toLong()
            if (mediaPlayer.isPlaying) {
                needPlay = true
                stopProgressCheck()
                mediaPlayer.stop()
            } else {
                // Already paused: the replay's prepared callback will pause again right after
                // starting.
                needPlay = false
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            // In finally, so videoOnResume still rebuilds the player even if stop threw.
            localPrepare = 2
        }
    }

    private var localVideoProgressJob: Job? = null
    /**
     * Cancels any previous poller first, so only one loop runs at a time.
     */
    private fun startProgressCheck() {
        try {
            stopProgressCheck()
            localVideoProgressJob = mScope.launch {
                // The loop ends by itself once playback stops, e.g. at completion, so
                // localContinueVideo must relaunch it.
                while (isActive && mediaPlayer.isPlaying) {
                    withContext(Dispatchers.Main) {
                        val currentPosition = mediaPlayer.currentPosition
                        val duration = mediaPlayer.duration
                        listener?.localVideoProgress(currentPosition, duration)
                    }
                    delay(1000)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun stopProgressCheck() {
        localVideoProgressJob?.cancel()
        localVideoProgressJob = null
    }

    override fun releasePlayer() {
        localRelease()
        localVideoProgressJob?.cancel()
        localVideoProgressJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * channel and zoomType are ignored.
     */
    override fun init(did: String, src: Int, channel: Int, zoomType: Int) {
        this.did = did
        this.src = src
    }


    override fun avDownload(
        alertJson: String,
        channel: Int,
        saveDir: String,
        fileName: String,
        result: (Int) -> Unit,
    ) {
    }

    override fun avShare(
        alertJson: String,
        channel: Int,
        sanBoxAbsoluteSaveDir: String,
        fileName: String,
        result: (Int) -> Unit,
    ) {
    }

    override fun audioPause(result: (Int) -> Unit) {
    }

    override fun audioPlay(result: (Int) -> Unit) {
    }

    override fun cloudAudioPause() {
    }

    override fun cloudAudioPlay() {
    }

    override fun cloudPlaySpeed(speed: Int): Boolean {
        return false
    }

    override fun cloudSeekTo(
        alertJson: String,
        channel: Int,
        startTime: Long,
        result: (Int) -> Unit,
    ) {
    }

    override fun cloudVideoPause(channel: Int): Boolean {
        return false
    }

    override fun cloudVideoPlay(
        alertJson: String,
        channel: Int,
        startTime: Long,
        result: (Int) -> Unit,
    ) {
    }

    override fun cloudVideoResume(channel: Int): Boolean {
        return false
    }

    override fun cloudVideoStop(channel: Int): Boolean {
        return false
    }

    /**
     * Returns 0 even when nothing happens (localPrepare is not 1, or the player is already
     * playing), and -8 if the player throws.
     */
    override fun localContinueVideo(): Int {
        Log.e(TAG, "localContinueVideo $localPrepare")
        try {
            if (localPrepare == 1) {
                Log.e(TAG, "localContinueVideo ${mediaPlayer.isPlaying}")
                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                    startProgressCheck()
                    // The seek follows start because localSeekTo acts only while playing; e.g.
                    // stopped at 12000 ms, the replay starts at 0 and then jumps to 12000.
                    if (localCurrentPos != -1L) {
                        localSeekTo(localCurrentPos)
                        localCurrentPos = -1L
                    }
                    listener?.imageOut(did, src)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return -8
        }
        return 0
    }

    /**
     * Returns 0 without doing anything if not playing, and -7 on exception.
     */
    override fun localPauseVideo(): Int {
        Log.e(TAG, "localPauseVideo")
        try {
            Log.e(TAG, "localPauseVideo ${mediaPlayer.isPlaying}")
            if (mediaPlayer.isPlaying) {
                // The poller stops first, so no progress is reported for a paused player.
                stopProgressCheck()
                mediaPlayer.pause()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return -7
        }
        return 0
    }

    /**
     * Sets both channels to 1.0 or 0.0; the flag is kept for the replay in videoOnResume.
     */
    override fun localPlayAudioControl(isPlay: Boolean): Int {
        localAudioOn = isPlay
        if (isPlay) {
            mediaPlayer.setVolume(1.0f, 1.0f)
        } else {
            mediaPlayer.setVolume(0.0f, 0.0f)
        }
        return 0
    }

    /**
     * The player must be idle: either newly constructed or reset by videoOnResume. Returns 0 once
     * preparation is queued and -6 if setup throws; playback begins later in the prepared
     * callback.
     */
    override fun localPlayVideo(srcPath: String, playAudio: Boolean): Int {
        try {
            Log.e(TAG, "localPlayVideo ${mediaPlayer.hashCode()} $srcPath")
            localPath = srcPath
            mediaPlayer.setDataSource(srcPath)
            mediaPlayer.setOnPreparedListener { mp ->
                Log.e(TAG, "OnPrepared ${mp.hashCode()}")
                localPrepare = 1
                if (!playAudio) {
                    localPlayAudioControl(false)
                }
                localContinueVideo()
                // needPlay false means the player was paused when stopped, so it starts, restores
                // the position and pauses again at once.
                if (!needPlay) {
                    localPauseVideo()
                }
            }
            mediaPlayer.setOnCompletionListener { mp ->
                listener?.videoPlayComplete(did, src)
            }
            mediaPlayer.prepareAsync()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return -6
        }
        return 0
    }

    /**
     * Returns 0 without seeking unless playing, and -9 on exception; SEEK_CLOSEST targets the
     * exact time rather than the nearest sync frame.
     */
    override fun localSeekTo(msec: Long): Int {
        try {
            Log.e(TAG, "localSeekTo")
            Log.e(TAG, "localSeekTo ${mediaPlayer.isPlaying} msec:$msec")
            if (mediaPlayer.isPlaying) {
                mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return -9
        }
        return 0
    }

    override fun saveImage(saveDir: String, fileName: String, result: (Int) -> Unit) {
    }

    override fun sdCardPause(channel: Int, fileId: Long, result: (Int) -> Unit) {
    }

    override fun sdCardPlay(channel: Int, fileId: Long, startTime: Long, result: (Int) -> Unit) {
    }

    override fun sdAudioPause() {
    }

    override fun sdAudioPlay() {
    }

    override fun sdSeekTo(channel: Int, fileId: Long, startTime: Long, result: (Int) -> Unit) {
    }

    override fun setReactListener(listener: XCExtPlayerBlock) {
        this.listener = listener
    }

    override fun startRecord() {
    }

    override fun stopRecord(saveDir: String, fileName: String, result: (Int) -> Unit) {
    }

    override fun talkbackStart(result: (Int) -> Unit) {
    }

    override fun talkbackStop(result: (Int) -> Unit) {
    }

    /**
     * Only players with src -1 are stopped here.
     */
    override fun videoOnPause() {
        if (src == -1) {
            localStopVideo()
        }
    }

    /**
     * Acts only after localStopVideo has set localPrepare to 2; reset returns the MediaPlayer to
     * idle so that setDataSource can be called again.
     */
    override fun videoOnResume() {
        Log.e(TAG, "surfaceCreated resetPlayer $localPrepare")
        if (src == -1) {
            try {
                if (localPrepare == 2) {
                    mediaPlayer.reset()
                    localPlayVideo(localPath, localAudioOn)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun videoPause(channel: Int, result: (Int) -> Unit) {
    }

    override fun videoPlay(channel: Int, result: (Int) -> Unit) {
    }
}
