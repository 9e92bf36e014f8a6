package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;

/**
 * 启动页：保存启动参数到CoreManager，直接跳转时打开建议页面.
 */
public class SupportStartActivity extends Activity {
    private static final String TAG = "SupportStartActivity";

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
        // 启动参数都在CoreManager中，本页不另外缓存
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_start_activity);
        Intent intent = getIntent();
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
        if (intent.getBooleanExtra("isJumpDirectly", false)) {
            startActivity(new Intent(this, FeedbackActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
