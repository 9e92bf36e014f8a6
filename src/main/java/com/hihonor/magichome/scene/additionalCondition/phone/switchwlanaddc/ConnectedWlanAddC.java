/*
 * Represents the additional condition that the phone is connected to a WLAN, with the event id
 * "ConnectedWlan". SwitchConnectedWlanCapsuleView reads the network name from its param and hands
 * back the text from which this class builds its format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class ConnectedWlanAddC extends PhoneAdditionalConditionBO {
    public ConnectedWlanAddC() {
        setEventId("ConnectedWlan");
    }

    @Override
    public boolean hasUnEdited() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Returns true while the WLAN name parsed from the param still equals the default-network
        // placeholder string, which is the same test that shows the capsule in blue.
        return TextUtils.equals(context.getString(R.string.scene_tv_action_default_network),
                SceneUtil.getWlanName(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalName) {
        super.updateAdditionalConditionFormat(context, additionalName);
        // Puts the event's additional name in front of the text. For example, prefix "X" and the
        // argument "HomeY" from the capsule view give the format "XHomeY".
        setAdditionalConditionFormat(SingleChoiceType.getAdditionalName(getEventId()) + additionalName);
        hasUnEdited();
    }
}
