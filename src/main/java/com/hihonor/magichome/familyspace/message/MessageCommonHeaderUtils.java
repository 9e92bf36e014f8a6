/*
 * Fills the shared header of message cards: avatar, title line, an optional source-device line and
 * a relative time. bindHeaderView looks the family up in the cached family list. Without a match,
 * it shows a default circular avatar and hides the second line. Otherwise it loads the family
 * avatar, then searches that family's devices for a parent device whose bind user id equals the
 * given one and shows its name. The title comes from a caller-supplied function given the family
 * nickname or null, which bindHeader builds on formatLookedText.
 */
package com.hihonor.magichome.familyspace.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgCommonHeaderBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;

import java.util.List;
import java.util.function.Function;

public class MessageCommonHeaderUtils {
    private static final String TAG = "MessageCommonHeaderUtil-tag";

    /**
     * 返回对应 headerView t1Txt
     *
     * @param nickName 已阅读文字
     * @return 最终样式
     */
    public static String formatLookedText(String nickName, Context context, String nickText) {
        //拼接 nickText+已查看+nickName
        if (TextUtils.isEmpty(nickText)) {
            // Through bindHeader, nickText is the family nickname, so when no family is found only
            // the caller's card text is shown.
            return nickName;
        }
        // Chinese text joins nickText, the looked string and nickName with no spaces; other
        // locales separate the three with single spaces.
        if (CardTitleUtils.isChineseLocale(context)) {
            return nickText + StringUtil.getLocalizedString(context,
                    R.string.scene_add_action_app_service_amap_route_looked) + nickName;
        } else {
            return String.format("%s %s %s", nickText,
                    context.getString(R.string.scene_add_action_app_service_amap_route_looked),
                    nickName
            );
        }
    }

    public static boolean isSameBindUser(String bindId, FamilyParentHelperDevice parentDevice) {
        LogUtil.logInfo(TAG, "checkimid and biid preCheck before:" + SecurityUtil.maskContact(parentDevice.getBindUserId()));
        LogUtil.logInfo(TAG, "checkimid and biid preCheck after:" + SecurityUtil.maskContact(bindId));
        // TextUtils.equals is null-safe, so two null ids count as the same user.
        return TextUtils.equals(parentDevice.getBindUserId(), bindId);
    }

    public static void bindHeader(VhCardMsgCommonHeaderBinding header, Context context, String familyId, String bindId, long timestamp, String javaTxt) {
        //  适配各种 nickName 逻辑
        bindHeaderView(header, context, familyId, bindId, timestamp, (nickName) -> formatLookedText(javaTxt, context, nickName));
    }

    public static void bindHeaderView(VhCardMsgCommonHeaderBinding header,
                                      Context context,
                                      String familyId,
                                      String bindedUserId,
                                      long timestamp,
                                      Function<String, String> formatNickName) {
        List<FamilyBean> list = FamilySpaceService.inst().getFamilyMemberService().getCachedFamilies();
        FamilyBean familyBean = FamilyMemberUtils.findFamilyById(familyId, list);
        if (familyBean == null) {
            //默认头像
            Glide.with(context).load(R.drawable.ic_avatar_default)
                    .dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(header.hwlistpatternIcon);
            String text1 = formatNickName.apply(null);
            header.hwlistpatternText1.setText(text1);
            header.hwlistpatternText2.setVisibility(View.GONE);
            // Clearing the listener stops a recycled header from keeping a click action from an
            // earlier bind.
            header.getRoot().setOnClickListener(null);
        } else {
            FamilyMemberUtils.loadAvatar(context, header.hwlistpatternIcon,
                    familyBean.getFileUrl(), familyBean.getFileId());
            String text1 = formatNickName.apply(familyBean.getFamilyNickName());
            header.hwlistpatternText1.setText(text1);
            FamilyMemberDevice familyMemberDevice = FamilySpaceService.inst().getFamilyLocalDataCenter()
                    .getDeviceComponent().getDeviceMapMap().getOrDefault(familyBean.getFamilyId(), null);
            FamilyParentHelperDevice parentDevice = null;
            if (familyMemberDevice != null) {
                // findAny takes any parent device with a matching bind id; if several match, which
                // device name is shown is not fixed.
                parentDevice = familyMemberDevice.getParentList().stream()
                        .filter(dev -> isSameBindUser(bindedUserId, dev)).findAny().orElse(null);
            }
            if (parentDevice != null) {
                String text2 = String.format("%s %s", StringUtil.getLocalizedString(context, R.string.sp_family_from),
                        parentDevice.getDeviceName());
                header.hwlistpatternText2.setVisibility(View.VISIBLE);
                header.hwlistpatternText2.setText(text2);
            } else {
                header.hwlistpatternText2.setVisibility(View.GONE);
            }
            String time = CalendarUtils.formatRelativeTime(context, timestamp, "MM/dd HH:mm");
            header.hwlistpatternText1Right.setText(time);
        }
    }
}
