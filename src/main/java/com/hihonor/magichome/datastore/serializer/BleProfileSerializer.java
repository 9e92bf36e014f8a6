/*
 * Persists a BleConfig through androidx DataStore by delegating straight to the message's
 * protocol-buffer writeTo and parseFrom, with getDefaultValue giving the empty instance used when
 * nothing has been stored.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.datastore.bean.BleConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BleProfileSerializer implements Serializer<BleConfig> {

    @Override
    public BleConfig getDefaultValue() {
        return BleConfig.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(BleConfig bleConfig, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            bleConfig.writeTo(outputStream);
        } catch (IOException exception) {
            // IOException is checked and the interface method declares none, so it is rethrown as
            // an unchecked IllegalStateException.
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super BleConfig> continuation) {
        try {
            return BleConfig.parseFrom(inputStream);
        } catch (IOException exception) {
            // Unreadable data is not replaced by the default value; the exception propagates out
            // of readFrom.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
