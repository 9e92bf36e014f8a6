/*
 * A process-wide facade over the native `User` layer for device connections, data-point decoding
 * and cloud file playback. `init` builds an `IpcConfig` and a `CloudsOss`, and these two objects
 * carry all later state. Most connection and queue methods forward to `config` through safe calls,
 * so before `init` they do nothing or return a default. The decode methods and `autoDetectNetwork`
 * throw `NullPointerException` instead. Cloud methods call `cloudOss` with `!!`, so `init` or
 * `ossConfig` must run first. Their JSON replies are parsed into `CloudFileFormat`, and the audio
 * codes are turned into Hz and bits by `conversionAudioParam`.
 */
package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.UserIotgwStopInterface
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCCmdConnPpiotSrc
import com.xc.august.ipc.bean.XCCmdInterface
import com.xc.august.ipc.bean.XCCustomerInterface
import com.xc.august.ipc.bean.XCDPData
import com.xc.august.ipc.bean.XCDevWlan
import com.xc.august.ipc.bean.XCFileInterface
import com.xc.august.ipc.bean.XCFileReceiveInterface
import com.xc.august.ipc.bean.XCFirmwareRateInterface
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.bean.XCStorageFormatRateInterface

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import user.CloudsOss
import user.User

class IpcConfigHelper {

    /**
     * Stays null until `init`, which is why forwarders can quietly no-op when the helper is not
     * initialized. It is public and mutable, so callers can also replace it.
     */
    var config: IpcConfig? = null

    var fileListener: XCFileInterface? = null
    var fileReceiveListener: XCFileReceiveInterface? = null
    var customerListener: XCCustomerInterface? = null

    var cmdListener: XCCmdInterface? = null
    var pushListener: XCPushInterface? = null
    var connPpiotListener: XCCmdConnPpiot? = null
    var connPpiotSrcListener: XCCmdConnPpiotSrc? = null
    var cloudAllDataListener: XCAVInterface? = null

    // 固件升级进度
    var firmwareRateListener: XCFirmwareRateInterface? = null
    // 存储格式化进度
    var storageRateListener: XCStorageFormatRateInterface? = null
    // iotgw停止通知
    var userIotgwStopListener: UserIotgwStopInterface? = null
    var avListener: XCAVInterface? = null

    /**
     * Kept so that `checkCloudOss` can rebuild the `CloudsOss` on the same directory that `init`
     * used.
     */
    private var cacheDir = ""

    /**
     * Set only by `ossConfig` and cleared only by `resetOssConfig`. It is read through the
     * `ossConfig` property.
     */
    private var ossConfigFlag = false

    /**
     * Created in `init`, or lazily by `checkCloudOss`. Every playback method dereferences it with
     * `!!`, so those methods throw if neither has run.
     */
    private var cloudOss: CloudsOss? = null

    /**
     * A single `Gson` shared for parsing native JSON replies and for serializing `OssConfig`
     * before it is handed to native code.
     */
    val gson = Gson()

    /**
     * Frequency codes as they arrive in `CloudFileFormat.rate`. `conversionAudioParam` maps each
     * one to the rate named in its comment.
     */
    private val e_cs_sound_frequeency_8k: Int = 1// 8k音频
    private val e_cs_sound_frequeency_11025: Int = 2// 11025音频
    private val e_cs_sound_frequeency_22050: Int = 3// 22050音频
    private val e_cs_sound_frequeency_32000: Int = 4// 32000音频
    private val e_cs_sound_frequeency_44100: Int = 5// 44100音频
    private val e_cs_sound_frequeency_16000: Int = 6// 16000音频

    /**
     * Depth codes as they arrive in `CloudFileFormat.bit`. They map to 8 or 16 bits.
     */
    private val e_cs_sound_depth_8bit: Int = 1// 8bit
    private val e_cs_sound_depth_16bit: Int = 2// 16bit

    companion object {
        /**
         * `SYNCHRONIZED` lazy creation yields one instance even when several threads touch
         * `INSTANCE` first. The constructor stays public, so separate instances remain possible.
         */
        val INSTANCE: IpcConfigHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED)
        { IpcConfigHelper() }
    }

    /**
     * Supplies an empty `hwStr` to the full overload. Only this overload holds the instance lock;
     * calling the ten-argument version directly does not lock.
     */
    @Synchronized
    fun init(cid: String, cidkey: String, uid: String, pass: String, addr: Array<String>, iotgw: String, cacheDir: String, log: Boolean, usePpmq: Boolean = true) {
        init(cid, cidkey, uid, pass, addr, iotgw, cacheDir, log, usePpmq, "")
    }

    /**
     * Each call replaces both `config` and `cloudOss`, so any earlier native objects are no longer
     * referenced by this helper. `CloudsOss` receives the inner `config?.config` of the freshly
     * built `IpcConfig`.
     */
    fun init(cid: String, cidkey: String, uid: String, pass: String, addr: Array<String>, iotgw: String, cacheDir: String, log: Boolean, usePpmq: Boolean = true, hwStr: String) {
        config = IpcConfig()
        config?.init(cid, cidkey, uid, pass, addr, iotgw, log, usePpmq, hwStr)
        this.cacheDir = cacheDir
        cloudOss = User.newCloudOss(cacheDir, 0, 0, 30, config?.config)
    }

    /**
     * Creates `cloudOss` only when missing. If `init` never ran, `config?.config` passes null to
     * `newCloudOss`.
     */
    private fun checkCloudOss() {
        if (cloudOss == null) {
            cloudOss = User.newCloudOss(cacheDir, 0, 0, 30, config?.config)
        }
    }

    fun setLogcat() {
        config?.setLogcat()
    }

    fun setLog(level: Int, path: String) {
        setLog(level, path, false)
    }

    fun setLog(level: Int, path: String, pri: Boolean) {
        User.setLogConf(level, path, pri)
    }

    fun startThread(level: Int) {
        config?.startThread(level)
    }

    fun stopPpmq() {
        config?.stopPpmq()
    }

    fun restartPpmq() {
        config?.restartPpmq()
    }

    fun stopThread(level: Int) {
        config?.stopThread(level)
    }

    fun startThread() {
        config?.startThread()
    }

    fun stopThread() {
        config?.stopThread()
    }

    fun setUserPass(uid: String, pass: String) {
        config?.setUserPass(uid, pass)
    }

    /**
     * Blocks the calling thread and returns false before `init`. `checkInternet` below does the
     * same work on the IO dispatcher.
     */
    fun checkInternetSync(): Boolean = config?.checkInternet() ?: false

    fun closeByDid(did: String) {
        config?.closeByDid(did)
    }

    /**
     * Runs the close on an IO thread and delivers `Unit` to `sub` on the Android main thread.
     */
    fun closeByDid(did: String, sub: DisposableSubscriber<Unit>) {
        closeByDidAsy(did).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    /**
     * Nothing executes until subscription. `config` is read at that moment, not when the
     * `Flowable` is built, so a later `init` is still seen.
     */
    fun closeByDidAsy(did: String): Flowable<Unit> {
        return Flowable.create<Unit>(
            {
                config?.closeByDid(did)
                it.onNext(Unit)
            }, BackpressureStrategy.BUFFER
        )
    }

    fun setFps(fps: Int, cacheBufferFlag: Boolean = true) {
        config?.setFps(fps, cacheBufferFlag)
    }

    fun fastNatDetect(ssid: String, gateway: String, mac: String) {
        config?.fastNatDetect(ssid, gateway, mac)
    }

    fun natDetect(ssid:String, gateway:String, mac:String){
        config?.natDetect(ssid, gateway, mac)
    }

    fun clearGlbAddr() {
        config?.clearGlbAddr()
    }

    /**
     * Unlike most forwarders here, it throws rather than returning a default when `init` has not
     * run.
     */
    fun autoDetectNetwork(): Boolean = config?.autoDetectNetwork()
        ?: throw NullPointerException("IpcConfigHelper, config is null")

    /**
     * The decode methods share one rule: they require `init` first, and otherwise throw
     * `NullPointerException` with the same message.
     */
    fun decodeDPData(dpTimems: Long, data: ByteArray): XCDPData {
        val config = config ?: throw NullPointerException("IpcConfigHelper, config is null")
        return config.decodeDPData(dpTimems, data)
    }

    fun decodeDPTimetaskCmdsToByte(ppiotCmd: XCPush): ByteArray? {
        val config = config ?: throw NullPointerException("IpcConfigHelper, config is null")
        return config.decodeDPTimetaskCmdsToByte(ppiotCmd)
    }

    fun decodeDataPointCmd(ppiotCmd: XCPush): String? {
        val config = config ?: throw NullPointerException("IpcConfigHelper, config is null")
        return config.decodeDataPointCmd(ppiotCmd)
    }

    fun decodeDataPointCmdToByte(ppiotCmd: XCPush): ByteArray? {
        val config = config ?: throw NullPointerException("IpcConfigHelper, config is null")
        return config.decodeDataPointCmdToByte(ppiotCmd)
    }

    fun decodeDataPointTimetaskCmd(ppiotCmd: XCPush): String? {
        val config = config ?: throw NullPointerException("IpcConfigHelper, config is null")
        return config.decodeDataPointTimetaskCmd(ppiotCmd)
    }

    fun getWifiConfV2(did: String): Pair<String, String>? = config?.getWifiConfV2(did)

    @Deprecated("废弃", ReplaceWith("config?.getWifiConfV2(did)"))
    fun getWifiConf(did: String): XCDevWlan = config?.getWifiConf(did) ?: XCDevWlan("", "")

    fun getWifiPassBySSID(ssid: String): String? = config?.getWifiPassBySSID(ssid)

    fun isConnectByDid(did: String): Boolean = config?.isConnectByDid(did) ?: false

    fun isInit(): Boolean = config?.isInit() ?: false

    fun getVer(): String? = config?.getVer()

    /**
     * Suspends and moves to `Dispatchers.IO`, so it is safe to call from a main-thread coroutine.
     * It returns false before `init`.
     */
    suspend fun checkInternet(): Boolean = withContext(Dispatchers.IO) {
        config?.checkInternet() ?: false
    }

    fun addDidSlat(did: String, slat: String) {
        config?.addDidSlat(did, slat)
    }

    /**
     * The sbms codecs call static `User` functions directly, so they work whether or not `init`
     * has run.
     */
    fun sbmsDecodeToJson(data: ByteArray): String {
        return User.sbmsDecodeToJson(data)
    }

    /**
     * A fixed version string for this wrapper. `getVer` instead asks `config` and yields null
     * before `init`.
     */
    fun ver(): String = "v1.0.16_251126"

    fun sbmsDecodeFuncLowParametersToJson(data: ByteArray): String {
        return User.sbmsDecodeFuncLowParametersToJson(data)
    }

    fun sbmsDecodeFuncHighParametersToJson(data: ByteArray): String {
        return User.sbmsDecodeFuncHighParametersToJson(data)
    }

    fun sbmsEncodeFuncLowParametersByJson(json: String): ByteArray {
        return User.sbmsEncodeFuncLowParametersByJson(json)
    }

    fun sbmsEncodeFuncHighParametersByJson(json: String): ByteArray {
        return User.sbmsEncodeFuncHighParametersByJson(json)
    }

    fun sbmsEncodeProLowParametersToCmdpbs(json: String, compress: Long): ByteArray {
        return User.sbmsEncodeProLowParametersToCmdpbs(json, compress)
    }

    fun sbmsEncodeProHighParametersToCmdpbs(json: String, compress: Long): ByteArray {
        return User.sbmsEncodeProHighParametersToCmdpbs(json, compress)
    }

    fun sbmsDecodeProLowParametersByCmdpbsToJson(data: ByteArray): String {
        return User.sbmsDecodeProLowParametersByCmdpbsToJson(data)
    }

    fun sbmsDecodeProHighParametersByCmdpbsToJson(data: ByteArray): String {
        return User.sbmsDecodeProHighParametersByCmdpbsToJson(data)
    }

    fun appConvertDpToDataPointDefine(data: ByteArray): ByteArray {
        return User.appConvertDpToDataPointDefine(data)
    }

    fun clearVideoQueue() {
        config?.clearVideoQueue()
    }

    fun clearAudioQueue() {
        config?.clearAudioQueue()
    }

    fun clearQueue() {
        config?.clearQueue()
    }

    /**
     * Returns 0 before `init`.
     */
    fun getFps(): Int = config?.fps ?: 0

    fun cancel() {
        config?.cancel()
    }

    fun closeAll() {
        config?.closeAll()
    }

    fun release() {
        config?.release()
    }


    /**
     * Native code returns a JSON array string, which `gson` parses into a list of strings using a
     * `TypeToken` so the generic type survives erasure.
     */
    fun fileGetImages(fileInfoPb: ByteArray): List<String> {
        val list = cloudOss!!.fileGetImages(fileInfoPb)
        val entityType = object : TypeToken<List<String>?>() {}.type
        return gson.fromJson<List<String>>(list, entityType)
    }

    fun alertFileGet(alert: String): String {
        return cloudOss!!.alertFileGet(alert)
    }

    fun alertFileGetImage(alert: String): String {
        return cloudOss!!.alertFileGetImage(alert)
    }

    fun alertFileGetImages(alert: String): List<String> {
        val list = cloudOss!!.alertFileGetImages(alert)
        val entityType = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson<List<String>>(list, entityType)
    }

    /**
     * Fetches every AV packet for `alert` as JSON, logs it, and parses it. `copy` then swaps the
     * rate and bit codes for real values; for example, rate 2 and bit 2 become 11025 and 16.
     */
    fun cloudDownload(alert: String): CloudFileFormat {
        val aes = cloudOss!!.getAllAVPacket(alert)
        Log.e("msg", "getAllAVPacket $aes")
        val cloudFileFormat = gson.fromJson(aes, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * Derives the code from the id's length alone. An 18-character id yields the 4 characters at
     * indices 2 to 5, and a 24-character id yields the 6 characters at indices 6 to 11. Any other
     * length defers to `config`, giving an empty string before `init`.
     */
    fun getModelCode(did: String): String {
        if (did.length == 18) {
            return did.substring(2, 6)
        }
        if (did.length == 24) {
            return did.substring(6, 12)
        }
        return config?.getModelCode(did) ?: ""
    }

    fun playSpeed(speed: Int) {
        // Widened to `Long` because the native setter takes a `Long`.
        cloudOss!!.setPlaySpeed(speed.toLong())
    }

    fun setPlaySync(type: Int) {
        cloudOss!!.setPlaySync(type)
    }

    fun setDidAndKey(did: String, decKey: String) {
        cloudOss!!.setDidAndKey(did, decKey)
    }

    /**
     * Uses the same parse-and-convert path as `cloudDownload`, but is driven by a file-info
     * protobuf instead of an alert string.
     */
    fun getCloudFileInfo(fileInfoPb: ByteArray): CloudFileFormat {
        val cloudFileInfo = cloudOss!!.getCloudFileInfo(fileInfoPb)
        Log.e("msg", "getCloudFileInfo $cloudFileInfo")
        val cloudFileFormat = gson.fromJson(cloudFileInfo, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * `playStartMs` and `playEndMs` are passed through unchanged to bound the packets that native
     * code returns.
     */
    fun getAllAVPacketByFile(fileInfoPb: ByteArray, playStartMs: Long, playEndMs: Long): CloudFileFormat {
        val allAVPacketByFile = cloudOss!!.getAllAVPacketByFile(fileInfoPb, playStartMs, playEndMs)
        Log.e("msg", "getAllAVPacketByFile:$allAVPacketByFile")
        val cloudFileFormat = gson.fromJson(allAVPacketByFile, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * Takes a file-info response protobuf rather than a file-info protobuf, and otherwise follows
     * the same conversion as `getAllAVPacketByFile`.
     */
    fun getAllAVPacketByResp(fileInfoRespPb: ByteArray, playStartMs: Long, playEndMs: Long): CloudFileFormat {
        val allAVPacketByResp = cloudOss!!.getAllAVPacketByResp(fileInfoRespPb, playStartMs, playEndMs)
        val cloudFileFormat = gson.fromJson(allAVPacketByResp, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * 音频参数转换
     * return: sample_rate Hz, 单位
     * return: sample_bit Bit，单位
     */
    private fun conversionAudioParam(sound_frequency: Int, sound_depth: Int): Pair<Int, Int> {
        var sampleRate = 8000
        var sampleBit = 8

        if (sound_frequency == e_cs_sound_frequeency_8k) {
            sampleRate = 8000
        } else if (sound_frequency == e_cs_sound_frequeency_11025) {
            sampleRate = 11025
        } else if (sound_frequency == e_cs_sound_frequeency_22050) {
            sampleRate = 22050
        } else if (sound_frequency == e_cs_sound_frequeency_32000) {
            sampleRate = 32000
        } else if (sound_frequency == e_cs_sound_frequeency_44100) {
            sampleRate = 44100
        } else if (sound_frequency == e_cs_sound_frequeency_16000) {
            sampleRate = 16000
        }
        if (sound_depth == e_cs_sound_depth_8bit) {
            sampleBit = 8
        } else if (sound_depth == e_cs_sound_depth_16bit) {
            sampleBit = 16
        }

        return Pair(sampleRate, sampleBit)
    }

    /**
     * 获取图片
     * return 图片路径
     */
    fun getImages(imgUrl: String, imgMS: Long, imgSize: Long): String {
        return cloudOss!!.getImages(imgUrl, imgMS, imgSize)
    }

    /**
     * Returns nothing here; the next segment's data reaches the caller only through whatever
     * `cloudOss` does internally.
     */
    fun cloudsPlayNext(alert: String) {
        cloudOss!!.cloudsPlayNext(alert)
    }

    fun cloudsPlayChannelNext(alert: String, channel: Long) {
        cloudOss!!.cloudsPlayChannelNext(alert, channel)
    }

    /**
     * Uses the same conversion as the other playback methods; `playTimeMs` selects the starting
     * point within the alert's recording.
     */
    fun cloudsPlay(alert: String, playTimeMs: Long): CloudFileFormat {
        val cloudsPlay = cloudOss!!.cloudsPlay(alert, playTimeMs)
        val cloudFileFormat = gson.fromJson(cloudsPlay, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * Like `cloudsPlay`, but for a specific `channel`, which is passed to native code as a `Long`.
     */
    fun cloudsPlayChannel(alert: String, playTimeMs: Long, channel: Long): CloudFileFormat {
        val cloudsPlayChannel = cloudOss!!.cloudsPlayChannel(alert, playTimeMs, channel)
        val cloudFileFormat = gson.fromJson(cloudsPlayChannel, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    fun filePlay(fileInfoPb: ByteArray, playStartMs: Long, playEndMs: Long): CloudFileFormat {
        val filePlay = cloudOss!!.filePlay(fileInfoPb, playStartMs, playEndMs)
        val cloudFileFormat = gson.fromJson(filePlay, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * Unlike `filePlay`, it takes no time range and relies on the position `cloudOss` already
     * holds for `fileInfoPb`.
     */
    fun filePlayNext(fileInfoPb: ByteArray): CloudFileFormat {
        val filePlay = cloudOss!!.filePlayNext(fileInfoPb)
        val cloudFileFormat = gson.fromJson(filePlay, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    fun filePlayChannel(fileInfoPb: ByteArray, playStartMs: Long, playEndMs: Long, channel: Long): CloudFileFormat {
        val filePlayChannel = cloudOss!!.filePlayChannel(fileInfoPb, playStartMs, playEndMs, channel)
        Log.e("msg", "filePlayChannel $filePlayChannel")
        val cloudFileFormat = gson.fromJson(filePlayChannel, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * The channel variant of `filePlayNext`, which also logs the raw JSON before parsing.
     */
    fun filePlayChannelNext(fileInfoPb: ByteArray, channel: Long): CloudFileFormat {
        val filePlayChannel = cloudOss!!.filePlayChannelNext(fileInfoPb, channel)
        Log.e("msg", "filePlayChannelNext: $filePlayChannel")
        val cloudFileFormat = gson.fromJson(filePlayChannel, CloudFileFormat::class.java)
        val pair = conversionAudioParam(cloudFileFormat.rate, cloudFileFormat.bit)
        return cloudFileFormat.copy(rate = pair.first, bit = pair.second)
    }

    /**
     * `cloudStop`, `cloudsPause` and `cloudsContinue` all act on the single shared `cloudOss`, so
     * they affect whichever playback it is currently running.
     */
    fun cloudStop() {
        cloudOss!!.cloudsStop()
    }

    fun cloudsPause() {
        cloudOss!!.cloudsPause()
    }

    fun cloudsContinue() {
        cloudOss!!.cloudsContinue()
    }

    /**
     * 配置oss
     * did: 没有DID时传空串
     * conf: OssConfig 数据
     */
    fun ossConfig(did: String, conf: OssConfig) {
        checkCloudOss()
        cloudOss!!.ossConfig(did, gson.toJson(conf))
        ossConfigFlag = true
    }

    /**
     * This property shares its name with the method above; Kotlin permits this because one is a
     * property and the other a function.
     */
    val ossConfig: Boolean
        get() = ossConfigFlag

    /**
     * Clears only the local flag. It does not undo the configuration already passed to `cloudOss`.
     */
    fun resetOssConfig() {
        ossConfigFlag = false
    }

    /**
     * Serializes `ossConfig` with the shared `gson` and calls `User` statically, bypassing
     * `cloudOss`.
     */
    fun userLogFilePut(ossConfig: OssConfig, url: String, filePath: String) {
        User.userlogfilePut(gson.toJson(ossConfig), url, filePath)
    }

    /**
     * `utcToRtcInt` and `rtcIntToUt` are thin pass-throughs to native conversion and need no
     * `init`.
     */
    fun utcToRtcInt(utc: Long): Long {
        return User.utcToRtcInt(utc)
    }

    fun rtcIntToUt(rtc: Long): Long {
        return User.rtcIntToUtc(rtc)
    }

    /**
     * The LZ4 helpers are static `User` calls that need no `init`. `lz4Uncompress` forwards `len`
     * unchanged alongside the input bytes.
     */
    fun lz4Compress(bytes: ByteArray): ByteArray {
        return User.lz4Compress(bytes)
    }

    fun lz4Uncompress(bytes: ByteArray, len: Long): ByteArray {
        return User.lz4Uncompress(bytes, len)
    }
}
