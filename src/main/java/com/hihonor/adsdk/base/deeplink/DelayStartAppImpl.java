/*
 * Launches an ad's target as a chain of attempts: the inherited deep-link launch first, then a
 * direct app launch through a FallbackStartApp built from the same bean and ad-destroyed flag, and
 * last that fallback's own default flow. Each step runs only when the step before it returned a
 * nonzero code, and each failure is passed to handleResult before the next step. start() chooses
 * the entry point: with no usable link the fallback takes over completely, otherwise the callback
 * is kept for those failure reports.
 */
package com.hihonor.adsdk.base.deeplink;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.deeplink.result.DeepLinkResult;
import com.hihonor.adsdk.base.report.hianalytics.event.StartAppReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.ResultCodeMapper;
import com.hihonor.adsdk.common.log.Logger;

/**
 * Description: 延迟高级优选实现
 */
public class DelayStartAppImpl extends BaseStartApp {
    private static final String TAG = "StartAppDelayDpImpl";

    /**
     * A load URL equal to this marker is treated like an empty link in start().
     */
    public static final String FALLBACK_DEEP_LINK = "honorFallbackDeepLink";

    @NonNull
    private final FallbackStartApp fallbackStartApp;

    /**
     * Set only when start() keeps the flow here; if start() handed off to the fallback it stays
     * null, and startActivityForDefault then passes null to handleResult.
     */
    private StartAppCallback callback;

    public DelayStartAppImpl(StartAppBean bean, boolean isAdDestroyed) {
        super(bean, isAdDestroyed);
        fallbackStartApp = new FallbackStartApp(bean, isAdDestroyed);
    }

    /**
     * 先尝试deeplink，失败后按条件拉起应用，仍失败则交由兜底实现处理
     *
     * @param isAutoDp 跳转标识，透传给父类与兜底实现
     * @return 返回结果
     */
    @Override
    public DeepLinkResult startActivityForDefault(boolean isAutoDp) {
        Logger.i(getLogTag(), "startActivityForDefault, isDefault = " + isAutoDp);

        DeepLinkResult deeplinkRemoteResult = super.startActivityForDefault(isAutoDp);
        // A null result is returned as is, with no fallback attempt and no report.
        if (deeplinkRemoteResult == null) {
            Logger.w(getLogTag(), "startActivityForDefault, deeplinkRemoteResult is null.");
            return deeplinkRemoteResult;
        }
        Logger.i(getLogTag(), "startActivityForDefault, deeplinkRemoteResult code = "
                + deeplinkRemoteResult.getCode() + ", msg = " + deeplinkRemoteResult.getMessage());
        // Code 0 is success; any other code moves on to the next step.
        if (deeplinkRemoteResult.getCode() == 0) {
            return deeplinkRemoteResult;
        }
        handleResult(deeplinkRemoteResult, callback, false);

        // 上报模式：0 为兜底跳转，1 为拉起应用
        if (!canStartApp(mStartAppBean != null && mStartAppBean.isStartAppEnabled(),
            mStartAppBean != null && mStartAppBean.isStartAppAllowed())) {
            reportResult(0);
            return fallbackStartApp.startActivityForDefault(isAutoDp);
        }
        reportResult(1);

        // On this path two events can be reported: mode 1 here, then mode 0 if the app launch also
        // fails.
        DeepLinkResult startAppResult = fallbackStartApp.startApp();
        Logger.i(getLogTag(), "startActivityForDefault, startAppResult code = "
                + startAppResult.getCode() + ", msg = " + startAppResult.getMessage());
        if (startAppResult.getCode() == 0) {
            return startAppResult;
        }
        handleResult(startAppResult, callback, false);
        reportResult(0);
        return fallbackStartApp.startActivityForDefault(isAutoDp);
    }

    /**
     * Does nothing when the bean is null; the result code comes from the ad type and subtype, and
     * the URL is the fallback's load URL, not this deep link.
     */
    private void reportResult(int dpType) {
        if (mStartAppBean != null) {
            int code = ResultCodeMapper.mapResultCode(mStartAppBean.getAdType(), mStartAppBean.getSubType());
            ReportParams reportParams = DefaultReportBuilder.fromAdDetail(mStartAppBean);
            new StartAppReportEvent(mStartAppBean.getAdUnitId(), mStartAppBean.getRequestId(), reportParams)
                .setResultCode(code)
                .setDpUseMode(dpType)
                .setUrl(fallbackStartApp.getLoadUrl())
                .report();
        }
    }

    @Override
    public void start(StartAppCallback callback) {
        Logger.i(getLogTag(), "start()...");
        if (TextUtils.isEmpty(getLoadUrl()) || TextUtils.equals(getLoadUrl(), FALLBACK_DEEP_LINK)) {
            // 无可用链接，交由兜底实现处理
            fallbackStartApp.start(callback);
            return;
        }
        // Stored before delegating so that startActivityForDefault can forward failures to this
        // callback.
        this.callback = callback;
        super.start(callback);
    }

    /**
     * 获取落地页链接
     *
     * @return url
     */
    @Override
    public String getLoadUrl() {
        if (mStartAppBean == null) {
            Logger.e(getLogTag(), "getLoadUrl()...mStartAppBean is null.");
            // An empty string makes start() route to the fallback.
            return "";
        }
        return mStartAppBean.getDeepLinkUrl();
    }

    @NonNull
    @Override
    public String getLogTag() {
        return TAG;
    }
}
