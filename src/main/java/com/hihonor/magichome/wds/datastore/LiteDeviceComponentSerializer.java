/*
 * Serializes LiteDeviceComponent as protobuf for AndroidX DataStore, using the default instance
 * for an empty store.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.Serializer;

import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class LiteDeviceComponentSerializer implements Serializer<LiteDeviceComponent> {
    @Override
    public LiteDeviceComponent getDefaultValue() {
        return LiteDeviceComponent.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(LiteDeviceComponent liteDeviceComponent, @NonNull OutputStream outputStream, @NonNull Continuation<? super Unit> continuation) {
        // Write failures are rethrown as IllegalStateException so DataStore reports the write as
        // failed; a successful write returns null as its suspend result.
        try {
            liteDeviceComponent.writeTo(outputStream);
            return null;
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot write proto.", exception);
        }
    }

    @Nullable
    @Override
    public Object readFrom(@NonNull InputStream inputStream, @NonNull Continuation<? super LiteDeviceComponent> continuation) {
        // Parse failures are rethrown the same way, so an unreadable file surfaces as an error
        // rather than an empty component.
        try {
            return LiteDeviceComponent.parseFrom(inputStream);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
