/*
 * Lets AndroidX DataStore persist LauncherCardInfo as protobuf bytes: the default instance stands
 * for an empty store, writeTo streams the message, and readFrom parses it.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.Serializer;

import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class LauncherCardInfoSerializer implements Serializer<LauncherCardInfo> {
    @Override
    public LauncherCardInfo getDefaultValue() {
        return LauncherCardInfo.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(LauncherCardInfo launcherCardInfo, @NonNull OutputStream outputStream, @NonNull Continuation<? super Unit> continuation) {
        // The synchronous write returns null as the suspend result; an IOException becomes an
        // IllegalStateException, so the DataStore write fails instead of passing silently.
        try {
            launcherCardInfo.writeTo(outputStream);
            return null;
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot write proto.", exception);
        }
    }

    @Nullable
    @Override
    public Object readFrom(@NonNull InputStream inputStream, @NonNull Continuation<? super LauncherCardInfo> continuation) {
        // A read error likewise surfaces as an IllegalStateException, so no fallback value is put
        // in its place.
        try {
            return LauncherCardInfo.parseFrom(inputStream);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
