/*
 * Models the scene action that turns automatic brightness on, keyed by the event id
 * "OpenBrightnessAuto"; its display format is rebuilt from that id each time
 * SwitchBrightnessAutoVH renders it.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessauto;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class OpenBrightnessAutoAction extends PhoneActionBO {

    /**
     * 开启自动亮度模式-行为
     */
    public OpenBrightnessAutoAction() {
        this.setEventId("OpenBrightnessAuto");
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
