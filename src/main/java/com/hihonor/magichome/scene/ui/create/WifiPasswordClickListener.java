/*
 * Opens WifiPasswordSetFragment for a validated capsule, with DeviceCapsuleHandler as its callback
 * for storing the result on the action at the capsule's position.
 */
package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.devicemanager.WifiPasswordSetFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;

/** wifiSetWifiPasswordListener. */
class WifiPasswordClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be set before clicks, since validation and the fragment callback both use it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }

        // Set_Password
        WifiPasswordSetFragment setFragment = new WifiPasswordSetFragment();
        setFragment.setDeviceInfo(capsuleBean);
        setFragment.setCallBack(handler);
        setFragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
    }
}
