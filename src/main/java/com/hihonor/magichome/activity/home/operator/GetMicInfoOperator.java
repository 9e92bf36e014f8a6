/*
 * Lists the device's built-in microphones and hands them to a callback. It asks AudioManager for
 * all input devices, keeps those of type TYPE_BUILTIN_MIC and records each one's id and address.
 * The list is passed to onResult through notifyMicInfo, which drops the result when no callback is
 * given.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.hihonor.magichome.activity.home.operator.bean.GetMicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * GetMicInfoOperator
 */
public class GetMicInfoOperator {

    private static final String TAG = "GetMicInfoOperator";

    /**
     * get microphones.
     *
     * @param context getSystemService context
     * @param onResult request callback2 js
     */
    public void getMicInfo(Context context, Consumer<List<GetMicInfo>> onResult) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        List<GetMicInfo> micInfoList = new ArrayList<>();
        // Every other input type, such as a wired headset mic, is skipped; the list is empty, not
        // null, when no built-in mic is reported.
        for (AudioDeviceInfo micInfo : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            if (micInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                int id = micInfo.getId();
                String address = micInfo.getAddress();
                micInfoList.add(new GetMicInfo(id, address));
            }
        }
        // Called on the same thread, so onResult runs before getMicInfo returns.
        notifyMicInfo(onResult, micInfoList);
    }

    public final void notifyMicInfo(Consumer<List<GetMicInfo>> onResult, List<GetMicInfo> micInfoList) {
        if (onResult == null) {
            return;
        }
        onResult.accept(micInfoList);
    }

}
