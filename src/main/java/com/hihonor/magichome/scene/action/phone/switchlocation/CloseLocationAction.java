/*
 * Phone scene action whose event id starts as "CloseLocation". Its display format is the action
 * name for its current event id followed by the text the view holder supplies.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 关闭定位
 * 系统属性条件 定位服务状态变化--定位服务关闭
 * {@link CloseLocationVH}
 */
@Keep
public class CloseLocationAction extends PhoneActionBO {
    public CloseLocationAction() {
        setEventId("CloseLocation");
    }

    @Override
    public void updateActionFormat(Context context, String times) {
        super.updateActionFormat(context, times);
        // The format is built from getEventId() at call time, so an id changed through the choice
        // sheet changes the name used here.
        String format = SingleChoiceType.getActionName(getEventId()) + times;
        setActionFormat(format);
    }
}
