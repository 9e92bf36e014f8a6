/*
 * Manages one SPP link to a Bluetooth device, identified by MAC and name, and turns its state
 * changes into battery card updates. create attaches a permanent observer to mStatus and then
 * calls connect. connect checks the adapter, bond and connection, then registers a listener with
 * the SPP manager. That listener drives mStatus, and the observer reacts either by reading battery
 * levels, saving them through SppRepository and posting DeviceBattery values, or by tearing the
 * link down. destroy and stop both unregister the byte callback and the SPP listener; they differ
 * only in the final status they post.
 */
package com.hihonor.batterycard.batteryservice.spp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.model.DeviceBattery
import com.hihonor.capability.spp.SppManager
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener
import com.hihonor.capability.spp.sppimpl.BluetoothUtils
import com.hihonor.magichomecore.utils.SecurityUtil
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi
import com.hihonor.mbbconnect.common.NotifyListener
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.security.AccessController
import java.security.PrivilegedAction

class SppController(val mMac: String, internal val deviceName: String, private val mIsAlive: Boolean) {
    companion object {
        const val TAG = "SppController"
        /**
         * Below Android 12, BLUETOOTH_CONNECT is not a runtime permission, so this check passes;
         * from Android 12 on, it must be granted.
         */
        fun checkConnectPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                true
            } else {
                val checkSelfPermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                checkSelfPermission == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * Calls BluetoothDevice's non-public isConnected through reflection. A null device, a
         * non-Boolean result or any of the three caught reflection errors all yield false.
         */
        fun isDeviceConnect(bluetoothDevice: BluetoothDevice?): Boolean {
            bluetoothDevice ?: return false
            try {
                val method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                AccessController.doPrivileged(PrivilegedAction<Any?> {
                    method.isAccessible = true
                    null
                })
                val invoke = method.invoke(bluetoothDevice)
                L.i("isDeviceConnect invoke = $invoke")
                if (invoke is Boolean) {
                    return invoke
                }
            } catch (e: NoSuchMethodException) {
                L.e(TAG, "init Exception")
            } catch (e: IllegalAccessException) {
                L.e(TAG, "init Exception")
            } catch (e: InvocationTargetException) {
                L.e(TAG, "init Exception")
            }
            return false
        }
    }

    /**
     * Created on first use, so constructing a controller does not touch the SPP manager.
     */
    private val mSppManager: SppManager by lazy { HiBoardSppManager.newInstance() }
    private val mContext = globalContext
    /**
     * Starts with no value, so the first connect passes the duplicate-start check. connect writes
     * it with setValue, which must run on the main thread, while the SPP callbacks use postValue.
     */
    val mStatus = MutableLiveData<Status>()
    /**
     * Masked device name and MAC, appended to log lines.
     */
    internal val mLogSuffix: String =
        "{ tag = ${SecurityUtil.maskData(deviceName)} mac = ${SecurityUtil.maskData(mMac)} }"

    /**
     * Runs disconnect and then listener unregistration in a GlobalScope coroutine, so the caller
     * does not wait for them; both branches issue the same calls.
     */
    private fun safeUnregisterSpp() {
        GlobalScope.launch {
            if (Thread.interrupted()) {
                mSppManager.disConnectSppNew(mMac)
                mSppManager.unregisterSppListener(deviceName, mMac)
            } else {
                mSppManager.disConnectSppNew(mMac)
                mSppManager.unregisterSppListener(deviceName, mMac)
            }
        }
    }

    /**
     * Each precheck that fails sets CREATE_FAILED and returns. The checks run in this order: empty
     * MAC, Bluetooth off, MAC rejected by getRemoteDevice, not bonded, not connected.
     */
    fun connect() {
        if (TextUtils.isEmpty(mMac)) {
            L.e("${SecurityUtil.maskData(deviceName)} create, context or mac is null")
            mStatus.value = Status.CREATE_FAILED
            return
        }
        if (!BluetoothUtils.isBluetoothEnable()) {
            L.e(TAG, "${SecurityUtil.maskData(deviceName)} bluetooth is not enable")
            mStatus.value = Status.CREATE_FAILED
            return
        }
        val device = try {
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMac)
        } catch (e: IllegalArgumentException) {
            L.e(TAG, "${SecurityUtil.maskData(deviceName)} IllegalArgumentException:${e.message}")
            mStatus.value = Status.CREATE_FAILED
            return
        }
        // 有蓝牙连接权限时检查配对状态
        if (checkConnectPermission(mContext) && device.bondState != BluetoothDevice.BOND_BONDED) {
            L.e(TAG, "${SecurityUtil.maskData(deviceName)} device is not bonded")
            mStatus.value = Status.CREATE_FAILED
            return
        }
        if (!isDeviceConnect(device)) {
            L.e(TAG, "device is not connected")
            mStatus.value = Status.CREATE_FAILED
            return
        }

        // A controller that is already created, creating or waiting returns early, so a second
        // call does not register a second listener.
        if (mStatus.value == Status.CREATED || mStatus.value == Status.CREATING
            || mStatus.value == Status.WAIT_CREATE
        ) {
            L.i("create: has create or wait create$mLogSuffix")
            return
        }

        mStatus.value = Status.CREATING
        L.i("create: registerSpp$mLogSuffix")
        // Obtains the callback that receives raw SPP bytes for this MAC and name; destroy and stop
        // undo this registration.
        val callBack = MbbProtocolRegister.inst().register(mMac, deviceName)
        mSppManager.registerSppListener(deviceName, mMac, mIsAlive, object : BluetoothSppListener {
            override fun onReceiveData(mac: String, data: ByteArray) {
                // Passes the controller's own MAC, not the mac argument of this callback.
                callBack.call(mMac, deviceName, data)
                L.i("mSppManager onReceiveData ${data.toList()}")
            }

            override fun onStateChange(mac: String, state: Int) {
                L.i("onStateChange: state=${state}$mLogSuffix")
                // 按 SPP 状态码更新连接状态
                when (state) {
                    // Codes 1001 and 4 tear the controller down, and the other listed codes map to
                    // statuses. postValue is used because, unlike setValue, it may be called from
                    // any thread.
                    1001, 4 -> {
                        destroy()
                    }
                    5 -> {
                        mStatus.postValue(Status.CREATING)
                    }
                    6 -> {
                        mStatus.postValue(Status.CREATE_SPP_FAILED)
                    }
                    7 -> {
                        // Skips reposting CREATED when it is already current, so the observer in
                        // create does not read the battery and register the notify listener a
                        // second time.
                        if (mStatus.value != Status.CREATED) mStatus.postValue(Status.CREATED)
                    }
                    8 -> {
                        mStatus.postValue(Status.RETRY)
                    }
                }
            }
        })
    }

    /**
     * Attaches the observer with observeForever before calling connect, and returns true whatever
     * connect does.
     */
    fun create(batteryData: MutableLiveData<DeviceBattery>, notifyListener: NotifyListener): Boolean {
        L.i("create $mLogSuffix")
        val statusObserver = Observer<Status> { status ->
            L.i("${SecurityUtil.maskData(deviceName)} spp status is ${status.name}")
            when (status) {
                Status.CREATED -> {
                    // Reads the levels once per CREATED. Only a result with both percents and
                    // durations is saved and published, with status CREATED.
                    MbbProtocolMultiChannelApi.getInstance(mMac).deviceManagerApi.getBattery { batteryPercent ->
                        batteryPercent?.apply {
                            if (percents != null && durations != null) {
                                L.i("${deviceName} first getBattery ${percents.toList()} ${durations.toList()}")
                                SppRepository.setSppBatteryFromMMKV(mMac, this)
                                batteryData.postValue(DeviceBattery(deviceName, mMac, this, status))
                            }
                        }
                    }
                    // 注册通知监听
                    MbbProtocolMultiChannelApi.getInstance(mMac).registerNotifyListener(deviceName, notifyListener)
                }
                // A failure publishes an empty BatteryPercent and calls destroy. destroy later
                // posts DESTROY, so the observer runs again and publishes a second empty value
                // with that status.
                Status.CREATE_FAILED, Status.CREATE_SPP_FAILED -> {
                    // 通知卡片变为未连接
                    batteryData.postValue(DeviceBattery(deviceName, mMac, BatteryPercent(), status))
                    destroy()
                }
                Status.DESTROY -> {
                    batteryData.postValue(DeviceBattery(deviceName, mMac, BatteryPercent(), status))
                }
                Status.RETRY -> {
                    batteryData.postValue(DeviceBattery(deviceName, mMac, BatteryPercent(), status))
                }
                else -> {}
            }
        }
        mStatus.observeForever(statusObserver)
        connect()
        return true
    }

    /**
     * Returns at once if DESTROY is already the current value. Otherwise it unregisters the byte
     * callback, starts the asynchronous SPP teardown and posts DESTROY.
     */
    fun destroy() {
        L.i("destroy:$mLogSuffix")
        if (mStatus.value == Status.DESTROY) {
            L.i("destroy: has executed$mLogSuffix")
            return
        }

        MbbProtocolRegister.inst().unregister(mMac, deviceName)
        safeUnregisterSpp()
        mStatus.postValue(Status.DESTROY)
    }

    /**
     * Same teardown as destroy but ends in STOP. Because STOP differs from DESTROY, a later
     * destroy still runs the teardown again.
     */
    fun stop() {
        L.i("stop:${mLogSuffix}")
        if (mStatus.value == Status.STOP) {
            L.i("stop: has executed$mLogSuffix")
            return
        }
        MbbProtocolRegister.inst().unregister(mMac, deviceName)
        safeUnregisterSpp()
        mStatus.postValue(Status.STOP)
    }
}
