/*
 * Edits the WIFI_NAME action profile of a capsule through a text dialog prefilled with its current
 * value. A confirmed non-empty entry is written through DeviceCapsuleHandler.updateActionValue,
 * which always targets the action list. Clicks on capsules whose profile has any other value type
 * do nothing after validation.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.List;

/** Edits the guest Wi-Fi name. */
class PasswordClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be assigned before use, because validation and the write both go through it.
     */
    public DeviceCapsuleHandler handler;

    /**
     * An empty entry shows the hint toast and leaves the dialog open. Any other entry dismisses it
     * and updates the action profile at the capsule's id.
     */
    public final void onPasswordConfirmed(CapsuleTextView.CapsuleBean capsuleBean, DialogInterface dialog, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(DeviceCapsuleHandler.getContext(handler), R.string.set_password_hint);
            return;
        }
        dialog.dismiss();
        DeviceCapsuleHandler.updateActionValue(handler, content, capsuleBean);
    }

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }
        Object object = capsuleBean.getObject();
        int actionCapabilityTypeId = capsuleBean.getId();
        DeviceCaPropertyInfo deviceInfo =
                object instanceof DeviceCaPropertyInfo ? (DeviceCaPropertyInfo) object : null;
        if (deviceInfo == null) {
            return;
        }
        List<DeviceProfiles> deviceProfiles = deviceInfo.getActionDeviceProfiles();
        // The capsule id indexes the action profiles. A null value type at that index throws here
        // instead of skipping.
        if (deviceProfiles.get(actionCapabilityTypeId).getValueType().equals("WIFI_NAME")) {
            // wifi
            String mPassword = deviceProfiles.get(actionCapabilityTypeId).getValue();
            // The pattern argument is null here, unlike the custom-text dialog, and the limits
            // passed are 1 and 32.
            DialogUtil.showEditErrorTipsDialog(DeviceCapsuleHandler.getContext(handler), R.string.set_guest_wifi_name, R.string.confirm, R.string.cancel,
                    DeviceCapsuleHandler.getStringRes(handler, R.string.set_password_hint), mPassword,
                    (dialog, s)->onPasswordConfirmed(capsuleBean, dialog, s), false,
                    1, 32, R.string.over_longest_length,
                    null,
                    R.string.name_with_special_characters_hint);
        }
    }
}
