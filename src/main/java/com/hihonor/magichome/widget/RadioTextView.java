/*
 * A radio row that pairs an HwRadioButton with a title and an optional subtitle, built at
 * construction from one of two layouts and from styled attributes. Later calls change the checked
 * state, the button's focus and click flags, and the texts.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 单选框 自定义view
 */
public class RadioTextView extends LinearLayout {

    private HwRadioButton radioButton;

    private HwTextView titleText;

    private HwTextView subTitleText;

    private int defaultLines = 1;

    public RadioTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioTextView);
        // Index 0 picks radio_text_item1 when true and radio_text_item otherwise; both must
        // contain the radio_button, radio_text and radio_sub_text ids looked up next.
        boolean isAlign = typedArray.getBoolean(0, false);
        if (isAlign) {
            LayoutInflater.from(context).inflate(R.layout.radio_text_item1, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.radio_text_item, this);
        }
        radioButton = findViewById(R.id.radio_button);
        titleText = findViewById(R.id.radio_text);
        subTitleText = findViewById(R.id.radio_sub_text);
        // Indices 1, 2 and 3 hold the subtitle, the title and the line limit; all are read before
        // recycle() below, after which the array must not be used.
        String subTitleString = typedArray.getString(1);
        String titleString = typedArray.getString(2);
        int maxLines = typedArray.getInteger(3, defaultLines);
        // Only a value above 1 lifts single-line mode: 3 lets each text wrap to three lines, while
        // 0 or 1 leaves the layout's own settings.
        if (maxLines > defaultLines) {
            titleText.setSingleLine(false);
            subTitleText.setSingleLine(false);
            titleText.setMaxLines(maxLines);
            subTitleText.setMaxLines(maxLines);
        }
        typedArray.recycle();
        // A missing or empty title keeps whatever text the layout defines.
        if (titleString != null && titleString.length() != 0) {
            titleText.setText(titleString);
        }
        if (subTitleString != null && subTitleString.length() != 0) {
            subTitleText.setText(subTitleString);
        } else {
            // A subtitle missing from the attributes hides its view until setSubTitle shows it.
            subTitleText.setVisibility(GONE);
        }
    }

    /**
     * 设置选中按钮状态
     *
     * @param isChecked 是否选中
     */
    public void setRadioButtonChecked(boolean isChecked) {
        radioButton.setChecked(isChecked);
    }

    /**
     * 设置按钮ENABLE
     *
     * @param enable 是否ENABLE
     */
    public void setRadioButtonEnable(Boolean enable) {
        // Only the focus and click flags change; the Boolean is unboxed, so passing null throws
        // NullPointerException.
        radioButton.setFocusable(enable);
        radioButton.setFocusableInTouchMode(enable);
        radioButton.setClickable(enable);
    }

    /**
     * 设置底部
     *
     * @param subTitle subTitle
     */
    public void setSubTitle(String subTitle) {
        // Null or empty input is ignored rather than hiding the subtitle, so once shown it stays
        // visible.
        if (subTitleText == null || TextUtils.isEmpty(subTitle)) {
            return;
        }
        subTitleText.setText(subTitle);
        subTitleText.setVisibility(VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        // Null is ignored, while an empty string does clear the title.
        if (title == null) {
            return;
        }
        titleText.setText(title);
    }


}
