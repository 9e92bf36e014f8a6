/*
 * Lazily created singleton holding the values that make up a Base64 authorization header: device
 * type, device id, the app's package name and a service token. getAuthHead() returns the cached
 * header when one is set; otherwise it reads the stored login record, copies its device id and
 * type into the singleton, then builds and caches the header. Setters let callers overwrite any
 * value, including the header itself.
 */
package com.hihonor.comp.link.entity.cache;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.dbtable.MosLoginInfoTable;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

/**
 * Local cache class
 *
 */

public class RemoteCache {
    // Singleton instance
    private static volatile RemoteCache sCache = null;

    /**
     * Zero-length array used only as the monitor guarding instance creation.
     */
    private static final byte[] LOCK = new byte[0];

    private String authHead = "";

    /**
     * Read when the instance is first built, so the app context must already exist before the
     * first getCache call.
     */
    private String appId = App.getAppContext().getPackageName(); // Current APP's package name

    private String deviceId = ""; // From login information

    private String deviceType = "0"; // From login information

    private String pushToken;

    private boolean isControlByWan = true;

    /**
     * Get auth head
     *
     * @return String {@link String}
     */
    public String getAuthHead() {
        // An empty header means none has been built yet; once built it is reused until setAuthHead
        // replaces it.
        if (!TextUtils.isEmpty(authHead)) {
            return authHead;
        }
        // With no login record the token stays empty, so the header uses the default type "0" and
        // an empty device id.
        String token = "";
        // Get login information from the local database
        MosLoginInfoTable mosLoginInfoTemp = ProxyCommonUtil.getMosLoginInfo();
        if (mosLoginInfoTemp != null) {
            token = mosLoginInfoTemp.getServiceToken();
            getCache().setDeviceId(mosLoginInfoTemp.getDeviceId());
            getCache().setDeviceType(mosLoginInfoTemp.getDeviceType());
        }
        // Must follow the two setters above, because getAuthHead(String) reads device type and id
        // back from the singleton.
        authHead = getAuthHead(token);
        return authHead;
    }

    /**
     * Get auth head
     *
     * @param token String
     * @return String
     */
    public String getAuthHead(String token) {
        StringBuffer authHeadBuff = new StringBuffer(256);
        // Layout is type:id:appId:token; with defaults and no token this encodes "0::<package>:",
        // keeping every colon.
        authHeadBuff.append(getCache().getDeviceType()).append(':');
        authHeadBuff.append(getCache().getDeviceId()).append(':');
        authHeadBuff.append(getCache().getAppId()).append(':');
        if (!TextUtils.isEmpty(token)) {
            authHeadBuff.append(token);
        }
        return CommonLibUtil.base64Encode(authHeadBuff.toString());
    }

    /**
     * Constructor
     */
    private RemoteCache() {
    }

    /**
     * Get cache instance
     *
     * @return RemoteCache {@link RemoteCache}
     */
    public static RemoteCache getCache() {
        // Double-checked locking; volatile on sCache lets this unlocked read see only a fully
        // constructed instance.
        if (sCache == null) {
            synchronized (LOCK) {
                if (null == sCache) {
                    sCache = new RemoteCache();
                }
            }
        }

        return sCache;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public boolean isControlByWan() {
        return isControlByWan;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthHead(String authHead) {
        this.authHead = authHead;
    }

    public void setControlByWan(boolean controlByWan) {
        isControlByWan = controlByWan;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
