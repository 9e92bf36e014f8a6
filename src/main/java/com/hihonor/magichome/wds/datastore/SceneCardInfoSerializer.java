/*
 * Serializes SceneCardInfo as protobuf for AndroidX DataStore and, unlike the other serializers
 * here, handles I/O errors by logging them instead of throwing.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.Serializer;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SceneCardInfoSerializer implements Serializer<SceneCardInfo> {
    private static final String TAG = "SceneCardInfoSerializer";

    @Override
    public SceneCardInfo getDefaultValue() {
        return SceneCardInfo.getDefaultInstance();
    }

    @Nullable
    @Override
    public Object writeTo(SceneCardInfo sceneCardInfo, @NonNull OutputStream outputStream,
            @NonNull Continuation<? super Unit> continuation) {
        // A failed write is logged and still returns normally, so the caller is not told that the
        // bytes may be incomplete.
        try {
            sceneCardInfo.writeTo(outputStream);
        } catch (IOException e) {
            LogUtil.logError(TAG, "writeTo exception: " + e);
        }
        return null;
    }

    @Nullable
    @Override
    public Object readFrom(@NonNull InputStream inputStream,
            @NonNull Continuation<? super SceneCardInfo> continuation) {
        // A failed read is logged and replaced by the default instance, so stored data that cannot
        // be parsed is seen as empty.
        try {
            return SceneCardInfo.parseFrom(inputStream);
        } catch (IOException e) {
            LogUtil.logError(TAG, "readFrom exception: " + e);
        }
        return SceneCardInfo.getDefaultInstance();
    }
}
