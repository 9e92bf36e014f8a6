/*
 * Stand-in for the ads identifier SDK's client (no registry serves it): the advertising id comes
 * from the system's identifier service, which is not there, so the answer is an empty id with ad
 * tracking limited.
 */
package com.hihonor.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("", true);
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }
}
