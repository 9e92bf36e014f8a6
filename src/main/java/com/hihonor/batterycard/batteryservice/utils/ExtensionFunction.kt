/*
 * Helpers for the battery card: a guarded list add, RecyclerView and display utilities, device
 * validity checks, a property delegate, main-thread LiveData observer wiring and string-to-value
 * conversions. Each function stands alone and none keeps state between calls.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.content.Context
import android.view.Display
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData
import com.hihonor.batterycard.batteryservice.model.MultiBatteryDevice
import com.hihonor.batterycard.batteryservice.model.NormalBatteryDevice
import com.hihonor.batterycore.services.utils.MainThreadUtils
import com.hihonor.servicecore.utils.extension.point
import kotlin.math.ceil
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 当需判断是否需加入时，建议使用此方法
 * 当设备的showType值为0，表示不可显示，无需添加
 * 当设备的level值小于0，表示错误值，无需添加
 * @param data BluetoothDeviceData 添加的设备信息
 */
fun MutableList<BluetoothDeviceData>.addAndCheck(
    data: BluetoothDeviceData
) {
    // Logs every candidate, accepted or not; a level of 0 passes, and only negative levels or a
    // showType of 0 are dropped.
    L.i("addAndCheck $data")
    if (data.level >= 0 && data.showType != 0) {
        add(data)
    }
}

/**
 * 移除所有分割线
 */
fun RecyclerView.clearAllItemDecoration() {
    // Removes from the last index down so the remaining indexes stay valid while the count
    // shrinks.
    for (index in itemDecorationCount - 1 downTo 0) {
        this.removeItemDecorationAt(index)
    }
}

/**
 * dp转px
 */
fun Context.dp2px(dpValue: Float): Int {
    val density = resources.displayMetrics.density
    // Rounds up, so any fraction becomes a whole extra pixel: 10dp at density 2.75 gives 27.5,
    // then 28.
    return ceil(dpValue * density).toInt()
}

/**
 * 获取屏幕宽度
 */
fun Context.getWindowWidth(display: Display? = null): Int {
    // Uses the given display when one is passed, otherwise the window manager's default display.
    display?.run {
        this.getRealSize(point())
    } ?: this.run {
        (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.run {
                this.getRealSize(point())
            }
    }
    return point().x
}

/**
 * 是否合法类型设备:不包含未知类型
 */
fun Int?.isKnownDevice(): Boolean = this != null && this != 0

//合法设备
fun NormalBatteryDevice.isValidDevice(): Boolean {
    return if (this is MultiBatteryDevice) {
        hasBatteryLevel()
    } else {
        // A plain device counts only with a strictly positive value, so 0 is treated as invalid.
        normalBatteryValue > 0
    }
}

/**
 * 提供observer模式，值变化后回调onChange
 */
fun <T> observer(initialValue: T, onChange: (newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ObservableProperty<T>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ) {
            // ObservableProperty calls this after every assignment without comparing values, so
            // setting the same value again still fires onChange.
            onChange(newValue)
        }
    }

/**
 * 在主线程添加观察者
 */
fun <T> LiveData<T>.safeObserveForever(observer: Observer<in T>) {
    // observeForever must run on the main thread, so the registration is handed to
    // MainThreadUtils.launch instead of running in place.
    MainThreadUtils.launch {
        observeForever(observer)
    }
}

/**
 * 在主线程移除观察者
 */
fun <T> LiveData<T>.safeRemoveObserver(observer: Observer<in T>) {
    MainThreadUtils.launch {
        removeObserver(observer)
    }
}

/**
 * 四舍五入float保留到int
 */
fun Float.toNearestInt(): Int = (this + 0.5f).toInt()

/**
 * 当device地址为系统设备变化、全部设备变化的标识时原样返回，
 * 否则获取安全的地址
 */
fun String.toSafelyUniquelyId(): String = when (this) {
    "onSystemDeviceChange", "onAllDevicesChange" -> this
    else -> BluetoothDeviceUtil.getAddressSafely(this)
}

/**
 * 仅将非空16进制数值转换为int类型
 */
fun String?.toShowType(): Int {
    try {
        if (!isNullOrEmpty()) {
            // Parses as base 16, so "1A" gives 26; null, empty or unparsable text all end as 0,
            // which addAndCheck treats as not showable.
            return toInt(16)
        }
    } catch (e: Exception) {
        return 0x0
    }
    return 0x0
}
