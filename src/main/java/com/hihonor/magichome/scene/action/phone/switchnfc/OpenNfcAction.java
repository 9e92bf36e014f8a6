/*
 * A phone action that switches NFC on, identified by the event id it sets when constructed.
 */
package com.hihonor.magichome.scene.action.phone.switchnfc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 打开nfc的动作
 *
 */
@Keep
public class OpenNfcAction extends PhoneActionBO {

    public OpenNfcAction() {
        setEventId("OpenNFC");
    }

    @Override
    public void updateActionFormat(Context context, String target) {
        super.updateActionFormat(context, target);
        // Replaces the text the parent set with the action name looked up by the current event id,
        // followed directly by target with no separator in between.
        setActionFormat(SingleChoiceType.getActionName(this.getEventId()) + target);
    }
}
