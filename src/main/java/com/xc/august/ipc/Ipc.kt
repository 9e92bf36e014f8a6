/*
 * Wraps one device connection, an FTConn from the `user` package, behind a Kotlin API built in
 * three layers. Blocking methods call the connection and turn its JSON strings or SDK objects into
 * app beans with Gson. The `*Asy` methods wrap a blocking step in a one-shot Flowable. The
 * overloads that take a DisposableSubscriber subscribe that Flowable on the io scheduler and
 * deliver results on the Android main thread. All layers share the mutable `conn` field, which
 * connect, connectAsy, setConn or setNewIpc fill, and most of them dereference it with `!!`, so a
 * connection must exist before any other call. Connection callbacks from the SDK are forwarded to
 * whatever `connListener` holds when they fire.
 */
package com.xc.august.ipc

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.AttrSetReq
import com.xc.august.ipc.bean.DirList
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCChanState
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCConnInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCHistoryDayListResp
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.util.ThumMode
import user.AlarmInfo
import user.FTConn
import user.ThumInfo
import user.User
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCScreenshotInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoChanChange
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.util.Coding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import user.CallAVPacket
import user.PtzInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlin.Unit
import com.xc.august.ipc.bean.AppVideoInfo
import androidx.annotation.IntRange
import com.xc.august.ipc.bean.FileStartResp
import com.xc.august.ipc.bean.PpiotCmdExec
import android.util.Base64
import com.xc.august.ipc.util.FileEncryptLevel
import org.json.JSONObject

/**
 * Holds at most one connection at a time; several instances can share one FTConn through
 * setNewIpc, and the deprecated companion INSTANCE gives older callers one shared object.
 */
class Ipc {


    /**
     * Read at callback time by the lambdas passed to User.newFTConn, so replacing it through
     * setConnListener also redirects callbacks of a connection that already exists.
     */
    var connListener: XCConnectStateInterface? = null
        private set

    /**
     * Null until a connect variant or setConn runs; connectAsy's close callback sets it back to
     * null, after which every `conn!!` below throws NullPointerException until the next connect.
     */
    var conn: FTConn? = null
        private set

    /**
     * Default Gson shared by most conversions; a few async methods build their own `Gson()`
     * instead, which has the same default configuration, so the parsed result does not differ.
     */
    val gson: Gson = Gson()

    //获取报警(channel: 设备的通道id，即多路设备，选那一路摄像机，对门铃有效)
    fun alarmGet(channel: Int): XCAlarmInfo {
        // The second `!!` turns a null SDK result into a NullPointerException; the fields go into
        // the constructor in the order motion, sound, smoke, shadow, which must match
        // XCAlarmInfo's parameter order.
        return conn!!.alarmGet(channel)!!.let {
            XCAlarmInfo(it.motion, it.sound, it.smoke, it.shadow)
        }
    }

    fun alarmSet(channel: Int, alarm: XCAlarmInfo) {
        // A fresh SDK AlarmInfo is built for each call, so the bean is never handed to the SDK
        // itself; all four flags are copied, including any left at their defaults.
        conn!!.alarmSet(channel, AlarmInfo().apply {
            motion = alarm.motion
            shadow = alarm.shadow
            smoke = alarm.smoke
            sound = alarm.sound
        })
    }

    //暂停播放
    fun audioPause(channel: Int, sleep: Long = 300) {
        // The delay blocks the calling thread for `sleep` milliseconds (300 by default) before the
        // pause request, so calling this on the main thread stalls the UI; the subscriber overload
        // runs the delay on an io thread instead.
        Thread.sleep(sleep)
        conn!!.audioPause(channel)
    }

    //开始播放
    fun audioPlay(channel: Int, sleep: Long = 300): XCAudioInfo {
        // Same blocking delay as audioPause; a null SDK result throws at `!!`, otherwise the five
        // stream parameters are copied into XCAudioInfo without render or fps, unlike historyPlay.
        Thread.sleep(sleep)
        return conn!!.audioPlay(channel)!!.let {
            XCAudioInfo(it.code, it.codec, it.rate, it.bit, it.track)
        }
    }

    //（App端推流时使用）获取可用通道状态，用于检测该通道目前是否可用
    fun chanState(): XCChanState {
        val json = conn!!.chanState()
        // The TypeToken gives the same type as `XCChanState::class.java` because the bean is not
        // generic; Gson returns null for a null JSON string, which the declared type does not
        // show.
        val ret: XCChanState = gson.fromJson(json, object : TypeToken<XCChanState>() {}.type)
        return ret
    }

    fun configGet(channel: Int): XCConfigInfo {
        val json = conn!!.configGet(channel)
        return gson.fromJson(json, XCConfigInfo::class.java)
    }

    fun connInfo(): XCConnInfo {
        // Uses a safe call rather than `!!`, so with no connection the copy receives null instead
        // of this method throwing.
        return XCConnInfo.copy(conn?.connInfo)
    }

    //连接设备
    fun connect(did: String, wakeupTimeMs: Long, spec: Int = 0, local: Boolean = false) {
        // First tries to reuse a connection that the SDK config already holds for `did`; only if
        // that throws does it build and dial a new one, so wakeup time, spec and local apply only
        // to new connections.
        try {
            Log.e("msg", "connect- getConn start")
            // The elvis throw makes a missing SDK config take the same catch path as a failing
            // getConn, so an uninitialised SDK still ends in a fresh connection attempt.
            val config = IpcConfigHelper.INSTANCE.config?.config?.getConn(did)
                ?: throw Exception("ipc sdk not init")
            conn = config
            Log.e("msg", "connect- getConn complete")
        } catch (e: Exception) {
            Log.e("msg", "connect- getConn error: $e")
            // Config and cache may be null here, for example when the elvis above threw because
            // setup had not run; the callback closes over this Ipc, so it reaches the listener
            // current at callback time.
            conn = User.newFTConn(
                IpcConfigHelper.INSTANCE.config?.config,
                IpcConfigHelper.INSTANCE.config?.cache,
                did
            ) { s, s2 ->
                if (connListener != null) {
                    // The SDK calls back when the connection closes, with the did and the uid.
                    connListener?.connCallback(s2, s)
                }
            }
            // Only positive values are applied; the three-argument connect passes 0, so it never
            // sets a wakeup time and the connection keeps whatever the SDK uses by default.
            if (wakeupTimeMs > 0) {
                conn?.setWakeupMs(wakeupTimeMs)
            }
            Log.e("msg", "connect- dail start")
            // `local` selects dialing by device id on the LAN; otherwise dailSpec receives `spec`
            // widened to Long, e.g. the default 0 becomes 0L.
            if (local) {
                conn?.lanDailByDid()
            } else {
                conn?.dailSpec(spec.toLong())
            }
            Log.e("msg", "connect- dail complete")
        }
    }

    //自定义cmd
    fun customCmd(custom: XCCustom): XCCustom {
        // The bean goes out as JSON and the reply is parsed back into the same bean type, so
        // fields the device omits come back as Gson defaults.
        val json = conn!!.customCmd(gson.toJson(custom))
        return gson.fromJson(json, XCCustom::class.java)
    }

    //创建文件目录
    fun dirCreate(dirPath: String, dirName: String) {
        conn!!.dirCreate(dirPath, dirName)
    }

    //删除文件目录
    fun dirDel(dirPath: String, dirName: String) {
        conn!!.dirDel(dirPath, dirName)
    }

    //编辑文件目录
    fun dirEdit(dirPath: String, oldDirName: String, newDirName: String) {
        conn!!.dirEdit(dirPath, oldDirName, newDirName)
    }

    //文件目录列表
    fun dirList(dirPath: String, type: String, attr: String, page: Int, pageSize: Int): DirList {
        // Paging values are passed through unchanged; no range check is made here, so the meaning
        // of page 0 or a zero pageSize is left to the connection.
        val json = conn!!.dirList(dirPath, type, attr, page, pageSize)
        return gson.fromJson(json, DirList::class.java)
    }

    //断开连接
    fun disConnect() {
        // Closes the connection but leaves `conn` pointing at it; later calls reuse the closed
        // handle rather than failing with a NullPointerException.
        conn!!.close()
    }

    fun downSpeed(): Long {
        // Returns 0 when there is no connection or no connection info yet; the matching upSpeed
        // returns null in that case instead.
        return conn?.connInfo?.downSpeed ?: 0L
    }

    fun eventRecordGet(channel: Int): Int {
        return conn!!.eventRecordGet(channel)
    }

    fun eventRecordSet(channel: Int, duration: Int) {
        conn!!.eventRecordSet(channel, duration)
    }

    fun execBRAVEVIK(reqJson:String):String{
        return conn!!.execBRAVEVIK(reqJson)
    }

    /**
     * The integer from the SDK is logged and returned unchanged, so interpreting it as an id or a
     * status code is left to the caller.
     */
    fun fileAdd(req: FileAddReq): Int {
        val fileAdd = conn!!.fileAdd(gson.toJson(req))
        Log.e("fileAdd", "result: $fileAdd")
        return fileAdd
    }

    //文件属性设置
    fun fileAttrSet(req: AttrSetReq) {
        val json = gson.toJson(req)
        conn!!.fileAttrSet(json)
    }

    //删除文件，把fileIds list转成String再传入
    fun fileDel(filePath: String, fileIds: List<String>) {
        // Ids are strings here, so listOf("7", "9") becomes ["7","9"]; the async fileDel path
        // takes Longs and sends [7,9], so the two paths produce different JSON.
        val json = gson.toJson(fileIds)
        conn!!.fileDel(filePath, json)
    }

    //编辑文件名字
    fun fileEdit(dirPath: String, fileName: String, fileId: Long) {
        conn!!.fileEdit(dirPath, fileName, fileId)
    }

    //文件缩略图列表
    fun fileThumList(thumFid: Long, mode: ThumMode): ThumInfo {
        // Returns the raw SDK ThumInfo; the async variant fileThumListAsy converts it into
        // XCThumInfo and adds a base64 string of the body.
        return conn!!.fileThumList(thumFid, mode.type)
    }

    //门铃：固件更新通知
    fun firmwareNotify(channel: Int): Int {
        return conn!!.firmwareNotify(channel)
    }


    fun flipGet(channel: Int): Int {
        return conn!!.flipGet(channel)
    }


    fun flipSet(channel: Int, flip: Int) {
        return conn!!.flipSet(channel, flip)
    }

    //获取network信息
    fun getNetworkInfo(channel: Int): XCNetWorkInfo {
        // The JSON from the connection is parsed directly; a null string yields null from Gson
        // even though the declared return type is non-null.
        return gson.fromJson(conn!!.getNetworkInfo(channel), XCNetWorkInfo::class.java)
    }

    //历史录像:历史查询
    fun historyDayList(dayList: XCHistoryDayListReq): XCHistoryDayListResp {
        // Request and response both cross as JSON; the raw reply is logged before parsing, which
        // helps when the device sends fields the bean does not map.
        val json = conn!!.historyDayList(gson.toJson(dayList))
        Log.e("msg", "historyDayList $json")
        return gson.fromJson(json, XCHistoryDayListResp::class.java)
    }

    //历史录像:历史事件日历
    fun historyDays(channel: Int, year: Int, month: Int): XCHistoryDays {
        val json = conn!!.historyDays(channel, year, month)
        return gson.fromJson(json, XCHistoryDays::class.java)
    }

    //历史录像:历史事件删除
    fun historyDel(channel: Int, fids: LongArray) {
        // A LongArray serialises as a plain JSON array, e.g. longArrayOf(3, 5) becomes "[3,5]".
        conn!!.historyDel(channel, gson.toJson(fids))
    }

    //历史录像:暂停播放
    fun historyPause(channel: Int, fileID: Long) {
        conn!!.historyPause(channel, fileID)
    }

    //历史录像:定时录像计划获取
    fun historyPlanGet(channel: Int): XCHistoryPlan {
        val ret = conn!!.historyPlanGet(channel)
        Log.e("msg", "historyPlanGet $ret")
        return gson.fromJson(ret, XCHistoryPlan::class.java)
    }

    //历史录像:定时录像计划设置
    fun historyPlanSet(
        channel: Int,
        recordType: Int,
        enable: Boolean,
        tasks: Array<XCTimeTask>
    ) {
        // The task array is serialised to a JSON array and logged before being sent with the
        // record type and enable flag.
        val taskArray = gson.toJson(tasks)
        Log.e("msg", taskArray)
        conn!!.historyPlanSet(channel, recordType, enable, taskArray)
    }

    //历史录像:开始播放
    fun historyPlay(channel: Int, fileID: Long, startTime: Long): XCAudioInfo {
        // The `!!` throws on a null SDK result; render is copied too, and an fps of 0 is replaced
        // by 15, so fps 0 gives 15 while fps 25 stays 25.
        val info = conn!!.historyPlay(channel, fileID, startTime)!!
        Log.e("msg", "historyPlay $info")
        return XCAudioInfo(
            info.code,
            info.codec,
            info.rate,
            info.bit,
            info.track,
            info.render,
            if (info.fps != 0) info.fps else 15
        )
    }

    //历史录像:历史选择缩略图
    fun historyThumGet(channel: Int, thumID: Long): XCThumInfo {
        // When the SDK returns null, or a result without a body, every field of the returned
        // XCThumInfo except possibly the id is null instead of an exception being raised.
        val info = conn!!.historyThumGet(channel, thumID)
        val thumData = info?.thumBody
        var thumString: String? = null
        if (info != null && thumData != null) {
            // The raw bytes are kept as well as their text form from Encrypt.base64Encode, so the
            // bean carries the body twice.
            thumString = Encrypt.base64Encode(thumData)
        }
        return XCThumInfo(info?.thumFid, info?.thumBody, thumString)
    }

    //IO夜视模式_irCut
    fun irCutSet(channel: Int, mode: Int) {
        conn!!.irCutSet(channel, mode)
    }

    //irCutGet
    fun ircutGet(channel: Int): Int {
        // The method name is lower-case "ircut" while it calls irCutGet on the connection; the
        // async pair is ircutGetAsy.
        return conn!!.irCutGet(channel)
    }

    //获取ledGet(设备指示灯)
    fun ledGet(channel: Int): Int {
        return conn!!.ledGet(channel)
    }

    //设置led
    fun ledSet(channel: Int, mode: Int) {
        conn!!.ledSet(channel, mode)
    }


    //获取移动侦测MotionZone
    fun motionzoneGet(channel: Int): XCMotionZone {
        // The zone bean is parsed from the JSON string; motionzoneSet sends the same bean type
        // back, so a get, edit, set round trip keeps fields the UI does not touch.
        val get = conn!!.motionzoneGet(channel)
        return gson.fromJson(get, XCMotionZone::class.java)
    }

    //设置移动侦测MotionZone
    fun motionzoneSet(zone: XCMotionZone) {
        conn!!.motionzoneSet(gson.toJson(zone))
    }

    //消息推送设置 (门铃)
    fun notifyGet(channel: Int): XCTime? {
        // The nullable return type reflects that Gson yields null for a null or empty JSON string.
        val get = conn!!.notifyGet(channel)
        return gson.fromJson(get, XCTime::class.java)
    }

    fun notifySet(t: XCTime) {
        conn!!.notifySet(gson.toJson(t))
    }
    
    /**
     * The init block sits in the companion, so the native library "xc-jni" is loaded when Ipc
     * itself is first initialised, before any instance can call into FTConn.
     */
    companion object {
        @Deprecated(message = "兼容旧代码，不推荐使用")
        val INSTANCE : Ipc by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Ipc() }
        init {
            System.loadLibrary("xc-jni")
        }

        /**
         * Bridges chanStateAsy into an outer emitter one item at a time: onStart requests one
         * item, each onNext forwards the value and requests the next, and completion and errors
         * pass straight through.
         */
        private fun emitChanState(ipc: Ipc, emitter: FlowableEmitter<XCChanState?>) {
            // chanStateAsy has no scheduler of its own, so this subscription runs on whichever
            // thread the outer Flowable subscribed on, the io thread in the chanState overload.
            ipc.chanStateAsy()
                .subscribe(object : DisposableSubscriber<XCChanState?>() {
                    override fun onStart() {
                        request(1)
                    }

                    override fun onError(t: Throwable) {
                        emitter.onError(t)
                    }

                    override fun onNext(t: XCChanState?) {
                        emitter.onNext(t!!)
                        request(1)
                    }

                    override fun onComplete() {
                        emitter.onComplete()
                    }
                })
        }

        // Forwards each fetched cruise schedule and writes it back to the device.
        private fun emitTimedcruise(
            ipc: Ipc,
            channel: Int,
            emitter: FlowableEmitter<XCTimedcruise?>
        ) {
            ipc.timedcruiseGetAsy(channel)
                .subscribe(object : DisposableSubscriber<XCTimedcruise?>() {
                    override fun onError(t: Throwable) {
                        emitter.onError(t)
                    }

                    override fun onStart() {
                        request(1)
                    }

                    override fun onNext(t: XCTimedcruise?) {
                        emitter.onNext(t!!)
                        // The write result is only printed to standard output; a failed write does
                        // not reach the outer emitter, so the outer subscriber still gets the
                        // schedule and its completion.
                        ipc.timedcruiseSetAsy(t)
                            .subscribe(object : DisposableSubscriber<Unit>() {
                                override fun onError(t: Throwable?) {
                                    print("开启定时巡航失败")
                                }

                                override fun onStart() {
                                    request(1)
                                }

                                override fun onNext(t: Unit?) {
                                }

                                override fun onComplete() {
                                    print("开启定时巡航成功")
                                }

                            })
                        // The next item is requested right after the write-back is started,
                        // without waiting for that write to finish.
                        request(1)
                    }

                    override fun onComplete() {
                        emitter.onComplete()
                    }
                })
        }
    }

    fun pirGet(channel: Int): XCPir {
        // Parsed straight from the connection's JSON; pirSet takes only the inner Pir part and
        // wraps it with the channel again.
        val xc: XCPir = gson.fromJson(conn!!.pirGet(channel), XCPir::class.java)
        return xc
    }

    fun pirSet(channel: Int, xcPir: XCPir.Pir) {
        // The request is built by string concatenation around the serialised Pir, e.g. channel 1
        // gives {"channel":1,"pir":{...}} with the Pir's own JSON in place of the dots.
        val s = "{\"channel\":" + channel + ",\"pir\":" + gson.toJson(xcPir) + "}"
        conn!!.pirSet(s)
    }

    fun powerFreqGet(channel: Int): Int {
        return conn!!.powerFreqGet(channel)
    }

    fun powerFreqSet(channel: Int, power_freq: Int) {
        conn!!.powerFreqSet(channel, power_freq)
    }

    /**
     * The argument order differs from the SDK call: callers pass (channel, name, def, pspId), the
     * connection receives (channel, pspId, name, def), and the subscriber overload pspAdd takes
     * (channel, pspId, name, def, sub).
     */
    fun pspAdd(channel: Int, name: String, def: Boolean, pspId: Int): Int {
        return conn!!.pspAdd(channel, pspId, name, def)
    }

    fun pspCall(channel: Int, pspId: Int) {
        conn!!.pspCall(channel, pspId)
    }

    fun pspDel(channel: Int, pspId: Int) {
        conn!!.pspDel(channel, pspId)
    }

    fun pspList(channel: Int): XCPspList {
        val data = conn!!.pspList(channel)
        val xcPspList: XCPspList = gson.fromJson(data, XCPspList::class.java)
        return xcPspList
    }

    fun ptzCtrl(channel: Int, p: XCPtzInfo) {
        // Maps the bean's snake_case func_code to the SDK's funcCode; para1 and para2 are copied
        // as they are.
        val ptzInfo: PtzInfo = PtzInfo().also {
            it.funcCode = p.func_code
            it.para1 = p.para1
            it.para2 = p.para2
        }
        conn!!.ptzCtrl(channel, ptzInfo)
    }

    fun reboot(channel: Int) {
        conn!!.reboot(channel)
    }

    fun reset(channel: Int) {
        conn!!.reset(channel)
    }

    fun screenshot(channel: Int): XCScreenshotInfo {
        val info = conn!!.screenshot(channel)
        val format: Int? = info?.format
        val body1: ByteArray? = info?.body
        // The body is encoded only when both the info and its bytes are present; otherwise the
        // string stays null.
        val body: String? = if (body1 != null && info != null) {
            Encrypt.base64Encode(body1)
        } else {
            null
        }
        // The returned bean keeps both the raw bytes and their base64 text, mirroring
        // historyThumGet.
        val xcScreenshotInfo: XCScreenshotInfo = XCScreenshotInfo(format, if (info != null) {
            info.body
        } else {
            null
        }, body)
        return xcScreenshotInfo
    }

    fun secretGet(channel: Int): Int {
        return conn!!.secretGet(channel)
    }

    fun secretSet(channel: Int, secret: Int) {
        conn!!.secretSet(channel, secret)
    }

    fun storageFormat(channel: Int) {
        conn!!.storageFormat(channel)
    }

    fun storageInfo(channel: Int): XCStorageInfo {
        val xcStorageInfo: XCStorageInfo =
                gson.fromJson(conn!!.storageInfo(channel), XCStorageInfo::class.java)
        return xcStorageInfo
    }

    /**
     * Sleeps before pausing, then releases the Coding encoder that talkbackPlay may have set up,
     * so a later talkbackPlay starts with a newly initialised encoder.
     */
    fun talkbackPause(channel: Int, sleep: Long) {
        Thread.sleep(sleep)
        conn!!.talkbackPause(channel)
        Coding.INSTANCE.releaseEncode()
    }

    fun talkbackPlay(channel: Int, sleep: Long): XCAudioInfo {
        Thread.sleep(sleep)
        val info = conn!!.talkbackPlay(channel)!!
        // The encoder is set up only when track, rate and bit are all non-zero; e.g. rate 8000,
        // track 1, bit 16 initialises it, while rate 0 skips initialisation and this call leaves
        // the encoder untouched.
        if (info.track != 0 && info.rate != 0 && info.bit != 0) {
            Coding.INSTANCE.initEncodeHandle(info.rate, info.track, info.bit, info.codec)
        }
        val audio: XCAudioInfo =
                XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track)
        return audio
    }

    fun timeGet(channel: Int): XCTimeZone {
        // A null SDK result gives an XCTimeZone with all four fields null rather than an
        // exception.
        val info = conn!!.timeGet(channel)
        val zone = XCTimeZone(info?.dst, info?.nowTime, info?.timeZone, info?.offset)
        return zone
    }

    fun timeSet(channel: Int, dst: Boolean, now_time: Long, timezone: String, offset: Int) {
        conn!!.timeSet(channel, dst, now_time, timezone, offset)
    }

    fun timedcruiseGet(channel: Int): XCTimedcruise {
        val t = gson.fromJson(conn!!.timedcruiseGet(channel), XCTimedcruise::class.java)
        return t
    }

    fun timedcruiseSet(time: XCTimedcruise) {
        conn!!.timedcruiseSet(gson.toJson(time))
    }

    fun upSpeed(): Long? {
        // Returns null when there is no connection or no connection info; upSpeedEmit, used by
        // upSpeedAsy, turns the same case into 0.
        return conn?.connInfo?.upSpeed
    }

    fun videoChanChange(channel: List<Int>): XCVideoChanChange {
        // The channel list is sent as a JSON array, e.g. listOf(0, 2) becomes "[0,2]", and both
        // the request and the raw reply are logged.
        val json1 = gson.toJson(channel)
        Log.e("msg", "json   $json1")
        val ret1 = conn!!.videoChanChange(json1)
        Log.e("msg", "ret    $ret1")
        val cc = gson.fromJson(ret1, XCVideoChanChange::class.java)
        return cc
    }

    fun videoPause(channel: Int) {
        conn!!.videoPause(channel)
    }

    fun videoPlay(channel: Int, quality: Int, speed: Int): XCVideoInfo {
        // Passes quality and speed through unchanged and copies code, format, fps, qos and render
        // into the returned bean.
        val info = conn!!.videoPlay(channel, quality, speed)
        val videoInfo = XCVideoInfo(info.code, info.format, info.fps, info.qos, info.render)
        return videoInfo
    }

    fun videoQosSet(channel: Int, qos: Int, speed: Int) {
        conn!!.videoQosSet(channel, qos, speed)
    }

    fun volumeGet(channel: Int): Int {
        return conn!!.volumeGet(channel)
    }

    fun volumeSet(channel: Int, volume: Int) {
        conn!!.volumeSet(channel, volume)
    }

    fun wifiAPGet(channel: Int): XCWifiList {
        val wifis = conn!!.wifiAPGet(channel)
        Log.e("msg", "wifiAPGet $wifis")
        val w = gson.fromJson(wifis, XCWifiList::class.java)
        return w
    }

    fun wifiGet(channel: Int): XCWifiList.XCWifi {
        val wifi = conn!!.wifiGet(channel)
        Log.e("msg", "wifiGet $wifi")
        val w = gson.fromJson(wifi, XCWifiList.XCWifi::class.java)
        return w
    }

    fun wifiSet(channel: Int, ssid: String, pwd: String) {
        conn!!.wifiSet(channel, ssid, pwd)
    }

    /**
     * Encodes one block of PCM and sends it: encodePcm's null result means nothing is sent, a
     * missing connection makes the write a no-op through `conn?.`, and any exception is logged and
     * not rethrown.
     */
    fun writeAVData(channel: Int, bytes: ByteArray, codec: Int) {
        try {
            val data: ByteArray? = Coding.INSTANCE.encodePcm(bytes, codec)
            if (data != null) {
                val avPacket = CallAVPacket()
                avPacket.payload = data
                avPacket.avChannel = channel
                // Each packet is marked as not an I-frame with sequence number 0, and the
                // wall-clock time in milliseconds serves as its timestamp.
                avPacket.setAVIFrame(0)
                avPacket.avSeq = 0
                avPacket.avFormat = codec
                avPacket.timestamp = System.currentTimeMillis()
                conn?.writeAVData(avPacket)
            }
        } catch (e: Exception) {
            Log.e("msg", "writeAVData exception = $e")
        }
    }

    fun writeFileData(fileid: Long, offset: Long, encryptLength: Long, buf: ByteArray) {
        conn!!.writeFileData(fileid, offset, encryptLength, buf)
    }

    /**
     * This overload and the ones after it subscribe the `*Asy` Flowable on the io scheduler and
     * observe on the main thread, so the blocking connection call never runs on the UI thread
     * while `sub` receives results on it.
     */
    fun connInfo(sub: DisposableSubscriber<XCConnInfo>) {
        connInfoAsy().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun dirCreate(dirPath: String, dirName: String, sub: DisposableSubscriber<Unit>) {
        dirCreateAsy(dirPath, dirName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun dirDel(dirPath: String, dirName: String, sub: DisposableSubscriber<Unit>) {
        dirDelAsy(dirPath, dirName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun dirEdit(dirPath: String, oldDirName: String, newDirName: String, sub: DisposableSubscriber<Unit>) {
        dirEditAsy(dirPath, oldDirName, newDirName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * disConnectEmit calls disConnect, which closes but does not clear `conn`; `sub` then receives
     * one Unit.
     */
    fun disConnect(sub: DisposableSubscriber<Unit>) {
        disConnectAsy().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * Emits 0 rather than failing when there is no connection, because downSpeed uses safe calls.
     */
    fun downSpeed(sub: DisposableSubscriber<Long>) {
        downSpeedAsy().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun eventRecordGet(channel: Int, sub: DisposableSubscriber<Int>) {
        eventRecordGetAsy(channel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun eventRecordSet(channel: Int, duration: Int, sub: DisposableSubscriber<Unit>) {
        eventRecordSetAsy(channel, duration).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The request JSON and the returned string pass through unchanged in both directions.
     */
    fun execBRAVEVIK(reqJson: String, sub: DisposableSubscriber<String>) {
        execBRAVEVIKAsy(reqJson).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun fileEdit(dirPath: String, fileName: String, fileId: Long, sub: DisposableSubscriber<Unit>) {
        fileEditAsy(dirPath, fileName, fileId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * Unlike the blocking fileThumList, this path yields XCThumInfo with a base64 body string.
     */
    fun fileThumList(thumFid: Long, mode: ThumMode, sub: DisposableSubscriber<XCThumInfo>) {
        fileThumListAsy(thumFid, mode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun firmwareNotify(channel: Int, sub: DisposableSubscriber<Int>) {
        firmwareNotifyAsy(channel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun flipGet(channel: Int, sub: DisposableSubscriber<Int>) {
        flipGetAsy(channel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun flipSet(channel: Int, flip: Int, sub: DisposableSubscriber<Unit>) {
        flipSetAsy(channel, flip).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The emit helpers behind many of these overloads call onNext only, so whether `sub` also gets
     * onComplete depends on which source is wrapped.
     */
    fun historyDel(channel: Int, fids: LongArray, sub: DisposableSubscriber<Unit>) {
        historyDelAsy(channel, fids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyPause(channel: Int, fileID: Long, sub: DisposableSubscriber<Unit>) {
        historyPauseAsy(channel, fileID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun irCutSet(channel: Int, mode: Int, sub: DisposableSubscriber<Unit?>) {
        irCutSetAsy(channel, mode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun ircutGet(channel: Int, sub: DisposableSubscriber<Int?>) {
        ircutGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun ledGet(channel: Int, sub: DisposableSubscriber<Int?>) {
        ledGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun ledSet(channel: Int, mode: Int, sub: DisposableSubscriber<Unit?>) {
        ledSetAsy(channel, mode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun motionzoneSet(zone: XCMotionZone, sub: DisposableSubscriber<Unit?>) {
        motionzoneSetAsy(zone).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun notifySet(t: XCTime, sub: DisposableSubscriber<Unit?>) {
        notifySetAsy(t).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun powerFreqGet(channel: Int, sub: DisposableSubscriber<Int?>) {
        powerFreqGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun powerFreqSet(channel: Int, power_freq: Int, sub: DisposableSubscriber<Unit?>) {
        powerFreqSetAsy(channel, power_freq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * Argument order here is (channel, pspId, name, def), which differs from the blocking pspAdd's
     * (channel, name, def, pspId).
     */
    fun pspAdd(channel: Int, pspId: Int, name: String, def: Boolean, sub: DisposableSubscriber<Int?>) {
        pspAddAsy(channel, pspId, name, def).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun pspCall(channel: Int, pspId: Int, sub: DisposableSubscriber<Unit?>) {
        pspCallAsy(channel, pspId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun pspDel(channel: Int, pspId: Int, sub: DisposableSubscriber<Unit?>) {
        pspDelAsy(channel, pspId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun reboot(channel: Int, sub: DisposableSubscriber<Unit?>) {
        rebootAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun reset(channel: Int, sub: DisposableSubscriber<Unit?>) {
        resetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun secretGet(channel: Int, sub: DisposableSubscriber<Int?>) {
        secretGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun secretSet(channel: Int, secret: Int, sub: DisposableSubscriber<Unit?>) {
        secretSetAsy(channel, secret).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun storageFormat(channel: Int, sub: DisposableSubscriber<Unit?>) {
        storageFormatAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The timezone string and offset are passed as given; no conversion between them is made here.
     */
    fun timeSet(
        channel: Int,
        dst: Boolean,
        now_time: Long,
        timezone: String,
        offset: Int,
        sub: DisposableSubscriber<Unit?>
    ) {
        timeSetAsy(channel, dst, now_time, timezone, offset).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun timedcruiseSet(time: XCTimedcruise, sub: DisposableSubscriber<Unit?>) {
        timedcruiseSetAsy(time).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun upSpeed(sub: DisposableSubscriber<Long?>) {
        upSpeedAsy().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun videoPause(channel: Int, sub: DisposableSubscriber<Unit?>) {
        videoPauseAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun videoQosSet(channel: Int, qos: Int, speed: Int, sub: DisposableSubscriber<Unit?>) {
        videoQosSetAsy(channel, qos, speed).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun volumeGet(channel: Int, sub: DisposableSubscriber<Int?>) {
        volumeGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun volumeSet(channel: Int, volume: Int, sub: DisposableSubscriber<Unit?>) {
        volumeSetAsy(channel, volume).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The async path base64-encodes ssid and pwd before sending, while the blocking wifiSet sends
     * them as they are.
     */
    fun wifiSet(channel: Int, ssid: String, pwd: String, sub: DisposableSubscriber<Unit?>) {
        wifiSetAsy(channel, ssid, pwd).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun writeFileData(
        fileid: Long,
        offset: Long,
        encryptLength: Long,
        buf: ByteArray,
        sub: DisposableSubscriber<Unit?>
    ) {
        writeFileDataAsy(fileid, offset, encryptLength, buf).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun alarmGet(channel: Int, sub: DisposableSubscriber<XCAlarmInfo?>) {
        alarmGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The `sleep` delay runs on the io thread inside audioPauseAsy, so the main thread is not
     * blocked.
     */
    fun audioPause(channel: Int, sub: DisposableSubscriber<Unit?>, sleep: Long) {
        audioPauseAsy(channel, sleep).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun configGet(channel: Int, sub: DisposableSubscriber<XCConfigInfo?>) {
        configGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun customCmd(custom: XCCustom, sub: DisposableSubscriber<XCCustom?>) {
        customCmdAsy(custom).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun dirList(
        dirPath: String,
        type: String,
        attr: String,
        page: Int,
        pageSize: Int,
        sub: DisposableSubscriber<DirList?>
    ) {
        dirListAsy(dirPath, type, attr, page, pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun fileAdd(req: FileAddReq, sub: DisposableSubscriber<Int?>) {
        fileAddAsy(req).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun fileAttrSet(req: AttrSetReq, sub: DisposableSubscriber<Unit?>) {
        fileAttrSetAsy(req).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * The Long ids reach the connection as a JSON number array through fileDelEmit.
     */
    fun fileDel(filePath: String, fileIds: List<Long>, sub: DisposableSubscriber<Unit?>) {
        fileDelAsy(filePath, fileIds).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun getNetworkInfo(channel: Int, sub: DisposableSubscriber<XCNetWorkInfo?>) {
        getNetworkInfoAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyDays(channel: Int, year: Int, month: Int, sub: DisposableSubscriber<XCHistoryDays?>) {
        historyDaysAsy(channel, year, month).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun motionzoneGet(channel: Int, sub: DisposableSubscriber<XCMotionZone?>) {
        motionzoneGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun notifyGet(channel: Int, sub: DisposableSubscriber<XCTime?>) {
        notifyGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun pirGet(channel: Int, sub: DisposableSubscriber<XCPir?>) {
        pirGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun pspList(channel: Int, sub: DisposableSubscriber<XCPspList?>) {
        pspListAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun storageInfo(channel: Int, sub: DisposableSubscriber<XCStorageInfo?>) {
        storageInfoAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun timeGet(channel: Int, sub: DisposableSubscriber<XCTimeZone?>) {
        timeGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    /**
     * Goes through emitTimedcruise rather than timedcruiseGetAsy alone, so each fetched schedule
     * is also written back to the device with timedcruiseSetAsy before the next item is requested.
     */
    fun timedcruiseGet(channel: Int, sub: DisposableSubscriber<XCTimedcruise?>) {
        Flowable.create(
            { emitter ->
                emitTimedcruise(
                    this, channel, emitter
                )
            }, BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun videoPlay(channel: Int, quality: Int, speed: Int, sub: DisposableSubscriber<XCVideoInfo?>) {
        videoPlayAsy(channel, quality, speed).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    /**
     * One item then completion; the blocking chanState runs inside the lambda, on the thread the
     * Flowable is subscribed on.
     */
    fun chanStateAsy(): Flowable<XCChanState?> {
        return Flowable.create<XCChanState?>({
            it.onNext(chanState())
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * Wraps chanStateAsy through emitChanState, which forwards values, errors and completion to
     * this outer Flowable.
     */
    fun chanState(sub: DisposableSubscriber<XCChanState?>) {
        Flowable.create(
            { emitter -> emitChanState(this, emitter) },
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyDayList(dayList: XCHistoryDayListReq, sub: DisposableSubscriber<XCHistoryDayListResp?>) {
        historyDayListAsy(dayList).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyPlanGet(channel: Int, sub: DisposableSubscriber<XCHistoryPlan?>) {
        historyPlanGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun historyPlanSet(channel: Int, recordType: Int, enable: Boolean, tasks: Array<XCTimeTask>, sub: DisposableSubscriber<Unit?>) {
        historyPlanSetAsy(channel, recordType, enable, tasks).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyThumGet(channel: Int, thumID: Long, sub: DisposableSubscriber<XCThumInfo?>) {
        historyThumGetAsy(channel, thumID).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun pirSet(channel: Int, xcPir: XCPir.Pir, sub: DisposableSubscriber<Unit?>) {
        pirSetAsy(channel, xcPir).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun screenshot(channel: Int, sub: DisposableSubscriber<XCScreenshotInfo?>) {
        screenshotAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun talkbackPause(channel: Int, sub: DisposableSubscriber<Unit?>, sleep: Long) {
        talkbackPauseAsy(channel, sleep).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun wifiAPGet(channel: Int, sub: DisposableSubscriber<XCWifiList?>) {
        wifiAPGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }
    
    fun wifiGet(channel: Int, sub: DisposableSubscriber<XCWifiList.XCWifi>) {
        wifiGetAsy(channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    /**
     * The delay argument is passed to audioPlayAsy, where it runs before the play request on the
     * io thread.
     */
    fun audioPlay(channel: Int, sub: DisposableSubscriber<XCAudioInfo>, sleep: Long) {
        audioPlayAsy(channel, sleep)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    fun ptzCtrl(channel: Int, p: XCPtzInfo, sub: DisposableSubscriber<Unit>) {
        ptzCtrlAsy(channel, p)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    /**
     * talkbackPlayAsy goes through talkbackPlayEmit, which, unlike the blocking talkbackPlay, does
     * not set up the Coding encoder.
     */
    fun talkbackPlay(channel: Int, sub: DisposableSubscriber<XCAudioInfo>, sleep: Long) {
        talkbackPlayAsy(channel, sleep)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    /**
     * Builds its source around videoChanChangeEmit directly; the result is the parsed
     * XCVideoChanChange from the connection's JSON reply.
     */
    fun videoChanChange(
        channel: List<Int>,
        sub: DisposableSubscriber<XCVideoChanChange>,
    ) {
        Flowable.create<XCVideoChanChange>({
            videoChanChangeEmit(this, channel, it)
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    fun alarmSet(channel: Int, alarm: XCAlarmInfo, sub: DisposableSubscriber<Unit>) {
        alarmSetAsy(0, alarm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    fun writeAVData(channel: Int, bytes: ByteArray, codec: Int, sub: DisposableSubscriber<Unit>) {
        // A frame that cannot be encoded or sent is dropped, yet Unit is still emitted.
        Flowable.create<Unit>({
            try {
                writeAVData(channel, bytes, codec)
                it.onNext(Unit)
            } catch (e: Exception) {
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    fun historyPlay(channel: Int, fileID: Long, startTime: Long, sub: DisposableSubscriber<XCAudioInfo>) {
        historyPlayAsy(channel, fileID, startTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    /**
     * Forwards with a wakeup time of 0, so no wakeup time is set on a newly created connection.
     */
    @Throws(Exception::class)
    fun connect(did: String, spec: Int, local: Boolean) {
        connect(did, 0, spec, local)
    }
    
    /**
     * connectAsy differs from connect: a new connection is dialled with dail() and no spec, local
     * or wakeup options.
     */
    fun connect(did: String?, sub: DisposableSubscriber<Unit>) {
        connectAsy(did)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun alarmGetAsy(channel: Int): Flowable<XCAlarmInfo> {
        // The cast fixes the emitter's type for the helper; the value is one alarmGet result and
        // no completion follows.
        return Flowable.create({ alarmGetEmit(this, channel, it as FlowableEmitter<XCAlarmInfo>) }, BackpressureStrategy.BUFFER)
    }
    
    fun alarmSetAsy(channel: Int, alarm: XCAlarmInfo): Flowable<Unit> {
        // Same field copy as the blocking alarmSet, done inside the Flowable so it runs on the
        // subscribing thread; an exception from the connection reaches onError through
        // Flowable.create.
        return Flowable.create({
            val info = AlarmInfo().apply {
                motion = alarm.motion
                shadow = alarm.shadow
                smoke = alarm.smoke
                sound = alarm.sound
            }
            conn!!.alarmSet(channel, info)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    fun audioPauseAsy(channel: Int, sleep: Long = 300): Flowable<Unit> {
        // The delay and the pause both run on the subscribing thread, the io scheduler in the
        // subscriber overload.
        return Flowable.create({ emitter ->
            Thread.sleep(sleep)
            conn!!.audioPause(channel)
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    fun audioPlayAsy(channel: Int, sleep: Long = 300): Flowable<XCAudioInfo> {
        return Flowable.create({
            Thread.sleep(sleep)
            val info = conn!!.audioPlay(channel)!!
            val result = XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track)
            it.onNext(result)
        }, BackpressureStrategy.BUFFER)
    }

    fun configGetAsy(channel: Int): Flowable<XCConfigInfo> {
        return Flowable.create({ configGetEmit(this, channel, it as FlowableEmitter<XCConfigInfo>) }, BackpressureStrategy.BUFFER)
    }

    fun connInfoAsy(): Flowable<XCConnInfo> {
        return Flowable.create({ connInfoEmit(this, it as FlowableEmitter<XCConnInfo>) }, BackpressureStrategy.BUFFER)
    }
    
    /**
     * When the config chain is null, the safe calls give null, `conn` becomes null without an
     * exception, and nothing is dialled; only a throwing getConn leads to the new connection in
     * the catch block.
     */
    fun connectAsy(did: String?): Flowable<Unit> {
        return Flowable.create({ emitter ->
            try {
                conn = IpcConfigHelper.INSTANCE.config?.config?.getConn(did)
            } catch (e: Exception) {
                // No cached connection for this device: create and dial a new one
                val config = IpcConfigHelper.INSTANCE.config?.config
                conn = User.newFTConn(
                    config,
                    IpcConfigHelper.INSTANCE.config?.cache,
                    did
                ) { userID, deviceID ->
                    conn = null
                    // `conn` is cleared before the listener is told, so calls the listener makes
                    // afterwards see no connection; the two arguments go to connCallback in the
                    // order received, whereas connect swaps them.
                    connListener?.connCallback(userID, deviceID)
                }
                conn?.dail()
            }
            // Unit is emitted whether the connection was reused, newly dialled or left null, so
            // the subscriber must check the state itself.
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }

    fun customCmdAsy(custom: XCCustom): Flowable<XCCustom> {
        return Flowable.create({ customCmdEmit(this, custom, it as FlowableEmitter<XCCustom>) }, BackpressureStrategy.BUFFER)
    }

    fun disConnectAsy(): Flowable<Unit> {
        // disConnectEmit closes the connection and emits Unit; an exception from close reaches
        // onError through Flowable.create.
        return Flowable.create<Unit>(
            { e -> disConnectEmit(this, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun dirCreateAsy(dirPath: String, dirName: String): Flowable<Unit> {
        return Flowable.create({ dirCreateEmit(this, dirPath, dirName, it as FlowableEmitter<Unit>) }, BackpressureStrategy.BUFFER)
    }

    fun dirDelAsy(dirPath: String, dirName: String): Flowable<Unit> {
        return Flowable.create({ dirDelEmit(this, dirPath, dirName, it as FlowableEmitter<Unit>) }, BackpressureStrategy.BUFFER)
    }

    fun dirEditAsy(dirPath: String, oldDirName: String, newDirName: String): Flowable<Unit> {
        return Flowable.create({
            dirEditEmit(this, dirPath, oldDirName, newDirName, it as FlowableEmitter<Unit>)
        }, BackpressureStrategy.BUFFER)
    }

    fun dirListAsy(dirPath: String, type: String, attr: String, page: Int, pageSize: Int): Flowable<DirList> {
        return Flowable.create({
            dirListEmit(this, dirPath, type, attr, page, pageSize, it as FlowableEmitter<DirList>)
        }, BackpressureStrategy.BUFFER)
    }

    fun downSpeedAsy(): Flowable<Long> {
        return Flowable.create<Long>(
            { e -> downSpeedEmit(this, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun eventRecordGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> eventRecordGetEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun eventRecordSetAsy(channel: Int, duration: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> eventRecordSetEmit(this, channel, duration, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun execBRAVEVIKAsy(reqJson: String): Flowable<String> {
        return Flowable.create<String>(
            { e -> execBRAVEVIKEmit(this, reqJson, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileAddAsy(req: FileAddReq): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> fileAddEmit(this, req, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileAttrSetAsy(req: AttrSetReq): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> fileAttrSetEmit(this, req, e) },
            BackpressureStrategy.BUFFER
        )
    }
    
    /**
     * Takes the ids as Ints with the list first, which sets this overload apart from the public
     * fileDelAsy that takes the path first and Long ids.
     */
    private fun fileDelAsy(fileIds: List<Int>, filePath: String): Flowable<Unit> {
        return Flowable.create({ emitter ->
            val json = gson.toJson(fileIds)
            conn!!.fileDel(filePath, json)
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }

    fun fileEditAsy(dirPath: String, fileName: String, fileId: Long): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> fileEditEmit(this, dirPath, fileName, fileId, e) },
            BackpressureStrategy.BUFFER
        )
    }


    /**
     * These private emit helpers take the Ipc explicitly and push one onNext; none of them calls
     * onComplete, which some `*Asy` wrappers add themselves.
     */
    private fun alarmGetEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCAlarmInfo>) {
        it.onNext(t.alarmGet(channel))
    }

    private fun configGetEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCConfigInfo>) {
        it.onNext(t.configGet(channel))
    }

    private fun connInfoEmit(t: Ipc, it: FlowableEmitter<XCConnInfo>) {
        it.onNext(t.connInfo())
    }

    private fun customCmdEmit(t: Ipc, custom: XCCustom, it: FlowableEmitter<XCCustom>) {
        it.onNext(t.customCmd(custom))
    }

    private fun disConnectEmit(t: Ipc, it: FlowableEmitter<Unit>) {
        // The close runs first, so Unit is emitted only after disConnect returns without throwing.
        t.disConnect()
        it.onNext(Unit)
    }

    private fun dirCreateEmit(t: Ipc, dirPath: String, dirName: String, it: FlowableEmitter<Unit>) {
        t.dirCreate(dirPath, dirName)
        it.onNext(Unit)
    }

    private fun dirDelEmit(t: Ipc, dirPath: String, dirName: String, it: FlowableEmitter<Unit>) {
        t.dirDel(dirPath, dirName)
        it.onNext(Unit)
    }

    private fun dirEditEmit(
        t: Ipc,
        dirPath: String,
        oldDirName: String,
        newDirName: String,
        it: FlowableEmitter<Unit>
    ) {
        t.dirEdit(dirPath, oldDirName, newDirName)
        it.onNext(Unit)
    }

    private fun dirListEmit(
        t: Ipc,
        dirPath: String,
        type: String,
        attr: String,
        page: Int,
        pageSize: Int,
        it: FlowableEmitter<DirList>
    ) {
        // Passes the parsed DirList on; a null JSON reply would make onNext receive null, which
        // RxJava rejects with an error.
        it.onNext(t.dirList(dirPath, type, attr, page, pageSize))
    }

    private fun downSpeedEmit(t: Ipc, it: FlowableEmitter<Long>) {
        it.onNext(t.downSpeed())
    }

    private fun eventRecordGetEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        it.onNext(t.eventRecordGet(channel))
    }

    private fun eventRecordSetEmit(t: Ipc, channel: Int, duration: Int, it: FlowableEmitter<Unit>) {
        t.eventRecordSet(channel, duration)
        it.onNext(Unit)
    }

    private fun execBRAVEVIKEmit(t: Ipc, reqJson: String, it: FlowableEmitter<String>) {
        it.onNext(t.execBRAVEVIK(reqJson))
    }

    private fun fileAddEmit(t: Ipc, req: FileAddReq, it: FlowableEmitter<Int>) {
        it.onNext(t.fileAdd(req))
    }

    private fun fileAttrSetEmit(t: Ipc, req: AttrSetReq, it: FlowableEmitter<Unit>) {
        t.fileAttrSet(req)
        it.onNext(Unit)
    }

    private fun fileEditEmit(t: Ipc, dirPath: String, fileName: String, fileId: Long, it: FlowableEmitter<Unit>) {
        t.fileEdit(dirPath, fileName, fileId)
        it.onNext(Unit)
    }

    private fun fileDelEmit(t: Ipc, fileIds: List<Long>, filePath: String, it: FlowableEmitter<Unit>) {
        // The SDK takes the ids as a JSON array string, e.g. [1,2].
        t.conn!!.fileDel(filePath, t.gson.toJson(fileIds))
        it.onNext(Unit)
    }

    private fun fileThumListAsyEmit(
        t: Ipc,
        thumFid: Long,
        type: ThumMode,
        it: FlowableEmitter<XCThumInfo>
    ) {
        // Unlike the blocking fileThumList, the result is converted into XCThumInfo and its body
        // is also base64-encoded when present.
        val conn = t.conn
        val result = conn!!.fileThumList(thumFid, type.type)
        Log.e("fileThumListAsy", "result: $result")
        it.onNext(
            XCThumInfo(
                result.thumFid, result.thumBody,
                if (result.thumBody != null) Encrypt.base64Encode(result.thumBody!!) else null
            )
        )
    }

    private fun firmwareNotifyAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.firmwareNotify(channel)
        it.onNext(result)
    }

    private fun flipGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.flipGet(channel)
        it.onNext(result)
    }

    private fun flipSetAsyEmit(t: Ipc, channel: Int, value: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.flipSet(channel, value)
        it.onNext(Unit)
    }

    private fun getNetworkInfoAsyEmit(
        t: Ipc,
        channel: Int,
        it: FlowableEmitter<XCNetWorkInfo>
    ) {
        val conn = t.conn
        val result = conn!!.getNetworkInfo(channel)
        it.onNext(t.gson.fromJson(result, XCNetWorkInfo::class.java))
    }


    private fun historyDayListAsyEmit(
        t: Ipc,
        req: XCHistoryDayListReq,
        it: FlowableEmitter<XCHistoryDayListResp>
    ) {
        val conn = t.conn
        // The request bean is serialised and the reply parsed with the instance's shared Gson, as
        // in the blocking historyDayList.
        val result = conn!!.historyDayList(t.gson.toJson(req))
        it.onNext(t.gson.fromJson(result, XCHistoryDayListResp::class.java))
    }

    private fun historyDaysAsyEmit(
        t: Ipc,
        channel: Int,
        year: Int,
        month: Int,
        it: FlowableEmitter<XCHistoryDays>
    ) {
        val conn = t.conn
        val result = conn!!.historyDays(channel, year, month)

        it.onNext(t.gson.fromJson(result, XCHistoryDays::class.java))
    }

    private fun historyDelAsyEmit(
        t: Ipc,
        channel: Int,
        fids: LongArray,
        it: FlowableEmitter<Unit>
    ) {
        val conn = t.conn
        // Sends the ids as a JSON number array, e.g. [3,5], like the blocking historyDel.
        conn!!.historyDel(channel, t.gson.toJson(fids))
        it.onNext(Unit)
    }

    private fun historyPauseAsyEmit(
        t: Ipc,
        channel: Int,
        file_id: Long,
        it: FlowableEmitter<Unit>
    ) {
        val conn = t.conn
        conn!!.historyPause(channel, file_id)
        it.onNext(Unit)
    }

    private fun historyPlanGetAsyEmit(
        t: Ipc,
        channel: Int,
        it: FlowableEmitter<XCHistoryPlan>
    ) {
        val conn = t.conn
        val result = conn!!.historyPlanGet(channel)
        it.onNext(t.gson.fromJson(result, XCHistoryPlan::class.java))
    }

    /**
     * The task array comes first in this helper's parameters, while historyPlanSetAsy takes it
     * last; the connection receives channel, recordType, enable and the JSON.
     */
    private fun historyPlanSetAsyEmit(
        t: Ipc,
        plans: Array<XCTimeTask>,
        channel: Int,
        recordType: Int,
        enable: Boolean,
        it: FlowableEmitter<Unit>
    ) {
        val info = t.gson.toJson(plans)
        val conn = t.conn
        conn!!.historyPlanSet(channel, recordType, enable, info)
        it.onNext(Unit)
    }

    private fun historyPlayAsyEmit(
        t: Ipc,
        channel: Int,
        fid: Long,
        offSec: Long,
        it: FlowableEmitter<XCAudioInfo>
    ) {
        val conn = t.conn
        // The connection result is logged in full before it is converted.
        val audioInfo = conn!!.historyPlay(channel, fid, offSec)

        Log.e("msg", audioInfo.toString())


        with(audioInfo) {
            return@with it.onNext(
                XCAudioInfo(
                    code,
                    codec,
                    rate,
                    bit,
                    track,
                    render,
                    // fall back to 15 fps when the device reports none
                    if (fps == 0) 15 else fps
                )
            )
        }


    }

    private fun historyThumGetAsyEmit(
        t: Ipc,
        channel: Int,
        time_secs: Long,
        it: FlowableEmitter<XCThumInfo>
    ) {
        val conn = t.conn
        val thumInfo = conn!!.historyThumGet(channel, time_secs)

        // `this` inside `with` is the possibly null SDK result, so each field is read through a
        // safe call and a missing result gives a bean of nulls.
        with(thumInfo) {
            return@with it.onNext(
                XCThumInfo(
                    this?.thumFid,
                    this?.thumBody,
                    if (this != null && this.thumBody != null) Encrypt.base64Encode(this.thumBody!!) else null
                )
            )
        }

    }

    private fun irCutSetAsyEmit(
        t: Ipc,
        channel: Int,
        mode: Int,
        it: FlowableEmitter<Unit>
    ) {
        val conn = t.conn
        conn!!.irCutSet(channel, mode)
        it.onNext(Unit)
    }

    private fun ircutGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.irCutGet(channel)
        it.onNext(result)
    }

    private fun ledGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.ledGet(channel)
        it.onNext(result)
    }

    private fun ledSetAsyEmit(t: Ipc, channel: Int, value: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.ledSet(channel, value)
        it.onNext(Unit)
    }

    private fun motionzoneGetAsyEmit(
        t: Ipc,
        channel: Int,
        it: FlowableEmitter<XCMotionZone>
    ) {
        val conn = t.conn
        val result = conn!!.motionzoneGet(channel)
        it.onNext(t.gson.fromJson(result, XCMotionZone::class.java))
    }

    private fun motionzoneSetAsyEmit(
        t: Ipc,
        motionZone: XCMotionZone,
        it: FlowableEmitter<Unit>
    ) {
        val conn = t.conn
        conn!!.motionzoneSet(t.gson.toJson(motionZone))
        it.onNext(Unit)
    }

    private fun notifyGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCTime>) {
        val conn = t.conn
        val result = conn!!.notifyGet(channel)
        it.onNext(t.gson.fromJson(result, XCTime::class.java))
    }

    private fun notifySetAsyEmit(t: Ipc, value: XCTime, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.notifySet(t.gson.toJson(value))
        it.onNext(Unit)
    }

    private fun pirGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCPir>) {
        val conn = t.conn
        val result = conn!!.pirGet(channel)
        it.onNext(t.gson.fromJson(result, XCPir::class.java))
    }

    private fun pirSetAsyEmit(
        t: Ipc,
        pir: XCPir.Pir,
        channel: Int,
        it: FlowableEmitter<Unit>
    ) {
        // The string template builds the same JSON shape as pirSet, e.g.
        // {"channel":2,"pir":{...}}, and logs it before sending.
        val info =
            "{\"channel\":$channel,\"pir\":${t.gson.toJson(pir)}}"
        Log.e("msg", info)
        val conn = t.conn
        conn!!.pirSet(info)
        it.onNext(Unit)
    }

    private fun powerFreqGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.powerFreqGet(channel)
        it.onNext(result)
    }

    private fun powerFreqSetAsyEmit(
        t: Ipc,
        channel: Int,
        value: Int,
        it: FlowableEmitter<Unit>
    ) {
        val conn = t.conn
        conn!!.powerFreqSet(channel, value)
        it.onNext(Unit)
    }

    private fun pspAddAsyEmit(
        t: Ipc,
        channel: Int,
        aiIndex: Int,
        name: String,
        value: Boolean,
        it: FlowableEmitter<Int>
    ) {
        val conn = t.conn
        // The value named aiIndex fills the pspId slot of the SDK call, and the numeric result is
        // emitted unchanged.
        val result = conn!!.pspAdd(channel, aiIndex, name, value)
        it.onNext(result)
    }

    private fun pspCallAsyEmit(t: Ipc, channel: Int, aiIndex: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.pspCall(channel, aiIndex)
        it.onNext(Unit)
    }

    private fun pspDelAsyEmit(t: Ipc, channel: Int, aiIndex: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.pspDel(channel, aiIndex)
        it.onNext(Unit)
    }

    private fun pspListAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCPspList>) {
        val conn = t.conn
        val result = conn!!.pspList(channel)
        it.onNext(t.gson.fromJson(result, XCPspList::class.java))
    }

    private fun ptzCtrlAsyEmit(
        p: XCPtzInfo,
        t: Ipc,
        channel: Int,
        it: FlowableEmitter<Unit>
    ) {
        // Builds the SDK PtzInfo the same way as the blocking ptzCtrl; the emitter parameter comes
        // last and the bean first.
        val ptzInfo = PtzInfo()
        ptzInfo.funcCode = p.func_code
        ptzInfo.para1 = p.para1
        ptzInfo.para2 = p.para2

        val conn = t.conn
        conn!!.ptzCtrl(channel, ptzInfo)
        it.onNext(Unit)
    }

    private fun rebootAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.reboot(channel)
        it.onNext(Unit)
    }

    private fun resetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.reset(channel)
        it.onNext(Unit)
    }

    private fun screenshotAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCScreenshotInfo>) {
        val conn = t.conn
        val screenshotInfo = conn!!.screenshot(channel)
        // Same null handling as screenshot: a missing SDK result or body leaves the base64 field
        // null.
        with(screenshotInfo) {
            return@with it.onNext(
                XCScreenshotInfo(
                    format,
                    body,
                    if (this != null && this.body != null) Encrypt.base64Encode(this.body!!) else null
                )
            )
        }
    }

    private fun secretGetAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Int>) {
        val conn = t.conn
        val result = conn!!.secretGet(channel)
        it.onNext(result)
    }

    private fun secretSetAsyEmit(t: Ipc, channel: Int, value: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.secretSet(channel, value)
        it.onNext(Unit)
    }

    private fun storageFormatAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<Unit>) {
        val conn = t.conn
        conn!!.storageFormat(channel)
        it.onNext(Unit)
    }

    private fun storageInfoAsyEmit(t: Ipc, channel: Int, it: FlowableEmitter<XCStorageInfo>) {
        val conn = t.conn
        val info = conn!!.storageInfo(channel)
        it.onNext(t.gson.fromJson(info, XCStorageInfo::class.java))

    }

    /**
     * Unlike the blocking talkbackPause, this does not release the Coding encoder after pausing.
     */
    private fun talkbackPauseEmit(sleep: Long, ipc: Ipc, channel: Int, emitter: FlowableEmitter<Unit>) {
        Thread.sleep(sleep)
        ipc.conn!!.talkbackPause(channel)
        emitter.onNext(Unit)
    }

    /**
     * Unlike talkbackPlay, the Coding encoder is not initialised here, so audio sent afterwards
     * through writeAVData relies on an encoder set up elsewhere.
     */
    private fun talkbackPlayEmit(sleep: Long, ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCAudioInfo>) {
        Thread.sleep(sleep)
        val info = ipc.conn!!.talkbackPlay(channel)
        emitter.onNext(XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track))
    }

    private fun timeGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCTimeZone>) {
        // Every field is read with a safe call, so a null time result yields an XCTimeZone of
        // nulls.
        val timeinfo = ipc.conn!!.timeGet(channel)
        emitter.onNext(XCTimeZone(timeinfo?.dst, timeinfo?.nowTime, timeinfo?.timeZone, timeinfo?.offset))
    }

    private fun timeSetEmit(
        ipc: Ipc,
        channel: Int,
        dst: Boolean,
        nowTime: Long,
        timezone: String,
        offset: Int,
        emitter: FlowableEmitter<Unit>
    ) {
        ipc.conn!!.timeSet(
            channel,
            dst,
            nowTime,
            timezone,
            offset
        )
        emitter.onNext(Unit)
    }

    /**
     * This helper and the next have identical bodies: fetch the schedule JSON and emit it parsed
     * as XCTimedcruise.
     */
    private fun timedcruiseGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCTimedcruise>) {
        val timecruise = ipc.conn!!.timedcruiseGet(channel)
        emitter.onNext(ipc.gson.fromJson(timecruise, XCTimedcruise::class.java))
    }

    private fun timedcruiseGetAsyEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCTimedcruise>) {
        val timecruise = ipc.conn!!.timedcruiseGet(channel)
        emitter.onNext(ipc.gson.fromJson(timecruise, XCTimedcruise::class.java))
    }

    private fun timedcruiseSetEmit(ipc: Ipc, time: XCTimedcruise, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.timedcruiseSet(ipc.gson.toJson(time))
        emitter.onNext(Unit)
    }

    // Emits 0 when there is no connection or no connection info yet.
    private fun upSpeedEmit(ipc: Ipc, emitter: FlowableEmitter<Long>) {
        // getConnInfo() and getUPSpeed() are the Java accessors behind the `connInfo.upSpeed`
        // properties used by upSpeed, which returns null where this gives 0.
        val upSpeed = ipc.conn?.getConnInfo()?.getUPSpeed() ?: 0L
        emitter.onNext(upSpeed)
    }

    private fun videoChanChangeEmit(ipc: Ipc, channel: List<*>, emitter: FlowableEmitter<XCVideoChanChange>) {
        // Takes an untyped list, but Gson serialises it the same way, e.g. [0,2], before the
        // connection call; request and reply are logged.
        val json = ipc.gson.toJson(channel)
        Log.e("msg", "json   $json")
        val ret = ipc.conn!!.videoChanChange(json)
        Log.e("msg", "ret    $ret")
        emitter.onNext(ipc.gson.fromJson(ret, XCVideoChanChange::class.java))
    }

    private fun videoPauseEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.videoPause(channel)
        emitter.onNext(Unit)
    }

    private fun videoPlayEmit(
        ipc: Ipc,
        channel: Int,
        code: Int,
        streamType: Int,
        emitter: FlowableEmitter<XCVideoInfo>
    ) {
        // The parameters named code and streamType fill the quality and speed slots of videoPlay.
        val info = ipc.conn!!.videoPlay(channel, code, streamType)
        emitter.onNext(XCVideoInfo(info.code, info.format, info.fps, info.qos, info.render))
    }

    private fun videoQosSetEmit(ipc: Ipc, channel: Int, qos: Int, fps: Int, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.videoQosSet(channel, qos, fps)
        emitter.onNext(Unit)
    }

    private fun volumeGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<Int>) {
        emitter.onNext(ipc.conn!!.volumeGet(channel))
    }

    private fun volumeSetEmit(ipc: Ipc, channel: Int, volume: Int, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.volumeSet(channel, volume)
        emitter.onNext(Unit)
    }

    private fun wifiAPGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCWifiList>) {
        val wifiList = ipc.conn!!.wifiAPGet(channel)
        emitter.onNext(ipc.gson.fromJson(wifiList, XCWifiList::class.java))
    }

    private fun wifiGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCWifiList.XCWifi>) {
        val wifi = ipc.conn!!.wifiGet(channel)
        emitter.onNext(ipc.gson.fromJson(wifi, XCWifiList.XCWifi::class.java))
    }

    private fun wifiSetEmit(ipc: Ipc, channel: Int, ssid: String, pwd: String, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.wifiSet(channel, ssid, pwd)
        emitter.onNext(Unit)
    }

    // Nothing is sent or emitted when the PCM data cannot be encoded.
    private fun writeAVDataEmit(data: ByteArray, len: Int, channel: Int, ipc: Ipc, emitter: FlowableEmitter<Unit>) {
        val packet = CallAVPacket()
        // `len` goes to encodePcm's second argument and to setAVFormat, the same slots writeAVData
        // fills with its codec; unlike writeAVData, no I-frame flag is set on this packet.
        val buffer = Coding.INSTANCE.encodePcm(data, len)
        if (buffer != null) {
            packet.payload = buffer
            packet.avChannel = channel
            packet.avSeq = 0
            packet.setAVFormat(len)
            packet.timestamp = System.currentTimeMillis()
            // With no connection the packet is dropped, yet Unit is still emitted because the emit
            // sits outside this check.
            if (ipc.conn != null) {
                ipc.conn!!.writeAVData(packet)
            }
            emitter.onNext(Unit)
        }
    }

    private fun writeFileDataEmit(ipc: Ipc, p: Long, len: Long, size: Long, buf: ByteArray, emitter: FlowableEmitter<Unit>) {
        // The parameters p, len and size fill the fileid, offset and encryptLength slots of
        // writeFileData.
        ipc.conn!!.writeFileData(p, len, size, buf)
        emitter.onNext(Unit)
    }

    @Throws(Exception::class)
    fun appVideoPause(channel: Int): AppVideoInfo {
        // The Int channel is widened to Long for the SDK, and four fields of its result are copied
        // into AppVideoInfo.
        val info = conn!!.appVideoPause(channel.toLong())
        return AppVideoInfo(info.channel, info.avFormat, info.ansCode, info.pixels)
    }

    @Throws(Exception::class)
    fun appVideoPlay(channel: Int): AppVideoInfo {
        val info = conn!!.appVideoPlay(channel.toLong())
        return AppVideoInfo(info.channel, info.avFormat, info.ansCode, info.pixels)
    }

    /**
     * The getter reads the connection on every access, so with no connection the read itself
     * throws.
     */
    val fileEncryptv: Int
        get() = conn!!.fileEncryptClass

    fun getlowpowerstate(channel: Int): Int {
        // The SDK's Long result is narrowed with toInt, which keeps only its low 32 bits.
        return conn!!.getLowPowerState(channel.toLong()).toInt()
    }

    fun lastCmd70(): PpiotCmdExec {
        // A null command string is replaced by an empty one before parsing, and Gson yields null
        // for empty input.
        return gson.fromJson(conn!!.lastCmd70 ?: "", PpiotCmdExec::class.java)
    }

    fun historyPauseAsy(channel: Int, fileID: Long): Flowable<Unit> {
        val emitterAsy = Flowable.create<Unit>(
            { e -> historyPauseAsyEmit(this, channel, fileID, e) },
            BackpressureStrategy.BUFFER
        )
        // The identity map passes each item through unchanged.
        return emitterAsy.map {
            it
        }
    }

    fun osdGet(channel: Int): String {
        return conn!!.osdGet(channel)
    }

    fun osdSet(reqJSON: String): Boolean {
        // Returns true whenever the call returns; a failure shows up only as an exception from the
        // connection.
        conn!!.osdSet(reqJSON)
        return true
    }

    fun dpSet(bytes: ByteArray) {
        conn!!.dpSet(bytes)
    }

    fun dpGet(channel: Int, dpIdJson: String, needDefault: Int): ByteArray {
        // The SDK takes the arguments as channel, needDefault, dpIdJson, with both Ints widened to
        // Long.
        return conn!!.dpGet(channel.toLong(), needDefault.toLong(), dpIdJson)
    }

    /**
     * Long ids serialise as JSON numbers, e.g. listOf(4L, 8L) becomes "[4,8]", unlike the blocking
     * fileDel's string ids.
     */
    fun fileDelAsy(filePath: String, fileIds: List<Long>): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> fileDelEmit(this, fileIds, filePath, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileStart(
        channel: Int,
        fileId: Long,
        offset: Long,
        length: Long
    ): FileStartResp {
        // The reply JSON is logged at debug level and parsed into FileStartResp; fileStop takes
        // the same channel and fileId.
        val json = conn!!.fileStart(channel, fileId, offset, length)
        Log.d("msg", "fileStart resp json = $json")
        return gson.fromJson(json, FileStartResp::class.java)
    }

    fun fileStop(channel: Int, fileId: Long) {
        conn!!.fileStop(channel, fileId)
    }

    fun fileThumListAsy(thumFid: Long, mode: ThumMode): Flowable<XCThumInfo> {
        return Flowable.create<XCThumInfo>(
            { e -> fileThumListAsyEmit(this, thumFid, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun firmwareNotifyAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> firmwareNotifyAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun flipGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> flipGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun flipSetAsy(channel: Int, flip: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> flipSetAsyEmit(this, channel, flip, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun forceIFrame(channel: Int) {
        // The channel is widened to Long for the SDK call; no result is returned.
        conn!!.forceIFrame(channel.toLong())
    }

    fun getAIAlermConf(channel: Int): List<Int> {
        // A TypeToken is needed because List<Int> is generic; e.g. the reply "[1,3]" becomes
        // listOf(1, 3), and setAIAlermConf sends the same shape back.
        return gson.fromJson(
            conn!!.getAIAlermConf(channel.toLong()),
            object : TypeToken<List<Int>>() {}.type
        )
    }

    fun getNetworkInfoAsy(channel: Int): Flowable<XCNetWorkInfo> {
        return Flowable.create<XCNetWorkInfo>(
            { e -> getNetworkInfoAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDayListAsy(dayList: XCHistoryDayListReq): Flowable<XCHistoryDayListResp> {
        return Flowable.create<XCHistoryDayListResp>(
            { e -> historyDayListAsyEmit(this, dayList, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDaysAsy(channel: Int, year: Int, month: Int): Flowable<XCHistoryDays> {
        return Flowable.create<XCHistoryDays>(
            { e -> historyDaysAsyEmit(this, channel, year, month, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDelAsy(channel: Int, fids: LongArray): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> historyDelAsyEmit(this, channel, fids, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlanGetAsy(channel: Int): Flowable<XCHistoryPlan> {
        return Flowable.create<XCHistoryPlan>(
            { e -> historyPlanGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlanSetAsy(
        channel: Int,
        recordType: Int,
        enable: Boolean,
        tasks: Array<XCTimeTask>
    ): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> historyPlanSetAsyEmit(this, tasks, channel, recordType, enable, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlayAsy(channel: Int, fileID: Long, startTime: Long): Flowable<XCAudioInfo> {
        val emitterAsy = Flowable.create<XCAudioInfo>(
            { e -> historyPlayAsyEmit(this, channel, fileID, startTime, e) },
            BackpressureStrategy.BUFFER
        )
        return emitterAsy.map {
            it
        }
    }

    fun historyPlayFast(channel: Int, @IntRange(from = 0, to = 16) speed: Int): Int {
        // @IntRange(0..16) is a lint hint only and is not checked at runtime; both values are
        // widened to Long and the SDK's Int result is returned.
        return conn!!.historyPlayFast(channel.toLong(), speed.toLong())
    }

    fun historyThumGetAsy(channel: Int, thumID: Long): Flowable<XCThumInfo> {
        return Flowable.create<XCThumInfo>(
            { e -> historyThumGetAsyEmit(this, channel, thumID, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun irCutSetAsy(channel: Int, mode: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> irCutSetAsyEmit(this, channel, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ircutGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> ircutGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ledGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> ledGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ledSetAsy(channel: Int, mode: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> ledSetAsyEmit(this, channel, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun motionzoneGetAsy(channel: Int): Flowable<XCMotionZone> {
        return Flowable.create<XCMotionZone>(
            { e -> motionzoneGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun motionzoneSetAsy(zone: XCMotionZone): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> motionzoneSetAsyEmit(this, zone, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun notifyGetAsy(channel: Int): Flowable<XCTime> {
        return Flowable.create<XCTime>(
            { e -> notifyGetAsyEmit(this, channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun notifySetAsy(t: XCTime): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> notifySetAsyEmit(this, t, e) },
            BackpressureStrategy.BUFFER
        )
    }


    /**
     * 获取pir设置Async
     */
    fun pirGetAsy(channel: Int): Flowable<XCPir> = Flowable.create({
        try {
            // The helper emits the value, then this wrapper adds completion; any exception,
            // including a NullPointerException from `conn!!`, is turned into onError.
            pirGetAsyEmit(this, channel, it)
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)

    /**
     * 活物设置pirSetAsy:
     */
    fun pirSetAsy(channel: Int, xcPir: XCPir.Pir): Flowable<Unit> =
        Flowable.create({
            try {
                // Reuses the blocking pirSet, so the same hand-built JSON is sent; one Unit and
                // completion follow only if it returns.
                pirSet(channel, xcPir)
                it.onNext(Unit)
                it.onComplete()
            }catch (e: Exception){
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)

    /**
     * 获取电力信号
     */
    fun powerFreqGetAsy(channel: Int): Flowable<Int> = Flowable.create({
        try {
            // Calls the connection directly rather than going through powerFreqGetAsyEmit, adding
            // completion after the value.
            val result = conn!!.powerFreqGet(channel)
            it.onNext(result)
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 设置电力信号Async
     * power_freq 信号频率 int 50  60
     */
    fun powerFreqSetAsy(channel: Int, power_freq: Int): Flowable<Unit> = Flowable.create({
        // Per the note above, the frequency is expected to be 50 or 60, but no range check is made
        // before the connection call.
        try {
            val code = conn!!.powerFreqSet(channel, power_freq)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * PSP添加
     * add 预置点添加  code = add(1,2,"name",false) code 大于0，添加成功
     */
    fun pspAddAsy(channel: Int, pspId: Int, name: String, def: Boolean): Flowable<Int> =
        Flowable.create({
            try {
                // The raw result is passed on, and per the note above, a value greater than 0 means
                // the point was added.
                val result = conn!!.pspAdd(channel, pspId, name, def)
                it.onNext(result)
                it.onComplete()
            }catch (e:Exception){
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)

    /**
     * 预置点返回
     */
    fun pspCallAsy(channel: Int, pspId: Int): Flowable<Unit> = Flowable.create({
        try {
            // The connection result is not passed on; the subscriber sees only Unit or an error.
            val code = conn!!.pspCall(channel, pspId)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * PSP删除
     * "code = pspDel(0,1),code 0 或者 15 则有问题，其余则成功"
     */
    fun pspDelAsy(channel: Int, pspId: Int): Flowable<Unit> = Flowable.create({
        try {
            // Per the note above, an SDK code of 0 or 15 signals a problem, yet the subscriber
            // receives Unit for any code and learns of failure only through an exception.
            val code = conn!!.pspDel(channel, pspId)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }

    }, BackpressureStrategy.BUFFER)


    /**
     * 获取所有PSP
     */
    fun pspListAsy(channel: Int): Flowable<XCPspList> = Flowable.create({
        try {
            val result = conn!!.pspList(channel)
            // Parses with a fresh Gson and a TypeToken, which gives the same result as pspList's
            // shared-Gson class lookup.
            it.onNext(Gson().fromJson(result, object : TypeToken<XCPspList>() {}.type))
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 云台电机异步
     */
    fun ptzCtrlAsy(channel: Int, p: XCPtzInfo): Flowable<Unit> = Flowable.create({
        try {
            ptzCtrl(channel, p)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 重启防盗室
     */
    fun rebootAsy(channel: Int): Flowable<Unit> = Flowable.create({
        // There is no try/catch here, but Flowable.create still routes an exception thrown in the
        // lambda to onError.
        conn!!.reboot(channel)
        it.onNext(Unit)
        it.onComplete()
    }, BackpressureStrategy.BUFFER)



    /**
     * 与设备断开连接
     *
     */
    @Deprecated(
        message = "release only pauseVideo and pauseAudio,cause ambiguity,will delete it later"
    )

    /**
     * Pauses video first and then audio with no delay; if the video pause throws, the audio pause
     * is skipped and only the exception is logged.
     */
    fun release(channel: Int) {
        try {
            val videoPauseCode = videoPause(channel)
            val audioPauseCode = audioPause(channel, 0L)
        } catch (e: Exception) {
            Log.e("ipc", e.toString())
        }
    }

    /**
     * 恢复出厂设置
     */
    fun resetAsy(channel: Int): Flowable<Unit> = Flowable.create({
        try {
            conn!!.reset(channel)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)

    /**
     * 获取网路延迟。
     */
    fun rtt(): Long {
        // With no connection or no connection info, 1000 is returned in place of a measured value.
        return conn?.connInfo?.getRTT() ?: 1000
    }


    /**
     * 截屏异步：String截屏通过base64的编码
     */
    fun screenshotAsy(channel: Int): Flowable<XCScreenshotInfo> = Flowable.create({
        try {
            // Reuses the blocking screenshot, so the emitted bean has both the raw bytes and their
            // base64 text.
            it.onNext(screenshot(channel))
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)




    /**
     * 获取设备加密方式
     * SECRET_DISABLE//禁用XCWifiList
     * SECRET_NONE//不加密
     * SECRET_MD5//MD5的CODE加密
     * SECRET_AES//AES加密
     */
    fun secretGetAsy(channel: Int): Flowable<Int> = Flowable.create({
        try {
            // Emits the raw integer from the connection; mapping it to the constants listed above
            // is left to the caller.
            val result = conn!!.secretGet(channel)
            it.onNext(result)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 设置设备加密方式Async
     * code == 0 成功，反之不成功
     * SECRET_DISABLE//禁用XCWifiList
     * SECRET_NONE//不加密
     * SECRET_MD5//MD5的CODE加密
     * SECRET_AES//AES加密
     */
    fun secretSetAsy(channel: Int, secret: Int): Flowable<Unit> = Flowable.create({
        try {
            // The code mentioned in the note above is not passed on; success means one Unit
            // followed by completion.
            conn!!.secretSet(channel, secret)
            it.onNext(Unit)
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 设置报警类型
     */
    fun setAIAlermConf(channel: Int, pint: List<Int>) {
        // The list is sent as a JSON number array, e.g. listOf(1, 3) becomes "[1,3]", the same
        // shape getAIAlermConf parses.
        conn!!.setAIAlermConf(channel.toLong(), gson.toJson(pint))
    }


    fun setConn(conn: FTConn?) {
        // Replaces the reference only; the previous connection is neither closed nor notified.
        this.conn = conn
    }

    fun setConnListener(connListener: XCConnectStateInterface?) {
        // Also affects callbacks of connections created earlier, since those lambdas read the
        // field when they fire.
        this.connListener = connListener
    }


    fun setFileEncrypt(level: FileEncryptLevel) {
        // The enum's `type` value is what reaches the connection; fileEncryptv reads the current
        // class back.
        this.conn!!.setFileEncryptClass(level.type)
    }


    fun setNewIpc(ipc: Ipc) {
        // Both instances then share one FTConn; the other instance's listener is not copied, so
        // callbacks still go to the listener of the instance that created the connection.
        this.conn = ipc.conn
    }


    /**
     * NORMAL_STATE //正常模式
     * LOW_POWER_STATE  //低功耗模式
     * WEEK_POWER_STATE  //超低功耗模式
     */
    fun setlowpowerstate(channel: Int, state: Int) {
        // Both Ints are widened to Long; the state value is expected to be one of the three modes
        // listed above.
        conn!!.setLowPowerState(channel.toLong(), state.toLong())
    }


    /**
     * 格式化SD卡Async
     */
    fun storageFormatAsy(channel: Int): Flowable<Unit> = Flowable.create({
        try {
            conn!!.storageFormat(channel)
            it.onNext(Unit)
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)

    /**
     * 获取存储信息Async
     */
    fun storageInfoAsy(channel: Int): Flowable<XCStorageInfo> = Flowable.create({
        try {
            val storageInfo = conn!!.storageInfo(channel)
            // Parses with a fresh Gson and TypeToken; a null reply yields null, which onNext
            // rejects with an error.
            val result: XCStorageInfo = Gson().fromJson(
                storageInfo,
                object : TypeToken<XCStorageInfo>() {}.type
            )
            it.onNext(result)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 暂停对讲Async
     * sleep 录音休眠时间，单位ms
     */
    fun talkbackPauseAsy(channel: Int, sleep: Long): Flowable<Unit> = Flowable.create<Unit>({
        try {
            // The wrapped call is audioPause with the given delay, so conn.audioPause runs and the
            // Coding encoder is left as it is; the identity map below changes nothing.
            audioPause(channel, sleep)
            it.onNext(Unit)
            it.onComplete()
        } catch (e: Exception) {
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)
        .map {
            it
        }


    /**
     * 开启对讲Async
     * sleep 录音休眠时间，单位ms
     */
    fun talkbackPlayAsy(channel: Int, sleep: Long): Flowable<XCAudioInfo> = Flowable.create<XCAudioInfo>({
        try {
            // talkbackPlayEmit sleeps, starts talkback and emits the audio parameters; this
            // wrapper adds completion and turns exceptions into onError.
            talkbackPlayEmit(sleep, this, channel, it)
            it.onComplete()
        }catch (e: Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)
        .map {
            it
        }

    /**
     * 获取设备时间
     * 异步获取设备时间
     */
    fun timeGetAsy(channel: Int): Flowable<XCTimeZone> = Flowable.create({
        try {
            // timeGetEmit emits a bean of nulls rather than failing when the SDK returns no time,
            // so only exceptions reach onError.
            timeGetEmit(this, channel, it)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 设置设备时间Async
     * 异步设置设备时间
     */
    fun timeSetAsy(
        channel: Int,
        dst: Boolean,
        now_time: Long,
        timezone: String,
        offset: Int
    ): Flowable<Unit> = Flowable.create({
        try {
            // The arguments are passed straight through; no conversion between timezone and offset
            // is made.
            conn!!.timeSet(channel, dst, now_time, timezone, offset)
            it.onNext(Unit)
            it.onComplete()
        }catch (e :Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 定时巡航获取Async
     * time[0] on_start时间起始
     * time[1] on_end时间终止
     */
    fun timedcruiseGetAsy(channel: Int): Flowable<XCTimedcruise> = Flowable.create({
        try {
            // Fetch only; the subscriber overload timedcruiseGet does not use this method directly
            // but goes through emitTimedcruise, which also writes each schedule back.
            val timeCruise = conn!!.timedcruiseGet(channel)
            val result: XCTimedcruise = Gson().fromJson(timeCruise, object : TypeToken<XCTimedcruise>() {}.type)
            it.onNext(result)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * timecruiseset实体类（response为Base64类型字符串）
     * 定时巡航设置Async
     * code == 0 成功，反之不成功
     */
    fun timedcruiseSetAsy(time: XCTimedcruise): Flowable<Unit> = Flowable.create({
        try {
            // Delegates to the blocking timedcruiseSet, which serialises the bean with the shared
            // Gson.
            timedcruiseSet(time)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 获取上传下载速度speed[1]上传speed[0]下载所有
     */
    fun upSpeedAsy(): Flowable<Long> = Flowable.create({
        try {
            // upSpeedEmit yields 0 for a missing connection, so this Flowable emits a number in
            // every case where no exception is thrown.
            upSpeedEmit(this, it)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }

    }, BackpressureStrategy.BUFFER)


    /**
     * 停止视频
     *
     */
    fun videoPauseAsy(channel: Int): Flowable<Unit> = Flowable.create({
        try {
            // Delegates to the blocking videoPause, so a missing connection throws inside the try
            // and reaches onError.
            videoPause(channel)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }

    }, BackpressureStrategy.BUFFER)


    /**
     * 开启视频Async
     * channel   int AV通道号
     * quality  int 视频回放的质量，分为普清、高清、和自适应。
     * String audio_buff   1 of 20 or "00000000000000000000";
     * 20个占位，1 是音视频接收，0 音视频不接收 共计20
     * include 2TF card data
     */
    fun videoPlayAsy(channel: Int, quality: Int, speed: Int): Flowable<XCVideoInfo> =
        Flowable.create({
            try {

                var audioBuff = ""
                for (i in 0..19) audioBuff += "1"
                // The connection takes the channel, quality and speed only.
                val video = conn!!.videoPlay(channel, quality, speed)
                // Copies the same five fields as the blocking videoPlay and completes after the
                // single value.
                val videoInfo = XCVideoInfo(video.code, video.format, video.fps, video.qos, video.render)
                it.onNext(videoInfo)
                it.onComplete()
            }catch (e:Exception){
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)


    /**
     * QOS等级serQosConf设置（等级0~3）
     */
    fun videoQosSetAsy(channel: Int, qos: Int, speed: Int): Flowable<Unit> = Flowable.create({
        try {

            // Per the note above, qos is expected in 0 to 3; the value is passed as given with no
            // range check.
            conn!!.videoQosSet(channel, qos, speed)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 震动音量获取Async
     */
    fun volumeGetAsy(channel: Int): Flowable<Int> = Flowable.create({
        try {
            // Emits the raw integer from the connection and completes.
            val value = conn!!.volumeGet(channel)
            it.onNext(value)
            it.onComplete()
        } catch (e: Exception) {
            it.onError(e)
        }

    }, BackpressureStrategy.BUFFER)


    /**
     * 震动音量设置Async  volume = 0(-负数 表示出错)为关闭震动
     */
    fun volumeSetAsy(channel: Int, volume: Int): Flowable<Unit> = Flowable.create({
        try {
            // Per the note above, 0 turns vibration off and negative values signal errors, but the
            // subscriber only ever sees Unit or an exception.
            val code = conn!!.volumeSet(channel, volume)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 获取wifiAPAsy
     */
    fun wifiAPGetAsy(channel: Int): Flowable<XCWifiList> = Flowable.create({
        try {

            val wifiAp = conn!!.wifiAPGet(channel)
            // A fresh Gson with a TypeToken gives the same result as the blocking wifiAPGet,
            // without the logging.
            val result: XCWifiList = Gson().fromJson(wifiAp, object : TypeToken<XCWifiList>() {}.type)
            it.onNext(result)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 获取wifiAsy
     */
    fun wifiGetAsy(channel: Int): Flowable<XCWifiList.XCWifi> = Flowable.create({
        try {
            val wifi = conn!!.wifiGet(channel)
            val xcWifi =
                Gson().fromJson(wifi, object : TypeToken<XCWifiList.XCWifi>() {}.type) as XCWifiList.XCWifi
            it.onNext(xcWifi)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 设置wifiAsy
     * 采统一使用Base64编码方式
     * code 0 设置成功其余失败
     */
    fun wifiSetAsy(channel: Int, ssid: String, pwd: String): Flowable<Unit> =
        Flowable.create({
            try {
                // Base64.DEFAULT appends a line break, which trim removes, e.g. "ab" encodes to
                // "YWI=\n" and is sent as "YWI="; toByteArray uses UTF-8, and trim does not remove
                // line breaks that DEFAULT inserts inside long values.
                val mWiFiName = Base64.encodeToString(ssid.toByteArray(), Base64.DEFAULT).trim()
                val mWiFiPassword = Base64.encodeToString(pwd.toByteArray(), Base64.DEFAULT).trim()
                val wifi = conn!!.wifiSet(channel, mWiFiName, mWiFiPassword)
                it.onNext(Unit)
                it.onComplete()
            }catch (e:Exception){
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)


    /**
     * 写入数据异步
     */
    fun writeFileDataAsy(
        fileid: Long,
        offset: Long,
        encryptLength: Long,
        buf: ByteArray
    ): Flowable<Unit> = Flowable.create({
        try {
            // The offset and encryptLength reach the connection unchanged, one chunk per call;
            // ordering the chunks is left to the caller.
            conn!!.writeFileData(fileid, offset, encryptLength, buf)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * Sends caller-supplied bytes as they are, without the PCM encoding writeAVData applies; the
     * caller sets the I-frame flag and format, the sequence is 0 and the timestamp is wall-clock
     * milliseconds.
     */
    fun writeVideoData(channel: Int, iFrame: Int, bytes: ByteArray, format: Int) {
        try {
            val packet = CallAVPacket()
            packet.payload = bytes
            packet.setAVChannel(channel)
            packet.setAVIFrame(iFrame)
            packet.setAVSeq(0)
            packet.setAVFormat(format)
            packet.setTimestamp(System.currentTimeMillis())

            // With no connection the packet is silently skipped; exceptions from building or
            // writing it are only logged.
            conn?.writeAVData(packet)
        } catch (e: Exception) {
            //TODO需要处理
            Log.e("msg", "writeAVData exception = $e")
        }
    }
}
