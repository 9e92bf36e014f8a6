/*
 * Hosts one video player view as a React Native control and routes every call to it. init chooses
 * the player type from src, creates it, stores it in one of four nullable fields and adds it as a
 * child view. Every other method forwards to whichever of those fields are non-null. If the
 * matching player was never created, the call does nothing, returns false, or returns a fixed
 * negative code. init must therefore run before any control call, and before setReactListener if
 * the player is to receive the listener. Measuring and layout size this container to its first
 * child.
 */
package com.hihonor.magichome.threegrassvideo.react

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import com.hihonor.magichome.threegrassvideo.react.player.XCLocalPlayer
import com.hihonor.magichome.threegrassvideo.react.player.XCReactLivePlayer
import com.hihonor.magichome.threegrassvideo.react.player.XCReactMultiCloudPlayer
import com.hihonor.magichome.threegrassvideo.react.player.XCReactSDPlayer

/**
 * RN控件容器类
 */
class XCReactVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs), XCExtPlayer {

    companion object {
        /**
         * Used as the log tag for every trace in this class, all written at error level.
         */
        const val TAG = "XCReactVideoPlayer"
        /**
         * Written to the log once per construction by the init block below.
         */
        const val VER = "1.4.260108"
    }

    /**
     * Each player field stays null until init runs with the matching src. The fields are never
     * reset here, so a player keeps receiving forwarded calls even after releasePlayer.
     */
    private var cloudMultiPlayer : XCReactMultiCloudPlayer? = null
    private var livePlayer : XCReactLivePlayer? = null
    private var localPlayer : XCLocalPlayer? = null
    private var sdPlayer : XCReactSDPlayer? = null

    init {
        Log.e(TAG, "ver: $VER")
    }

    /**
     * 音频播放停止
     */
    override fun audioPause(result: (Int) -> Unit) {
        Log.e(TAG, "audioPause")
        // Reaches only the live player. When none exists, result is never invoked from here, so
        // the caller gets no callback at all.
        livePlayer?.audioPause(result)
    }

    /**
     * 音频播放开始
     */
    override fun audioPlay(result: (Int) -> Unit) {
        Log.e(TAG, "audioPlay")
        livePlayer?.audioPlay(result)
    }

    /**
     * 本地音视频录像下载合成视频下载
     */
    override fun avDownload(
        alertJson: String,
        channel: Int,
        saveDir: String,
        fileName: String,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "avDownload alertJson:$alertJson channel:$channel saveDir:$saveDir fileName:$fileName")
        // When no cloud player has been created, the call is dropped and result is not called.
        cloudMultiPlayer?.avDownload(alertJson, channel, saveDir, fileName, result)
    }

    /**
     * 云电音视频分享。
     * @param alertJson 自定义信息，json字符串
     * @param channel 播放通道id，与云电接口相同
     * @param sanBoxAbsoluteSaveDir 沙箱路径，用于临时保存合成视频
     */
    override fun avShare(
        alertJson: String,
        channel: Int,
        sanBoxAbsoluteSaveDir: String,
        fileName: String,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "avShare alertJson:$alertJson channel:$channel sanBoxAbsoluteSaveDir:$sanBoxAbsoluteSaveDir fileName:$fileName")
        cloudMultiPlayer?.avShare(alertJson, channel, sanBoxAbsoluteSaveDir, fileName, result)
    }

    /**
     * 云电语音暂停
     */
    override fun cloudAudioPause() {
        Log.e(TAG, "cloudAudioPause")
        cloudMultiPlayer?.cloudAudioPause()
    }

    /**
     * 云电语音播放
     */
    override fun cloudAudioPlay() {
        Log.e(TAG, "cloudAudioPlay")
        cloudMultiPlayer?.cloudAudioPlay()
    }

    /**
     * 云电倍数播放设置
     */
    override fun cloudPlaySpeed(speed: Int): Boolean {
        Log.e(TAG, "cloudPlaySpeed speed:$speed")
        // The elvis operator turns a missing cloud player into false, so false means either that
        // no player exists or that the player itself returned false.
        return cloudMultiPlayer?.cloudPlaySpeed(speed) ?: false
    }

    /**
     * 云电音视频跳转播放
     */
    override fun cloudSeekTo(
        alertJson: String,
        channel: Int,
        startTime: Long,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "cloudSeekTo alertJson:$alertJson channel:$channel startTime:$startTime")
        // This is a separate entry point from cloudVideoPlay and takes the same arguments: the
        // alert JSON, the channel and a start time.
        cloudMultiPlayer?.cloudSeekTo(alertJson, channel, startTime, result)
    }

    /**
     * 云电播放暂停
     */
    override fun cloudVideoPause(channel: Int): Boolean {
        Log.e(TAG, "cloudVideoPause channel:$channel")
        // As with the other cloud Boolean methods, false also covers the case where no cloud
        // player exists.
        return cloudMultiPlayer?.cloudVideoPause(channel) ?: false
    }

    /**
     * 云电音视频播放
     */
    override fun cloudVideoPlay(
        alertJson: String,
        channel: Int,
        startTime: Long,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "cloudVideoPlay alertJson:$alertJson channel:$channel startTime:$startTime")
        // The callback is handed on unchanged, so the cloud player decides when and how often it
        // fires.
        cloudMultiPlayer?.cloudVideoPlay(alertJson, channel, startTime, result)
    }

    /**
     * 云电播放重新继续播放
     */
    override fun cloudVideoResume(channel: Int): Boolean {
        Log.e(TAG, "cloudVideoResume channel:$channel")
        return cloudMultiPlayer?.cloudVideoResume(channel) ?: false
    }

    /**
     * 云电播放停止
     */
    override fun cloudVideoStop(channel: Int): Boolean {
        Log.e(TAG, "cloudVideoStop channel:$channel")
        return cloudMultiPlayer?.cloudVideoStop(channel) ?: false
    }

    /**
     * 播放器切换创建
     * @param src -1 本地，0/1 直播，2 SD卡，3 云电
     */
    override fun init(did: String, src: Int, channel: Int, zoomType: Int) {
        Log.e(TAG, "init did:$did src:$src channel:$channel zoomType:$zoomType")
        // Each call creates a new player and adds it as another child without removing earlier
        // ones. Only child 0 drives measuring and layout, so the first player added fixes this
        // view's size.
        when(src) {
            -1 -> {
                localPlayer = XCLocalPlayer(context).apply {
                    this.init(did, src, channel, zoomType)
                    // The qualified this@XCReactVideoPlayer is needed inside apply, where plain
                    // this is the new player. The child is added only after its own init has run.
                    this@XCReactVideoPlayer.addView(this@apply)
                    // postInvalidate can be called from any thread, unlike invalidate, which is
                    // only for the UI thread.
                    this@XCReactVideoPlayer.postInvalidate()
                }
            }
            // Both 0 and 1 build a live player. The raw src is passed on, so the live player
            // itself tells the two apart.
            0 -> {
                livePlayer = XCReactLivePlayer(context).apply {
                    this.init(did, src, channel, zoomType)
                    this@XCReactVideoPlayer.addView(this@apply)
                    this@XCReactVideoPlayer.postInvalidate()
                }
            }
            1 -> {
                livePlayer = XCReactLivePlayer(context).apply {
                    this.init(did, src, channel, zoomType)
                    this@XCReactVideoPlayer.addView(this@apply)
                    this@XCReactVideoPlayer.postInvalidate()
                }
            }
            2 -> {
                sdPlayer = XCReactSDPlayer(context).apply {
                    this.init(did, src, channel, zoomType)
                    this@XCReactVideoPlayer.addView(this@apply)
                    this@XCReactVideoPlayer.postInvalidate()
                }
            }
            3 -> {
                cloudMultiPlayer = XCReactMultiCloudPlayer(context).apply {
                    this.init(did, src, channel, zoomType)
                    this@XCReactVideoPlayer.addView(this@apply)
                    this@XCReactVideoPlayer.postInvalidate()
                }
            }
            else -> {}
        }
    }

    /**
     * 本地播放控制：继续播放
     * @return 结果码
     */
    override fun localContinueVideo() : Int {
        Log.e(TAG, "localContinueVideo")
        // Each local method has its own fallback code when no local player exists. For example,
        // localSeekTo before init(-1) returns -9 and localPlayVideo returns -6, so the caller can
        // tell which call failed.
        return localPlayer?.localContinueVideo() ?: -8
    }

    /**
     * 本地播放控制：本地播放暂停
     * @return 结果码
     */
    override fun localPauseVideo() : Int {
        Log.e(TAG, "localPauseVideo")
        return localPlayer?.localPauseVideo() ?: -7
    }

    /**
     * 本地播放控制：本地播放音频控制
     * @return 结果码
     */
    override fun localPlayAudioControl(isPlay: Boolean) : Int {
        Log.e(TAG, "localPlayAudioControl isPlay:$isPlay")
        // Returns -10 when no local player has been created.
        return localPlayer?.localPlayAudioControl(isPlay) ?: -10
    }

    /**
     * 本地播放控制：本地播放，输入视频绝对路径即可
     * @return 结果码
     */
    override fun localPlayVideo(srcPath: String, playAudio: Boolean): Int {
        Log.e(TAG, "localPlayVideo srcPath:$srcPath playAudio:$playAudio")
        // Per the comment above, srcPath is an absolute video path, and it is forwarded unchanged.
        return localPlayer?.localPlayVideo(srcPath, playAudio) ?: -6
    }

    /**
     * 本地播放控制：本地跳转指定时间位置
     * @return 结果码
     */
    override fun localSeekTo(msec: Long) : Int {
        Log.e(TAG, "localSeekTo msec:$msec")
        return localPlayer?.localSeekTo(msec) ?: -9
    }

    /**
     * 第一个子视图按其测量尺寸布局在左上角
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The RelativeLayout pass runs first. The first child is then placed again at the top-left
        // corner, overriding the position RelativeLayout rules gave it. Any other children keep
        // their RelativeLayout placement.
        super.onLayout(changed, l, t, r, b)
        Log.e(TAG, "onLayout")
        if (childCount > 0) {
            Log.e(TAG, "onLayout child")
            val child = getChildAt(0)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }

    /**
     * 自身尺寸取第一个子视图的测量尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Log.e(TAG, "onMeasure")
        // All children are measured with the parent's specs before child 0's size is read. Without
        // this step, measuredWidth and measuredHeight could be stale or zero.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            Log.e(TAG, "onMeasure child")
            val child = getChildAt(0)
            // The container takes exactly the first child's size and ignores the incoming specs,
            // so the parent's constraints limit this view only through the child's own
            // measurement.
            setMeasuredDimension(child.measuredWidth, child.measuredHeight)
        } else {
            // With no player added yet, normal RelativeLayout measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 播放器释放
     */
    override fun releasePlayer() {
        Log.e(TAG, "releasePlayer")
        // Every player that exists is released. The fields keep their references and the child
        // views stay attached, so a later call still reaches a released player.
        localPlayer?.releasePlayer()
        livePlayer?.releasePlayer()
        cloudMultiPlayer?.releasePlayer()
        sdPlayer?.releasePlayer()
    }

    /**
     * 图片保存
     */
    override fun saveImage(saveDir: String, fileName: String, result: (Int) -> Unit) {
        Log.e(TAG, "saveImage")
        // The same callback goes to each existing live, cloud and SD player. The local player does
        // not receive saveImage.
        livePlayer?.saveImage(saveDir, fileName, result)
        cloudMultiPlayer?.saveImage(saveDir, fileName, result)
        sdPlayer?.saveImage(saveDir, fileName, result)
    }

    /**
     * SD卡播放声音暂停
     */
    override fun sdAudioPause() {
        Log.e(TAG, "sdAudioPause")
        // Reaches only the SD player.
        sdPlayer?.sdAudioPause()
    }

    /**
     * SD卡播放声音开始
     */
    override fun sdAudioPlay() {
        Log.e(TAG, "sdAudioPlay")
        sdPlayer?.sdAudioPlay()
    }

    /**
     * SD卡暂停播放
     */
    override fun sdCardPause(channel: Int, fileId: Long, result: (Int) -> Unit) {
        Log.e(TAG, "sdCardPause channel:$channel fileId:$fileId")
        // The SD calls identify a recording by channel and fileId.
        sdPlayer?.sdCardPause(channel, fileId, result)
    }

    /**
     * SD卡开始播放
     */
    override fun sdCardPlay(
        channel: Int,
        fileId: Long,
        startTime: Long,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "sdCardPlay channel:$channel fileId:$fileId startTime:$startTime")
        sdPlayer?.sdCardPlay(channel, fileId, startTime, result)
    }

    /**
     * SD卡跳转播放
     */
    override fun sdSeekTo(
        channel: Int,
        fileId: Long,
        startTime: Long,
        result: (Int) -> Unit
    ) {
        Log.e(TAG, "sdSeekTo channel:$channel fileId:$fileId startTime:$startTime")
        sdPlayer?.sdSeekTo(channel, fileId, startTime, result)
    }

    /**
     * 为RN设置控制回调
     */
    override fun setReactListener(listener: XCExtPlayerBlock) {
        // Only players created before this call get the listener. A player added by a later init
        // does not. This is the only method here that does not log.
        localPlayer?.setReactListener(listener)
        cloudMultiPlayer?.setReactListener(listener)
        livePlayer?.setReactListener(listener)
        sdPlayer?.setReactListener(listener)
    }

    /**
     * 开始录像
     */
    override fun startRecord() {
        Log.e(TAG, "startRecord")
        // Recording starts on the live, cloud and SD players. The local player is not included.
        livePlayer?.startRecord()
        cloudMultiPlayer?.startRecord()
        sdPlayer?.startRecord()
    }

    /**
     * 停止录像
     */
    override fun stopRecord(saveDir: String, fileName: String, result: (Int) -> Unit) {
        Log.e(TAG, "stopRecord $saveDir $fileName")
        // As with saveImage, each existing recording-capable player receives the same result
        // callback.
        livePlayer?.stopRecord(saveDir, fileName, result)
        cloudMultiPlayer?.stopRecord(saveDir, fileName, result)
        sdPlayer?.stopRecord(saveDir, fileName, result)
    }

    /**
     * 对讲开始
     */
    override fun talkbackStart(result: (Int) -> Unit) {
        Log.e(TAG, "talkbackStart")
        // Talkback is only forwarded to the live player.
        livePlayer?.talkbackStart(result)
    }

    /**
     * 对讲结束
     */
    override fun talkbackStop(result: (Int) -> Unit) {
        Log.e(TAG, "talkbackStop")
        livePlayer?.talkbackStop(result)
    }

    /**
     * 与视频同步暂停
     */
    override fun videoOnPause() {
        Log.e(TAG, "videoOnPause")
        // These pause and resume hooks, unlike most controls, reach all four players, including
        // the local one.
        localPlayer?.videoOnPause()
        livePlayer?.videoOnPause()
        cloudMultiPlayer?.videoOnPause()
        sdPlayer?.videoOnPause()
    }

    /**
     * 与视频恢复播放
     */
    override fun videoOnResume() {
        Log.e(TAG, "videoOnResume")
        localPlayer?.videoOnResume()
        livePlayer?.videoOnResume()
        cloudMultiPlayer?.videoOnResume()
        sdPlayer?.videoOnResume()
    }

    /**
     * 暂停播放
     */
    override fun videoPause(channel: Int, result: (Int) -> Unit) {
        Log.e(TAG, "videoPause channel:$channel")
        // Pause and play by channel reach only the live player. Cloud and SD playback use their
        // own methods instead.
        livePlayer?.videoPause(channel, result)
    }

    /**
     * 播放
     */
    override fun videoPlay(channel: Int, result: (Int) -> Unit) {
        Log.e(TAG, "videoPlay channel:$channel")
        // When no live player exists, result is not invoked.
        livePlayer?.videoPlay(channel, result)
    }
}
