package com.dorbebex.kidswatch.app.business.video;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.route.WatchRouter;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch's call pushes: the push content names the watch ("did") and carries the call
 * ("payload", the answer page's "param", with the "callType" of WatchVideoRtcNotifyBean.CallType).
 */
public class WatchVideoRepository {
    private static final String TAG = "WatchVideoRepository";

    private static final WatchVideoRepository INSTANCE = new WatchVideoRepository();

    public static WatchVideoRepository getInstance() {
        return INSTANCE;
    }

    /**
     * A call the watch starts opens the answer page while the app is in front and no call page is
     * shown; the push's notification is then left out.
     *
     * @return whether the message centre still shows the push as a notification
     */
    public boolean onRtcMessage(MsgModel msgModel, IMsgCenterService msgCenterService) {
        JSONObject content = parse(msgModel == null ? null : msgModel.content);
        if (content == null) {
            return true;
        }
        Object payload = content.opt("payload");
        JSONObject call = payload instanceof JSONObject ? (JSONObject) payload : parse(String.valueOf(payload));
        if (call == null || !WatchVideoRtcNotifyBean.CallType.START.name().equals(call.optString("callType"))) {
            return true;
        }
        if (!ActivityLifecycleManager.getInstance().isAppForeground()
                || WatchVideoHelper.getInstance().isShowVideoCall()) {
            return true;
        }
        long sendTime = 0L;
        try {
            sendTime = TextUtils.isEmpty(msgModel.msgTime) ? 0L : Long.parseLong(msgModel.msgTime);
        } catch (NumberFormatException e) {
            Console.log.e(TAG, "msgTime is not a number");
        }
        ARouter.getInstance().build(WatchRouter.ROUTE_PATH_VIDEO_ANSWER)
                .withString("param", call.toString())
                .withString("deviceId", content.optString("did"))
                .withLong("sendTime", sendTime)
                .navigation();
        return false;
    }

    /**
     * A delivery report of the watch (an SMS of the cost query, ...): the pages that wait for one
     * take it from the PushMsgEvent that the dispatcher posts; here it is only logged.
     */
    public void onDeliverInfo(MsgModel msgModel) {
        JSONObject content = parse(msgModel == null ? null : msgModel.content);
        Console.log.i(TAG, "deliver info " + (content == null ? null : content.optString("command")));
    }

    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Console.log.e(TAG, "push content is not JSON");
            return null;
        }
    }
}
