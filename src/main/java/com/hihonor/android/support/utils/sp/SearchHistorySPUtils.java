/*
 * Persists a list of search history strings in one SharedPreferences entry by joining them with
 * semicolons, and rebuilds the list by splitting on the same character; clearing stores an empty
 * list.
 */
package com.hihonor.android.support.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistorySPUtils {

    private static final String HIST_FILE_NAME = "search_history";

    private static final String HIST_KEY = "hist";

    private static final String EMPTY_STRING = "";

    /**
     * 保存提问历史
     *
     * @param context context
     * @param hist hist
     */
    public static void saveHist(Context context, List<String> hist) {
        if (context == null || hist == null) {
            return;
        }
        StringBuilder histStr = new StringBuilder();
        for (String word : hist) {
            // Each word is followed by a separator, e.g. ["a","b"] becomes "a;b;"; String.split
            // drops the trailing empty piece, so acquireHist gets ["a","b"] back.
            histStr.append(word).append(";");
        }
        SharedPreferences spHist = context.getSharedPreferences(HIST_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spHist.edit();
        editor.putString(HIST_KEY, histStr.toString());
        editor.apply();
    }

    /**
     * 提取提问历史
     *
     * @param context context
     * @return List<String>
     */
    public static List<String> acquireHist(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        SharedPreferences spHist = context.getSharedPreferences(HIST_FILE_NAME, Context.MODE_PRIVATE);
        String histStr = spHist.getString(HIST_KEY, EMPTY_STRING);
        if (EMPTY_STRING.equals(histStr)) {
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so callers must copy the result before
            // adding or removing items.
            return Arrays.asList(histStr.split(";"));
        }
    }

    /**
     * 清空提问历史
     *
     * @param context context
     */
    public static void clearHist(Context context) {
        if (context == null) {
            return;
        }
        // An empty list saves a value equal to the default, which acquireHist turns into a new
        // empty list.
        saveHist(context, new ArrayList<>());
    }
}
