/*
 * Provisions a device through its own Wi-Fi access point: it finds the device by UDP discovery,
 * points a shared WifiAP session at the device's address, reads the Wi-Fi list the device sees,
 * then sends time and target Wi-Fi settings and closes the session. Most operations come in three
 * forms: a direct blocking call, a Flowable that runs that call when subscribed, and a helper that
 * subscribes a DisposableSubscriber on the io scheduler and delivers on the main thread. The
 * wifiAP field is the shared state, so initWifiAp must run before discovery, addWifiApUri and the
 * get/set calls. closeWifiAp nulls it, after which the ?. calls do nothing and the !! calls throw.
 * The linklemo methods never touch that field: they use a local WifiAP for discovery and the
 * static User calls for the list and settings.
 */
package com.xc.august.ipc

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xc.august.ipc.bean.XCDevice
import com.xc.august.ipc.bean.XCWifiList

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import kotlinx.coroutines.delay

import user.User
import user.WifiAP

class IpcAp {

    /**
     * Null until initWifiAp, initWifiApAsy or setWifiAP runs, and reset to null by closeWifiAp;
     * every ?. call on it silently does nothing while it is null.
     */
    private var wifiAP: WifiAP? = null

    /**
     * One Gson instance parses every JSON reply here and is also handed out by getGson.
     */
    private val gson = Gson()

    companion object {
        // SYNCHRONIZED lazy creates exactly one IpcAp even when several threads touch INSTANCE
        // first at once, so all callers share the same wifiAP.
        val INSTANCE: IpcAp
                by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                    IpcAp()
                }
    }

    //初始化WifiAp
    fun initWifiAp() {
        // Replaces any current session without calling close on it.
        wifiAP = WifiAP()
    }
    /**
     * 配网模式
     * 发现设备并获取WIFI列表
     */
    suspend fun apGet(timeOutMill: Long = 2000): XCWifiList {
        initWifiAp()
        // The first discovery starts only after 3 s, so a call takes at least 3 s plus up to two
        // discovery timeouts and two list reads.
        delay(3000)
        var devices = discovery(timeOutMill = timeOutMill)
        // Exactly one answering device is required; zero or two devices both get one retry after 1
        // s, and if the count is still not one the call throws "please connect to the device
        // Wi-Fi".
        if (devices.size != 1) {
            delay(1000)
            devices = discovery(timeOutMill = timeOutMill)
        }
        if (devices.size != 1) {
            throw java.lang.Exception("请连接设备Wi-Fi")
        }
        addWifiApUri(devices[0].did, devices[0].ipaddr, devices[0].lis_port)
        var wifiList = wifiAPGet(0)
        // A null or empty list gets one more read after 1 s; the second result is returned even if
        // it is still empty.
        if(wifiList.wifis.isNullOrEmpty()){
            delay(1000)
            wifiList = wifiAPGet(0)
        }
        return wifiList
    }
    /***
     * [ssid]  需要设置的ssid
     * [pwd]   需要设置wifi密码
     **/
    fun apSet(channel: Int, ssid: String, pwd: String,dst:Boolean,now_time:Long, timezone:String,zoneOffset:Int) {
        // Order matters: time, then credentials on the same channel, then close. Afterwards wifiAP
        // is null, so apGet must run again before any further session call.
        timeSet(channel, dst, now_time, timezone, zoneOffset)
        wifiAPSet(channel,ssid,pwd)
        closeWifiAp()
    }


    /*********************************************************
     ****************          底层        ********************
     **********************************************************/

    fun initWifiAp(sub: DisposableSubscriber<Unit>) {
        // Subscribers get one onNext(Unit) on the main thread and no onComplete, as with every
        // Flowable here except apGetAsy.
        initWifiApAsy().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun initWifiApAsy(): Flowable<Unit> {
        return Flowable.create<Unit>({
            wifiAP = WifiAP()
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 **/
    fun discovery(did: String?=null,classCode: String?=null,timeOutMill: Long=2000,ipaddr:String="255.255.255.255",port:Long=20190): List<XCDevice> {

        var discovery :String?=null
        if (classCode.isNullOrEmpty()) {
            discovery = wifiAP?.discovery(ipaddr, port, timeOutMill)
        } else {
            discovery = wifiAP?.discoveryAdv(
                ipaddr,
                did?:"",
                classCode,
                port,
                timeOutMill
            )
        }
        Log.d("ipcAp", "discoveryAsy: devices == $discovery")
        // A null reply (also the case with no session), an empty reply or the literal text "null"
        // becomes "[]", so callers get an empty list rather than a parse of nothing.
        var de = if (discovery.isNullOrEmpty() || discovery == "null") "[]" else discovery
        return gson.fromJson(de, object : TypeToken<List<XCDevice>>() {}.type)
    }

    fun discovery(sub: DisposableSubscriber<List<XCDevice>>, timeOutMill: Long = 2000) {
        discoveryAsy(timeOutMill)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun discoveryAsy(timeOutMill: Long = 2000): Flowable<List<XCDevice>> {
        return Flowable.create<List<XCDevice>>({
            // Unlike discovery(), !! throws here when there is no session, and Flowable.create
            // routes that exception to onError.
            var discovery = wifiAP!!.discovery("255.255.255.255", 20190, timeOutMill)
            Log.d("ipcAp", "discoveryAsy: devices == $discovery")
            var de = if (discovery.isNullOrEmpty() || discovery == "null") "[]" else discovery
            it.onNext(gson.fromJson(de, object : TypeToken<List<XCDevice>>() {}.type))
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 */
    fun addWifiApUri(did: String, ipaddr: String, port: Int) {
        wifiAP?.setURI("udp://$ipaddr:$port")
    }

    fun addWifiApUri(did: String, ipaddr: String, port: Int, sub: DisposableSubscriber<Unit>) {
        addWifiApUriAsy(did, ipaddr, port)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    /**无返回值*/
    fun addWifiApUriAsy(did: String, ipaddr: String, port: Int): Flowable<Unit> {
        return Flowable.create<Unit>({
            wifiAP?.setURI("udp://$ipaddr:$port")
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作
     * 获取WIFI列表
     * [channel]  是具体频道号
     * **/
    fun wifiAPGet(channel: Int): XCWifiList {
        // Reads the list for the given channel and parses it into XCWifiList; apGet and apGetAsy
        // always pass channel 0.
        var apGet=wifiAP?.wifiAPGet(channel)
        return gson.fromJson(apGet, XCWifiList::class.java)
    }

    fun wifiAPGet(channel: Int, sub: DisposableSubscriber<XCWifiList>) {
        wifiAPGetAsy(channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun wifiAPGetAsy(channel: Int): Flowable<XCWifiList> {
        return Flowable.create<XCWifiList>({
            it.onNext(
                gson.fromJson(
                    wifiAP?.wifiAPGet(channel),
                    XCWifiList::class.java
                )
            )
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 **/
    fun wifiAPSet(channel: Int, ssid: String, pwd: String) {
        // Does nothing if the session was never created or is already closed.
        wifiAP?.wifiSet(channel, ssid, pwd)
    }

    fun wifiAPSet(channel: Int, ssid: String, pwd: String, sub: DisposableSubscriber<Unit>) {
        wifiAPSetAsy(channel, ssid, pwd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun wifiAPSetAsy(channel: Int, ssid: String, pwd: String): Flowable<Unit> {
        return Flowable.create<Unit>({
            // !! makes a missing session an onError instead of the silent no-op of wifiAPSet.
            wifiAP!!.wifiSet(channel, ssid, pwd)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 **/
    fun timeSet(channel: Int, dst:Boolean,now_time:Long, timezone:String,zoneOffset:Int) {
        wifiAP?.timeSet(channel,dst,now_time,timezone,zoneOffset)
    }

    fun timeSet(
        channel: Int,
        dst: Boolean,
        now_time: Long,
        timezone: String,
        zoneOffset: Int,
        sub: DisposableSubscriber<Unit>) {
        timeSetAsy(channel, dst, now_time, timezone, zoneOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun timeSetAsy(
        channel: Int,
        dst: Boolean,
        now_time: Long,
        timezone: String,
        zoneOffset: Int): Flowable<Unit> {
        return Flowable.create<Unit>({
            // Throws into onError when no session exists, unlike the null-safe timeSet.
            wifiAP!!.timeSet(channel, dst, now_time, timezone, zoneOffset)
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 **/
    fun closeWifiAp() {
        wifiAP?.close()
        // Clearing the field after close makes a second closeWifiAp call a no-op.
        wifiAP = null
    }

    fun closeWifiAp(sub: DisposableSubscriber<Unit>) {
        closeWifiApAsy()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    fun closeWifiApAsy(): Flowable<Unit> {
        return Flowable.create<Unit>({
            wifiAP?.close()
            wifiAP = null
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }


    /** 阻塞操作 **/
    fun apGetSync(timeOutMill: Long = 2000): XCWifiList {
        initWifiAp()
        // Same steps as the suspend apGet, but Thread.sleep blocks the calling thread for at least
        // 3 s, so it belongs off the main thread.
        Thread.sleep(3000)
        var devices = discovery(timeOutMill = timeOutMill)
        if (devices.size != 1) {
            Thread.sleep(1000)
            devices = discovery(timeOutMill = timeOutMill)
        }
        if (devices.size != 1) {
            throw java.lang.Exception("请连接设备Wi-Fi")
        }
        addWifiApUri(devices[0].did, devices[0].ipaddr, devices[0].lis_port)
        var wifiList = wifiAPGet(0)
        if(wifiList.wifis.isNullOrEmpty()){
            Thread.sleep(1000)
            wifiList = wifiAPGet(0)
        }
        return wifiList
    }


    /**无返回值 辅助类*/
    fun apGet(timeOutMill: Long = 2000, sub: DisposableSubscriber<XCWifiList>) {
        apGetAsy(timeOutMill = timeOutMill)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    /**无返回值 辅助类*/
    fun apSet(
        channel: Int,
        ssid: String,
        pwd: String,
        dst: Boolean,
        now_time: Long,
        timezone: String,
        zoneOffset: Int,
        sub: DisposableSubscriber<Unit>) {
        apSetAsy(channel, ssid, pwd, dst, now_time, timezone, zoneOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
    }

    /**无返回值 辅助类*/
    fun apSetAsy(channel: Int, ssid: String, pwd: String,dst: Boolean,now_time: Long,timezone: String,zoneOffset: Int): Flowable<Unit> {
        return Flowable.create<Unit>({
            // Runs the blocking null-safe versions in order on the io thread, so a missing session
            // skips every step and still emits Unit.
            timeSet(channel, dst, now_time, timezone, zoneOffset)
            wifiAPSet(channel, ssid, pwd)
            closeWifiAp()
            it.onNext(Unit)
        }, BackpressureStrategy.BUFFER)
    }

    /** 辅助类*/
    fun apGetAsy(timeOutMill: Long = 2000): Flowable<XCWifiList> {
        return Flowable.create<XCWifiList>({
            initWifiAp()
            // Waits 2 s here, against 3 s in apGet and apGetSync.
            Thread.sleep(2000)
            var devices: List<XCDevice>? = null
            // Discovery is retried only when it throws; an empty or multi-device result is not
            // retried. A second exception leaves devices null, which ends in "no device
            // information found".
            try {
                devices = discovery(timeOutMill = timeOutMill)
            } catch (e: java.lang.Exception) {
                Thread.sleep(1000)
                try {
                    devices = discovery(timeOutMill = timeOutMill)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    devices = null
                }
            }
            if (devices != null) {
                if (devices.size == 1) {
                    try {
                        var wifiList: XCWifiList
                        // Devices flagged iot_device are queried through User at their own address
                        // with a 3 s timeout, and the result is wrapped as XCWifiList(1, list).
                        // Other devices go through the shared session on channel 0 with one retry
                        // after an exception.
                        if(devices[0].iot_device){
                            Log.e("msg","ipaddr = "+devices[0].ipaddr+" port = "+devices[0].lis_port)
                            val wifilist : List<XCWifiList.XCWifi> =linklemoGetwifilist(devices[0].ipaddr,devices[0].lis_port.toLong(),3000)
                            wifiList= XCWifiList(1,wifilist)

                        }else{
                            addWifiApUri(devices[0].did, devices[0].ipaddr, devices[0].lis_port)
                            try {
                                wifiList = wifiAPGet(0)
                            } catch (e: java.lang.Exception) {
                                Thread.sleep(1000)
                                wifiList = wifiAPGet(0)
                            }
                        }
                        // The discovered device rides along with the list, so the subscriber has
                        // its address and kind for the later set step.
                        wifiList.iot_device=devices[0]
                        it.onNext(wifiList);
                        // Only this Flowable completes; any exception while fetching the list
                        // becomes onError "error getting Wi-Fi information".
                        it.onComplete()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        it.onError(java.lang.Exception("获取wifi信息错误"));
                    }
                } else {
                    it.onError(java.lang.Exception("请连接设备Wi-Fi"));
                }
            } else {
                it.onError(java.lang.Exception("未发现设备信息"));
            }
        }, BackpressureStrategy.BUFFER);
    }
    ///////////////////linklemo ap 配网//////////////////////////////


    /** 阻塞操作 **/
    fun linklemoApGetSync(did: String?=null, classCode: String?=null, timeOutMill: Long=2000):List<XCWifiList.XCWifi> {
        // A local WifiAP that is independent of the shared field, so neither initWifiAp nor
        // closeWifiAp affects it.
        val wifiAP = WifiAP()
        Thread.sleep(1000)
        var devices : String
        // Plain discovery runs only when both classCode and did are non-empty; otherwise
        // discoveryAdv runs with did, or "" when did is null.
        if(!classCode.isNullOrEmpty() && !did.isNullOrEmpty()){
            devices =    wifiAP.discovery("255.255.255.255",20190, timeOutMill)
        }else {
            devices = wifiAP.discoveryAdv("255.255.255.255",did?:"",classCode,20190, timeOutMill)
        }
        Log.e("msg","devices   "+devices)
        var dev  = gson.fromJson<List<XCDevice>>(devices, object : TypeToken<List<XCDevice>>() {}.type)
        // Returns the list of the first device whose did equals the requested one; a null did
        // matches only a device with a null did, and no match gives an empty list.
        for(device in dev){
            if(device.did==did){
                return  linklemoGetwifilist(device.ipaddr,device.lis_port.toLong(),3000)
            }
        }
        return arrayListOf<XCWifiList.XCWifi>()

    }


    /** 阻塞操作 **/
    suspend fun linklemoApGet(did: String?=null, classCode: String?=null, timeOutMill: Long=2000):List<XCWifiList.XCWifi> {
        val wifiAP = WifiAP()
        // Suspends with delay instead of sleeping, but discovery and the list fetch still block
        // the thread that runs the coroutine.
        delay(1000)
        var devices : String
        if(!classCode.isNullOrEmpty() && !did.isNullOrEmpty()){
             devices =    wifiAP.discovery("255.255.255.255",20190, timeOutMill)
        }else {
             devices = wifiAP.discoveryAdv("255.255.255.255",did?:"",classCode,20190, timeOutMill)
        }
        Log.e("msg","devices   "+devices)
        var dev  = gson.fromJson<List<XCDevice>>(devices, object : TypeToken<List<XCDevice>>() {}.type)
        for(device in dev){
            if(device.did==did){
                return  linklemoGetwifilist(device.ipaddr,device.lis_port.toLong(),3000)
            }
        }
        return arrayListOf<XCWifiList.XCWifi>()

    }



    /** 阻塞操作 **/
    fun linklemoGetwifilist(ipaddr: String,port:Long,timeoutMS:Long): List<XCWifiList.XCWifi> {
        Log.e("msg","linklemoGetwifilist start")
        // Goes straight to the device at ipaddr:port through User and waits up to timeoutMS
        // milliseconds; the wifiAP session plays no part.
        val wifiList = User.linklemoGetwifilist(ipaddr, port, timeoutMS)
        Log.e("msg","wifiList   "+wifiList)
        return  gson.fromJson<List<XCWifiList.XCWifi>>(wifiList, object : TypeToken<List<XCWifiList.XCWifi>>() {}.type)
    }


    /***********************設置wifi************************************************/


    fun linklemoSetwifi(ipaddr: String,port:Long,timeoutMS:Long,ssid: String, pass: String, vcode: String, timeZone:String, nowms: Long, offset: Long, dst: Boolean){
        // Sends credentials, verification code and time settings to the device in one call,
        // without the wifiAP session or a closing step.
        User.linklemoSetwifi(ipaddr,port,timeoutMS,ssid,pass,vcode,timeZone,nowms,offset,dst)
    }


    ///////////////////setter and getter//////////////////////////////
    fun getGson(): Gson {
        return gson
    }

    fun getWifiAP(): WifiAP?{
        return wifiAP
    }

    fun setWifiAP(wifiAP:WifiAP?){
        // Injecting null clears the session the same way closeWifiAp does, but without calling
        // close.
        this.wifiAP= wifiAP
    }
}
