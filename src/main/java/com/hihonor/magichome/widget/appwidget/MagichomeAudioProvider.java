/*
 * Content provider that serves only call(): the query, insert, update, delete and getType
 * operations all throw UnsupportedOperationException. Each call reports the method name, extends
 * the guard job time and, for "tryGrantPersistableUriPermission", grants persistable read access
 * on each listed URI to a fixed package, reporting the outcome in the returned Bundle.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.guardjobutil.util.GuardJobSchedulerUtil;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

/**
 * Magichome音频Provider
 */
@NBSInstrumented
public class MagichomeAudioProvider extends ContentProvider {
    private static final String TAG = "MagichomeAudioProvider";

    public MagichomeAudioProvider() {
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; there is no state to set up.
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // This and the other data operations throw instead of returning a default, so only call()
        // does any work.
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Bundle result = call("", method,  arg,  extras);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String authority, @NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        HAUtil.reportAppLaunchMethod(MagichomeAudioProvider.class.getSimpleName(), method);
        // Every call, whatever the method name, extends the guard job time before the method is
        // checked.
        GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
        Bundle back = new Bundle();
        LogUtil.logDebug(TAG, "call: method " + method);
        if ("tryGrantPersistableUriPermission".equals(method) && extras != null) {
            try {
                // If "uriList" is absent the loop throws NullPointerException, which is caught and
                // reported as false.
                ArrayList<String> uriList = extras.getStringArrayList("uriList");
                for (String uri : uriList) {
                    // tryGrantPersistableUriPermission
                    HonorApplication.getAppContext().grantUriPermission("com.hihonor.sceneservice",
                            Uri.parse(uri), Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // true only when every URI in the list was granted; the first failure skips the
                // rest and reports false.
                back.putBoolean("grantResult", true);
            } catch (NullPointerException nullEx) {
                back.putBoolean("grantResult", false);
            } catch (Exception e) {
                back.putBoolean("grantResult", false);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return back;
    }
}
