/*
 * Writes per-product values into the SharedPreferences held in the static preferences field, with
 * each key built by prefixing the product id to a fixed suffix.
 */
package com.hihonor.audioai;

import android.content.SharedPreferences;

import com.hihonor.audioai.utils.Logger;

public final class NoteSettings {
    public static SharedPreferences preferences;

    public static void setProductName(String productId, String product_name) {
        if (preferences == null || productId == null) {
            Logger.error("d", "setNoteFolderName has null");
            return;
        }
        // Both setters log and skip the write while preferences is unassigned or productId is
        // null; apply() saves asynchronously.
        preferences.edit().putString(productId + "product_name", product_name).apply();
    }

    public static void setRecordingRecordsNew(String productId, boolean is_new) {
        if (preferences == null || productId == null) {
            Logger.error("d", "setRecordingRecordsNew has null");
            return;
        }
        preferences.edit().putBoolean(productId + "ai_recording_records_new", is_new).apply();
    }
}
