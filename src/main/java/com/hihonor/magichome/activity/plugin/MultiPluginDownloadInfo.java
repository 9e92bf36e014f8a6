/*
 * Tracks download state for several plugins keyed by string id. Callers update one entry at a time
 * and then ask for mean progress, or whether any or all entries hold given status codes.
 */
package com.hihonor.magichome.activity.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MultiPluginDownloadInfo {
    public final Map<String, Info> infos = new HashMap<>();

    public static Info createInfo(String supId) {
        return new Info();
    }

    public Map<String, Info> getInfos() {
        return infos;
    }

    /**
     * Plain mean over entries: 40.0 and 60.0 give 50.0, while an empty map gives 0.0/0, which is
     * NaN.
     */
    public double averageProgress() {
        double p = 0;
        for (Info i : infos.values()) {
            p += i.progress;
        }
        return p / infos.values().size();
    }

    public boolean hasStatus11() {
        for (Info i : infos.values()) {
            if (i.status == 11) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStatus8Or5() {
        for (Info i : infos.values()) {
            if (i.status == 8 ||
                    i.status == 5) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStatus9Or2Or6() {
        for (Info i : infos.values()) {
            if (i.status == 9 ||
                    i.status == 2 ||
                    i.status == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for an empty map, since no entry fails the check.
     */
    public boolean allStatus10() {
        for (Info i : infos.values()) {
            if (i.status != 10)
                return false;
        }
        return true;
    }

    /**
     * On the first use of a key a zeroed Info is stored, then the consumer mutates the stored
     * object in place.
     */
    public void updateInfo(String key, Consumer<Info> consumer) {
        consumer.accept(infos.computeIfAbsent(key, MultiPluginDownloadInfo::createInfo));
    }

    public static class Info {
        public double progress;
        public int status;
    }
}
