/*
 * Gives androidx DataStore the conversion between a FamilyMemberUsageTime message and its file
 * bytes, using the message's generated protocol-buffer writeTo and parseFrom without extra
 * framing; getDefaultValue returns the empty instance used before any value is saved.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberUsageTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FamilyMemberUsageTimeSerializer implements Serializer<FamilyMemberUsageTime> {

    @Override
    public FamilyMemberUsageTime getDefaultValue() {
        return FamilyMemberUsageTime.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(FamilyMemberUsageTime familyMemberUsageTime, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            familyMemberUsageTime.writeTo(outputStream);
        } catch (IOException exception) {
            // Rethrown unchecked because the Java view of the suspend method has no throws clause;
            // the error is not swallowed.
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super FamilyMemberUsageTime> continuation) {
        try {
            return FamilyMemberUsageTime.parseFrom(inputStream);
        } catch (IOException exception) {
            // Corrupt or truncated bytes fail here instead of yielding the default value.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
