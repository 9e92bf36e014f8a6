/*
 * Opens DeviceValueRangeFragment for a validated capsule, seeded with device info enriched by
 * DeviceCapsuleHandler.applyBean. The fragment returns a property id and an index. These go to
 * updateProfileValue, which stores the property id as the profile value at the capsule's id in the
 * trigger or action at that index.
 */
package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.activity.scene.DeviceValueRangeFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

/** Value range click listener. */
class ValueRangeClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be assigned before clicks, because every step goes through this handler.
     */
    public DeviceCapsuleHandler handler;

    public final void onRangeSelected(CapsuleTextView.CapsuleBean capsuleBean, String propertyId, int integer) {
        // The integer from the fragment is used as the trigger or action list index, and no extra
        // parameter is stored.
        handler.updateProfileValue(capsuleBean, propertyId, integer, null);
    }

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }
        DeviceCaPropertyInfo deviceInfo =
                capsuleBean.getObject() instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) capsuleBean.getObject()
                        : null;
        if (deviceInfo != null) {
            // The info passed in is the same instance, changed by applyBean to carry the property
            // matching the capsule text.
            DeviceValueRangeFragment fragment =
                    DeviceValueRangeFragment.newInstance("ACTION_PERCENT",
                            DeviceCapsuleHandler.applyBean(handler, deviceInfo, capsuleBean), capsuleBean.getPosition(), true);
            fragment.setActivityCallBack(
                    (propertyId, integer) -> onRangeSelected(capsuleBean, propertyId, integer));

            fragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
        }
    }
}
