/*
 * Declares the control contract for a video player bound to one device stream. It covers setup
 * through init with a did, source, channel and zoom type, followed by live video and audio,
 * recording, snapshots, talkback, SD card, cloud and local-file playback, and sharing or
 * downloading. Events flow back through the XCExtPlayerBlock passed to setReactListener. Most
 * operations report an integer state through a callback lambda. Cloud controls instead return a
 * Boolean, and local-file controls return an Int directly.
 */
package com.hihonor.magichome.threegrassvideo.react

interface XCExtPlayer {

    /**播放器控制*/
    fun init(did: String, src: Int, channel: Int, zoomType: Int)

    fun setReactListener(listener: XCExtPlayerBlock)
    /**播放中*/
    fun videoPlay(channel: Int, result: (state: Int)-> Unit)
    fun videoPause(channel: Int, result: (state: Int)-> Unit)
    fun videoOnResume()
    fun videoOnPause()
    //音频播放
    fun audioPlay(result: (state: Int)-> Unit)
    fun audioPause(result: (state: Int)-> Unit)
    //录像
    fun startRecord()
    /**
     * The finished recording is written under saveDir with fileName, and the outcome is delivered
     * as rel.
     */
    fun stopRecord(saveDir: String,
                   fileName: String, result: (rel: Int) -> Unit)
    //截屏
    fun saveImage(saveDir: String,
                  fileName: String, result: (rel: Int) -> Unit)
    //对讲
    fun talkbackStart(result: (state: Int)-> Unit)
    fun talkbackStop(result: (state: Int)-> Unit)
    // SD回放控制
    fun sdCardPlay(channel: Int, fileId: Long, startTime: Long, result: (state: Int)-> Unit)
    fun sdCardPause(channel: Int, fileId: Long, result: (state: Int)-> Unit)
    fun sdAudioPlay()
    fun sdAudioPause()
    fun sdSeekTo(channel: Int, fileId: Long, startTime: Long, result: (state: Int)-> Unit)

    // 云录回放控制
    fun cloudVideoPlay(
        alertJson: String,
        channel: Int,
        startTime: Long, result: (state: Int)-> Unit
    )

    fun cloudVideoPause(channel: Int): Boolean
    fun cloudVideoResume(channel: Int): Boolean
    fun cloudVideoStop(channel: Int): Boolean
    fun cloudAudioPlay()
    fun cloudAudioPause()
    fun cloudPlaySpeed(speed: Int): Boolean
    fun cloudSeekTo(
        alertJson: String, channel: Int,
        startTime: Long, result: (state: Int)-> Unit
    )

    // 本地回放控制
    fun localPlayVideo(
        srcPath: String, playAudio: Boolean): Int

    fun localPauseVideo(): Int
    fun localContinueVideo(): Int
    fun localSeekTo(msec: Long): Int
    fun localPlayAudioControl(isPlay: Boolean): Int
    // 资源释放
    fun releasePlayer()
    // 其他功能
    fun avShare(alertJson: String, channel: Int, sanBoxAbsoluteSaveDir: String, fileName: String, result: (state: Int)-> Unit)
    fun avDownload(alertJson: String, channel: Int, saveDir: String,
                   fileName: String, result: (rel: Int) -> Unit)
}
