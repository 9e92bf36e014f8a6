/*
 * Shows a splash ad when the app comes back to the foreground, choosing between an in-house
 * open-screen floor and a pre-loaded express ad. initData reads the load status from the
 * AdsSplashManager singleton. A non-negative index renders the cached open-screen JSON through
 * splashAdTemplate with a countdown. Otherwise it takes the manager's SplashExpressAd, sets its
 * branding and listener, and attaches its view to rootLayout after a 10 ms post. Each callback
 * that ends the ad calls finish, and onDestroy releases the ad and resets the manager so the next
 * foreground start begins clean. initData relies on rootLayout and splashAdTemplate, which
 * initView assigns.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.magichome.R;
import com.hihonor.magichome.ads.splash.AdsSplashManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HotStartSplashActivity extends BaseSplashAdActivity {
    public static final String TAG = HotStartSplashActivity.class.getSimpleName();
    /**
     * Wall-clock milliseconds of the express ad's impression. It stays 0 until onAdImpression
     * runs, and onAdSkip subtracts it to get the exposure time.
     */
    public long impressionTime = 0;

    /**
     * Kept as a field so onDestroy can release the express ad and drop the reference.
     */
    public SplashExpressAd splashExpressAd2;
    /**
     * Self-ad view looked up in initView; it is only used on the non-negative load-status path.
     */
    public SplashAdTemplate splashAdTemplate;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the touch to gesture instrumentation first, then dispatches it normally.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_hotstart_splash_ad;
    }

    @Override
    public void initData() {
        // A non-negative value is the index of the self-ad floor to show. A negative value, such
        // as the -1 that onDestroy stores, selects the express-ad path.
        int index = AdsSplashManager.getInstance().getLoadStatus();
        View expressAdView = null;
        if (index >= 0) {
            LogUtil.logInfo(TAG, "hotStartSplashExpressAd selfAdIndex:" + index);
            // Cached open-screen JSON. It is null when the key was never written, and then the
            // activity finishes without showing anything.
            String openScreenContent = HnMMKVManager.getInstance()
                    .getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                    .getString("open_screen_content_key", null);

            if (openScreenContent != null) {
                OpenScreenDataModel openScreenDataModel = JsonUtil.parseObjectOfType(openScreenContent, OpenScreenDataModel.class);
                // Every template callback except onAdClick ends the activity, so error, report,
                // skip and jump-to-detail all close the splash.
                splashAdTemplate.setOpenScreenFloor(openScreenDataModel, index, new SplashAdTemplate.OnSplashAdListener() {
                    @Override
                    public void onAdError(String channelSource) {
                        LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdLoadFinish channelSource:" + channelSource);
                        finish();
                    }

                    @Override
                    public void onAdReport(String channelSource) {
                        LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdLoadFailed channelSource:" + channelSource);
                        finish();
                    }

                    @Override
                    public void onAdSkip(String channelSource) {
                        LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdLoadIgnoreReport channelSource:" + channelSource);
                        finish();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onJumpDetail(boolean isSkipped, Intent intent, String channelSource) {
                        LogUtil.logInfo(TAG, "hotStartSplashExpressAd skipAd channelSource:" + channelSource);
                        finish();
                    }
                }, null, "backFront", false);
                // The template is made visible before startCountDown, so the countdown runs on a
                // view that is shown.
                ViewUtils.setVisibility(splashAdTemplate, View.VISIBLE);
                LogUtil.logInfo(TAG, "hotStartSplashExpressAd show selfAd ad");
                // The self-ad path reports "1" as the first argument, while the express-ad path
                // below reports "2".
                HAUtil.reportSplashAdNumber("1", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                splashAdTemplate.startCountDown();
            } else {
                LogUtil.logWarn(TAG, "hotStartSplashExpressAd openScreenCacheStr is null finishActivity");
                finish();
            }
        } else {
            // The manager may hold no ad, for example after a previous onDestroy set it to null.
            splashExpressAd2 = AdsSplashManager.getInstance().getSplashAd();
            if (splashExpressAd2 != null) {
                expressAdView = splashExpressAd2.getExpressAdView();
            }

            // Both the ad object and its view are required. If either is missing, error code 9999
            // is reported and return skips the listener setup and the view attach.
            if (splashExpressAd2 == null || expressAdView == null) {
                LogUtil.logInfo(TAG, "hotStartSplashExpressAd is null finishActivity");
                HAUtil.reportSplashAdExposureState("2", 9999, "expressAd is null", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                finish();
                return;
            }
            LogUtil.logInfo(TAG, "hotStartSplashExpressAd ads");
            splashExpressAd2.getExpressAdView();
            splashExpressAd2.setLogoResId(R.mipmap.ic_launcher_magichome);
            splashExpressAd2.setMediaNameString(getString(R.string.app_name));
            splashExpressAd2.setMediaCopyrightString(getString(R.string.setting_about_copyright_belong_china, 2021,
                    getResources().getInteger(R.integer.magichome_copyright_end_year)));
            splashExpressAd2.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdClicked start");
                    HAUtil.reportSplashAdClick("2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    // The adClicked flag is read in onResume, so coming back from whatever the
                    // click opened closes the splash.
                    adClicked = true;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdClosed");
                    finish();
                }

                @Override
                public void onAdImpressionFailed(int errCode, String errMsg) {
                    super.onAdImpressionFailed(errCode, errMsg);
                    HAUtil.reportSplashAdExposureState("2", errCode, errMsg, SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());

                    LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdImpressionFailed errCode:" + errCode + ",msg:" + errMsg);
                    finish();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Records the impression moment so onAdSkip can compute how long the ad was on
                    // screen.
                    HotStartSplashActivity.setImpressionTime(HotStartSplashActivity.this, System.currentTimeMillis());
                    HAUtil.reportSplashAdHidden("2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdImpression start");
                }

                @Override
                public void onAdSkip(int resultCode) {
                    super.onAdSkip(resultCode);
                    long currentTime = System.currentTimeMillis();
                    // For example, an impression at 1000 ms and a skip at 4000 ms give an exposure
                    // of 3000 ms.
                    long exposureTime = currentTime - HotStartSplashActivity.getImpressionTime(HotStartSplashActivity.this);
                    LogUtil.logInfo(TAG, "hotStartSplashExpressAd onAdSkip ready exposureTime:" + exposureTime + ",type:" + resultCode);
                    // Exposure is reported for every skip type, while the jump report below is
                    // sent only for result code 0.
                    HAUtil.reportSplashAdExposure(exposureTime, "2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    // 0: skipped by the user
                    if (resultCode == 0) {
                        HAUtil.reportSplashAdJump(exposureTime, "2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    }
                    finish();
                }
            });
            // A final copy of the ad view so the delayed lambda can capture it.
            final View adView = expressAdView;
            // Runs on mainHandler 10 ms later. It clears rootLayout and detaches adView from any
            // earlier parent, because a View with a parent cannot be added to another ViewGroup.
            mainHandler.postDelayed(() -> {
                if (rootLayout != null) {
                    rootLayout.removeAllViews();
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    // Records the case where the activity is already finishing or destroyed by the
                    // time the post runs; the view is still added afterwards.
                    if (isFinishing() || isDestroyed()) {
                        HAUtil.reportSplashFinished("2", SourceUtil.getSource(), this.getClass().getSimpleName());
                    }
                    rootLayout.addView(adView);
                    HAUtil.reportSplashAddView("2", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                } else {
                    // Without a root layout the ad view cannot be shown, so error code 9998 is
                    // reported.
                    HAUtil.reportSplashAdExposureState("2", 9998, "rootLayout is null", SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                }
            }, 10);
        }
    }

    @Override
    public void initView() {
        // Assigns the two views that initData works on.
        rootLayout = (RelativeLayout) findViewById(R.id.hot_root_layout);
        splashAdTemplate = findViewById(R.id.self_splash_ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Assigned before super.onCreate so the value is already in place while the base class
        // creates the activity.
        loadOnCreate = false;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the express ad and clears the field, so the released object is not used again.
        if (splashExpressAd2 != null) {
            splashExpressAd2.release();
            splashExpressAd2 = null;
        }
        // Resetting the ad and the load status to -1 leaves the manager without a stale ad or
        // self-ad index for the next foreground start.
        AdsSplashManager.getInstance().setSplashAd(null);
        AdsSplashManager.getInstance().setLoadStatus(-1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);

        super.onResume();
        // The flag is reset before finishing, so a click closes the splash only once, when the
        // user returns.
        if (adClicked) {
            adClicked = false;
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);

        super.onStop();
    }

    /**
     * Static accessors that the anonymous AdListener uses to read and write impressionTime on this
     * instance.
     */
    public static long getImpressionTime(HotStartSplashActivity activity) {
        return activity.impressionTime;
    }

    public static void setImpressionTime(HotStartSplashActivity activity, long impressionTime) {
        activity.impressionTime = impressionTime;
    }

    public interface SplashAdType {
    }
}
