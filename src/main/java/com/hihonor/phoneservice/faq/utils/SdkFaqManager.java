package com.hihonor.phoneservice.faq.utils;

import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.Sdk;

/**
 * Entry of the FAQ pages to the SDK state the host saved (channels, country, language...).
 */
public final class SdkFaqManager {
    private SdkFaqManager() {
    }

    public static Sdk getSdk() {
        return FaqSdk.getSdk();
    }
}
