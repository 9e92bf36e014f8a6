/*
 * Keeps one MBB protocol channel per device MAC and lets several tags share it, with only one
 * current tag per MAC allowed to feed data into that channel. The first register call for a MAC
 * connects the channel. Data the channel sends out goes into a LiveData observed in init, which
 * forwards each payload to the SPP manager on a background coroutine. Callers keep the
 * SppSendDataCallBack returned by register and push incoming SPP data through it. unregister moves
 * the current role to another remaining tag.
 */
package com.hihonor.batterycard.batteryservice.spp

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.capability.spp.SppManager
import com.hihonor.magichomecore.utils.SecurityUtil
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi
import com.hihonor.mbbconnect.link.ConnectChannel
import com.hihonor.mbbconnect.link.SendDataCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.function.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 这是一个以 mac 为 key 的多路复用 mbb 注册类
 */
class MbbProtocolRegister private constructor() {
    /**
     * MACs whose channel has already been connected; nothing here removes entries, so a MAC is
     * connected at most once per process.
     */
    private val mOnceRegisterRecorder: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val mRegisterInfoMap: ConcurrentMap<String, MbbRegisterInfo> = ConcurrentHashMap()
    /**
     * Carries outgoing (mac, bytes) pairs from every channel to the single observer set up in
     * init.
     */
    private val mOnSendCommonData: MutableLiveData<Pair<String, ByteArray>>

    /**
     * 按当前 tag 把数据交给 mbb 通道的回调
     */
    interface SppSendDataCallBack {
        // Returns true only when tag is the MAC's current tag, meaning the data was accepted.
        fun call(mac: String?, tag: String?, data: ByteArray?): Boolean
    }

    /**
     * Connects the channel instance for this MAC; its sendCommonData callback posts each outgoing
     * payload through setValue, which LiveData requires on the main thread, and always reports
     * success.
     */
    private fun realRegister(mac: String, liveData: MutableLiveData<Pair<String, ByteArray>>) {
        L.i(
            "realRegister: real registerChannel mac={"
                + SecurityUtil.maskData(mac) + "}"
        )
        val api = MbbProtocolMultiChannelApi.getInstance(mac)
        api.setContext(globalContext)
        api.connect(mac, object : SendDataCallback {
            override fun sendCommonData(mac: String, bytes: ByteArray): Boolean {
                val pair: Pair<String, ByteArray> = Pair(mac, bytes)
                liveData.setValue(pair)
                return true
            }

            fun encryptData(data: ByteArray?): ByteArray {
                return ByteArray(0)
            }
        })
    }

    /**
     * Not synchronized itself; register's monitor keeps the contains-then-add check from racing
     * between register calls.
     */
    private fun registerOnceMbbChannel(mac: String) {
        if (mOnceRegisterRecorder.contains(mac)) {
            return
        }
        // 注册
        realRegister(mac, mOnSendCommonData)
        mOnceRegisterRecorder.add(mac)
    }

    /**
     * 注册
     */
    @Synchronized
    fun register(mac: String, tag: String): SppSendDataCallBack {
        L.i(
            "register() called with: mac = [" + SecurityUtil
                .maskData(mac) + "], tag = [" + tag + "]"
        )
        // Empty MAC or tag throws instead of returning a callback.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag)) {
            throw IllegalArgumentException("data is null")
        }
        // 仅注册一次 mbb 通道
        registerOnceMbbChannel(mac)
        var mbbRegisterInfo = mRegisterInfoMap[mac]
        // An entry whose tags were all removed is replaced by a fresh one, so earlier callbacks
        // for that MAC belong to the discarded entry. The first tag becomes current; e.g.
        // register(m,"a") then register(m,"b") leaves tags {a,b} with current "a".
        if (mbbRegisterInfo == null || mbbRegisterInfo.tags.isEmpty()) {
            mbbRegisterInfo = MbbRegisterInfo()
            mRegisterInfoMap[mac] = mbbRegisterInfo
            mbbRegisterInfo.tags.add(tag)
            mbbRegisterInfo.curTag = tag
        } else if (mbbRegisterInfo.tags.contains(tag)) {
            //不添加重复的 tag
            return mbbRegisterInfo.onSppSendData
        } else {
            // Later tags are recorded but do not take over the current role.
            mbbRegisterInfo.tags.add(tag)
        }
        return mbbRegisterInfo.onSppSendData
    }

    /**
     * 注销
     */
    fun unregister(mac: String, tag: String) {
        L.i(
            "unregister() called with: mac = [" + SecurityUtil
                .maskData(mac) + "], tag = [" + tag + "]"
        )
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag)) {
            L.e("MbbProtocolRegister", "data is null")
            return
        }

        // Unknown MACs are ignored.
        val mbbRegisterInfo: MbbRegisterInfo = mRegisterInfoMap[mac] ?: return
        mbbRegisterInfo.tags.remove(tag)
        if (mbbRegisterInfo.curTag != tag) {
            L.i("unregister: is not curTag, no need work")
            return
        }
        // Picks whichever tag the set's iterator yields first, which need not be the oldest. When
        // no tags remain, next() throws and is swallowed, so curTag keeps the removed tag and
        // register later creates a fresh entry.
        var newCurtag: String? = null
        try {
            newCurtag = mbbRegisterInfo.tags.iterator().next()
        } catch (e: Exception) {
        }
        if (newCurtag != null) {
            synchronized(mbbRegisterInfo.mLock) { mbbRegisterInfo.curTag = newCurtag }
        }
    }

    /**
     * 单个设备多通道封装实体类
     */
    class MbbRegisterInfo {
        /**
         * Read by call without the lock in its log line, hence volatile.
         */
        @Volatile
        var curTag: String? = null
        var tags: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
        val mLock: Any = Any()
        /**
         * The lock makes the current-tag check and the dispatch one step, so unregister cannot
         * switch tags in between. Still returns true when no channel exists for the MAC.
         */
        var onSppSendData: SppSendDataCallBack = object : SppSendDataCallBack {
            override fun call(mac: String?, tag: String?, data: ByteArray?): Boolean {
                L.i(
                    "MbbRegisterInfo SppSendDataCallBack curTag = " + curTag + ", tag = " + tag
                )
                synchronized(mLock) {
                    return if (TextUtils.equals(curTag, tag)) {
                        val channel = MbbProtocolMultiChannelApi.getInstance(mac).getChannel(mac)
                        channel.ifPresent(Consumer { mbbChannel: ConnectChannel -> mbbChannel.dispatchReceiveData(data) })
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Holds the single instance that inst returns.
     */
    object MbbProtocolRegisterCreator {
        val rc: MbbProtocolRegister =
            MbbProtocolRegister()
    }

    companion object {
        private const val TAG = "MbbProtocolRegister"
        fun inst(): MbbProtocolRegister {
            return MbbProtocolRegisterCreator.rc
        }
    }

    init {
        mOnSendCommonData = MutableLiveData<Pair<String, ByteArray>>()
        // Each forwarded payload starts its own coroutine, so sends for one MAC may finish out of
        // order.
        val manager: SppManager = HiBoardSppManager.newInstance()
        MainScope().launch {
            mOnSendCommonData.observeForever { pair: Pair<String, ByteArray> ->
                val mac = pair.first
                val bytes = pair.second
                val sb = StringBuilder("sendCommonData: mbb-->spp ")
                sb.append(bytes.size)
                L.i("SppController", sb.append(" mac:" + SecurityUtil.maskData(mac)).toString())
                GlobalScope.launch {
                    manager.sendData(mac, bytes)
                }
            }
        }
    }
}
