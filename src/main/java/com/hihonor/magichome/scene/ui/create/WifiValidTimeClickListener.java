/*
 * Opens WifiValidTimeFragment for a validated capsule, with DeviceCapsuleHandler as its callback
 * for replacing the device info of the action at the capsule's position.
 */
package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.devicemanager.WifiValidTimeFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;

/** WifiSetValidTime click ClickListener. */
class WifiValidTimeClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be set before clicks, since validation and the fragment callback both use it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }

        WifiValidTimeFragment timeFragment = new WifiValidTimeFragment();
        timeFragment.setDeviceInfo(capsuleBean);
        timeFragment.setActivityCallBack(handler);
        timeFragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
    }
}
