/*
 * Shows one child watch as a card and drives its per-device actions. bind fills in the name, the
 * online or offline text and the image, and sets two handlers: a tap on the card reports an event
 * and opens the watch detail page, and a tap on the settings entry opens a three-item popup. Each
 * popup action first checks the network. Remove opens a confirm dialog, then sends a
 * member-devices request on an IO thread; on success it updates local data, runs the row's
 * onRemove and re-queries families. Change family navigates to another page, and unbind confirms
 * and then hands off to the out-service with an analytics report.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardCommonV2Binding;
import com.hihonor.magichome.familyspace.helper.PopupWindowUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_common_v2")
public class PtChildWatchDeviceCardVH extends LVH<PtChildWatchDeviceCardVH.ItemViewData> {
    private static final String TAG = "PtChildWatchDeviceCardV";
    /**
     * Bound once in the constructor. Every bind writes to these same child views, so anything bind
     * does not reset keeps the value from the item last shown in a recycled holder.
     */
    public final VhCardCommonV2Binding binding;

    /**
     * Row data for one watch card. Only deviceId takes part in equals and hashCode, so two
     * instances with the same deviceId but a different name or status compare equal.
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String deviceId;
        @Content
        public String deviceType;
        @Content
        public String deviceName;
        @Content
        public String bindUserId;
        @Content
        public String familyId;
        @Content
        public String nodeId;
        @Content
        public String productId;
        @Content
        public boolean deviceStatus;
        @Content
        public String deviceCategory;
        /**
         * Not marked as content. runRemoveAction runs it after a successful removal, and it plays
         * no part in equality.
         */
        public Runnable onRemove;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing getClass instead of using instanceof means a subclass instance never
            // equals an ItemViewData, even when its deviceId is the same.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ItemViewData that = (ItemViewData) o;
            return Objects.equals(deviceId, that.deviceId);
        }

        @Override
        public int hashCode() {
            // Hashes deviceId alone to stay consistent with equals. Objects.hash accepts a null
            // deviceId without error.
            return Objects.hash(deviceId);
        }
    }

    public PtChildWatchDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        // DataBindingUtil.bind returns the binding generated for the view's layout, so the view
        // must come from vh_card_common_v2, as the creator supplies.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        binding.hwlistpatternTitle.setText(itemData.deviceName);
        // The text is chosen only from the boolean: true gives the localized online string and
        // false the offline one.
        String deviceState = itemData.deviceStatus ? StringUtil.getLocalizedString(getContext(), R.string.device_status_online)
            : StringUtil.getLocalizedString(getContext(), R.string.device_status_offline);
        binding.hwlistpatternSummary.setText(deviceState);
        FamilyDeviceUtils.loadDeviceImage(getContext(),itemData.deviceId,binding.hwlistpatternIcon);
        // Listeners are set again on every bind, so on a recycled holder the lambdas read the
        // current itemData rather than the previous row's.
        binding.hwlistpatternSettingContainer.setOnClickListener(new SafeOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            showSettingPopup(binding.hwlistpatternSettingContainer, itemData.familyId, itemData.bindUserId,
                    itemData.nodeId, itemData.deviceType, itemData.deviceName, itemData.deviceCategory);
            NBSActionInstrumentation.onClickEventExit();
        }));
        // Set on every bind, so the settings entry is shown whatever visibility the view had
        // before.
        binding.hwlistpatternSettingContainer.setVisibility(View.VISIBLE);
        binding.getRoot().setOnClickListener(new SafeOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Reports the click with only the device category, then opens the watch detail page
            // with familyId, nodeId, productId and deviceId.
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            hashMap.put("deviceCategory", itemData.deviceCategory);
            HAUtil.reportEventWithMapAndView("010003175", "clickFamilyDeviceList", hashMap);
            IFamilySpaceOutService.get().jumpToKidWatchDetail(itemData.familyId, itemData.nodeId, itemData.productId, itemData.deviceId);
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    /**
     * The order of menuStrings fixes the indexes that onPopupItemSelected switches on: 0 is
     * remove, 1 is change family and 2 is unbind. Reordering one without the other sends taps to
     * the wrong action.
     */
    public final void showSettingPopup(View anchorView, String familyId, String bindUserId,
                                  String nodeId, String deviceType, String deviceName, String deviceCategory) {
        String[] menuStrings = new String[]{
                anchorView.getResources().getString(R.string.sp_remove_from_device),
                anchorView.getResources().getString(R.string.sp_change_family),
                anchorView.getResources().getString(R.string.device_option_unbind),
        };
        HiPopupWindow popupWindow = new HiPopupWindow(menuStrings, anchorView.getContext());
        // The argument order switches to deviceName before deviceType here, to match
        // onPopupItemSelected's signature.
        popupWindow.setItemClickListener((v, idx) ->
                onPopupItemSelected(familyId, bindUserId, nodeId, deviceName, deviceType, deviceCategory, v, idx));
        PopupWindowUtils.alignPopupStart(getContext(), popupWindow, anchorView);
    }

    public final void onPopupItemSelected(String familyId, String bindUserId, String nodeId,
                                     String deviceName, String deviceType, String deviceCategory,
                                     View anchorView, int idx) {
        // The network check comes before any branch. When offline, only a toast appears, and no
        // dialog, navigation or request starts, whatever index was tapped.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        switch (idx) {
            case 0:
                // Removal runs only after the user confirms, but the click is reported as soon as
                // the dialog opens, even if the user then cancels.
                PtChildWatchDeviceCardVH.showRemoveDialog(getContext(), () -> removeMemberDevice(familyId, bindUserId));
                HAUtil.reportViewClickWithName("010003184", "removeMemberDevice", "popup_card_view_text_view");
                break;
            case 1:
                // Opens the change-family page with bindUserid (lowercase id), familyId and a
                // fixed device_id string. These extra keys must match the ones the target page
                // reads.
                ARouter.getInstance()
                    .build("/family_lib/change_family_device")
                    .withString("bindUserid", bindUserId)
                    .withString("familyId", familyId)
                    .withString("device_id", "child_watch_id")
                    .navigation(getContext());
                HAUtil.reportViewClickWithName("010003184", "changeMember", "popup_card_view_text_view");
                break;
            case 2:
                // Unbind is also behind a confirm dialog, but its analytics are sent from
                // reportUnbind, so nothing is reported if the user cancels.
                PtChildWatchDeviceCardVH.showUnbindDialog(getContext(), () -> reportUnbind(nodeId, familyId, bindUserId, deviceName, deviceType, deviceCategory));
                break;
            // An index outside 0 to 2 is ignored.
            default:
        }
    }

    /**
     * Starts the unbind through the out-service using nodeId, then reports an event right away
     * without looking at any result of that call. familyId is sent under the familyMemberId key.
     */
    public final void reportUnbind(String nodeId, String familyId, String bindUserId, String deviceName, String deviceType, String deviceCategory) {
        IFamilySpaceOutService.get().unBindChildWatch(getContext(), nodeId);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "010003173");
        hashMap.put("familyMemberId", familyId);
        hashMap.put("bindUserId", bindUserId);
        hashMap.put("deviceName", deviceName);
        hashMap.put("deviceTypesOf", deviceType);
        hashMap.put("deviceCategory", deviceCategory);
        HAUtil.reportEvent880010100Plain(hashMap);
    }

    /**
     * Entry point for the remove dialog's confirm callback; all the work happens in
     * removeDeviceFromMember.
     */
    public final void removeMemberDevice(String familyId, String bindUserId) {
        removeDeviceFromMember(familyId, bindUserId);
    }

    public final void removeDeviceFromMember(String familyId, String bindUserId) {
        // Sends operation type 2 for the family, and the single list entry is bindUserId rather
        // than deviceId. The request runs on an IO thread and both callbacks arrive on the main
        // thread, which the success path needs because it shows toasts and runs onRemove.
        SetMemberDevicesRequestBean setMemberDevicesRequestBean = new SetMemberDevicesRequestBean();
        setMemberDevicesRequestBean.setFamilyId(familyId);
        setMemberDevicesRequestBean.setOperationType(2);
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(bindUserId);
        setMemberDevicesRequestBean.setDevIdList(deviceIdList);
        FamilyNetCore.getSharedInstance()
                .createService(FamilyService.class)
                .setMemberDevices(setMemberDevicesRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onUnbindResponse(familyId, bindUserId, responseEntity),
                            throwable -> logUnbindError(throwable));
    }

    public final void onUnbindResponse(String familyId, String bindUserId, ResponseEntity responseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "unBindWatchDevice errorCode: " + responseEntity.getErrorCode());
        // Success means only an error code equal to the string 0. Any other code, null included,
        // shows a network error toast and leaves local data and the list unchanged.
        if (! "0".equals(responseEntity.getErrorCode())) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        // On success the steps run in this order: drop the watch from the local data center, run
        // the row's onRemove through KExt.ifPresent, then re-query families. That query is
        // subscribed with no handlers, so its result and errors are not handled here.
        FamilySpaceService.inst().getFamilyLocalDataCenter().removeWatch(familyId, bindUserId);
        KExt.ifPresent(getItemData(), PtChildWatchDeviceCardVH::runRemoveAction);
        FamilySpaceService.inst()
                .getFamilyMemberService()
                .queryFamilies().subscribe();
    }

    /**
     * The request's error path only logs the throwable; the user sees no toast.
     */
    public static void logUnbindError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "unBindWatchDevice: throwable2 ", throwable);
    }

    public static void runRemoveAction(ItemViewData itemData) {
        // onRemove must be set on the item data before a removal succeeds, since it is called here
        // directly.
        itemData.onRemove.run();
    }

    /**
     * Cancel only dismisses the dialog; the positive button dismisses first and then runs
     * onConfirm. Back press and outside taps are turned off, so the dialog closes only through its
     * buttons.
     */
    public static void showRemoveDialog(Context context, Runnable onConfirm) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setTitle(StringUtil.getLocalizedString(context, R.string.sp_remove_from_device));
        builder.setMessage(StringUtil.getLocalizedString(context, R.string.sp_unbind_hint_v2));
        builder.setNegativeButton(R.string.adddevice_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.sp_remove, (dialog, which) -> {
            dialog.dismiss();
            onConfirm.run();
        });
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create3().show();
    }

    /**
     * Built the same way as showRemoveDialog but with unbind title, hint and button text.
     * onConfirm runs only from the positive button.
     */
    public static void showUnbindDialog(Context context, Runnable onConfirm) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setTitle(R.string.device_option_unbind);
        builder.setMessage(StringUtil.getLocalizedString(context, R.string.sp_unbind_hint_v1));
        builder.setNegativeButton(R.string.adddevice_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.sp_unbind, (dialog, which) -> {
            dialog.dismiss();
            onConfirm.run();
        });
        builder.setUseDefaultClickListener(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create3().show();
    }
}
