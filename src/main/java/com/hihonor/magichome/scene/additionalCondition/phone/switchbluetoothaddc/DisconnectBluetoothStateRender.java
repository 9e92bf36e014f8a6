/*
 * Draws the capsule for the Bluetooth-state extra condition as plain label text with no tappable
 * part. It records that same label as the item's display text.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

/**
 * 点击额外「断开蓝牙」胶囊显示.
 */
@ServiceImpl
public class DisconnectBluetoothStateRender implements AdditionConditionViewRender<DisConnectedBluetoothStateAddC> {
    @Override
    public void appendCapsuleView(SceneLayoutContext context, LAdapter linearAdapter, CapsuleTextViewV2 text, DisConnectedBluetoothStateAddC additionConditionBO) {
        // The label comes only from the item's event id, so the capsule text is fixed.
        text.appendText(SingleChoiceType.getAdditionalName(additionConditionBO.getEventId()));
        // Passing the label as the value makes the stored format equal the shown text, because
        // DisConnectedBluetoothStateAddC stores the value unchanged.
        additionConditionBO.updateAdditionalConditionFormat(text.getContext(), SingleChoiceType.getAdditionalName(additionConditionBO.getEventId()));
    }

    @Override
    public String getType() {
        // Must match DisConnectedBluetoothStateAddC's event id character for character.
        return "DisconnecteBluetoothState";
    }
}
