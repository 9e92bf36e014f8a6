/*
 * Wraps the list of RemindBena reminder items returned for effect reminders; it holds only that
 * list and its accessors.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 提醒属性
 */
@Keep
public class EffectRemindItemBean {
    private List<RemindBena> remindList;

    public List<RemindBena> getRemindList() {
        return remindList;
    }

    public void setRemindList(List<RemindBena> remindList) {
        this.remindList = remindList;
    }
}
