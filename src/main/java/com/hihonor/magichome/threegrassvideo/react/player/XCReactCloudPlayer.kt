/*
 * Connects a cloud playback helper singleton to a player view. Playback calls go to
 * IpcConfigHelper.INSTANCE and report 0 on success, -4 on playback failure or -5 on download
 * failure. Download and share requests store the channel, save directory, file name and mode in
 * inherited fields, then ask the helper for the cloud file. While the view is attached, a packet
 * listener feeds matching packets into mp4Download. When a packet with source 6 arrives, it stops
 * recording after a delay and copies or saves the result, reading those fields as they stand at
 * that moment.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XCReactCloudPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : XCReactBasePlayer(context, attrs) {

    override fun tag(): String {
        return "XCReactCloudPlayer"
    }

    override  fun cloudPlaySpeed(speed: Int):Boolean{
        IpcConfigHelper.INSTANCE.playSpeed(speed)
        return true
    }

    /**
     * The pause and the channel request both run on the IO dispatcher, and an exception from
     * either reports -4; decoders and audio are not reinitialised here as they are in
     * cloudVideoPlay.
     */
    override  fun cloudSeekTo(alertJson: String,channel: Int,startTime: Long,result: (Int) -> Unit){
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO){
                    IpcConfigHelper.INSTANCE.cloudsPause()
                    IpcConfigHelper.INSTANCE.cloudsPlayChannel(alertJson, startTime, channel.toLong())
                }
            }.onSuccess {
                result(0)
            }.onFailure {
                result(-4)
            }
        }
    }

    override fun cloudVideoPause(channel: Int):Boolean{
        IpcConfigHelper.INSTANCE.stopThread(2)
        IpcConfigHelper.INSTANCE.cloudsPause()
        return true
    }

    /**
     * The decoder, audio player and fps are set up from the returned CloudFileFormat, and the
     * thread is started, only after cloudsPlayChannel returns; if that call throws, only -4 is
     * reported.
     */
    override fun cloudVideoPlay(alertJson: String, channel: Int, startTime: Long, result: (Int) -> Unit) {
        mScope.launch {
            runCatching {
                IpcConfigHelper.INSTANCE.cloudsPlayChannel(alertJson, startTime, channel.toLong())
            }.onSuccess {
                initDecode(it.videoFormat)
                startAudioPlayer(it.audioFormat,it.rate,it.track,it.bit, 3)
                recordInitFps(findFps(it,channel))
                outImage = true
                IpcConfigHelper.INSTANCE.startThread(2)
                result(0)
            }.onFailure {
                result(-4)
            }
        }
    }

    override fun cloudVideoResume(channel: Int):Boolean{
        IpcConfigHelper.INSTANCE.cloudsContinue()
        IpcConfigHelper.INSTANCE.startThread(2)
        return true
    }

    override fun cloudVideoStop(channel: Int):Boolean{
        IpcConfigHelper.INSTANCE.stopThread(2)
        IpcConfigHelper.INSTANCE.cloudStop()
        return true
    }

    /**
     * Only the hasAudio flag changes; the helper is not called, so the audio packets themselves
     * keep coming.
     */
    override fun cloudAudioPause(){
        hasAudio = false
    }

    override fun cloudAudioPlay(){
        hasAudio = true
    }

    override fun avDownload(
        alertJson: String,
        channel: Int,
        saveDir: String,
        fileName: String,
        result: (Int) -> Unit
    ) {
        // The listener in onAttachedToWindow reads these four fields, so they are set before
        // cloudDownload can start delivering packets.
        downShareChannel = channel
        isShareAction = false
        cloudSaveDir = saveDir
        cloudFileName = fileName
        mScope.launch {
            runCatching {
                val re = IpcConfigHelper.INSTANCE.cloudDownload(alertJson)
                mp4Download.initParams(re.audioFormat, re.rate, re.track)
                mp4Download.initFps(findFps(re,channel))
                //延时500毫秒后再返回结果
                delay(500)
            }.onSuccess {
                result(0)
            }.onFailure {
                result(-5)
            }
        }
    }

    override fun avShare(
        alertJson: String,
        channel: Int,
        sanBoxAbsoluteSaveDir: String,
        fileName: String,
        result: (Int) -> Unit
    ) {
        downShareChannel = channel
        // Setting true makes the listener copy the finished file into this directory with
        // File.copyTo instead of passing it to saveVideo.
        isShareAction = true
        cloudSaveDir = sanBoxAbsoluteSaveDir
        cloudFileName = fileName
        mScope.launch {
            runCatching {
                val re = IpcConfigHelper.INSTANCE.cloudDownload(alertJson)
                mp4Download.initParams(re.audioFormat, re.rate, re.track)
                mp4Download.initFps(findFps(re,channel))
                delay(500)
            }.onSuccess {
                result(0)
            }.onFailure {
                result(-5)
            }
        }
    }
    /**
     * 查找对应通道的FPS
     */
    fun findFps(it: CloudFileFormat,channel: Int): Int{
        // The first entry whose chanNum equals channel wins. A null list or no match leaves -1, so
        // for channel 1 with entries only for 0 and 2 an error is logged and -1 is returned.
        var fps = -1
        it.chansFps?.firstOrNull {
            chanFps -> chanFps.chanNum == channel
        }?.let {
            chanFps -> fps = chanFps.fps
        }
        if(fps == -1){
            Log.e(tag(),"未找到channel: ${channel} 对应的fps")
        }
        return fps
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Assigning the single property replaces any listener set earlier.
        IpcConfigHelper.INSTANCE.cloudAllDataListener = object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                if (avPacket.source == 4 || avPacket.source == 6) {
                    // Only source-4 packets on downShareChannel are recorded; until a video packet
                    // starts the recording, audio packets are ignored.
                    if(avPacket.source == 4 && avPacket.avChannel == downShareChannel){
                        if(mp4Download.record){
                            if(avPacket.isVideo()){
                                mp4Download.writeVideoData(avPacket.payload,avPacket.aviFrame,avPacket.timestamp)
                            }else{
                                mp4Download.writeAudioData(avPacket.payload,avPacket.timestamp)
                            }
                        }else{
                            if(avPacket.isVideo()){
                                mp4Download.startVideoAudioSync()
                                mp4Download.startRecord(avPacket.payload, true,avPacket.avFormat,avPacket.aviFrame,avPacket.timestamp,did)
                            }
                        }
                    }
                    if (avPacket.source == 6) {
                        // Each source-6 packet launches its own delayed stop, and the save reads
                        // cloudSaveDir and cloudFileName only when the delay ends.
                        mScope.launch {
                            //延时10秒后停止录制
                            delay(10000)
                            val videoPath = mp4Download.stopRecord()
                            // An empty path from stopRecord skips saving; copyTo with overwrite
                            // false throws FileAlreadyExistsException if the target file already
                            // exists.
                            if( videoPath.isNotEmpty()){
                                if(isShareAction) {
                                    File(videoPath).copyTo(File(cloudSaveDir, cloudFileName),false)
                                }else{
                                    saveVideo(File(videoPath),context,cloudSaveDir,cloudFileName)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the property stops packets from reaching mp4Download once the view is detached.
        IpcConfigHelper.INSTANCE.cloudAllDataListener = null
    }
}
