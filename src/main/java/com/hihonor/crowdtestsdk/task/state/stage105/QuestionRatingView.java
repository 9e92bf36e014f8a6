/*
 * Score question view: it renders a BubbleSeekBar that runs from one below the question's begin
 * score up to its end score and copies every progress value into the Question. check treats that
 * below-range value as unanswered when the question is required. initContent builds and attaches
 * the bar, and check reads the score back from the inherited question field.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionCheck;
import com.hihonor.crowdtestsdk.task.widget.seekbar.BubbleSeekBar;

public class QuestionRatingView extends QuestionBaseView {
    public QuestionRatingView(Context context) {
        super(context);
    }

    public QuestionRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void getExtraTips(int itemNum, StringBuilder tipBuilder) {
        // no tips
    }

    @Override
    public void initContent(final Question question) {
        // With a null question no seek bar is added.
        if (question == null) {
            return;
        }
        // The bar starts one step below scoreBegin so its lowest position can mean "not rated";
        // for example, scoreBegin 1 and scoreEnd 5 give min 0, max 5 and 5 sections, one per
        // integer score.
        int min = question.getScoreBegin() - 1;
        int max = question.getScoreEnd();
        int sectionCount = max - min;
        BubbleSeekBar mSeekBar = new BubbleSeekBar(mContext);
        mSeekBar.getConfigBuilder()
                .min(min)
                .max(max)
                .touchToSeek()
                .sectionCount(sectionCount)
                .sectionTextInterval(sectionCount % 2 == 0 ? 2 : 1)
                .trackColor(ContextCompat.getColor(mContext, R.color.color_audio_rating_background))
                .secondTrackColor(ContextCompat.getColor(mContext, R.color.color_audio_rating_foreground))
                .seekBySection()
                .hideBubble()
                .showSectionText()
                .sectionTextPosition(2)
                .build();
        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress,
                                          float progressFloat, boolean fromUser) {
                // Every progress change, whether from the user or not, is written straight into
                // the question, so check and result collection see the latest position.
                question.setScore(progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress,
                                              float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress,
                                             float progressFloat, boolean fromUser) {
            }
        });
        addChildView(mSeekBar);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public QuestionCheck check() {
        QuestionCheck questionCheck = new QuestionCheck();
        questionCheck.setQuestionMultiId(question.getQuestionMultiId());
        // As with input questions, only isRequire == 1 counts as required; other values pass
        // unconditionally.
        if (question.getIsRequire() == 1) {
            questionCheck.setRequired(true);
            // a score one below the range start means nothing was rated yet
            if (question.getScore() == question.getScoreBegin() - 1) {
                questionCheck.setFinished(false);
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
