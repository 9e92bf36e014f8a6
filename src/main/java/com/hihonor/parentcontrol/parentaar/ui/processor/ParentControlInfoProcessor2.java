/*
 * Turns one JSON family notification message into what a notification entry shows: title, body
 * text, avatar hint, avatar resource and icon bitmap, plus a click handler that opens
 * MainActivity. The constructor parses the message once into msgEntity and looks up the bound
 * account, and the getters read those two shared values instead of parsing again. Text is chosen
 * by the command string ("1003", "1004" or "1005"), and for "1004" also by the entity's type
 * string; any other command gives null text. Text is built on demand through LazyProvider wrappers
 * rather than in the constructor.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.FamilyNotifyMsgEntityTemp;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AvatarType;
import com.hihonor.parentcontrol.parentaar.utils.LazyProvider;
import com.hihonor.parentcontrol.parentaar.utils.Provider2;

/**
 * 家长指令下发通知
 *
 */
public class ParentControlInfoProcessor2 extends MsgInfoProcessor {
    /**
     * Application context from AppContextHolder, used for every string and plural lookup; onClick
     * uses the context passed to it instead.
     */
    private final Context context;
    private final FamilyNotifyMsgEntityTemp msgEntity;
    private final Provider2<String> titleLazy;
    private final Provider2<String> contentLazy;
    private final String familyId;

    /**
     * msg is the raw JSON payload and msgId its identifier, both handed to the superclass first.
     */
    public ParentControlInfoProcessor2(String msg, String msgId) {
        super(msg, msgId);
        // gsonToBean may yield null for input it cannot parse, so each method below checks
        // msgEntity for null before reading it.
        msgEntity = GsonUtil2.gsonToBean(msg, FamilyNotifyMsgEntityTemp.class);
        context = AppContextHolder.getContext();
        if (msgEntity != null) {
            // boundUser is declared by the superclass and stays unset here when parsing fails,
            // which is why the getters also check it for null.
            boundUser = AccountLoginClient.getInstance().getBindUser(msgEntity.getBindUserId(),
                    msgEntity.getImId());
        }

        titleLazy = new LazyProvider<>(this::buildContent);
        contentLazy = new LazyProvider<>(this::buildTitle);
        // Copied out of the entity so onClick can test it without touching msgEntity.
        familyId = msgEntity == null ? null : msgEntity.getFamilyId();
    }

    @Override
    public void onClick(Context context) {
        // A missing family id is only logged; the activity is still launched.
        if (familyId == null) {
            Logger2.error("ParentControlInfoProcessor", "mFamilyId is null");
        }
        Logger2.info("ParentControlInfoProcessor", "clickQuery");
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and drops the
        // activities above it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getTitle() {
        return titleLazy.get();
    }

    @Override
    public String getContent() {
        return contentLazy.get();
    }

    @Override
    public String getHint() {
        // Falls back to an empty string, never null, when no account or URL is known.
        if (boundUser != null && boundUser.getIconUrl() != null) {
            return boundUser.getIconUrl();
        }
        return "";
    }

    @Override
    public int getType() {
        // childAvatar is used as an ordinal into AvatarType, with -1 meaning no avatar, and the
        // account must also carry an IM id; -1 is returned when any check fails.
        if (boundUser != null && boundUser.getChildAvatar() != -1 && !TextUtils.isEmpty(
                boundUser.getImId())) {
            return AvatarType.values()[boundUser.getChildAvatar()].getResId();
        }
        return -1;
    }

    @Override
    @Nullable
    public Bitmap getIcon() {
        // A bitmap is returned only when the message itself carries no IM id; in every other case
        // the result is null.
        if (boundUser != null && msgEntity != null) {
            Bitmap bitmap = boundUser.getBitmap();
            if (bitmap != null && TextUtils.isEmpty(msgEntity.getImId())) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Picks a body string by command and fills it with the display name from getNickName. For
     * "1005" an empty address selects the locate-failed text, which leaves the address out. For
     * "1004" type "1" names the app, types "2" and "3" name the phone number, and any other type
     * falls through to null.
     */
    private String buildContent() {
        if (msgEntity == null) {
            return null;
        }

        String nickName = getNickName();
        if (TextUtils.equals(msgEntity.getCommand(), "1005")) {
            if (TextUtils.isEmpty(msgEntity.getAddress())) {
                return context.getString(R.string.msg_notice_locate_failed, nickName,
                        msgEntity.getGeofenceName());
            } else {
                return context.getString(R.string.msg_notice_locate, nickName,
                        msgEntity.getGeofenceName(), msgEntity.getAddress());
            }
        } else if (TextUtils.equals(msgEntity.getCommand(), "1004")) {
            if (TextUtils.equals(msgEntity.getType(), "1")) {
                return context.getString(R.string.msg_notice_fraud_app, nickName,
                        msgEntity.getAppName());
            } else if (TextUtils.equals(msgEntity.getType(), "2")) {
                return context.getString(R.string.msg_notice_fraud_message, nickName,
                        msgEntity.getPhoneNumber());
            } else if (TextUtils.equals(msgEntity.getType(), "3")) {
                return context.getString(R.string.msg_notice_fraud_call, nickName,
                        msgEntity.getPhoneNumber());
            }
        } else if (TextUtils.equals(msgEntity.getCommand(), "1003")) {
            // noOperationTime is cast to int minutes; zero makes formatDuration return "" and this
            // method return null, so no text is shown.
            String msg = formatDuration(context, (int) msgEntity.getNoOperationTime());
            if (TextUtils.isEmpty(msg)) {
                return null;
            }
            // Generic device label, replaced by the bound account's device name when that is
            // non-empty.
            String deviceName = context.getString(R.string.msg_widget_device);
            if (boundUser != null && !TextUtils.isEmpty(boundUser.getDeviceName())) {
                deviceName = boundUser.getDeviceName();
            }
            if (!TextUtils.isEmpty(msgEntity.getAddress())) {
                return context.getString(R.string.msg_notice_no_operated_with_device, nickName, msg,
                        deviceName, msgEntity.getAddress());
            } else {
                return context.getString(R.string.msg_notice_no_operated_empty_address_with_device,
                        nickName, msg, deviceName);
            }
        }
        return null;
    }

    /**
     * Looks the bound account up again rather than reading boundUser. Order of preference: the IM
     * nickname if non-empty, else the nickname, else the masked user name; returns "" when the
     * entity or the account is missing.
     */
    private String getNickName() {
        if (msgEntity == null) {
            Logger2.error("ParentControlInfoProcessor",
                    "getNickName mMsgEntity is null");
            return "";
        }
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getBindUser(
                msgEntity.getBindUserId(), msgEntity.getImId());
        if (bindAccountInfo == null) {
            Logger2.error("ParentControlInfoProcessor",
                    "getNickName bindAccountInfo is null");
            return "";
        }
        String nickName = bindAccountInfo.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = StringUtils2.maskAccount(bindAccountInfo.getUserName());
        }
        String imNickName = bindAccountInfo.getImNickName();
        return !TextUtils.isEmpty(imNickName) ? imNickName : nickName;
    }

    /**
     * One fixed title string per command, and null for any other command or when the message
     * failed to parse.
     */
    private String buildTitle() {
        if (msgEntity == null) {
            return null;
        }
        if (TextUtils.equals(msgEntity.getCommand(), "1005")) {
            return context.getString(R.string.msg_beyond_geofencing_title);
        } else if (TextUtils.equals(msgEntity.getCommand(), "1004")) {
            return context.getString(R.string.msg_fraud_reminder);
        } else if (TextUtils.equals(msgEntity.getCommand(), "1003")) {
            return context.getString(R.string.msg_no_action_reminder);
        }
        return null;
    }

    /**
     * 分钟格式化
     *
     * @param mins 时间
     * @return 为0时返回空字符串
     */
    public String formatDuration(Context context, int mins) {
        // Zero short-circuits to ""; for positive input the final else branch is reached only with
        // hour zero and min non-zero.
        if (mins == 0) {
            return "";
        }
        // Example: 135 minutes gives hour 2 and min 15, so both plural strings are joined through
        // R.string.hour_min; 120 gives hour 2 and min 0, so only the hour plural is returned.
        int min = mins % 60;
        int hour = mins / 60;
        if (hour != 0 && min != 0) {
            return context.getString(R.string.hour_min,
                    context.getResources().getQuantityString(R.plurals.left_hour, hour, hour),
                    context.getResources().getQuantityString(R.plurals.left_min, min, min));
        } else if (hour != 0) {
            return context.getResources().getQuantityString(R.plurals.left_hour, hour, hour);
        } else {
            return context.getResources().getQuantityString(R.plurals.left_min, min, min);
        }
    }
}
