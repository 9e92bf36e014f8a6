/*
 * A LinearLayout base for questionnaire widgets, holding the question, the chosen answer text, the
 * checked option index and the required flag that subclasses read and write. Its checks return
 * false, getString and getTitle return null, and parseString and onDestroy do nothing. A subclass
 * that skips an override therefore reports itself as not filled and adds no text.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetsFunction;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.huawei.androidcommon.utils.StringUtils;

public class BaseWidgets extends LinearLayout implements IWidgetCheckInput, IWidgetsFunction, IWidgetCheckSend {
    public static final int CHECK_INDEX_INIT = -1;

    /**
     * Starts at CHECK_INDEX_INIT, which is -1. FaultTreeAdapter sets it back to -1 when a reused
     * view is given a different fault code.
     */
    public int checkedIndex = -1;

    public Context mContext;

    public QuestionBase quesBase;

    public String checkOptionString;

    public boolean isRequired;

    public String answer;

    @Override
    public boolean checkInput() {
        return false;
    }

    @Override
    public boolean checkSendAvailable() {
        return false;
    }

    /**
     * Does nothing when no question is assigned. Subclasses call this before resetting their own
     * fields.
     */
    public void clearPreviousOptions() {
        if (quesBase != null) {
            quesBase.clear();
        }
    }

    public String getAnswer() {
        return answer;
    }

    public String getCheckOptionString() {
        return checkOptionString;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public QuestionBase getQuesBase() {
        return quesBase;
    }

    @Override
    public String getString() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Depends only on checkOptionString, which no setter here touches; subclasses assign it.
     */
    public boolean isAnswerred() {
        return !StringUtils.b(checkOptionString);
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void onDestroy() {
    }

    @Override
    public void parseString(String str) {
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setQuesBase(QuestionBase quesBase) {
        this.quesBase = quesBase;
    }

    public BaseWidgets(Context context) {
        super(context);
        mContext = context;
    }

    public BaseWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
