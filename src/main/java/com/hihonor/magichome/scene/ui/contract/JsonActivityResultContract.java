/*
 * Lets a caller launch an Activity with an Intent it has already built and get back a typed object
 * parsed from a JSON string extra. createIntent returns the caller's Intent unchanged. parseResult
 * reads the extra named by resultKey and converts it to resultClass through JacksonUtil. Both
 * public fields must be set before a result arrives, because parseResult reads them directly.
 */
package com.hihonor.magichome.scene.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * ActivityResultContract底座，实现Intent入参工具，Json字符传出参Result工具
 */
public class JsonActivityResultContract<T> extends ActivityResultContract<Intent, T> {
    private static final String TAG = "JsonResultContract";
    public String resultKey;
    public Class<T> resultClass;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent intent) {
        return intent;
    }

    @Override
    public T parseResult(int resultCode, @Nullable Intent data) {
        // Any code other than RESULT_OK gives null, including a cancelled launch. A missing Intent
        // or an empty JSON string also gives null, so a result callback has to treat null as "no
        // result".
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.warn(TAG, "parseResult: result code is not OK, " + resultCode);
            return null;
        }
        if (data == null) {
            LogUtil.warn(TAG, "parseResult: intent is null");
            return null;
        }
        String jsonString = IntentHelper.getStringExtra(data, resultKey);
        if (StringUtil.isEmpty(jsonString)) {
            LogUtil.warn(TAG, "parseResult: jsonString is null or empty");
            return null;
        }
        return JacksonUtil.fromJson(jsonString, resultClass);
    }
}
