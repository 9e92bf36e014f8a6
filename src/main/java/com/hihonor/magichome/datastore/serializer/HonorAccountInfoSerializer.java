/*
 * Reads and writes a HonorAccountInfo for androidx DataStore as plain protocol-buffer bytes with
 * no encryption; the class is marked deprecated. Its byte layout is what
 * CryptHonorAccountInfoSerializer.readFrom parses when the CipherMarkHelper flag is not set.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.login.HonorAccountInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class HonorAccountInfoSerializer implements Serializer<HonorAccountInfo> {

    @Override
    public HonorAccountInfo getDefaultValue() {
        return HonorAccountInfo.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(HonorAccountInfo honorAccountInfo, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            // The message is written unencrypted straight to the store's stream.
            honorAccountInfo.writeTo(outputStream);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super HonorAccountInfo> continuation) {
        try {
            return HonorAccountInfo.parseFrom(inputStream);
        } catch (IOException exception) {
            // Unlike the encrypted serializer, a read failure is rethrown here instead of
            // returning the default.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
