/*
 * Saves a HonorAccountInfo for androidx DataStore in encrypted form and reads back either
 * encrypted or plain data, chosen by a flag held in CipherMarkHelper. writeTo buffers the
 * serialized message, encrypts it with CipherUtil, writes it and then sets the flag; readFrom
 * decrypts only when the flag is set. Failures are logged rather than thrown.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.cipher.CipherMarkHelper;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CryptHonorAccountInfoSerializer implements Serializer<HonorAccountInfo> {

    private static final String TAG = "CryptHonorAccountInfoSerializer";

    @Override
    public HonorAccountInfo getDefaultValue() {
        return HonorAccountInfo.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(HonorAccountInfo honorAccountInfo, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Buffered so the full serialized bytes are encrypted as one block.
            byteArrayOutputStream = new ByteArrayOutputStream();
            honorAccountInfo.writeTo(byteArrayOutputStream);
            outputStream.write(CipherUtil.getInstance().encryptBytes(byteArrayOutputStream.toByteArray()));
            LogUtil.logInfo(TAG, "writeTo finished.");
            // Remember that the stored account info is now encrypted
            if (!CipherMarkHelper.getInstance().isMarked()) {
                // Reached only after the encrypted write succeeded, so a failure above leaves
                // plain-data reading in place.
                synchronized (CryptHonorAccountInfoSerializer.this) {
                    CipherMarkHelper.getInstance().setMarked();
                    LogUtil.logInfo(TAG, "writeTo setAccountInfoCrypted.");
                }
            }
        } catch (Exception e) {
            // Any failure, including one from encryption, is swallowed here, so the caller sees
            // the write as completed.
            LogUtil.logError(TAG, "writeTo exception: " + e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "writeTo, byteArrayOutputStream close exception: " + e);
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super HonorAccountInfo> continuation) {
        try {
            if (CipherMarkHelper.getInstance().isMarked()) {
                LogUtil.logInfo(TAG, "readFrom hasCrypt.");
                // Reads as many bytes as the stream reports available in a single read, then
                // decrypts them before parsing.
                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                return HonorAccountInfo.parseFrom(CipherUtil.getInstance().decryptBytes(data));
            } else {
                LogUtil.logInfo(TAG, "readFrom not Crypt.");
                // Unflagged data is parsed as plain serialized bytes, the layout
                // HonorAccountInfoSerializer writes.
                return HonorAccountInfo.parseFrom(inputStream);
            }
        } catch (Exception exception) {
            LogUtil.logError(TAG, "readFrom exception: " + exception);
        }
        // Reached only after an exception, so undecryptable or unparsable data reads as the empty
        // default.
        return getDefaultValue();
    }
}
