package com.hihonor.magichome.scene.domain.entity.input;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.utils.GsonUtil;

/**
 * Input of a value-range dialog: the key the picked value is stored under, its range and the value
 * preselected, with the dialog's title and the capability type it serves.
 */
@Keep
public final class ValueRangeInputInfo {
    private String key;

    private int min;

    private int max;

    private int defaultValue;

    private String title;

    private String type;

    public ValueRangeInputInfo() {
    }

    public ValueRangeInputInfo(int min, int max, int defaultValue, String type) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    /**
     * Reads the range from the dialog input's parameters; null when there are none or they do
     * not describe a range.
     */
    public static ValueRangeInputInfo newInstance(DialogInputInfo dialogInputInfo) {
        if (dialogInputInfo == null || dialogInputInfo.getParam() == null) {
            return null;
        }
        return GsonUtil.gsonToBean(dialogInputInfo.getParam(), ValueRangeInputInfo.class);
    }

    /**
     * True when the value lies outside min..max.
     */
    public boolean isInvalidValue(int value) {
        return value < min || value > max;
    }

    /**
     * The value as it is shown in the scene's capsule.
     */
    public String getFormatValue(int value) {
        return String.valueOf(value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
