/*
 * Entry screen of the support flow, shown only for a moment. It copies the launch extras into
 * CoreManager's static fields, then either goes straight to the feedback page or starts a
 * background load of the function config and opens the home page. Both paths finish this screen
 * with no transition. The preload thread is published through getPreloadThread so the page that
 * needs its results can wait for it.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.FunctionConfigUtils;

/**
 * 启动页：保存启动参数到CoreManager，直接跳转时打开建议页面.
 */
public class SupportStartActivity extends Activity {
    private static final String TAG = "SupportStartActivity";

    /**
     * Loads the function config of the last start; the home page waits for it.
     */
    private static volatile Thread preloadThread;

    /**
     * Null before any home start and after clearThreadCache.
     */
    public static Thread getPreloadThread() {
        return preloadThread;
    }

    /**
     * 初始化全局配置
     *
     * @param context    context
     * @param serverUrl  support服务地址
     * @param sourceName 渠道
     * @param sourceId   应用id
     * @param country    国家码
     */
    public static void initGlobalConfig(Context context, String serverUrl, String sourceName, String sourceId,
        String country) {
        // If this screen is then launched, onCreate overwrites these fields from its extras.
        CoreManager.mContext = context;
        CoreManager.supportServerUrl = serverUrl;
        CoreManager.channel = sourceName;
        CoreManager.appId = sourceId;
        CoreManager.countriesCode = country;
    }

    /**
     * 清除上次启动缓存的参数
     */
    public static void clearThreadCache() {
        preloadThread = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_start_activity);
        Intent intent = getIntent();
        // Every field below is overwritten from the intent, and a missing extra sets it to null,
        // so values from initGlobalConfig do not survive a launch that omits them.
        CoreManager.mContext = getApplicationContext();
        CoreManager.countriesCode = intent.getStringExtra("countriesCode");
        CoreManager.languageCode = intent.getStringExtra("languageCode");
        CoreManager.defaultLanguageCode = intent.getStringExtra("defaultLanguageCode");
        CoreManager.supportServerUrl = intent.getStringExtra("supportServerUrl");
        CoreManager.appId = intent.getStringExtra("appCode");
        CoreManager.appKey = intent.getStringExtra("appKey");
        CoreManager.offeringCode = intent.getStringExtra("offeringCode");
        CoreManager.osCondition = intent.getStringExtra("osCondition");
        CoreManager.appVersionNo = intent.getStringExtra("appVersionNo");
        CoreManager.extenalModel = intent.getStringExtra("extenalModel");
        CoreManager.useScene = intent.getStringExtra("useScene");
        // The direct jump starts no preload, so the function config is not loaded on this path.
        if (intent.getBooleanExtra("isJumpDirectly", false)) {
            startActivity(new Intent(this, FeedbackActivity.class));
            // No animation on either side, so the handoff looks like a single screen.
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        // The application context is captured so the thread holds no reference to this finishing
        // activity.
        Context appContext = getApplicationContext();
        // Assigned before the home page is started, so that page finds it set.
        preloadThread = new Thread(() -> preloadConfig(appContext), TAG);
        preloadThread.start();
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Fills the components config and the knowledge server address from the function config
     * (cached, local or from the support server).
     */
    private static void preloadConfig(Context context) {
        FunctionConfig config = FunctionConfigUtils.getConfig(context, CoreManager.appId, CoreManager.appKey,
            CoreManager.countriesCode);
        // A null config leaves the components config and the knowledge URL untouched.
        if (config == null) {
            return;
        }
        if (config.getKnowledgeServerUrl() != null) {
            CoreManager.setKnowledgeServerUrl(config.getKnowledgeServerUrl());
        }
        if (config.getFunctions() != null) {
            for (Function function : config.getFunctions()) {
                // Keyed by function name, so a later function with the same name replaces an
                // earlier one. Entries from earlier starts that are absent from this config stay
                // in place.
                CoreManager.getComponentsConfig().put(function.getName(), function);
            }
        }
    }
}
