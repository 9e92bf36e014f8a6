package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.xc.august.ipc.bean.AttrSetReq
import com.xc.august.ipc.bean.DirList
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCAudioInfo
import com.xc.august.ipc.bean.XCChanState
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCConnInfo
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.bean.XCVideoChanChange
import com.xc.august.ipc.bean.XCWifiList

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import kotlin.Unit

import user.AlarmInfo
import user.FTConn
import user.User

/**
 * Wraps one SDK connection. Most calls need conn to be set; connectAsy replaces it and its
 * disconnect callback clears it.
 */
class Ipc {
    //sdk 的句柄
    private var conn: FTConn? = null
    
    private val gson = Gson()
    
    /**
     * Notified from the SDK disconnect callback after conn has been cleared.
     */
    private var connListener: XCConnectStateInterface? = null
    
    companion object {
        /**
         * Created once, under lazy's default synchronized mode. Every caller of INSTANCE shares
         * the same conn.
         */
        @Deprecated("兼容旧代码，不推荐使用")
        val INSTANCE: Ipc by lazy { Ipc() }
    }
    
    /**
     * The SDK call blocks, so it runs on the io scheduler. Results and errors arrive on the
     * Android main thread.
     */
    fun wifiGet(channel: Int, sub: DisposableSubscriber<XCWifiList.XCWifi>) {
        wifiGetAsy(channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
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
    
    fun talkbackPlay(channel: Int, sub: DisposableSubscriber<XCAudioInfo>, sleep: Long) {
        talkbackPlayAsy(channel, sleep)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    fun videoChanChange(
        channel: List<Int>,
        sub: DisposableSubscriber<XCVideoChanChange>,
    ) {
        Flowable.create<XCVideoChanChange>({
            try {
                var flag = true
                conn.apply {
                    // All AV IO is stopped before waiting, and only the 0 result restarts it for
                    // the given channels.
                    this?.stopAllAvIo()
                    while (flag) {
                        // Each call blocks for up to 10000 ms. The loop ends only on 0, on -1, or
                        // when the channel state reaches 1, so any other result waits again.
                        when (this?.waitVideoChanChange(10000)) {
                            1 -> {
                                // Keep waiting until the channel reports state 1. The state is
                                // read again for the value that is emitted.
                                flag = this@Ipc.chanState().state != 1
                                it.onNext(
                                    XCVideoChanChange(
                                        chanState = this@Ipc.chanState()
                                    )
                                )
                            }

                            0 -> {
                                this@Ipc.startAllAvIo(channel)
                                flag = false
                            }
                            -1 -> {
                                it.onError(RuntimeException("wait video change error"))
                                flag = false
                            }
                        }
                    }
                    it.onComplete()
                }
            } catch (e: Exception) {
                it.onError(e)
            }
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
        // If conn is null nothing is written, yet Unit is still emitted.
        Flowable.create<Unit>({
            try {
                conn?.writeAVData(channel, bytes, codec)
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
    
    @Throws(Exception::class)
    fun connect(did: String, spec: Int, local: Boolean) {
        connect(did, 0, spec, local)
    }
    
    fun connect(did: String?, sub: DisposableSubscriber<Unit>) {
        connectAsy(did)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }
    
    /**
     * An exception thrown inside Flowable.create reaches the subscriber as onError, including the
     * NullPointerException from conn!! when not connected. These emitters send one value and never
     * call onComplete.
     */
    private fun alarmGetAsy(channel: Int): Flowable<XCAlarmInfo> {
        return Flowable.create({
            val result = conn!!.alarmGet(channel)
            it.onNext(XCAlarmInfo(result.motion, result.sound, result.smoke, result.shadow))
        }, BackpressureStrategy.BUFFER)
    }
    
    fun alarmSetAsy(channel: Int, alarm: XCAlarmInfo): Flowable<Unit> {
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
        return Flowable.create({ emitter ->
            Thread.sleep(sleep)
            conn!!.audioPause(channel)
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    /**
     * The delay runs on the subscribing thread before the play call. A null audio info ends the
     * stream with NullPointerException.
     */
    fun audioPlayAsy(channel: Int, sleep: Long = 300): Flowable<XCAudioInfo> {
        return Flowable.create({
            Thread.sleep(sleep)
            val info = conn!!.audioPlay(channel)!!
            val result = XCAudioInfo(info.code, info.codec, info.rate, info.bit, info.track)
            it.onNext(result)
        }, BackpressureStrategy.BUFFER)
    }
    
    /**
     * Runs on the calling thread and throws NullPointerException when not connected.
     */
    @Throws(Exception::class)
    fun chanState(): XCChanState {
        val json = conn!!.chanState()
        return gson.fromJson(json, XCChanState::class.java)
    }
    
    private fun configGetAsy(channel: Int): Flowable<XCConfigInfo> {
        return Flowable.create({
            val json = conn!!.configGet(channel)
            Log.e("msg", json)
            it.onNext(gson.fromJson(json, XCConfigInfo::class.java))
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun connInfoAsy(): Flowable<XCConnInfo> {
        return Flowable.create({
            it.onNext(XCConnInfo.copy(conn!!.connInfo))
        }, BackpressureStrategy.BUFFER)
    }
    
    fun connectAsy(did: String?): Flowable<Unit> {
        return Flowable.create({ emitter ->
            try {
                // With no config this sets conn to null without throwing, so nothing is dialed.
                // Unit is emitted unless creating or dialing throws.
                conn = IpcConfigHelper.INSTANCE.config?.config?.getConn(did)
            } catch (e: Exception) {
                // No cached connection for this device: create and dial a new one
                val config = IpcConfigHelper.INSTANCE.config?.config
                // The callback clears conn before notifying the listener. After a drop, every
                // conn!! call fails with NullPointerException until connectAsy runs again.
                conn = User.newFTConn(
                    config,
                    IpcConfigHelper.INSTANCE.config?.cache,
                    did
                ) { userID, deviceID ->
                    conn = null
                    connListener?.connCallback(userID, deviceID)
                }
                conn?.dail()
            }
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun customCmdAsy(custom: XCCustom): Flowable<XCCustom> {
        return Flowable.create({
            val json = gson.toJson(custom)
            val result = conn!!.customCmd(json)
            it.onNext(gson.fromJson(result, XCCustom::class.java))
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun disConnectAsy(): Flowable<Unit> {
        return Flowable.create({
            conn!!.close()
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun dirCreateAsy(dirPath: String, dirName: String): Flowable<Unit> {
        return Flowable.create({
            conn!!.dirCreate(dirPath, dirName)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun dirDelAsy(dirPath: String, dirName: String): Flowable<Unit> {
        return Flowable.create({
            conn!!.dirDel(dirPath, dirName)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun dirEditAsy(dirPath: String, oldDirName: String, newDirName: String): Flowable<Unit> {
        return Flowable.create({
            conn!!.dirEdit(dirPath, oldDirName, newDirName)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun dirListAsy(dirPath: String, type: String, attr: String, page: Int, pageSize: Int): Flowable<DirList> {
        return Flowable.create({
            val json = conn!!.dirList(dirPath, type, attr, page, pageSize)
            Log.e("dirListAsy", "result: $json")
            it.onNext(gson.fromJson(json, DirList::class.java))
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun downSpeedAsy(): Flowable<Long> {
        return Flowable.create({
            // Reports 0 instead of failing when there is no connection.
            it.onNext(conn?.connInfo?.downSpeed ?: 0L)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun eventRecordGetAsy(format: Int): Flowable<Any> {
        return Flowable.create({
            it.onNext(conn!!.eventRecordGet(format))
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun eventRecordSetAsy(format: Int, duration: Int): Flowable<Unit> {
        return Flowable.create({
            conn!!.eventRecordSet(format, duration)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun execBRAVEVIKAsy(reqJson: String): Flowable<Any> {
        return Flowable.create({
            it.onNext(conn!!.execBRAVEVIK(reqJson))
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun fileAddAsy(req: FileAddReq): Flowable<Int> {
        return Flowable.create({
            val json = gson.toJson(req)
            val result = conn!!.fileAdd(json)
            Log.e("fileAddAsy", "result: $result")
            it.onNext(result)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun fileAttrSetAsy(req: AttrSetReq): Flowable<Unit> {
        return Flowable.create({
            val json = gson.toJson(req)
            Log.e("fileAttrSetAsy", "jsonStr: $json")
            conn!!.fileAttrSet(json)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun fileDelAsy(fileIds: List<Int>, filePath: String): Flowable<Unit> {
        return Flowable.create({ emitter ->
            val json = gson.toJson(fileIds)
            conn!!.fileDel(filePath, json)
            emitter.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
    private fun fileEditAsy(dirPath: String, fileName: String, modifyTime: Long): Flowable<Unit> {
        return Flowable.create({
            conn!!.fileEdit(dirPath, fileName, modifyTime)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }
    
}
