/*
 * Free-text question view: it builds an EditText, writes every edit back into the Question's
 * comments, and checks that text when the question is required. initContent inflates the input
 * layout, wires the TextWatcher and hands the view to addChildView. check later reads the comments
 * from the inherited question field, so it relies on that field holding the same Question that was
 * edited here.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionCheck;

public class QuestionInputView extends QuestionBaseView {
    public EditText commentsEt;

    public QuestionInputView(Context context) {
        super(context);
    }

    public QuestionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Input questions add nothing to the combined tip text.
     */
    @Override
    public void getExtraTips(int itemNum, StringBuilder tipBuilder) {
        // no tips
    }

    @Override
    public void initContent(final Question question) {
        // With a null question no input box is built and commentsEt stays null.
        if (question == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audio_input_ry, null);
        commentsEt = (EditText) view.findViewById(R.id.comments_et);
        commentsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copying on every change keeps the question's comments equal to the box, so check
                // and answer collection never need the EditText itself.
                question.setComments(editable.toString());
            }
        });
        addChildView(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public QuestionCheck check() {
        QuestionCheck questionCheck = new QuestionCheck();
        questionCheck.setQuestionMultiId(question.getQuestionMultiId());
        // Only isRequire == 1 makes the question required; any other value makes it optional and
        // always finished.
        if (question.getIsRequire() == 1) {
            questionCheck.setRequired(true);
            // TextUtils.isEmpty treats both null and "" as unanswered, while text made only of
            // spaces counts as finished.
            if (TextUtils.isEmpty(question.getComments())) {
                questionCheck.setFinished(false);
                // The tip names the question by its sOrder, formatted into the required-field
                // message.
                questionCheck.setTip(String.format(mContext.getString(R.string.x_is_required_please_complete),
                        question.getsOrder()));
            } else {
                questionCheck.setFinished(true);
            }
        } else {
            questionCheck.setRequired(false);
            questionCheck.setFinished(true);
        }
        return questionCheck;
    }
}
