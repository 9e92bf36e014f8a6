package com.hihonor.magichome.bluetooth;

import android.bluetooth.BluetoothClass;

/**
 * Matches a Bluetooth class of device against an audio profile, with the public BluetoothClass
 * fields: 0 is the headset profile, 1 the A2DP (media audio) profile. A null class never matches.
 */
public class BlueIconUtil {
    public static final int PROFILE_HEADSET = 0;
    public static final int PROFILE_A2DP = 1;

    public static boolean doesClassMatch(BluetoothClass bluetoothClass, int profile) {
        if (bluetoothClass == null) {
            return false;
        }
        int device = bluetoothClass.getDeviceClass();
        if (profile == PROFILE_HEADSET) {
            if (bluetoothClass.hasService(BluetoothClass.Service.RENDER)) {
                return true;
            }
            return device == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                    || device == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                    || device == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
        }
        if (profile == PROFILE_A2DP) {
            if (bluetoothClass.hasService(BluetoothClass.Service.RENDER)) {
                return true;
            }
            return device == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
                    || device == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                    || device == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER
                    || device == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
        }
        return false;
    }
}
