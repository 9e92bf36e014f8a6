/*
 * Holds one effective-set choice as a key, a raw value and a display string, and turns it into a
 * readable date-repeat line. For the "weekly" key, the value is read as a comma-separated list of
 * day tokens, sorted, and handed to UxUtils with the application context. Any other key returns
 * the stored display text.
 */
package com.hihonor.magichome.scene.domain.entity.effectiveset;

import android.content.Context;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class EffectiveActionResultInfo {
    public String key;
    public String value;
    public String display;

    public EffectiveActionResultInfo() {
    }

    public EffectiveActionResultInfo(String key, String value, String display) {
        this.key = key;
        this.value = value;
        this.display = display;
    }

    /**
     * get date repeat description.
     *
     * @return date repeat description.
     */
    public String getDateRepeatDescription() {
        Context context = HonorApplication.getAppContext();
        String tempEffectiveValue = getValue();
        if (StringUtil.isSameString("weekly", getKey())) {
            // The split does not trim. "3,1,2" gives ["3","1","2"], which sorts to ["1","2","3"].
            // The sort is lexical, so "10" would come before "2", and a token such as " 2" keeps
            // its space and sorts ahead of digits.
            String[] tempDateArray = tempEffectiveValue.split(",");
            ArrayList<String> repeatDateList = new ArrayList<>(Arrays.asList(tempDateArray));
            repeatDateList.sort(Comparator.naturalOrder());
            return UxUtils.getWeekRepeatDesc(context, repeatDateList);
        } else {
            return getDisplay();
        }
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
        return "EffectiveActionResultInfo{"
                + "key='" + key + '\''
                + ", value='" + value + '\''
                + ", display='" + display + '\''
                + '}';
    }
}
