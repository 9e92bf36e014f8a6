// Stand-in for the analytics SDK's v2 configuration (com.hihonor.hianalytics.v2.HiAnalyticsConf): the
// builder records the collect URL, app id and device id; create/refresh mark the SDK initialised.
package com.hihonor.hianalytics.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HiAnalyticsConf {
    private static volatile boolean sInitialized;

    private HiAnalyticsConf() {
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    public static class Builder {
        private final Context mContext;
        private final Map<Integer, String> mUrls = new HashMap<>();
        private String mAppId;
        private String mAndroidId;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCollectURL(int type, String url) {
            mUrls.put(type, url);
            return this;
        }

        public Builder setAppID(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            mAndroidId = androidId;
            return this;
        }

        /**
         * In this stub, only a non-null context decides initialisation; the collect URLs, app ID
         * and Android ID are stored but never read.
         */
        public void create() {
            sInitialized = mContext != null;
        }

        /**
         * The overwrite flag is ignored here, so refresh acts the same as create.
         */
        public void refresh(boolean isOverWrite) {
            sInitialized = mContext != null;
        }
    }
}
