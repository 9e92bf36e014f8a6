/*
 * Sets up the FAQ SDK's network layer for the process. The constructor keeps the application
 * context and runs globalInit. globalInit configures the HTTP library, the default HTTPS hostname
 * verifier, tracking, and a FaqRequestManager with a JSON result parser, and hands both the
 * manager and the app locale to SdkWebApis. initAppInfo keeps one instance in INSTANCE and deletes
 * the log file when it first creates it.
 */
package com.hihonor.phoneservice.faq.base.network;

import android.app.Application;
import android.content.Context;

import com.hihonor.phoneservice.faq.base.tracker.FaqTrack;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.xutilsfaqedition.x;

/**
 * SdkAppInfo
 **/
public final class SdkAppInfo {
    public static volatile SdkAppInfo INSTANCE;

    public Context context;

    public SdkAppInfo(Application application) {
        // A null application leaves context null and skips all global setup.
        if (application != null) {
            context = application;
            globalInit(application);
        }
    }

    private void globalInit(Application application) {
        // A request manager already held by SdkWebApis means setup has already run, so a second
        // SdkAppInfo does not repeat it.
        if (null != SdkWebApis.getRequestManager()) {
            return;
        }
        x.Ext.init(application);
        x.Ext.setDebug(false);
        HttpsURLConnection.setDefaultHostnameVerifier(new StrictHostnameVerifier());
        FaqTrack.init(application, false);
        final FaqRequestManager requestManager = new FaqRequestManager(false, true);
        requestManager.setDefaultResultParser(new FaqJSONResultParser(false));
        // The manager is registered before the locale so that APIs created by SdkWebApis.getApi
        // afterwards receive both.
        SdkWebApis.setRequestManager(requestManager);
        SdkWebApis.setLocale(application.getResources().getConfiguration().locale);
    }

    public static SdkAppInfo initAppInfo(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new SdkAppInfo(application);
            FaqLogger.delFile();
        }
        return INSTANCE;
    }

}
