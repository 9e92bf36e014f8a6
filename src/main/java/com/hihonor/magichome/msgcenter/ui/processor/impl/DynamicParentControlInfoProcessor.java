/*
 * Turns a parent-control request message into a clickable message-center entry and, on tap, passes
 * the request to the family-space parent helper service. The constructor copies the request fields
 * out of the parsed EduParentHelperMsg. The push title becomes the label and the push body becomes
 * the title. getContent looks the family up among the cached families to supply its file URL.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class DynamicParentControlInfoProcessor extends AbsMsgProcessor {

    private static final String TAG = "DynamicParentControlInfoProcessor";

    public String title;
    public String body;
    public String message;
    public String fromNickname;
    public String requestId;
    public int requestType;
    public String fromAccount;
    public String familyId;

    public DynamicParentControlInfoProcessor(String body, String detail) {
        super(body, detail);
        EduParentHelperMsg eduMsg = GsonUtil.fromJson5(body, EduParentHelperMsg.class);
        // Fields are filled only when both the message and its pushMeta exist. Otherwise they stay
        // null and requestType stays 0, so title, label and content come back null.
        if (eduMsg != null && eduMsg.pushMeta != null) {
            this.body = eduMsg.pushMeta.body;
            this.title = eduMsg.pushMeta.title;
            this.message = eduMsg.message;
            this.fromNickname = eduMsg.fromNickName;
            this.requestId = eduMsg.requestId;
            this.requestType = eduMsg.requestType;
            // The sender is identified by one string built from the user id and the IM id.
            this.fromAccount = StringUtil.buildUserIdWithImId(eduMsg.fromUserId, eduMsg.fromImId);
            this.familyId = eduMsg.familyId;
        } else {
            LogUtil.logError(TAG, "eduParentHelperMsg is null");
        }
    }

    @Override
    public void execute(Context context) {
        // IFamilySpaceService.get() supplies the service, and KExt.ifPresent runs
        // notifyParentHelper with it.
        KExt.ifPresent(IFamilySpaceService.get(), service -> notifyParentHelper(context, service));
    }

    @Override
    public String getContent() {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // The service is looked up by route "/service/family/space", and any null step below
        // yields null content.
        IFamilySpaceService familySpaceService = (IFamilySpaceService) ServiceImplManager.inst().getService("/service/family/space");
        if (familySpaceService == null) {
            return null;
        }
        // findAny takes whichever cached family has the same id.
        FamilyBean familyBean = familySpaceService.getFamilyMemberService().getCachedFamilies().stream().filter(fs -> matchesFamily(fs)).findAny().orElse(null);
        if (familyBean == null) {
            return null;
        }
        return familyBean.getFileUrl();
    }

    @Override
    public String getTitle() {
        return body;
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public final void notifyParentHelper(Context context, IFamilySpaceService familySpaceService) {
        familySpaceService.getParentHelperService().handleRequest(context, requestId, requestType, fromNickname, message, fromAccount);
    }

    public final boolean matchesFamily(FamilyBean fs) {
        return TextUtils.equals(familyId, fs.getFamilyId());
    }
}
