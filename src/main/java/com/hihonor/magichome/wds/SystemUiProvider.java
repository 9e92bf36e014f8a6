/*
 * Answers cross-process call requests from one allowed package about whether devices or scenes
 * exist. call first checks the caller's package, then dispatches on the method name and returns a
 * Bundle holding a string code and, on success, a boolean result. The query, insert, update,
 * delete and getType entry points return null or zero and carry no data.
 */
package com.hihonor.magichome.wds;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class SystemUiProvider extends ContentProvider {
    /**
     * Method names accepted by call; any other name gets the unknown-method code.
     */
    private static final String METHOD_IS_EXIST_DEVICE = "is_exist_device";
    private static final String METHOD_IS_EXIST_SCENE = "is_exist_scene";
    private static final String KEY_CODE = "code";
    private static final String KEY_RESULT = "result";
    /**
     * Codes are stored as strings, so callers read them with getString.
     */
    private static final String CODE_SUCCESS = "0";
    private static final String CODE_UNAUTHORIZED = "1";
    private static final String CODE_UNKNOWN_METHOD = "2";
    /**
     * Only calls whose calling package equals this name are served.
     */
    private static final String PKG_NAME_SYSTEM_UI = "com.hihonor.systemui";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String methodName, @Nullable String arg, @Nullable Bundle extras) {
        // The instrumentation pre and post hooks are paired on each return path, so any new early
        // return needs its own post call.
        NBSRunnableInstrumentation.preRunMethod(this);
        Bundle result = new Bundle();
        // A rejected caller gets a bundle holding only the unauthorized code and no result key.
        if (!checkCallingPackage(result)) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        }
        if (METHOD_IS_EXIST_DEVICE.equals(methodName)) {
            result.putString(KEY_CODE, CODE_SUCCESS);
            // True when the stored device component counts at least one device: a count of 2 gives
            // true and 0 gives false.
            result.putBoolean(KEY_RESULT,
                    WidgetDataStoreCenter.getInstance().getComponentInfo().getDeviceCount() > 0);
        } else if (METHOD_IS_EXIST_SCENE.equals(methodName)) {
            result.putString(KEY_CODE, CODE_SUCCESS);
            result.putBoolean(KEY_RESULT, false);
        } else {
            // No result key is written here, so a caller reading the boolean gets the Bundle
            // default.
            result.putString(KEY_CODE, CODE_UNKNOWN_METHOD);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    public final boolean checkCallingPackage(Bundle result) {
        // getCallingPackage names the app making the current call, so outside an incoming call
        // there is no package and the check fails.
        String pkg = getCallingPackage();
        if (!PKG_NAME_SYSTEM_UI.equals(pkg)) {
            result.putString(KEY_CODE, CODE_UNAUTHORIZED);
            return false;
        }
        return true;
    }
}
