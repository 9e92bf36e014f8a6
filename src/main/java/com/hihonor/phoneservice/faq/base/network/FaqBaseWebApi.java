/*
 * Base class for API classes that build FaqRequest objects through a shared FaqRequestManager and
 * stamp each request with the current language and country. Each request method asks the manager
 * for a new request and sets its result type and log-upload flag. It then runs onRequestCreated to
 * add the lang and country post params, and finally sets the upload fields. setRequestManager must
 * be given a non-null manager before any request method is called; otherwise getRequestManager
 * returns null and the call fails.
 */
package com.hihonor.phoneservice.faq.base.network;

import java.lang.reflect.Type;

public abstract class FaqBaseWebApi {
    /**
     * preset param lang and country for sdk network request
     */

    public static final String KEY_LANGUAGE = "lang";
    public static final String KEY_COUNTRY = "country";
    public FaqRequestManager mFaqRequestManager;
    public String mLanguage = "";
    public String mCountry = "";
    /**
     * Shared step of every request method; it runs onRequestCreated, so a subclass that overrides
     * that hook sees each new request.
     */
    private <T> FaqRequest<T> handleRequestCreated(final FaqRequest<T> request) {
        onRequestCreated(request);
        return request;
    }
    public String getCountry() {
        return mCountry;
    }
    public String getLanguage() {
        return mLanguage;
    }

    public FaqRequestManager getRequestManager() {
        return mFaqRequestManager;
    }

    /**
     * The values are read when the request is created, so a later setLanguage or setCountry does
     * not change requests already built, and a later postParam with the same key overwrites them.
     */
    public void onRequestCreated(FaqRequest<?> req) {
        req.postParam(KEY_LANGUAGE, mLanguage);
        req.postParam(KEY_COUNTRY, mCountry);
    }

    public <T> FaqRequest<T> request(String url, Class<T> resultType) {
        return handleRequestCreated(getRequestManager().request(url).resultType(resultType).
                setIsLogUpload(false)).setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public FaqRequest<?> request(String url, Type resultType) {
        return handleRequestCreated(getRequestManager().request(url).resultType(resultType)
                .setIsLogUpload(false)).setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }

    public FaqRequest<String> request(String url) {
        return handleRequestCreated(getRequestManager().request(url).resultType(String.class)
                .setIsLogUpload(false)).setIsUploadFile(false).setMethodUpload(null).setContentType(null);
    }

    /**
     * Only the first non-null manager is kept; later calls, and calls with null, are ignored.
     */
    public void setRequestManager(FaqRequestManager requestManager) {
        if (this.mFaqRequestManager == null && requestManager != null) {
            this.mFaqRequestManager = requestManager;
        }
    }

    /**
     * Unlike the other variants, this one never calls setIsUploadFile, so that flag keeps whatever
     * value the new request already had.
     */
    public <T> FaqRequest<T> request(String url, Class<T> resultType, boolean isLogUpload, String methodUpload, String contentType) {
        return handleRequestCreated(getRequestManager().request(url).resultType(resultType)
                .setIsLogUpload(isLogUpload)).setMethodUpload(methodUpload).setContentType(contentType);
    }
    public <T> FaqRequest<T> upload(String url, Class<T> resultType, String contentType) {
        return handleRequestCreated(getRequestManager().request(url).resultType(resultType)
                .setIsLogUpload(false)).setIsUploadFile(false).setMethodUpload(null).setContentType(contentType);
    }



}
