/*
 * Serializes a GrsConfig for androidx DataStore by calling the message's protocol-buffer writeTo
 * and parseFrom on the store's streams, with getDefaultValue supplying the empty message when no
 * data exists yet.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.datastore.bean.GrsConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GrsConfigSerializer implements Serializer<GrsConfig> {

    @Override
    public GrsConfig getDefaultValue() {
        return GrsConfig.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(GrsConfig grsConfig, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            grsConfig.writeTo(outputStream);
        } catch (IOException exception) {
            // Converted to unchecked because the interface method's Java signature does not
            // declare IOException.
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super GrsConfig> continuation) {
        try {
            return GrsConfig.parseFrom(inputStream);
        } catch (IOException exception) {
            // A read error is thrown on, not turned into the default config.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
