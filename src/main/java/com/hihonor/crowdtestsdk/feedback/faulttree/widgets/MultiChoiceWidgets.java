/*
 * Shows a question as a titled list of checkbox rows built from the first content item of a
 * QuestionBase, drawing each row's state as a checkbox image background. A click on a row flips
 * its OptionItem's selected flag, then rescans every option to rebuild two ";"-joined strings: the
 * option names in checkOptionString, which drives display and the answered test, and their
 * zero-based indexes in answer. fillQuestion must run before parseString, because parseString
 * indexes into optionItemList and replays row clicks to restore a saved index string. Selection
 * state lives on the OptionItem objects themselves, so it survives a rebuild of the rows from the
 * same list.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Arrays;
import java.util.List;

/**
 * 多选控件（可支持文字不高亮visibility = gone）
 */
public class MultiChoiceWidgets extends BaseWidgets {
    /**
     * Joins both the name string and the index string, and splits saved strings in parseString.
     */
    public static final String MULTE_OPTION_SEPARATOR = ";";
    public TextView tvChoiceTitle;
    public LinearLayout rgChoiceOption;
    /**
     * Same OptionItem objects the click handlers toggle; row i of rgChoiceOption belongs to
     * element i.
     */
    public List<OptionItem> optionItemList;
    /**
     * Copied from the content item by addOption and read back through getMaxSelected.
     */
    public int maxSelected;

    public MultiChoiceWidgets(Context context) {
        super(context);
        init();
    }

    public MultiChoiceWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiChoiceWidgets(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Uses mContext inherited from BaseWidgets; the layout is inflated straight into this view.
     */
    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_multi_choice_widget_ry, this);
        initView();
    }

    private void initView() {
        tvChoiceTitle = (TextView) findViewById(R.id.description_choice_widget_title);
        rgChoiceOption = findViewById(R.id.description_choice_widget_option);
    }

    /**
     * 填充题目选项
     *
     * */
    public void addOption(QuesContent quesContent) {
        // Null content or a null item list returns before the rows are cleared, so earlier rows
        // stay.
        Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption]addOption start...");
        if (quesContent == null) {
            Log.w("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption]quesContent null!");
            return;
        }

        List<QuesContentItem> contentList = quesContent.getContentItemList();
        if (contentList == null) {
            return;
        }

        // A size other than one is only logged; the first content item is always the one used.
        if (contentList.size() != 1) {
            Log.w("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption]list size wrong!");
        }

        QuesContentItem contentItem = contentList.get(0);

        setMaxSelected(contentItem.getMaxSelected());
        optionItemList = contentItem.getOptionItems();
        // Rows are cleared before the null check, so a null option list leaves the widget with no
        // rows.
        rgChoiceOption.removeAllViews();

        if (optionItemList != null) {
            Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption]refill options");

            for (int i = 0; i < optionItemList.size(); i++) {
                final OptionItem optionItem = optionItemList.get(i);
                ViewGroup view = (ViewGroup) LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_item_option_multi_checkbox_ry, null);

                final TextView textView = (TextView) view.findViewById(R.id.multi_choice_checkbox_text);
                final LinearLayout checkBoxLayout = (LinearLayout) view.findViewById(R.id.multi_choice_checkbox_layout);
                final ImageView checkBoxImage = (ImageView) view.findViewById(R.id.multi_choice_checkbox);
                textView.setText(optionItem.getNameCh());

                // The initial image follows the stored flag, so restored or previously chosen
                // options appear ticked.
                if (optionItem.isSelected()) {
                    Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption] set selected!");
                    checkBoxImage
                            .setBackground(OtherUtils.getDrawable(mContext, R.drawable.checkbox_rectangle_selected));
                } else {
                    Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.addOption] set unselected!");
                    checkBoxImage
                            .setBackground(OtherUtils.getDrawable(mContext, R.drawable.checkbox_rectangle_unselected));
                }

                // The click target is the inner checkbox layout found in the row, not the inflated
                // row view.
                checkBoxLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The flag is flipped first and the image then redrawn from it, so picture
                        // and data cannot drift apart.
                        optionItem.setIsSelected(!optionItem.isSelected());
                        if (optionItem.isSelected()) {
                            Log.d("BETACLUB_SDK_ALL", "[CheckBoxImage.onclick] set selected!");
                            checkBoxImage.setBackground(
                                    OtherUtils.getDrawable(mContext, R.drawable.checkbox_rectangle_selected));
                        } else {
                            Log.d("BETACLUB_SDK_ALL", "[CheckBoxImage.onclick] set unselected!");
                            checkBoxImage.setBackground(
                                    OtherUtils.getDrawable(mContext, R.drawable.checkbox_rectangle_unselected));
                        }

                        // Both strings are rebuilt from all options on every click: with options
                        // A, B, C and A and C selected, checkOptionString becomes "A;C" and answer
                        // becomes "0;2". Deselecting everything yields two empty strings.
                        StringBuilder sbDescription = new StringBuilder();
                        StringBuilder sbAnswer = new StringBuilder();

                        int selectedCount = 0;
                        for (int j = 0; j < optionItemList.size(); j++) {
                            OptionItem optionItem = optionItemList.get(j);
                            if (optionItem.isSelected()) {
                                if (selectedCount > 0) {
                                    sbDescription.append(MULTE_OPTION_SEPARATOR);
                                    sbAnswer.append(MULTE_OPTION_SEPARATOR);
                                }
                                sbDescription.append(optionItem.getNameCh());
                                sbAnswer.append(j);
                                selectedCount++;
                            }
                        }

                        checkOptionString = sbDescription.toString();
                        answer = sbAnswer.toString();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                rgChoiceOption.addView(view);
            }
        }
    }

    @Override
    public boolean checkInput() {
        return isAnswerred();
    }

    @Override
    public boolean checkSendAvailable() {
        return isAnswerred();
    }

    /**
     * After the base clearing, both answer strings are emptied so isAnswerred reports false again.
     */
    @Override
    public void clearPreviousOptions() {
        super.clearPreviousOptions();
        answer = "";
        checkOptionString = "";
    }

    /**
     * isRequired is set before setTitle runs, because setTitle decides the red asterisk from it.
     */
    public void fillQuestion(QuestionBase ques) {
        quesBase = ques;
        isRequired = quesBase.isRequired();
        setTitle(ques.getQuesTitle());
        addOption(ques.getQuesContent());
    }

    @Override
    public String getCheckOptionString() {
        return checkOptionString;
    }

    public int getMaxSelected() {
        return maxSelected;
    }

    @Override
    public String getString() {
        // Always returns a string; with nothing selected the part after the colon is empty or
        // "null".
        return "\n" + tvChoiceTitle.getText() + ":" + checkOptionString + "\n";
    }

    @Override
    public String getTitle() {
        return tvChoiceTitle.getText().toString();
    }

    @Override
    public boolean isAnswerred() {
        // An empty or null name string counts as unanswered, which includes the case where every
        // option was ticked and then cleared.
        return !TextUtils.isEmpty(checkOptionString);
    }

    @Override
    public void parseString(String description) {
        Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.parseString]description : " + description);
        // Expects the index form stored in answer, such as "0;2"; empty input leaves the selection
        // as it is.
        if (TextUtils.isEmpty(description)) {
            return;
        }

        List<String> optionList = Arrays.asList(description.split(MULTE_OPTION_SEPARATOR));
        // Each option's flag is cleared, then rows whose index appears in the list get callOnClick
        // on the row's child view at that position.
        for (int i = 0; i < rgChoiceOption.getChildCount(); i++) {
            optionItemList.get(i).setIsSelected(false);
            if (optionList.contains(String.valueOf(i))) {
                View view = rgChoiceOption.getChildAt(i);
                view.callOnClick();
                Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.parseString]handle : " + i);
            }
        }
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setOnOptionCheckedListener(final Handler mHandler) {
        Log.d("BETACLUB_SDK_ALL", "[MultiChoiceWidgets.setOptionCheckedListener]start...");
    }

    /**
     * 填充题目标题
     *
     * */
    public void setTitle(String title) {
        // When StringUtils.b(title) holds, the question is treated as optional and the title
        // hidden; otherwise the asterisk is added only for required questions.
        if (StringUtils.b(title)) {
            isRequired = false;
            tvChoiceTitle.setVisibility(View.GONE);
        } else {
            String labelString = title;
            if (isRequired) {
                labelString += "<font color=red>*</font>";
            }

            tvChoiceTitle.setText(Html.fromHtml(labelString));
        }

    }

}
