package com.dorbebex.kidswatch.app.business.video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.HashMap;
import java.util.Map;

/**
 * The video call's state beyond one page: whether a call page is showing, and the call events the
 * phone reports to the watch service (started, received, accepted, rejected, hung up, missed).
 */
public class WatchVideoHelper {
    private static final String TAG = "WatchVideoHelper";

    private static final String RTC_NOTIFY_PATH = "serv://rtc-service/v1/rtc/notify";

    private static final WatchVideoHelper INSTANCE = new WatchVideoHelper();

    private volatile boolean mIsShowVideoCall;

    public static WatchVideoHelper getInstance() {
        return INSTANCE;
    }

    public boolean isShowVideoCall() {
        return mIsShowVideoCall;
    }

    public void setShowVideoCall(boolean isShow) {
        mIsShowVideoCall = isShow;
    }

    /**
     * Reports a call event.
     *
     * @param duration seconds of ringing or talking, as the event measures
     * @param reason a free text, "" for none
     */
    public void notifyRtc(WatchVideoRtcNotifyBean.CallType type, WatchVideoRtcNotifyBean.CallMode mode,
            long duration, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("callType", type.name());
        params.put("callMode", mode.name());
        params.put("duration", duration);
        params.put("reason", reason);
        GateWayParam param = new GateWayParam(RTC_NOTIFY_PATH, params);
        NetworkHelper.getInstance().post(new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<String>() { }.getType(), new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        Console.log.i(TAG, "notifyRtc " + type + " sent");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "notifyRtc " + type + " err, code is " + code);
                    }
                }));
    }
}
