/*
 * Phone scene condition with event id "ConnectedWlan" whose param string holds the chosen WLAN
 * name; it counts as unedited while that name still equals the localized default-network
 * placeholder.
 */
package com.hihonor.magichome.scene.event.phone.switchconnectwlan;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

/**
 * desc：条件-连接网络
 */
@Keep
public class ConnectedWlanCondition extends PhoneConditionBO {
    {
        setEventId("ConnectedWlan");
    }


    @Override
    public boolean hasUnEdited() {
        // True while the user has not yet picked a network, decided purely by text equality with
        // the placeholder string.
        return TextUtils.equals(
            LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_tv_action_default_network),
            SceneUtil.getWlanName(getParam()));
    }

    @Override
    public void updateConditionFormat(Context context, String name) {
        super.updateConditionFormat(context, name);
        // The passed name replaces whatever the super call stored; the view holder passes its
        // label plus the WLAN name.
        setConditionFormat(name);
        hasUnEdited();
    }
}
