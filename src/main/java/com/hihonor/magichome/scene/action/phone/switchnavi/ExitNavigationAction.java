/*
 * Scene action with event id "ExitNavigation". It has no parameters to edit, and it keeps as its
 * format text the string its view holder renders.
 */
package com.hihonor.magichome.scene.action.phone.switchnavi;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

/**
 * 功    能：开关场景-结束导航
 */
@Keep
public class ExitNavigationAction extends PhoneActionBO {
    public ExitNavigationAction() {
        setEventId("ExitNavigation");
    }

    @Override
    public void updateActionFormat(Context context, String content) {
        super.updateActionFormat(context, content);
        setActionFormat(content);
    }
}
