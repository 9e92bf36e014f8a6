/*
 * Turns one dynamic-authorization push message, given as JSON, into what a message-center entry
 * shows and the action its click runs. The constructor parses the JSON with GsonUtil2 and copies
 * the body, title, sender nickname, request id and request type. It then looks up the bound
 * account by the sender's user id and IM id, where null means the binding no longer exists. The
 * getters read those fields. onClickQuery checks the network, the request id and the binding in
 * that order, then opens NoticeDetailsActivity with the request details as extras.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.EduParentHelperMsg;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.ui.activity.NoticeDetailsActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AvatarType;

public class DynamicControlInfoProcessor extends MsgInfoProcessor {
    private String body;
    private String fromImId; // 用作IM绑定判断
    private String fromNickName;
    /**
     * Stays null when parsing fails or no binding matches the sender. Every getter and
     * onClickQuery treat null as an unbound sender.
     */
    private BindingAccount boundUser = null;
    private String title;
    private String requestId;
    /**
     * Stays 0 when the constructor returns early.
     */
    private int requestType;

    public DynamicControlInfoProcessor(String jsonString, String messageType) {
        super(jsonString, messageType);
        EduParentHelperMsg msg = GsonUtil2.gsonToBean(jsonString, EduParentHelperMsg.class);
        // On a parse failure or missing push meta, every String field stays null. getBody and
        // getTitle then return null, and with the network up onClickQuery stops at the request id
        // check.
        if (msg == null || msg.getPushMeta() == null) {
            Logger2.error("DynamicParentControlInfoProcessor", "eduParentHelperMsg is null");
            return;
        }

        // 动态授权，从 meta 取消息
        body = msg.getPushMeta().getBody();
        title = msg.getPushMeta().getTitle();
        fromNickName = msg.getFromNickName();
        requestId = msg.getRequestId();
        requestType = msg.getRequestType();
        Logger2.info("DynamicParentControlInfoProcessor", "eduParentHelperMsg"
                + " mRequestId: " + requestId + ", mRequestType: " + requestType);

        // 根据userId/imId判断当前用户是否结束绑定
        String fromUserId = msg.getFromUserId();
        fromImId = msg.getFromImId();
        boundUser = AccountLoginClient.getInstance().getBindUser(fromUserId, fromImId);
    }

    @Nullable
    @Override
    public Bitmap getHeadIcon() {
        if (boundUser == null) {
            return null;
        }
        Bitmap headIcon = boundUser.getBitmap();
        // The bitmap is returned only when the message itself carries no sender IM id; otherwise
        // the result is null even if the account has a bitmap.
        return (headIcon != null && TextUtils.isEmpty(fromImId)) ? headIcon : null;
    }

    @Override
    public int getAvatarResId() {
        // childAvatar is an index into AvatarType.values(): for example, 2 selects the third
        // constant. -1 means no preset avatar, and the bound account must also have an IM id.
        if (boundUser != null && boundUser.getChildAvatar() != -1 && !TextUtils.isEmpty(
                boundUser.getImId())) {
            return AvatarType.values()[boundUser.getChildAvatar()].getResId();
        }
        return -1;
    }

    @Override
    public String getIconUrl() {
        // Never returns null: the result is an empty string when the sender is unbound or has no
        // URL.
        return boundUser != null && boundUser.getIconUrl() != null
                ? boundUser.getIconUrl()
                : "";
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onClickQuery(Context context) {
        // The checks run in a fixed order, so an offline user sees only the no-network toast, even
        // when the request id is missing or the binding is gone.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(AppContextHolder.getContext(), R.string.no_network_toast_message, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(requestId)) {
            Logger2.error("DynamicParentControlInfoProcessor", "requestId is null");
        } else if (boundUser == null) {
            Logger2.info("DynamicParentControlInfoProcessor",
                    "clickQuery: bind user no exist");
            Toast.makeText(AppContextHolder.getContext(), R.string.has_remove_bind_device, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, NoticeDetailsActivity.class);
            // requestType goes in as an int extra and the rest as strings; the body travels under
            // the key desc.
            intent.putExtra("requestId", requestId);
            intent.putExtra("fromNickName", fromNickName);
            intent.putExtra("requestType", requestType);
            intent.putExtra("title", title);
            intent.putExtra("desc", body);
            context.startActivity(intent);
        }
    }
}
