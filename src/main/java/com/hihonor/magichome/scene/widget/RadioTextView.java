/*
 * A row made of a radio button, a title and an optional subtitle, configured from XML attributes.
 * The isRadioWidget attribute chooses which of two item layouts is inflated, and both paths then
 * look up the same four view ids. The attributes can set the minimum row height, the maximum line
 * count and the texts. After construction, setters change the texts and the button's checked and
 * clickable state, and autoSizeTitle shrinks the title font until it fits.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * RadioTextView
 */
public class RadioTextView extends LinearLayout {

    private static final String TAG = "RadioTextView";

    public RelativeLayout radioLayout;

    public HwRadioButton radioButton;

    public HwTextView titleText;

    public HwTextView subTitleText;

    /**
     * Compared with the pixel value that getDimension returns. An attribute value of 48 or less
     * leaves the layout's own minimum height unchanged.
     */
    public float minRadioHeight = 48;

    /**
     * Baseline line count. A titleMaxLine attribute above this switches both the title and the
     * subtitle to multi-line.
     */
    public int titleMaxLine = 1;

    /**
     * RadioTextView
     */
    public RadioTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioTextView);
        boolean isRadioWidget = array.getBoolean(R.styleable.RadioTextView_isRadioWidget, false);
        if (isRadioWidget) {
            LayoutInflater.from(context).inflate(R.layout.radio_text_item1, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.radio_text_item, this);
        }

        radioLayout = findViewById(R.id.radio_layout);
        radioButton = findViewById(R.id.radio_button);
        titleText = findViewById(R.id.radio_text);
        subTitleText = findViewById(R.id.radio_sub_text);

        String title = array.getString(R.styleable.RadioTextView_title);
        String subTitle = array.getString(R.styleable.RadioTextView_radioTextSubTitle);

        // For example, 64px becomes radioLayout's minimum height, while 40px is ignored.
        float height = array.getDimension(R.styleable.RadioTextView_minRadioHeight, minRadioHeight);
        if (height > minRadioHeight) {
            radioLayout.setMinimumHeight((int) height);
        }

        int maxLine = array.getInteger(R.styleable.RadioTextView_titleMaxLine, titleMaxLine);
        // A value of 3 lets the title and the subtitle each wrap to three lines. A value of 1 or
        // less keeps the layout's own line settings.
        if (maxLine > titleMaxLine) {
            titleText.setSingleLine(false);
            subTitleText.setSingleLine(false);
            titleText.setMaxLines(maxLine);
            subTitleText.setMaxLines(maxLine);
        }

        // The title and subtitle strings were already copied out, so the array can be recycled
        // before they are applied.
        array.recycle();

        // A missing or empty title attribute keeps whatever text the inflated layout supplies.
        if (title != null && title.length() != 0) {
            titleText.setText(title);
        }

        if (subTitle != null && subTitle.length() != 0) {
            subTitleText.setText(subTitle);
        } else {
            // The subtitle is hidden when it has no text. setSubTitle makes it visible again.
            subTitleText.setVisibility(GONE);
        }
    }

    /**
     * getRadioButtonCheckStatus
     */
    public boolean getRadioButtonCheckStatus() {
        return radioButton.isChecked();
    }

    /**
     * setTitle
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }

        titleText.setText(title);
    }

    /**
     * setRadioButtonEnable
     */
    public void setRadioButtonEnable(Boolean isEnable) {
        // Changes only focus and clickability, not the enabled state. isEnable must not be null,
        // because it is unboxed for each call.
        radioButton.setFocusable(isEnable);
        radioButton.setFocusableInTouchMode(isEnable);
        radioButton.setClickable(isEnable);
    }

    /**
     * setRadioButtonChecked
     */
    public void setRadioButtonChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /**
     * setSubTitle
     */
    public void setSubTitle(String subTitle) {
        // A null or empty subtitle changes nothing, so this method cannot clear or hide the
        // subtitle.
        if (subTitleText == null) {
            return;
        }
        if (TextUtils.isEmpty(subTitle)) {
            return;
        }
        subTitleText.setText(subTitle);
        subTitleText.setVisibility(VISIBLE);
    }

    /**
     * setTitleAutoSize
     */
    public void autoSizeTitle() {
        // Starts the title at 16sp and, on each layout pass, lowers it by 1sp while it still needs
        // more than one line, stopping at one line or at 9sp.
        if (titleText != null) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int lineCount = titleText.getLineCount();
                        // Converts pixels back to sp by dividing by scaledDensity and truncating.
                        // For example, 16sp at a scaledDensity of 3 reads as 48px and gives 16.
                        int textSize =
                            (int) (titleText.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
                        LogUtil.logInfo(TAG,
                            "setTitleAutoSize lineCount: " + lineCount + " ,textSize: " + "" + ""
                                + textSize);
                        // Once shrinking ends, the title may use two lines, and the listener
                        // removes itself so later layouts do not shrink it again. For example, a
                        // title that wraps at every size runs 16, 15, ..., 9 and stops.
                        if (lineCount <= 1 || textSize <= 9) {
                            LogUtil.logInfo(TAG, "setTitleAutoSize complete.");
                            titleText.setMaxLines(2);
                            titleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        else {
                            // Changing the text size triggers another layout pass, which calls
                            // this listener again with the smaller size.
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 1);
                        }
                    }
                });
        }
    }
}
