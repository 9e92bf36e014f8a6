/*
 * Describes numeric range inputs. mapping() builds a DialogInputInfo of type "valueRange". Its
 * param is the JSON form of a ValueRangeInputInfo holding the key, min, max and default taken from
 * the constant.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;

public enum ValueRange implements IDialogInputMapper {
    /**
     * Both constants use the range 0 to 100 with default 50. Nothing ties the default to the
     * bounds, so each constant must keep min <= default <= max itself.
     */
    Volume(0, 100, 50),
    BatteryVolume(0, 100, 50);
    ;

    private static final String DEFAULT_KEY = "value";

    private final int min;
    private final int max;
    private final String key;
    private final int defaultValue;

    ValueRange(int min, int max, int defaultValue) {
        this.min = min;
        this.max = max;
        // Every constant gets the same key "value", so the chosen number is read under that key
        // whichever constant produced the input.
        this.key = DEFAULT_KEY;
        this.defaultValue = defaultValue;
    }

    @Override
    public DialogInputInfo mapping() {
        DialogInputInfo dialogInputInfo = new DialogInputInfo();
        dialogInputInfo.setInputType("valueRange");
        ValueRangeInputInfo valueRangeInputInfo = new ValueRangeInputInfo();
        valueRangeInputInfo.setKey(this.key);
        valueRangeInputInfo.setMin(this.min);
        valueRangeInputInfo.setMax(this.max);
        valueRangeInputInfo.setDefaultValue(this.defaultValue);
        dialogInputInfo.setParam(GsonUtil.objectToJsonObject(valueRangeInputInfo));
        return dialogInputInfo;
    }
}
