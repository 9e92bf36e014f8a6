/*
 * Compound view that inflates a layout with a check box and an edit field into itself and exposes
 * them through small pass-through methods. Every constructor stores the context and inflates at
 * once, so mCheckBox and mEditText are set before any other method can run. Each setter forwards
 * straight to one child, and nothing here links the check box state to the text field.
 */
package com.hihonor.crowdtestsdk.notices.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.R;
import com.huawei.androidcommon.utils.StringUtils;

/**
 * Custom component combining a check box with an EditText.
 *
 */
public class CheckEditText extends LinearLayout {
    public Context mContext;

    public CheckBox mCheckBox;

    public EditText mEditText;

    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CheckEditText(Context context) {
        super(context);
        this.mContext = context;
        createLayout();
    }

    public CheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        createLayout();
    }

    public CheckEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        createLayout();
    }

    private void createLayout() {
        // The casts rely on the inflated layout having views with these ids of these types; if
        // not, a cast throws or a field stays null and later calls fail.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_widget_check_edittext_ry, this);
        mCheckBox = (CheckBox) findViewById(R.id.id_cust_checkedit_checkbox);
        mEditText = (EditText) findViewById(R.id.id_cust_checkedit_edittext);
    }

    public boolean isEmpty() {
        String tmp = mEditText.getText().toString();
        // The empty test on the field's current text is delegated to StringUtils.b.
        return StringUtils.b(tmp);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /**
     * The listener is kept in a field and also set on the check box; a new one replaces the old,
     * and null removes it.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        mCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setButtonDrawable(int resid) {
        mCheckBox.setButtonDrawable(resid);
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

    /**
     * Returns the field's live Editable, so changes made through it edit the field directly.
     */
    public Editable getsText() {
        return mEditText.getText();
    }
}
