/*
 * Gets the FaqSdkAddressApi from SdkWebApis.getApi and casts it to its type.
 */
package com.hihonor.phoneservice.faq.base.network;

public class FaqSdkWebApis {

    public static FaqSdkAddressApi getAddressApi() {
        return (FaqSdkAddressApi) SdkWebApis.getApi(FaqSdkAddressApi.class);
    }

}
