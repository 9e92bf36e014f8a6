/*
 * Shows a read-only tip line built from a string resource and the question title, with no input
 * control. isKnown starts true and nothing here changes it, so checkInput, checkSendAvailable and
 * isAnswerred all pass and the tip never blocks a send. An empty title hides the whole widget.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetsFunction;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.huawei.androidcommon.utils.StringUtils;

public class TipsWidgets extends BaseWidgets implements IWidgetsFunction, IWidgetCheckSend, IWidgetCheckInput {
    public TextView tvTipsTitile;

    public boolean isKnown = true;

    public TipsWidgets(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public TipsWidgets(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_tips_widget_ry, this);

        initView();
    }

    private void initView() {
        tvTipsTitile = (TextView) findViewById(R.id.description_tips_widget_title);
    }

    public void fillQuestion(QuestionBase quesBase) {
        this.quesBase = quesBase;
        isRequired = quesBase.isRequired();
        setTitle(quesBase.getQuesTitle());
    }

    /**
     * Sets the tip text, or hides the widget when the title is empty.
     */
    public void setTitle(String title) {
        if (StringUtils.b(title)) {
            isRequired = false;
            // Hides the whole widget rather than only the text, unlike the other widgets'
            // setTitle.
            setVisibility(View.GONE);
        } else {
            // Concatenating with a String turns the Html.fromHtml result into plain text, so the
            // title's markup is dropped and only its characters are shown.
            tvTipsTitile.setText(mContext.getString(R.string.tips_widgets_tip) + Html.fromHtml(title));
        }
    }

    public void setOnOptionCheckedListener(Handler handler) {

    }

    @Override
    public void parseString(String string) {

    }

    @Override
    public boolean checkInput() {
        return isKnown;
    }

    @Override
    public boolean checkSendAvailable() {
        return isKnown;
    }

    @Override
    public void clearPreviousOptions() {
        super.clearPreviousOptions();
        // Resets both answer and checkOptionString to an empty string, not to null.
        answer = checkOptionString = "";
    }

    @Override
    public String getCheckOptionString() {
        return this.checkOptionString;
    }

    @Override
    public boolean isAnswerred() {
        return this.isKnown;
    }

    public String getTitle() {
        // Returns the displayed text, including the tip prefix from the resource, rather than the
        // raw question title.
        return tvTipsTitile.getText().toString();
    }
}
