package com.xc.august.ipc

import android.util.Log
import androidx.annotation.IntRange
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.AttrSetReq
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.FileStartResp
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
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
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import user.FTConn

/**
 * Wraps one FTConn. Every call below dereferences conn with !!, so using this class while conn is
 * null throws NullPointerException instead of returning an error.
 */
class Ipc {


    var connListener: XCConnectStateInterface? = null
        private set

    var conn: FTConn? = null
        private set

    /**
     * Read from conn on every access, not cached. It needs a non-null conn each time.
     */
    val fileEncryptv: Int
        get() = conn!!.fileEncryptClass
    /**
     * One Gson instance is shared by every parse below. Gson instances are thread-safe, so
     * concurrent emit paths can use it.
     */
    val gson: Gson = Gson()

    fun getlowpowerstate(channel: Int): Int {
        // The native result is narrowed to Int.
        return conn!!.getLowPowerState(channel).toInt()
    }

    fun lastCmd70(): PpiotCmdExec {
        return gson.fromJson(conn!!.lastCmd70 ?: "", PpiotCmdExec::class.java)
    }

    fun historyPauseAsy(channel: Int, fileID: Long): Flowable<Unit> {
        val emitterAsy = Flowable.create<Unit>(
            { e -> historyPauseEmit(channel, fileID, e) },
            BackpressureStrategy.BUFFER
        )
        // The identity map leaves each item unchanged.
        return emitterAsy.map {
            it
        }
    }

    fun osdGet(channel: Int): String {
        return conn!!.osdGet(channel)
    }

    /**
     * Returns true whenever conn.osdSet completes without throwing.
     */
    fun osdSet(reqJSON: String): Boolean {
        conn!!.osdSet(reqJSON)
        return true
    }

    /**
     * Flowable.create is cold, so the emit function runs once per subscription. Subscribing twice
     * sends the command twice, and nothing is sent until something subscribes. BUFFER keeps every
     * emitted item until the subscriber requests it.
     */
    fun disConnectAsy(): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> disConnectEmit(e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun downSpeedAsy(): Flowable<Long> {
        return Flowable.create<Long>(
            { e -> downSpeedEmit(e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun dpSet(bytes: ByteArray) {
        conn!!.dpSet(bytes)
    }

    fun dpGet(channel: Int, dpIdJson: String, needDefault: Int): ByteArray {
        // The native call takes its arguments in a different order from this method: channel, then
        // needDefault, then dpIdJson. Both ints are widened to Long, for example channel 1 becomes
        // 1L.
        return conn!!.dpGet(channel.toLong(), needDefault.toLong(), dpIdJson)
    }

    fun eventRecordGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> eventRecordGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun eventRecordSetAsy(channel: Int, duration: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> eventRecordSetEmit(channel, duration, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun execBRAVEVIKAsy(reqJson: String): Flowable<String> {
        return Flowable.create<String>(
            { e -> execBRAVEVIKEmit(reqJson, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileAddAsy(req: FileAddReq): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> fileAddEmit(req, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileAttrSetAsy(req: AttrSetReq): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> fileAttrSetEmit(req, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileDelAsy(filePath: String, fileIds: List<Long>): Flowable<Unit> {
        // fileDelEmit takes the ids before the path, the reverse of this method's parameter order.
        return Flowable.create<Unit>(
            { e -> fileDelEmit(fileIds, filePath, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileEditAsy(dirPath: String, fileName: String, fileId: Long): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> fileEditEmit(dirPath, fileName, fileId, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun fileStart(
        channel: Int,
        fileId: Long,
        offset: Long,
        length: Long
    ): FileStartResp {
        // The offset and length are passed through unchecked. The response JSON is parsed into
        // FileStartResp just below.
        val json = conn!!.fileStart(channel, fileId, offset, length)
        // Logs the whole response at debug level, including any file metadata it carries.
        Log.d("msg", "fileStart resp json = $json")
        return gson.fromJson(json, FileStartResp::class.java)
    }

    fun fileStop(channel: Int, fileId: Long) {
        conn!!.fileStop(channel, fileId)
    }

    fun fileThumListAsy(thumFid: Long, mode: ThumMode): Flowable<XCThumInfo> {
        return Flowable.create<XCThumInfo>(
            { e -> fileThumListEmit(thumFid, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun firmwareNotifyAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> firmwareNotifyEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun flipGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> flipGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun flipSetAsy(channel: Int, flip: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> flipSetEmit(channel, flip, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun forceIFrame(channel: Int) {
        conn!!.forceIFrame(channel)
    }

    fun getAIAlermConf(channel: Int): List<Int> {
        // The TypeToken keeps the element type. With a plain List class, Gson would read the JSON
        // numbers as Double, and the List<Int> elements would then fail with ClassCastException
        // when used.
        return gson.fromJson(
            conn!!.getAIAlermConf(channel),
            object : TypeToken<List<Int>>() {}.type
        )
    }

    fun getNetworkInfoAsy(channel: Int): Flowable<XCNetWorkInfo> {
        return Flowable.create<XCNetWorkInfo>(
            { e -> getNetworkInfoEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDayListAsy(dayList: XCHistoryDayListReq): Flowable<XCHistoryDayListResp> {
        return Flowable.create<XCHistoryDayListResp>(
            { e -> historyDayListEmit(dayList, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDaysAsy(channel: Int, year: Int, month: Int): Flowable<XCHistoryDays> {
        return Flowable.create<XCHistoryDays>(
            { e -> historyDaysEmit(channel, year, month, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyDelAsy(channel: Int, fids: LongArray): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> historyDelEmit(channel, fids, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlanGetAsy(channel: Int): Flowable<XCHistoryPlan> {
        return Flowable.create<XCHistoryPlan>(
            { e -> historyPlanGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlanSetAsy(
        channel: Int,
        recordType: Int,
        enable: Boolean,
        tasks: Array<XCTimeTask>
    ): Flowable<Unit> {
        // The tasks go first here, ahead of channel, recordType and enable.
        return Flowable.create<Unit>(
            { e -> historyPlanSetEmit(tasks, channel, recordType, enable, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun historyPlayAsy(channel: Int, fileID: Long, startTime: Long): Flowable<XCAudioInfo> {
        val emitterAsy = Flowable.create<XCAudioInfo>(
            { e -> historyPlayEmit(channel, fileID, startTime, e) },
            BackpressureStrategy.BUFFER
        )
        return emitterAsy.map {
            it
        }
    }

    /**
     * The 0..16 range is only checked by lint. A value outside it still reaches
     * conn.historyPlayFast unchanged at runtime.
     */
    fun historyPlayFast(channel: Int, @IntRange(from = 0, to = 16) speed: Int): Int {
        return conn!!.historyPlayFast(channel, speed)
    }

    fun historyThumGetAsy(channel: Int, thumID: Long): Flowable<XCThumInfo> {
        return Flowable.create<XCThumInfo>(
            { e -> historyThumGetEmit(channel, thumID, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun irCutSetAsy(channel: Int, mode: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> irCutSetEmit(channel, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ircutGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> ircutGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ledGetAsy(channel: Int): Flowable<Int> {
        return Flowable.create<Int>(
            { e -> ledGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun ledSetAsy(channel: Int, mode: Int): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> ledSetEmit(channel, mode, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun motionzoneGetAsy(channel: Int): Flowable<XCMotionZone> {
        return Flowable.create<XCMotionZone>(
            { e -> motionzoneGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun motionzoneSetAsy(zone: XCMotionZone): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> motionzoneSetEmit(zone, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun notifyGetAsy(channel: Int): Flowable<XCTime> {
        return Flowable.create<XCTime>(
            { e -> notifyGetEmit(channel, e) },
            BackpressureStrategy.BUFFER
        )
    }

    fun notifySetAsy(t: XCTime): Flowable<Unit> {
        return Flowable.create<Unit>(
            { e -> notifySetEmit(t, e) },
            BackpressureStrategy.BUFFER
        )
    }

}
