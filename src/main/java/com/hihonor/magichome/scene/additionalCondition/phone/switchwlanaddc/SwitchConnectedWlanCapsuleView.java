/*
 * Builds the capsule sentence for a WLAN condition: the event name, then a tappable capsule
 * showing the WLAN name from the param, then a suffix text. It then stores the matching format on
 * the condition. Tapping the capsule opens a WLAN picker. A chosen name is written back into the
 * condition's JSON param, and the scene layout is marked as changed. The two WLAN renderers call
 * render for each condition they display.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.GsonUtil;

public class SwitchConnectedWlanCapsuleView extends BaseUpdateAdditionCondition {

    public static void render(SceneLayoutContext sceneLayoutContext, CapsuleTextViewV2 capsuleTextView,
                              PhoneAdditionalConditionBO phoneAdditionalConditionBO) {
        Context context = capsuleTextView.getContext();
        capsuleTextView.appendText(SingleChoiceType.getAdditionalName(phoneAdditionalConditionBO.getEventId()));
        // The default network placeholder is shown as an unedited (blue) capsule
        if (TextUtils.equals(context.getString(R.string.scene_tv_action_default_network),
                SceneUtil.getWlanName(phoneAdditionalConditionBO.getParam()))) {
        	capsuleTextView.appendBlueCapsuleText(SceneUtil.getWlanName(phoneAdditionalConditionBO.getParam()),
        			phoneAdditionalConditionBO, bean -> singleChoiceClick(context, sceneLayoutContext, phoneAdditionalConditionBO));
        } else {
        	// Both branches attach the same click handler, so the network can be chosen again
        	// whether or not one was picked before; only the colour differs.
        	capsuleTextView.appendBlackCapsuleText(SceneUtil.getWlanName(phoneAdditionalConditionBO.getParam()),
        			phoneAdditionalConditionBO, bean -> singleChoiceClick(context, sceneLayoutContext, phoneAdditionalConditionBO));
        }
        capsuleTextView.appendText(context.getString(R.string.scene_new_condition_time_app_state_sub));
        // The text passed here is the WLAN name plus the suffix, and the condition's override puts
        // the event name in front. With event name "X", WLAN "Home" and suffix "Y", the format is
        // "XHomeY", in the same order as the capsule.
        phoneAdditionalConditionBO.updateAdditionalConditionFormat(capsuleTextView.getContext(),
                SceneUtil.getWlanName(phoneAdditionalConditionBO.getParam()) + context.getString(
                        R.string.scene_new_condition_time_app_state_sub));
    }

    private static void singleChoiceClick(Context context, SceneLayoutContext sceneLayoutContext,
                                          PhoneAdditionalConditionBO phoneAdditionalConditionBO) {
        // Opens the WLAN picker with the current name; the callback runs with the picked network's
        // info.
        SingleChoiceServiceImpl.getInstance().showWlanChoiceFragment(context, SceneUtil.getWlanName(phoneAdditionalConditionBO.getParam()), wlanNameInfo -> {
            BluetoothConnectionParamInfo bluetoothWlanParamInfo = SceneUtil.getBluetoothWlanParamInfo(
                    phoneAdditionalConditionBO.getParam());
            // If the param does not parse into BluetoothConnectionParamInfo, the selection is
            // dropped and the condition stays unchanged.
            if (bluetoothWlanParamInfo != null) {
                // This runs before the param is rewritten, so it still sees the condition's old
                // param.
                updateAdditionCondition(sceneLayoutContext, phoneAdditionalConditionBO);
                bluetoothWlanParamInfo.setWlanName(wlanNameInfo.getName());
                // The param is stored again as JSON with the new name, and the next render shows
                // the name as a black capsule unless it is the placeholder.
                phoneAdditionalConditionBO.setParam(GsonUtil.toJson5(bluetoothWlanParamInfo));
                sceneLayoutContext.setHasChange();
            }
        });
    }
}
