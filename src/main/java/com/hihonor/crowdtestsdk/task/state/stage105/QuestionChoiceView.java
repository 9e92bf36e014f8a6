/*
 * Shows a single- or multiple-choice question. `initContent` adds one option row per non-null
 * option, but posts ChoiceOptionUnfitEvent and stops at the first option whose select type is
 * unsupported. A click on any row makes every row in the container re-evaluate itself against the
 * clicked option. Type 1 behaves like radio buttons, and type 2 toggles the clicked option within
 * the maximum count. Selection state lives in the shared QuestionOption objects, and `check` reads
 * it to report whether a required question is complete, with a tip naming the question order.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.event.ChoiceOptionUnfitEvent;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionCheck;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionOption;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionChoiceView extends QuestionBaseView {

    public QuestionChoiceView(Context context) {
        super(context);
    }

    public QuestionChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initContent(Question question) {
        if (question == null) {
            return;
        }

        List<QuestionOption> selects = question.getSelects();
        if (selects == null || selects.isEmpty()) {
            return;
        }
        for (QuestionOption option : selects) {
            if (option == null) {
                continue;
            }
            // Rows already added stay in place; later options are skipped once the event is
            // posted.
            if (!QuestionTaskConstant.isSupportQuestionSelectType(option.getSelectType())) {
                EventBus.getDefault().post(new ChoiceOptionUnfitEvent());
                return;
            }
            addOptionView(question, selects, option);
        }
    }

    private void addOptionView(Question question, List<QuestionOption> selects, QuestionOption option) {
        QuestionChoiceOptionView optionView = new QuestionChoiceOptionView(mContext);
        // The icon depends on the question type; other types get no icon and no selection
        // behaviour in `foreachView`.
        if ("task_question_type_1".equalsIgnoreCase(question.getQuestionType())) {
            // 单选
            optionView.setIcon(R.drawable.selector_audio_question_single);
        } else if ("task_question_type_2".equalsIgnoreCase(question.getQuestionType())) {
            // 多选
            optionView.setIcon(R.drawable.selector_audio_question_multi);
        }
        optionView.setData(option);
        optionView.setClickListener(new QuestionChoiceOptionView.OnChoiceOptionClickListener() {
            @Override
            public void onClick(QuestionOption data) {
                if (data == null) {
                    return;
                }
                // Every row is revisited on each click, which lets a single-choice click both
                // check the target and uncheck the rest.
                int count = getContentLayout().getChildCount();
                for (int i = 0; i < count; i++) {
                    foreachView(data, i, question, selects);
                }
            }
        });
        addChildView(optionView);
    }

    private void foreachView(QuestionOption data, int index, Question question, List<QuestionOption> optionList) {
        View view = getContentLayout().getChildAt(index);
        // Children that are not option rows, or rows without data, are left unchanged.
        if (view instanceof QuestionChoiceOptionView) {
            QuestionChoiceOptionView optionView = (QuestionChoiceOptionView) view;
            QuestionOption opHolder = optionView.getData();
            if (opHolder == null) {
                return;
            }
            if ("task_question_type_1".equalsIgnoreCase(question.getQuestionType())) {
                // 单选
                changeRadioStatus(data, optionView, opHolder);
            } else if ("task_question_type_2".equalsIgnoreCase(question.getQuestionType())) {
                // 多选
                changeCheckStatus(data, optionView, opHolder, optionList, question);
            }
        }
    }

    /**
     * Options are matched by `selectMultiId`, ignoring case. The matching row is checked and shows
     * its "other" field only for select type 2; every other row is unchecked and hides its field.
     * For example, with A checked, clicking C unchecks A and checks C. Clicking the checked option
     * keeps it checked, and a null clicked ID unchecks all rows.
     */
    private void changeRadioStatus(QuestionOption data,
                                   QuestionChoiceOptionView optionView, QuestionOption opHolder) {
        if ((data.getSelectMultiId() != null) // 避免data的多选项ID为null，导致空指针报错
                && data.getSelectMultiId().equalsIgnoreCase(opHolder.getSelectMultiId())) {
            optionView.setOptionChecked(true);
            if ("task_question_select_type_1".equalsIgnoreCase(data.getSelectType())) {
                // 普通选项
                optionView.setOtherVisibility(false);
            } else if ("task_question_select_type_2".equalsIgnoreCase(data.getSelectType())) {
                // 其他选项
                optionView.setOtherVisibility(true);
            } else {
                // 暂时默认是普通选项
                optionView.setOtherVisibility(false);
            }
        } else {
            optionView.setOptionChecked(false);
            optionView.setOtherVisibility(false);
        }
    }

    /**
     * Only the row matching the clicked option changes; all other rows keep their state.
     */
    private void changeCheckStatus(QuestionOption data, QuestionChoiceOptionView optionView,
                                   QuestionOption opHolder, List<QuestionOption> optionList, Question question) {
        if ((data.getSelectMultiId() != null) // 避免data的多选项ID为null，导致空指针报错
                && data.getSelectMultiId().equalsIgnoreCase(opHolder.getSelectMultiId())) {
            // Unchecking only hides the "other" field; its text stays in the option's `other`
            // value.
            if (data.isChoice()) {
                // 已终选，再次点击为取消选择
                optionView.setOptionChecked(false);
                if ("task_question_select_type_2".equalsIgnoreCase(data.getSelectType())) {
                    optionView.setOtherVisibility(false);
                }
            } else {
                // 未选择，计算已选择的数量，如果少于最多可选项，选择它
                int choiceNum = getChoiceNum(optionList);
                if (question.getMostSelectNum() <= 0 || choiceNum < question.getMostSelectNum()) {
                    optionView.setOptionChecked(true);
                    if ("task_question_select_type_2".equalsIgnoreCase(data.getSelectType())) {
                        optionView.setOtherVisibility(true);
                    }
                } else {
                    // 提示超过最大选择数量
                    ToastUtils.b(mContext, String.format(mContext.getString(R.string.only_x_options_can_be_selected_at_most),
                            question.getMostSelectNum()));
                }
            }
        }
    }

    private int getChoiceNum(List<QuestionOption> optionList) {
        int res = 0;
        for (QuestionOption option : optionList) {
            if (option.isChoice()) {
                res++;
            }
        }
        return res;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void getExtraTips(int mostSelectNum, StringBuilder builder) {
        // Reads `this.question`, which `setQuestion` assigns before building the title. A limit of
        // 0 gives the generic multi-choice tip; otherwise the tip is formatted with the limit.
        if ("task_question_type_1".equalsIgnoreCase(question.getQuestionType())) {
            // 单选
            builder.append(getResources().getString(R.string.single_choice_tips));
        } else if ("task_question_type_2".equalsIgnoreCase(question.getQuestionType())) {
            // 多选
            if (mostSelectNum == 0) {
                builder.append(getResources().getString(R.string.multi_choice_tips));
            } else {
                builder.append(String.format(getResources().getString(R.string.multi_choice_tips_2), mostSelectNum));
            }
        }
    }

    @Override
    public QuestionCheck check() {
        QuestionCheck questionCheck = new QuestionCheck();
        questionCheck.setQuestionMultiId(question.getQuestionMultiId());
        // A question that is not required is always reported finished; a required one depends on
        // `isFinished`, which may also set a tip.
        if (question.getIsRequire() == 1) {
            // 当前题目是必填的
            questionCheck.setRequired(true);
            if (!isFinished(questionCheck)) {
                // 未完成必填项
                questionCheck.setFinished(false);
            } else {
                questionCheck.setFinished(true);
            }
        } else {
            questionCheck.setRequired(false);
            // 非必填项，终选状态为true
            questionCheck.setFinished(true);
        }
        return questionCheck;
    }

    @SuppressLint("StringFormatMatches")
    private boolean isFinished(QuestionCheck check) {
        List<QuestionOption> selects = question.getSelects();
        // A null option list counts as finished and sets no tip.
        if (selects == null) {
            return true;
        }
        boolean isChoiceAny = false;
        // Returns false at the first chosen select-type-2 option whose "other" text is empty, with
        // a tip formatted with the question order (for example 3). If no option is chosen, a
        // required tip is set and false is returned.
        for (QuestionOption questionOption : selects) {
            if (questionOption.isChoice()) {
                isChoiceAny = true;
                if ("task_question_select_type_2".equalsIgnoreCase(questionOption.getSelectType())
                        && TextUtils.isEmpty(questionOption.getOther())) {
                    check.setTip(String.format(mContext.getString(R.string.the_required_input_of_x),
                            question.getsOrder()));
                    return false;
                }
            }
        }
        if (!isChoiceAny) {
            check.setTip(String.format(mContext.getString(R.string.x_is_required_please_complete),
                    question.getsOrder()));
        }
        return isChoiceAny;
    }
}
