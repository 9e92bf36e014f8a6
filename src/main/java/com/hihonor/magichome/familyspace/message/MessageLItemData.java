/*
 * List item data for one family message card, carrying the sending member's bind user id, family
 * id, time and message id. markReadMsg reports the message as read through the message center's
 * status service. preCheck decides whether a card action may go on by confirming that the family
 * is still cached and that the sender is still bound as a parent device. Each failed check shows
 * the same removed-binding toast.
 */
package com.hihonor.magichome.familyspace.message;

import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.HashSet;

public class MessageLItemData extends SimpleLItemData {

    private static final String TAG = "MessageLItemData";

    /**
     * 产生这条消息的家庭成员的bindId
     */
    @Content
    public String bindUserId;

    /**
     * 产生这条消息的家庭的id
     */
    @Content
    public String familyId;

    @Content
    public long time;

    @Key
    public String msgId;

    /**
     * 标记当前消息为已读
     */
    public void markReadMsg() {
        // A missing message center or status service makes the call a silent no-op.
        IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (service == null) {
            return;
        }
        IMsgStatusService statusService = service.getStatusService();
        if (statusService == null) {
            return;
        }
        // The read report is asynchronous; success and failure are only logged, and the returned
        // subscription is not kept.
        statusService.checkMsgRead(msgId).subscribe(res -> {
            LogUtil.logInfo(TAG, "markReadMsg: res " + res);
        }, thr -> {
            LogUtil.logErrorWithThrowable(TAG, "markReadMsg: throwable ", thr);
        });
    }

    public boolean preCheck() {
        IFamilySpaceService service = (IFamilySpaceService) ServiceImplManager.inst()
                .getService("/service/family/space");
        if (service == null) {
            LogUtil.logError(TAG, "preCheck is null");
            return false;
        }
        if (FamilyMemberUtils.findFamilyById(familyId, service.getFamilyMemberService().getCachedFamilies()) == null) {
            LogUtil.logInfo(TAG, "preCheck: familyBean is null");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return false;
        }
        // 检查是否有关联，需要通过本地缓存检查
        FamilyMemberDeviceComponent response = service.getLocalFamilyDeviceComponent();
        if (response == null) {
            LogUtil.logInfo(TAG, "preCheck: response is null");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return false;
        }
        LogUtil.logInfo(TAG, "checkiid and bid preCheck before:" + SecurityUtil.maskContact(bindUserId));
        // Bind ids are gathered from the parent devices of every family in the component, not only
        // familyId, so a sender bound in any cached family passes.
        HashSet<String> bids = new HashSet<>();
        response.getDeviceMapMap().values().forEach(device -> {
            device.getParentList().forEach(pDevice -> {
                LogUtil.logInfo(TAG, "checkiid and bid preCheck after:" + SecurityUtil.maskContact(pDevice.getBindUserId()));
                bids.add(pDevice.getBindUserId());
            });
        });
        // Example: the sender unbinds their device; once the local component drops that parent,
        // the id is absent here and the toast shows.
        if (!bids.contains(bindUserId)) {
            LogUtil.logInfo(TAG, "clickQuery: bind user no exist");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return false;
        }
        return true;
    }
}
