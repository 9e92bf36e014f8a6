/*
 * Shares the latest tab selection across the app: postTabSelection wraps an operation code and a
 * tab width into a Pair and posts it to one static LiveData, which observers reach through
 * getSelectionLiveData.
 */
package com.hihonor.operation.template.templateTabEntry;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

public class TabEntryManager {
    public static final MutableLiveData<Pair<String, Integer>> selectionLiveData = new MutableLiveData<>();

    public static MutableLiveData<Pair<String, Integer>> getSelectionLiveData() {
        return selectionLiveData;
    }

    public static void postTabSelection(String operationCode, int selectedTabItemWidth) {
        selectionLiveData.postValue(new Pair<>(operationCode, selectedTabItemWidth));
    }

}
