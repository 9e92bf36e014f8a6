/*
 * Compound view pairing a radio button with an edit field, where the field's enabled state follows
 * the button after every check change. The constructors inflate the layout and register the view
 * itself as the button's listener, so each change runs onCheckedChanged. Because the button sits
 * inside this view rather than directly in a RadioGroup, the group cannot uncheck it on its own;
 * when it becomes checked, a parent RadioGroup is cleared first. clearCheck lets outside code
 * uncheck it.
 */
package com.hihonor.crowdtestsdk.notices.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hihonor.crowdtestsdk.R;
import com.huawei.androidcommon.utils.StringUtils;

/**
 * Custom component combining a radio button with an EditText.
 *
 */
public class RadioEditText extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public Context mContext;

    public RadioButton mRadioButton;

    public EditText mEditText;

    public RadioEditText(Context context) {
        super(context);
        this.mContext = context;
        createLayout();
    }

    public RadioEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        createLayout();
    }

    public RadioEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        createLayout();
    }

    private void createLayout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_widget_radio_edittext_ry, this);
        mRadioButton = (RadioButton) findViewById(R.id.id_cust_radioedit_radiobutton);
        mEditText = (EditText) findViewById(R.id.id_cust_radioedit_edittext);
        // This registration is what ties the edit field to the button; without it onCheckedChanged
        // never runs and the field's enabled state never changes.
        mRadioButton.setOnCheckedChangeListener(this);
    }

    public boolean isEmpty() {
        String tmp = mEditText.getText().toString();
        return StringUtils.b(tmp);
    }

    public boolean isChecked() {
        return mRadioButton.isChecked();
    }

    public void setButtonDrawable(int resid) {
        mRadioButton.setButtonDrawable(resid);
    }

    public void setText(int resid) {
        mEditText.setText(resid);
    }

    public void setText(String tmp) {
        mEditText.setText(tmp);
    }

    public void setHint(int resid) {
        mEditText.setHint(resid);
    }

    public void setHint(String tmp) {
        mEditText.setHint(tmp);
    }

    public void setTextColor(int color) {
        mEditText.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        mEditText.setTextSize(unit, size);
    }

    public Editable getText() {
        return mEditText.getText();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ViewParent vp = this.getParent();
            if (vp != null) {
                // RadioGroup.clearCheck unchecks the group's directly managed buttons, so choosing
                // this option releases any other option checked through the group.
                if (vp instanceof RadioGroup) {
                    ((RadioGroup) vp).clearCheck();
                }
            }
        }

        // Setting the value the button already has is a no-op in CompoundButton, so this call does
        // not fire the listener again.
        mRadioButton.setChecked(isChecked);
        // The text stays editable only while the button is checked; unchecking disables the field
        // but keeps its text.
        mEditText.setEnabled(isChecked);
    }

    public void clearCheck() {
        // If the button was checked, this fires onCheckedChanged with false, which also disables
        // the edit field.
        this.mRadioButton.setChecked(false);
    }
}
