/*
 * Loads a JSON asset of encrypted keys into an in-memory cache and decrypts entries on demand.
 * initWhiteBox reads the asset on a pool thread and stores its text under a fixed cache key.
 * getDefaultAccountInfo later parses that text, takes the entry named "A" and decrypts it with
 * AesCryptUtils. initWhiteBox must run and finish first; until then the cache is empty and
 * getDefaultAccountInfo returns "".
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.helper.ThreadPoolHelper;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SecretKeyUtils
 *
 */
public class SecretKeyUtils {
    private static final String TAG = SecretKeyUtils.class.getSimpleName();

    private static final int OFFSET = 0;

    private static final int STREAM_END = -1;

    private static final int DEFAULT_CAPACITY = 16;

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    private static final String DEFAULT_ACCOUNT = "A";

    /**
     * Shared between the loading thread and readers; ConcurrentHashMap makes the put visible to
     * later gets.
     */
    private static final ConcurrentHashMap<String, String> KEYS_CACHE =
            new ConcurrentHashMap<>(DEFAULT_CAPACITY);

    private static final String ROUTER_SK_INFO = "router_sk";

    private static final String FILE_ROUTER_SK = "router_sk.json";

    private SecretKeyUtils() {
    }

    /**
     * SecretKeyUtils getDefaultAccountInfo
     *
     */
    public static String getDefaultAccountInfo() {
        String routerJsonInfo = KEYS_CACHE.get(ROUTER_SK_INFO);
        // The cache is empty when initWhiteBox has not run, has not finished, or read nothing.
        if (TextUtils.isEmpty(routerJsonInfo)) {
            LogUtil.warn(TAG, "getDefaultAccountInfo init failed");
            return "";
        }
        String accountInfo = "";
        try {
            JSONObject jsonObject = new JSONObject(routerJsonInfo);
            if (!jsonObject.has(DEFAULT_ACCOUNT)) {
                LogUtil.warn(TAG, "getDefaultAccountInfo info is empty");
                return "";
            }
            String accountInfoBefore = jsonObject.getString(DEFAULT_ACCOUNT);
            // The stored value is trimmed before decryption, and the decoded UTF-8 text is trimmed
            // afterwards.
            byte[] accountInfoBytes = AesCryptUtils.decryptKey(accountInfoBefore.trim());
            accountInfo = new String(accountInfoBytes, StandardCharsets.UTF_8).trim();
        } catch (JSONException exception) {
            // Malformed JSON leaves the result as "".
            LogUtil.error(TAG, "getDefaultAccountInfo exception");
        }
        return accountInfo;
    }

    /**
     * SecretKeyUtils initConfigFile
     *
     */
    public static String initConfigFile(String initKeyDataFile) {
        InputStream in = null;
        ByteArrayOutputStream arrayOutputStream = null;
        String result = "";
        try {
            // An empty name returns "" without touching the assets; the finally block still runs
            // but has nothing open to close.
            if (TextUtils.isEmpty(initKeyDataFile)) {
                return result;
            }
            in = App.getAppContext().getAssets().open(initKeyDataFile);
            arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int length;
            // Reads the whole asset in 4 KB chunks; a 10,000-byte file, for example, takes two
            // full reads and one read of 1,808 bytes before read returns -1.
            while ((length = in.read(buffer, OFFSET, DEFAULT_BUFFER_SIZE)) != STREAM_END) {
                arrayOutputStream.write(buffer, OFFSET, length);
            }
            LogUtil.debug(TAG, "read over");
            result = new String(arrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            return result;
        } catch (IOException ex) {
            LogUtil.error(TAG, "initConfigFile exception");
        } finally {
            // Closes both streams whether or not reading succeeded.
            IoCloseUtils.closeIo(in, arrayOutputStream);
        }
        return result;
    }

    /**
     * SecretKeyUtils initWhiteBox
     *
     */
    public static void initWhiteBox() {
        // Returns at once; the load finishes later on a ThreadPoolHelper thread.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String routerSkInfo = initConfigFile(FILE_ROUTER_SK);
                KEYS_CACHE.put(ROUTER_SK_INFO, routerSkInfo);
            }
        });
    }
}
