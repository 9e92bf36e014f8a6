/*
 * A compound layout holding the free-text problem description under an HTML title. checkInput and
 * checkSendAvailable validate the text, and getDetailString exports it, with a dashed placeholder
 * when the text is blank. setDetailString and parseString load earlier text back into the field,
 * and setDetailString turns that placeholder back into an empty field. mHasFocus is a flag set and
 * read through setFocus and isHasFocus.
 */
package com.hihonor.crowdtestsdk.feedback.description.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.crowdtestsdk.R;
import com.huawei.androidcommon.utils.StringUtils;

public class DescriptionDetailEditComponent_ry extends LinearLayout implements IComponent {

    public EditText etDetails;

    public TextView tvDetailTitle;

    public Context mContext;

    public boolean mHasFocus = false;

    public DescriptionDetailEditComponent_ry(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DescriptionDetailEditComponent_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DescriptionDetailEditComponent_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with this as the parent, so initView can find its children.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_detail_edit_component_ry, this);
        initView();
    }

    private void initView() {
        etDetails = findViewById(R.id.description_detail_edit_component_edit);
        tvDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        tvDetailTitle.setText(Html.fromHtml(getContext().getString(R.string.description_edit_component_title)));
    }

    @Override
    public boolean checkInput() {
        // Applies StringUtils.b to the untrimmed text, while checkSendAvailable trims first.
        // Whitespace-only text is therefore always rejected by checkSendAvailable.
        if (StringUtils.b(etDetails.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSendAvailable() {
        if (TextUtils.isEmpty(etDetails.getText().toString().trim())) {
            ToastUtil.warnShort(mContext.getString(R.string.description_null_description));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
    }

    public String getDetailString() {
        StringBuilder content = new StringBuilder();
        String editEmpty = getDetailContentString();
        // getDetailContentString returns either the text or the placeholder, and this guard maps
        // any value for which StringUtils.b holds to "".
        editEmpty = StringUtils.b(editEmpty) ? "" : editEmpty;
        content.append(editEmpty);
        return content.toString();
    }

    public String getDetailContentString() {
        // Blank or whitespace-only text becomes the dashed placeholder, which setDetailString
        // recognises when reading it back.
        if (TextUtils.isEmpty(etDetails.getText().toString().trim())) {
            return "---------------";
        } else {
            return etDetails.getText().toString();
        }
    }

    public void setDetailString(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Only the last line is kept. For example, "Title\nfoo\nbar" fills the field with "bar",
        // and a last line equal to the placeholder leaves the field empty.
        String strings[] =  s.split("\n");
        if (strings != null && strings.length > 0) {
            String value = strings[strings.length - 1];
            etDetails.setText(value.equals("---------------") ? "" : value);
        }
    }

    public void setFocus(boolean value) {
        // The log message is the same whatever value is passed.
        mHasFocus = value;
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionDetailEditComponent.setFocusable]setFocus mHasFocus = true;");
    }

    public boolean isHasFocus() {
        return mHasFocus;
    }

    public void parseString(String value) {
        if (StringUtils.b(value)) {
            return;
        }
        final String key = mContext.getString(R.string.description_edit_component_title);
        // Finds the title text, then takes everything after the first ":\n" that follows it. For
        // example, "x Title:\nabc" sets "abc". At least one character must follow ":\n", or the
        // field is left unchanged.
        if (value.contains(mContext.getString(R.string.description_edit_component_title))) {
            int start = value.indexOf(key);
            if (start > -1) {
                String sub = value.substring(start);
                if (StringUtils.b(sub)) {
                    return;
                }
                int index = sub.indexOf(":\n");
                if (index > -1 && index + 2 < sub.length()) {
                    etDetails.setText(sub.substring(index + 2));
                }
            }
        }
    }
}
