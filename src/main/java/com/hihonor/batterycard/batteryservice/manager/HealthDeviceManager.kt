/*
 * Connects to the fitness device service, subscribes to state changes of connected health devices,
 * and tells registered IDevicesChangeListener objects to refresh when connection, battery or
 * charging events arrive. Public connect and disconnect requests are posted as messages to a
 * dedicated HandlerThread. Its handler runs the real work under a lock on the listener list, so
 * requests run one at a time in posting order. Service callbacks then update the shared
 * isHealthServiceConnected and isConnectingHealthService flags. Subscriptions run on
 * ThreadPoolManager threads, and every event path ends by calling onSystemDeviceChange on each
 * listener.
 */
package com.hihonor.batterycard.batteryservice.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.currentHealthDeviceData
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.imp.IDevicesChangeListener
import com.hihonor.batterycard.batteryservice.isHealthServiceConnected
import com.hihonor.fitness.api.DeviceManager
import com.hihonor.fitness.api.ServiceConnectionListener
import com.hihonor.fitness.api.monitor.MonitorType
import com.hihonor.fitness.manager.DeviceManagerImpl
import com.hihonor.fitness.utils.ThreadPoolManager

/**
 * The single instance is handed to the fitness library both as the service connection listener and
 * as the device state listener, so onServiceConnect, onServiceDisconnect and onStateChange all
 * arrive here.
 */
object HealthDeviceManager : ServiceConnectionListener, DeviceManager.DeviceStateListener {
    /**
     * Holds the result of the most recent subscribe call, whichever overload made it;
     * unSubscribeHealthDeviceState unsubscribes only while this is true.
     */
    private var isSubscribeHealthDeviceListener = false
    private const val CONNECT = 1
    private const val DISCONNECT = 2
    /**
     * Set just before connect is called and cleared by either service callback or by a nonzero
     * connect result; while it is true, new connect requests are only logged.
     */
    private var isConnectingHealthService = false
    /**
     * Created on first use, so globalContext must already be set by then.
     */
    val deviceManager: DeviceManagerImpl by lazy {
        DeviceManagerImpl(globalContext)
    }
    /**
     * Started in init before the handler is built, because the handler needs the thread's looper.
     */
    private var handlerThread = HandlerThread("HealthDeviceManager_thread")
    private lateinit var healthDeviceHandler: HealthDeviceHandler

    /**
     * Listeners that receive onSystemDeviceChange; the connect and disconnect paths lock on this
     * list while changing it.
     */
    private val deviceChangeListeners = arrayListOf<IDevicesChangeListener>()

    init {
        handlerThread.start()
        healthDeviceHandler = HealthDeviceHandler(handlerThread.looper)
    }

    /**
     * Runs on a pool thread. Product type 1 monitors two things, connection and power status; any
     * other type also monitors charge status, giving three.
     */
    private fun subscribeHealthDeviceState(deviceId: String, productType: Int) {
        ThreadPoolManager.execute {
            val monitorType: MutableList<MonitorType>
            if (productType == 1) {
                monitorType = mutableListOf(
                    MonitorType.MONITOR_CONNECTION_STATUS, MonitorType.MONITOR_POWER_STATUS
                )
            } else {
                monitorType = mutableListOf(
                    MonitorType.MONITOR_CONNECTION_STATUS,
                    MonitorType.MONITOR_POWER_STATUS,
                    MonitorType.MONITOR_CHARGE_STATUS
                )
            }
            L.i("HEALTH_DEVICE subscribeHealthDeviceState(id). productType: $productType monitorList.size: ${monitorType.size}")
            // Each call overwrites the flag, so with several devices only the last device's result
            // is kept.
            isSubscribeHealthDeviceListener =
                deviceManager.subscribeDeviceState(deviceId, monitorType, this)
            L.i("HEALTH_DEVICE subscribeHealthDeviceState(id). isSubscribeHealthDeviceListener: $isSubscribeHealthDeviceListener")
        }
    }

    /**
     * Fallback used when no connected device was found: it subscribes without a device id.
     */
    private fun subscribeHealthDeviceState() {
        ThreadPoolManager.execute {
            isSubscribeHealthDeviceListener = deviceManager.subscribeDeviceState(this)
            L.i("HEALTH_DEVICE subscribeHealthDeviceState(). isSubscribeHealthDeviceListener: $isSubscribeHealthDeviceListener")
            if (!isSubscribeHealthDeviceListener) {
                try {
                    // If the subscription was refused, this waits three seconds on the pool thread
                    // and then asks every listener to refresh anyway.
                    Thread.sleep(3000)
                    for (deviceChangeListener in deviceChangeListeners) {
                        deviceChangeListener.onSystemDeviceChange()
                    }
                } catch (e: Exception) {
                    L.e("HEALTH_DEVICE subscribeHealthDeviceState(). ${e.message}")
                }
            }
        }
    }

    /**
     * Called only from the handler thread. The listener is added once, without duplicates, and
     * only when no connection is in progress or established; otherwise the call just logs both
     * flags.
     */
    private fun realConnectHealthDeviceService(devicesChangeListener: IDevicesChangeListener) {
        synchronized(deviceChangeListeners) {
            if (!isConnectingHealthService && !isHealthServiceConnected) {
                if (!deviceChangeListeners.contains(devicesChangeListener)) {
                    deviceChangeListeners.add(devicesChangeListener)
                }
                L.i("HEALTH_DEVICE connectHealthDeviceService.")
                isConnectingHealthService = true
                val connectResult = deviceManager.connect(globalContext, this)
                // Any result other than 0 clears the connecting flag, so a later request can try
                // again; for a 0 result the flag stays set until a service callback arrives.
                if (connectResult != 0) {
                    isConnectingHealthService = false
                }
                L.i("HEALTH_DEVICE connectResult: $connectResult")
            } else {
                L.i("HEALTH_DEVICE connectHealthDeviceService. isConnectingHealthService: $isConnectingHealthService isHealthServiceConnected: $isHealthServiceConnected")
            }
        }
    }

    /**
     * Removes the listener and unsubscribes even when other listeners remain registered.
     */
    private fun realUnConnectHealthDeviceService(devicesChangeListener: IDevicesChangeListener) {
        synchronized(deviceChangeListeners) {
            L.i("HEALTH_DEVICE unConnectHealthDeviceService.")
            deviceChangeListeners.remove(devicesChangeListener)
            unSubscribeHealthDeviceState()
            if (isHealthServiceConnected) {
                // The connected flag stays true when disConnect returns a nonzero result.
                isHealthServiceConnected = deviceManager.disConnect() != 0
            }
        }
    }

    private fun unSubscribeHealthDeviceState() {
        L.i("HEALTH_DEVICE unSubscribeHealthDeviceState. isSubscribeHealthDeviceListener: $isSubscribeHealthDeviceListener")
        if (isSubscribeHealthDeviceListener) {
            deviceManager.unsubscribeDeviceState(this)
        }
    }

    /**
     * 连接健康设备服务
     */
    fun connectHealthDeviceService(devicesChangeListener: IDevicesChangeListener) {
        // Posts the request instead of connecting directly, so concurrent callers are serialized
        // on the handler thread.
        val message = Message.obtain()
        message.obj = devicesChangeListener
        message.what = CONNECT
        healthDeviceHandler.sendMessage(message)
    }

    /**
     * 是否正在连接服务
     */
    fun isConnectingHealthService() = isConnectingHealthService

    /**
     * 服务连接成功
     */
    override fun onServiceConnect() {
        L.i("HEALTH_DEVICE onServiceConnect.")
        // Both flags are updated before any device is queried, so connect requests made from here
        // on are ignored.
        isHealthServiceConnected = true
        isConnectingHealthService = false
        var deviceListResult = DeviceManagerImpl(globalContext).connectedDevices
        // With at least one device, each non-null device gets its own subscription and listeners
        // are notified once; with a null or empty list the device-independent subscription is used
        // instead.
        if (deviceListResult != null && deviceListResult.data != null && deviceListResult.data.size > 0) {
            for (device in deviceListResult.data) {
                device?.let {
                    L.i("HEALTH_DEVICE onServiceConnect. device: ${device.productType}.${device.connected}.${device.model}")
                    subscribeHealthDeviceState(device.id, device.productType)
                }
            }
            for (deviceChangeListener in deviceChangeListeners) {
                deviceChangeListener.onSystemDeviceChange()
            }
        } else {
            subscribeHealthDeviceState()
        }
    }

    /**
     * 服务断开
     */
    override fun onServiceDisconnect() {
        L.i("HEALTH_DEVICE onServiceDisconnect.")
        isHealthServiceConnected = false
        isConnectingHealthService = false
    }

    /**
     * 设备状态改变
     */
    override fun onStateChange(id: String?, type: Int, status: Int) {
        if (!TextUtils.isEmpty(id)) {
            // Logs only the last five characters of the id.
            var deviceId = id?.substring((id.length ?: 0) - 5) ?: "empty id"
            L.i("HEALTH_DEVICE onStateChange id: $deviceId")
        }
        L.i("HEALTH_DEVICE onStateChange type: $type status: $status")
        // Events for ids that are missing from currentHealthDeviceData, including a null id, are
        // dropped without notifying anyone.
        currentHealthDeviceData?.get(id)?.let { deviceData ->
            when (type) {
                // 连接状态变化
                16 -> {
                    when (status) {
                        // For this status the connected devices are fetched again and each one is
                        // subscribed again before listeners are notified; an empty result notifies
                        // nobody.
                        2 -> {
                            var deviceListResult = deviceManager.getConnectedDevices()
                            if (deviceListResult != null && deviceListResult.data != null && deviceListResult.data.size > 0) {
                                for (device in deviceListResult.data) {
                                    device?.let {
                                        L.i("HEALTH_DEVICE onServiceConnect. device: ${device.name}.${device.productType}.${device.connected}.${device.model}")
                                        subscribeHealthDeviceState(device.id, device.productType)
                                    }
                                }
                                for (deviceChangeListener in deviceChangeListeners) {
                                    deviceChangeListener.onSystemDeviceChange()
                                }
                            }
                        }

                        // This status only notifies listeners, with no new subscription.
                        3 -> {
                            for (deviceChangeListener in deviceChangeListeners) {
                                deviceChangeListener.onSystemDeviceChange()
                            }
                        }
                    }
                }

                // 电量变化
                264 -> {
                    // Listeners are notified only when the reported value differs from the stored
                    // level; for example, a stored level of 80 and a status of 80 produce no call.
                    if (status != deviceData.level) {
                        L.i("HEALTH_DEVICE update battery")
                        for (deviceChangeListener in deviceChangeListeners) {
                            deviceChangeListener.onSystemDeviceChange()
                        }
                    }
                }

                // 充电状态变化
                13570 -> {
                    for (deviceChangeListener in deviceChangeListeners) {
                        L.i("onStateChange battery change")
                        deviceChangeListener.onSystemDeviceChange()
                    }

                }
            }
        }
    }

    /**
     * Sets the flag directly, without going through the handler or the listener lock.
     */
    fun setConnectingHealthService(isConnect: Boolean) {
        isConnectingHealthService = isConnect
    }

    /**
     * Queued after any pending connect message, so a connect and disconnect from one caller run in
     * that order.
     */
    fun unConnectHealthDeviceService(devicesChangeListener: IDevicesChangeListener) {
        val message = Message.obtain()
        message.obj = devicesChangeListener
        message.what = DISCONNECT
        healthDeviceHandler.sendMessage(message)
    }

    class HealthDeviceHandler(looper: Looper) : Handler(looper) {

        /**
         * Each message's obj must be an IDevicesChangeListener; the what code picks connect or
         * disconnect, and any other code is ignored.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CONNECT -> {
                    val devicesChangeListener: IDevicesChangeListener =
                        msg.obj as IDevicesChangeListener
                    HealthDeviceManager.realConnectHealthDeviceService(devicesChangeListener)
                }

                DISCONNECT -> {
                    val devicesChangeListener: IDevicesChangeListener =
                        msg.obj as IDevicesChangeListener
                    HealthDeviceManager.realUnConnectHealthDeviceService(devicesChangeListener)
                }
            }
        }
    }

}
