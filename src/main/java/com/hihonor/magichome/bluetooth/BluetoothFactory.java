/*
 * Classifies Bluetooth devices into app-specific type codes and maps those codes to icons and sort
 * priorities. deviceType2CusType reads the device's BluetoothClass and branches on the major
 * class, then on the device class, with BlueIconUtil.doesClassMatch as a fallback. The resulting
 * code feeds getDeviceIcon through drawResArray and getDevicePriorityByMajorShowType through
 * showTypeResArray. getDevicePriority uses a separate table keyed by integers such as 1024 and
 * 1812. All three maps are filled in static blocks when the class loads and are shared by every
 * caller.
 */
package com.hihonor.magichome.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.hihonor.magichome.R;

import java.util.HashMap;
import java.util.Map;

/**
 * BluetoothFactory
 */
public class BluetoothFactory {
    /**
     * TYPE_BITMASK
     */
    public static final int TYPE_BITMASK = 0xF0;

    /**
     * TYPE_LEVEL_NULL
     */
    public static final int TYPE_LEVEL_NULL = -1;

    /**
     * TYPE_LEVEL_1
     */
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * TYPE_LEVEL_2
     */
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * TYPE_LEVEL_3
     */
    public static final int TYPE_LEVEL_3 = 3;

    /**
     * TYPE_LEVEL_4
     */
    public static final int TYPE_LEVEL_4 = 4;

    /**
     * TYPE_LEVEL_5
     */
    public static final int TYPE_LEVEL_5 = 5;

    /**
     * TYPE_LEVEL_6
     */
    public static final int TYPE_LEVEL_6 = 6;

    /**
     * TYPE_LEVEL_7
     */
    public static final int TYPE_LEVEL_7 = 7;

    /**
     * TYPE_LEVEL_DEFAULT
     */
    public static final int TYPE_LEVEL_DEFAULT = 99;

    /**
     * TYPE_NORMAL_HANDSET
     */
    public static final int TYPE_NORMAL_HANDSET = 0x20;

    /**
     * TYPE_HANDSET_BOX_ELECTRICITY
     */
    public static final int TYPE_HANDSET_BOX_ELECTRICITY = 0x29;

    /**
     * TYPE_HANDSET_L
     */
    public static final int TYPE_HANDSET_L = 0x31;

    /**
     * TYPE_HANDSET_R
     */
    public static final int TYPE_HANDSET_R = 0x32;

    /**
     * TYPE_HANDSET_LR
     */
    public static final int TYPE_HANDSET_LR = 0x33;

    /**
     * TYPE_HANDSET_BOX
     */
    public static final int TYPE_HANDSET_BOX = 0x30;

    /**
     * TYPE_HEADER_HANDSET
     */
    public static final int TYPE_HEADER_HANDSET = 0x21;

    /**
     * TYPE_HALTER_HEARD
     */
    public static final int TYPE_HALTER_HEARD = 0x22;

    /**
     * TYPE_LOUDSPEAKER
     */
    public static final int TYPE_LOUDSPEAKER = 0x23;

    /**
     * TYPE_PEN
     */
    public static final int TYPE_PEN = 0x40;

    /**
     * TYPE_GLASSES
     */
    public static final int TYPE_GLASSES = 0x50;

    /**
     * TYPE_WATCH
     */
    public static final int TYPE_WATCH = 0x60;

    /**
     * TYPE_WRISTBAND
     */
    public static final int TYPE_WRISTBAND = 0x70;

    /**
     * TYPE_RING
     */
    public static final int TYPE_RING = 0x71;

    /**
     * TYPE_DEFAULT_NULL
     */
    public static final int TYPE_DEFAULT_NULL = 0;

    /**
     * TYPE_INVALID
     */
    public static final int TYPE_INVALID = -1;

    /**
     * TYPE_PERMISSION
     */
    public static final int TYPE_PERMISSION = 0x90;

    /**
     * TYPE_PHONE
     */
    public static final int TYPE_PHONE = 0x80;

    /**
     * TYPE_PERIPHERAL_KEYBOARD
     */
    public static final int TYPE_PERIPHERAL_KEYBOARD = 0xA0;

    /**
     * DEVICE_RING
     */
    public static final String DEVICE_RING = "14L"; //戒指

    /**
     * drawResArray
     */
    public static final Map<Integer, Integer> drawResArray = new HashMap<>();

    static {
        // Several codes share one drawable: the handset codes 0x20 and 0x21 both use the headphone
        // icon, and TYPE_INVALID (-1) and TYPE_DEFAULT_NULL (0) both get the generic Bluetooth
        // icon. TYPE_PHONE and TYPE_PERMISSION have no entry.
        drawResArray.put(TYPE_GLASSES, R.drawable.ic_glasses);
        drawResArray.put(TYPE_HANDSET_BOX, R.drawable.ic_handset_box);
        drawResArray.put(TYPE_HANDSET_BOX_ELECTRICITY, R.drawable.ic_handset_box_electricity);
        drawResArray.put(TYPE_HANDSET_L, R.drawable.ic_headset_left);
        drawResArray.put(TYPE_HANDSET_R, R.drawable.ic_headset_right);
        drawResArray.put(TYPE_HANDSET_LR, R.drawable.ic_headset_left_right);
        drawResArray.put(TYPE_NORMAL_HANDSET, R.drawable.ic_headphone);
        drawResArray.put(TYPE_HEADER_HANDSET, R.drawable.ic_headphone);
        drawResArray.put(TYPE_HALTER_HEARD, R.drawable.ic_halter_heard);
        drawResArray.put(TYPE_PEN, R.drawable.ic_pencil_filled);
        drawResArray.put(TYPE_WATCH, R.drawable.ic_watch);
        drawResArray.put(TYPE_INVALID, R.drawable.ic_bluetooth);
        drawResArray.put(TYPE_DEFAULT_NULL, R.drawable.ic_bluetooth);
        drawResArray.put(TYPE_WRISTBAND, R.drawable.ic_wristband);
        drawResArray.put(TYPE_RING, R.drawable.ic_ring);
        drawResArray.put(TYPE_LOUDSPEAKER, R.drawable.ic_loudspeaker);
        drawResArray.put(TYPE_PERIPHERAL_KEYBOARD, R.drawable.ic_keyboard);
    }

    /**
     * typeResArray
     */
    public static final Map<Integer, Integer> typeResArray = new HashMap<>();

    static {
        // Priority table used by getDevicePriority; the keys 1024 and 0 both rank at level 1.
        typeResArray.put(1024, TYPE_LEVEL_1);
        typeResArray.put(0, TYPE_LEVEL_1);
        typeResArray.put(1812, TYPE_LEVEL_3);
        typeResArray.put(1796, TYPE_LEVEL_4);
    }

    /**
     * showTypeResArray
     */
    public static final Map<Integer, Integer> showTypeResArray = new HashMap<>();

    static {
        // TYPE_DEFAULT_NULL is mapped to 99 explicitly. Codes absent here, such as
        // TYPE_HALTER_HEARD, TYPE_LOUDSPEAKER and the left/right handset codes, fall back to
        // TYPE_LEVEL_DEFAULT (99).
        showTypeResArray.put(TYPE_DEFAULT_NULL, TYPE_LEVEL_DEFAULT);
        showTypeResArray.put(TYPE_NORMAL_HANDSET, TYPE_LEVEL_1);
        showTypeResArray.put(TYPE_HANDSET_BOX, TYPE_LEVEL_1);
        showTypeResArray.put(TYPE_PEN, TYPE_LEVEL_2);
        showTypeResArray.put(TYPE_GLASSES, TYPE_LEVEL_4);
        showTypeResArray.put(TYPE_WATCH, TYPE_LEVEL_5);
        showTypeResArray.put(TYPE_WRISTBAND, TYPE_LEVEL_6);
        showTypeResArray.put(TYPE_RING, TYPE_LEVEL_6);
        showTypeResArray.put(TYPE_PERIPHERAL_KEYBOARD, TYPE_LEVEL_7);
    }

    /**
     * Returns one of the type codes above, or -1 (the same value as TYPE_INVALID) when the device
     * reports no class. The device must not be null, since getBluetoothClass is called on it
     * directly.
     */
    @SuppressLint({"RestrictedApi"})
    public static int deviceType2CusType(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return -1;
        }
        // The major class selects the switch branch; the full device class, which includes the
        // major bits, refines the result inside a branch.
        int majorClass = bluetoothClass.getMajorDeviceClass();
        int deviceClass = bluetoothClass.getDeviceClass();
        switch (majorClass) {
            case BluetoothClass.Device.Major.MISC:
                return TYPE_DEFAULT_NULL;
            //外围设备
            case BluetoothClass.Device.Major.PERIPHERAL:
                // Peripherals other than keyboards break out of the switch and go through the
                // generic fallback checks at the end.
                if (deviceClass == BluetoothClass.Device.PERIPHERAL_KEYBOARD) {
                    return TYPE_PERIPHERAL_KEYBOARD;
                }
                break;
            //穿戴设备：眼镜、手表
            case BluetoothClass.Device.Major.WEARABLE:
                // Wearables never reach the fallback: anything other than glasses or a wrist watch
                // returns TYPE_DEFAULT_NULL directly.
                if (deviceClass == BluetoothClass.Device.WEARABLE_GLASSES) {
                    return TYPE_GLASSES;
                } else if (deviceClass == BluetoothClass.Device.WEARABLE_WRIST_WATCH) {
                    return TYPE_WATCH;
                } else {
                    return TYPE_DEFAULT_NULL;
                }
            //手写笔
            case 1038:
                // The major value 1038 is matched literally and yields TYPE_PEN whatever the
                // device class is.
                return TYPE_PEN;
            //音视频
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                //耳机
                if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) {
                    return TYPE_NORMAL_HANDSET;
                }

                //穿戴式耳机，名称含 EYEWEAR 时视为眼镜
                if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
                    // A wearable headset is treated as glasses only if its name contains the exact
                    // upper-case text "EYEWEAR". For example, a name ending in "EYEWEAR" gives
                    // 0x50, while one containing only "eyewear" gives 0x20.
                    if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("EYEWEAR")) {
                        return TYPE_GLASSES;
                    }
                    return TYPE_NORMAL_HANDSET;
                }

                // Other audio/video classes go through the BlueIconUtil checks; a match with
                // argument 0 still separates loudspeakers (0x23) from everything else (0x22).
                if (BlueIconUtil.doesClassMatch(bluetoothClass, 0)) {
                    if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER) {
                        return TYPE_LOUDSPEAKER;
                    } else {
                        return TYPE_HALTER_HEARD;
                    }
                }

                if (BlueIconUtil.doesClassMatch(bluetoothClass, 1)) {
                    return TYPE_HALTER_HEARD;
                }
                // Audio/video devices that match neither check return TYPE_DEFAULT_NULL without
                // reaching the generic fallback below.
                return TYPE_DEFAULT_NULL;
            default:
                break;
        }
        // Reached for non-keyboard peripherals and for every major class not listed in the switch.
        // Either BlueIconUtil match gives TYPE_HALTER_HEARD, otherwise the result is
        // TYPE_DEFAULT_NULL.
        if (BlueIconUtil.doesClassMatch(bluetoothClass, 0)) {
            return TYPE_HALTER_HEARD;
        }
        if (BlueIconUtil.doesClassMatch(bluetoothClass, 1)) {
            return TYPE_HALTER_HEARD;
        }
        return TYPE_DEFAULT_NULL;
    }

    /**
     * 匹配蓝牙图标
     *
     * @param btMatchMajorType majortype
     * @return int
     */
    public static int getDeviceIcon(int btMatchMajorType) {

        // Returns a drawable resource id, or -1 for codes with no entry, e.g. TYPE_PHONE (0x80);
        // on a hit the map lookup runs twice.
        if (drawResArray.get(btMatchMajorType) != null) {
            return drawResArray.get(btMatchMajorType);
        }

       return -1;
    }

    /**
     * 返回type的优先级
     *
     * @param type               deviceclass
     * @param defaultMajorShowType showType
     * @return int
     */
    public static int getDevicePriority(int type, int defaultMajorShowType) {
        // A type present in typeResArray wins, so type 1812 gives 3. Otherwise
        // defaultMajorShowType is looked up in the same table: type 5 with default 1024 gives 1,
        // and type 5 with default 7 gives 99. The -1 sentinel works because no value in the table
        // is -1.
        if (typeResArray.getOrDefault(type, -1) != -1) {
            return typeResArray.getOrDefault(type, TYPE_LEVEL_DEFAULT);
        }
        return typeResArray.getOrDefault(defaultMajorShowType, TYPE_LEVEL_DEFAULT);
    }

    /**
     * 返回majorshowtype的优先级
     *
     * @param majorShowType majorShowType
     * @return int
     */
    public static int getDevicePriorityByMajorShowType(int majorShowType) {
        // Looks the code up in showTypeResArray; e.g. TYPE_WATCH (0x60) gives 5 and
        // TYPE_LOUDSPEAKER (0x23) gives 99.
        return showTypeResArray.getOrDefault(majorShowType, TYPE_LEVEL_DEFAULT);
    }
}
