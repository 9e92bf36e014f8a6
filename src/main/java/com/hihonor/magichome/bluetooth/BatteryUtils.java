/*
 * Reads, caches and validates battery levels for Bluetooth audio devices.
 * getBatteryMutLevelFromMagicui calls a system extension class by reflection to fill a
 * BatteryPercent with left, right and case levels and charge states. When all three levels are
 * invalid, it falls back to the single-level call in getBatteryLevelFromMagicUI. The invoke,
 * objToInt and parseInfoIndexValue helpers turn reflective results and a comma-separated info
 * string into ints with fixed defaults. Results are cached in an MMKV preference file under
 * hashed-id keys, and BatteryPercent JSON is stored only when isValidBatteryPercent accepts it.
 */
package com.hihonor.magichome.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BatteryUtils {
    private static final String DEVICE_STRING = "string";
    private static final String DEVICE_VENDOR = "VENDOR";
    private static final String DEVICE_ANDROID_EXT = "androidhwext";
    private static final String TAG = "BatteryUtils";
    private static final String HW_BLUETOOTH_DEVICE_EX_CLAZZ = "huawei.android.bluetooth.HwBluetoothDeviceEx";
    private static final String HN_BLUETOOTH_DEVICE_EX_CLAZZ = "hihonor.android.bluetooth.HwBluetoothDeviceEx";
    private static final String BATTERY_INFO_METHOD = "getHwDeviceBatteryInfo";
    private static final String GET_BATTERY_INFO_METHOD = "getInfoStr";
    private static final String GET_BATTERY_VALUE_METHOD = "getBatteryValue";
    private static final String GET_CHARGE_STATE_METHOD =  "getChargeState";
    private static final String GET_BATTERY_LEVEL_METHOD =  "getBatteryLevel";
    private static final String HN_BLUETOOTH_DEVICE_BATTERY_CLAZZ = ".android.bluetooth.HwDeviceBatteryInfo";
    private static final String DEVICE_PHONE_NAME = "hihonor";
    private static final int BATTERY_SINGLE_LENGTH = 2;
    private static final int IDX_LEFT = 0;
    private static final int IDX_RIGHT = 1;
    private static final int IDX_BOX = 2;
    private static final String ST_EVENT_STRING_TOKEN = ",";
    /**
     * Marks an entry as unsupported; parseInfoIndexValue also returns this value for any
     * unreadable info string.
     */
    public static final int BATTERY_UNSUPPORT_VAL = 0xFF;
    /**
     * Marks an entry that could not be read; when all three entries hold this value, the
     * single-level fallback runs.
     */
    public static final int BATTERY_INVALID_VAL = -1;
    public static final int BATTER_CHARGING_STATE = 1;
    private static final String HONOR_BATTERY_INFO_STR_ERROR = "-2";
    private static final String HONOR_BATTERY_INFO_STR_UNKNOWN = "-1";

    private static final int BATTERY_FIXED_INTERVAL = 2;

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes, the age limit isValidBatteryPercent
     * applies.
     */
    private static final long VALID_TIME_DIFF_VAL = 20 * 60 * 1000;

    private static final String KEY_PREFIX_BATTERY = "BATTERY_";
    private static final String KEY_PREFIX_THIRD_BATTERY = "THIRD_BATTERY_";

    /**
     * 功能描述 : 获取MagicUI的蓝牙耳机的电量， 1200000ms 有效
     */
    public static BatteryPercent getBatteryMutLevelFromMagicui(String deviceAddr) {
        if (StringUtil.isNullOrEmpty(deviceAddr)) {
            return null;
        }

        BluetoothAdapter bluetoothAdapter =  getBluetoothAdapter();
        if (null == bluetoothAdapter) {
            return null;
        }

        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddr);
        // The extension class name depends on SysUtil.isOverseaDevice(); if that class is missing,
        // control lands in the ClassNotFoundException branch and the method returns null.
        String deviceExClazz = SysUtil.isOverseaDevice() ? HN_BLUETOOTH_DEVICE_EX_CLAZZ : HW_BLUETOOTH_DEVICE_EX_CLAZZ;
        BatteryPercent batteryPercent = new BatteryPercent();
        try {
            Class<?> mBTDeviceEx = Class.forName(deviceExClazz);
            Object objDeviceBatteryInfo = mBTDeviceEx.getMethod(BATTERY_INFO_METHOD, BluetoothDevice.class).invoke(null, bluetoothDevice);
            if (null == objDeviceBatteryInfo) {
                return null;
            }

            int batteryLevel0 = BATTERY_INVALID_VAL;
            int batteryLevel1 = BATTERY_INVALID_VAL;
            int batteryLevel2 = BATTERY_INVALID_VAL;

            int durationTime0 = BATTERY_INVALID_VAL;
            int durationTime1 = BATTERY_INVALID_VAL;
            int durationTime2 = BATTERY_INVALID_VAL;
            int infoFirst = 255;

            int[] batteryLevels = new int[]{batteryLevel0, batteryLevel1, batteryLevel2};
            int[] durationTimes = new int[]{durationTime0, durationTime1, durationTime2};
            final int[] levelIdx = new int[] {IDX_LEFT, IDX_RIGHT, IDX_BOX};

            int index = 0;
            // The battery info class name is the vendor name from getVendorName followed by a
            // fixed suffix, so a wrong vendor name also ends in the ClassNotFoundException branch.
            Class<?> huaweiMagicBatteryInfoClazz = Class.forName(getVendorName(HonorApplication.getAppContext()) + HN_BLUETOOTH_DEVICE_BATTERY_CLAZZ);
            Object infoStrObj = huaweiMagicBatteryInfoClazz.getMethod(GET_BATTERY_INFO_METHOD).invoke(objDeviceBatteryInfo);
            LogUtil.logInfo(TAG, "deviceLog_battery infoStr: " + infoStrObj);
            // batteryType is both the array index and the base of the reflective argument:
            // batteryType + 2 means getBatteryValue and getChargeState receive 2, 3 and 4. A
            // missing method, a null result or a non-numeric result stores -1.
            for (int batteryType : levelIdx) { // 依次检查左、右、耳机盒的电量
                batteryLevel0 = objToInt(invoke(objDeviceBatteryInfo, GET_BATTERY_VALUE_METHOD, batteryType + BATTERY_FIXED_INTERVAL), BATTERY_INVALID_VAL);
                //level 为255 （0xFF） 则是不支持电量查询
                batteryLevels[batteryType] = batteryLevel0;
                durationTime0 = objToInt(invoke(objDeviceBatteryInfo, GET_CHARGE_STATE_METHOD, batteryType + BATTERY_FIXED_INTERVAL), BATTERY_INVALID_VAL);
                durationTimes[batteryType] = durationTime0;
            }

            // Field 0 of the info string is compared below with BATTERY_SINGLE_LENGTH (2). For
            // example, "1,x,80" gives 1, while an empty, "-1" or "-2" string gives 255 and so
            // never takes the single-slot branch.
            infoFirst = parseInfoIndexValue(infoStrObj, index);
            LogUtil.logInfo(TAG, "deviceLog_battery infoStr parse first: " + infoFirst);

            // 耳机电量 一个耳机说明不支持电量查询
            if (infoFirst <= BATTERY_SINGLE_LENGTH) {
                batteryLevels[IDX_RIGHT] = BATTERY_UNSUPPORT_VAL;
                batteryLevels[IDX_BOX] = BATTERY_UNSUPPORT_VAL;
                durationTimes[IDX_RIGHT] = BATTERY_UNSUPPORT_VAL;
                durationTimes[IDX_BOX] = BATTERY_UNSUPPORT_VAL;
            }
            batteryPercent.setPercents(batteryLevels);
            batteryPercent.setDurations(durationTimes);

            // 左右都有效时取较小值，否则取有效的一侧
            int deviceBatteryRslt = batteryLevels[IDX_LEFT];
            if (deviceBatteryRslt == BATTERY_INVALID_VAL) {
                deviceBatteryRslt =  batteryLevels[IDX_RIGHT];
            } else if (batteryLevels[IDX_RIGHT] != BATTERY_INVALID_VAL) {
                deviceBatteryRslt = Math.min(deviceBatteryRslt, batteryLevels[IDX_RIGHT]);
            }
            batteryPercent.setLevel(deviceBatteryRslt);
            LogUtil.logInfo(TAG, "deviceLog_battery from magic ui batteryLevel: " + batteryLevels[IDX_LEFT] + " , " + batteryLevels[IDX_RIGHT] + " , " + batteryLevels[IDX_BOX]);
            // Only in the single-slot case with an unread left level, the left level comes from
            // field 2 of the info string. "1,x,80" sets it to 80, and a missing or non-numeric
            // field gives 255.
            if (infoFirst <= BATTERY_SINGLE_LENGTH && batteryLevels[IDX_LEFT] == BATTERY_INVALID_VAL) {
                batteryLevel0 = parseInfoIndexValue(infoStrObj, IDX_BOX);
                batteryLevels[IDX_LEFT] = batteryLevel0;
                LogUtil.logInfo(TAG, "deviceLog_battery from magic ui batteryLevel2: " + batteryLevels[IDX_LEFT] + " , " + batteryLevels[IDX_RIGHT] + " , " + batteryLevels[IDX_BOX]);
            }

            // This fallback writes into batteryLevels and returns without setting a timestamp. If
            // the single-level call also yields -1, it returns null.
            if (batteryLevels[IDX_LEFT] == BATTERY_INVALID_VAL && batteryLevels[IDX_RIGHT] == BATTERY_INVALID_VAL
                && batteryLevels[IDX_BOX] == BATTERY_INVALID_VAL) {
                // 三个都是-1时，回退到旧的单电量查询方式
                int levelInteger;
                levelInteger = getBatteryLevelFromMagicUI(deviceAddr);
                LogUtil.logInfo(TAG, "deviceLog_battery infoStr parse two: " + levelInteger);
                if (levelInteger == BATTERY_INVALID_VAL) {
                    return null;
                }
                batteryLevels[IDX_LEFT] = levelInteger;
                batteryLevels[IDX_RIGHT] = BATTERY_UNSUPPORT_VAL;
                batteryLevels[IDX_BOX] = BATTERY_UNSUPPORT_VAL;
                return batteryPercent;
            }

            // isValidBatteryPercent later measures the reading's age against this timestamp.
            batteryPercent.setTimestamp(System.currentTimeMillis());

        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
            | NoSuchMethodException e) {
            LogUtil.logError(TAG, "deviceLog_battery getBatteryMutLevelFromMagicui:", e.getMessage());
            return null;
        }
        return batteryPercent;
    }

    /**
     * An Integer is unboxed and a String is parsed with defaultVal as the fallback; anything else,
     * including null, returns defaultVal.
     */
    private static int objToInt(Object value, int defaultVal) {
        if (value instanceof Integer) {
            LogUtil.logInfo(TAG, "deviceLog_battery infoStr parse value: Integer " + value);
            return (int) value;
        } else if (value instanceof String) {
            LogUtil.logInfo(TAG, "deviceLog_battery infoStr parse value: String " + value);
            return SysUtil.parseIntOrDefault((String) value, defaultVal);
        } else {
            return defaultVal;
        }
    }

    /**
     * 通过旧接口获取单个电量值
     */
    public static int getBatteryLevelFromMagicUI(String deviceId) {
        if (StringUtil.isNullOrEmpty(deviceId)) {
            return BATTERY_INVALID_VAL;
        }

        BluetoothAdapter bluetoothAdapter =  getBluetoothAdapter();
        if (null == bluetoothAdapter) {
            return BATTERY_INVALID_VAL;
        }

        BluetoothDevice mDevice = bluetoothAdapter.getRemoteDevice(deviceId);
        if (null == mDevice) {
            return BATTERY_INVALID_VAL;
        }

        return objToInt(invoke(mDevice, GET_BATTERY_LEVEL_METHOD), BATTERY_INVALID_VAL);
    }

    /**
     * Takes the first public method whose name matches, ignoring parameter types, so an overloaded
     * name may resolve to any of its overloads. Returns null when obj or the name is empty, when
     * no method matches, or when the call throws an access or invocation error.
     */
    private static Object invoke(Object obj, String methodName, Object... param) {
        Object result = null;
        if (obj == null || StringUtil.isNullOrEmpty(methodName)) {
            LogUtil.logWarn(TAG, "invoke method ", methodName, "failed! object is null.");
            return null;
        }
        try {
            Method method = null;
            Method[] methods = obj.getClass().getMethods();
            for (Method m : methods) {
                if (methodName.equals(m.getName())) {
                    method = m;
                    break;
                }
            }
            if (method == null) {
                return null;
            }

            result = method.invoke(obj, param);
            return result;
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.logError(TAG, "invoke:", e.getMessage());
            return result;
        }
    }

    /**
     * Looks up the string resource VENDOR in the androidhwext package. If it is absent,
     * getIdentifier returns 0, getString throws, and the catch falls back to DEVICE_PHONE_NAME.
     */
    private static String getVendorName(Context context) {
        String sVendorName = "";
        try {
            Resources resources = context.getResources();
            sVendorName = resources.getString(resources.getIdentifier(
                DEVICE_VENDOR, DEVICE_STRING, DEVICE_ANDROID_EXT));
        } catch (Exception e) {
            sVendorName = DEVICE_PHONE_NAME;
            LogUtil.logError(TAG, "initVendor error" + e.getMessage());
        }
        return sVendorName;
    }

    /**
     * Splits on commas and parses field idx. It returns 255 for a non-String, an empty string, the
     * "-1" or "-2" markers, an array too short for idx, or a non-numeric field; for example,
     * "3,50,60" with idx 2 gives 60.
     */
    private static int parseInfoIndexValue(Object infoStrObj, int idx) {
        String infoStr = infoStrObj instanceof String ? (String) infoStrObj : null;
        if (TextUtils.isEmpty(infoStr)) {
            return BATTERY_UNSUPPORT_VAL;
        }

        if (HONOR_BATTERY_INFO_STR_ERROR.equals(infoStr) || HONOR_BATTERY_INFO_STR_UNKNOWN.equals(infoStr)) {
            return BATTERY_UNSUPPORT_VAL;
        }

        String[] infoStrArray = infoStr.split(ST_EVENT_STRING_TOKEN);
        if (infoStrArray.length <= idx) {
            return BATTERY_UNSUPPORT_VAL;
        }
        return SysUtil.parseIntOrDefault(infoStrArray[idx], BATTERY_UNSUPPORT_VAL);
    }

    public static void saveAudioBatteryLevel(String deviceId, int batteryLevel) {
        // These levels are stored as a bare int under THIRD_BATTERY_ plus the hashed id, separate
        // from the BATTERY_ JSON entries; reading an absent key returns -1.
        String key = KEY_PREFIX_THIRD_BATTERY + SecurityUtil.hashAndMaskTail(deviceId);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .putInt(key, batteryLevel);
    }

    public static int getAudioBatteryLevelFromSp(String deviceId) {
        String key = KEY_PREFIX_THIRD_BATTERY + SecurityUtil.hashAndMaskTail(deviceId);
        return HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .getInt(key, BATTERY_INVALID_VAL);
    }

    public static void saveBatteryLevel(Context context, String deviceId, BatteryPercent batteryPercent) {
        // A stale or all-invalid reading is dropped without a log entry, and any previously cached
        // value stays in place.
        if (!isValidBatteryPercent(batteryPercent)) {
            return;
        }

        String key = KEY_PREFIX_BATTERY + SecurityUtil.hashAndMaskTail(deviceId);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .putString(key, JSON.toJSONString(batteryPercent));
    }

    private static BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter bluetoothAdapter = null;
        BluetoothManager mManager = (BluetoothManager) HonorApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mManager != null) {
            bluetoothAdapter = mManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    public static BatteryPercent getBatteryLevelFromSp(Context context, String deviceId) {
        String key = KEY_PREFIX_BATTERY + SecurityUtil.hashAndMaskTail(deviceId);
        // The value was written with fastjson's JSON.toJSONString and is read back through
        // GsonUtil.fromJson5. An absent entry returns null, and no age check is applied here, so
        // callers that need freshness must call isValidBatteryPercent.
        String batteryPercentStr = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .getString(key, null);
        if (StringUtil.isNullOrEmpty(batteryPercentStr)) {
            return null;
        }

        BatteryPercent percent = GsonUtil.fromJson5(batteryPercentStr, BatteryPercent.class);
        if (percent == null) {
            LogUtil.logInfo(TAG, "percent is null");
        }
        return percent;
    }

    /**
     * A reading is valid when at least one of entries 0 to 2 differs from -1 and its timestamp is
     * between 0 and 1,199,999 ms old. For example, a reading stamped 25 minutes ago is rejected,
     * and so is one stamped in the future. When getPercents is non-null, it must hold at least
     * three entries.
     */
    public static boolean isValidBatteryPercent(BatteryPercent percent) {
        if (percent == null) {
            return false;
        }

        boolean isValid = false;
        int[] percentVals = percent.getPercents();
        if (percentVals != null && (percentVals[1] != BATTERY_INVALID_VAL
            || percentVals[0] != BATTERY_INVALID_VAL || percentVals[2] != BATTERY_INVALID_VAL)) {
            long diff = System.currentTimeMillis() - percent.getTimestamp();
            isValid = diff >= 0 && diff < VALID_TIME_DIFF_VAL;
            LogUtil.logDebug(TAG, "isValidBatteryPercent = " + isValid + ", bp="
                + JSON.toJSONString(percent) + ", diff=" +diff);
        }
        return isValid;
    }
}
