/*
 * Per-plugin message filter that decides whether a message-center MsgModel concerns one plugin.
 * When it does, the filter turns the model into a JSON object and passes it to that plugin's
 * RNMsgListener. RNMsgDispatcher calls matches and then deliver for each incoming message.
 */
package com.hihonor.magichome.rn.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PluginRNMsgFilter {
    private static final String TAG = "PluginRNMsgFilter";

    public final String pluginId;

    /**
     * The constructor copies the given lists into these synchronized lists, so later changes to
     * the caller's lists are not seen; a null list makes the constructor throw.
     */
    public final List<String> mNotifyTypeList = Collections.synchronizedList(new ArrayList<>());
    public final List<String> mNotifyIdWhiteList = Collections.synchronizedList(new ArrayList<>());

    public final RNMsgListener  listener;

    public PluginRNMsgFilter(String pluginId, List<String> notifyTypeList, List<String> notifyIdWhiteList, RNMsgListener listener) {
        this.pluginId = pluginId;
        mNotifyTypeList.addAll(notifyTypeList);
        mNotifyIdWhiteList.addAll(notifyIdWhiteList);
        this.listener = listener;
    }

    public boolean matches(MsgModel model) {
        if (null == model) {
            return false;
        }
        // A type match is checked first, then the id whitelist. For example, an unlisted
        // notifyType "alarm" with a whitelisted notifyID "42" still returns true. Empty values
        // never match.
        if (!TextUtils.isEmpty(model.notifyType) && mNotifyTypeList.contains(model.notifyType)) {
            return true;
        }
        return !TextUtils.isEmpty(model.notifyID) && mNotifyIdWhiteList.contains(model.notifyID);
    }


    public void deliver(MsgModel model) {
        if (null == model || null == listener) {
            return;
        }
        JSONObject msgObj;
        try {
            // If the result is not a JSONObject, or conversion fails, the error is logged and the
            // message is dropped. The listener is called outside the try, so its own exceptions
            // reach the dispatcher.
            msgObj = (JSONObject) JSON.toJSON(model);
            msgObj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            msgObj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } catch (Exception e) {
            LogUtil.logError(TAG, "exception when parse msgModel to JSONObject: " + e.getMessage());
            return;
        }
        listener.onMessage(msgObj);
    }

    @NonNull
    @Override
    public String toString() {
        return "PluginRNMsgFilter{"
                + "pluginId=" + pluginId
                + ", mNotifyTypeList=" + Arrays.toString(mNotifyTypeList.toArray())
                + ", mNotifyIdWhiteList=" + Arrays.toString(mNotifyIdWhiteList.toArray())
                + '}';
    }
}
