/*
 * Static helpers that turn a reply Bundle into a typed object. They yield null, never an
 * exception, for a null bundle, a missing or wrong-typed value, or malformed JSON.
 */
package com.hihonor.sceneservice.client.infrastructure;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reads the scene service provider's reply bundles: the response object under "sceneResponse",
 * the support info and the Wi-Fi history as JSON under "result".
 */
final class SceneMapper {
    /**
     * One shared Gson instance; Gson is safe to reuse across threads.
     */
    private static final Gson GSON = new Gson();

    private SceneMapper() {
    }

    static SceneResponse toSceneResponse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // getSerializable returns null for a missing key, and instanceof then rejects it like any
        // other type.
        Serializable value = bundle.getSerializable("sceneResponse");
        return value instanceof SceneResponse ? (SceneResponse) value : null;
    }

    static SupportSceneInfo toSupportSceneInfo(Bundle bundle) {
        return fromJson(bundle, SupportSceneInfo.class);
    }

    static List<HistoryWifiInfo> toHistoryWifiInfoList(Bundle bundle) {
        // The anonymous TypeToken subclass keeps the List element type, which a plain class
        // literal would lose to erasure.
        return fromJson(bundle, new TypeToken<List<HistoryWifiInfo>>() { }.getType());
    }

    private static <T> T fromJson(Bundle bundle, java.lang.reflect.Type type) {
        String json = bundle == null ? null : bundle.getString("result");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A JSON literal null also gives null, and JsonSyntaxException, a JsonParseException
            // subclass, is caught here.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
