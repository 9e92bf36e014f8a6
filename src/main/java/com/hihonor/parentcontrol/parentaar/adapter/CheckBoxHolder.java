/*
 * Plain holder that keeps a reference to one HwCheckBox widget.
 */
package com.hihonor.parentcontrol.parentaar.adapter;

import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

/**
 * 持有复选框控件的视图容器
 *
 */
public final class CheckBoxHolder {
    public HwCheckBox checkBox;
}
