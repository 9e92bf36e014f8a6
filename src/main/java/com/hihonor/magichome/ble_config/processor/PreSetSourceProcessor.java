/*
 * Builds a BleProductListConfig from a JSON file bundled in the app's assets and named by
 * IProductListSetting.getFileName(). getProductListConfig returns a lazy Single. On subscription,
 * loadProductListConfig reads the asset into one string and merges it through JsonFormat with a
 * custom interceptor for the uuidMatcher field. RemoteSourceProcessor reuses the same interceptor
 * for downloaded JSON, so both sources accept the same nested-array form for UUID matchers.
 */
package com.hihonor.magichome.ble_config.processor;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.hihonor.magichome.ble_config.bean.IProductListSetting;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.datastore.utils.JsonFormat;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class PreSetSourceProcessor {
    private static final String TAG = "PreSetSourceProcessor_ble";

    /**
     * Runs on the subscriber's thread. A readAssetFile failure arrives as an
     * IllegalStateException, which Single.create passes to the subscriber as an error instead of a
     * success.
     */
    public final void loadProductListConfig(Context context, IProductListSetting setting, SingleEmitter<BleProductListConfig> emitter) throws Throwable {
        String result = readAssetFile(context, setting.getFileName());
        BleProductListConfig.Builder config = BleProductListConfig.newBuilder();
        JsonFormat.merge(result, config, getUuidMatcherInterceptor());
        emitter.onSuccess(config.build());
    }

    public Single<BleProductListConfig> getProductListConfig(Context context, IProductListSetting setting) {
        LogUtil.logInfo(TAG, "getProductListConfig() called with: context = [" + context + "], setting = [" + setting + "]");
        // Nothing is read until subscription, and each new subscription reads and parses the asset
        // again.
        return Single.create(emitter -> loadProductListConfig(context, setting, emitter));
    }

    public static JsonFormat.Interceptor getUuidMatcherInterceptor() {
        return (tokenizer, builder, field) -> parseUuidMatcher(tokenizer, builder, field);
    }

    /**
     * Acts only on the field whose JSON name is uuidMatcher and returns false, without consuming
     * tokens, for any other field. The value is read as an array of string arrays, and each inner
     * array becomes one UuidMatcher. For example, [["a","b"],[],["c"]] yields two matchers, a,b
     * and c, because empty inner arrays are dropped.
     */
    public static boolean parseUuidMatcher(JsonFormat.Tokenizer tokenizer, Message.Builder builder, Descriptors.FieldDescriptor field) {
        if (!TextUtils.equals("uuidMatcher", field.getJsonName())) {
            return false;
        }
        try {
            tokenizer.expect("[");
            while (!tokenizer.tryConsume("]")) {
                if (tokenizer.tryConsume("[")) {
                    // newBuilderForField gives a builder for this field's message type, and the
                    // cast holds only while uuidMatcher is a repeated UuidMatcher field.
                    BleProductListConfig.UuidMatcher.Builder uuidMatcher = (BleProductListConfig.UuidMatcher.Builder) builder.newBuilderForField(field);
                    while (!tokenizer.tryConsume("]")) {
                        String uuid = tokenizer.consumeString();
                        uuidMatcher.addUuid(uuid);
                        tokenizer.tryConsume(",");
                    }
                    if (uuidMatcher.getUuidCount() > 0) {
                        builder.addRepeatedField(field, uuidMatcher.build());
                    }
                } else {
                    // Between inner arrays, only a separating comma is consumed.
                    tokenizer.tryConsume(",");
                }
            }
            return true;
        } catch (JsonFormat.ParseException error) {
            LogUtil.logError(TAG, "getUuidMatcherInterceptor: error ", error.getMessage());
            return true;
        }
    }

    /**
     * Joins the asset's lines with no separator, so line breaks disappear; this leaves JSON intact
     * as long as no string value spans lines. Any failure, including a missing asset, becomes an
     * IllegalStateException carrying the original message.
     */
    public final String readAssetFile(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
            inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufReader = new BufferedReader(inputReader);
            StringBuilder result = new StringBuilder();
            while (true) {
                String str = bufReader.readLine();
                if (null == str) {
                    break;
                }
                result.append(str);
            }
            return result.toString();
        } catch (Exception e) {
            throw new IllegalStateException("readAssetFile error " + e.getMessage());
        } finally {
            // These close calls run after try-with-resources has already closed the underlying
            // asset stream.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException exception) {
                    LogUtil.logError("TAG", "inputReader.close error " + exception.getMessage());
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException exception) {
                    LogUtil.logError("TAG", "bufReader.close error " + exception.getMessage());
                }
            }
        }
    }
}
