/*
 * Carries the parameters of a delivery-country request: apiGroup and apiName are preset, timestamp
 * is taken at construction, and region, locale, SIM info and version are filled through Builder.
 * The Builder creates its InvokerParams up front and each setter writes straight into it. As a
 * result, build returns that same object rather than a copy, and setters called after build still
 * change it.
 */
package com.hihonor.appgallery.devicekit.impl;

import com.hihonor.appgallery.devicekit.api.IInvokerParams;

public class InvokerParams implements IInvokerParams {

    private static final String TAG = "InvokerParams";

    public String apiGroup = "tlsApis";

    public String apiName = "client.https.getDeliverCountry";

    public String timestamp;

    public String region;

    public String locale;

    public String simInfo1;

    public String simInfo2;

    public String version;

    public InvokerParams() {
        // Milliseconds since the epoch, captured when the Builder is created rather than when
        // build is called.
        timestamp = String.valueOf(System.currentTimeMillis());
    }

    public static class Builder {
        public InvokerParams params;

        public Builder() {
            params = new InvokerParams();
        }

        public Builder region(String region) {
            params.region = region;
            return this;
        }

        public Builder locale(String locale) {
            params.locale = locale;
            return this;
        }

        public Builder simInfo1(String simInfo1) {
            params.simInfo1 = simInfo1;
            return this;
        }

        public Builder simInfo2(String simInfo2) {
            params.simInfo2 = simInfo2;
            return this;
        }

        public Builder version(String version) {
            params.version = version;
            return this;
        }

        public IInvokerParams build() {
            return params;
        }
    }
}
