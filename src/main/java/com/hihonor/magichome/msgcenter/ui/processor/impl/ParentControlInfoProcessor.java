/*
 * Builds message-center text for family-care notices such as geofence exits, fraud alerts and
 * no-operation reminders. The constructor parses the JSON leniently, captures the app context and
 * sets up two lazy builders. buildContent produces the body shown by getTitle, and buildTitle
 * produces the heading shown by getLabel. Both builders choose their wording by the notice's
 * command code and return null when the code is not recognized or the message failed to parse. A
 * click opens the member summary for the family id copied from the message.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ParentControlInfoProcessor extends AbsMsgProcessor {
    private static final String TAG = "ParentControlInfoProcessor";

    /**
     * This is null when parsing fails. Every builder and getter here then yields null, and execute
     * does nothing.
     */
    @Nullable
    public final FamilyNotifyMsgEntityTemp notifyMsg;
    public final Context context;
    public final Lazy<String> contentLazy;
    public final Lazy<String> titleLazy;
    public String familyId;
    public ParentControlInfoProcessor(String content, String deviceType) {
        super(content, deviceType);
        notifyMsg = GsonUtil.fromJson5(content, FamilyNotifyMsgEntityTemp.class);
        // The app context is captured once and used by both lazy builders whenever they first run.
        context = Server.appInfo.get().getContext();
        contentLazy = new LazyImpl<>(this::buildContent);
        titleLazy = new LazyImpl<>(this::buildTitle);
        // The family id is copied out so execute can check it without touching notifyMsg.
        familyId = notifyMsg == null ? null : notifyMsg.getFamilyId();
    }

    private String buildContent() {
        if (notifyMsg == null) {
            return null;
        }
        // An empty nickname is only logged, and the text is still formatted with whatever the
        // nickname holds.
        if (TextUtils.isEmpty(notifyMsg.getNickName())) {
            LogUtil.logInfo(TAG, "user nickname is empty");
        }
        // Command "1005" is filled with the nickname, geofence name and address.
        if (TextUtils.equals(notifyMsg.getCommand(), "1005")) {
            return String.format(context.getString(R.string.home_family_notice_locate),
                    notifyMsg.getNickName(),notifyMsg.getGeofenceName(),notifyMsg.getAddress());
        } else if (TextUtils.equals(notifyMsg.getCommand(), "1004")) {
            // Under command "1004", types "1", "2" and "3" pick the app, message and call
            // templates. Any other type falls through to the null at the end.
            if (TextUtils.equals(notifyMsg.getType(), "1")) {
                return String.format(context.getString(R.string.home_family_notice_fraud_app), notifyMsg.getNickName(),
                        notifyMsg.getAppName());
            } else if (TextUtils.equals(notifyMsg.getType(), "2")) {
                return String.format(context.getString(R.string.home_family_notice_fraud_message), notifyMsg.getNickName(),
                        notifyMsg.getPhoneNumber());
            } else if (TextUtils.equals(notifyMsg.getType(), "3")) {
                return String.format(context.getString(R.string.home_family_notice_fraud_call), notifyMsg.getNickName(),
                        notifyMsg.getPhoneNumber());
            }
        } else if (TextUtils.equals(notifyMsg.getCommand(), "1003")) {
            // The no-operation time is cast to int and read as minutes. A value of 125 becomes 2
            // plus the hour text, then 5 plus the minute text.
            String duration = formatDuration(context, (int) notifyMsg.getNoOperationTime());
            // A zero duration formats to "", so no body text is produced for this notice.
            if (TextUtils.isEmpty(duration)) {
                return null;
            }
            // The default is the generic device word. It is replaced only when a parent-helper
            // device with the same bind user is found.
            String dName = StringUtil.getLocalizedString(context, R.string.widget_device);
            IFamilySpaceService family = IFamilySpaceService.get();
            if (family != null) {
                // Looks up the local family device map by the notice's family id. A missing entry
                // yields null, and the generic name is kept.
                FamilyMemberDevice familyMemberDevice = family.getLocalFamilyDeviceComponent().getDeviceMapMap().
                        getOrDefault(notifyMsg.getFamilyId(), null);
                // If several devices match the bind user, findAny returns one of them with no set
                // order.
                FamilyParentHelperDevice parentHelperDevice = familyMemberDevice == null ? null : familyMemberDevice.getParentList()
                        .stream().filter(item -> isSameBindUser(item)).findAny().orElse(null);
                if (parentHelperDevice != null) {
                    dName = parentHelperDevice.getDeviceName();
                }
            }

            // The address decides between the template with an address and the one without.
            if (!TextUtils.isEmpty(notifyMsg.getAddress())) {
                return String.format(StringUtil.getLocalizedString(context, R.string.home_family_notice_no_operated_with_device),
                        notifyMsg.getNickName(), duration, dName, notifyMsg.getAddress());
            } else {
                return String.format(StringUtil.getLocalizedString(context, R.string.home_family_notice_no_operated_empty_address_with_device),
                        notifyMsg.getNickName(), duration, dName);
            }
        }
        return null;
    }

    @Override
    public void execute(Context context) {
        // Without a family id this only logs and returns, with no navigation.
        if (familyId == null) {
            LogUtil.logError(TAG,"mFamilyId is null");
            return;
        }
        // Opens the member summary on the care tab. navigation() is called without the click
        // context.
        ARouter.getInstance().build("/family_lib/member_summary")
                .withString("familyId", familyId)
                .withString("family_space_tab","/familyspace/care")
                .navigation();
    }

    @Override
    public String getContent() {
        return KExt.mapIfNotNull(notifyMsg, FamilyNotifyMsgEntityTemp::getImageUrl);
    }

    @Override
    public String getTitle() {
        // The title slot shows the body text from buildContent, while the label slot shows the
        // heading from buildTitle.
        return contentLazy.get();
    }

    @Override
    public String getLabel() {
        return titleLazy.get();
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    // Formats a duration in minutes as hours and minutes text
    public String formatDuration(Context context, int times) {
        // Zero returns "" so buildContent drops the reminder. Any other value is split into whole
        // hours and leftover minutes.
        if (times == 0) {
            return "";
        }
        int minutes = times % 60;
        int hours = times / 60;
        StringBuilder sb = new StringBuilder();
        // A zero part is skipped, so 60 gives only the hour text and 45 gives only the minute
        // text.
        if (hours != 0) {
            sb.append(hours).append(StringUtil.getLocalizedString(context, R.string.hour));
        }
        if (minutes != 0) {
            sb.append(minutes).append(StringUtil.getLocalizedString(context, R.string.minute_detail));
        }
        return sb.toString();
    }

    public final boolean isSameBindUser(FamilyParentHelperDevice member) {
        // This reads notifyMsg without a null check. buildContent only calls it after confirming
        // the message exists.
        return TextUtils.equals(member.getBindUserId(), notifyMsg.getBindUserId());
    }

    /**
     * The heading chosen by command code matches the three branches in buildContent. Other codes
     * give null.
     */
    public final String buildTitle() {
        if (notifyMsg == null) {
            return null;
        }
        if (TextUtils.equals(notifyMsg.getCommand(), "1005")) {
            return context.getString(R.string.beyond_geofencing_title);
        } else if (TextUtils.equals(notifyMsg.getCommand(), "1004")) {
            return context.getString(R.string.home_family_fraud_reminder);
        } else if (TextUtils.equals(notifyMsg.getCommand(), "1003")) {
            return context.getString(R.string.home_family_no_action_reminder);
        }
        return null;
    }
}
