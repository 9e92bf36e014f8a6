package com.hihonor.devicemanager.JsonWebTokenMgr;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.utils.DMLog;

/**
 * Json web token mgr
 *
 */
public class JsonWebTokenMgr {
    private static final String TAG = "JWTMgr";

    /**
     * JWT Url
     */
    public static String URL_TOKEN = "getCloudToken";

    private static volatile JsonWebTokenMgr instance;
    private static final Object SINGLETON_LOCK = new Object();

    private JsonWebTokenMgr() {
    }

    /**
     * getInstance
     *
     * @return JsonWebTokenMgr
     */
    public static JsonWebTokenMgr getInstance() {
        if (instance == null) {
            synchronized (SINGLETON_LOCK) {
                if (instance == null) {
                    instance = new JsonWebTokenMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Clear
     *
     * @param context context
     */
    public void clear(Context context) {
        DMLog.w(TAG, "export clear");
    }

    /**
     * Get json web token
     *
     * @return String
     */
    public String getJsonWebToken() {
        DMLog.w(TAG, "export getJsonWebToken");
        return null;
    }

    /**
     * Is jwt not expired
     *
     * @param token token
     * @return boolean
     */
    public boolean isJwtNotExpired(String token) {
        DMLog.w(TAG, "export isValid");
        return true;
    }

    /**
     * Is valid
     *
     * @param token token
     * @return boolean
     */
    public boolean isValid(String token) {
        DMLog.w(TAG, "export isValid");
        return false;
    }

    /**
     * Request json web token
     *
     * @param context context
     * @param authId  app id
     * @param apiKey  app key
     * @param devId   设备id
     * @param scope   scope
     * @return Pair, integer: result,string: token
     */
    @Nullable
    public Pair<Integer, String> requireJsonWebToken(Context context, String authId,
        String apiKey, String devId, String scope) {
        DMLog.w(TAG, "export requireJsonWebToken");
        return null;
    }
}
