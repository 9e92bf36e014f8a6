/*
 * Turns an activity-notice push payload into a message-center entry. The constructor parses the
 * JSON into noticeMsg once, and the display getters read its fields through lazily supplied
 * values. A click looks up the message-center service by route path and asks it to navigate to the
 * notice's link URI. If parsing yields null, the getters return null and a click does nothing.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.ActivityNoticeMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 活动通知处理
 *
 */
public class ActivityNoticeProcessor extends AbsMsgProcessor {

    private static final String TAG = "ActivityNoticeProcessor";

    public final ActivityNoticeMsg noticeMsg;

    /**
     * Supplies the entry's title text, which getTitle takes from the notice body rather than from
     * the notice title.
     */
    public final Lazy<String> body = new LazyImpl<>(this::getBody);

    /**
     * Supplies the label, which comes from the notice's own title field.
     */
    public final Lazy<String> title = new LazyImpl<>(this::getTitle2);

    public ActivityNoticeProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        noticeMsg = GsonUtil.fromJson5(content, ActivityNoticeMsg.class);
    }

    @Override
    public void execute(Context context) {
        if (noticeMsg == null) {
            return;
        }
        String linkuri = noticeMsg.getLinkUri();
        LogUtil.logDebug(TAG, "coin_code linkuri:" + linkuri);
        // Uses the first implementation registered under the route path, so the chain expects at
        // least one to be present.
        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getServices("/service/msg/center")
                .stream().iterator().next();
        msgCenterService.navigateUri(linkuri, context);
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_system_notify_activity_filled;
    }

    @Override
    public String getTitle() {
        return body.get();
    }

    @Override
    public String getLabel() {
        return this.title.get();
    }

    public final String getBody() {
        if (noticeMsg == null) {
            return null;
        }
        return noticeMsg.getBody();
    }

    public final String getTitle2() {
        if (noticeMsg == null) {
            return null;
        }
        return noticeMsg.getTitle();
    }
}
