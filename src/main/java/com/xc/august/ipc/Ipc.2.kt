package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConnInfo
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCScreenshotInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoChanChange
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.util.Coding
import com.xc.august.ipc.util.ThumMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import user.CallAVPacket
import user.FTConn
import user.PtzInfo

/**
 * Thin wrapper over FTConn that turns its JSON strings and packets into XC beans; the callback
 * overloads run the request on an IO thread and deliver the result on the main thread.
 */
class Ipc() {

    /**
     * Every method using conn!! throws NullPointerException while this is null; only upSpeed and
     * writeAVData tolerate it.
     */
    private var conn: FTConn? = null
    private val gson = Gson()

    fun pirGet(channel: Int): XCPir {
        // The result is declared non-null, so a null parse from an empty reply fails here rather
        // than at the caller.
        val xc: XCPir = gson.fromJson(conn!!.pirGet(channel), XCPir::class.java)
        return xc
    }

    fun pirSet(channel: Int, xcPir: XCPir.Pir) {
        // Built by hand, for channel 1 this gives {"channel":1,"pir":{...}} with the Gson form of
        // the pir.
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
     * FTConn takes pspId before name, unlike this method's parameter order.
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

    /**
     * Returns both the raw bytes and their Base64 form; with no reply, format and both bodies are
     * null.
     */
    fun screenshot(channel: Int): XCScreenshotInfo {
        val info = conn!!.screenshot(channel)
        val format: Int? = info?.format
        val body1: ByteArray? = info?.body
        val body: String? = if (body1 != null && info != null) {
            Encrypt.base64Encode(body1)
        } else {
            null
        }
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
     * Talkback is paused on the device before the encoder is released, both after the same
     * blocking sleep.
     */
    fun talkbackPause(channel: Int, sleep: Long) {
        Thread.sleep(sleep)
        conn!!.talkbackPause(channel)
        Coding.INSTANCE.releaseEncode()
    }

    /**
     * The sleep blocks the calling thread for the given milliseconds before talkback starts, so
     * this must not run on the main thread.
     */
    fun talkbackPlay(channel: Int, sleep: Long): XCAudioInfo {
        Thread.sleep(sleep)
        // Throws if the connection returns no audio info.
        val info = conn!!.talkbackPlay(channel)!!
        // The encoder is set up only when track, rate and bit are all nonzero; otherwise later
        // writeAVData calls encode with whatever state the encoder already has.
        if (info.track != 0 && info.rate != 0 && info.bit != 0) {
            Coding.INSTANCE.initEncodeHandle(info.rate, info.track, info.bit, info.codec)
        }
        val audio: XCAudioInfo =
                XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track)
        return audio
    }

    fun timeGet(channel: Int): XCTimeZone {
        val info = conn!!.timeGet(channel)
        // With no reply every field of the returned zone is null.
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

    /**
     * Null when there is no connection or no connection info, rather than throwing.
     */
    fun upSpeed(): Long? {
        return conn?.connInfo?.upSpeed
    }

    /**
     * The channel list is sent as a JSON array, so listOf(0, 2) becomes "[0,2]".
     */
    fun videoChanChange(channel: List<Int>): XCVideoChanChange {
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
     * Any exception from encoding or sending is logged and swallowed, so a caller never learns a
     * frame was lost; a null result from encodePcm also drops the frame silently.
     */
    fun writeAVData(channel: Int, bytes: ByteArray, codec: Int) {
        try {
            val data: ByteArray? = Coding.INSTANCE.encodePcm(bytes, codec)
            if (data != null) {
                val avPacket = CallAVPacket()
                avPacket.payload = data
                avPacket.avChannel = channel
                // Each packet goes out marked as a non-key frame with sequence 0; ordering rests
                // on the wall-clock timestamp in milliseconds.
                avPacket.setAVIFrame(0)
                avPacket.avSeq = 0
                avPacket.avFormat = codec
                avPacket.timestamp = System.currentTimeMillis()
                // With no connection the encoded frame is discarded instead of throwing.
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
     * subscribeOn(io) keeps the blocking call off the main thread; observeOn delivers onNext and
     * onError to sub on the main thread, and the same holds for every overload below.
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

    fun disConnect(sub: DisposableSubscriber<Unit>) {
        disConnectAsy().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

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

    fun execBRAVEVIK(reqJson: String, sub: DisposableSubscriber<String>) {
        execBRAVEVIKAsy(reqJson).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun fileEdit(dirPath: String, fileName: String, fileId: Long, sub: DisposableSubscriber<Unit>) {
        fileEditAsy(dirPath, fileName, fileId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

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

    fun historyDel(channel: Int, fids: LongArray, sub: DisposableSubscriber<Unit>) {
        historyDelAsy(channel, fids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    fun historyPause(channel: Int, fileID: Long, sub: DisposableSubscriber<Unit>) {
        historyPauseAsy(channel, fileID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

}
