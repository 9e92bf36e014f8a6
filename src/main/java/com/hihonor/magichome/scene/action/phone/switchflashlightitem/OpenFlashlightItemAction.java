/*
 * Phone scene action whose event id starts as "OpenFlashlightItem". Its display format is the
 * action name for its current event id followed by text that the view holder passes in.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 打开手电筒
 * 打开手电筒 无业务逻辑
 * {@link OpenFlashlightItemVH }
 */
@Keep
public class OpenFlashlightItemAction extends PhoneActionBO {
    public OpenFlashlightItemAction() {
        setEventId("OpenFlashlightItem");
    }

    @Override
    public void updateActionFormat(Context context, String times) {
        super.updateActionFormat(context, times);
        // The id is read at call time rather than fixed, so after a choice sheet replaces it, the
        // format follows the new id's name.
        String format = SingleChoiceType.getActionName(getEventId()) + times;
        setActionFormat(format);
    }
}
