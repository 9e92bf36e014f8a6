/*
 * Collects a feedback suggestion: the user picks one of three mutually exclusive type toggles and
 * enters at least ten non-blank characters. The submit button then builds a single Issue with
 * device details and runs IssueSubmitTask, passing this activity to receive the result. The task's
 * answer comes back through viewUpdate, which treats a BaseResp with code 0 as success, records
 * the hash of the submitted type plus text, and closes the screen two seconds after a toast. The
 * isSubmitting flag and the two hash fields are shared between submitSuggestion, viewUpdate and
 * submitSuccess to block a second request while one is pending. A TextWatcher keeps a length
 * counter in step with the text box.
 */
package com.hihonor.android.support.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.task.feedback.IssueSubmitTask;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import com.hihonor.android.support.utils.ViewUtils;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.KeyboardUtils;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the top-bar end icon and its own checked-change
 * listener for the three type toggles.
 */
@NBSInstrumented
public class SuggestionsActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "SuggestionsActivity";

    /**
     * Used in this class only for the counter text and the point where the counter turns red.
     */
    private static final int MAX_LENGTH = 500;

    /**
     * A trimmed text shorter than this is rejected at submit. initView formats the hint with the
     * literal 10, not this constant.
     */
    private static final int SUG_MIN_LENGTH = 10;

    private static final String SLASH = "/";

    /**
     * These codes become the Issue type; getSuggestionType returns -1 when no toggle is checked.
     */
    private static final int SUG_TYPE_PDT = 1; // 产品建议类型

    private static final int SUG_TYPE_CMD = 2; // 批评类型

    private static final int SUG_TYPE_SPIT = 3; // 吐槽类型

    /**
     * Entry read from the components config under the key "log"; it may be null when that key is
     * absent.
     */
    private Function function;
    /**
     * Read from the IS_FROM_HOME intent extra, defaulting to false.
     */
    private boolean isFrom = false;
    private UserCallback userInfo;

    private EditText mSuggestionDetails;

    private HwToggleButton mTogPdtSug;

    private HwToggleButton mTogCmd;

    private HwToggleButton mTogSpit;

    private ImageView mUploadImageView;

    /**
     * Hash of the message currently in flight; it is copied to lastSuccessSubmitMsgHash only when
     * the server answers with code 0.
     */
    private int beingSubmitMsgHash;

    /**
     * Stays 0 until a submission succeeds.
     */
    private int lastSuccessSubmitMsgHash;

    /**
     * Set on entry to submitSuggestion. It is cleared on failure in viewUpdate, or inside the
     * delayed runnable just before finish on success.
     */
    private boolean isSubmitting = false;

    private HwTextView counterTextView;

    private static final String IS_FROM_HOME = "isFromHome";

    private HwButton mSubmitButton;

    /**
     * Refreshes the counter text, colour and accessibility description after every edit of the
     * details box.
     */
    public class TextCounter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore unused override
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore unused override
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed text, so surrounding spaces are ignored: "  hello  " shows
            // "5/500".
            int length = s.toString().trim().length();
            int magicSupportCounterMaxRed = R.color.magic_support_counter_max_red;
            // The counter turns red at 500 or more: a trimmed length of 500 shows a red "500/500",
            // and 499 goes back to the tertiary colour.
            boolean isMaxLength = length >= MAX_LENGTH;
            if (isMaxLength) {
                counterTextView.setTextColor(getResources().getColor(magicSupportCounterMaxRed));
            } else {
                // This branch also replaces the night-mode colour set in initView on the first
                // edit.
                counterTextView.setTextColor(getResources()
                        .getColor(R.color.magic_color_text_tertiary));
            }
            String str = length + SLASH + MAX_LENGTH;
            counterTextView.setText(str);
            // The plural form is chosen by the current length, and the length and maximum fill the
            // string's two arguments.
            counterTextView.setContentDescription(
                    getResources().getQuantityString(R.plurals.support_accessibility_edit_counter,
                            length, length, MAX_LENGTH));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        // The cast assumes the config value under "log" is a Function.
        function = (Function) CoreManager.getComponentsConfig().get("log");
        userInfo = SupportSDK.getUserInfo();
        Intent intent = getIntent();
        isFrom = intent.getBooleanExtra(IS_FROM_HOME, false);

        // initView must run after setContentView, since it looks up views from the inflated
        // layout.
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private boolean isLogUploadShow() {
        if (function == null || !function.isEnable()) {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }

        // Not show upload log entry when yoyo is enabled
        Function yoyoFunction = (Function) CoreManager.getComponentsConfig().get("yoyo");
        if (yoyoFunction != null && yoyoFunction.isEnable()) {
            return false;
        }

        if (isFrom) {
            return false;
        } else if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())
                || StringUtils.isEmpty(userInfo.getAccessToken())) {
            Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        } else {
            if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
                Log.i(TAG, "App log path is empty.");
            }
            return false;
        }
    }

    /**
     * Binds views and applies styling, then calls initListener as its last step, so listeners are
     * attached only after every view field is assigned.
     */
    private void initView() {

        mUploadImageView = (ImageView) findViewById(R.id.top_bar_end_icon);
        if (isLogUploadShow()) {
            Log.i(TAG, "log upload shown");
            mUploadImageView.setImageResource(R.drawable.ic_upload);
            mUploadImageView.setContentDescription(getString(R.string.support_log_upload_title));
        }
        setTopBarTitle(getString(R.string.support_suggest_title));

        mSuggestionDetails = (EditText)(findViewById(R.id.et_details));
        // The hint's format argument is the literal 10.
        mSuggestionDetails
                .setHint(getResources().getString(R.string.support_suggest_details_hint, 10));
        counterTextView = (HwTextView)findViewById(R.id.tv_counter);
        // In night mode the counter starts in a light colour; TextCounter overrides it once the
        // text changes.
        if (ViewUtils.isAppNightMode(this)) {
            counterTextView.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
        }
        // Initial description for zero characters, matching the state before any edit fires
        // TextCounter.
        counterTextView.setContentDescription(getResources().getQuantityString(
                R.plurals.support_accessibility_edit_counter, 0, 0, MAX_LENGTH));

        // Positions 0 to 1 cover only the leading "*" of the titles built below, which the span
        // colours red.
        int textViewStartPosition = 0;
        int textViewEndPosition = 1;
        ForegroundColorSpan color =
                new ForegroundColorSpan(getResources().getColor(R.color.magic_functional_red));
        TextView tvWantTitle = (TextView)findViewById(R.id.tv_want_title);
        SpannableString wantSsbTitle = new SpannableString(
                "* " + getString(R.string.support_suggest_type_title));
        wantSsbTitle.setSpan(color, textViewStartPosition, textViewEndPosition,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWantTitle.setText(wantSsbTitle);
        // The description omits the asterisk, so a screen reader reads only the title.
        tvWantTitle.setContentDescription(getString(R.string.support_suggest_type_title));

        TextView tvDetailsTitle = (TextView)findViewById(R.id.tv_details_title);
        SpannableString ssbTitle = new SpannableString(
                "* " + getString(R.string.support_suggest_details_title));
        ssbTitle.setSpan(color, textViewStartPosition, textViewEndPosition,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDetailsTitle.setText(ssbTitle);
        tvDetailsTitle.setContentDescription(getString(R.string.support_suggest_details_title));

        // Each toggle starts described as not selected; onCheckedChanged updates these
        // descriptions later.
        mTogPdtSug = (HwToggleButton)findViewById(R.id.tb_pdt);
        mTogPdtSug.setContentDescription(getString(R.string.support_accessibility_not_selected));
        mTogCmd = (HwToggleButton)findViewById(R.id.tb_cmd);
        mTogCmd.setContentDescription(getString(R.string.support_accessibility_not_selected));
        mTogSpit = (HwToggleButton)findViewById(R.id.tb_spit);
        mTogSpit.setContentDescription(getString(R.string.support_accessibility_not_selected));

        mSubmitButton = (HwButton)findViewById(R.id.btn_suggestion_submit);
        mSubmitButton.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        mSubmitButton.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));

        // Under the "clipApp" scene the highlight, button background and text colours are
        // replaced. The selection handle colour is applied only on API level 29 (Q) and later.
        if ("clipApp".equals(CoreManager.useScene)) {
            mSuggestionDetails.setHighlightColor(getResources().getColor(
                    R.color.magic_color_33_FFB100));
            mSubmitButton
                    .setBackground(getResources().getDrawable(R.drawable.feedback_btn_bg));
            mSubmitButton.setTextColor(getResources()
                    .getColor(R.color.magic_color_11_600));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewUtils.setTextSelectHandleColor(mSuggestionDetails, getResources().getColor(
                        R.color.magic_color_11_600));
            }
        }
        initListener();
    }

    private void setError(boolean visible) {
        if (visible) {
            mSuggestionDetails.setBackground(getDrawable(R.drawable.toggle_btn_invalide));

        } else {
            mSuggestionDetails.setBackground(getDrawable(R.drawable.hwedittext_bubble));
        }

    }

    private void initListener() {
        if (isLogUploadShow()) {
            mUploadImageView.setOnClickListener(this);
        }
        // Validation runs in a fixed order: hide the keyboard, require a type, then require at
        // least SUG_MIN_LENGTH trimmed characters. Only when both pass is submitSuggestion called.
        mSubmitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(@Nullable View view) {
                KeyboardUtils.hideKeyboard(SuggestionsActivity.this);
                // With no toggle checked, a toast names the type title and nothing is submitted.
                if (!mTogPdtSug.isChecked() && !mTogCmd.isChecked() && !mTogSpit.isChecked()) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.support_suggest_type_select_tips,
                                    getResources().getString(R.string.support_suggest_type_title)),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mSuggestionDetails.clearFocus();
                }

                // Example: "  ok fine " trims to 7 characters, fewer than 10, so the tip toast
                // shows instead of submitting.
                if (mSuggestionDetails.getText() == null
                        || mSuggestionDetails.getText().toString().trim().length() < SUG_MIN_LENGTH) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.support_suggest_details_tips,
                                    SUG_MIN_LENGTH),
                            Toast.LENGTH_SHORT).show();
                } else {
                    submitSuggestion();
                }
            }
        });
        mTogPdtSug.setOnCheckedChangeListener(this);
        mTogCmd.setOnCheckedChangeListener(this);
        mTogSpit.setOnCheckedChangeListener(this);
        // A new TextCounter is attached here; it first fires on the first text change, not at
        // creation.
        mSuggestionDetails.addTextChangedListener(new TextCounter());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            boolean isShould = ViewUtils.isShouldHideKeyboard(view, event);
            if (isShould) {
                ViewUtils.hideKeyboard(view);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.top_bar_end_icon) {
            startActivity(new Intent(SuggestionsActivity.this, LogUploadActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(R.id.rl_suggest).setVisibility(visibility);
    }

    // judge which toggle button is selected.
    private int getSuggestionType() {
        if (mTogPdtSug.isChecked()) {
            return SUG_TYPE_PDT;
        } else if (mTogCmd.isChecked()) {
            return SUG_TYPE_CMD;
        } else if (mTogSpit.isChecked()) {
            return SUG_TYPE_SPIT;
        } else {
            return -1;
        }
    }

    // 提交建议
    private void submitSuggestion() {
        // Returns early while a request is pending or while the success screen waits to close.
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        // If the type and text hash to the last accepted message, success is shown again without
        // sending a request.
        if (getMessageHash() == lastSuccessSubmitMsgHash) {
            submitSuccess();
            return;
        }

        // Stored so viewUpdate can mark this exact message as accepted.
        beingSubmitMsgHash = getMessageHash();

        List<Issue> issueList = null;
        Issue issue;
        // Device details sent with the issue, keyed by the names the submit task receives.
        Map<String, String> map = new HashMap<String, String>();
        map.put("brand", Build.BRAND); //表示取出厂商的名字
        map.put("model", Build.MODEL); //表示取出手机的型号名字
        map.put("sys_version", AppLogUtils.getSystemVer()); //表示取出Android的系统版本号
        map.put("rom_version", AppLogUtils.getSystemRomVer()); //表示取出ROM的系统版本号
        map.put("magic_version", AppLogUtils.getMagicUIVer()); //表示取出MagicUI的系统版本号
        map.put("app_version", AppLogUtils.appVersion(getApplicationContext())); //表示取出app的版本号
        issue = new Issue();
        issue.setDevInfo(map);
        // The question is the trimmed text, while getMessageHash hashes the untrimmed text.
        issue.setQuestion(mSuggestionDetails.getText().toString().trim());
        issue.setType(getSuggestionType());
        issueList = new ArrayList<Issue>(1);
        issueList.add(issue);
        // The task is given this activity, and its result arrives later in viewUpdate.
        new IssueSubmitTask(issueList, this).execute();

    }

    /**
     * Concatenates the type code and the raw text before hashing: type 2 with text "abc" hashes
     * the string "2abc".
     */
    private int getMessageHash() {
        return (getSuggestionType() + mSuggestionDetails.getText().toString()).hashCode();
    }

    /**
     * isSubmitting stays true during the 2000 ms delay, so any further submit in that window
     * returns early. It is reset just before finish.
     */
    private void submitSuccess() {
        Toast.makeText(getApplicationContext(),
                SuggestionsActivity.this.getResources().getString(R.string.support_submit_success),
                Toast.LENGTH_SHORT).show();
        mSubmitButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSubmitting = false;
                SuggestionsActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * 处理提交接口的返回结果。
     *
     * @param dataSet - 接口数据返回集合
     * @param clazz - 接口数据返回类型 .
     */
    @Override
    public void viewUpdate(List dataSet, Class clazz) {
        if (clazz == BaseResp.class) {
            BaseResp response = null;
            if (dataSet != null && !dataSet.isEmpty() && ((response =
                    (BaseResp)dataSet.get(0)) != null) && Integer.valueOf(0).equals(response.getCode())) {
                lastSuccessSubmitMsgHash = beingSubmitMsgHash;
                submitSuccess();
                return;
            }
        }
        isSubmitting = false;
        Toast.makeText(getApplicationContext(),
                SuggestionsActivity.this.getResources().getString(R.string.support_submit_fail),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 配置变化时刷新布局并重启输入法。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.updateView(this, findViewById(R.id.content_view));
        boolean isFocused = mSuggestionDetails.isFocused();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.restartInput(getCurrentFocus());
        ViewUtils.adjustInputMethodDialog(this);
        if (isFocused) {
            mSuggestionDetails.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mSuggestionDetails.requestFocus();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.equals(mTogPdtSug)) {
                mTogCmd.setChecked(false);
                mTogSpit.setChecked(false);
                mTogPdtSug.setContentDescription(
                        getString(R.string.support_accessibility_selected));
            } else if (buttonView.equals(mTogCmd)) {
                mTogPdtSug.setChecked(false);
                mTogSpit.setChecked(false);
                mTogCmd.setContentDescription(getString(R.string.support_accessibility_selected));
            } else if (buttonView.equals(mTogSpit)) {
                mTogCmd.setChecked(false);
                mTogPdtSug.setChecked(false);
                mTogSpit.setContentDescription(getString(R.string.support_accessibility_selected));
            }
        } else {
            if (buttonView.equals(mTogPdtSug)) {
                mTogPdtSug.setContentDescription(
                        getString(R.string.support_accessibility_not_selected));
            } else if (buttonView.equals(mTogCmd)) {
                mTogCmd.setContentDescription(
                        getString(R.string.support_accessibility_not_selected));
            } else if (buttonView.equals(mTogSpit)) {
                mTogSpit.setContentDescription(
                        getString(R.string.support_accessibility_not_selected));
            }
        }
    }

    /**
     * Each lifecycle override below places its super call between the matching instrumentation
     * begin and end calls; onStop records the stop before calling super.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 按键按下事件。
     *
     * @param keyCode - key codes.
     * @param event - key events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
