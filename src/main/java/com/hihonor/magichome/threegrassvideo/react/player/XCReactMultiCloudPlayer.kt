/*
 * Plays an alert's cloud recordings as one continuous stream and can save them as one MP4.
 * cloudVideoPlay fetches the list of recorded files for the alert window into fileInfo and starts
 * playing the first one through IpcConfigHelper. checkAVData, fed with incoming packets, queues
 * the next file near the end of the current one and reports completion. avDownload fetches packets
 * file by file through the listener installed while the view is attached, writes them into
 * mp4Download, and waits on muxerChannel to finish the file. alertInfo must be set by
 * cloudVideoPlay before seeking, downloading or any duration call, because those all read it.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import clouds.CSFileByEvent.FileInfo

import com.google.gson.Gson
import com.net.api.RpcApi
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RpcManager
import com.xc.august.ipc.CloudFileFormat
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

class XCReactMultiCloudPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : XCReactBasePlayer(context, attrs) {
    override fun tag(): String {
        return "XCReactMultiCloudPlayer"
    }

    /**
     * Parsed from the alert JSON in cloudVideoPlay and read by getTotalDurMill, playEndMs and
     * downloadFile; because it is lateinit, reading it earlier throws.
     */
    lateinit var alertInfo: XCMultiAlertInfo
    /**
     * The file whose packets are playing now.
     */
    private var currentFileInfo: FileInfo? = null
    /**
     * The next file, already handed to filePlayChannelNext but not yet reached; while it is
     * non-null, checkPlayNext does not queue again.
     */
    private var preFileInfo: FileInfo? = null
    /**
     * Set by playWithFileInfo from playEndMs; a source-5 packet at or after it means the whole
     * window has played.
     */
    private var endTimems: Long = 0L
    /**
     * Files for the alert window in the order the server returned them; a file's index here is how
     * both playback and download find the file that follows it.
     */
    private val fileInfo: MutableList<FileInfo> = mutableListOf()
    private val gson = Gson()

    /**
     * Built from the same alert JSON as alertInfo and holds the credentials used for the file
     * query and the AES key.
     */
    lateinit var loginInfo: XCLoginInfo

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Installed only while attached and cleared on detach, so packets arriving after detach
        // are not handled here.
        IpcConfigHelper.INSTANCE.cloudAllDataListener = object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                Log.e(
                    tag(),
                    "download avFormat:" + avPacket.avFormat + " - source:" + avPacket.source + " - ts:${avPacket.timestamp}"
                )
                if (avPacket.source == 4 || avPacket.source == 6) {
                    // Frames from channels other than the one passed to avDownload are ignored.
                    if (avPacket.source == 4 && avPacket.avChannel == downShareChannel) {
                        // Recording begins at the first video packet; audio that arrives before it
                        // is dropped, so the MP4 starts on video.
                        if (mp4Download.record) {
                            if (avPacket.isVideo()) {
                                mp4Download.writeVideoData(
                                    avPacket.payload, avPacket.aviFrame, avPacket.timestamp
                                )
                            } else mp4Download.writeAudioData(
                                avPacket.payload, avPacket.timestamp
                            )
                        } else {
                            if (avPacket.isVideo()) {
                                mp4Download.startVideoAudioSync()
                                mp4Download.startRecord(
                                    avPacket.payload,
                                    true,
                                    avPacket.avFormat,
                                    avPacket.aviFrame,
                                    avPacket.timestamp,
                                    did
                                )
                            }
                        }
                    }
                    // Source 6 triggers the next-file check off the main thread. False means the
                    // end was reached or no file is left, so true is emitted and the avDownload
                    // collector finishes the MP4. True means the next file's download has started.
                    if (avPacket.source == 6) {
                        mScope.launch {
                            withContext(Dispatchers.IO) {
                                if (!checkDownload(avPacket.timestamp)) {
                                    muxerChannel.emit(true)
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
        IpcConfigHelper.INSTANCE.cloudAllDataListener = null
    }

    override fun releasePlayer() {
        // Cancelling dlJob stops the muxer collector before the base player is released.
        dlJob?.cancel()
        super.releasePlayer()
    }

    override fun cloudAudioPause() {
        // Only the flag changes; nothing is sent to IpcConfigHelper.
        hasAudio = false
    }

    override fun cloudAudioPlay() {
        hasAudio = true
    }

    override fun cloudPlaySpeed(speed: Int): Boolean {
        IpcConfigHelper.INSTANCE.playSpeed(speed)
        return true
    }

    override fun cloudSeekTo(
        alertJson: String, channel: Int, startTime: Long, result: (Int) -> Unit
    ) {
        // Thread 2 is stopped before the stream stops; playWithFileInfo starts it again.
        IpcConfigHelper.INSTANCE.stopThread(2)
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    IpcConfigHelper.INSTANCE.cloudStop()
                    // Returns the first file whose inclusive range holds startTime. For files
                    // 0..9999 and 10000..19999, a startTime of 10000 picks the second file.
                    var cfInfo = fileInfo.firstOrNull {
                        Log.e(tag(), "startTime:$startTime file ${it.startTimems} - ${it.endTimems}")
                        startTime in it.startTimems..it.endTimems
                    }
                    // When there is only one file, a time outside its range still seeks into that
                    // file.
                    if (cfInfo == null && fileInfo.size == 1) {
                        cfInfo = fileInfo.first()
                    }
                    if (cfInfo != null) {
                        // A time before the chosen file's start is clamped to that start.
                        val vp = if (startTime < cfInfo.startTimems) {
                            cfInfo.startTimems
                        } else {
                            startTime
                        }
                        playWithFileInfo(cfInfo, vp)
                    } else {
                        Log.e(tag(), "cloudSeekTo info nil")
                    }
                }
            }.onSuccess {
                outImage = true
                result(0)
            }.onFailure {
                it.printStackTrace()
                // Any exception thrown by the stop, the search or filePlayChannel is reported as
                // -4.
                result(-4)
            }
        }
    }

    /**
     * Has no replay, so a value emitted while no collector is active is lost; avDownload's
     * collector is the only reader shown.
     */
    val muxerChannel = MutableSharedFlow<Boolean>()

    override fun cloudVideoPause(channel: Int): Boolean {
        return try {
            IpcConfigHelper.INSTANCE.run {
                stopThread(2)
                cloudsPause()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Queues at most one next file per current file, within 5 seconds of its end. With endTimems
     * 60000, a timestamp of 55500 gives 4500 ≤ 5000 and queues the next file, while 54000 gives
     * 6000 and does nothing. Returns false when the file is not near its end yet or is the last
     * one.
     */
    private fun checkPlayNext(timestamp: Long): Boolean {
        currentFileInfo?.let {
            if ((it.endTimems - timestamp) <= 5_000L && preFileInfo == null) {
                val nextIndex = fileInfo.indexOf(it)
                if (nextIndex + 1 < fileInfo.size) {
                    val pinfo = fileInfo[nextIndex + 1]
                    preFileInfo = pinfo
                    IpcConfigHelper.INSTANCE.filePlayChannelNext(pinfo.toByteArray(), 0L)
                    Log.e(tag(), "播放下一个")
                    return true
                }
            }
        }
        return false
    }

    override fun checkAVData(avPacket: AVPacket) {
        // A source-5 packet before endTimems still ends playback if no next file can be queued.
        if (avPacket.source == 5) {
            if (avPacket.timestamp >= endTimems) {
                listener?.videoPlayComplete(did, src)
            } else {
                val isPlayNext = checkPlayNext(avPacket.timestamp)
                if (!isPlayNext) {
                    listener?.videoPlayComplete(did, src)
                }
            }
        }
        // preFileInfo is promoted before checkPlayNext runs, so the 5-second test is measured
        // against the new current file, with preFileInfo cleared again.
        if (avPacket.source == 3) {
            preFileInfo?.let {
                if (avPacket.timestamp >= it.startTimems) {
                    Log.e(
                        tag(), "变更当前播放文件 preFileInfo:" + it.endTimems + " currentFileInfo:" + currentFileInfo?.endTimems
                    )
                    currentFileInfo = preFileInfo
                    preFileInfo = null
                }
            }
            checkPlayNext(avPacket.timestamp)
        }
    }

    /**
     * 检查下一个文件
     */
    internal fun checkDownload(timestamp: Long): Boolean {
        // Downloading stops once the timestamp reaches the earlier of the alert end and the last
        // file end.
        if (timestamp >= playEndMs()) {
            Log.e(tag(), "下载完成")
            return false
        }
        // dlFileInfo is set by downloadFile, so a download must already have started. If the file
        // is not in the list, indexOf returns -1 and nextIndex becomes 0.
        val nextIndex = fileInfo.indexOf(dlFileInfo!!) + 1
        if (nextIndex < fileInfo.size) {
            val pinfo = fileInfo[nextIndex]
            Log.e(tag(), "下载下一个文件")
            downloadFile(pinfo)
            return true
        } else {
            Log.e(tag(), "下载完成 ts:$timestamp")
        }
        return false
    }

    override fun cloudVideoPlay(
        alertJson: String, channel: Int, startTime: Long, result: (Int) -> Unit
    ) {
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The same JSON is parsed twice, once per target type.
                    alertInfo = gson.fromJson(alertJson, XCMultiAlertInfo::class.java)
                    Log.e(tag(), "cloudVideoPlay1 ${alertInfo.timestamp} ${alertInfo.videoDuration}")
                    loginInfo = gson.fromJson(alertJson, XCLoginInfo::class.java)
                    Log.e(tag(), "cloudVideoPlay2")
                    // The RPC client and gateway are configured before the file query that depends
                    // on them.
                    RpcApi.setClient(loginInfo.clientID, loginInfo.clientSecKey)
                    RpcApi.setApiWay(
                        loginInfo.apigw, context
                    )
                    var tstart = alertInfo.timestamp
                    val tend = alertInfo.getEndTimeMiMill()
                    // Clearing first makes a repeated play replace the old list rather than extend
                    // it.
                    fileInfo.clear()
                    // Pages of 15 are requested. After a full page, the next query starts 1 ms
                    // after that page's last file end, so a page ending at 90000 continues from
                    // 90001. A shorter page, or a cancelled scope, ends the loop.
                    do {
                        val csFileByEvent = RpcManager.getInstance().csFileByEvent(
                            loginInfo.accessToken,
                            did,
                            0,
                            tstart,
                            tend,
                            15,
                            object : OnHeaderRespListener {
                                override fun onHeadResp(p0: Int) {
                                    Log.e(tag(), "csFileByEvent code:$p0")
                                }
                            })
                        csFileByEvent.filesList.map { file -> Log.e(tag(), "file url: ${file.url}") }
                        fileInfo.addAll(csFileByEvent.filesList)
                        if (csFileByEvent.filesList.isNotEmpty()) tstart =
                            csFileByEvent.filesList.last().endTimems + 1L
                    } while (csFileByEvent.filesList.size >= 15 && mScope.isActive)
                    Log.e(tag(), "fileInfo total: ${fileInfo.size}")
                    // The device id and key are set before playback starts.
                    IpcConfigHelper.INSTANCE.setDidAndKey(did, loginInfo.aesKey)
                    val info = fileInfo.firstOrNull()
                    // Playback always starts at the first file and the alert timestamp; an empty
                    // list yields null, which is reported as -4.
                    playWithFileInfo(info, alertInfo.timestamp)
                }
            }
                .onSuccess {
                    if (it == null) {
                        result(-4)
                    } else {
                        listener?.localVideoProgress(0, getTotalDurMill().toInt())
                        initDecode(it.videoFormat)
                        startAudioPlayer(
                            it.audioFormat, it.rate, it.track, it.bit, 3
                        )
                        recordInitFps(findFps(it, channel))
                        outImage = true
                        IpcConfigHelper.INSTANCE.startThread(2)
                        result(0)
                    }
                }
                .onFailure {
                    Log.e(tag(), "cloud videoPlay error: $it")
                    it.printStackTrace()
                    result(-4)
                }
        }
    }

    /**
     * With an alert start of 1000, an alert end of 61000 and a last file end of 50000, the result
     * is 49000. If the files end before the alert starts, it is clamped to 0. With no files,
     * fileEndMs is -1 and the full alert span of 60000 is returned.
     */
    private fun getTotalDurMill(): Long {
        val end = alertInfo.getEndTimeMiMill()
        val fend = fileEndMs()
        if (fend > 0L) {
            return max(min(end, fend) - alertInfo.timestamp, 0L)
        }
        return end - alertInfo.timestamp
    }

    override fun cloudVideoResume(channel: Int): Boolean {
        return try {
            IpcConfigHelper.INSTANCE.run {
                cloudsContinue()
                startThread(2)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun cloudVideoStop(channel: Int): Boolean {
        return try {
            IpcConfigHelper.INSTANCE.run {
                stopThread(2)
                cloudStop()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun avDownload(
        alertJson: String,
        channel: Int,
        saveDir: String,
        fileName: String,
        result: (Int) -> Unit
    ) {
        // These fields are read later by the packet listener and by the collector below.
        downShareChannel = channel
        isShareAction = false
        cloudSaveDir = saveDir
        cloudFileName = fileName
        // Any earlier download is cancelled, so only one collector and one recording run at a
        // time.
        dlJob?.cancel()
        dlJob = mScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // Only the first file is requested here; each later file is requested by
                    // checkDownload when a source-6 packet arrives. With an empty list, nothing is
                    // downloaded and the collector waits until it is cancelled.
                    if (fileInfo.isNotEmpty()) {
                        val format = downloadFile(fileInfo.first())
                        mp4Download.initParams(format.audioFormat, format.rate, format.track)
                        mp4Download.initFps(findFps(format, channel))
                    }
                    // collectLatest cancels a block that is still running when a new value
                    // arrives.
                    muxerChannel.collectLatest {
                        if (!it) return@collectLatest
                        var waitFlush = true
                        // Polls every 5 ms until mp4Download's queue is empty, so the MP4 is not
                        // closed while frames are still pending.
                        while (isActive && waitFlush) {
                            if (mp4Download.queueCount() > 0) {
                                delay(5L)
                            } else {
                                waitFlush = false
                            }
                        }
                        if (!isActive || waitFlush) return@collectLatest
                        // The end time is the first video timestamp plus the total duration: a
                        // first frame at 1000 with 49000 ms of footage flushes to 50000.
                        val stsmp = mp4Download.videoFirstTime()
                        val time = getTotalDurMill() + stsmp
                        mp4Download.flush(time)
                        val path = mp4Download.stopRecord()
                        if (path.isNotEmpty()) {
                            // isShareAction was set to false at the start of this method, so this
                            // branch depends on it being changed elsewhere.
                            if (isShareAction) {
                                File(path).copyTo(target = File(cloudSaveDir, cloudFileName))
                            } else {
                                saveVideo(File(path), context, cloudSaveDir, cloudFileName)
                            }
                            withContext(Dispatchers.Main) {
                                result(0)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                result(-5)
                            }
                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        result(-5)
                    }
                }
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
        // Sharing is not supported by this player and always reports -5.
        result(-5)
    }

    private var dlJob: Job? = null
    private var dlFileInfo: FileInfo? = null
    private fun fileEndMs(): Long {
        // Returns the latest file end, or -1 when the list is empty.
        return fileInfo.map { it.endTimems }.fold(-1L) { latest, end -> if (end > latest) end else latest }
    }

    private fun playEndMs(): Long {
        // The end of playback is the earlier of the alert end and the last file end; with no files
        // this is -1.
        return min(alertInfo.getEndTimeMiMill(), fileEndMs())
    }

    internal fun findFps(format: CloudFileFormat, channel: Int): Int {
        // Returns -1 when chansFps is null or has no entry for the channel.
        val ret = format.chansFps?.firstOrNull {
            it.chanNum == channel
        }?.fps ?: -1
        if (ret == -1) Log.e(tag(), "未找到channel: $channel 对应的fps")
        return ret
    }

    internal fun downloadFile(fileInfo: FileInfo): CloudFileFormat {
        // Recording the file here is what lets checkDownload find the next one. Every file is
        // requested with the same window, from the alert timestamp to playEndMs.
        dlFileInfo = fileInfo
        return IpcConfigHelper.INSTANCE.getAllAVPacketByFile(
            fileInfo.toByteArray(), alertInfo.timestamp, playEndMs()
        )
    }

    @Throws(Exception::class)
    internal fun playWithFileInfo(info: FileInfo?, startSeconds: Long): CloudFileFormat? {
        if (info == null) return null
        // Any queued next file is forgotten, because playback restarts from this file.
        preFileInfo = null
        currentFileInfo = info
        endTimems = playEndMs()
        IpcConfigHelper.INSTANCE.run {
            startThread(2)
            // Returns the format from filePlayChannel, which cloudVideoPlay uses to set up the
            // decoder, the audio player and the fps.
            return filePlayChannel(info.toByteArray(), startSeconds, endTimems, 0L)
        }
    }
}
