/*
 * Keeps one Ipc per device id and forwards the SDK's global callbacks to listener maps keyed by a
 * caller-chosen tag. The callbacks cover video packets, command replies, storage-format progress,
 * pushes and disconnects. The init block installs one forwarder per callback on
 * IpcConfigHelper.INSTANCE, so a listener added later gets the next callback with no further
 * setup. Command id 3130 and push ids 1 to 4 are decoded and sent to the dp-data listeners, and
 * everything else goes to the raw listeners. Connects run on a shared IO coroutine scope, and a
 * per-device state map makes a second connect for the same device wait.
 */
package com.hihonor.magichome.threegrassvideo.ipcUtil

import android.content.Context
import android.util.Log
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCCmdConnPpiot
import com.xc.august.ipc.bean.XCConnectStateInterface
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.bean.XCStorageFormatRateInterface
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XCConnectPool {
    companion object {
        /**
         * The first access builds the pool and runs init, which overwrites the helper's listener
         * fields, so the forwarders exist only after getInstance or lazyInstance has been touched
         * once.
         */
        val lazyInstance: XCConnectPool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XCConnectPool() }

        fun getInstance(): XCConnectPool = lazyInstance
    }

    private var ipcMap = ConcurrentHashMap<String, Ipc>()
    private var avListeners = ConcurrentHashMap<Any, XCAVInterface>()
    private var connStateListeners = ConcurrentHashMap<Any, XCConnectStateInterface>()
    private var cmdListeners = ConcurrentHashMap<Any, XCCmdConnPpiot>()
    private var rateListeners = ConcurrentHashMap<Any, XCStorageFormatRateInterface>()
    private var pushListeners = ConcurrentHashMap<Any, XCPushInterface>()
    /**
     * Push cids that are diverted to the dp-data listeners: 1 and 3 go through
     * decodeDataPointCmdToByte, and 2 and 4 go through decodeDPTimetaskCmdsToByte.
     */
    private val pushCmdIds = listOf(1, 2, 3, 4)

    private var dpDataListeners = ConcurrentHashMap<Any, XCDpDataInterface>()//提纲定义的DP数据，sdk已经解出来

    private val tag = "ConnectPool"
    /**
     * Coroutines launched here are not tied to any caller's lifecycle, and nothing in this class
     * cancels the scope.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Per did, 1 means a connect is running and 2 means the last connect finished, either way; a
     * did with no entry has never been connected.
     */
    private var connectStates = ConcurrentHashMap<String, Int>()
    private fun setConnectState(did: String, state: Int) {
        connectStates[did] = state
    }

    init {
        //视频流
        IpcConfigHelper.INSTANCE.avListener = object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                avListeners.values.forEach {
                    it.avCallback(avPacket)
                }
            }

        }

        //指令回调
        IpcConfigHelper.INSTANCE.connPpiotListener = object : XCCmdConnPpiot {
            // Only the first cmd decides the route: for 3130 its bytes are converted and given to
            // dp-data listeners, otherwise the whole exec, with all its cmds, goes to the cmd
            // listeners. An empty cmds list is dropped, and null is returned whatever the
            // listeners return.
            override fun cmdCallback(did: String, ppiotCmdExec: PpiotCmdExec): PpiotCmdExec? {
                if (ppiotCmdExec.cmds.isNotEmpty()) {
                    val cmd = ppiotCmdExec.cmds.first()
                    if (cmd.cid == 3130) {//透传指令解出来的DP数据点,提纲定义的DP
                        val bytes = cmd.bytes
                        // A 3130 cmd with null bytes reaches no listener at all.
                        if (bytes != null) {
                            val cmd = IpcConfigHelper.INSTANCE.appConvertDpToDataPointDefine(bytes)
                            dpDataListeners.values.forEach {
                                it.onData(3130, cmd)
                            }
                        }
                    } else {
                        cmdListeners.values.forEach {
                            it.cmdCallback(did, ppiotCmdExec)
                        }
                    }
                }
                return null
            }
        }

        //存储格式化进度回调
        IpcConfigHelper.INSTANCE.storageRateListener = object : XCStorageFormatRateInterface {
            override fun rateCallback(did: String, channel: Int, rate: Int) {
                rateListeners.values.forEach {
                    it.rateCallback(did, channel, rate)
                }
            }

        }

        //各种推送
        IpcConfigHelper.INSTANCE.pushListener = object : XCPushInterface {
            override fun pushCallback(push: XCPush) {
                if (pushCmdIds.contains(push.cid)) {   //这里拦截数据点数据
                    // A decode that throws gives null, so that push reaches neither the dp-data
                    // nor the push listeners.
                    val cmd = runCatching {
                        when (push.cid) {
                            1, 3 ->
                                IpcConfigHelper.INSTANCE.decodeDataPointCmdToByte(push)//单点
                            else ->
                                IpcConfigHelper.INSTANCE.decodeDPTimetaskCmdsToByte(push)//DPTimeTask
                        }
                    }.getOrNull()
                    if (cmd != null) {
                        dpDataListeners.values.forEach {
                            it.onData(push.cid, cmd)
                        }
                    }
                } else {
                    pushListeners.values.forEach {
                        it.pushCallback(push)
                    }
                }

            }
        }
    }

    /**
     * Check-then-remove acts like a plain remove, and an unknown tag is a no-op; the same holds
     * for the other remove methods.
     */
    fun removeConnStateListener(tag: String) {
        if (connStateListeners[tag] != null) {
            connStateListeners.remove(tag)
        }
    }

    fun removeDpDataListener(tag: String) {
        if (dpDataListeners[tag] != null) {
            dpDataListeners.remove(tag)
        }
    }

    fun removeAvListener(c: Any) {
        if (avListeners[c] != null) {
            avListeners.remove(c)
        }
    }

    fun removeCmdListener(tag: String) {
        if (cmdListeners[tag] != null) {
            cmdListeners.remove(tag)
        }
    }

    fun removePushListener(tag: String) {
        if (pushListeners[tag] != null) {
            pushListeners.remove(tag)
        }
    }

    fun removeRateListener(tag: String) {
        if (rateListeners[tag] != null) {
            rateListeners.remove(tag)
        }
    }

    fun asyInitSdk(
            context: Context,
            userId: String,
            sign: String,
            glbs: String,
            iotgw: String,
            clientId: String,
            clientSecKey: String,
            cloudCachePath: String,
            complete: (Boolean) -> Unit

    ) {
        // The config is saved before startIpc is called, and complete receives startIpc's Boolean
        // on the main thread; if either step throws, complete is never called.
        scope.launch {
            Config.instance.saveConfigJson(context, clientId, clientSecKey, glbs, iotgw, sign, userId)
            val initResult = IpcUtils.startIpc(context, cloudCachePath)
            withContext(Dispatchers.Main) {
                complete(initResult)
            }
        }
    }

    private val connListener = object : XCConnectStateInterface {
        // Drops the device's Ipc before notifying, so the next connect or getOrCreateIpc for that
        // did builds a fresh instance with this same listener attached.
        override fun connCallback(uid: String, did: String) {
            Log.e("ConnectPool", "断开连接 did = $did")
            removeIpc(did)
            connStateListeners.values.forEach {
                it.connCallback(uid, did)
            }
        }

    }

    fun getConnListener(): XCConnectStateInterface {
        return connListener
    }

    /**
     * Returns the cached Ipc for did, or creates one, attaches the shared disconnect listener and
     * caches it.
     */
    fun getOrCreateIpc(did: String): Ipc {
        var ipc = ipcMap[did]
        if (ipc == null) {
            ipc = Ipc()
            ipc.setConnListener(connListener)
            ipcMap[did] = ipc
        }
        return ipc
    }

    private fun removeIpc(did: String?) {
        if (did != null && ipcMap[did] != null) {
            ipcMap.remove(did)
        }
    }

    private fun isConnecting(did: String) = (connectStates[did] == 1)

    /**
     * Returns at once; a null did throws inside the coroutine, so complete is never called in that
     * case.
     */
    fun connect(did: String?, spec: Int, complete: (Boolean) -> Unit) {
        scope.launch {
            if (did == null) {
                throw RuntimeException("did can not be null")
            }
            withContext(Dispatchers.IO) {
                // Another connect for this did is still running: wait 2 s, then poll every 2 s
                // until its state leaves 1. Example: the first connect ends at t=3 s, the check at
                // t=2 s still sees 1, and the one at t=4 s sees 2 and goes on.
                if (isConnecting(did)) {
                    delay(2000L)
                    while (true) {
                        Log.e(tag, "connect wait another connect")
                        if (!isConnecting(did)) {
                            break
                        }
                        delay(2000L)
                    }
                }
                setConnectState(did, 1)
                // This builds the Ipc the same way as getOrCreateIpc, so both paths share one
                // cache and one disconnect listener.
                var ipc = ipcMap[did]
                if (ipc == null) {
                    ipc = Ipc()
                    ipc.setConnListener(connListener)
                    ipcMap[did] = ipc
                    Log.d(tag, "ipcMap get icp by did is null ,init success")
                }
                try {
                    Log.e(tag, "connect- connect start")
                    ipc.connect(did, 0, spec)
                    // Success is reported 300 ms after ipc.connect returns; any exception it
                    // throws is reported as false instead.
                    delay(300)
                    Log.e(tag, "connect- connect complete")
                    withContext(Dispatchers.Main) {
                        complete(true)
                    }
                } catch (e: Exception) {
                    Log.e(tag, "connect- connect error: $e")
                    withContext(Dispatchers.Main) {
                        complete(false)
                    }
                } finally {
                    // Runs after success, failure or cancellation, so waiting connects for this
                    // did are released.
                    setConnectState(did, 2)
                }
            }
        }

    }

    /**
     * The first registration for a tag wins and a repeat add is ignored, so remove the tag first
     * to replace its listener; the same holds for every add method.
     */
    fun addConnStateListener(tag: String, listener: XCConnectStateInterface) {
        if (connStateListeners[tag] == null) {
            connStateListeners[tag] = listener
        }
    }

    fun addDpDataListener(tag: String, listener: XCDpDataInterface) {
        if (dpDataListeners[tag] == null) {
            dpDataListeners[tag] = listener
        }
    }

    fun addAvListener(c: Any, listener: XCAVInterface) {
        if (avListeners[c] == null) {
            avListeners[c] = listener
        }
    }

    fun addCmdListener(tag: String, listener: XCCmdConnPpiot) {
        if (cmdListeners[tag] == null) {
            cmdListeners[tag] = listener
        }
    }

    fun addPushListener(tag: String, listener: XCPushInterface) {
        if (pushListeners[tag] == null) {
            pushListeners[tag] = listener
        }
    }

    fun addRateListener(tag: String, listener: XCStorageFormatRateInterface) {
        if (rateListeners[tag] == null) {
            rateListeners[tag] = listener
        }
    }

    /**
     * Empties the Ipc cache and all listener maps, then releases the helper; connectStates is not
     * cleared, and the forwarders set in init are not set again here.
     */
    fun release2() {
        Log.e(tag, "ipc release invoke")
        ipcMap.clear()
        avListeners.clear()
        connStateListeners.clear()
        cmdListeners.clear()
        rateListeners.clear()
        pushListeners.clear()
        dpDataListeners.clear()
        IpcConfigHelper.INSTANCE.release()
    }
}
