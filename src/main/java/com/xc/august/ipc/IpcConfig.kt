/*
 * Wraps an SDK Config, a connection cache and an optional message-queue client from the user
 * package, and registers one XCSdkCB object whose callbacks decode JSON into beans and forward
 * them to listeners on IpcConfigHelper.INSTANCE. init has to run first, because almost every
 * operation goes through the nullable config; release stops the queue client, closes connections
 * and deinitialises the config. Audio and video packets arrive on the SDK callback thread and are
 * put into two blocking queues. startThread launches two coroutines that drain those queues,
 * pacing video by frame timestamps and dropping stale audio backlog. The shared play flag gates
 * both the enqueueing and the consumer loops.
 */
package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCDPData
import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.ipc.bean.XCPush

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import user.CallAVPacket
import user.CallFilePacket
import user.Config
import user.ConnCache
import user.PPMQClient
import user.User
import user.XCSdkCB
import user.Xcdp

class IpcConfig {
    /**
     * Created in init from config and started there; natDetect and fastNatDetect hand it to User
     * together with config.
     */
    var cache: ConnCache? = null

    var config: Config? = null
    private var play: Boolean = false
    /**
     * Video packets from audioVideoCB, drained by the first coroutine of startThread; no capacity
     * is given, so put does not wait for the consumer.
     */
    val queue = LinkedBlockingQueue<CallAVPacket>()
    /**
     * Non-video packets from audioVideoCB, drained by the audio coroutine, which discards the
     * whole backlog when it stays large.
     */
    val audioQueue = LinkedBlockingQueue<CallAVPacket>()
    /**
     * Set true at the end of init and false in release; isInit needs both this and a non-null
     * config.
     */
    private var initConfig: Boolean = false
    private var job: Job? = null
    /**
     * SupervisorJob keeps a failure in one consumer coroutine from cancelling the other; after
     * cancel() the scope stays cancelled and later launches never run their bodies.
     */
    val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var ppmq: PPMQClient? = null
    private var usePpmq: Boolean = true
    private var audioJob: Job? = null
    /**
     * Kept so that restartPpmq and setUserPass can apply the same value to every new queue client.
     */
    private var hwStr: String = ""
    private var nowPass: String = ""
    private var seq = 0
    private val gson = Gson()

    /**
     * Set through setFps; the video loop uses fps / 3 both as the buffering threshold and as the
     * backlog allowance in its delay formula.
     */
    var fps = 0
        private set

    /**
     * Number of queued video packets the video loop waits for while buffering is enabled.
     */
    private var cacheMinLength = 0

    /**
     * Enables both the initial buffering wait and the timestamp-based delays in the video loop.
     */
    private var cacheBufferFlag = false


    companion object {
        /**
         * Lives in the companion, so every instance shares it; startThread(level) records it, and
         * stopThread(level) compares against it.
         */
        var threadLevel = 0
    }

    /**
     * Turned on only by setLogcat and never turned off; it guards the verbose logging in the
     * callbacks and in the loops.
     */
    private var log = false

    private val xcDP = Xcdp()

    fun closeByDid(did: String) {
        config?.closeByDid(did)
    }

    /**
     * The SDK calls these methods; each forwards to its listener only when one is set, and the
     * methods that return a value give back JSON, or "{}" when there is no listener.
     */
    private val xcsdkcbb =
        object : XCSdkCB {

            override fun fileRecvRateCB(did: String, received: Long, total: Long) {
                if (log) {
                    Log.e("XCLink", "fileRecvRateCB p0:$did p1:$received p2:$total")
                }
                IpcConfigHelper.INSTANCE.fileReceiveListener?.fileReceiveRateCallback(did,received,total)
            }

            // The raw JSON reaches connPpiotSrcListener before parsing; the parsed PpiotCmdExec
            // goes to connPpiotListener, and its result is serialised back, with "{}" when that
            // listener is absent or returns null.
            override fun connPpiotCmdCB(did: String, reqJson: String): String {
                if (log) {
                    Log.e("XCLink", "connPpiotCmdCB did:$did reqJson:$reqJson")
                }

                IpcConfigHelper.INSTANCE.connPpiotSrcListener?.cmdCallback(did,reqJson)

                val fromJson = gson.fromJson(reqJson, PpiotCmdExec::class.java)
                return if (IpcConfigHelper.INSTANCE.connPpiotListener != null) {
                    val connPpiotCallback =
                        IpcConfigHelper.INSTANCE.connPpiotListener?.cmdCallback(did, fromJson)
                    if (connPpiotCallback != null) {
                        return gson.toJson(connPpiotCallback)
                    } else "{}"
                } else "{}"

            }

            override fun fileCB(did: String, cp: CallFilePacket) {
                if (log) {
                    Log.e("XCLink", "fileCB did:$did cp:${cp.payload}")
                }
                IpcConfigHelper.INSTANCE.fileListener?.fileCallback(did,cp.fileID,cp.offset,cp.payload)
            }

            // Packets whose source is 4 or 6 ignore the play flag and both queues and go straight
            // to cloudAllDataListener as copies; every other packet is dropped while playback is
            // stopped.
            override fun audioVideoCB(did: String, packet: CallAVPacket) {
                if (packet.source == 4 || packet.source == 6) {
                    if (log) {
                        Log.e(
                            "XCLink",
                            "src = ${packet.source} avFormat:" + packet.avFormat + " timestamp:" + packet.timestamp + " play:$play size ${packet.payload?.size}"
                        )
                    }
                    IpcConfigHelper.INSTANCE.cloudAllDataListener?.avCallback(AVPacket.copy(packet))
                    return
                }
                if (!play) return
                val payload = packet.payload

                // A packet with a null payload is queued only when its source is 5.
                if (payload != null || packet.source == 5) {
                    // formats 1, 2, 4 and 10 are video, everything else goes to the audio queue
                    when (packet.avFormat) {
                        1, 2, 4, 10 -> {
                            if (log) {
                                Log.e(
                                    "XCLink",
                                    "audioVideoCB video time = ${packet.timestamp}, diff = ${(System.currentTimeMillis() - (if (packet.timestamp > 99999999999999L) packet.timestamp / 10000 else packet.timestamp))},is i = ${packet.aviFrame == 1},seq = ${packet.avSeq} fileId = ${packet.fileID}" +
                                            " source = ${packet.source} channel = ${packet.avChannel} size = ${packet.payload?.size}"
                                )
                            }
                            queue.put(packet)
                        }
                        else -> {
                            if (log) {
                                Log.e(
                                    "XCLink",
                                    "audioVideoCB audio time = " + packet.timestamp + ", diff = " + (System.currentTimeMillis() - (if (packet.timestamp > 99999999999999L) packet.timestamp / 10000 else packet.timestamp)) + " seq = " + packet.avSeq + " fileId = " + packet.fileID
                                )
                            }
                            audioQueue.put(packet)
                        }
                    }

                }
            }

            // Unlike connPpiotCmdCB, a null result from the listener is passed to gson.toJson,
            // which produces "null" rather than "{}".
            override fun customerCmdCB(did: String, reqCmd: String): String {
                if (log) {
                    Log.e("XCLink", "customerCmdCB did:$did reqCmd:$reqCmd")
                }
                val fromJson = gson.fromJson(reqCmd, XCCustom::class.java)
                return if (IpcConfigHelper.INSTANCE.cmdListener != null) {
                    val cmdCallback = IpcConfigHelper.INSTANCE.cmdListener?.cmdCallback(fromJson)
                    gson.toJson(cmdCallback)
                } else "{}"
            }

            override fun customerCB(did: String, body: ByteArray) {
                if (log) {
                    Log.e("XCLink", "customerCB did:$did body:$body")
                }
                IpcConfigHelper.INSTANCE.customerListener?.customerCallback(did,body)
            }

            // Push commands return nothing to the SDK; the JSON is parsed into XCPush before it is
            // forwarded.
            override fun ppiotCmdCB(cmd: String) {
                if (log) {
                    Log.e("XCLink", "ppiotCmdCB cmd:$cmd")
                }
                val fromJson = gson.fromJson(cmd, XCPush::class.java)
                IpcConfigHelper.INSTANCE.pushListener?.pushCallback(fromJson)
            }

            override fun firewareRateCB(did: String, channel: Int, rate: Int) {
                IpcConfigHelper.INSTANCE.firmwareRateListener?.rateCallback(did,channel, rate)
            }

            override fun storageFormatRateCB(did: String, channel: Int, rate: Int) {
                IpcConfigHelper.INSTANCE.storageRateListener?.rateCallback(did,channel, rate)
            }
        }


    /**
     * The early return keeps the player to a single pair of consumer coroutines; startThread must
     * be called again after stopThread to resume.
     */
    fun startThread() {
        if (play) return
        play = true
        seq = 0
        // For each channel, timeMap holds the wall-clock time of the last frame delivered and
        // timeMap1 holds that frame's stream timestamp.
        job = mScope.launch {
            var fpsTime: Long
            var runtimeTime: Long
            val timeMap = HashMap<Int, Long>()
            val timeMap1 = HashMap<Int, Long>()
            while (play && isActive) {
                if (cacheBufferFlag) {
                    // Example: at fps 15 the loop waits until 5 packets are queued, checking every
                    // 66 ms. Because the threshold then drops to 1, it waits again only after the
                    // queue drains, and at that point it is raised back to fps / 3.
                    while (queue.size < cacheMinLength && play) {
                        if (log) {
                            Log.e("XCLink", "缓存数据 queue size " + queue.size + " " + play)
                        }
                        cacheMinLength = fps / 3
                        // setFps sets cacheBufferFlag only when fps > 0, so this division does not
                        // see zero through that path.
                        delay(1000L / fps)
                    }

                    cacheMinLength = 1
                }

                // When the queue drains, every channel's times are reset to 0, so the first frame
                // after a gap is delivered without any delay.
                if (queue.isEmpty()) {
                    for (temp in timeMap.keys) {
                        timeMap[temp] = 0L
                    }
                    for (temp in timeMap1.keys) {
                        timeMap1[temp] = 0L
                    }
                    delay(10)
                } else {
                    // poll can return null if stopThread clears the queue between the isEmpty
                    // check and this line.
                    val callAVPacket = queue.poll() ?: continue
                    val aVChannel = callAVPacket.avChannel
                    //上一帧起始时间戳
                    val lastTime = timeMap1[aVChannel] ?: 0L
                    // The first frame of a channel, or the first after a reset, only records its
                    // timestamp and is not paced.
                    if (lastTime == 0L) {
                        timeMap1[aVChannel] = callAVPacket.timestamp
                    } else {
                        val nowTime = System.currentTimeMillis()
                        //上一帧时间
                        val aNTime = timeMap[aVChannel] ?: 0L
                        //处理已用时间
                        runtimeTime = nowTime - aNTime
                        val timeMs = callAVPacket.timestamp
                        // fpsTime is normally the stream-timestamp gap to the previous frame of
                        // the same channel; for timestamps above 99999999999999 and below
                        // AVPacket.MAX_TIME_MS_RTC, timeMs % 10000 is used instead.
                        fpsTime = if (timeMs > 99999999999999L &&
                            timeMs < AVPacket.MAX_TIME_MS_RTC
                        ) timeMs % 10000 else timeMs - lastTime
                        // Example: at fps 15, a gap of 66 ms, 20 ms already elapsed and 8 queued
                        // packets, the allowance is 5, errorLength is 3 and the delay is 43 ms; a
                        // longer backlog shortens the wait so playback catches up.
                        val errorLength = queue.size - (fps / 3)
                        val delayTime = fpsTime - runtimeTime - errorLength
                        if (log) {
                            Log.e(
                                "XCLink",
                                "channel $aVChannel runtimeTime $runtimeTime fpsTime $fpsTime delayTime $delayTime  MAX_TIME_MS_RTC ${AVPacket.MAX_TIME_MS_RTC}"
                            )
                        }
                        // A delay of zero or less, or of 600 ms or more (such as a timestamp
                        // jump), delivers the frame at once.
                        if (cacheBufferFlag && delayTime in 1..599) {
                            delay(delayTime)
                        }
                    }
                    timeMap[aVChannel] = System.currentTimeMillis()
                    timeMap1[aVChannel] = callAVPacket.timestamp
                    // The listener gets a copy made by AVPacket.copy instead of the SDK's
                    // CallAVPacket.
                    val packet = AVPacket.copy(callAVPacket)
                    if (log) {
                        Log.e("XCLink", "queue size " + queue.size + " seq " + packet.avSeq)
                    }
                    IpcConfigHelper.INSTANCE.avListener?.avCallback(packet)
                }
            }
        }

        // Audio is not paced: packets go out as fast as the listener takes them, and the loop
        // sleeps 20 ms when the queue is empty.
        audioJob = mScope.launch {
            var timer = 0L
            while (play && isActive) {
                if (!audioQueue.isEmpty()) {
                    // The timer starts when the backlog first reaches 10 and resets whenever it
                    // falls below 10. If the backlog stays at 10 or more for over 3 s, everything
                    // queued is discarded, and the poll below then finds nothing.
                    if (audioQueue.size >= 10) {
                        if (timer == 0L) {
                            timer = System.currentTimeMillis()
                        } else {
                            if (System.currentTimeMillis() - timer > 3000) {
                                while (audioQueue.size > 0) {
                                    Log.e("XCLink", "audio packet loss " + audioQueue.size)
                                    audioQueue.poll()
                                }
                                timer = 0
                            }
                        }
                    } else {
                        timer = 0
                    }

                    audioQueue.poll()?.let {
                        val avPacket = AVPacket.copy(it)
                        IpcConfigHelper.INSTANCE.avListener?.avCallback(avPacket)
                    }
                } else delay(20)
            }
        }
    }

    /**
     * Level 0 always stops; any other level stops only if it matches the level recorded by the
     * last startThread(level).
     */
    @Synchronized
    fun stopThread(level: Int) {
        if (level == 0) {
            stopThread()
        } else if (level == threadLevel) {
            stopThread()
        } else {
            Log.e("XCLink", "stopThread fail start_level $threadLevel stop_level $level")
        }
    }

    /**
     * Runs closeByDidAsy on the io scheduler and delivers its single Unit to sub on the main
     * thread.
     */
    fun closeByDid(did: String, sub: DisposableSubscriber<Unit>) {
        closeByDidAsy(did)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun init(
        cid: String, cidkey: String, uid: String, pass: String, addr: Array<String>,
        iotgw: String, log: Boolean, usePpmq: Boolean = true,
    ) {
        // Passes an empty hwStr, so no hardware string is applied to the queue client.
        init(cid, cidkey, uid, pass, addr, iotgw, log, usePpmq, "")
    }

    fun init(
        cid: String, cidkey: String, uid: String, pass: String, addr: Array<String>,
        iotgw: String, log: Boolean, usePpmq: Boolean = true, hwStr: String,
    ) {
        this.nowPass = pass
        // list[1] needs a zone ID that contains "/". For example, "Europe/Berlin" passes through
        // unchanged, while "America/Argentina/Buenos_Aires" is cut to "America/Argentina".
        val id = TimeZone.getDefault().id
        val list = id.split("/")
        val instance = Calendar.getInstance()
        val dstOffset = instance.get(Calendar.DST_OFFSET)
        val zoneOffset = instance.get(Calendar.ZONE_OFFSET)
        config = User.newConfig(xcsdkcbb)
        config?.run {
            setUpnp(true)
            setClientID(cid, cidkey)
            setUserPass(uid, pass)
            setAVQueue(false)
            // The DST flag is true when the current DST offset is nonzero; the zone offset is
            // converted from milliseconds to minutes, for example 28800000 becomes 480.
            timeSet(dstOffset != 0, list[0] + "/" + list[1], zoneOffset / 1000 / 60)
            setFmtAvseq(false)
            for (temp in addr) addGlbsAddr(temp)
            setIotgwAddr(iotgw)
        }
        cache = User.newConnCache(config)
        this.usePpmq = usePpmq
        // The stored value is cleared first and replaced only when the queue client is used and
        // the new value is not empty.
        this.hwStr = ""
        Log.e("XCLink", "hwStr: $hwStr usePpmq: $usePpmq")
        if (usePpmq) {
            ppmq = User.newMQ(config)
            if (hwStr.isNotEmpty()) {
                this.hwStr = hwStr
                ppmq?.setHw(hwStr)
            }
            ppmq?.setStopCB { did, cmdJson ->
                IpcConfigHelper.INSTANCE.userIotgwStopListener?.stopCallback(did,cmdJson)
            }
            ppmq?.start()
        }
        // The connection cache is started after the optional queue client has been started.
        cache?.start()

        initConfig = true
    }

    /**
     * Synchronised on this instance, while threadLevel is shared by all instances.
     */
    @Synchronized
    fun startThread(level: Int) {
        threadLevel = level
        startThread()
    }

    /**
     * Queues are cleared after cancellation; packets that arrive afterwards are refused by
     * audioVideoCB because play is already false.
     */
    fun stopThread() {
        if (play) {
            play = false
            job?.cancel()
            queue.clear()
            audioJob?.cancel()
            audioQueue.clear()
        }
    }

    fun addDidSlat(did: String, salt: String) {
        config?.addDidSlat(did, salt)
    }

    @Throws(NullPointerException::class)
    fun autoDetectNetwork(): Boolean {
        return config?.autoDetectNetwork()
            ?: throw NullPointerException("IpcConfig, config is null")
    }

    fun cancel() {
        mScope.cancel()
    }

    fun checkInternet(): Boolean = config?.checkInternet() ?: false

    fun clearAudioQueue() {
        audioQueue.clear()
    }

    fun clearGlbAddr() {
        config?.clearGlbsAddr()
    }

    fun clearQueue() {
        clearVideoQueue()
        clearAudioQueue()
    }

    fun clearVideoQueue() {
        queue.clear()
    }

    fun closeAll() {
        config?.closeAll()
    }

    /**
     * Nothing happens until subscription; then the close runs on the subscribing thread and a
     * single Unit is emitted.
     */
    fun closeByDidAsy(did: String): Flowable<Unit> {
        return Flowable.create(
            {
                config?.closeByDid(did)
                it.onNext(Unit)
            }, BackpressureStrategy.BUFFER
        )
    }

    fun decodeDPData(dpTimems: Long, data: ByteArray): XCDPData {
        // Xcdp returns a JSON string, which is parsed into XCDPData.
        val decodeDPData = xcDP.decodeDPData(dpTimems, data)
        Log.e("XCLink", "decodeDPData: $decodeDPData")
        return gson.fromJson(decodeDPData, XCDPData::class.java)
    }

    /**
     * Commands with cid 2 or 4 are timetask commands, handled here and in
     * decodeDataPointTimetaskCmd; cid 1 or 3 go to the two data-point decoders; any other cid is
     * logged and gives null.
     */
    fun decodeDPTimetaskCmdsToByte(ppiotCmd: XCPush): ByteArray? {
        return if (ppiotCmd.cid == 2 || ppiotCmd.cid == 4) {
            xcDP.decodeDPTimetaskCmdsToByte(ppiotCmd.cid, ppiotCmd.pbsByte())
        } else {
            Log.e("XCLink", "decodeDataPointCmd cid(${ppiotCmd.cid}) not match 2 or 4")
            null
        }
    }

    fun decodeDataPointCmd(ppiotCmd: XCPush): String? {
        return if (ppiotCmd.cid == 1 || ppiotCmd.cid == 3) {
            xcDP.decodeDataPointCmd(ppiotCmd.cid, ppiotCmd.pbsByte())
        } else {
            Log.e("XCLink", "decodeDataPointCmd cid(${ppiotCmd.cid}) not match 1 or 3")
            null
        }
    }

    fun decodeDataPointCmdToByte(ppiotCmd: XCPush): ByteArray? {
        return if (ppiotCmd.cid == 1 || ppiotCmd.cid == 3) {
            xcDP.decodeDataPointCmdToByte(ppiotCmd.cid, ppiotCmd.pbsByte())
        } else {
            Log.e("XCLink", "decodeDataPointCmd cid(${ppiotCmd.cid}) not match 1 or 3")
            null
        }
    }

    fun decodeDataPointTimetaskCmd(ppiotCmd: XCPush): String? {
        return if (ppiotCmd.cid == 2 || ppiotCmd.cid == 4) {
            xcDP.decodeDPTimetaskCmds(ppiotCmd.cid, ppiotCmd.pbsByte())
        } else {
            Log.e("XCLink", "decodeDataPointCmd cid(${ppiotCmd.cid}) not match 2 or 4")
            null
        }
    }

    fun fastNatDetect(ssid: String, gateway: String, mac: String) {
        User.fastNatDetect(cache, config, ssid, gateway, mac)
    }

    /**
     * Asynchronous form of getWifiConf: the lookup runs on the io scheduler and the result arrives
     * on the main thread.
     */
    fun geWifiConf(did: String, sub: DisposableSubscriber<XCDevWlan>) {
        Flowable.create(
            {
                val wifiConf = config?.getWifiConf(did)
                val ssid = wifiConf?.ssid ?: ""
                val pass = wifiConf?.pass ?: ""
                it.onNext(XCDevWlan(ssid, pass))
            }, BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun getModelCode(did: String) = config?.getModelCode(did) ?: ""

    fun getVer() = config?.ver ?: null

    fun getWifiConf(did: String): XCDevWlan {
        // A missing config, or a missing ssid or password, produces empty strings rather than
        // null.
        val wifiConf = config?.getWifiConf(did)
        val ssid = wifiConf?.ssid ?: ""
        val pass = wifiConf?.pass ?: ""
        return XCDevWlan(ssid, pass)
    }

    fun getWifiConfV2(did: String): Pair<String, String> {
        val wifiConf = config?.getWifiConfV2(did)
        val ssid = wifiConf?.ssid ?: ""
        val pass = wifiConf?.pass ?: ""
        return Pair(ssid, pass)
    }

    fun getWifiPassBySSID(ssid: String): String? {
        return config?.getWifiPassBySSID(ssid)
    }

    /**
     * The returned connection is discarded; the result only records whether getConn completed
     * without throwing.
     */
    fun isConnectByDid(did: String): Boolean {
        var connected = false
        try {
            // getConn throws when there is no connection for this device
            config?.getConn(did)
            connected = true
        } catch (e: Exception) {
        }
        return connected
    }

    fun isInit() = config != null && initConfig

    fun natDetect(ssid: String, gateway: String, mac: String) {
        User.natDetect(cache, config, ssid, gateway, mac)
    }

    /**
     * The queue client is stopped before connections close and the config is deinitialised; config
     * and cache keep their references, so isInit relies on initConfig being false.
     */
    fun release() {
        initConfig = false
        ppmq?.stop()
        config?.clearAllSlat()
        config?.closeAll()
        config?.deinit()
        ppmq = null
    }

    /**
     * Builds a new client only after stopPpmq or release has set ppmq to null, and only when init
     * enabled the queue client; it reapplies the stored hwStr and the stop callback.
     */
    fun restartPpmq() {
        if (ppmq == null) {
            if (config != null && usePpmq) {
                ppmq = User.newMQ(config)
                if (hwStr.isNotEmpty()) {
                    ppmq?.setHw(hwStr)
                }
                ppmq?.setStopCB { did, cmdJson ->
                    IpcConfigHelper.INSTANCE.userIotgwStopListener?.stopCallback(did,cmdJson)
                }
                ppmq?.start()
            }
        }

    }

    fun setCacheMinLength(cacheMinLength: Int) {
        this.cacheMinLength = cacheMinLength
    }

    /**
     * Passing the current value returns early without touching the buffering settings. setFps(15)
     * sets the threshold to 5, while setFps(0) or a negative value turns buffering and pacing off.
     */
    fun setFps(f: Int, cacheBufferFlag: Boolean = true) {
        if (this.fps == f) return
        this.fps = f
        if (f <= 0) {
            this.cacheMinLength = 0
            this.cacheBufferFlag = false
        } else {
            this.cacheBufferFlag = cacheBufferFlag
            this.cacheMinLength = f / 3
        }
    }

    fun setLogcat() {
        log = true
    }

    /**
     * Stops the queue client and closes all connections before switching credentials, then builds
     * a new queue client with the stored hwStr and stop callback so it runs with the new user.
     */
    fun setUserPass(uid: String, pass: String) {
        if (log) {
            Log.e("XCLink", "setUserPass 调用:$uid")
        }

        ppmq?.stop()
        if (log) {
            Log.e("XCLink", "ppmqStop 执行")
        }

        closeAll()
        if (log) {
            Log.e("XCLink", "closeAll 执行")
        }

        if (log) {
            try {
                Log.e("XCLink", "configInfo before:${config?.debugConfig()}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            this.nowPass = pass
        }

        config?.setUserPass(uid, pass)
        if (usePpmq) {
            ppmq = User.newMQ(config)

            if (log) {
                Log.e("XCLink", "newMQ 执行")
            }

            if (hwStr.isNotEmpty()) {
                ppmq?.setHw(hwStr)
                if (log) {
                    Log.e("XCLink", "hwStr:$hwStr")
                }
            }
            ppmq?.setStopCB { did, cmdJson ->
                IpcConfigHelper.INSTANCE.userIotgwStopListener?.stopCallback(did,cmdJson)
            }
            ppmq?.start()

            if (log) {
                Log.e("XCLink", "start")
            }
        }

    }

    /**
     * Setting ppmq to null is what lets restartPpmq create a new client.
     */
    fun stopPpmq() {
        ppmq?.stop()
        ppmq = null
    }
}
