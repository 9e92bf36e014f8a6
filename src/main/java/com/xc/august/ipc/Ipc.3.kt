package com.xc.august.ipc

import com.xc.august.ipc.bean.AttrSetReq
import com.xc.august.ipc.bean.DirList
import com.xc.august.ipc.bean.FileAddReq
import com.xc.august.ipc.bean.XCAlarmInfo
import com.xc.august.ipc.bean.XCChanState
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.ipc.bean.XCCustom
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCHistoryDayListResp
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.ipc.bean.XCHistoryPlan
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.ipc.bean.XCNetWorkInfo
import com.xc.august.ipc.bean.XCPir
import com.xc.august.ipc.bean.XCPspList
import com.xc.august.ipc.bean.XCScreenshotInfo
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.ipc.bean.XCThumInfo
import com.xc.august.ipc.bean.XCTime
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.ipc.bean.XCTimeZone
import com.xc.august.ipc.bean.XCTimedcruise
import com.xc.august.ipc.bean.XCVideoInfo
import com.xc.august.ipc.bean.XCWifiList

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Every public method subscribes the caller's subscriber to the matching *Asy flowable. The work
 * starts on a Schedulers.io() thread and items arrive on the Android main thread, so callbacks may
 * touch UI but must not block. The caller keeps ownership of the subscriber and disposes it to
 * cancel.
 */
class Ipc {
    companion object {
        init {
            // This runs once, when Ipc is first initialized, before any instance exists. If the
            // library cannot be loaded, that first use throws UnsatisfiedLinkError and later uses
            // of the class fail with NoClassDefFoundError.
            System.loadLibrary("xc-jni")
        }

        /**
         * This bridges chanStateAsy into a Flowable.create emitter. Items are pulled here one at a
         * time and pushed into the emitter's buffer, so the downstream subscriber's requests do
         * not throttle the upstream source.
         */
        private fun emitChanState(ipc: Ipc, emitter: FlowableEmitter<XCChanState?>) {
            ipc.chanStateAsy()
                .subscribe(object : DisposableSubscriber<XCChanState?>() {
                    override fun onStart() {
                        // This replaces DisposableSubscriber's default unbounded request, so at
                        // most one state is outstanding until onNext asks for the next.
                        request(1)
                    }

                    override fun onError(t: Throwable?) {
                        emitter.onError(t)
                    }

                    override fun onNext(t: XCChanState?) {
                        // A null element throws NullPointerException here instead of being
                        // forwarded as null.
                        emitter.onNext(t!!)
                        // The next item is requested only after the current one has been handed to
                        // the emitter.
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
            // The fetch is pulled one item at a time, the same as in emitChanState.
            ipc.timedcruiseGetAsy(channel)
                .subscribe(object : DisposableSubscriber<XCTimedcruise?>() {
                    override fun onError(t: Throwable?) {
                        emitter.onError(t)
                    }

                    override fun onStart() {
                        request(1)
                    }

                    override fun onNext(t: XCTimedcruise?) {
                        emitter.onNext(t!!)
                        // The write-back is subscribed but not awaited. The request(1) below runs
                        // at once, so several writes can be in flight and finish in any order. A
                        // failed write only prints a message and never reaches the emitter or the
                        // caller's subscriber.
                        ipc.timedcruiseSetAsy(t)
                            .subscribe(object : DisposableSubscriber<Unit>() {
                                override fun onError(t: Throwable?) {
                                    print("开启定时巡航失败")
                                }

                                // Without this request the write's single Unit result would be
                                // requested unbounded; one is enough.
                                override fun onStart() {
                                    request(1)
                                }

                                override fun onNext(t: Unit?) {
                                }

                                override fun onComplete() {
                                    print("开启定时巡航成功")
                                }

                            })
                        // This is requested right after starting the write, not after it
                        // completes.
                        request(1)
                    }

                    override fun onComplete() {
                        // Completion can reach the caller while write-backs started for earlier
                        // items are still running.
                        emitter.onComplete()
                    }
                })
        }

    }

    fun irCutSet(channel: Int, mode: Int, sub: DisposableSubscriber<Unit?>) {
        // subscribeOn makes the *Asy call start on an io thread. observeOn then moves onNext,
        // onError and onComplete onto the main thread for the caller's subscriber.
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
     * now_time, timezone and offset are passed unchanged to timeSetAsy. No conversion or range
     * check happens here.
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

    fun wifiSet(channel: Int, ssid: String, pwd: String, sub: DisposableSubscriber<Unit?>) {
        wifiSetAsy(channel, ssid, pwd).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * fileid, offset, encryptLength and buf go to writeFileDataAsy unchanged. buf is passed by
     * reference, so changing it before the write runs on the io thread changes what is written.
     */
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
     * The subscriber comes before sleep here, while audioPauseAsy takes sleep as its second
     * argument.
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
     * The fileIds list is handed over as is, and an empty list is not filtered out here.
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


    fun timedcruiseGet(channel: Int, sub: DisposableSubscriber<XCTimedcruise?>) {
        // Each subscription runs a fresh fetch and, for every item, a fresh write-back. BUFFER
        // keeps items in an unbounded queue if the main-thread subscriber requests more slowly
        // than the fetch emits. subscribeOn makes emitTimedcruise start on an io thread.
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


    fun chanState(sub: DisposableSubscriber<XCChanState?>) {
        // The states are buffered without bound in the same way as timedcruiseGet. Each
        // subscription starts its own chanStateAsy stream.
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


    /**
     * The tasks array is passed by reference to historyPlanSetAsy, so it should not be modified
     * until the subscriber receives a result.
     */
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


    /**
     * The subscriber comes before sleep here, the same as in audioPause, while talkbackPauseAsy
     * takes sleep second.
     */
    fun talkbackPause(channel: Int, sub: DisposableSubscriber<Unit?>, sleep: Long) {
        talkbackPauseAsy(channel, sleep).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


    fun wifiAPGet(channel: Int, sub: DisposableSubscriber<XCWifiList?>) {
        wifiAPGetAsy(channel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }


}
