/*
 * Presents a launcher message carried as an EduParentHelperMsg. The push title is the label, the
 * push body is the title, and the content is the file URL of the matching cached family. The
 * parsed message may be null, and each reader checks it and falls back to an empty string, null or
 * false. Tapping navigates to the family-space launcher message page for the sender, this message
 * and its home.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class EduLauncherInfoProcessor extends AbsMsgProcessor {

    private static final String TAG = "EduLauncherInfoProcessor";

    @Nullable
    public final EduParentHelperMsg eduMsg;

    public EduLauncherInfoProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        // Left null when parsing yields nothing, and nothing else assigns it.
        eduMsg = GsonUtil.fromJson5(moduleMsgBody, EduParentHelperMsg.class);
    }

    @Override
    public void execute(Context context) {
        LogUtil.logInfo(TAG, "clickQuery: ");
        IFamilySpaceService service = IFamilySpaceService.get();
        if (service != null && eduMsg != null) {
            // msgId and homeId are inherited from AbsMsgProcessor.
            service.navigateLauncherMessagePage(
                    context, StringUtil.buildUserIdWithImId(eduMsg.fromUserId, eduMsg.fromImId),
                    msgId,
                    homeId
            );
        } else {
            // Logs whether the message was parsed, which tells which of the two checks failed.
            LogUtil.logInfo(TAG, "clickQuery: mEduMsg :" + (eduMsg != null));
        }
    }

    @Override
    public String getContent() {
        // A null message gives a null family id here, and the emptiness check turns that into null
        // content.
        String familyId = KExt.mapIfNotNull(eduMsg, EduLauncherInfoProcessor::getFamilyId);
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        IFamilySpaceService familySpaceService = (IFamilySpaceService) ServiceImplManager.inst().getService("/service/family/space");
        if (familySpaceService == null) {
            return null;
        }
        // The family lookup works as in DynamicParentControlInfoProcessor, but the id is passed in
        // because familyId is a local here.
        FamilyBean familyBean = familySpaceService.getFamilyMemberService().getCachedFamilies().stream().filter(fs -> matchesFamily(familyId, fs)).findAny().orElse(null);
        if (familyBean == null) {
            return null;
        }
        return familyBean.getFileUrl();
    }

    @Override
    public String getTitle() {
        if (eduMsg != null) {
            EduParentHelperMsg.PushMeta1 pushMeta = eduMsg.pushMeta;
            if (pushMeta != null) {
                return pushMeta.body;
            }
        }
        return "";
    }

    @Override
    public String getLabel() {
        if (eduMsg != null) {
            EduParentHelperMsg.PushMeta1 pushMeta = eduMsg.pushMeta;
            if (pushMeta != null) {
                return pushMeta.title;
            }
        }
        return "";
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        if (eduMsg == null) {
            return false;
        }
        // Only command "1202" makes the entry deletable, and TextUtils.equals returns false for a
        // null command.
        return TextUtils.equals(eduMsg.command, "1202");
    }

    public static boolean matchesFamily(String familyId, FamilyBean fs) {
        return TextUtils.equals(familyId, fs.getFamilyId());
    }

    /**
     * Method reference used by getContent through KExt.mapIfNotNull.
     */
    public static String getFamilyId(EduParentHelperMsg eduMsg) {
        return eduMsg.familyId;
    }
}
