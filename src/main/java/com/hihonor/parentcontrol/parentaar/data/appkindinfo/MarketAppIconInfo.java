package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon addresses of a store-detail response, by package name. A null response gives an empty map.
 */
public class MarketAppIconInfo {
    private final Map<String, String> iconUrls = new HashMap<>();

    public MarketAppIconInfo(StoreAppDetailResponse response) {
        if (response == null || response.appDetails == null) {
            return;
        }
        for (StoreAppDetail detail : response.appDetails) {
            if (detail != null && detail.packageName != null && detail.iconUrl != null) {
                iconUrls.put(detail.packageName, detail.iconUrl);
            }
        }
    }

    public Map<String, String> getIconUrls() {
        return iconUrls;
    }
}
