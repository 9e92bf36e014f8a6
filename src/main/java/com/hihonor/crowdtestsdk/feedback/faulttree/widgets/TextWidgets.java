/*
 * Renders a free-text question as a title over an EditText, and copies whatever is typed into
 * answer, checkOptionString and the question's first OptionItem. fillQuestion sets the required
 * flag and the title, then loads the first content item's hint text into the field as real text.
 * The text watcher registered in initView then tracks every change, including changes made by
 * setHint, parseString and clearPreviousOptions.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetsFunction;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.huawei.androidcommon.utils.StringUtils;

import java.util.List;

public class TextWidgets extends BaseWidgets implements IWidgetsFunction, IWidgetCheckSend, IWidgetCheckInput {
    public TextView tvEditTitle;
    public EditText etEditText;

    /**
     * Null until fillQuestion assigns it, so the watcher skips it for any text set before then.
     */
    public OptionItem optionItem;

    public TextWidgets(Context context) {
        super(context);
        init();
    }

    public TextWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_edit_widget_ry, this);

        initView();
    }

    private void initView() {
        tvEditTitle = (TextView) findViewById(R.id.description_edit_widget_title);
        etEditText = (EditText) findViewById(R.id.description_edit_widget_text);
        // The watcher is attached here, before any question is filled, so every later setText call
        // updates answer and checkOptionString.
        etEditText.addTextChangedListener(textWatcher);
    }

    public void fillQuestion(QuestionBase quesBase) {
        this.quesBase = quesBase;
        isRequired = quesBase.isRequired();
        setTitle(quesBase.getQuesTitle());

        // Unlike the single-choice widget, there is no null check on getQuesContent here. A list
        // with more than one item is only logged, and the first item is used.
        List<QuesContentItem> quesContentItemList = quesBase.getQuesContent().getContentItemList();
        if (null == quesContentItemList) {
            return;
        }
        int size = quesContentItemList.size();
        if (size != 1) {
            Log.w("BETACLUB_SDK_ALL", "[TextWidgets.fillQuestion]list size wrong!");
        }
        QuesContentItem quesContentItem = quesContentItemList.get(0);
        String hintMsg = quesContentItem.getHintText();
        // setHint runs before optionItem is assigned, so on the first fill the watcher updates
        // answer and checkOptionString but no option item.
        setHint(hintMsg);
        optionItem = quesContentItem.getOptionItems().get(0);
    }

    /**
     * return the question Title;
     */
    public String getTitle() {
        return quesBase.getQuesTitle();
    }

    @Override
    public void parseString(String string) {
        // Null or empty input keeps the current text instead of clearing it.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        etEditText.setText(string);
    }

    public void setOnOptionCheckedListener(Handler handler) {

    }

    @Override
    public boolean checkInput() {
        // Checks only that the field is non-empty; isRequired is ignored here.
        String str = etEditText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return true;
    }

    public boolean checkSendAvailable() {
        // Sending is allowed if the question is optional, the hint is non-empty, or text was
        // entered. Because setHint writes the hint as text, a non-empty hint can also satisfy the
        // last condition.
        return !isRequired || !TextUtils.isEmpty(etEditText.getHint()) || !TextUtils.isEmpty(etEditText.getText().toString());
    }

    @Override
    public void clearPreviousOptions() {
        super.clearPreviousOptions();
        // Setting empty text fires the watcher, which sets answer and checkOptionString to "" and
        // marks the option as selected with an empty name.
        etEditText.setText("");
    }

    @Override
    public String getString() {
        // Always returns a line, even when the field is empty, e.g. "\nModel:\n".
        return "\n" + tvEditTitle.getText() + ":" + etEditText.getText().toString() + "\n";
    }

    @Override
    public String getCheckOptionString() {
        return this.checkOptionString;
    }

    @Override
    public boolean isAnswerred() {
        return !TextUtils.isEmpty(etEditText.getText().toString());
    }

    public void setDigitalOnly() {
        // Accepts digits without a sign but with a decimal point.
        etEditText.setKeyListener(new DigitsKeyListener(false, true));
    }

    public void setSingleLine() {
        etEditText.setSingleLine();
    }

    public void setHint(String hintMsg) {
        // The hint is written into the field as editable text, not set as an EditText hint, so it
        // counts as an answer and fires the watcher.
        etEditText.setText(hintMsg);
        this.checkOptionString = hintMsg;
        this.answer = hintMsg;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            checkOptionString = str;
            answer = str;
            // The option is marked selected on every change, including a change to empty text.
            if (null != optionItem) {
                optionItem.setIsSelected(true);
                optionItem.setNameCh(checkOptionString);
            }
        }
    };

    /**
     * Sets the title, marking required questions with a red asterisk.
     */
    public void setTitle(String title) {
        if (StringUtils.b(title)) {
            isRequired = false;
            tvEditTitle.setVisibility(View.GONE);
        } else {
            String temp = isRequired ? title + "<font color=red>*</font>" : title;
            tvEditTitle.setText(Html.fromHtml(temp));
        }
    }


}
