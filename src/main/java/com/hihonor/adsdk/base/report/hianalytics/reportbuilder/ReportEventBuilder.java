/*
 * Holds the shared static helpers that fill a ReportParams.Builder from one source object and
 * build it. Subclasses choose the event type by calling createBuilder and then pass that builder
 * into a helper here. Each helper copies fields through one fluent setter chain, boxing int
 * getters with Integer.valueOf and booleans with Boolean.valueOf, and finishes with build. If the
 * source is null, a helper builds whatever the builder already holds, which for builders from
 * createBuilder is only the event type. Nothing in the chains checks the copied values, so nulls
 * and zeros pass straight to the builder.
 */
package com.hihonor.adsdk.base.report.hianalytics.reportbuilder;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.EventAdImpl;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.AdLoadError;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams.Builder;

/**
 * Package-private, so only classes in this package can reach these helpers.
 */
class ReportEventBuilder {
    public ReportEventBuilder() {
    }

    /**
     * The starting point for every report: a new Builder with its event type set. The other
     * helpers rely on each setter returning the same builder so they can chain calls.
     */
    public static Builder createBuilder(String eventType) {
        return new Builder().setEventType(eventType);
    }

    /**
     * Sets app version, app id and two integer fields, then builds; no other fields are touched.
     */
    public static ReportParams buildBasicReport(Builder builder, String appVersionName, String requestId,
                                                int dataType, int versionCode) {
        return builder.setAppVersion(appVersionName)
                .setAppId(requestId)
                .setVersionCode(Integer.valueOf(dataType))
                .setDataType(Integer.valueOf(versionCode))
                .build();
    }

    /**
     * The four fields of buildBasicReport plus extra info from channel and the flag, then build.
     */
    public static ReportParams buildExtendedReport(Builder builder, String appVersionName, String requestId,
                                                   int dataType, int versionCode, String channel, String flag) {
        return builder.setAppVersion(appVersionName)
                .setAppId(requestId)
                .setVersionCode(Integer.valueOf(dataType))
                .setDataType(Integer.valueOf(versionCode))
                .setExtraInfo(channel)
                .setFlag(flag)
                .build();
    }

    /**
     * A null bean builds the builder as it is. Otherwise it fills ids, package, version, channel,
     * auto-open, component style, data source and A/B test id. Unlike most helpers below, it sets
     * no package type or promotion purpose, and it passes the auto-open and component-style values
     * without boxing.
     */
    public static ReportParams fromRewardBean(Builder builder, @NonNull RewardBean bean) {
        if (bean == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(bean.getAdType()))
                .setAppId(bean.getAdRequestId())
                .setDeviceType(bean.getAdId())
                .setDataType(Integer.valueOf(bean.getDataType()))
                .setAppPackage(bean.getAppPackage())
                .setChannel(bean.getChannelInfo())
                .setAppVersionName(bean.getAppVersion())
                .setDebuggable(bean.getAutoOpen())
                .setDnComponentStyle(bean.getDnComponentStyle())
                .setBatchSize(Integer.valueOf(bean.getDataSource()))
                .setSessionId(bean.getAbTestId())
                .build();
    }

    /**
     * Fills the same core set that fromEventAdImpl and fromBaseAd use: type, request and ad ids,
     * package type, promotion purpose, auto-open, data type, app package and version, channel,
     * component style, A/B test id and data source.
     */
    public static ReportParams fromInstallNotifyBean(Builder builder, @NonNull InstallNotifyBean bean) {
        if (bean == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(bean.getAdType()))
                .setAppId(bean.getRequestId())
                .setDeviceType(bean.getAdId())
                .setPkgType(Integer.valueOf(bean.getPkgType()))
                .setNetworkType(Integer.valueOf(bean.getPromotionPurpose()))
                .setDebuggable(Boolean.valueOf(bean.isAutoOpen()))
                .setDataType(Integer.valueOf(bean.getDataType()))
                .setAppPackage(bean.getAppPackage())
                .setAppVersionName(bean.getAppVersion())
                .setChannel(bean.getChannelInfo())
                .setDnComponentStyle(bean.getDnComponentStyle())
                .setBatchSize(Integer.valueOf(bean.getDataSource()))
                .setSessionId(bean.getAbTestId())
                .build();
    }

    /**
     * Like fromInstallNotifyBean but without a channel and with the uninstall filter added. The
     * bean's ad request id fills the app id.
     */
    public static ReportParams fromAdDetail(Builder builder, @NonNull StartAppBean bean) {
        if (bean == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(bean.getAdType()))
                .setAppId(bean.getAdRequestId())
                .setDeviceType(bean.getAdId())
                .setPkgType(Integer.valueOf(bean.getPkgType()))
                .setNetworkType(Integer.valueOf(bean.getPromotionPurpose()))
                .setDebuggable(Boolean.valueOf(bean.isAutoOpen()))
                .setDataType(Integer.valueOf(bean.getDataType()))
                .setAppPackage(bean.getAppPackage())
                .setAppVersionName(bean.getAppVersion())
                .setDnComponentStyle(Integer.valueOf(bean.getDnComponentStyle()))
                .setUnInstallFilter(bean.getUnInstallFilter())
                .setSessionId(bean.getAbTestId())
                .setBatchSize(Integer.valueOf(bean.getDataSource()))
                .build();
    }

    /**
     * The only helper that reads download modes, the app id and the retry count, and the only one
     * that sets the data source field. If the download is null, the builder is built with only
     * what it already holds.
     */
    public static ReportParams fromDownloadTask(Builder builder, @NonNull AdDownloadInfo download) {
        if (download == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(download.getAdType()))
                .setAppId(download.getAdRequestId())
                .setDeviceType(download.getAdId())
                .setPkgType(Integer.valueOf(download.getPkgType()))
                .setDataType(Integer.valueOf(download.getPromotionPurpose()))
                .setAppPackage(download.getAppPackage())
                .setAppVersionName(download.getAppVersion())
                .setDebuggable(download.isAutoOpen())
                .setChannel(download.getChannelInfo())
                .setDnComponentStyle(Integer.valueOf(download.getDnComponentStyle()))
                .setUnInstallFilter(download.getUnInstallFilter())
                .setSessionId(download.getButtonDownloadMode())
                .setDataSource(download.getGraphicDownloadMode())
                .setNetworkType(Integer.valueOf(download.getDataSource()))
                .setSessionId(download.getAppId())
                .setBatchSize(Integer.valueOf(download.getRetryCount()))
                .build();
    }

    /**
     * Sets only four fields. The request id argument, not the ad info, supplies the app id, so a
     * null requestId leaves the app id null.
     */
    public static ReportParams fromAdBean(Builder builder, @NonNull AdInfo adInfo, String requestId) {
        if (adInfo == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(adInfo.getAdType()))
                .setAppVersion(adInfo.getAdRequestId())
                .setAppId(requestId)
                .setDataType(Integer.valueOf(adInfo.getDataType()))
                .build();
    }

    /**
     * Same field set as fromBaseAd, read from an event object. Passing the same ad through either
     * path gives matching params if the getters agree.
     */
    public static ReportParams fromEventAdImpl(Builder builder, @NonNull EventAdImpl event) {
        if (event == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(event.getAdType()))
                .setAppId(event.getRequestId())
                .setDeviceType(event.getAdId())
                .setPkgType(Integer.valueOf(event.getPkgType()))
                .setNetworkType(Integer.valueOf(event.getPromotionPurpose()))
                .setDebuggable(Boolean.valueOf(event.isAutoOpen()))
                .setDataType(Integer.valueOf(event.getDataType()))
                .setAppPackage(event.getAppPackage())
                .setAppVersionName(event.getAppVersion())
                .setChannel(event.getChannelInfo())
                .setDnComponentStyle(Integer.valueOf(event.getDnComponentStyle()))
                .setUnInstallFilter(event.getUnInstallFilter())
                .setSessionId(event.getAbTestId())
                .setBatchSize(Integer.valueOf(event.getDataSource()))
                .build();
    }

    /**
     * The only helper that sets SDK version, extra info and flag. It sets no data type, auto-open,
     * session id or batch size, so those stay at whatever the builder held.
     */
    public static ReportParams fromReportItem(Builder builder, @NonNull AdLoadError report) {
        if (report == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(report.getAdType()))
                .setAppId(report.getRequestId())
                .setDeviceType(report.getAdId())
                .setAppVersion(report.getAppVersion())
                .setPkgType(Integer.valueOf(report.getPkgType()))
                .setNetworkType(Integer.valueOf(report.getPromotionPurpose()))
                .setSdkVersion(report.getSdkVersion())
                .setExtraInfo(report.getChannelInfo())
                .setFlag(report.getFlag())
                .setAppPackage(report.getAppPackage())
                .setAppVersionName(report.getAppVersionName())
                .setChannel(report.getCountryCode())
                .setDnComponentStyle(Integer.valueOf(report.getDnComponentStyle()))
                .setUnInstallFilter(report.getUnInstallFilter())
                .build();
    }

    /**
     * Core field set for BaseAd. DefaultReportBuilder and ShowReportBuilder both route here and
     * differ only in the event type already on the builder.
     */
    public static ReportParams fromBaseAd(Builder builder, @NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(baseAd.getAdType()))
                .setAppId(baseAd.getRequestId())
                .setDeviceType(baseAd.getAdId())
                .setPkgType(Integer.valueOf(baseAd.getPkgType()))
                .setNetworkType(Integer.valueOf(baseAd.getPromotionPurpose()))
                .setDataType(Integer.valueOf(baseAd.getDataType()))
                .setDebuggable(Boolean.valueOf(baseAd.isAutoOpen()))
                .setAppPackage(baseAd.getAppPackage())
                .setAppVersionName(baseAd.getAppVersion())
                .setChannel(baseAd.getChannelInfo())
                .setDnComponentStyle(Integer.valueOf(baseAd.getDnComponentStyle()))
                .setUnInstallFilter(baseAd.getUnInstallFilter())
                .setSessionId(baseAd.getAbTestId())
                .setBatchSize(Integer.valueOf(baseAd.getDataSource()))
                .build();
    }

    /**
     * Differs from fromBaseAd only in its source type and in turning the uninstall filter into a
     * string with String.valueOf before it is set.
     */
    public static ReportParams fromBaseAdInfo(Builder builder, @NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return builder.build();
        }
        return builder.setVersionCode(Integer.valueOf(adInfo.getAdType()))
                .setAppId(adInfo.getAdRequestId())
                .setDeviceType(adInfo.getAdId())
                .setPkgType(Integer.valueOf(adInfo.getPkgType()))
                .setNetworkType(Integer.valueOf(adInfo.getPromotionPurpose()))
                .setDebuggable(Boolean.valueOf(adInfo.isAutoOpen()))
                .setDataType(Integer.valueOf(adInfo.getDataType()))
                .setAppPackage(adInfo.getAppPackage())
                .setAppVersionName(adInfo.getAppVersion())
                .setChannel(adInfo.getChannelInfo())
                .setDnComponentStyle(Integer.valueOf(adInfo.getDnComponentStyle()))
                .setUnInstallFilter(String.valueOf(adInfo.getUninstalleFilter()))
                .setSessionId(adInfo.getAbTestId())
                .setBatchSize(Integer.valueOf(adInfo.getDataSource()))
                .build();
    }
}
