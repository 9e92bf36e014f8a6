/*
 * Tells androidx DataStore how to persist a BleAllProductListConfig: the message's own
 * protocol-buffer writeTo and parseFrom move it to and from the store's file streams, and
 * getDefaultValue supplies the empty instance. No buffering or encryption is added.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BleAllProductListConfigSerializer implements Serializer<BleAllProductListConfig> {
    @Override
    public BleAllProductListConfig getDefaultValue() {
        return BleAllProductListConfig.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(BleAllProductListConfig bleAllProductListConfig, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            bleAllProductListConfig.writeTo(outputStream);
        } catch (IOException exception) {
            // Wrapped as unchecked because the overridden Java signature declares no checked
            // exceptions, so the write fails loudly instead of being ignored.
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super BleAllProductListConfig> continuation) {
        try {
            return BleAllProductListConfig.parseFrom(inputStream);
        } catch (IOException exception) {
            // A stream that cannot be parsed raises IllegalStateException rather than falling back
            // to getDefaultValue.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
