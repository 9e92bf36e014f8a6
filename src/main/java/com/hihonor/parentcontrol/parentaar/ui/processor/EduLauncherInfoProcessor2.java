/*
 * Turns an education-launcher push message into a message-center entry whose click hands off to
 * the education API. The constructor keeps the parsed EduParentHelperMsg. When parsing succeeds
 * with push meta, it also resolves the bound account from the sender's user id and IM id. Body and
 * title are read from the stored message on each call, with an empty string as the fallback.
 * onClickQuery passes the payload set through setPayload, together with the raw JSON, to
 * IEduApi.navigateLauncherMessagePage.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.EduParentHelperMsg;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AvatarType;

public class EduLauncherInfoProcessor2 extends MsgInfoProcessor {

    // 为空表示绑定用户已不存在
    private BindingAccount boundUser = null;

    /**
     * Null when JSON parsing fails. It is kept so getBody and getTitle can read the push meta
     * later.
     */
    private final @Nullable EduParentHelperMsg eduMsg;

    public EduLauncherInfoProcessor2(String jsonString, String messageType) {
        super(jsonString, messageType);
        eduMsg = GsonUtil2.gsonToBean(jsonString, EduParentHelperMsg.class);
        // A message without push meta is still kept in eduMsg but leaves boundUser null. Clicking
        // it then shows the removed-binding toast instead of navigating.
        if (eduMsg == null || eduMsg.getPushMeta() == null) {
            Logger2.error("EduLauncherInfoProcessor", "eduParentHelperMsg is null");
            return;
        }

        // 根据userId/imId判断当前用户是否结束绑定
        String fromUserId = eduMsg.getFromUserId();
        String fromImId = eduMsg.getFromImId();
        boundUser = AccountLoginClient.getInstance().getBindUser(fromUserId, fromImId);
    }

    @Nullable
    @Override
    public Bitmap getHeadIcon() {
        if (boundUser == null) {
            return null;
        }
        Bitmap headIcon = boundUser.getBitmap();
        // The IM id checked here is the bound account's, not the message's. The bitmap is returned
        // only for accounts without an IM id, while getAvatarResId handles accounts that have one.
        return (headIcon != null && TextUtils.isEmpty(boundUser.getImId())) ? headIcon : null;
    }

    @Override
    public int getAvatarResId() {
        if (boundUser != null && boundUser.getChildAvatar() != -1
                && !TextUtils.isEmpty(boundUser.getImId())) {
            // childAvatar is an index into AvatarType.values(); -1 means no preset avatar.
            return AvatarType.values()[boundUser.getChildAvatar()].getResId();
        }
        return -1;
    }

    @Override
    public String getIconUrl() {
        return boundUser != null && boundUser.getIconUrl() != null
                ? boundUser.getIconUrl()
                : "";
    }

    @Override
    public String getBody() {
        // Checked again because the constructor can leave eduMsg null or without push meta.
        return eduMsg != null && eduMsg.getPushMeta() != null
                ? eduMsg.getPushMeta().getBody()
                : "";
    }

    @Override
    public String getTitle() {
        return eduMsg != null && eduMsg.getPushMeta() != null
                ? eduMsg.getPushMeta().getTitle()
                : "";
    }

    @Override
    public void onClickQuery(Context context) {
        Logger2.info("EduLauncherInfoProcessor", "clickQuery");
        // The checks run in order: parsed message, network, binding, then the API client. Any
        // failure ends the click with a log or a toast.
        if (eduMsg == null) {
            Logger2.error("EduLauncherInfoProcessor", "clickQuery: mEduMsg == null");
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(AppContextHolder.getContext(), R.string.no_network_toast_message, Toast.LENGTH_SHORT).show();
        } else if (boundUser == null) {
            Logger2.info("EduLauncherInfoProcessor",
                    "clickQuery: bind user no exist");
            Toast.makeText(AppContextHolder.getContext(), R.string.has_remove_bind_device, Toast.LENGTH_SHORT).show();
        } else {
            IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
            // The client may be missing; in that case only an error is logged.
            if (eduApi == null) {
                Logger2.error("EduLauncherInfoProcessor", "clickQuery: eduApi == null");
                return;
            }
            // payload is null unless setPayload was called, as createProcessorWithExtra does. json
            // is the raw message string given to the constructor.
            eduApi.navigateLauncherMessagePage(payload, json);
        }
    }
}
