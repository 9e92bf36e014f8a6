/*
 * Opens a text-entry dialog for a device capsule whose profile value type is DEVICE_TEXT or
 * ACTION_TEXT, prefilled with the current profile value. The confirmed text goes back through the
 * shared DeviceCapsuleHandler. An operation type of 1 routes it to the trigger list and 2 to the
 * action list, and the handler then refreshes the adapter.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.List;

/** customTextListener. */
class CustomTextClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be assigned before any click, because every path goes through this handler for context,
     * validation and writes.
     */
    public DeviceCapsuleHandler handler;

    /**
     * Called from the dialog with the entered text. Empty text keeps the dialog open and shows a
     * hint toast instead of saving.
     */
    private void onCustomTextConfirmed(CapsuleTextView.CapsuleBean capsuleBean, DialogInterface dialog, String content) {
        if (TextUtils.isEmpty(content)) {
            // 内容不可为空
            ToastUtil.showToast(DeviceCapsuleHandler.getContext(handler), R.string.custom_text_hint);
            return;
        }
        // The dialog is dismissed only after the text passes the non-empty check, so a rejected
        // entry can be corrected in place.
        dialog.dismiss();
        // Any operation type other than 1 or 2 dismisses the dialog without writing anything.
        if (1 == capsuleBean.getOperType()) {
            DeviceCapsuleHandler.updateTriggerValue(handler, content, capsuleBean);
        } else if (2 == capsuleBean.getOperType()) {
            DeviceCapsuleHandler.updateActionValue(handler, content, capsuleBean);
        }
    }

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        // Stops here when there is no network, on a rapid repeat click, on a null bean or when the
        // capsule's device is not in the handler's device list.
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }

        Object object = capsuleBean.getObject();
        int actionCapabilityTypeId = capsuleBean.getId();
        DeviceCaPropertyInfo deviceInfo =
                object instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) object
                        : null;
        if (deviceInfo == null) {
            LogUtil.logWarn("DeviceViewHolder", "mDeviceEditTextListener deviceInfo is null");
            return;
        }
        List<DeviceProfiles> deviceProfiles = null;

        // Type 1 reads the condition profiles and type 2 the action profiles. Any other type
        // leaves the list null, so no dialog opens.
        if (1 == capsuleBean.getOperType()) {
            deviceProfiles = deviceInfo.getConditionDeviceProfiles();
        } else if (2 == capsuleBean.getOperType()) {
            deviceProfiles = deviceInfo.getActionDeviceProfiles();
        }

        if (ListUtil.isNotEmpty(deviceProfiles)) {
            // The capsule id is used directly as an index into the profile list, so it must lie
            // within that list's bounds.
            String valueType = deviceProfiles.get(actionCapabilityTypeId).getValueType();
            if (!"DEVICE_TEXT".equals(valueType)
                    && !"ACTION_TEXT".equals(valueType)) {
                return;
            }
            // The current profile value becomes the dialog's prefilled text.
            String content = deviceProfiles.get(actionCapabilityTypeId).getValue();

            String extraInfo = deviceInfo.getDataType();
            // The lambda captures this bean, so the confirmed text updates the same profile index
            // and list position that were clicked.
            DialogUtil.showNumericEditDialog(DeviceCapsuleHandler.getContext(handler), R.string.custom_text,
                    R.string.confirm, R.string.cancel, DeviceCapsuleHandler.getStringRes(handler, R.string.custom_text_hint), content,
                    (d, s)-> onCustomTextConfirmed(capsuleBean, d, s), false,
                    1, 100, R.string.over_longest_length,
                    "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                    R.string.scene_add_msg_character, extraInfo);
        }
    }
}
