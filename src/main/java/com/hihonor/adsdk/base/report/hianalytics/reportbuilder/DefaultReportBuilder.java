/*
 * Builds ReportParams for event type "0" from several kinds of ad and report objects. Each public
 * method takes a fresh ReportParams.Builder from createDefaultBuilder and hands it to the helper
 * of the same name in ReportEventBuilder, which copies the source fields and calls build. Because
 * every call starts a new builder, no state is shared between reports and no call order is needed.
 * A null source, despite the @NonNull marker, is turned into params that carry only the event type
 * instead of failing.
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
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.report.hianalytics.event.AdLoadError;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams.Builder;

public class DefaultReportBuilder extends ReportEventBuilder {
    /**
     * Numeric event type for default reports; createDefaultBuilder turns it into the string "0"
     * before it reaches the builder.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Private, so the class is used only through its static methods.
     */
    private DefaultReportBuilder() {
    }

    /**
     * Returns a new builder already tagged "0" on each call, so two reports never share a partly
     * filled builder.
     */
    private static Builder createDefaultBuilder() {
        return createBuilder(String.valueOf(DEFAULT_TYPE));
    }

    /**
     * Params holding only the event type, the same result every null-source method below gives.
     */
    public static ReportParams buildDefault() {
        return createDefaultBuilder().build();
    }

    /**
     * Forwards the four values to the shared helper unchanged; the explicit ReportEventBuilder
     * qualifier picks the five-argument helper rather than this four-argument method.
     */
    public static ReportParams buildBasicReport(String appVersionName, String requestId, int dataType, int versionCode) {
        return ReportEventBuilder.buildBasicReport(createDefaultBuilder(),
                appVersionName, requestId, dataType, versionCode);
    }

    /**
     * The ad id is set on the builder before the basic fields are filled. The track supplies only
     * the request id; the app version name is passed as an empty string and the two numbers as -1
     * and 0.
     */
    public static ReportParams fromAdTrack(@NonNull AdTrack adTrack) {
        Builder builder = createDefaultBuilder();
        builder.setDeviceType(adTrack.getAdId());
        return ReportEventBuilder.buildBasicReport(builder, "", adTrack.getRequestId(), -1, 0);
    }

    /**
     * Same as buildBasicReport plus channel and flag, which the helper writes as extra info and
     * flag.
     */
    public static ReportParams buildExtendedReport(String appVersionName, String requestId,
                                                   int dataType, int versionCode, String channel, String flag) {
        return ReportEventBuilder.buildExtendedReport(createDefaultBuilder(), appVersionName, requestId,
                dataType, versionCode, channel, flag);
    }

    /**
     * The null check here returns before the helper is called; the helper repeats the same check,
     * so either layer gives event-type-only params. The same pattern holds for every source-object
     * method in this class.
     */
    public static ReportParams fromRewardBean(@NonNull RewardBean bean) {
        if (bean == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromRewardBean(createDefaultBuilder(), bean);
    }

    public static ReportParams fromInstallNotifyBean(@NonNull InstallNotifyBean bean) {
        if (bean == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromInstallNotifyBean(createDefaultBuilder(), bean);
    }

    public static ReportParams fromAdDetail(@NonNull StartAppBean bean) {
        if (bean == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromAdDetail(createDefaultBuilder(), bean);
    }

    public static ReportParams fromDownloadTask(@NonNull AdDownloadInfo download) {
        if (download == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromDownloadTask(createDefaultBuilder(), download);
    }

    /**
     * The request id comes from the caller, not from adInfo, and is passed through unchanged.
     */
    public static ReportParams fromAdBean(@NonNull AdInfo adInfo, String requestId) {
        if (adInfo == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromAdBean(createDefaultBuilder(), adInfo, requestId);
    }

    public static ReportParams fromEventAdImpl(@NonNull EventAdImpl event) {
        if (event == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromEventAdImpl(createDefaultBuilder(), event);
    }

    /**
     * Maps a load error; unlike the ad-based sources, the helper also fills SDK version, extra
     * info and flag.
     */
    public static ReportParams fromReportItem(@NonNull AdLoadError report) {
        if (report == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromReportItem(createDefaultBuilder(), report);
    }

    public static ReportParams fromBaseAd(@NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromBaseAd(createDefaultBuilder(), baseAd);
    }

    /**
     * Same flow as fromBaseAd, but for the BaseAdInfo type, whose helper also converts the
     * uninstall filter to text.
     */
    public static ReportParams fromBaseAdInfo(@NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return createDefaultBuilder().build();
        }
        return ReportEventBuilder.fromBaseAdInfo(createDefaultBuilder(), adInfo);
    }
}
