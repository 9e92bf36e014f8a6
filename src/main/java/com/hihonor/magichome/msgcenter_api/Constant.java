/*
 * Shares a list of ten switch key strings; because it comes from Arrays.asList it has a fixed
 * size, so add or remove throws, though set still works.
 */
package com.hihonor.magichome.msgcenter_api;

import java.util.Arrays;
import java.util.List;

public class Constant {
    /**
     * keys of the notification switches
     */
    public static final List<String> notifySwitchKeys = Arrays.asList(
        "pushMasterSwitch",
        "videoAlarm",
        "humanBodyAlarm",
        "aceRecognition",
        "sceneLinkage",
        "carAlarm",
        "babyCryAlarm",
        "animalAlarm",
        "voipCall",
        "audioAlarm"
    );
}
