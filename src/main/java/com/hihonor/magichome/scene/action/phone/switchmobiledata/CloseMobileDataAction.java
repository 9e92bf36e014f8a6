/*
 * Phone scene action bean that starts with the "CloseMobileData" event id and builds its action
 * format text from whatever event id it currently holds.
 */
package com.hihonor.magichome.scene.action.phone.switchmobiledata;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 关闭移动数据的手机操作bean类
 *
 */
@Keep
public class CloseMobileDataAction extends PhoneActionBO {
    public CloseMobileDataAction() {
        setEventId("CloseMobileData");
    }

    @Override
    public void updateActionFormat(Context context, String content) {
        super.updateActionFormat(context, content);
        // Set after the base call so this value is the one left; it is the action name for the
        // current id with content appended directly.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + content);
    }
}
