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

class Ipc {

    private var connListener: XCConnectStateInterface? = null

    /**
     * Null until connect() runs, so every method that uses conn!! throws NullPointerException
     * before the first connect().
     */
    private var conn: FTConn? = null

    private val gson: Gson = Gson()

    //获取报警(channel: 设备的通道id，即多路设备，选那一路摄像机，对门铃有效)
    fun alarmGet(channel: Int): XCAlarmInfo {
        // If the SDK returns null, the second !! throws NullPointerException instead of returning
        // default values.
        return conn!!.alarmGet(channel)!!.let {
            XCAlarmInfo(it.motion, it.sound, it.smoke, it.shadow)
        }
    }

    fun alarmSet(channel: Int, alarm: XCAlarmInfo) {
        conn!!.alarmSet(channel, AlarmInfo().apply {
            motion = alarm.motion
            shadow = alarm.shadow
            smoke = alarm.smoke
            sound = alarm.sound
        })
    }

    //暂停播放
    fun audioPause(channel: Int, sleep: Long = 300) {
        // This blocks the calling thread for sleep ms, 300 by default, before the SDK call, so it
        // should not run on the main thread.
        Thread.sleep(sleep)
        conn!!.audioPause(channel)
    }

    //开始播放
    fun audioPlay(channel: Int, sleep: Long = 300): XCAudioInfo {
        // This blocks for sleep ms before starting playback, the same as audioPause.
        Thread.sleep(sleep)
        return conn!!.audioPlay(channel)!!.let {
            XCAudioInfo(it.code, it.codec, it.rate, it.bit, it.track)
        }
    }

    //（App端推流时使用）获取可用通道状态，用于检测该通道目前是否可用
    fun chanState(): XCChanState {
        val json = conn!!.chanState()
        val ret: XCChanState = gson.fromJson(json, object : TypeToken<XCChanState>() {}.type)
        return ret
    }

    fun configGet(channel: Int): XCConfigInfo {
        val json = conn!!.configGet(channel)
        return gson.fromJson(json, XCConfigInfo::class.java)
    }

    fun connInfo(): XCConnInfo {
        // Uses conn?., so this does not throw before connect() and passes null to XCConnInfo.copy.
        return XCConnInfo.copy(conn?.connInfo)
    }

    //连接设备
    fun connect(did: String, wakeupTimeMs: Long, spec: Int = 0, local: Boolean = false) {
        // The cached connection from the shared config is tried first. If that works, no wakeup
        // time is set, no dial is made and no state callback is attached here.
        try {
            Log.e("msg", "connect- getConn start")
            // A missing config throws on purpose, so the catch below builds a new FTConn instead.
            val config = IpcConfigHelper.INSTANCE.config?.config?.getConn(did)
                ?: throw Exception("ipc sdk not init")
            conn = config
            Log.e("msg", "connect- getConn complete")
        } catch (e: Exception) {
            Log.e("msg", "connect- getConn error: $e")
            // Any exception from getConn ends up here, including the "ipc sdk not init" one, and a
            // fresh connection is created and dialled.
            conn = User.newFTConn(
                IpcConfigHelper.INSTANCE.config?.config,
                IpcConfigHelper.INSTANCE.config?.cache,
                did
            ) { s, s2 ->
                if (connListener != null) {
                    // State codes from the SDK: "1" means connected, "2" means disconnected, and
                    // any other value goes to onError with the same detail string.
                    when(s) {
                        "1" -> connListener?.onConnect(s2)
                        "2" -> connListener?.onDisconnect(s2)
                        else -> connListener?.onError(s2)
                    }
                }
            }
            // Zero or a negative value leaves the SDK's own wakeup time unchanged.
            if (wakeupTimeMs > 0) {
                conn?.setWakeupMs(wakeupTimeMs)
            }
            Log.e("msg", "connect- dail start")
            // local dials over the LAN by device id and ignores spec; otherwise spec picks the
            // dial mode, and 0 is the default.
            if (local) {
                conn?.lanDailByDid()
            } else {
                conn?.dailSpec(spec)
            }
            Log.e("msg", "connect- dail complete")
        }
    }

    //自定义cmd
    fun customCmd(custom: XCCustom): XCCustom {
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
        val json = conn!!.dirList(dirPath, type, attr, page, pageSize)
        return gson.fromJson(json, DirList::class.java)
    }

    //断开连接
    fun disConnect() {
        conn!!.close()
    }

    fun downSpeed(): Long {
        // Returns 0 when there is no connection or no connInfo, instead of throwing.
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
        // The SDK takes the ids as a JSON array string, e.g. ["a","b"].
        val json = gson.toJson(fileIds)
        conn!!.fileDel(filePath, json)
    }

    //编辑文件名字
    fun fileEdit(dirPath: String, fileName: String, fileId: Long) {
        conn!!.fileEdit(dirPath, fileName, fileId)
    }

    //文件缩略图列表
    fun fileThumList(thumFid: Long, mode: ThumMode): ThumInfo {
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
        return gson.fromJson(conn!!.getNetworkInfo(channel), XCNetWorkInfo::class.java)
    }

    //历史录像:历史查询
    fun historyDayList(dayList: XCHistoryDayListReq): XCHistoryDayListResp {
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
        // The LongArray is sent as a JSON array, e.g. longArrayOf(3, 7) becomes "[3,7]".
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
        val taskArray = gson.toJson(tasks)
        Log.e("msg", taskArray)
        conn!!.historyPlanSet(channel, recordType, enable, taskArray)
    }

    //历史录像:开始播放
    fun historyPlay(channel: Int, fileID: Long, startTime: Long): XCAudioInfo {
        val info = conn!!.historyPlay(channel, fileID, startTime)!!
        Log.e("msg", "historyPlay $info")
        // If the device reports fps 0, 15 is used. For example, fps=0 gives 15 and fps=25 stays
        // 25.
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
        val info = conn!!.historyThumGet(channel, thumID)
        val thumData = info?.thumBody
        var thumString: String? = null
        // Base64 is only computed when a body is present. A null info gives an XCThumInfo whose
        // fields are all null.
        if (info != null && thumData != null) {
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
        val get = conn!!.motionzoneGet(channel)
        return gson.fromJson(get, XCMotionZone::class.java)
    }

    //设置移动侦测MotionZone
    fun motionzoneSet(zone: XCMotionZone) {
        conn!!.motionzoneSet(gson.toJson(zone))
    }

    //消息推送设置 (门铃)
    fun notifyGet(channel: Int): XCTime? {
        val get = conn!!.notifyGet(channel)
        // Gson returns null for a null or empty reply, which is why the return type is nullable.
        return gson.fromJson(get, XCTime::class.java)
    }

    fun notifySet(t: XCTime) {
        conn!!.notifySet(gson.toJson(t))
    }
    
    /**
     * A shared lazy singleton created once under a lock. Instances built with Ipc() hold their own
     * separate connection.
     */
    companion object {
        @Deprecated(message = "兼容旧代码，不推荐使用")
        val INSTANCE : Ipc by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Ipc() }
    }
}
