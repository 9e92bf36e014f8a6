/*
 * Validates a family-space notification event and fills in the sender's nickname and avatar from
 * the cached family list. The entity inside the event is changed in place and returned, or null is
 * returned when any check fails.
 */
package com.hihonor.magichome.home.homepage.homenotice.familyspacenotice;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.family.receiver.FamilyNotifyMsgEvent;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class FamilyNoticeUtils {
    private static final String TAG = "FamilyNoticeUtils";

    /**
     * 校验消息数据是否合规，并补全昵称和头像
     *
     * @param event 消息事件
     * @return 合法时返回消息实体，非法时返回null
     */
    public static FamilyNotifyMsgEntity resolveFamilyNotifyEntity(FamilyNotifyMsgEvent event) {
        // Checks reject in this order: missing entity, empty family id, no cached families, then
        // no nickname after the lookup.
        final FamilyNotifyMsgEntity msgEntity = event.msgEntity;
        if (msgEntity == null) {
            LogUtil.logInfo(TAG, "showFamilyMsgCard received msgEntity is null");
            return null;
        }
        if (TextUtils.isEmpty(msgEntity.getFamilyId())) {
            LogUtil.logInfo(TAG, "showFamilyMsgCard received getFamilyId is null");
            return null;
        }

        // The cached list is fetched only when the family-space service instance exists.
        List<FamilyBean> familyBeans = KExt.mapIfNotNull(IFamilySpaceService.get(), FamilyNoticeUtils::getFamilyMembers);
        if (ListUtil.isEmpty(familyBeans)) {
            LogUtil.logInfo(TAG, "showFamilyMsgCard received familyBeans is null");
            return null;
        }
        // The first family whose id matches supplies the nickname and image URL; without a match
        // the entity keeps the nickname it arrived with, which the check below must find
        // non-empty.
        for (FamilyBean familyBean : familyBeans) {
            if (TextUtils.equals(msgEntity.getFamilyId(), familyBean.getFamilyId())) {
                LogUtil.logInfo(TAG, "showFamilyMsgCard received equals familyId, " + familyBean.getFamilyId());
                msgEntity.setNickName(familyBean.getFamilyNickName());
                msgEntity.setImageUrl(familyBean.getFileUrl());
                break;
            }
        }
        if (TextUtils.isEmpty(msgEntity.getNickName())) {
            LogUtil.logInfo(TAG, "showFamilyMsgCard received getNickName is null");
            return null;
        }
        return msgEntity;
    }

    /**
     * Returns the member service's cached families as an untyped list for the mapping above.
     */
    public static List getFamilyMembers(IFamilySpaceService service) {
        return service.getFamilyMemberService().getCachedFamilies();
    }
}
