/*
 * Copies every SharedPreferences file listed in SpFile into an MMKV file of the same name, as the
 * migration step that HnMMKVManager.init runs. The constructor snapshots file names and modes into
 * fileModes, and importAllPreferences walks that map. For each entry, the MMKV file is opened with
 * the converted mode and the preferences are imported into it.
 */
package com.hihonor.magichome.mmkv;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HnMMKVFactory {
    private static final String TAG = "HnMMKVFactory_Log";
    public final ConcurrentMap<String, Integer> fileModes = new ConcurrentHashMap<>();
    public final ConcurrentMap<Class<?>, Object> instanceCache = new ConcurrentHashMap<>();

    public HnMMKVFactory() {
        // Keyed by file name, so one import runs per SpFile entry.
        for (HnMMKVConfig.SpFile spFile : HnMMKVConfig.SpFile.values()) {
            fileModes.put(spFile.fileName, spFile.mode);
        }
    }

    public static HnMMKVFactory getInstance() {
        return HnMMKVFactory.Holder.getInstance();
    }

    public static final class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call.
         */
        public static final HnMMKVFactory instance = new HnMMKVFactory();

        public static HnMMKVFactory getInstance() {
            return HnMMKVFactory.Holder.instance;
        }
    }

    public boolean importAllPreferences(Context context) {
        try {
            // An exception from any file stops the loop and yields false; files already imported
            // before it are not rolled back.
            fileModes.forEach((fileName, mode) -> importPreferenceEntry(context, fileName, mode));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void importSharedPreferences(Context context, String fileName, int mode) {
        try {
            // Uses the same ID as the SharedPreferences file; e.g. "app_pref" with
            // MODE_MULTI_PROCESS opens MMKV "app_pref" in mode 2.
            MMKV kv = MMKV.mmkvWithID(fileName, HnMMKVConfig.SpFile.toMMKVMode(mode));
            kv.importFromSharedPreferences(context.getSharedPreferences(fileName, mode));
        } catch (Exception e) {
            LogUtil.logError(TAG, "importSharedPreferences e:" + e.getMessage());
            // Rethrown after logging so importAllPreferences can report the failure.
            throw e;
        }
    }

    public final void importPreferenceEntry(Context context, String fileName, Integer mode) {
        importSharedPreferences(context, fileName, mode);
    }

}
