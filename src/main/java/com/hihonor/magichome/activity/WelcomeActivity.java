/*
 * Decides where the app starts. Without privacy consent it goes to UserAgreementActivity.
 * Otherwise it lets the splash-ad base class run the ad and moves to MainActivity when the ad
 * reports, errors, is skipped or jumps to a detail page. Every route goes through leave, whose
 * leaving flag lets only the first navigation happen and then finishes this page. The launch
 * intent's extras are passed to whichever target starts.
 */
package com.hihonor.magichome.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;

/**
 * 启动页：未同意隐私协议时进入用户协议页，已同意时处理开屏广告后进入首页
 */
@Route(path = "/app/welcome", name = "启动页")
public class WelcomeActivity extends BaseSplashAdActivity {
    private static final String TAG = "WelcomeActivity";

    /**
     * Set once by leave and never reset.
     */
    private boolean leaving = false;

    @Override
    public void initData() {
        if (!PermissionUtils.isPrivacyAgreed()) {
            LogUtil.logInfo(TAG, "privacy not agreed, go to user agreement");
            leave(new Intent(this, UserAgreementActivity.class));
            return;
        }
        handleSplashAd(channelSource, getIntent(), new SplashAdTemplate.OnSplashAdListener() {
            @Override
            public void onAdReport(String floorId) {
                // A report, an error and a skip all go straight to the main page. A click alone
                // does nothing here; onJumpDetail decides what follows it.
                enterMainPage(null);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdError(String floorId) {
                enterMainPage(null);
            }

            @Override
            public void onAdSkip(String floorId) {
                enterMainPage(null);
            }

            @Override
            public void onJumpDetail(boolean ifSkip, Intent jumpIntent, String detailUrl) {
                // If ifSkip is true, the detail intent is dropped and only the main page opens; if
                // false, the detail page opens over it.
                enterMainPage(ifSkip ? null : jumpIntent);
            }
        });
    }

    /**
     * 进入首页；点击广告进详情时详情页开在首页之上
     *
     * @param detailIntent 广告详情页，可为空
     */
    public void enterMainPage(Intent detailIntent) {
        LogUtil.logInfo(TAG, "enter main page");
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and removes what sits above it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Read before leave sets the flag, so only the call that actually navigates may open the
        // detail page. For example, if onAdReport already left, a later onJumpDetail starts
        // neither MainActivity nor the detail intent.
        boolean first = !leaving;
        leave(mainIntent);
        if (first && detailIntent != null) {
            try {
                // Started after MainActivity so it lands on top of it; a missing target is logged
                // and the main page stays.
                startActivity(detailIntent);
            } catch (ActivityNotFoundException e) {
                LogUtil.logError(TAG, "ad detail page not found");
            }
        }
    }

    private void leave(Intent target) {
        // 广告回调可能多次到达，只跳转一次
        if (leaving) {
            return;
        }
        leaving = true;
        if (getIntent() != null) {
            // All launch extras are copied onto the target.
            target.putExtras(getIntent());
        }
        startActivity(target);
        // finish takes the welcome page off the back stack.
        finish();
    }
}
