/*
 * Handles mood warnings from AI device events. The raw JSON payload is logged and stored, parsed
 * into an AiDevEventWarningMsg when not empty, and its title and subpage are copied into fields
 * read later. A click forwards the device id, raw payload and msgId to the device detail page
 * after three guards: the parsed message is present, the device id is non-empty and the subpage is
 * non-empty.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.MQTT.AiDevEventWarningMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 情绪消息推送
 *
 */
public class DevEventAIMoodProcessor extends AbsMsgProcessor {

    private static final String TAG = "DevEventAIMoodProcessor";

    /**
     * Passed unchanged to the detail page on click.
     */
    public String mMsgContent;
    public AiDevEventWarningMsg aiDevEventWarningMsg;
    public String subPage;
    public String title;



    public DevEventAIMoodProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        this.mMsgContent = content;
        LogUtil.logInfo(TAG, "mMsgContent:" + mMsgContent);
        if (!content.isEmpty()) {
            aiDevEventWarningMsg = GsonUtil.fromJson5(content, AiDevEventWarningMsg.class);
        }
        if (aiDevEventWarningMsg == null) {
            LogUtil.logInfo(TAG, "aiDevEventWarningMsg is null");
            return;
        }
        // Skipped when parsing gave null, so getTitle then returns null.
        title =  aiDevEventWarningMsg.title;
        subPage =  aiDevEventWarningMsg.subpage;
    }

    @Override
    public void execute(Context context) {
        if (aiDevEventWarningMsg == null) {
            LogUtil.logInfo(TAG, "clickQuery: aiDevEventWarningMsg is null");
            return;
        }
        if (TextUtils.isEmpty(aiDevEventWarningMsg.deviceId)) {
            LogUtil.logInfo(TAG, "clickQuery: aiDevEventWarningMsg devId is null");
            return;
        }
        // Only a presence check; the subpage value is never forwarded.
        if (TextUtils.isEmpty(subPage)) {
            LogUtil.logInfo(TAG, "clickQuery: aiDevEventWarningMsg subPage is null");
            return;
        }
        Server.deviceService.get().openDeviceDetailPage(context, aiDevEventWarningMsg.deviceId, mMsgContent, msgId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The label is the generic device-notification string, the same resource the other AI event
     * processors here use.
     */
    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.device_notify);
    }
}
