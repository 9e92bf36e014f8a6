/*
 * Opens DevicePropertySelectFragment for a validated capsule. The shared DeviceCapsuleHandler is
 * the fragment's callback and receives the chosen property.
 */
package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.devicemanager.DevicePropertySelectFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;

/** 设置设备属性点击 Listener */
class PropertyClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Set before clicks, since both validation and the callback use it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }
        DevicePropertySelectFragment selectFragment = new DevicePropertySelectFragment();
        selectFragment.setActivityCallBack(handler);
        selectFragment.setCapsuleBean(capsuleBean);
        selectFragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
    }
}
