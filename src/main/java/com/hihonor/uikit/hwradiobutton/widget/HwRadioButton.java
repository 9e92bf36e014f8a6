/*
 * A RadioButton that takes over text sizing from the platform through HnAdjustTextUtil. The
 * constructor wraps the context in a theme and reads the size, line-height and font attributes;
 * every onMeasure then asks the helper to fit the text before measuring. When both a normal and a
 * checked font family are set, setChecked swaps the typeface to match the check state. A static
 * factory builds instances through HwWidgetInstantiator.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwcommon.utils.HnAdjustTextUtil;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * A radio button is a two-state toggle button that can be either checked or unchecked.
 */
public class HwRadioButton extends RadioButton {
    private static final int instantiateKindId = 15;
    private static final int instantiateMode = 1;
    private float initialTextSize;
    private float autoSizeMinTextSize;
    private float autoSizeStepGranularity;
    private int doubleLineHeight;
    private int singleLineHeight;
    private boolean autoSizeUniform;
    private String fontFamily;
    private String checkedFontFamily;
    private HnAdjustTextUtil autoTextUtil;

    public HwRadioButton(@NonNull Context context) {
        this(context, null);
    }

    public HwRadioButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRadioButtonStyle);
    }

    public HwRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // initAttributes reads from super.getContext(), the themed context, not the raw one passed
        // in.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);
        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr, R.style.Theme_Magic_HwRadioButton);
    }

    /**
     * Returns null whenever the instantiator yields anything other than an HwRadioButton.
     */
    @Nullable
    public static HwRadioButton instantiate(@NonNull Context context) {
        String soName = HwWidgetInstantiator.b(context, instantiateKindId, instantiateMode);
        soName = HwWidgetInstantiator.d(context, HwRadioButton.class, soName);
        Object button = HwWidgetInstantiator.e(context, soName, HwRadioButton.class);
        if (button instanceof HwRadioButton) {
            return (HwRadioButton) button;
        }
        return null;
    }

    public String getHonorWidgetName() {
        return HwRadioButton.class.getName();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwRadioButton, defStyleAttr,
            R.style.Widget_Magic_HwRadioButton);
        autoSizeMinTextSize = a.getDimension(R.styleable.HwRadioButton_hnAutoSizeMinTextSize, 0);
        autoSizeStepGranularity = a.getDimension(R.styleable.HwRadioButton_hnAutoSizeStepGranularity, 0);
        doubleLineHeight = (int) a.getDimension(R.styleable.HwRadioButton_hnDoubleLineHeight, 0);
        singleLineHeight = (int) a.getDimension(R.styleable.HwRadioButton_hnSingleLineHeight, 0);
        fontFamily = a.getString(R.styleable.HwRadioButton_android_fontFamily);
        checkedFontFamily = a.getString(R.styleable.HwRadioButton_hnCheckedFontFamily);
        // Uniform sizing is on when the attribute equals 1, which is also the default when it is
        // absent.
        autoSizeUniform = a.getInt(R.styleable.HwRadioButton_hnAutoSizeTextType, 1) == 1;
        a.recycle();

        // When neither custom value is set, the platform's auto-size values are copied in and
        // platform auto-sizing is turned off, leaving sizing to autoTextUtil.
        if (autoSizeMinTextSize == 0 && autoSizeStepGranularity == 0) {
            autoSizeMinTextSize = getAutoSizeMinTextSize();
            autoSizeStepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
        }

        // Captured after platform auto-sizing is off, so this is the size autoTextUtil starts
        // from.
        initialTextSize = getTextSize();
        autoTextUtil = new HnAdjustTextUtil(initialTextSize, autoSizeMinTextSize,
                autoSizeStepGranularity, autoSizeUniform, this);
        autoTextUtil.setLineHeight(singleLineHeight, doubleLineHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureMode = MeasureSpec.getMode(heightMeasureSpec);
        // The helper adjusts the text before super.onMeasure, so its changes apply to this same
        // measure pass.
        autoTextUtil.autoText(maxWidth, maxHeight, measureMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        // The typeface is swapped only when both families are set; otherwise the check state
        // changes and the typeface is left as it is.
        if (checkedFontFamily != null && fontFamily != null) {
            if (checked) {
                setTypeface(Typeface.create(checkedFontFamily, Typeface.NORMAL));
            } else {
                setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
            }
            super.setChecked(checked);
        } else {
            super.setChecked(checked);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A new layout, and with it a new autoText pass in onMeasure, is requested only when both
        // auto-size values are positive.
        if (autoSizeMinTextSize > 0 && autoSizeStepGranularity > 0) {
            requestLayout();
        }
    }
}
