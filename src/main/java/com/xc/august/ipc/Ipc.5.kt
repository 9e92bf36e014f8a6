package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCHistoryDayListResp
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCScreenshotInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.util.ThumMode
import io.reactivex.FlowableEmitter
import user.FTConn
import user.PtzInfo

/**
 * Wraps FTConn calls for RxJava. Each helper makes one blocking call and emits exactly one item
 * with onNext. It never calls onComplete or onError, so an exception from conn or Gson escapes to
 * the caller.
 */
class Ipc {

    /**
     * One Gson instance is shared by all helpers, both to serialise requests and to parse replies.
     */
    private val gson = Gson()


    /**
     * Starts null and every helper dereferences it with !!, so it must be set on the Ipc passed as
     * t before any helper runs, or that helper throws NullPointerException before emitting.
     */
    private var conn: FTConn? = null


    private fun fileThumListAsyEmit(
        t: Ipc,
        thumFid: Long,
        type: ThumMode,
        it: FlowableEmitter<XCThumInfo>
    ) {
        val conn = t.conn
        // type.type is the value handed to the device, not the ThumMode enum itself.
        val result = conn!!.fileThumList(thumFid, type.type)
        Log.e("fileThumListAsy", "result: $result")
        // Keeps the raw thumbnail bytes and adds a Base64 copy. The encoded field is null only
        // when thumBody is null.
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
        // The device replies with a JSON string; the shape of XCNetWorkInfo has to match its keys,
        // since Gson leaves unmatched fields at their defaults.
        it.onNext(t.gson.fromJson(result, XCNetWorkInfo::class.java))
    }


    private fun historyDayListAsyEmit(
        t: Ipc,
        req: XCHistoryDayListReq,
        it: FlowableEmitter<XCHistoryDayListResp>
    ) {
        val conn = t.conn
        // The request bean goes to the device as JSON, and the JSON reply is mapped back with the
        // same shared Gson instance.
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
        // The device takes the ids as a JSON array string, so fids [12, 34] are sent as "[12,34]".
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

    private fun historyPlanSetAsyEmit(
        t: Ipc,
        plans: Array<XCTimeTask>,
        channel: Int,
        recordType: Int,
        enable: Boolean,
        it: FlowableEmitter<Unit>
    ) {
        // Serialised to a JSON array before the call; an empty array is sent as "[]".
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
        val audioInfo = conn!!.historyPlay(channel, fid, offSec)

        Log.e("msg", audioInfo.toString())


        // Passes the device fields through unchanged except fps. Only exactly 0 is replaced, so a
        // negative fps reaches XCAudioInfo as reported.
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

        // The reply may be null, so every field goes through this?.; a null reply still emits an
        // XCThumInfo with all three fields null.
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
        // The device expects the pir object nested under a channel key. The channel number is
        // inlined as-is, so channel 2 gives {"channel":2,"pir":{...}} with the inner object
        // produced by Gson.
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
        // FTConn takes its own PtzInfo type, so only func_code, para1 and para2 are copied across;
        // any other field of p is not sent.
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
        // The Base64 copy of body is made only when body is present; format and the raw body are
        // passed through unchanged.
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

}
