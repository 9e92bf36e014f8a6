/*
 * Names the storage files the app migrates and opens. MMKVFile entries carry an MMKV file ID and
 * an MMKV process mode. SpFile entries carry a SharedPreferences file name and a Context mode:
 * HnMMKVFactory imports from these files, and HnMMKVManager converts the mode when it opens the
 * matching MMKV file. The mode fields are package-private and are read directly by those two
 * classes.
 */
package com.hihonor.magichome.mmkv;

import android.content.Context;

public interface HnMMKVConfig {
    enum MMKVFile implements IHnMMKVFile {
        // 2 is MMKV's multi-process mode
        OLD_MMKV_FILE("app_mmkv_pref", 2);

        /**
         * Passed unchanged to MMKV.mmkvWithID when HnMMKVManager.getMMKV opens this file.
         */
        final String fileName;
        /**
         * Already an MMKV mode, so unlike SpFile modes it is never converted before use.
         */
        final int mode;

        MMKVFile(String fileName, int mode) {
            this.fileName = fileName;
            this.mode = mode;
        }

        public String getFileName() {
            return fileName;
        }

        public int getMode() {
            return mode;
        }
    }

    enum SpFile {
        PREF_MGR_FILE("app_pref", Context.MODE_MULTI_PROCESS),
        MIDEA_CLOUD_FILE("midea_cloud_pref", Context.MODE_PRIVATE),
        THIRD_APP_INSTALL_FILE("third_app_install_sp", Context.MODE_PRIVATE),
        WIDGET_DEFAULT_FILE("widget_pref", Context.MODE_PRIVATE),
        WIDGET_FAMILY_FILE("widget_pref_family", Context.MODE_PRIVATE),
        WIDGET_MULTIPLE_FILE("widget_pref_multiple", Context.MODE_PRIVATE),
        WIDGET_STATUS_FILE("widget_pref_status", Context.MODE_PRIVATE),
        WIDGET_FAMILY_DATA_FILE("widget_pref_family_data", Context.MODE_PRIVATE),
        WIDGET_FAMILY_HEAD_DATA_FILE("widget_pref_family_head", Context.MODE_PRIVATE),
        WIDGET_TEMP_FILE("widget_pref_temp", Context.MODE_PRIVATE),
        WIDGET_CHILD_WATCH_FILE("widget_pref_child_watch", Context.MODE_PRIVATE),
        WIDGET_TEMP_AUTO_INSERT_FILE("widget_pref_temp_auto_insert", Context.MODE_PRIVATE),
        SPUTIL_FILE("com.dorbebex.kidswatch", Context.MODE_PRIVATE),
        OPERATION_DATA_FILE("operation_pref_data", Context.MODE_PRIVATE),
        HOME_FGMT_FILE("npsQuestionnaire", Context.MODE_PRIVATE);

        /**
         * Serves both as the SharedPreferences file name read during import and as the MMKV ID the
         * imported data is written to.
         */
        final String fileName;
        /**
         * A Context mode; HnMMKVFactory passes it unchanged to getSharedPreferences and converts
         * it only when opening MMKV.
         */
        final int mode;

        SpFile(String fileName, int mode) {
            this.fileName = fileName;
            this.mode = mode;
        }
        // Maps a SharedPreferences mode to MMKV's multi-process (2) or single-process (1) mode
        public static int toMMKVMode(int mode) {
            // Only MODE_MULTI_PROCESS maps to 2, so PREF_MGR_FILE gets 2 and every other entry,
            // all MODE_PRIVATE, gets 1.
            return mode == Context.MODE_MULTI_PROCESS ? 2 : 1;
        }
        public int getMMKVMode() {
            return toMMKVMode(mode);
        }
    }

    interface Method {
    }
}
