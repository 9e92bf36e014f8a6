package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.xc.august.ipc.bean.AppVideoInfo
import com.xc.august.ipc.bean.DirList
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCConnInfo
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoChanChange
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.util.Coding

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

import user.CallAVPacket
import user.FTConn

/**
 * Wraps one FTConn. Each *Asy method returns a cold Flowable, so the blocking conn call runs on
 * the subscribing thread at subscribe time and runs again for every new subscription.
 */
class Ipc {
    private var conn: FTConn? = null

    private val gson = Gson()

    /**
     * Blocks the subscribing thread for sleep milliseconds before pausing. A negative sleep makes
     * Thread.sleep throw. Like the other emit helpers here, it emits one value and does not
     * complete the emitter.
     */
    private fun talkbackPauseEmit(sleep: Long, ipc: Ipc, channel: Int, emitter: FlowableEmitter<Unit>) {
        Thread.sleep(sleep)
        // When conn is null, conn!! throws inside Flowable.create, and RxJava delivers that to the
        // subscriber as onError.
        ipc.conn!!.talkbackPause(channel)
        emitter.onNext(Unit)
    }

    private fun talkbackPlayEmit(sleep: Long, ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCAudioInfo>) {
        Thread.sleep(sleep)
        val info = ipc.conn!!.talkbackPlay(channel)
        emitter.onNext(XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track))
    }

    private fun timeGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCTimeZone>) {
        val timeinfo = ipc.conn!!.timeGet(channel)
        // Unlike the other getters, a null reply is tolerated here and yields an XCTimeZone with
        // all-null fields.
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

    private fun timedcruiseGetEmit(ipc: Ipc, channel: Int, emitter: FlowableEmitter<XCTimedcruise>) {
        val timecruise = ipc.conn!!.timedcruiseGet(channel)
        // Gson returns null for a null or empty reply, and onNext(null) reaches the subscriber as
        // a NullPointerException through onError.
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
        val upSpeed = ipc.conn?.getConnInfo()?.getUPSpeed() ?: 0L
        emitter.onNext(upSpeed)
    }

    private fun videoChanChangeEmit(ipc: Ipc, channel: List<*>, emitter: FlowableEmitter<XCVideoChanChange>) {
        val json = ipc.gson.toJson(channel)
        Log.e("msg", "json   $json")
        // The channel list is sent as a JSON array, and the reply is parsed as a JSON object into
        // XCVideoChanChange.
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
        // Each packet carries avSeq 0 and a wall-clock timestamp in milliseconds, so ordering
        // relies on the timestamp.
        val packet = CallAVPacket()
        val buffer = Coding.INSTANCE.encodePcm(data, len)
        if (buffer != null) {
            packet.payload = buffer
            packet.avChannel = channel
            packet.avSeq = 0
            packet.setAVFormat(len)
            packet.timestamp = System.currentTimeMillis()
            // With no connection the packet is dropped, but the emitter still receives onNext.
            // Callers therefore cannot tell a sent packet from a dropped one.
            if (ipc.conn != null) {
                ipc.conn!!.writeAVData(packet)
            }
            emitter.onNext(Unit)
        }
    }

    private fun writeFileDataEmit(ipc: Ipc, p: Long, len: Long, size: Long, buf: ByteArray, emitter: FlowableEmitter<Unit>) {
        ipc.conn!!.writeFileData(p, len, size, buf)
        emitter.onNext(Unit)
    }

    fun alarmGetAsy(channel: Int): Flowable<XCAlarmInfo> {
        // BUFFER only queues the single value each helper emits, so the buffer stays at one item.
        return Flowable.create({ alarmGetEmit(this, channel, it as FlowableEmitter<XCAlarmInfo>) }, BackpressureStrategy.BUFFER)
    }

    fun alarmSetAsy(channel: Int, alarm: XCAlarmInfo): Flowable<Unit> {
        return Flowable.create({ alarmSetEmit(alarm, this, channel, it as FlowableEmitter<Unit>) }, BackpressureStrategy.BUFFER)
    }

    @Throws(Exception::class)
    fun appVideoPause(channel: Int): AppVideoInfo {
        val info = conn!!.appVideoPause(channel)
        return AppVideoInfo(info.channel, info.avFormat, info.ansCode, info.pixels)
    }

    @Throws(Exception::class)
    fun appVideoPlay(channel: Int): AppVideoInfo {
        val info = conn!!.appVideoPlay(channel)
        return AppVideoInfo(info.channel, info.avFormat, info.ansCode, info.pixels)
    }

    fun audioPauseAsy(channel: Int, sleep: Long): Flowable<Unit> {
        return Flowable.create({ audioPauseEmit(sleep, this, channel, it as FlowableEmitter<Unit>)
        }, BackpressureStrategy.BUFFER).map { }
    }

    fun audioPlayAsy(channel: Int, sleep: Long): Flowable<XCAudioInfo> {
        return Flowable.create({ audioPlayEmit(sleep, this, channel, it as FlowableEmitter<XCAudioInfo>) }, BackpressureStrategy.BUFFER)
            .map { it }
    }

    fun configGetAsy(channel: Int): Flowable<XCConfigInfo> {
        return Flowable.create({ configGetEmit(this, channel, it as FlowableEmitter<XCConfigInfo>) }, BackpressureStrategy.BUFFER)
    }

    fun connInfoAsy(): Flowable<XCConnInfo> {
        return Flowable.create({ connInfoEmit(this, it as FlowableEmitter<XCConnInfo>) }, BackpressureStrategy.BUFFER)
    }

    /**
     * The did is passed through unchecked and may be null.
     */
    fun connectAsy(did: String?): Flowable<Unit> {
        return Flowable.create({ connectEmit(this, did, it as FlowableEmitter<Unit>) }, BackpressureStrategy.BUFFER)
    }

    fun customCmdAsy(custom: XCCustom): Flowable<XCCustom> {
        return Flowable.create({ customCmdEmit(this, custom, it as FlowableEmitter<XCCustom>) }, BackpressureStrategy.BUFFER)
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

    /**
     * The page and pageSize values are forwarded as given, without range checks.
     */
    fun dirListAsy(dirPath: String, type: String, attr: String, page: Int, pageSize: Int): Flowable<DirList> {
        return Flowable.create({
            dirListEmit(this, dirPath, type, attr, page, pageSize, it as FlowableEmitter<DirList>)
        }, BackpressureStrategy.BUFFER)
    }
}
