/*
 * Lazily loads the speaker list from the speakers cloud config entry, parses its JSON into Speaker
 * objects and keeps them in the static speakerCache, which every call returns.
 */
package com.hihonor.magichome.scene.ui.util;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudGetSpeakersUtil {
    private static final String TAG = "CloudGetSpeakersUtil";
    public static List<Speaker> speakerCache = new ArrayList<>();
    public static List<Speaker> getSpeakers() {
        LogUtil.logInfo(TAG, "getSpeakers size():" + ListUtil.size(speakerCache));
        // Fetching and parsing happen only while the cache is empty, so a failed or empty parse is
        // retried on the next call. Once the cache is filled, later cloud changes are not picked
        // up.
        if (ListUtil.isEmpty(speakerCache)) {
            String speakersJson = CloudControlConfigSdk.getInstance().getConfigValue("speakers",
                "speakers");
            try {
                List<Speaker> speakers = JsonUtil.parseArray(speakersJson, Speaker.class);
                speakerCache.addAll(speakers);
                LogUtil.logInfo(TAG, "getSpeakersBySync() speakers.size():" + ListUtil.size(speakers));
            } catch (Exception e) {
                LogUtil.logError(TAG, "getSpeakersBySync error:" + e.getMessage());
            }
        }
        // This is the shared cache itself, so a caller that modifies the list changes what later
        // calls see.
        return speakerCache;
    }
}
