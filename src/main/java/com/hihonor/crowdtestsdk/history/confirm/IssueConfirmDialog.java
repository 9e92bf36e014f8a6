/*
 * Shows a modal dialog in which the user either accepts a handled issue with two star ratings and
 * a comment, or rejects it with a required comment, and then submits that verdict. Construction
 * inflates the layout, shows the dialog and starts a background fetch of the issue detail by its
 * number. Worker threads make the network calls and report back only through mHandler, using one
 * of four message codes. The matching callbacks switch the spinner, the content area and the retry
 * button. A successful submission refreshes the issue list, sends a list-update broadcast, starts
 * a project list load and dismisses the dialog.
 */
package com.hihonor.crowdtestsdk.history.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.BetaQuestionItem;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.hihonor.crowdtestsdk.history.task.IssueListRefreshPostRunnable;
import com.hihonor.crowdtestsdk.history.task.LoadWebProjectListTask;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;
import com.hihonor.crowdtestsdk.widgets.ratingBar.ScaleRatingBar_ry_ry;

public class IssueConfirmDialog {

    /**
     * Message codes that the two worker runnables post to mHandler; each one maps to exactly one
     * success or failure callback below.
     */
    public static final int GET_BETA_QUESTION_SUCCESS = 2;
    public static final int GET_BETA_QUESTION_FAIL = 3;
    public static final int UPDATE_BETA_QUESTION_SUCCESS = 4;
    public static final int UPDATE_BETA_QUESTION_FAIL = 5;
    public Context context;

    public String projectId;

    public String quesNo;

    public TextView quesQualityTv;

    public TextView quesSpeedTv;

    public AlertDialog dialog;

    /**
     * True while the reject radio button is checked; it decides which inputs ok() validates and
     * which status values it submits.
     */
    public boolean isReject = false;

    public ScaleRatingBar_ry_ry checkQues;

    public ScaleRatingBar_ry_ry checkOrgnizer;

    /**
     * Integer ratings read in ok() on the accept path. They are also sent on reject, where they
     * keep the value from the last accept attempt, or 0 if there was none.
     */
    public int ratingBarQuesNum;

    public int ratingBarOrgnizerNum;

    public TextView checkQuesNum;

    public TextView checkOrgnizerNum;

    public EditText txtComment;

    public EditText txtCommentBig;

    public Button okBtn;

    public Button reloadBtn;

    public ViewGroup layout_2;

    public ProgressBar progressBar;

    /**
     * Set by GetBetaQuestionRunnable and left null when the fetch fails; while it is null, ok()
     * still validates the input but submits nothing.
     */
    public BetaQuestionItem betaQuestionItem;

    public LinearLayout ratingQuesLayout;

    public LinearLayout ratingOrgnizerLayout;

    public RadioGroup handleRadioGroup;

    public LastEvaluationButton mLastEvaluationButton;

    public LastEvaluationLayout mLastEvalutionHeadLayout;

    /**
     * Shared across submissions so that a project list load is started only when none is pending
     * or running.
     */
    public LoadWebProjectListTask loadWebProjectListTask;

    /**
     * Does all setup, including showing the dialog and starting the fetch, so it must run on a
     * thread with a Looper: mHandler is created with the default Handler constructor during
     * construction and binds to this thread's looper.
     */
    public IssueConfirmDialog(Context context, String projectId, String quesNo) {
        this.context = context;
        this.projectId = projectId;
        this.quesNo = quesNo;
        init(context);
    }

    private void close() {
        dialog.dismiss();
    }

    private void init(Context context) {
        View xml = LayoutInflater.from(context).inflate(R.layout.layout_issue_confirm_dialog_ry, null);
        // The dialog is shown before its window content is set, so setContentView replaces the
        // AlertDialog's default content with the inflated layout.
        dialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(xml);
        // AlertDialog sets this flag when it finds no focusable input, which keeps the soft
        // keyboard from appearing; clearing it lets the comment fields receive typed text.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        ratingQuesLayout = xml.findViewById(R.id.issue_confirm_ques_rating_layout);
        ratingOrgnizerLayout = xml.findViewById(R.id.issue_confirm_orgniser_rating_layout);
        quesQualityTv = xml.findViewById(R.id.issue_confirm_ques_quality_tv);
        quesSpeedTv = xml.findViewById(R.id.issue_confirm_ques_speed_tv);
        // Both labels are HTML-formatted strings, so they are parsed with Html.fromHtml instead of
        // being set as plain text.
        String quesQualityString = context.getString(R.string.score_for_issue_resolve3);
        quesQualityTv.setText(Html.fromHtml(quesQualityString));
        String quesSpeedString = context.getString(R.string.score_for_beta_organizer3);
        quesSpeedTv.setText(Html.fromHtml(quesSpeedString));
        mLastEvalutionHeadLayout = xml.findViewById(R.id.issue_confirm_last_evalution_head_layout);
        mLastEvalutionHeadLayout.setLayoutBackground(0xffe7e8e8);
        mLastEvalutionHeadLayout.setLayoutMargin(DensityUtil.dp2px(context, 10));
        mLastEvaluationButton = xml.findViewById(R.id.issue_confirm_last_evalution_button);
        // Each click flips the head layout. If isFold() was true before the click, the layout is
        // hidden and its content collapsed; otherwise both are shown. The fold flag is then
        // inverted.
        mLastEvaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLastEvalutionHeadLayout.setVisibility(mLastEvaluationButton.isFold() ? View.GONE : View.VISIBLE);
                mLastEvalutionHeadLayout.setContentLayoutVisibility(!mLastEvaluationButton.isFold());
                mLastEvaluationButton.setFold(!mLastEvaluationButton.isFold());
            }
        });
        checkQues = xml.findViewById(R.id.issue_confirm_ques_check_layout);
        checkOrgnizer = xml.findViewById(R.id.issue_confirm_orgniser_check_layout);

        checkQuesNum = xml.findViewById(R.id.issue_confirm_ques_check_tv);
        checkOrgnizerNum = xml.findViewById(R.id.issue_confirm_orgniser_check_tv);
        // The labels start at 0 to match untouched bars. The listeners below rewrite them with the
        // rating cast to int, so a rating of 3.5 would show as 3 followed by the score suffix.
        checkQuesNum.setText("0" + context.getString(R.string.score));
        checkOrgnizerNum.setText("0" + context.getString(R.string.score));
        checkQues.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float ratingCount) {
                checkQuesNum.setText((int) ratingCount + context.getString(R.string.score));
            }
        });
        checkOrgnizer.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float ratingCount) {
                checkOrgnizerNum.setText((int) ratingCount + context.getString(R.string.score));
            }
        });
        // txtComment is the short comment used when accepting; txtCommentBig is shown and read
        // only in reject mode.
        txtComment = xml.findViewById(R.id.issue_confirm_comment);
        txtCommentBig = xml.findViewById(R.id.issue_confirm_comment_big);
        okBtn = xml.findViewById(R.id.issue_confirm_ok);
        reloadBtn = xml.findViewById(R.id.issue_confirm_retry_button);
        layout_2 = xml.findViewById(R.id.issue_confirm_content_layout);
        progressBar = xml.findViewById(R.id.issue_confirm_progressbar);
        handleRadioGroup = xml.findViewById(R.id.issue_handle_radiogroup);
        // Both buttons share one listener that dispatches on the view id.
        okBtn.setOnClickListener(onBtnClickListener);
        reloadBtn.setOnClickListener(onBtnClickListener);
        // Choosing reject hides both rating rows and the short comment and shows the large comment
        // box; choosing anything else restores them. When isFold() is true, the last-evaluation
        // head layout is hidden or restored along with them. The fold button itself is hidden
        // while rejecting.
        handleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.issue_confirm_reject) {
                    isReject = true;

                    ratingQuesLayout.setVisibility(View.GONE);
                    ratingOrgnizerLayout.setVisibility(View.GONE);
                    txtComment.setVisibility(View.GONE);
                    txtCommentBig.setVisibility(View.VISIBLE);
                    if (mLastEvaluationButton != null && mLastEvaluationButton.isFold()) {
                        mLastEvalutionHeadLayout.setVisibility(View.GONE);
                    }
                    mLastEvaluationButton.setVisibility(View.GONE);
                } else {
                    isReject = false;

                    ratingQuesLayout.setVisibility(View.VISIBLE);
                    ratingOrgnizerLayout.setVisibility(View.VISIBLE);
                    txtComment.setVisibility(View.VISIBLE);
                    txtCommentBig.setVisibility(View.GONE);
                    if (mLastEvaluationButton != null && mLastEvaluationButton.isFold()) {
                        mLastEvalutionHeadLayout.setVisibility(View.VISIBLE);
                    }
                    mLastEvaluationButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs last because the fetch callbacks toggle views that must already be bound above.
        startGetBetaQuestion();
    }

    /**
     * Validates the input for the current mode. It then builds a copy of the fetched detail
     * carrying the user's verdict and submits it on a new thread. Any failed check shows a toast
     * and returns without submitting.
     */
    private void ok() {
        if (isReject) {
            String txtCommentStr = txtCommentBig.getText().toString();
            boolean commentEmpty = false;
            if (txtCommentStr.isEmpty()) {
                commentEmpty = true;
            }
            if (commentEmpty) {
                Toast.makeText(context, R.string.input_comment_or_suggestion, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // The rating is cast to int, so any value below 1 becomes 0 and is refused. Each bar
            // needs at least one whole star before the comment rule is checked.
            ratingBarQuesNum = (int) checkQues.getRating();
            if (ratingBarQuesNum == 0) {
                Toast.makeText(context, R.string.score_for_issue_resolve, Toast.LENGTH_LONG).show();
                return;
            }
            ratingBarOrgnizerNum = (int) checkOrgnizer.getRating();
            if (ratingBarOrgnizerNum == 0) {
                Toast.makeText(context, R.string.score_for_beta_organizer, Toast.LENGTH_LONG).show();
                return;
            }
            // The comment becomes mandatory when either rating is below 3. Example: ratings 4 and
            // 2 with an empty comment show the comment toast and return, while 4 and 3 pass with
            // or without a comment.
            boolean commentEmpty = false;
            String txtCommentStr = txtComment.getText().toString();
            if (txtCommentStr.isEmpty()) {
                commentEmpty = true;
            }
            // A comment is required when either rating is below 3
            if (ratingBarQuesNum >= 3 && ratingBarOrgnizerNum >= 3) {
            } else if (commentEmpty) {
                Toast.makeText(context, R.string.input_comment_or_suggestion, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // A new item is built field by field from the fetched detail, so the fetched detail itself
        // is never modified by a submission.
        if (betaQuestionItem != null) {
            BetaQuestionItem item = new BetaQuestionItem();
            item.setTbdtsQuesNo(betaQuestionItem.getTbdtsQuesNo());
            item.setProjectName(betaQuestionItem.getProjectName());
            item.setProjectId(betaQuestionItem.getProjectId());
            item.setQuesId(betaQuestionItem.getQuesId());
            item.setLastUpdatedName(betaQuestionItem.getLastUpdatedName());
            item.setCreatedName(betaQuestionItem.getCreatedName());
            item.setImeiNo(betaQuestionItem.getImeiNo());
            item.setProdbNO(betaQuestionItem.getProdbNO());
            item.setQuesAddress(betaQuestionItem.getQuesAddress());
            item.setQuesTel(betaQuestionItem.getQuesTel());
            item.setRecure(betaQuestionItem.getRecure());
            item.setActivityQuestionNO(betaQuestionItem.getActivityQuestionNO());
            item.setAppearDate(betaQuestionItem.getAppearDate());
            item.setSolveDate(betaQuestionItem.getSolveDate());
            item.setBrief(betaQuestionItem.getBrief());
            item.setDetail(betaQuestionItem.getDetail());
            item.setAttachmentBatchId(betaQuestionItem.getAttachmentBatchId());
            item.setOrganizerIdea(betaQuestionItem.getOrganizerIdea());
            item.setManagerSure(betaQuestionItem.getManagerSure());
            item.setSeverity(betaQuestionItem.getSeverity());
            item.setOrganizerRemarks(betaQuestionItem.getOrganizerRemarks());
            item.setManagerSuggertions(betaQuestionItem.getManagerSuggertions());
            item.setRecurrenceStatus(betaQuestionItem.getRecurrenceStatus());
            item.setDtsExcelStatus(betaQuestionItem.getDtsExcelStatus());
            item.setRecurrenceEdition(betaQuestionItem.getRecurrenceEdition());
            item.setIsReasonable(betaQuestionItem.getIsReasonable());
            // The ratings are sent as decimal strings; for example, a rating of 4 is sent as "4".
            item.setUserSatisfaction(String.valueOf(ratingBarQuesNum));
            item.setUserSatisfactionOrg(String.valueOf(ratingBarOrgnizerNum));
            // The comment is taken from whichever box is visible in the current mode.
            if (isReject) {
                item.setUserDealUltimateness(txtCommentBig.getText().toString());
            } else {
                item.setUserDealUltimateness(txtComment.getText().toString());
            }
            // Reject and accept are told apart in the request both by these status values and by
            // the isReject flag passed to the runnable.
            if (isReject) {
                item.setQuesStatus("2");
                item.setFlowStatus("2");
            } else {
                item.setQuesStatus("6");
                item.setFlowStatus("6");
            }
            // Constant marker attached to every submission made from this dialog.
            item.setFag("APK_SATISSFACTION");
            // The runnable receives its own copy of isReject, so changing the radio selection
            // while the request runs does not change what it sends.
            Thread updateBetaQuestionThread = new Thread(new UpdateBetaQuestionRunnable(item, isReject));
            updateBetaQuestionThread.start();
            // While the request runs, only the spinner is visible. The last-evaluation panel is
            // hidden and its fold flag cleared, so it starts closed.
            mLastEvalutionHeadLayout.setVisibility(View.GONE);
            mLastEvaluationButton.setFold(false);
            progressBar.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.INVISIBLE);
            reloadBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike an update failure, a fetch failure also hides the last-evaluation button, because
     * there is no detail to show.
     */
    private void onGetBetaQuestionFail() {
        progressBar.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        reloadBtn.setVisibility(View.VISIBLE);
        mLastEvaluationButton.setVisibility(View.GONE);
    }

    private void onGetBetaQuestionSuccess() {
        progressBar.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.VISIBLE);
        reloadBtn.setVisibility(View.INVISIBLE);
        // The last-evaluation panel is filled, and its button shown, only when at least one
        // earlier value (either satisfaction rating or the comment) is non-empty; if all three are
        // empty it stays hidden.
        if (!(TextUtils.isEmpty(betaQuestionItem.getUserSatisfaction()) && TextUtils.isEmpty(
            betaQuestionItem.getUserSatisfactionOrg()) && TextUtils.isEmpty(
            betaQuestionItem.getUserDealUltimateness()))) {
            mLastEvalutionHeadLayout.setData(betaQuestionItem);
            mLastEvaluationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The retry button shown here calls reload(), which fetches the detail again rather than
     * resending the update. The user must press OK again to resubmit.
     */
    private void onUpdateBetaQuestionFail() {
        progressBar.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        reloadBtn.setVisibility(View.VISIBLE);
        Toast.makeText(context, R.string.issue_closed_failed, Toast.LENGTH_LONG).show();
    }

    private void onUpdateBetaQuestionSuccess() {
        progressBar.setVisibility(View.INVISIBLE);
        layout_2.setVisibility(View.VISIBLE);
        reloadBtn.setVisibility(View.INVISIBLE);
        close();
    }

    private void reload() {
        startGetBetaQuestion();
    }

    /**
     * Shows only the spinner until the fetch posts its result to mHandler.
     */
    private void startGetBetaQuestion() {
        progressBar.setVisibility(View.VISIBLE);
        layout_2.setVisibility(View.INVISIBLE);
        reloadBtn.setVisibility(View.INVISIBLE);
        Thread getBetaQuestionThread = new Thread(new GetBetaQuestionRunnable());
        getBetaQuestionThread.start();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener and mHandler
     * already exist when init() wires the buttons and starts the fetch.
     */
    public View.OnClickListener onBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.issue_confirm_ok) {
                ok();
            } else if (id == R.id.issue_confirm_retry_button) {
                reload();
            }
        }
    };

    /**
     * Runs on the looper of the thread that created the dialog, so the view changes in the
     * callbacks happen there even though the messages come from worker threads. Unknown codes are
     * ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BETA_QUESTION_SUCCESS:
                    onGetBetaQuestionSuccess();
                    break;
                case GET_BETA_QUESTION_FAIL:
                    onGetBetaQuestionFail();
                    break;
                case UPDATE_BETA_QUESTION_SUCCESS:
                    onUpdateBetaQuestionSuccess();
                    break;
                case UPDATE_BETA_QUESTION_FAIL:
                    onUpdateBetaQuestionFail();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches the detail by quesNo and stores it in the outer field before posting the result, so
     * the success callback can read it; a null result is treated as failure.
     */
    public class GetBetaQuestionRunnable implements Runnable {
        private GetBetaQuestionRunnable() {
        }

        @Override
        public void run() {
            betaQuestionItem = HttpProjectAccess.getBetaQuestionDetail(quesNo);
            if (betaQuestionItem != null) {
                mHandler.sendEmptyMessage(GET_BETA_QUESTION_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(GET_BETA_QUESTION_FAIL);
            }
        }
    }

    /**
     * Carries one prepared item and the reject flag into the update request and handles everything
     * that follows it.
     */
    public class UpdateBetaQuestionRunnable implements Runnable {
        public BetaQuestionItem item;

        public boolean isReject;

        public UpdateBetaQuestionRunnable(BetaQuestionItem item, boolean isReject) {
            this.item = item;
            this.isReject = isReject;
        }

        /**
         * Starts a new project list load only when there is none yet or the previous one has
         * finished, so a pending or running load is never duplicated.
         */
        private void updateProjectFragment() {
            if (loadWebProjectListTask == null
                || loadWebProjectListTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadWebProjectListTask = new LoadWebProjectListTask();
                loadWebProjectListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void run() {
            String resultCode = HttpProjectAccess.updateBetaDealQuestion(item, isReject);
            // Only a result code equal to "1", ignoring case, counts as success; null, empty or
            // any other code posts the failure message.
            if (TextUtils.isEmpty(resultCode) || !"1".equalsIgnoreCase(resultCode)) {
                mHandler.sendEmptyMessage(UPDATE_BETA_QUESTION_FAIL);
            } else {
                // On success, the issue list refresh runs on this worker thread before the UI is
                // told. The broadcast is then sent only to receivers holding the permission named
                // in Constants.
                IssueListRefreshPostRunnable runnable = new IssueListRefreshPostRunnable(projectId);
                runnable.refresh();

                context.getApplicationContext()
                    .sendBroadcast(new Intent("com.hihonor.crowdtestsdk.update_issue_list"),
                        Constants.BETACLUB_DOMESTIC_PERMISSION);
                mHandler.sendEmptyMessage(UPDATE_BETA_QUESTION_SUCCESS);

                // Starts after the success message has been posted, so the dialog may already be
                // dismissing when the project list load begins.
                updateProjectFragment();
            }
        }
    }
}
