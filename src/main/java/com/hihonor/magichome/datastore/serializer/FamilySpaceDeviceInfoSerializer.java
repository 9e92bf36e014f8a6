/*
 * Lets androidx DataStore save and load a FamilyMemberDeviceComponent as its protocol-buffer
 * bytes, writing with the message's writeTo and reading with parseFrom; getDefaultValue hands back
 * the empty instance for a store that has no saved value.
 */
package com.hihonor.magichome.datastore.serializer;

import androidx.datastore.core.Serializer;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FamilySpaceDeviceInfoSerializer implements Serializer<FamilyMemberDeviceComponent> {
    @Override
    public FamilyMemberDeviceComponent getDefaultValue() {
        return FamilyMemberDeviceComponent.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(FamilyMemberDeviceComponent userProfile, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) {
        try {
            userProfile.writeTo(outputStream);
        } catch (IOException exception) {
            // An I/O failure while writing becomes an unchecked IllegalStateException, since the
            // overriding method has no throws clause for IOException.
            throw new IllegalStateException("Cannot write proto.", exception);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super FamilyMemberDeviceComponent> continuation) {
        try {
            return FamilyMemberDeviceComponent.parseFrom(inputStream);
        } catch (IOException exception) {
            // Parse failures propagate as IllegalStateException; readFrom never substitutes
            // getDefaultValue.
            throw new IllegalStateException("Cannot read proto.", exception);
        }
    }
}
