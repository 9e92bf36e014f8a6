/*
 * Builds ReportParams tagged with event type "1" for the base ad, base ad info, ad bean and
 * extended-report sources. It reuses the ReportEventBuilder helpers with a fresh builder on every
 * call. A null source gives params that hold only the event type.
 */
package com.hihonor.adsdk.base.report.hianalytics.reportbuilder;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.AdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams.Builder;

public class ShowReportBuilder extends ReportEventBuilder {

    /**
     * The event type is the literal "1", as opposed to "0" in DefaultReportBuilder.
     */
    private static Builder createShowBuilder() {
        return createBuilder("1");
    }

    public static ReportParams fromBaseAd(@NonNull BaseAd baseAd) {
        if (baseAd == null) {
            return createShowBuilder().build();
        }
        return ReportEventBuilder.fromBaseAd(createShowBuilder(), baseAd);
    }

    public static ReportParams fromBaseAdInfo(@NonNull BaseAdInfo adInfo) {
        if (adInfo == null) {
            return createShowBuilder().build();
        }
        return ReportEventBuilder.fromBaseAdInfo(createShowBuilder(), adInfo);
    }

    /**
     * The request id argument, not adBean, supplies the app id, as in the default variant.
     */
    public static ReportParams fromAdBean(@NonNull AdInfo adBean, String requestId) {
        if (adBean == null) {
            return createShowBuilder().build();
        }
        return ReportEventBuilder.fromAdBean(createShowBuilder(), adBean, requestId);
    }

    public static ReportParams buildExtendedReport(String appVersionName, String requestId, int dataType, int
            versionCode, String channel, String flag) {
        return ReportEventBuilder.buildExtendedReport(createShowBuilder(), appVersionName, requestId,
                dataType, versionCode, channel, flag);
    }

    /**
     * Params with only the event type "1" set, which is the same result a null source gives above.
     */
    public static ReportParams buildShow() {
        return createShowBuilder().build();
    }
}
