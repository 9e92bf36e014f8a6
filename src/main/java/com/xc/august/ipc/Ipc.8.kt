package com.xc.august.ipc

import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCScreenshotInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.util.FileEncryptLevel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import org.json.JSONObject
import user.CallAVPacket
import user.FTConn

class Ipc {

    companion object {

        /**
         * 全局共享的Ipc实例
         */
        @Deprecated("兼容旧代码，不推荐使用")
        val INSTANCE: Ipc by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Ipc()
        }

    }

    /**
     * This stays null until setConn or setNewIpc is called. Only rtt and writeVideoData tolerate
     * null; every other call dereferences it with !! and throws.
     */
    private var conn: FTConn? = null
    private var connListener: XCConnectStateInterface? = null
    /**
     * Only setAIAlermConf uses this shared instance. The other methods create a new Gson on each
     * call.
     */
    private val gson = Gson()


    /**
     * 获取pir设置Async
     */
    fun pirGetAsy(channel: Int): Flowable<XCPir> = Flowable.create({
        // Nothing runs until subscription. The calls then block the subscribing thread, and every
        // new subscriber repeats all the reads.
        try {
            val mode = conn!!.pirGet(channel)
            val time_start = conn!!.pirTimeStartGet(channel)
            val time_to = conn!!.pirTimeToGet(channel)
            val sensitivity = conn!!.pirSensitivityGet(channel)
            val delay = conn!!.pirDelayGet(channel)
            val sensitivity_wireless = conn!!.pirSensitivityGet(channel)
            val delay_wireless = conn!!.pirDelayGet(channel)
            // The readings are assembled as JSON and parsed by Gson, so each key must match a
            // field name of XCPir.Pir. The start time is stored under "time_from", not
            // "time_start".
            val pir = Gson().fromJson(
                JSONObject().run {
                    this.put("mode", mode)
                    this.put("time_from", time_start)
                    this.put("time_to", time_to)
                    this.put("sensitivity", sensitivity)
                    this.put("delay", delay)
                    this.put("sensitivity_wireless", sensitivity_wireless)
                    this.put("delay_wireless", delay_wireless)
                }.toString(), object : TypeToken<XCPir.Pir>() {}.type
            ) as XCPir.Pir

            val ptzSpeed = conn!!.ptzSpeedGet(channel)
            val ptzStatus = conn!!.ptzStatusGet(channel)
            val ptzLimit = conn!!.ptzLimitGet(channel)
            val ptzStart = conn!!.ptzStartGet(channel)
            val ptzToZero = conn!!.ptzToZeroGet(channel)
            val ptzTrackMode = conn!!.ptzTrackModeGet(channel)
            val ptzTrackSense = conn!!.ptzTrackSenseGet(channel)
            val ptz = Gson().fromJson(
                JSONObject().run {
                    this.put("speed", ptzSpeed)
                    this.put("space", ptzStatus)
                    // ptzLimitGet returns a JSON array string, and only the "limit" string of its
                    // first element is kept. An empty array throws a JSONException, which reaches
                    // onError.
                    this.put(
                        "limit",
                        org.json.JSONArray(ptzLimit).getJSONObject(0).getString("limit")
                    )
                    this.put("start", ptzStart)
                    // The key must keep this exact spelling to fill the matching XCPir.Ptz field.
                    // Ptz status goes under "space" for the same reason.
                    this.put("isWainPtZero", ptzToZero)
                    this.put("trackMode", ptzTrackMode)
                    this.put("trackModeSense", ptzTrackSense)
                }.toString(), XCPir.Ptz::class.java
            ) as XCPir.Ptz

            val result = XCPir(pir, ptz)
            it.onNext(result)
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
                // Every Pir field is forced non-null. A null field throws before pirSet is called,
                // and the error goes to onError.
                val pirMode = conn!!.pirSet(
                    channel,
                    xcPir.mode!!,
                    xcPir.time_from!!,
                    xcPir.time_to!!,
                    xcPir.sensitivity!!,
                    xcPir.sensitivity_wireless!!,
                    xcPir.delay!!,
                    xcPir.delay!!
                )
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
        try {
            // The returned code is not inspected, so Unit is emitted whenever the call does not
            // throw.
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
                // The argument order differs from this method's parameters: def comes before pspId
                // and name. The raw result is passed on, and per the note above, a value greater
                // than 0 means the point was added.
                val result = conn!!.pspAdd(channel, def, pspId, name)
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
            val result =
                conn!!.ptzCtrl(channel, p.step, p.speed, p.space, p.trackMode, p.trackModeSense)

            result.let { mm ->
                if (p != null) {
                    if (mm == 4) {
                        //TODO 找类型
                        it.onNext(Unit)
                    }
                }
            }
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    /**
     * 重启防盗室
     */
    fun rebootAsy(channel: Int): Flowable<Unit> = Flowable.create({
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
    fun release(channel: Int) {
        try {
            // Both pauses run in one try block, so a failure in videoPause skips audioPause.
            // Errors are only logged, and the connection stays set.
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
        // With no connection or no connection info, this returns the fixed value 1000 instead of
        // failing.
        return conn?.connInfo?.getRTT() ?: 1000
    }


    /**
     * 截屏异步：String截屏通过base64的编码
     */
    fun screenshotAsy(channel: Int): Flowable<XCScreenshotInfo> = Flowable.create({
        try {
            val ss = conn!!.screenshot(channel)
            // The connection's current file encryption class is delivered together with the
            // screenshot data.
            val encryptLevel = conn!!.fileEncryptClass

            val result = XCScreenshotInfo(ss, encryptLevel)
            it.onNext(result)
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
        // The list is sent as a JSON array, so listOf(1, 3) becomes "[1,3]". This runs on the
        // caller's thread and throws if no connection is set.
        conn!!.setAIAlermConf(channel, gson.toJson(pint))
    }


    fun setConn(conn: FTConn?) {
        this.conn = conn
    }

    fun setConnListener(connListener: XCConnectStateInterface?) {
        this.connListener = connListener
    }


    /**
     * Only level.type reaches the connection. This throws if no connection is set.
     */
    fun setFileEncrypt(level: FileEncryptLevel) {
        this.conn!!.setFileEncryptClass(level.type)
    }


    fun setNewIpc(ipc: Ipc) {
        // Only the connection is shared, not the listener. Afterwards both instances drive the
        // same FTConn.
        this.conn = ipc.conn
    }


    /**
     * NORMAL_STATE //正常模式
     * LOW_POWER_STATE  //低功耗模式
     * WEEK_POWER_STATE  //超低功耗模式
     */
    fun setlowpowerstate(channel: Int, state: Int) {
        // This runs synchronously on the caller's thread and throws if no connection is set.
        conn!!.setLowPowerState(channel, state)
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
            // sleep is passed straight through as the recording sleep time in milliseconds.
            val audio = conn!!.audioPlay(channel, sleep)
            val info = audio.getInfo()
            val result = audio.audio
            it.onNext(XCAudioInfo(info, result))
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
            val originTimeZone = conn!!.timeGet(channel)
            // The DST values are read from conn.times right after timeGet and are combined with
            // the returned zone string.
            val times = conn!!.times
            val reslutTimeZone =
                XCTimeZone(originTimeZone, times.getDstOn(), times.getDstOff(), times.getCheck())
            it.onNext(reslutTimeZone)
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
            conn!!.timedcruiseSet(time)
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
            var speed: LongArray? = null
            // Index 1 is upload and index 0 is download. A null array or one with fewer than two
            // entries throws, and the error reaches onError.
            speed = conn!!.trafficSpeed

            it.onNext(speed!![1])//1上传，0下载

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

                // This builds twenty "1" characters, one per slot, so every slot receives audio
                // and video: "11111111111111111111".
                var audioBuff = ""
                for (i in 0..19) audioBuff += "1"
                // The final "0" argument is passed as a fixed value on every call.
                val video = conn!!.videoPlay(channel, quality, speed, audioBuff, "0")
                val videoInfo = XCVideoInfo(video.videoInfo, video.video)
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
                // Base64.DEFAULT ends its output with a newline, which trim removes, so "abc" is
                // sent as "YWJj". toByteArray encodes as UTF-8. Input over 57 bytes also gets an
                // inner line break, which trim keeps.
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
            conn!!.writeFileData(fileid, offset, encryptLength, buf)
            it.onNext(Unit)
            it.onComplete()
        }catch (e:Exception){
            it.onError(e)
        }
    }, BackpressureStrategy.BUFFER)


    fun writeVideoData(channel: Int, iFrame: Int, bytes: ByteArray, format: Int) {
        try {
            val packet = CallAVPacket()
            packet.payload = bytes
            packet.setAVChannel(channel)
            packet.setAVIFrame(iFrame)
            // The sequence is always 0, and the timestamp is the wall-clock time in milliseconds
            // at the moment of writing.
            packet.setAVSeq(0)
            packet.setAVFormat(format)
            packet.setTimestamp(System.currentTimeMillis())

            // Without a connection nothing is written and no error is raised. Exceptions in this
            // method are only logged, never rethrown.
            conn?.writeAVData(packet)
        } catch (e: Exception) {
            //TODO需要处理
            Log.e("msg", "writeAVData exception = $e")
        }
    }

}
