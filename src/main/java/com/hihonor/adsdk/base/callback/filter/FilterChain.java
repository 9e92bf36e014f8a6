/*
 * Runs an ordered list of AdFilter checks over ads, stopping at the first filter that returns a
 * non-null FilterResult. Lists are pruned in place: null entries and rejected ads are removed
 * through the iterator, and each rejection is logged and passed to an optional FilterListener.
 * filterBean supplies a listener that reports the rejection and records a FilterAd in the bean.
 * filterAd checks a single ad without removing anything and passes its result to a consumer.
 * Filters must be added before filtering, since each pass reads the shared list as it stands.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.FilterReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.track.event.ClickTrackEvent;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.Action2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * FilterChain
 */
public final class FilterChain {

    private static final String LOG_TAG = AdFilter.LOG_TAG;
    /**
     * Insertion order sets precedence, because the first filter to reject decides the error code.
     */
    private final List<AdFilter> filters;

    public FilterChain() {
        filters = new ArrayList<>();
    }

    /**
     * Adds a filter to the filter chain.
     *
     * @param filter The filter to add.
     */
    public void addFilter(AdFilter filter) {
        // Null filters are dropped with a warning so the loops never call filter on null.
        if (filter == null) {
            Logger2.w(LOG_TAG, "FilterChain addFilter filter is null");
            return;
        }
        filters.add(filter);
    }

    /**
     * Filters a list of BaseAdInfo objects in place, notifying the FilterListener of removed ads.
     *
     * @param data The list of BaseAdInfo objects to be filtered.
     * @param listener The FilterListener notified of filtered ads. Can be null.
     */
    public void filter(List<BaseAdInfo> data, FilterListener listener) {
        // Unlike filterBean and filterAd, this path sends no reports; only the listener, if one is
        // given, sees rejections.
        filterList(data, listener);
    }

    /**
     * Filter bean
     *
     * @param filterBean filterBean
     */
    public void filterBean(ResFilterBean filterBean) {
        if (filterBean == null) {
            Logger2.w(LOG_TAG, "FilterChain filter, filterBean is null");
            return;
        }
        // The source list is pruned in place, so after the call it holds only ads that passed;
        // each rejected ad is reported and recorded as a FilterAd with the rejecting code.
        filterList(filterBean.getSourceData(), new FilterListener() {
            @Override
            public void onFiltered(@NonNull BaseAdInfo adInfo, @NonNull FilterResult result) {
                FilterChain.this.reportResult(adInfo, result);
                FilterAd filterAd = new FilterAd(result.getErrorCode(), adInfo.getAdId(),
                    adInfo.getAppPackage(), adInfo.getPromotionPurpose());
                filterBean.addResultsData(filterAd);
            }
        });
    }

    private void filterList(List<BaseAdInfo> data, FilterListener listener) {
        // An empty list returns early with a warning, and the listener is never called.
        if (CollectionUtils2.isEmpty(data)) {
            Logger2.w(LOG_TAG, "FilterChain filter, infos is isEmpty");
            return;
        }
        Logger2.i(LOG_TAG, "\u3010Check filter\u3011FilterChain filter start. data size "
                + CollectionUtils2.size(data));
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException; the list must support remove.
        Iterator<BaseAdInfo> adInfos = data.iterator();
        while (adInfos.hasNext()) {
            BaseAdInfo adInfo = adInfos.next();
            // Null entries are dropped without notifying the listener and without any report.
            if (adInfo == null) {
                Logger2.w(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
                adInfos.remove();
                continue;
            }
            for (AdFilter filter : filters) {
                FilterResult result = filter.filter(adInfo);
                if (result != null) {
                    // Example: with filters [type check expecting 2, installed check], an ad of
                    // type 3 is removed with 30010, and the installed check never runs for it.
                    adInfos.remove();
                    // 处理不通过的广告
                    if (listener != null) {
                        listener.onFiltered(adInfo, result);
                    }
                    logFilterResult(adInfo, result);
                    // The break leaves only the filter loop; the outer loop goes on with the next
                    // ad.
                    break;
                }
            }
        }
        // Comparing this size with the start size shows how many entries were removed.
        Logger2.i(LOG_TAG, "\u3010Check filter\u3011FilterChain filter.. end. data size "
                + CollectionUtils2.size(data));
    }

    /**
     * 过滤
     *
     * @param adInfo adInfo
     * @param consumer consumer
     */
    public void filterAd(BaseAdInfo adInfo, Action2<FilterResult> consumer) {
        // Both arguments are required; if either is null, the method returns without running any
        // filter.
        if (adInfo == null) {
            Logger2.w(LOG_TAG, "FilterChain filter, BaseAdInfo is null");
            return;
        }
        if (consumer == null) {
            Logger2.w(LOG_TAG, "FilterChain filter, consumer is null");
            return;
        }
        // The ad is not removed from any list. The consumer gets at most one result, and none when
        // every filter passes.
        for (AdFilter filter : filters) {
            FilterResult result = filter.filter(adInfo);
            if (result != null) {
                // The consumer runs before the reporting and logging for the same result.
                consumer.accept(result);
                reportResult(adInfo, result);
                logFilterResult(adInfo, result);
                break;
            }
        }
    }

    private void logFilterResult(@NonNull BaseAdInfo adInfo, @NonNull FilterResult result) {
        Logger2.i(LOG_TAG, "ErrorCode:" + result.getErrorCode()
                + ", ErrorMsg:" + result.getErrorMessage()
                + ", AdType:" + adInfo.getAdType()
                + ", PromotionPurpose:" + adInfo.getPromotionPurpose()
                + ", InstallPkgType:" + adInfo.getInstallPkgType()
                + ", PackageName:" + adInfo.getAppPackage()
                + ", PackageType:" + adInfo.getPkgType()
                + ", AdId:" + adInfo.getAdId()
                + ", AdRequestId:" + adInfo.getAdRequestId()
        );
    }

    /**
     * Sends two reports for one rejection: a ClickTrackEvent that carries the code and message to
     * the ad's track URLs, and a FilterReportEvent built from the ad's report params.
     */
    private void reportResult(@NonNull BaseAdInfo adInfo, @NonNull FilterResult result) {
        int code = result.getErrorCode();
        String message = result.getErrorMessage();
        String adId = adInfo.getAdId();
        String adUnitId = adInfo.getAdUnitId();
        String requestId = adInfo.getAdRequestId();
        List<String> trackUrls = BaseAdInfoUtils.getTrackUrls(adInfo);
        new ClickTrackEvent(code, message).report(adId, adUnitId, requestId, trackUrls);
        ReportParams params = DefaultReportBuilder.fromBaseAdInfo(adInfo);
        BaseEvent2 event = new FilterReportEvent(code, message, adUnitId, params);
        // Extras must be applied before report so values such as media_ad_type go out with the
        // event.
        result.applyExtras(event);
        event.report();
    }
}
