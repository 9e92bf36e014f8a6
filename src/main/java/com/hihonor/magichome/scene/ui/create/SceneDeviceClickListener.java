/*
 * Opens AddSceneDeviceFragment for a validated capsule, passing the capsule's operation type, list
 * position and the capsule itself. DeviceCapsuleHandler receives the fragment's result as its
 * callback.
 */
package com.hihonor.magichome.scene.ui.create;

import com.hihonor.magichome.activity.scene.AddSceneDeviceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;

/** 点添加设备/点添加场景 ClickListener */
class SceneDeviceClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be set before clicks, because validation and the fragment callback both depend on it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (DeviceCapsuleHandler.isBeanRejected(handler, capsuleBean)) {
            return;
        }
        int type = capsuleBean.getOperType();
        int position = capsuleBean.getPosition();
        AddSceneDeviceFragment selectFragment = new AddSceneDeviceFragment();
        selectFragment.setSceneType(type);
        // The capsule's list position is passed as the fragment's extra type.
        selectFragment.setExtraType(position);
        selectFragment.setActivityCallBack(handler);
        selectFragment.setSelectedCapsule(capsuleBean);
        // Lets the dialog be dismissed even after the activity's state has been saved.
        selectFragment.setAllowStateLossDismiss(true);
        selectFragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
    }
}
