/*
 * Phone action bean with event id fixed to TtsBattery, whose action format becomes exactly the
 * string passed to updateActionFormat after the superclass runs.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

@Keep
public class TtsBatteryAction extends PhoneActionBO {

    public TtsBatteryAction() {
        setEventId("TtsBattery");
    }

    @Override
    public void updateActionFormat(Context context, String format) {
        super.updateActionFormat(context, format);
        setActionFormat(format);
    }
}
