package com.hihonor.crowdtestsdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.bases.bean_new.CloudLoginBean;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.feedback.description.common.BaseDescriptionActivity;
import com.hihonor.crowdtestsdk.home.SendLogTask;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.Locale;

/**
 * Entry of the crowdtest SDK for the app: set up with the application context, told which kind of
 * product a feedback is about, and cleared when the user resets the app.
 */
public final class CrowdTestApi {
    private static final CrowdTestApi INSTANCE = new CrowdTestApi();

    private volatile boolean overseaVersion = false;

    private volatile BaseDescriptionActivity.FeedbackCallback feedbackCallback;

    private CrowdTestApi() {
    }

    public static CrowdTestApi getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context, fixes the storage paths and the region of the SDK. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AppContext.setContext(app);
        Constants.initPathPre(app);
        Locale locale = app.getResources().getConfiguration().getLocales().get(0);
        overseaVersion = !"CN".equalsIgnoreCase(locale.getCountry());
        L.i("BETACLUB_SDK_ALL", "[CrowdTestApi.init]oversea:" + overseaVersion);
    }

    /** Forgets the SDK's stored settings, as after a reset of the app's data. */
    public void unInit(Context context) {
        Context ctx = context == null ? AppContext.getContext() : context;
        if (ctx != null) {
            ctx.getSharedPreferences(PreferenceUtils.PRODUCT_TYPE, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /** True when the SDK serves a region outside China (other fault trees and servers). */
    public boolean isOverseaVersion() {
        return overseaVersion;
    }

    /** Kind of product the next feedback is about. */
    public void setProductType(int productType) {
        PreferenceUtils.setProductType(productType);
    }

    /** Host callback of the feedback in progress (log collection), null before gotoFeedback. */
    public BaseDescriptionActivity.FeedbackCallback getFeedbackCallback() {
        return feedbackCallback;
    }

    /**
     * Opens the SDK's feedback home for a device: keeps the login data and the host callback, then
     * starts the home page with the device's parameters.
     *
     * @throws IllegalStateException when the SDK was not set up with init
     */
    public void gotoFeedback(Activity activity, CloudLoginBean loginBean, FeedbackParams params,
            BaseDescriptionActivity.FeedbackCallback callback) {
        if (AppContext.getContext() == null) {
            throw new IllegalStateException("CrowdTestApi is not initialized");
        }
        feedbackCallback = callback;
        PreferenceUtils.setCloudLoginBean(GsonUtil.toJson(loginBean));
        Intent intent = new Intent();
        intent.setClassName(activity, "com.hihonor.crowdtestsdk.home.HomeActivity");
        intent.putExtra("FEEDBACK_PARAMS", params);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("BETACLUB_SDK_ALL", "[CrowdTestApi.gotoFeedback]no feedback home: " + e.getMessage());
            if (callback != null) {
                callback.onFailed("feedback page not available");
            }
        }
    }

    /** Uploads a packed device log in the background; the callback reports the hand-off. */
    public void sendLog(Context context, FeedbackParams params, String logPath, boolean sendOn4G,
            SendLogTask.Callback callback) {
        Context ctx = context == null ? AppContext.getContext() : context;
        ThreadPoolManager.getInstance().addExecuteTask(new SendLogTask(ctx, params, logPath, sendOn4G, callback));
    }
}
