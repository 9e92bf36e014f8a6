/*
 * Shows a dialog in which the user either closes an issue with two star ratings and a comment, or
 * rejects it with a required comment, and then posts the choice to the server. The constructor
 * inflates the layout, shows the dialog at once and wires the listeners. The radio group sets
 * isReject and swaps which inputs are visible. The OK button validates through confirm() or
 * reject(), builds a QuesDealResultEntity and runs one CommonRunnable on a new ThreadQueueManager.
 * Both result callbacks are re-posted through MainHandler before touching views, and both clear
 * the queue; success also posts a sticky IssueRefreshEvent and dismisses the dialog.
 */
package com.hihonor.crowdtestsdk.history.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshEvent;
import com.hihonor.crowdtestsdk.history.vo.QuesDealResultEntity;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.Utils;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;
import com.hihonor.crowdtestsdk.widgets.ratingBar.ScaleRatingBar_ry_ry;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

public class IssueConfirmDialogNew {

    public IssueEntity mIssueEntity;

    public Context context;

    public ScaleRatingBar_ry_ry checkQues;

    public ScaleRatingBar_ry_ry checkOrgnizer;

    public TextView checkQuesNum;

    public TextView checkOrgnizerNum;

    public ProgressBar progressBar;

    public TextView txtNotice;

    public EditText txtComment;

    public EditText txtCommentBig;

    public Button okBtn;

    public RadioGroup handleRadioGroup;

    public ViewGroup layout_2;

    public AlertDialog dialog;

    /**
     * Starts in close mode; only the radio listener changes it, and ok() uses it to pick the
     * validator, the comment box and the handle type.
     */
    public boolean isReject = false;

    // problem quality or orgnizer rating
    public int ratingBarQuesNum;

    /**
     * Like ratingBarQuesNum, this is written only by confirm(); in reject mode both keep their
     * last values (0 if confirm() never ran) and are still sent.
     */
    public int ratingBarOrgnizerNum;

    public TextView quesQualityTv;

    public TextView quesSpeedTv;

    public LinearLayout ratingQuesLayout;

    public LinearLayout ratingOrgnizerLayout;


    /**
     * Constructing the object already shows the dialog, because init() calls show().
     */
    public IssueConfirmDialogNew(Context context, IssueEntity issueEntity) {
        this.context = context;
        mIssueEntity = issueEntity;
        init(context);
    }

    /**
     * Returns true when submission must stop, after showing a toast. Ratings are truncated to int,
     * and 0 means "not rated". A comment is required only when either rating is below 3: ratings 4
     * and 2 with an empty comment give a toast and true, while 3 and 3 return false without
     * looking at the comment.
     */
    private boolean confirm() {
        ratingBarQuesNum = (int)checkQues.getRating();
        if (ratingBarQuesNum == 0) {
            ToastUtil.infoShort(R.string.score_for_issue_resolve, true);
            return true;
        }
        ratingBarOrgnizerNum = (int)checkOrgnizer.getRating();
        if (ratingBarOrgnizerNum == 0) {
            ToastUtil.infoShort(R.string.score_for_beta_organizer, true);
            return true;
        }
        if (ratingBarQuesNum >= 3 && ratingBarOrgnizerNum >= 3) {
            return false;
        }
        if (txtComment.getText()
            .toString()
            .isEmpty()) {
            ToastUtil.infoShort(R.string.input_comment_or_suggestion, true);
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    private RadioGroup.OnCheckedChangeListener getCheckedChangeListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id rather than the checkedId argument; any id
                // other than reject or close leaves state and visibility unchanged.
                int checkedID = group.getCheckedRadioButtonId();
                // Reject the question
                if (checkedID == R.id.issue_confirm_reject) {
                    L.d("BETACLUB_SDK_ALL", "[IssueConfirmDialog.onCheckedChanged]Handle Method:Reject");
                    // Reject mode hides both rating blocks and the small comment box, and shows
                    // the notice and the large comment box, which reject() validates.
                    isReject = true;
                    ratingQuesLayout.setVisibility(View.GONE);
                    ratingOrgnizerLayout.setVisibility(View.GONE);
                    txtNotice.setVisibility(View.VISIBLE);
                    txtComment.setVisibility(View.GONE);
                    txtCommentBig.setVisibility((View.VISIBLE));
                } else if (checkedID == R.id.issue_confirm_close) {
                    L.d("BETACLUB_SDK_ALL", "[IssueConfirmDialog.onCheckedChanged]Handle Method:Close");
                    isReject = false;
                    ratingQuesLayout.setVisibility(View.VISIBLE);
                    ratingOrgnizerLayout.setVisibility(View.VISIBLE);
                    txtNotice.setVisibility(View.GONE);
                    txtComment.setVisibility((View.VISIBLE));
                    txtCommentBig.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Restores the form so the user can try again, and shows the server message, or a generic
     * failure string when the result is empty.
     */
    private void handleError(final String result, final ThreadQueueManager mThreadQueueManager) {
        progressBar.setVisibility(View.GONE);
        layout_2.setVisibility(View.VISIBLE);
        L.d("BETACLUB_SDK_ALL", "[IssueConfirmDialog.UpdateBetaQuestionRunnable]Update issue information failed!");
        if (TextUtils.isEmpty(result)) {
            ToastUtil.errorShort(R.string.issue_closed_failed, true);
        } else {
            ToastUtil.errorShort(result, true);
        }
        mThreadQueueManager.clear();
    }

    /**
     * The custom view is put straight into the dialog window after show().
     */
    private void init(final Context context) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.layout_issue_confirm_dialog_new_ry, null);
        dialog = new AlertDialog.Builder(context, R.style.DialogTheme)
            .create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText fields in this window receive the soft
        // keyboard, and the next line asks for the keyboard to be shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Utils.setMatchDialog(dialog);

        ratingQuesLayout = view.findViewById(R.id.issue_confirm_ques_rating_layout);
        ratingOrgnizerLayout = view.findViewById(R.id.issue_confirm_orgniser_rating_layout);
        quesQualityTv = view.findViewById(R.id.issue_confirm_ques_quality_tv);
        quesSpeedTv = view.findViewById(R.id.issue_confirm_ques_speed_tv);
        quesQualityTv.setText(Html.fromHtml(context.getString(R.string.score_for_issue_resolve2)));
        quesSpeedTv.setText(Html.fromHtml(context.getString(R.string.score_for_beta_organizer2)));

        checkQues = view.findViewById(R.id.issue_confirm_ques_check_layout);
        checkOrgnizer = view.findViewById(R.id.issue_confirm_orgniser_check_layout);
        checkQuesNum = view.findViewById(R.id.issue_confirm_ques_check_tv);
        checkOrgnizerNum = view.findViewById(R.id.issue_confirm_orgniser_check_tv);
        // Labels start at zero points until a rating-change callback rewrites them.
        checkQuesNum.setText("0" + context.getString(R.string.score));
        checkOrgnizerNum.setText("0" + context.getString(R.string.score));

        checkQues.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float rating) {
                // The rating is cast to int for the label, so 3.5 would show as 3 points.
                checkQuesNum.setText((int)rating + context.getString(R.string.score));
            }
        });
        checkOrgnizer.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float rating) {
                checkOrgnizerNum.setText((int)rating + context.getString(R.string.score));
            }
        });

        progressBar = view.findViewById(R.id.issue_confirm_progressbar);
        layout_2 = view.findViewById(R.id.issue_confirm_content_layout);
        txtNotice = view.findViewById(R.id.textView_notice);
        txtComment = view.findViewById(R.id.issue_confirm_comment);
        txtCommentBig = view.findViewById(R.id.issue_confirm_comment_big);
        okBtn = view.findViewById(R.id.issue_confirm_ok);
        handleRadioGroup = view.findViewById(R.id.issue_handle_radiogroup);

        // onBtnClickListener is a field initializer, so it is already set when the constructor
        // body calls init().
        okBtn.setOnClickListener(onBtnClickListener);
        handleRadioGroup.setOnCheckedChangeListener(getCheckedChangeListener());
    }

    public View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the click handling.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.issue_confirm_ok) {
                ok();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Validation comes first; a true result from reject() or confirm() aborts before any network
     * work.
     */
    private void ok() {
        if (isReject) {
            if (reject()) {
                return;
            }
        } else {
            if (confirm()) {
                return;
            }
        }
        // Hides the form behind the progress bar while the request runs; handleError or the
        // success callback makes it visible again.
        progressBar.setVisibility(View.VISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        QuesDealResultEntity quesDealResultEntity = new QuesDealResultEntity();
        // Long.parseLong throws NumberFormatException if the issue number is null or not numeric.
        quesDealResultEntity.setQuesId(Long.parseLong(mIssueEntity.getTbdtsQuesNo()));
        // Handle type 0 means reject and 1 means close.
        quesDealResultEntity.setHandleType(isReject ? 0 : 1);
        // Takes the remark from whichever comment box the current mode shows.
        EditText cmd = isReject ? txtCommentBig : txtComment;
        quesDealResultEntity.setRemark(cmd.getText()
            .toString());
        quesDealResultEntity.setRatingOrg(ratingBarQuesNum);
        quesDealResultEntity.setRatingSolve(ratingBarOrgnizerNum);
        // A fresh queue is created for each submission, and the callbacks capture it so they can
        // clear it when the request finishes.
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder().post(
            HttpTaskSystemApi.postCloseOrRejectQuesDealUrl)
            .postBody(quesDealResultEntity)
            .isHasData(false)
            .onResult(new OnResult<String>() {
                @Override
                public void handleSuceessResult(final String result) {
                    MainHandler.getInstance()
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                L.d("BETACLUB_SDK_ALL",
                                    "[IssueConfirmDialog.UpdateBetaQuestionRunnable]Update issue information success! ");
                                progressBar.setVisibility(View.GONE);
                                layout_2.setVisibility(View.VISIBLE);
                                // Sticky posting keeps the event available to subscribers that
                                // register after this call.
                                EventBus.getDefault()
                                    .postSticky(new IssueRefreshEvent());
                                dialog.dismiss();
                                ToastUtil.successShort(R.string.issue_handle_successful, true);
                                mThreadQueueManager.clear();
                            }
                        });
                }

                @Override
                public void handleFailResult(final String result) {
                    MainHandler.getInstance()
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                handleError(result, mThreadQueueManager);
                            }
                        });
                }
            })
            .build()));
        mThreadQueueManager.execute();

    }

    /**
     * A rejection always requires a comment; returns true to block submission, and uses a long
     * system Toast instead of ToastUtil.
     */
    private boolean reject() {
        if (txtCommentBig.getText()
            .toString()
            .isEmpty()) {
            Toast.makeText(context, R.string.input_comment_or_suggestion, Toast.LENGTH_LONG)
                .show();
            return true;
        } else {
            return false;
        }
    }

}
