/*
 * Models the scene action that turns dark mode on, keyed by the event id "OpenBrightnessDark"; its
 * display format is rebuilt from that id each time SwitchBrightnessDarkVH renders it.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessdark;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class OpenBrightnessDarkAction extends PhoneActionBO {

    /**
     * 开启深色模式-行为
     */
    public OpenBrightnessDarkAction() {
        this.setEventId("OpenBrightnessDark");
    }

    /**
     * 更新行为格式
     */
    @Override
    public void updateActionFormat(Context context, String format) {
        super.updateActionFormat(context, format);
        String autoMode = SingleChoiceType.getActionName(getEventId());
        // This runs after the super call, so it replaces any format set there. The name looked up
        // for the current event id is joined directly to format, with no separator.
        setActionFormat(autoMode + format);
    }
}
