/*
 * Phone scene action whose event id starts as "OpenLocation". Its display format is the action
 * name for its current event id followed by the text the view holder supplies.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 打开定位
 * 系统属性条件 定位服务状态变化--定位服务打开
 * {@link OpenLocationVH}
 */
@Keep
public class OpenLocationAction extends PhoneActionBO {
    public OpenLocationAction() {
        setEventId("OpenLocation");
    }

    @Override
    public void updateActionFormat(Context context, String times) {
        super.updateActionFormat(context, times);
        // Reading the id at call time means that a choice made in the sheet changes the action
        // name used in this format.
        String format = SingleChoiceType.getActionName(getEventId()) + times;
        setActionFormat(format);
    }
}
