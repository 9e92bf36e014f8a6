/*
 * Dispatches a push message by its notifyID. Ids listed in ImManagerHelper.notifyTypes go to
 * ImManagerHelper when its login is valid. PARENT_CONTROL_INFO is posted as a sticky
 * PushMessageEvent when the account is logged in. For GROUP_DISBAND, the groupId is parsed, the
 * matching bound account is unbound and bind info is reloaded.
 */
package com.hihonor.parentcontrol.parentaar.receiver;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.error;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.info;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.warn;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.adapter.push.PushMessageEvent;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentControlPushMsgModel;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.helper.UnbindHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentControlPushMessageNotifier {
    private static final String TAG = "PushMessageReceiver";

    /**
     * The event is posted as sticky, so subscribers that register later still receive the latest
     * message.
     */
    private void handlePushMsg(String data) {
        if (TextUtils.isEmpty(data)) {
            warn(TAG, "handlePushMsg -> get empty data");
            return;
        }
        if (AccountLoginClient.getInstance().isLogin()) {
            PushMessageEvent event = new PushMessageEvent(data);
            EventBusUtil.postStickyEvent(event);
        }
    }

    public boolean onNotify(ParentControlPushMsgModel content) {
        if (content == null) {
            error(TAG, "onNotify -> msgModel is null");
            return false;
        }
        // This check is separate from the branches below, so one id can reach both ImManagerHelper
        // and a handler below.
        if (ImManagerHelper.notifyTypes.contains(content.notifyID)) {
            info(TAG, "onNotify -> notifyID: " + content.notifyID);
            if (ImManagerHelper.getInstance().isLoginValid()) {
                ImManagerHelper.getInstance().setPushMessage(content.notifyID, content.content);
            }
        }
        if ("PARENT_CONTROL_INFO".equals(content.notifyID)) {
            info(TAG, "onNotify -> notifyID: " + content.notifyID);
            handlePushMsg(content.content);
        } else if ("GROUP_DISBAND".equals(content.notifyID)) {
            info(TAG, "onNotify -> notifyID: " + content.notifyID);
            try {
                JSONObject object = new JSONObject(content.content);
                // Expects {"content":{"groupId":<number>}} and turns the long into a decimal
                // string, so 12345 becomes "12345". A missing key or malformed JSON throws
                // JSONException, which is caught below.
                String groupIdStr = object.getJSONObject("content").getLong("groupId") + "";
                BindingAccount account = BindAccountDbHelper.getInstance().queryByGroupId(groupIdStr);
                // If no bound account matches the group, nothing is unbound or reloaded.
                if (account != null) {
                    UnbindHelper.notifyUnBind(account.getFamilyId(), account.getBindingUserId(), account.getImId());
                    AccountLoginClient.getInstance().startLoadBindInfo();
                }
            } catch (JSONException e) {
                error(TAG, "onNotify JSONException");
            }
        }
        // Returns false on every path, whether or not the message was handled.
        return false;
    }
}
