/*
 * Phone scene action whose event id starts as "CloseFlashlightItem". Its display format is the
 * action name for its current event id followed by text that the view holder passes in.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 关闭手电筒
 * 关闭手电筒 无业务逻辑
 * {@link CloseFlashlightItemVH}
 */
@Keep
public class CloseFlashlightItemAction extends PhoneActionBO {
    public CloseFlashlightItemAction() {
        setEventId("CloseFlashlightItem");
    }

    @Override
    public void updateActionFormat(Context context, String times) {
        super.updateActionFormat(context, times);
        // This reads getEventId() at call time, so if a choice sheet has changed the id, the
        // format uses the new id's name.
        String format = SingleChoiceType.getActionName(getEventId()) + times;
        setActionFormat(format);
    }
}
