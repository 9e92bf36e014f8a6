package com.hihonor.phoneservice.faq.base.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the FAQ SDK: the values the host saves (country, language, tokens, server address,
 * ...), the init result, the host's listener and the requests that wait for a fresh value.
 */
public class Sdk {
    private static final String TAG = "Sdk";

    /** Init code when the server address is unknown (shown as a server error). */
    public static final int INIT_NO_ADDRESS = 5;

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private final Map<String, String> errors = new ConcurrentHashMap<>();

    private final List<SdkUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    private volatile Context context;

    private volatile SdkListener sdkListener;

    private volatile boolean initDone;

    private volatile int sdkInitCode = SdkInitResult.INIT_PROGRESS.getResultCode();

    private volatile boolean showReleaseLog;

    /**
     * Starts the SDK for the host: keeps the context and listener and reports the init result.
     *
     * @param application host application
     * @param appId       the host's id at the service ("" when it has none)
     * @param listener    init listener, may be null
     */
    public Sdk init(Application application, String appId, SdkListener listener) {
        if (application != null) {
            context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
            AssetsUtil.getInstance().init(context);
        }
        if (!TextUtils.isEmpty(appId)) {
            values.put("appId", appId);
        }
        if (listener != null) {
            sdkListener = listener;
        }
        getServiceUrl();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Sdk saveSdk(String key, String value) {
        if (key == null) {
            return this;
        }
        String old = value == null ? values.remove(key) : values.put(key, value);
        if (value != null && errors.remove(key) != null && !TextUtils.equals(old, value)) {
            notifyUpdate();
        }
        return this;
    }

    public String getSdk(String key) {
        return key == null ? null : values.get(key);
    }

    public SdkListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(SdkListener listener) {
        sdkListener = listener;
    }

    public boolean initIsDone() {
        return initDone;
    }

    public int getSdkInitCode() {
        return sdkInitCode;
    }

    /**
     * Whether the service address is known (set by the host or found in the SDK's assets).
     */
    public boolean hadAddress() {
        return !TextUtils.isEmpty(FaqUtil.getBaseUrl());
    }

    /**
     * Looks the service address up again and reports the init result to the listener.
     */
    public void getServiceUrl() {
        initDone = true;
        sdkInitCode = hadAddress() ? SdkInitResult.INIT_DONE.getResultCode() : INIT_NO_ADDRESS;
        FaqLogger.i(TAG, "init result " + sdkInitCode);
        SdkListener listener = sdkListener;
        if (listener != null) {
            listener.onSdkInit(sdkInitCode, sdkInitCode, sdkInitCode == 0 ? "" : "no service address");
        }
    }

    /**
     * Loads the module list again; with a known address the init result is reported afresh.
     */
    public void getModuleList() {
        getServiceUrl();
    }

    /**
     * A value was refused by the server (an expired token, ...): the host is told so and the
     * requests registered through registerUpdateListener run again once it saves a new one.
     */
    public void onSdkErr(String key, String value) {
        if (key == null) {
            return;
        }
        errors.put(key, value == null ? "" : value);
        SdkListener listener = sdkListener;
        if (listener != null) {
            listener.onSdkErr(key, value);
        }
    }

    public boolean haveSdkErr(String key) {
        SdkListener listener = sdkListener;
        return listener != null && listener.haveSdkErr(key);
    }

    public void registerUpdateListener(SdkUpdateListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void unregisterUpdateListener(SdkUpdateListener listener) {
        updateListeners.remove(listener);
    }

    private void notifyUpdate() {
        for (SdkUpdateListener listener : updateListeners) {
            listener.onSdkUpdate(getSdk("serverId"), getSdk("brandId"), getSdk("countryCode"));
        }
    }

    public void showReleaseLog(boolean show) {
        showReleaseLog = show;
    }

    public boolean isShowReleaseLog() {
        return showReleaseLog;
    }
}
