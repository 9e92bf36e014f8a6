/*
 * Base renderer shared by the Bluetooth connect and disconnect conditions. Subclasses supply only
 * getType, and each capsule is drawn by SwitchConnectedBluetoothCapsuleView.render.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.lrvadapter.LAdapter;

public abstract class SwitchConnectedBluetoothRender<T extends PhoneAdditionalConditionBO> implements AdditionConditionViewRender<T> {
    @Override
    public void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter linearAdapter, CapsuleTextViewV2 capsuleTextViewV2, PhoneAdditionalConditionBO additionalConditionBO) {
        // Delegates all drawing, including the tap handler, to the static render; the linear
        // adapter is not used.
        SwitchConnectedBluetoothCapsuleView.render(sceneLayoutContext, capsuleTextViewV2, additionalConditionBO);
    }
}
