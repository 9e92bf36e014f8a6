/*
 * Turns Bluetooth battery readings into BluetoothDeviceData rows, each carrying a display code, a
 * level, a charge marker (48 or 32) and a priority. device2BatteryDeviceByHfp uses reflection on
 * the vendor Bluetooth classes to build a NormalBatteryDevice, PencilBatteryDevice or
 * MultiBatteryDevice. filterBatteryDevice trims a list of those devices, and
 * batteryDevice2ShowData maps each one through deviceType2CusType and the priority tables into one
 * or more rows. convertDeviceBattery is a separate path: it reads the percents and durations
 * arrays of a DeviceBattery and picks a converter from the matched config's showType. The three
 * SparseArray tables are filled once per instance and only read afterwards, and the single
 * instance is held by the companion object.
 */
package com.hihonor.batterycard.batteryservice.factory

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.DrawableRes
import com.hihonor.batterycard.batteryservice.BatteryServiceManager
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.manager.BluetoothDeviceManager
import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData
import com.hihonor.batterycard.batteryservice.model.DeviceBattery
import com.hihonor.batterycard.batteryservice.model.MultiBatteryDevice
import com.hihonor.batterycard.batteryservice.model.MultiDeviceBatteryInfo
import com.hihonor.batterycard.batteryservice.model.NormalBatteryDevice
import com.hihonor.batterycard.batteryservice.model.PencilBatteryDevice
import com.hihonor.batterycard.batteryservice.utils.BlueIconUtil
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil
import com.hihonor.batterycard.batteryservice.utils.DeviceComparator
import com.hihonor.batterycard.batteryservice.utils.addAndCheck
import com.hihonor.batterycard.batteryservice.utils.isValidDevice
import com.hihonor.batterycard.batteryservice.utils.toNearestInt
import com.hihonor.batterycore.services.R
import com.hihonor.batterycore.services.api.model.DevConfigMapper
import com.hihonor.batterycore.services.utils.NumberUtils
import com.hihonor.servicecore.utils.DeviceUtils

/**
 *  蓝牙设备电量数据转换工厂
 *  通过反射 HwBluetoothDeviceEx.getHwDeviceBatteryInfo 获取 HwDeviceBatteryInfo，
 *  再由 getBatteryValue / getChargeState 读取左耳、右耳、充电盒的电量和充电状态，
 *  HwDeviceBatteryInfo.CHARGE_STATE_ON 表示充电中
 */
class BatteryDeviceFactory private constructor() {

    /**
     * Resolved by name on first access rather than at construction. On a device without this
     * class, Class.forName throws inside device2BatteryDeviceByHfp, whose Throwable catch turns
     * the failure into a null result.
     */
    private val hwBluetoothDeviceEx: Class<*> by lazy {
        Class.forName("${DeviceUtils.emVendor}.android.bluetooth.HwBluetoothDeviceEx")
    }

    /**
     * Kotlin's lazy does not cache an initializer that throws, so a failed lookup is tried again
     * on the next access. Both device2BatteryDeviceByHfp and getMultiDeviceBatteryInfo read this
     * class.
     */
    private val hwDeviceBatteryInfo: Class<*> by lazy {
        Class.forName("${DeviceUtils.emVendor}.android.bluetooth.HwDeviceBatteryInfo")
    }

    /**
     * Maps a display code to a drawable and is read only by getDeviceTypeIcon. The keys are the
     * codes produced by deviceType2CusType and passed by the converters as the second
     * BluetoothDeviceData argument. A code with no entry returns getDeviceTypeIcon's default of 0,
     * not the ic_bluetooth entry stored under key 0.
     */
    @SuppressLint
    private val drawResArray = SparseArray<Int>(12).apply {
        put(80, R.drawable.ic_glasses) // 眼镜
        put(48, R.drawable.ic_battery_box_new) // 充电盒
        put(49, R.drawable.ic_headset_left)
        put(50, R.drawable.ic_headset_right)
        put(51, R.drawable.ic_headset_left_right)

        // Codes 32 and 33 share one drawable, while 34 has its own.
        val headearIcon = R.drawable.ic_headphone
        put(32, headearIcon)
        put(33, headearIcon)
        put(34, R.drawable.ic_halter_heard)

        put(64, R.drawable.ic_pencil_filled)
        put(96, R.drawable.ic_watch)

        put(112, R.drawable.ic_wristband)
        put(113, R.drawable.ic_ring)

        put(35, R.drawable.ic_loudspeaker)

        put(160, R.drawable.ic_peripheral_keyboard)
        // 默认ICON
        put(0, R.drawable.ic_bluetooth)
        // The tablet check runs once, when the instance is built, and is not repeated on each
        // lookup.
        put(128, if (DeviceUtils.isTablet()) R.drawable.ic_f_battery_pad else R.drawable.ic_phone)
        put(144, R.drawable.ic_permission_tips)
    }

    /**
     * Read by getDevicePriority. 1024 and 0 are matched there as major types, while 1812 and 1796
     * are reached only through the device-type lookup. They are the same device types that
     * deviceType2CusType tests under major 1792.
     */
    @SuppressLint
    private val typeResArray = SparseArray<Int>(12).apply {
        put(1024, 1)
        put(0, 1)
        put(1812, 3)
        put(1796, 4)
    }

    /**
     * Priority per code for getDevicePriorityByMajorShowType. Any key not listed falls back to 99,
     * the value also stored for 0, and batteryDevice2ShowData treats 99 as the value to replace
     * with the smaller alternative.
     */
    @SuppressLint
    private val showTypeResArray = SparseArray<Int>(12).apply {
        put(0, 99) // 默认最低优先级
        put(32, 1)
        put(49, 1) //   优先级等同于 耳机的优先级
        put(50, 1) //   优先级等同于 耳机的优先级
        put(48, 1) //   优先级等同于 耳机的优先级
        put(51, 1)

        put(80, 4)
        put(96, 5)
        put(112, 6)
        put(113, 6)

        put(160, 7)
        put(35, 2)

        put(64, 2)
        put(128, 0)
    }

    /**
     * 获取设备的 showType：优先取后台配置，取不到时根据电池大类、小类判断
     */
    @SuppressLint
    private fun deviceType2CusType(device: NormalBatteryDevice): Int {
        // A device without a Bluetooth class returns -1 before any config is consulted.
        // batteryMulti2ShowData then sends it to the TWS branch, and getDeviceTypeIcon returns its
        // default for it.
        val bluetoothClass = device.device.bluetoothClass ?: return -1

        /**
         * 通过后台配置文件获取showType，如果获取到小于1，直接走下去用原来的逻辑
         */
        val mapper: DevConfigMapper? = BatteryServiceManager.vm?.config
            ?.doMatchingBatteryDevices(device.name, "1")
            ?.takeIf { it.hasMatchingResult() }
        // Only the first matching config's showType is used, converted with
        // NumberUtils.str2IntHexadecimal. A missing mapper, a null showType or a result not above
        // 0 falls through to the type rules below.
        val cusType = mapper?.let { NumberUtils.str2IntHexadecimal(it.matchingConfigs?.get(0)?.showType) }
        if (cusType != null && cusType > 0) {
            return cusType
        }
        // Matches batteryMajorType first and then batteryDeviceType. Example: major 1792 with
        // device type 1812 gives 80. Code 80 later selects the glasses path in
        // batteryMulti2ShowData and the single-level glasses row in batteryDevice2ShowData.
        return when (device.batteryMajorType) {
            0 -> 0

            1024 -> {
                when (device.batteryDeviceType) {
                    // For these two device types only the name decides: a name containing EYEWEAR
                    // in any letter case gives 80, and every other name gives 32.
                    1028, 1048 -> if (device.name.contains("EYEWEAR", true)) 80 else 32
                    else -> {
                        // Any other device type under 1024 becomes 34 only when
                        // BlueIconUtil.doesClassMatch accepts the Bluetooth class with argument 0
                        // or 1; otherwise the result is 0.
                        if (BlueIconUtil.doesClassMatch(bluetoothClass, 0) ||
                            BlueIconUtil.doesClassMatch(bluetoothClass, 1)
                        ) {
                            34
                        } else {
                            0
                        }
                    }
                }
            }

            // Major type 1038 gives 64 whatever its device type.
            1038 -> 64

            // Under 1280 only device types 1308 and 1344 are recognised; every other one gives 0.
            1280 -> {
                when (device.batteryDeviceType) {
                    1308 -> 64 // 笔
                    1344 -> 160 // 键盘
                    else -> 0
                }
            }

            1792 -> {
                when (device.batteryDeviceType) {
                    1796 -> 96 // 手表
                    1812 -> 80 // 眼镜
                    else -> 0
                }
            }

            else -> {
                // Major types not listed above use the same Bluetooth class test as the fallback
                // under 1024.
                if (BlueIconUtil.doesClassMatch(bluetoothClass, 0) ||
                    BlueIconUtil.doesClassMatch(bluetoothClass, 1)
                ) {
                    34
                } else {
                    0
                }
            }
        }
    }

    /**
     * Dispatches on the code from deviceType2CusType. Code 80 gives a glasses row plus a case row,
     * 33 and 34 give one merged row, and 35 gives one row from the normal level. Every other code,
     * including 32, 0 and -1, goes through the TWS split. All rows share the priority passed in
     * and are appended with addAndCheck.
     */
    private fun batteryMulti2ShowData(
        drawType: Int,
        item: MultiBatteryDevice,
        priority: Int,
        list: MutableList<BluetoothDeviceData>,
    ) {
        when (drawType) {
            80 -> batteryMulti2GlassesData(list, drawType, item, priority)
            33, 34 -> {
                // 头戴式、项圈式耳机：合并左右耳电量显示
                val leftBatteryValue = item.leftBatteryValue
                val rightBatteryValue = item.rightBatteryValue
                // Example: left 60 and right 70 give 65; left -1 and right 70 give 70, because
                // averaging needs both sides above 0.
                val battery = getEfficientLRLevel(leftBatteryValue, rightBatteryValue)
                // A single charging side marks the whole headset as 48.
                val showChargeIcon = if (item.isLeftBatteryCharge || item.isRightBatteryCharge) 48 else 32
                list.addAndCheck(BluetoothDeviceData(item.name, drawType, battery, showChargeIcon, priority))
            }

            // Code 35 reads normalBatteryValue and isNormalBatteryCharge instead of the left,
            // right and charger fields.
            35 -> {
                list.addAndCheck(
                    BluetoothDeviceData(
                        item.name, drawType, item.normalBatteryValue,
                        if (item.isNormalBatteryCharge) 48 else 32, priority,
                    ),
                )
            }

            else -> batteryMulti2TWSData(list, item, priority)
        }
    }

    private fun batteryMulti2GlassesData(
        list: MutableList<BluetoothDeviceData>,
        drawType: Int,
        item: MultiBatteryDevice,
        priority: Int,
    ) {
        // The level combines both sides through getEfficientLRLevel, but the charge mark on the
        // next line follows the left side only.
        val effectiveLevel = getEfficientLRLevel(item.leftBatteryValue, item.rightBatteryValue)
        val charg = if (item.isLeftBatteryCharge) 48 else 32
        list.addAndCheck(BluetoothDeviceData(item.name, drawType, effectiveLevel, charg, priority))

        //眼镜充电盒
        val boxBattery = item.chargerBatteryValue
        // The case row takes code 48, which drawResArray maps to ic_battery_box_new, and the same
        // priority as the glasses row.
        val boxCharg = if (item.isChargerBatteryCharge) 48 else 32
        list.addAndCheck(
            BluetoothDeviceData(
                item.name,
                48,
                boxBattery,
                boxCharg,
                priority,
            ),
        )
    }

    /**
     * 处理蓝牙TWS的设备
     */
    private fun batteryMulti2TWSData(
        list: MutableList<BluetoothDeviceData>,
        item: MultiBatteryDevice,
        priority: Int,
    ) {
        val leftBatteryValue = item.leftBatteryValue
        val rightBatteryValue = item.rightBatteryValue
        // Levels here can be -1 when getMultiDeviceBatteryInfo read 255. One valid side next to -1
        // therefore usually exceeds the threshold: left 50 and right -1 give a difference of 51
        // and take the split branch.
        val diffValue = (leftBatteryValue - rightBatteryValue)

        if (Math.abs(diffValue) > 10) {
            // 左右耳电量差超过10，左耳、右耳、充电盒分别添加
            val charg = if (item.isLeftBatteryCharge) 48 else 32
            // The split branch builds three rows with codes 49, 50 and 48, each with its own
            // charge flag.
            val data = BluetoothDeviceData(item.name, 49, leftBatteryValue, charg, priority)
            list.addAndCheck(data)

            val charg2 = if (item.isRightBatteryCharge) 48 else 32
            val data2 = BluetoothDeviceData(item.name, 50, rightBatteryValue, charg2, priority)
            list.addAndCheck(data2)

            val chargerBatteryValue = item.chargerBatteryValue
            val charg3 = if (item.isChargerBatteryCharge) 48 else 32
            list.addAndCheck(BluetoothDeviceData(item.name, 48, chargerBatteryValue, charg3, priority))
        } else {
            /*
             *       差值不超过10时合并为一个图标，用较少的电量显示（无效值小于0时取另一边）
             *       满电100%的耳机不显示充电状态
             */
            val max = Math.max(leftBatteryValue, rightBatteryValue)
            // Example: left 40 and right 45 differ by 5 and show 40. Left -1 and right 5 differ by
            // 6, so min is -1 and max 5 is shown instead.
            val min = Math.min(leftBatteryValue, rightBatteryValue)
            val battery = if (min < 0) max else min
            // A charging side at exactly 100 does not mark the row, but any other charging side
            // does. Left 100 charging and right 95 idle therefore give 32.
            val leftFull = leftBatteryValue != 100 && item.isLeftBatteryCharge
            val rightFull = rightBatteryValue != 100 && item.isRightBatteryCharge
            // The code records which sides are valid: both non-negative give 51 and only the left
            // gives 49. Everything else gives 50, including both sides at -1, which differ by 0
            // and land here.
            val showType = when {
                leftBatteryValue >= 0 && rightBatteryValue >= 0 -> 51
                leftBatteryValue >= 0 -> 49
                else -> 50
            }
            list.addAndCheck(BluetoothDeviceData(item.name, showType, battery, if (leftFull || rightFull) 48 else 32, priority))

            // 充电盒
            list.addAndCheck(
                BluetoothDeviceData(
                    item.name,
                    48,
                    item.chargerBatteryValue,
                    if (item.isChargerBatteryCharge) 48 else 32,
                    priority,
                ),
            )
        }
    }

    /**
     * 解析设备的电池信息，并将其转换为 [BluetoothDeviceData] 列表。
     *
     * 此函数通过查询设备的配置信息确定其类型，并根据类型调用相应的转换函数。
     *
     * @param deviceBattery 包含设备电池信息的 [DeviceBattery] 对象。
     * @return 转换后的设备电池信息列表。
     */
    fun convertDeviceBattery(deviceBattery: DeviceBattery): List<BluetoothDeviceData> {
        val list = ArrayList<BluetoothDeviceData>()

        // With no name match, or a showType that does not convert to 32, 33, 34 or 35, no
        // converter runs and the returned list is empty. Unlike deviceType2CusType, there is no
        // fallback to the major-type rules.
        val mapper: DevConfigMapper? = BatteryServiceManager.vm?.config
            ?.doMatchingBatteryDevices(deviceBattery.name, "1")
            ?.takeIf { it.hasMatchingResult() }
        val showType = mapper?.matchingConfigs?.get(0)?.showType
        when (showType?.let { NumberUtils.str2IntHexadecimal(it) }) {
            32 -> convertNormalHeadset(deviceBattery, list)
            33 -> convertHeaderHeadset(deviceBattery, list)
            34 -> convertHalterHeadset(deviceBattery, list)
            35 -> convertLoudspeaker(deviceBattery, list)
        }

        return list
    }

    /**
     * 解析并处理普通耳机的电池信息，区分左耳、右耳和充电盒。
     * @param data 包含设备电池信息的 [DeviceBattery] 对象。
     * @param res 存储转换后设备电池信息的列表。
     */
    private fun convertNormalHeadset(data: DeviceBattery, res: ArrayList<BluetoothDeviceData>) {
        // Each read catches any exception, such as a null batteryPercent, a null array or an array
        // too short, and uses 0 instead. isBatteryValid rejects 0, so a missing slot produces no
        // row. Slot 0 is the left side, 1 the right and 2 the case. A durations value of 1 at the
        // same index yields 48, and anything else yields 32.
        val leftBattery = try { data.batteryPercent!!.percents!![0] } catch (e: Exception) { 0 }
        val leftChargeStatus = try { data.batteryPercent!!.durations!![0] } catch (e: Exception) { 0 }
        val rightBattery = try { data.batteryPercent!!.percents!![1] } catch (e: Exception) { 0 }
        val rightChargeStatus = try { data.batteryPercent!!.durations!![1] } catch (e: Exception) { 0 }
        // Merging needs both sides valid and at most 10 apart; the level is the truncated integer
        // mean, so 81 and 90 give 85. Otherwise each valid side gets its own row and an invalid
        // side is left out. This converter uses priority 1, while those for codes 33 to 35 use 2.
        if (isBatteryValid(leftBattery) && isBatteryValid(rightBattery) && Math.abs(leftBattery - rightBattery) <= 10) {
            res.add(
                BluetoothDeviceData(
                    data.name,
                    51,
                    (leftBattery + rightBattery) / 2,
                    if (leftChargeStatus == 1 || rightChargeStatus == 1) 48 else 32,
                    1,
                ),
            )
        } else {
            //左右耳电量，一边是无效的，则单独显示为对应方向
            if (isBatteryValid(leftBattery)) {
                res.add(
                    BluetoothDeviceData(
                        data.name,
                        49,
                        leftBattery,
                        if (leftChargeStatus == 1) 48 else 32,
                        1,
                    ),
                )
            }
            if (isBatteryValid(rightBattery)) {
                res.add(
                    BluetoothDeviceData(
                        data.name,
                        50,
                        rightBattery,
                        if (rightChargeStatus == 1) 48 else 32,
                        1,
                    ),
                )
            }
        }

        /**
         * 处理耳机的充电盒
         */
        val boxBattery = try { data.batteryPercent!!.percents!![2] } catch (e: Exception) { 0 }
        // The case row does not depend on the earbud rows. It appears only when slot 2 holds a
        // level from 1 to 100.
        val boxStatus = try { data.batteryPercent!!.durations!![2] } catch (e: Exception) { 0 }
        if (isBatteryValid(boxBattery)) {
            res.add(
                BluetoothDeviceData(
                    data.name,
                    48,
                    boxBattery,
                    if (boxStatus == 1) 48 else 32,
                    1,
                )
            )
        }
    }

    /**
     * 处理头戴式耳机的电池信息展示。
     * @param data 包含设备电池信息的 [DeviceBattery] 对象。
     * @param res 存储设备电池信息的结果列表。
     */
    private fun convertHeaderHeadset(data: DeviceBattery, res: ArrayList<BluetoothDeviceData>) {
        // 头戴式耳机不分左右耳展示
        val battery = try { data.batteryPercent!!.percents!![0] } catch (e: Exception) { 0 }
        val chargeStatus = try { data.batteryPercent!!.durations!![0] } catch (e: Exception) { 0 }
        // Only slot 0 is read. A level outside 1 to 100 adds nothing, so the result list can stay
        // empty.
        if (isBatteryValid(battery)) {
            res.add(
                BluetoothDeviceData(
                    data.name,
                    33,
                    battery,
                    if (chargeStatus == 1) 48 else 32,
                    2,
                ),
            )
        }
    }

    /**
     * 转换项圈式耳机的电池信息。
     *
     * 该方法用于处理和转换项圈式耳机的电池信息，确定电池百分比和充电状态，并将其转换为 `BluetoothDeviceData` 对象添加到结果列表中。
     *
     * @param data 包含设备电池信息的 `DeviceBattery` 对象。
     * @param res 用于存储转换后的电池信息的结果列表。
     */
    private fun convertHalterHeadset(data: DeviceBattery, res: ArrayList<BluetoothDeviceData>) {
        val battery = try { data.batteryPercent!!.percents!![0] } catch (e: Exception) { 0 }
        val chargeStatus = try { data.batteryPercent!!.durations!![0] } catch (e: Exception) { 0 }
        // Same single-slot rule as convertHeaderHeadset; only the code differs, 34 instead of 33.
        if (isBatteryValid(battery)) {
            res.add(
                BluetoothDeviceData(
                    data.name,
                    34,
                    battery,
                    if (chargeStatus == 1) 48 else 32,
                    2,
                ),
            )
        }
    }

    /**
     * 转换音箱对象的电池信息并添加到结果列表中。
     *
     * 该方法从 `DeviceBattery` 对象中提取音箱的电池电量和充电状态信息，
     * 构造一个 `BluetoothDeviceData` 对象并添加到结果列表中。
     * @param data 包含音箱电池信息的 `DeviceBattery` 对象。
     * @param res 用于存储转换后的音箱电池信息的结果列表。
     */
    private fun convertLoudspeaker(data: DeviceBattery, res: ArrayList<BluetoothDeviceData>) {
        val battery = try { data.batteryPercent!!.percents!![0] } catch (e: Exception) { 0 }
        val chargeStatus = try { data.batteryPercent!!.durations!![0] } catch (e: Exception) { 0 }
        // Same single-slot rule again, producing code 35 with priority 2.
        if (isBatteryValid(battery)) {
            res.add(
                BluetoothDeviceData(
                    data.name, 35, battery,
                    if (chargeStatus == 1) 48 else 32,
                    2,
                ),
            )
        }
    }

    /**
     * 通过反射读取设备的 HwDeviceBatteryInfo，转换为电池设备
     */
    fun device2BatteryDeviceByHfp(device: BluetoothDevice, loggerAction: ((message: String) -> Unit)? = null): NormalBatteryDevice? {
        // Stays null when getMultiDeviceBatteryInfo returns null, so a failure in the per-side
        // reads gives null rather than a plain device.
        var finalDevice: MultiBatteryDevice? = null
        L.i("getBatteryDevice start")
        try {
            // getHwDeviceBatteryInfo is called as a static method, hence the null receiver. From
            // here on, any missing class, method or field reaches the Throwable catch, and the
            // method returns null.
            val hwDeviceBatteryInfo =
                hwBluetoothDeviceEx.getMethod("getHwDeviceBatteryInfo", BluetoothDevice::class.java)
                    .invoke(null, device)
            val getInfoStr = this.hwDeviceBatteryInfo.getMethod("getInfoStr")
            val HW_BATTERY_INFO_STR_UNKNOWN =
                this.hwDeviceBatteryInfo.getField("HW_BATTERY_INFO_STR_UNKNOWN").get(null)
            val infoStr = getInfoStr.invoke(hwDeviceBatteryInfo)

            loggerAction?.invoke("device2BatteryDevice->device:${BluetoothDeviceUtil.getLogStr(device)},infoStr:${infoStr}")
            // The unknown marker is compared only when both values are Strings. A match means no
            // per-side data, and the device becomes a PencilBatteryDevice for battery device type
            // 1308 or a NormalBatteryDevice otherwise.
            if (infoStr is String && HW_BATTERY_INFO_STR_UNKNOWN is String && TextUtils.equals(infoStr, HW_BATTERY_INFO_STR_UNKNOWN)) {
                // 非电量设备
                return if (BluetoothDeviceUtil.getDeviceBatteryDeviceType(device) == 1308) {
                    PencilBatteryDevice(device)
                } else {
                    NormalBatteryDevice(device)
                }
            }

            // Any other infoStr, including null, continues to the per-side reads.
            getMultiDeviceBatteryInfo(hwDeviceBatteryInfo)?.also {
                finalDevice = MultiBatteryDevice(device, it)
            }
        } catch (e: Throwable) {
            L.e(e, "device2BatteryDevice")
            return null
        }
        return finalDevice
    }

    /**
     * Looks up the charging constant and the three slot constants on every call. It then reads
     * level and charge state for the left side, the right side and the charger, in that order. A
     * raw level of 255 becomes -1, which the TWS and merge logic treats as a missing side.
     * Charging means equality with CHARGE_STATE_ON. Any exception, including a failed Int cast, is
     * logged and gives null.
     */
    private fun getMultiDeviceBatteryInfo(info: Any?): MultiDeviceBatteryInfo? {
        return try {
            val getBatteryValueClazz = hwDeviceBatteryInfo.getMethod("getBatteryValue", Int::class.java)
            val getChargeStateClazz = hwDeviceBatteryInfo.getMethod("getChargeState", Int::class.java)
            // 充电中状态值
            val CHARGE_STATE_ON_FIELD = hwDeviceBatteryInfo.getField("CHARGE_STATE_ON")

            val chargeStateON = CHARGE_STATE_ON_FIELD.get(null) as Int
            // 左耳，电量255视为无效值
            val leftBatteryTypeField = hwDeviceBatteryInfo.getField("TYPE_TWS_DEVICE_LEFT")
            val leftBatteryType = leftBatteryTypeField.get(null)

            val leftBatteryValue = (getBatteryValueClazz.invoke(info, leftBatteryType) as Int).run {
                if (this == 255) -1 else this
            }
            val leftChargeStateValue = getChargeStateClazz.invoke(info, leftBatteryType) as Int
            val isLeftBatteryCharge = leftChargeStateValue == chargeStateON

            // 右耳耳机
            val rightBatteryTypeField = hwDeviceBatteryInfo.getField("TYPE_TWS_DEVICE_RIGHT")
            val rightBatteryType = rightBatteryTypeField.get(null)

            val rightBatteryValue = (getBatteryValueClazz.invoke(info, rightBatteryType) as Int).run {
                if (this == 255) -1 else this
            }
            val rightChargeStateValue = getChargeStateClazz.invoke(info, rightBatteryType) as Int
            val isRightBatteryCharge = rightChargeStateValue == chargeStateON

            // 充电盒
            val chargerBatteryTypeField = hwDeviceBatteryInfo.getField("TYPE_CHARGER")
            val chargerBatteryType = chargerBatteryTypeField.get(null)

            val chargerBatteryValue = (getBatteryValueClazz.invoke(info, chargerBatteryType) as Int).run {
                if (this == 255) -1 else this
            }
            val chargerChargeStateValue = getChargeStateClazz.invoke(info, chargerBatteryType) as Int
            val isChargerBatteryCharge = chargerChargeStateValue == chargeStateON

            MultiDeviceBatteryInfo(
                leftBatteryValue, isLeftBatteryCharge,
                rightBatteryValue, isRightBatteryCharge,
                chargerBatteryValue, isChargerBatteryCharge,
            )
        } catch (e: Exception) {
            L.e("getMultiDeviceBatteryInfo->e:", e.message)
            null
        }
    }

    /**
     * 将电池设备列表转换为展示数据
     */
    fun batteryDevice2ShowData(dataList: List<NormalBatteryDevice>): List<BluetoothDeviceData> {
        val list = ArrayList<BluetoothDeviceData>()
        dataList.forEach { item ->
            val deviceType2CusType = deviceType2CusType(item)
            // showTypeResArray is queried with item.majorType, while getDevicePriority uses the
            // battery major and device types.
            var devicePriorityByMajorShowType = instance.getDevicePriorityByMajorShowType(item.majorType)// 跟据现有的客户端类型初步查到的优先级
            val devicePriority = instance.getDevicePriority(item.batteryMajorType, item.batteryDeviceType)
            // When either lookup returns 99, the smaller of the two is used; otherwise the first
            // lookup is kept. Example: 99 and 1 give 1, while 5 and 3 keep 5.
            if (devicePriority == 99 || devicePriorityByMajorShowType == 99) {// 优先级有99的时候，取两者中较小的值
                devicePriorityByMajorShowType = Math.min(devicePriority, devicePriorityByMajorShowType)
            }
            when (item) {
                is MultiBatteryDevice -> {
                    L.i("MultiBatteryDevice $item")
                    batteryMulti2ShowData(deviceType2CusType, item, devicePriorityByMajorShowType, list)
                }

                is PencilBatteryDevice -> {
                    L.i("PencilBatteryDevice $item")
                    // Pencil rows come entirely from BluetoothDeviceManager.getPencilBatteryData,
                    // so neither the code nor the priority computed above is applied to them.
                    list.addAndCheck(BluetoothDeviceManager.getPencilBatteryData(item))
                }

                else -> {
                    // The 80 test comes first, so a config showType of 80 wins even when the major
                    // type is 0. Other single-level devices with major type 0 are shown as code
                    // 48. All remaining ones keep their computed code.
                    if (deviceType2CusType == 80) {
                        L.i("单电量眼镜 $item")
                        // 正常显示
                        val charg = if (item.isNormalBatteryCharge) 48 else 32
                        list.addAndCheck(BluetoothDeviceData(item.name, deviceType2CusType, item.normalBatteryValue, charg, devicePriorityByMajorShowType))
                    } else {
                        if (item.batteryMajorType == 0) {
                            L.i("Major.MISC 单电量盒子 $item")
                            // 默认显示为盒子的类型
                            val charg = if (item.isNormalBatteryCharge) 48 else 32
                            list.addAndCheck(BluetoothDeviceData(item.name, 48, item.normalBatteryValue, charg, devicePriorityByMajorShowType))
                        } else {
                            L.i("单电量其他设备 $item")
                            // 正常显示
                            val charg = if (item.isNormalBatteryCharge) 48 else 32
                            list.addAndCheck(BluetoothDeviceData(item.name, deviceType2CusType, item.normalBatteryValue, charg, devicePriorityByMajorShowType))
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Keeps the input order and passes every device through, except valid devices of major type
     * 1024 beyond the first two. Invalid devices of type 1024 and devices of other types are never
     * dropped. The list is not sorted here, so the caller's order decides which two survive.
     */
    fun filterBatteryDevice(it: List<NormalBatteryDevice>): MutableList<NormalBatteryDevice> {
        val list = mutableListOf<NormalBatteryDevice>()
        DeviceComparator.toLoggerInfo()
        // 大类为1024的有效设备最多保留两台
        var devicesCount = 0
        it.forEach { item ->
            if (item.batteryMajorType == 1024 && item.isValidDevice()) {
                if (devicesCount < 2) {
                    list.add(item)
                    devicesCount += 1
                }
            } else {
                list.add(item)
            }
        }
        return list
    }

    /**
     * 根据左右耳的电量值获取有效的电量级别。
     * @param leftBattery 左耳的电量值。
     * @param rightBattery 右耳的电量值。
     * @return 返回有效的电量级别，最大为100。如果左右耳的电量值都大于0，则取平均值；
     *         否则取两者中较大的值。
     */
    private fun getEfficientLRLevel(leftBattery: Int, rightBattery: Int): Int {
        // Left 0 with right 80 gives 80, not 40, because a side at 0 blocks averaging. Both sides
        // at -1 give -1. The cap also catches raw levels above 100: 120 and 100 average to 110 and
        // return 100.
        val effectiveLevel = if (leftBattery > 0 && rightBattery > 0) {
            (0.5f * (leftBattery + rightBattery)).toNearestInt()
        } else Math.max(leftBattery, rightBattery)
        return Math.min(effectiveLevel, 100)
    }

    /**
     * 根据设备的showType获取设备优先级。
     * @param majorShowType 设备的showType类型。
     * @return 返回设备的优先级。
     */
    fun getDevicePriorityByMajorShowType(majorShowType: Int): Int = showTypeResArray[majorShowType, 99] // 不配置的都为最低优先级

    /**
     * 根据大类型和小类型获取设备优先级。
     * @param marjType 设备的大类型。
     * @param deviceType 设备的小类型。
     * @return 返回设备的优先级。
     */
    fun getDevicePriority(marjType: Int, deviceType: Int): Int = typeResArray[marjType, -1].run {
        // A major type found in typeResArray returns its own entry. Otherwise the device type is
        // looked up, with 99 as the default. Example: major 1792 is absent, so device 1796 gives
        // 4; major 1024 gives 1 whatever the device type.
        if (this == -1) typeResArray[deviceType, 99]
        else typeResArray[marjType, 99]
    }

    /**
     * Codes without an entry return 0 as the resource id.
     */
    @DrawableRes
    fun getDeviceTypeIcon(deviceType: Int): Int = drawResArray[deviceType, 0]
    /**
     * 判断给定的电池值是否在有效范围内。
     * @param battery 待验证的电池值。
     * @return 如果电池值在1到100之间（包括1和100），则返回true，表示电池值有效；否则返回false。
     */
    fun isBatteryValid(battery: Int): Boolean = 1 <= battery && battery < 101

    companion object {
        /**
         * The constructor is private, so every caller, including batteryDevice2ShowData's own
         * priority lookups, uses this one instance. It is created on first access under a lock.
         */
        val instance: BatteryDeviceFactory by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BatteryDeviceFactory()
        }
    }
}
