/*
 * Draws the capsule for the Bluetooth connect and disconnect conditions and handles taps on it.
 * render appends the condition label, a tappable device-name capsule and a suffix string, then
 * stores the name plus suffix as the item's format. Tapping opens a Bluetooth choice panel.
 * Choosing a different device calls updateAdditionCondition, rewrites the item's JSON param with
 * the new name and address, and marks the scene layout changed.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.Objects;

/**
 * 手机场景额外条件「连接蓝牙」胶囊.
 */
public class SwitchConnectedBluetoothCapsuleView extends BaseUpdateAdditionCondition {

    /**
     * Appends the pieces in order, so the capsule reads label, device name, suffix. The stored
     * format leaves out the label, which ConnectedBluetoothAddC and DisConnectedBluetoothAddC
     * prefix themselves.
     */
    public static void render(SceneLayoutContext sceneLayoutContext, CapsuleTextViewV2 capsuleTextViewV2, PhoneAdditionalConditionBO additionalConditionBO) {
        Context context = capsuleTextViewV2.getContext();
        capsuleTextViewV2.appendText(SingleChoiceType.getAdditionalName(additionalConditionBO.getEventId()));
        // Uses the same check as hasUnEdited. With no address the name goes in a blue capsule,
        // otherwise in a black one, and both open the same chooser.
        if (SceneUtil.bluetoothAddressIsEmpty(additionalConditionBO.getParam())) {
            capsuleTextViewV2.appendBlueCapsuleText(SceneUtil.getBluetoothName(additionalConditionBO.getParam()), additionalConditionBO, it ->
                    singleChoiceClick(context, sceneLayoutContext, additionalConditionBO)
            );
        } else {
            capsuleTextViewV2.appendBlackCapsuleText(SceneUtil.getBluetoothName(additionalConditionBO.getParam()), additionalConditionBO, it ->
                    singleChoiceClick(context, sceneLayoutContext, additionalConditionBO)
            );
        }
        capsuleTextViewV2.appendText(context.getString(R.string.scene_new_condition_time_app_state_sub));
        // The name and suffix are joined with no separator before being handed to the item.
        additionalConditionBO.updateAdditionalConditionFormat(context, SceneUtil.getBluetoothName(additionalConditionBO.getParam()) + context.getString(R.string.scene_new_condition_time_app_state_sub));
    }

    private static void singleChoiceClick(Context context,
                                          SceneLayoutContext sceneLayoutContext,
                                          PhoneAdditionalConditionBO additionalConditionBO) {
        BottomSingleChoiceInfo bottomSingleChoiceInfo = new BottomSingleChoiceInfo();
        bottomSingleChoiceInfo.setParam(additionalConditionBO.getParam());
        bottomSingleChoiceInfo.setAction(false);
        // The chosen entry arrives in this callback. The param is parsed again at tap time rather
        // than reused from render.
        SingleChoiceServiceImpl.getInstance().showBluetoothChoiceFragment(context, bottomSingleChoiceInfo, (BottomSingleChoiceItemInfo choiceItemInfo) -> {
            BluetoothConnectionParamInfo paramInfo = SceneUtil.getBluetoothWlanParamInfo(additionalConditionBO.getParam());

            // Returns with nothing changed when the param cannot be parsed or the chosen name
            // equals the stored one. Only names are compared, so picking the current device leaves
            // the scene unmarked.
            if (paramInfo == null || Objects.equals(paramInfo.getBluetoothName(), choiceItemInfo.getName())) {
                return;
            }
            // Runs before the param is rewritten, so it sees the item still holding the old
            // device.
            updateAdditionCondition(sceneLayoutContext, additionalConditionBO);

            paramInfo.setBluetoothName(choiceItemInfo.getName());
            paramInfo.setAddress(choiceItemInfo.getAddress());
            // The edited paramInfo is serialized back to JSON and replaces the item's param.
            additionalConditionBO.setParam(GsonUtil.toJson5(paramInfo));
            // Flags the layout as changed only after the new param is stored.
            sceneLayoutContext.setHasChange();
        });
    }
}
