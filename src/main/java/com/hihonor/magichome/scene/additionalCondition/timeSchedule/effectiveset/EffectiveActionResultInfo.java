/*
 * Holds one key, value and display text triple that describes a schedule's effectiveness rule, and
 * turns it into the text shown for a date repeat. For the key "weekly", the value is read as a
 * comma-separated day list, which UxUtils.buildWeekRepeatText formats using the application
 * context from LibContext. Every other key falls back to the stored display text.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 日程生效规则详情
 */
public class EffectiveActionResultInfo {

    private String key;

    private String value;

    private String display;

    public EffectiveActionResultInfo() {
    }

    public EffectiveActionResultInfo(String key, String value, String display) {
        this.key = key;
        this.value = value;
        this.display = display;
    }

    /**
     * The days are sorted as strings, not numbers, so a value of "3,1,2" becomes ["1", "2", "3"]
     * before formatting. The value must be non-null whenever the key is "weekly", because that
     * branch always splits it.
     */
    public String getDateRepeatDescription() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String repeatDays = getValue();
        String dateRepeatDescription = getDisplay();
        if (StringUtil.isSameString("weekly", getKey())) {
            String[] weekLyDays = repeatDays.split(",");
            ArrayList<String> days = new ArrayList<>(Arrays.asList(weekLyDays));
            days.sort(Comparator.naturalOrder());
            dateRepeatDescription = UxUtils.buildWeekRepeatText(context, days);
        }
        return dateRepeatDescription;
    }

    public String getDisplay() {
        return display;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EffectiveActionResultInfo{" + "key='" + key + '\'' + ", value='" + value + '\'' +
            ", display='" + display + '\'' + '}';
    }
}
