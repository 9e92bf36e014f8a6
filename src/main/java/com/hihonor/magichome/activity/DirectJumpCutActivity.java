/*
 * Acts as a pass-through screen for incoming deep links. onCreate first diverts to
 * ChildTransActivity when child mode is on. It sends the user to a welcome route when the link is
 * empty, targets the welcome path, has no path, or privacy has not been accepted. Three known
 * shortcut links are rewritten and reported by handleShortcutDeeplink; any other link is tagged
 * with wi and load_type parameters. After splash initialisation the "zm" splash ad runs, and its
 * outcomes lead to waitForInitTasks, which waits for application init and routes through
 * RouteCenter, while finishToTargetPage closes this screen on success. The routing Disposable is
 * shared with onDestroy, and trace sections opened here are closed in later callbacks.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.tracing.Trace;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.extend.AppLaunchHAUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.preset.LocalCacheData;
import com.hihonor.magichome.utils.preset.PresetDataManager;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.templatetwentyfour.view.SplashAdTemplate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

// 中间跳转页：处理外部 deeplink，必要时先走开屏广告流程再跳转目标页
@NBSInstrumented
public class DirectJumpCutActivity extends BaseSplashAdActivity {
    private static final String TAG = "DirectJumpCutActivity_tag";

    /**
     * Subscription returned by navigateWithFallback; kept so onDestroy can dispose the pending
     * navigation, and stays null if routing never started.
     */
    public Disposable disposable;
    /**
     * Time in milliseconds of the last accepted onJumpDetail call, used to drop repeats that
     * arrive within one second.
     */
    public long lastSkipTime = 0L;

    @Override
    public long getShowLoadingDelayTime() {
        return 300L;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return findViewById(R.id.exception_hook_view);
    }

    public final String appendLoadTypeParam(String linkUrl) {
        try {
            linkUrl = Uri.parse(linkUrl)
                    .buildUpon()
                    .appendQueryParameter("load_type", "showLoading")
                    .build()
                    .toString();
        } catch (Exception e) {
            LogUtil.error(TAG, "checkRouterPageAppendResource exception :" + e.getMessage());
        }
        return linkUrl;
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Rewrites and reports one of three known shortcut links, matched by substring, in this order.
     * A null or empty uri gives an empty builder, which onCreate never passes because it checks
     * for that first. The result is a builder so the caller can turn it into a Uri.
     */
    public final StringBuilder handleShortcutDeeplink(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            LogUtil.info(TAG, "handleShortCutDeeplink, uri is empty");
            return new StringBuilder();
        }

        String uriStr = uri.toString();
        // Starts from the full incoming link, so anything appended lands directly after the
        // matched text.
        StringBuilder deeplinkUri = new StringBuilder(uri.toString());
        // The event map is shared by all three branches, and each branch adds only its own source
        // value before reporting.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "030000313");
        map.put("eventDesc", "app_shortcut_click_dec");

        // 操作位deep link
        if (uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native&route_path=%2Foperation%2Fbanner_detail&source=d2ViLi4uMTYzNTI0OTgyNzg1NDI4Mjc1Mi4=&operation_banner_name=%E8%8D%A3%E8%80%80%E6%89%8B%E6%9C%BA%E9%9A%90%E8%97%8F%E5%8A%9F%E8%83%BD&shortcut_desk_source=shortcuts_hide_func&operation_banner_id=")) {
            if (BuildConfigUtil.getInstance().isProdAccount()) {
                deeplinkUri.append("1635249827854282752");
            } else if (BuildConfigUtil.getInstance().isBeta()) {
                deeplinkUri.append("1651071946484224000");
            } else if (BuildConfigUtil.getInstance().isInternalVersion() || BuildConfigUtil.getInstance().isDevAccount()) {
                deeplinkUri.append("1773413637728980992");
            }

            map.put("source", "1");
            HAUtil.reportEventWithContext(this, map);

        } else if (uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native_web&source=em0uY2R0c3kuLi4w&shortcut_desk_source=shortcuts_prompt_sound")) {
            // The preset URL data may be null, and then an empty string replaces the page URL, so
            // only the fixed parameters are appended.
            LocalCacheData.ShortcutUrlData shortcutUrlData = PresetDataManager.getShortcutUrlData(getApplicationContext());
            LogUtil.debug(TAG, "handleShortCutDeeplink getShortcutUrlData is not Empty:" + (shortcutUrlData != null));

            // 充电提示音H5页面
            if (BuildConfigUtil.getInstance().isProdAccount()) {
                deeplinkUri.append(URLEncoder.encode((shortcutUrlData != null ? shortcutUrlData.getPrdUrl() : "") + "&contentId=1651073145621745664&title=充电提示音&isShowDownloadDialog=0"));
            } else if (BuildConfigUtil.getInstance().isBeta()) {
                deeplinkUri.append(URLEncoder.encode((shortcutUrlData != null ? shortcutUrlData.getBetaUrl() : "") + "&contentId=1694624592119767040&title=充电提示音&isShowDownloadDialog=0"));
            } else if (BuildConfigUtil.getInstance().isInternalVersion() || BuildConfigUtil.getInstance().isDevAccount()) {
                deeplinkUri.append(URLEncoder.encode((shortcutUrlData != null ? shortcutUrlData.getTestUrl() : "") + "&contentId=1745020901579485184&title=充电提示音&isShowDownloadDialog=0"));
            }

            map.put("source", "2");
            HAUtil.reportEventWithContext(this, map);

        } else if (uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native&route_path=/app/main&main_sub_page_path=/main/find")) {
            map.put("source", "3");
            HAUtil.reportEventWithContext(this, map);
        }

        return deeplinkUri;
    }

    /**
     * Starts the splash ad for slot "zm". Every end state except onAdClick (report, skip, error,
     * and a jump to detail) leads to waitForInitTasks with the already decorated linkUrl.
     */
    public final void showSplashAd(Intent intent, String linkUrl) {
        handleSplashAd("zm", intent, new SplashAdTemplate.OnSplashAdListener() {

            @Override
            public void onAdReport(String version) {
                LogUtil.info(TAG, "DirectJumpCut onAdLoadFailed, ");
                // Also reached from onResume after an ad click, with "zm" as the version.
                waitForInitTasks(linkUrl);
                HAUtil.reportSplashAdNumber("3", SourceUtil.getSource(),
                        DirectJumpCutActivity.class.getSimpleName());
            }

            @Override
            public void onAdSkip(String version) {
                LogUtil.info(TAG, "DirectJumpCut onAdLoadIgnoreReport, ");
                waitForInitTasks(linkUrl);
            }

            @Override
            public void onAdError(String version) {
                LogUtil.info(TAG, "DirectJumpCut onAdLoadFinish, ");
                waitForInitTasks(linkUrl);
            }

            @Override
            public void onAdClick() {
            }

            // Debounced to one accepted call per second. For example, calls at 5000 ms and 5600 ms
            // differ by 600 ms, which is under 1000, so the second one returns early without
            // touching lastSkipTime.
            @Override
            public void onJumpDetail(boolean isAdJumpDetail, Intent intent, String version) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastSkipTime < 1000) {
                    LogUtil.info(TAG, "skipAd, run return");
                    return;
                }
                lastSkipTime = currentTime;
                LogUtil.info(TAG, "skipAd, run " + isAdJumpDetail + " ,intent:" + intent);
                // Navigation only starts when the ad asks to continue to detail, but the screen is
                // finished 1.5 s later either way.
                if (isAdJumpDetail) {
                    waitForInitTasks(linkUrl);
                }
                mainHandler.postDelayed(() -> finishActivity(), 1500L);
            }

            private void finishActivity() {
                DirectJumpCutActivity.this.finish();
            }
        });

    }

    /**
     * Success callback of navigateWithFallback. It reports a loaded page state before finish, then
     * closes the m_mid_page trace section opened in onCreate and stops the launch timer.
     */
    public final void finishToTargetPage() {
        showPageState(Event.LOAD_SUCCESS);
        finish();
        LogUtil.info(TAG, "waitInitTaskFinishedToTargetPage: finish");
        // The name and cookie 101 must match beginAsyncSection in onCreate, or the section stays
        // open.
        Trace.endAsyncSection("m_mid_page", 101);
        AppLaunchHAUtils.INSTANCE.stopTimeRecord();
    }

    /**
     * Opens the m_all_start_task_wait trace section and defers routing until the application
     * reports its init tasks done. The section is closed in navigateWhenTasksDone with the same
     * name and cookie.
     */
    public final void waitForInitTasks(final String linkUrl) {
        LogUtil.info(TAG, "waitInitTaskFinishedToTargetPage");
        Trace.beginAsyncSection("m_all_start_task_wait", 101);
        HonorApplication.getInstance().runWhenApplicationInited(() -> navigateWhenTasksDone(linkUrl));
    }

    public final void navigateWhenTasksDone(String linkUrl) {
        Trace.endAsyncSection("m_all_start_task_wait", 101);
        LogUtil.info(TAG, "waitInitTaskFinishedToTargetPage execuete");

        // The first callback finishes this screen once the route is taken, and the second records
        // the deeplink end time. The returned Disposable replaces any earlier one stored in the
        // field.
        disposable = RouteCenter.getInstance().navigateWithFallback(linkUrl, this,
                false, this::finishToTargetPage,
                () -> markDeeplinkEndTime(linkUrl));
    }

    /**
     * Static, so the method reference used as a navigation callback does not need this instance.
     */
    public static void markDeeplinkEndTime(String linkUrl) {
        AppLaunchHAUtils.INSTANCE.setEndTimeFromDeeplink(linkUrl);
    }

    public final void setResultOk() {
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void initData() {
        // 此页面为中间页面，无需进行初始化
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each exit from onCreate, early returns included, calls activityCreateEndIns so every
        // begin call gets a matching end call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Trace.beginAsyncSection("m_mid_page", 101);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = getIntent().getData();

        // Only non-production builds log the full uri, and production logs just a marker.
        if (!BuildConfigUtil.getInstance().isProdAccount()) {
            LogUtil.info(TAG, "onCreate uri：" + uri);
        } else {
            LogUtil.info(TAG, "onCreate start ");
        }

        // With the secure setting childmode_status equal to 1 (the default is -1 when unset) and
        // SysUtil.isHonor() true, the deep link is dropped and ChildTransActivity is started in a
        // new task instead.
        if (SysUtil.isHonor()
                && Settings.Secure.getInt(mContext.getContentResolver(),
                "childmode_status", -1) == 1) {
            LogUtil.info(TAG, "childMode, go to ChildTransActivity.");
            Intent childIntent = new Intent(this, ChildTransActivity.class);
            childIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(mContext, childIntent, "ChildUseContentObserver");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // A missing or empty link falls back to the welcome route, which is the oversea variant
        // for package variants, and sets RESULT_OK before finishing.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            LogUtil.info(TAG, "jump fail, uri is empty.");
            String gotoRoute = "/app/welcome";
            if (PackageUtils.isPackageVariant()) {
                gotoRoute = "/HomePage/oversea_welcome";
            }
            ARouter.getInstance().build(gotoRoute).navigation(this);
            setResultOk();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            String uriStr = uri.toString();
            // Uses the same three substrings as handleShortcutDeeplink, so only those links are
            // rebuilt, and the rebuilt string is parsed back into uri.
            if (uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native&route_path=%2Foperation%2Fbanner_detail&source=d2ViLi4uMTYzNTI0OTgyNzg1NDI4Mjc1Mi4=&operation_banner_name=%E8%8D%A3%E8%80%80%E6%89%8B%E6%9C%BA%E9%9A%90%E8%97%8F%E5%8A%9F%E8%83%BD&shortcut_desk_source=shortcuts_hide_func&operation_banner_id=")
                    || uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native_web&source=em0uY2R0c3kuLi4w&shortcut_desk_source=shortcuts_prompt_sound")
                    || uriStr.contains("hihonor://com.hihonor.magichome/remote?page_type=native&route_path=/app/main&main_sub_page_path=/main/find")) {
                uri = Uri.parse(handleShortcutDeeplink(uri).toString());
                LogUtil.verbose(TAG, "jump uri:" + uri.toString());
            }
        }

        //Deeplink 上报
        SourceUtil.parseDeepLinkSource(uri);
        // From here uri holds the rewritten shortcut link when one matched, so reporting and
        // routing both see the final link.
        HAUtil.reportAppLaunchWithDeeplink(DirectJumpCutActivity.class.getSimpleName(), uri.toString());
        LogUtil.info(TAG, "onCreate uri path：");
        // A link aimed at the welcome path is forwarded to the welcome route, with the whole link
        // passed as final_target_route_uri.
        if ("/activity/welcome".equals(uri.getPath())) {
            LogUtil.info(TAG, "jump, go to welcome");
            String gotoRoute = "/app/welcome";
            if (PackageUtils.isPackageVariant()) {
                gotoRoute = "/HomePage/oversea_welcome";
            }
            ARouter.getInstance().build(gotoRoute)
                    .withString("final_target_route_uri", uri.toString())
                    .navigation(this);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            boolean privacyAccepted = BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext);

            LogUtil.info(TAG, "jump privacyAccepted:" + privacyAccepted);

            // Without privacy consent the welcome route is opened with the target link attached as
            // final_target_route_uri, and the result is RESULT_OK.
            if (!privacyAccepted) {
                LogUtil.info(TAG, "jump, go to welcome");
                String gotoRoute = "/app/welcome";
                if (PackageUtils.isPackageVariant()) {
                    gotoRoute = "/HomePage/oversea_welcome";
                }
                ARouter.getInstance().build(gotoRoute)
                        .withString("final_target_route_uri", uri.toString())
                        .navigation(this);
                setResultOk();
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }

            // A link with a scheme and host but an empty path has no target, so it goes to the
            // plain welcome route without the link.
            if (TextUtils.isEmpty(uri.getPath())) {
                String gotoRoute = "/app/welcome";
                if (PackageUtils.isPackageVariant()) {
                    gotoRoute = "/HomePage/oversea_welcome";
                }
                ARouter.getInstance().build(gotoRoute).navigation(this);
                setResultOk();
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // Shows loading now, because the splash ad and init waiting that follow are
            // asynchronous.
            showPageState(Event.START_LOAD, PageContext.newBuilder().setShowLoading(true).build());
            String mUri = uri.toString();
            String wiPage = SourceUtil.getTargetWiPage(uri);
            String wi = UriUtil.getQueryParameterSafe(uri, "wi");
            // A wi value from the target page takes priority over the link's own wi query
            // parameter. this.wi is an inherited field combined with it to build the key appended
            // to the link.
            String wiToUse = StringUtil.isNotEmpty(wiPage) ? wiPage : wi;
            String generatedWi = ReportManager.buildFuncKey(this.wi, ReportManager.wrapPushTag(wiToUse));
            String linkUrl = ReportManager.appendWiToUrl(mUri, generatedWi);
            LogUtil.verbose(TAG, "linkUrl:" + linkUrl + ", currentWi:" + generatedWi + ", wiPage:" + wiPage);
            // load_type is added after wi, so it ends up as the link's last query parameter.
            linkUrl = appendLoadTypeParam(linkUrl);
            final String finalRouteUrl = linkUrl;
            final Intent finalIntent = intent;

            // The ad is deferred until splash resources are initialised. The final copies let the
            // lambda capture the link and intent.
            HonorApplication.getInstance().runWhenSplashInited(() -> showSplashAd(finalIntent, finalRouteUrl));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // adClicked is cleared before the callback runs, so a later resume does not route a second
        // time. onAdReport then continues to the target page.
        if (adClicked && splashAdListener != null) {
            adClicked = false;
            splashAdListener.onAdReport("zm");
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 触屏事件，附带手势埋点。
     * @param event 触屏事件
     * @return 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy: ");
        // Cancels an in-flight navigation so its callbacks are not left pending after the screen
        // is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
