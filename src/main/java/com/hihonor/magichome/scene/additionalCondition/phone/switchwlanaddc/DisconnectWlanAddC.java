/*
 * Represents the additional condition that the phone disconnects from a WLAN, with the event id
 * "DisconnectWlan". It uses the same WLAN capsule rendering as the connected variant and builds
 * its format by putting the event's additional name first.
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
public class DisconnectWlanAddC extends PhoneAdditionalConditionBO {
    public DisconnectWlanAddC() {
        setEventId("DisconnectWlan");
    }

    @Override
    public boolean hasUnEdited() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Reports the condition as unedited while the param's WLAN name equals the default-network
        // placeholder string, so a condition whose network was never picked can be detected.
        return TextUtils.equals(context.getString(R.string.scene_tv_action_default_network),
                SceneUtil.getWlanName(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalName) {
        super.updateAdditionalConditionFormat(context, additionalName);
        // The result is the event's additional name followed by the WLAN name and the suffix text
        // that the capsule view passes in.
        setAdditionalConditionFormat(SingleChoiceType.getAdditionalName(getEventId()) + additionalName);
        hasUnEdited();
    }
}
