/*
 * Builds the ad-shown analytics event from a BaseAd: when the ad is present, position, index,
 * expiry time, whether it has expired and fold status are added, and shake or twist settings are
 * added only when the ad's action type calls for them.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.ReportParamsMapper;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * 广告展示事件
 **/
public class AdShowSuccessEvent extends BaseEvent2 {

    public AdShowSuccessEvent(@NonNull BaseAd baseAd, String unionCode, @NonNull ReportParams reportParams) {
        super(unionCode, reportParams);
        // Despite the @NonNull mark, a null ad is logged and the constructor returns, leaving only
        // what the base constructor put in params.
        if (baseAd == null) {
            Logger2.error("AdEventShowSuccess", "BaseAd is null");
            return;
        }
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("index", String.valueOf(baseAd.getItemPosition()));
        params.put("ad_expiration_time", String.valueOf(baseAd.getExpirationTime()));
        // The expired flag is computed when the event is created, from the same expiration value
        // sent as ad_expiration_time.
        params.put("is_ad_expired", String.valueOf(BaseAdInfoUtils.isExpired(baseAd.getExpirationTime())));
        params.put("fold_status", ReportParamsMapper.getSwitchFlag());
        // The shake and twist checks are independent, so an action type for which both helpers
        // return true gets all six sensor fields.
        if (ActionTypes.isShake(baseAd.getActionType())) {
            params.put("shake_angle", String.valueOf(baseAd.getShakeAngle()));
            params.put("shake_acc", String.valueOf(baseAd.getShakeAcc()));
            params.put("shake_duration", String.valueOf(baseAd.getShakeDuration()));
        }

        if (ActionTypes.isTwist(baseAd.getActionType())) {
            params.put("axis_angle_x", String.valueOf(baseAd.getAxisAngleX()));
            params.put("axis_angle_y", String.valueOf(baseAd.getAxisAngleY()));
            params.put("axis_angle_z", String.valueOf(baseAd.getAxisAngleZ()));
        }
    }

    @Override
    public String getEventId() {
        return "8817000005";
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
