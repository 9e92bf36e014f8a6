/*
 * Maps an operations message, given as JSON, onto the message-center fields, and is dismissible.
 * GsonUtil.fromJson5 parses the JSON once in the constructor. Each getter except getTimeText
 * checks for a null parse and returns "" in that case. A click hands the message's link URL to the
 * route center. The time slot shows a source tag read from that link's query.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.MQTT.OperateMsg;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;

public class OperateMsgProcessor extends AbsMsgProcessor {
    private static final String TAG = "OperateMsgProcessor";

    public final OperateMsg operateMsg;
    public OperateMsgProcessor(String messageJson, String deviceType) {
        super(messageJson, deviceType);
        // The inherited homeId is set to the full message JSON here.
        this.homeId = messageJson;
        operateMsg = GsonUtil.fromJson5(messageJson, OperateMsg.class);
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // An empty path is passed when parsing produced no message.
        Server.routeCenter.get().jumpOperateMsgCheckPath(operateMsg == null ? "" : operateMsg.getLinkUrl(), context);
    }

    @Override
    public String getContent() {
        return operateMsg == null ? "" : operateMsg.getIcon();
    }

    @Override
    public String getTitle() {
        return operateMsg == null ? "" : operateMsg.getContent();
    }

    @Override
    public String getLabel() {
        return operateMsg == null ? "" : operateMsg.getTitle();
    }

    @Override
    public String getActionUrl() {
        return operateMsg == null ? "" : operateMsg.getMainImage();
    }

    @Override
    public String getTimeText() {
        // The time text slot carries the link's source tag. For a link whose query is
        // source=banner, this returns banner.
        String source = "";
        try {
            // If operateMsg is null, this line throws and the catch below returns "". Uri.parse
            // also rejects a null link the same way.
            Uri uri = Uri.parse(operateMsg.getLinkUrl());
            if (TextUtils.isEmpty(uri.toString())) {
                return "";
            }
            // The check is a substring test on the whole URI text, so "channel_source" appearing
            // anywhere selects that parameter.
            if (uri.toString().contains("channel_source")) {
                source = UriUtil.getQueryParameterSafe(uri, "channel_source");
            } else {
                source = UriUtil.getQueryParameterSafe(uri, "source");
            }

        } catch (Exception ex) {
            LogUtil.logInfo(TAG, "Invalid URI provided");
        }
        return source;
    }

    @Override
    public String getSummary() {
        return operateMsg == null ? "" : operateMsg.getLinkUrl();
    }

    @Override
    public String getDeepLink() {
        // The deep link reuses the icon value, the same one getContent returns.
        return operateMsg == null ? "" : operateMsg.getIcon();
    }

}
