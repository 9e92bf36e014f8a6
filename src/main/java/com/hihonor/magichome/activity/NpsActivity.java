/*
 * Runs a survey one question at a time, then submits every answer together. The questions come
 * from the SurveyContentBean in the launching intent. Only option, multioption and essay questions
 * are kept, and each kept question's id is indexed so that a nextId can jump to any position.
 * onNextClicked checks the current question, computeNextIndex picks the next position, and
 * refreshQuestion either shows that question or, once past the last one, builds the answers with
 * fillAnswers and hands them to NpsCheckManager. Answers live on the QuestionBean and OptionBean
 * objects themselves, through their checked flags and feedback text. The handler given to
 * NpsCheckManager.init delivers the SubmitResBean to handleSubmitResult, which finishes the
 * activity on success.
 */
package com.hihonor.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.nps.NpsCheckManager;
import com.hihonor.magichome.nps.SurveyInfoTableManager;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.nps.bean.OptionBean;
import com.hihonor.magichome.nps.bean.QuestionBean;
import com.hihonor.magichome.nps.bean.SubmitReqBean;
import com.hihonor.magichome.nps.bean.SubmitResBean;
import com.hihonor.magichome.nps.bean.SurveyContentBean;
import com.hihonor.magichome.rn.handlers.nps.NPSDataHelper;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NpsActivity";

    /**
     * Fallback limit shown in the character counter when the edit text reports a maxEms of 0.
     */
    private static final int MAX_LENGTH = 500;

    /**
     * Set only when the intent carries an NpsDeviceInfo, so it may stay null; the deleteSurvey
     * task is scheduled only when it is non-null.
     */
    public NpsDeviceInfo mDeviceInfo;

    // 标题
    public HonorAppBar mAppBar;

    // 标题下内容，一级标题
    public TextView mSubTitleText;

    // 标题下内容，二级标题
    public TextView mQuestionText;

    // 输入内容区内容显示控件
    public ListView mListView;

    public LinearLayout mLinearLayoutEditMsg;

    public HwEditText mEditAddNewMessage;

    public HwButton mButtonLeft;

    public HwButton mButtonRight;

    public TextView mTextViewStartOrEnd;

    public TextView mTextNumbs;

    /**
     * Created with the activity but attached to mListView only in initData, after at least one
     * valid question has been found.
     */
    public InnerListViewAdapter mListAdapter = new InnerListViewAdapter();

    public QuestionBean mCurrentQuestionBean;

    public SurveyContentBean mContentBean;

    /**
     * The options list of the current question itself, not a copy taken here, so the adapter's
     * toggles write the checked state straight into the beans that getCurrentAnswer later reads.
     */
    public List<OptionBean> mCurrentOptions;

    public CustomDialog mCustomDialog;

    // 通过edittext设置的maxEms获取相应的字符最大长度
    public int mMaxLength = 0;

    // json中的问题列表
    public ArrayList<QuestionBean> mQuestionBeanList = new ArrayList<>(10);

    // 问题跳转索引map，activity生命周期内长期驻留
    public final Map<String, Integer> mQuestionIndexMap = new HashMap<>();

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity has been
     * collected is dropped instead of keeping it alive. Only what == 1 carrying a SubmitResBean
     * reaches handleSubmitResult; any other object is just logged.
     */
    public static class MyHandler extends Handler {
        private final Reference<NpsActivity> npsActivityWeakReference;

        public MyHandler(NpsActivity npsActivityWeakReference) {
            this.npsActivityWeakReference = new WeakReference<>(npsActivityWeakReference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtil.logInfo(TAG, "handleMessage what = " + msg.what);
            if (msg.what == 1) {
                Object object = msg.obj;
                if (object instanceof SubmitResBean) {
                    NpsActivity activity = npsActivityWeakReference.get();
                    if (null != activity) {
                        LogUtil.logInfo(TAG, "handleMessage submitNpsFinish");
                        activity.handleSubmitResult((SubmitResBean) object);
                    }
                } else {
                    LogUtil.logInfo(TAG, "handleMessage unknown obj");
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, which is
     * the thread that creates the activity.
     */
    public final MyHandler mHandler = new MyHandler(this);

    /**
     * Position in mQuestionBeanList; a value equal to the list size means the end was passed and
     * submission has started.
     */
    public int mCurrentIndex = 0;

    /**
     * Rebuilt from scratch by fillAnswers before every submission.
     */
    public ArrayList<SubmitReqBean.AnswersBean> mSubmitBean = new ArrayList<SubmitReqBean.AnswersBean>(10);

    /**
     * Any question whose type is not one of these three is dropped in initData and is never shown
     * or answered.
     */
    public final boolean isValidType(String type) {
        if (TextUtils.equals(type, "option")
            || TextUtils.equals(type, "multioption")
            || TextUtils.equals(type, "essay")) {
            return true;
        }
        return false;
    }

    /**
     * Written only by computeNextIndex, then copied into mCurrentIndex by onNextClicked.
     */
    public int mNextQuestionIndex = 0;

    public boolean mIsUniversalNPS;

    public NpsCheckManager mNpsCheckManager;

    /**
     * Created lazily in initData with the application context; used by deleteSurvey on a pool
     * thread.
     */
    public QuestionInvestigationDaoImpl mSurveyDao = null;

    /**
     * onCreate.
     *
     * @param savedInstanceState (Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "onCreate");
        // Relies on the views found by initView already being set, because initData calls
        // mListView.setAdapter.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy");
        if (null != mCustomDialog) {
            mCustomDialog.dismiss();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_nps;
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData");
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.logInfo(TAG, "initData intent is null");
            finish();
            return;
        }

        // NpsCheckManager is initialised with this activity's handler only when device info is
        // present.
        Parcelable deviceIntentObject = IntentHelper.getParcelableSafe(intent, "nps_device_info");
        if (deviceIntentObject instanceof NpsDeviceInfo) {
            this.mDeviceInfo = (NpsDeviceInfo) deviceIntentObject;
            this.mNpsCheckManager = NpsCheckManager.getInstance();
            this.mNpsCheckManager.init(mDeviceInfo, this.mHandler);
        }

        if (null == this.mSurveyDao) {
            this.mSurveyDao = new QuestionInvestigationDaoImpl(HonorApplication.getAppContext());
        }

        Serializable intentObj = IntentHelper.getSerializableSafe(intent, "nps_surveyContentBean");
        if (intentObj instanceof SurveyContentBean) {
            mContentBean = (SurveyContentBean) intentObj;
        }

        // Without survey content there is nothing to show, so the activity closes.
        if (null == mContentBean) {
            LogUtil.logWarn(TAG, "mContentBean is null finish");
            finish();
            return;
        }

        List<QuestionBean> list = mContentBean.getQuestions();
        mQuestionBeanList.clear();
        // A null question list returns before the adapter is attached and before any question is
        // shown.
        if (null == list) {
            LogUtil.logError(TAG, "initData QuestionBeanList is null");
            return;
        }

        // Example: raw questions A (option), B (an unknown type) and C (essay) give the list [A,
        // C] and the map A→0, C→1, so a nextId of "C" jumps to position 1.
        for (QuestionBean questionBean : list) {
            if (null == questionBean) {
                LogUtil.logWarn(TAG, "questionBean is null");
                continue;
            }
            if (isValidType(questionBean.getType())) {
                mQuestionBeanList.add(questionBean);
                mQuestionIndexMap.put(questionBean.getId(), mQuestionBeanList.size() - 1);
            }
        }

        // If no question survives the filter, the screen keeps its layout defaults and nothing is
        // bound.
        if (mQuestionBeanList.isEmpty()) {
            LogUtil.logWarn(TAG, "initData mQuestionBeanList is null");
            return;
        }

        mListView.setAdapter(mListAdapter);
        mIsUniversalNPS = IntentHelper.getBooleanSafe(getIntent(), "universalNPS", false);
        LogUtil.logInfo(TAG, "initData isUniversalNPS = " + mIsUniversalNPS);
        // mCurrentIndex is still 0 here, so the first kept question is shown.
        refreshQuestion();
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView");
        mAppBar = (HonorAppBar) findViewById(R.id.app_bar);
        if (null != mAppBar) {
            mAppBar.setTitleAutoSize(14, 20, 1, 2);
            mAppBar.setTitleMaxLines(2);
            mAppBar.setGravityVertical(Gravity.FILL_VERTICAL);
        }

        mTextNumbs = (TextView) findViewById(R.id.text_numbs);
        mEditAddNewMessage = (HwEditText) findViewById(R.id.edit_add_new_input_message);
        // The maxEms value is reused as the character limit shown in the counter; 0 falls back to
        // MAX_LENGTH, giving for example "0/500".
        mMaxLength = mEditAddNewMessage.getMaxEms();
        if (mMaxLength == 0) {
            mMaxLength = MAX_LENGTH;
        }
        mTextNumbs.setText(mEditAddNewMessage.getText().toString().length() + "/" + mMaxLength);

        mEditAddNewMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // no need to add
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only updates the counter text; nothing here limits the length.
                mTextNumbs.setText(charSequence.length() + "/" + mMaxLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mSubTitleText = (TextView) findViewById(R.id.tv_sub_title);
        mSubTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mQuestionText = (TextView) findViewById(R.id.tv_question);
        mListView = (ListView) findViewById(R.id.lv_user_enter);
        mLinearLayoutEditMsg = (LinearLayout) findViewById(R.id.edit_msg_layout);
        mButtonLeft = (HwButton) findViewById(R.id.btn_lazy_submit);
        mButtonLeft.setOnClickListener(this);
        mButtonRight = (HwButton) findViewById(R.id.btn_right);
        mButtonRight.setOnClickListener(this);
        mTextViewStartOrEnd = (TextView) findViewById(R.id.tv_start_or_end);
    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            LogUtil.logError(TAG, "onClick view is null");
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_lazy_submit) {
            submitAnswers();
        } else if (id == R.id.btn_right) {
            onNextClicked();
        } else {
            LogUtil.logWarn(TAG, "onClick illegal view id");
        }
    }

    /**
     * Handles the Next or Submit button: it validates the current answer, stores essay text and
     * moves to the computed next question.
     */
    public final void onNextClicked() {
        // Reached when an earlier submission did not finish the activity. Example: with 3
        // questions the index is 3, so it steps back to 2 and submits again directly.
        if (mCurrentIndex >= mQuestionBeanList.size()) {
            mCurrentIndex--;
            submitAnswers();
            return;
        }
        if (null == mCurrentQuestionBean) {
            LogUtil.logWarn(TAG, "clickNextButton mCurrentQuestionBean is null");
            return;
        }

        // A required question blocks moving on until hasAnswer reports a checked option or
        // non-empty essay text.
        if (mCurrentQuestionBean.isRequired()) {
            if (!hasAnswer()) {
                ToastUtil.showToast(this,
                    getString(com.hihonor.magichome.R.string.settings_nps_required_question_tip));
                return;
            }
        }
        // The edit area is visible only for essay questions. Its text must be copied into the bean
        // here, because getCurrentAnswer reads the saved feedback, not the live edit text.
        if (mLinearLayoutEditMsg.getVisibility() == View.VISIBLE) {
            mCurrentQuestionBean.setFeedback(String.valueOf(mEditAddNewMessage.getText()));
        }
        // The next index may lie forward or backward, depending on the nextId found.
        computeNextIndex();
        mCurrentIndex = mNextQuestionIndex;
        refreshQuestion();
    }

    // 根据选中选项或当前问题的nextId计算下一题索引
    public final void computeNextIndex() {
        if (TextUtils.equals("option", mCurrentQuestionBean.getType())) {
            List<OptionBean> optionList = mCurrentQuestionBean.getOptions();
            for (OptionBean optionBean : optionList) {
                if (null == optionBean) {
                    LogUtil.logWarn(TAG, "getCurrentAnswer optionBean is null");
                    continue;
                }
                if (optionBean.getIsChecked()) {
                    // A missing option nextId is treated like an id absent from the map, so it
                    // falls back to the following position.
                    String nextId = "";
                    if (null != optionBean.getNextId()) {
                        nextId = optionBean.getNextId();
                    }
                    if (mQuestionIndexMap.get(nextId) == null) {
                        mNextQuestionIndex = mCurrentIndex + 1;
                    } else {
                        mNextQuestionIndex = mQuestionIndexMap.get(nextId);
                    }
                    return;
                }
            }
        }
        if (null == mCurrentQuestionBean.getNextId()) {
            mNextQuestionIndex = mCurrentIndex + 1;
            return;
        }
        String nextId = mCurrentQuestionBean.getNextId();
        if (mQuestionIndexMap.get(nextId) == null) {
            mNextQuestionIndex = mCurrentIndex + 1;
        } else {
            mNextQuestionIndex = mQuestionIndexMap.get(nextId);
        }
    }

    /**
     * Single entry point for showing the question at mCurrentIndex. Moving past the last index
     * turns it into the submission path instead.
     */
    public final void refreshQuestion() {
        if (null == mContentBean) {
            LogUtil.logWarn(TAG, "changeQuestion mContentBean is null");
            return;
        }

        if (mQuestionBeanList.isEmpty()) {
            LogUtil.logWarn(TAG, "changeQuestion mQuestionBeanList is null");
            return;
        }

        if (mCurrentIndex < 0) {
            LogUtil.logError(TAG, "changeQuestion mCurrentQuestionIndex < FIRST_INDEX_IN_LIST");
            return;
        }

        // Starting submission leaves mCurrentIndex at the list size; onNextClicked uses that state
        // to resubmit if the activity is still open.
        if (mCurrentIndex >= mQuestionBeanList.size()) {
            if (null == mCustomDialog) {
                mCustomDialog = BusinessDialogUtil.showLoadingDialog(this, R.string.IDS_plugin_feedback_submit_onprogress);
            }
            mCustomDialog.show();
            fillAnswers();
            if (null == mContentBean) {
                LogUtil.logWarn(TAG, "onClick mContentBean is null");
                return;
            }
            mNpsCheckManager.submitNpsSurvey(mSubmitBean, this, mContentBean.getSurveyId());
            return;
        }

        mCurrentQuestionBean = mQuestionBeanList.get(mCurrentIndex);
        if (null == mCurrentQuestionBean) {
            LogUtil.logWarn(TAG, "changeQuestion mCurrentQuestionBean is null");
            return;
        }
        bindQuestionText();
        updateViewsVisibility();
        // mCurrentOptions must point at the new question's options before notifyDataSetChanged,
        // because the adapter reads only that field.
        mCurrentOptions = mCurrentQuestionBean.getOptions();
        // Scrolls the list back to the top so a new question's options start from their first
        // entry.
        mListView.smoothScrollToPosition(0);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Required questions get the required tip string placed before the question text.
     */
    public final void bindQuestionText() {
        StringBuilder subTitle = new StringBuilder(16);
        subTitle.append(mCurrentQuestionBean.getSubTitle());
        mSubTitleText.setText(subTitle);
        if (mCurrentQuestionBean.isRequired()) {
            StringBuilder title = new StringBuilder(16);
            title.append(getString(R.string.settings_nps_required_question_tip));
            title.append(mCurrentQuestionBean.getQuestion());
            mQuestionText.setText(title);
        } else {
            mQuestionText.setText(mCurrentQuestionBean.getQuestion());
        }
    }

    /**
     * Switches the start text, the button labels and the answer area to suit the current position
     * and question type. It does nothing while a view is missing or no question is set.
     */
    public final void updateViewsVisibility() {
        if (null == mCurrentQuestionBean) {
            LogUtil.logWarn(TAG, "setViewsVisibility mCurrentQuestionBean is null");
            return;
        }

        if (hasNullViews()) {
            LogUtil.logError(TAG, "setViewsVisibility view is null");
            return;
        }

        // The start description is shown only on the first question.
        if (mCurrentIndex == 0) {
            mTextViewStartOrEnd.setVisibility(View.VISIBLE);
            mTextViewStartOrEnd.setText(mContentBean.getStartDesc());
        } else {
            mTextViewStartOrEnd.setVisibility(View.GONE);
        }

        // The index 0 branch is checked first, so at index 0 the right button's text is not
        // changed here, even when that question is also the last one.
        if (mCurrentIndex <= 0) {
            mButtonLeft.setVisibility(View.GONE);
        } else if (mCurrentIndex == (mQuestionBeanList.size() - 1)) {
            mButtonRight.setText(R.string.settings_nps_submit);
            mButtonLeft.setVisibility(View.GONE);
        } else {
            mButtonRight.setText(R.string.settings_nps_next_step);
            mButtonLeft.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(mCurrentQuestionBean.getType(), "option")) {
            LogUtil.logInfo(TAG, "setViewsVisibility TYPE_OPTION");
            mListView.setVisibility(View.VISIBLE);
            mLinearLayoutEditMsg.setVisibility(View.GONE);
            hideKeyboard();
        } else if (TextUtils.equals(mCurrentQuestionBean.getType(), "multioption")) {
            LogUtil.logInfo(TAG, "setViewsVisibility TYPE_MULTIOPTION");
            mListView.setVisibility(View.VISIBLE);
            mLinearLayoutEditMsg.setVisibility(View.GONE);
            hideKeyboard();
        } else if (TextUtils.equals(mCurrentQuestionBean.getType(), "essay")) {
            LogUtil.logInfo(TAG, "setViewsVisibility TYPE_ESSAY");
            mListView.setVisibility(View.GONE);
            mLinearLayoutEditMsg.setVisibility(View.VISIBLE);
            // Reloads text saved by onNextClicked, so an essay reached again through a nextId
            // shows its earlier input.
            mEditAddNewMessage.setText(mCurrentQuestionBean.getFeedback());
            showKeyboard();

        } else {
            LogUtil.logWarn(TAG, "mCurrentQuestionBean.getmType is unknow");
        }
    }

    public final void hideKeyboard() {
        // Removes focusability so the hidden edit text cannot take focus or reopen the keyboard,
        // then hides the keyboard using the decor view's window token.
        mEditAddNewMessage.setFocusable(false);
        mEditAddNewMessage.setFocusableInTouchMode(false);
        Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager) {
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            inputMethodManager.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(),
                0);
        }
    }

    public final void showKeyboard() {
        // The edit text is made focusable and given focus first, because showSoftInput acts on a
        // view that has focus.
        mEditAddNewMessage.setFocusable(true);
        mEditAddNewMessage.setFocusableInTouchMode(true);
        mEditAddNewMessage.requestFocus();
        Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager) {
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            inputMethodManager.showSoftInput(mEditAddNewMessage, 0);
        }
    }

    /**
     * Returns true at the first missing view and logs which one it was.
     */
    public final boolean hasNullViews() {
        if (null == mTextViewStartOrEnd) {
            LogUtil.logWarn(TAG, "isViewNull mTextViewStartOrEnd is null");
            return true;
        }
        if (null == mButtonLeft) {
            LogUtil.logWarn(TAG, "isViewNull mButtonLeft is null");
            return true;
        }
        if (null == mButtonRight) {
            LogUtil.logWarn(TAG, "isViewNull mButtonRight is null");
            return true;
        }
        if (null == mListView) {
            LogUtil.logWarn(TAG, "isViewNull mListView is null");
            return true;
        }
        if (null == mLinearLayoutEditMsg) {
            LogUtil.logWarn(TAG, "isViewNull mLinearLayoutEditMsg is null");
            return true;
        }
        if (null == mEditAddNewMessage) {
            LogUtil.logWarn(TAG, "isViewNull mEditAddNewMessage is null");
            return true;
        }
        return false;
    }

    /**
     * For option types, any checked option counts as an answer. For essays, the live edit text is
     * checked rather than the saved feedback, since it has not been stored yet. Unknown types
     * count as unanswered.
     */
    public final boolean hasAnswer() {
        if (TextUtils.equals("option", mCurrentQuestionBean.getType())
            || TextUtils.equals("multioption", mCurrentQuestionBean.getType())) {
            List<OptionBean> optionList = mCurrentQuestionBean.getOptions();
            for (OptionBean optionBean : optionList) {
                if (null == optionBean) {
                    LogUtil.logWarn(TAG, "getCurrentAnswer optionBean is null");
                    continue;
                }
                if (optionBean.getIsChecked()) {
                    return true;
                }
            }
        } else if (TextUtils.equals("essay", mCurrentQuestionBean.getType())) {
            if (!TextUtils.isEmpty(mEditAddNewMessage.getText())) {
                return true;
            }
        } else {
            LogUtil.logWarn(TAG, "isUserInputOrCheck illegal type");
            return false;
        }
        return false;
    }

    // 点击提交，不管当前在第几步，直接提交
    public final void submitAnswers() {
        // One loading dialog is created and then reused for later submissions; handleSubmitResult
        // dismisses it on failure.
        if (null == mCustomDialog) {
            mCustomDialog = BusinessDialogUtil.showLoadingDialog(this, R.string.IDS_plugin_feedback_submit_onprogress);
        }
        mCustomDialog.show();
        // Answers are built for every kept question, including ones skipped by nextId jumps or
        // never shown.
        fillAnswers();
        if (null == mContentBean) {
            LogUtil.logWarn(TAG, "clickNextButton mContentBean is null");
            return;
        }
        // Sends the answers with the survey id; the result reaches handleSubmitResult through
        // mHandler.
        mNpsCheckManager.submitNpsSurvey(mSubmitBean, this, mContentBean.getSurveyId());
    }

    /**
     * Produces one AnswersBean per question in list order. The list is cleared first so that a
     * retried submission does not send duplicates.
     */
    public final void fillAnswers() {
        String currentAnswer;
        mSubmitBean.clear();
        for (QuestionBean questionBean : mQuestionBeanList) {
            if (null == questionBean) {
                LogUtil.logWarn(TAG, "addSubmitBeanList questionBean is null");
                continue;
            }
            SubmitReqBean.AnswersBean optionBean = new SubmitReqBean.AnswersBean();
            optionBean.setQuestionId(questionBean.getId());
            currentAnswer = getCurrentAnswer(questionBean);
            optionBean.setAnswer(currentAnswer);
            mSubmitBean.add(optionBean);
        }
    }

    /**
     * Derives the answer text from the state stored on the bean. An option question gives the name
     * of its first checked option, or "" when none is checked. A multioption question gives a JSON
     * array of the checked names, for example ["A","C"], or [] when none is checked. An essay
     * gives its saved feedback.
     */
    public final String getCurrentAnswer(QuestionBean questionBean) {
        String answer = "";
        if (null == questionBean) {
            LogUtil.logWarn(TAG, "getCurrentAnswer questionBean is null");
            return answer;
        }
        List<OptionBean> optionBeanList = questionBean.getOptions();
        // Essays are exempt from the options check because they have no options; any other type
        // without options yields "".
        if (!TextUtils.equals("essay", questionBean.getType())
            && (null == optionBeanList || optionBeanList.isEmpty())) {
            LogUtil.logWarn(TAG, "optionBeanList is null");
            return answer;
        }

        if (TextUtils.equals("option", questionBean.getType())) {
            for (OptionBean optionBean : optionBeanList) {
                if (null == optionBean) {
                    LogUtil.logWarn(TAG, "getCurrentAnswer optionBean is null");
                    continue;
                }
                if (optionBean.getIsChecked()) {
                    answer = optionBean.getName();
                    break;
                }
            }
        } else if (TextUtils.equals("multioption", questionBean.getType())) {
            List<String> multiAnswer = new ArrayList<>(10);
            for (OptionBean optionBean : optionBeanList) {
                if (null == optionBean) {
                    LogUtil.logWarn(TAG, "getCurrentAnswer optionBean is null");
                    continue;
                }
                if (optionBean.getIsChecked()) {
                    multiAnswer.add(optionBean.getName());
                }
            }
            try {
                answer = JSON.toJSONString(multiAnswer);
            } catch (JSONException e) {
                LogUtil.logErrorWithThrowable(TAG, "getCurrentAnswer Json error", e);
            }
        } else if (TextUtils.equals("essay", questionBean.getType())) {
            answer = questionBean.getFeedback();
        } else {
            LogUtil.logWarn(TAG, "getCurrentAnswer illegal type");
        }
        return answer;
    }

    public final void handleSubmitResult(SubmitResBean submitResBean) {
        // Only a response code of 200 counts as success; any other code shows the server's
        // description and leaves the survey open for another try.
        if (submitResBean.getResponseCode() == 200) {
            LogUtil.logInfo(TAG, "submitNpsFinish result success");
            ToastUtil.showToastById(NpsActivity.this, R.string.settings_nps_submit_success);
            if (mIsUniversalNPS) {
                // The universal-NPS flag from the intent decides whether the NPS data helper is
                // told about the successful submission.
                NPSDataHelper.getInstance().notifySubmitSuccess(true, mDeviceInfo);
            }
            // The stored survey record is removed by survey id, whether or not device info is
            // present.
            SurveyInfoTableManager.deleteBySurveyIdAsync(mContentBean.getSurveyId());
            if (mDeviceInfo != null) {
                // deleteSurvey reads mDeviceInfo.getNodeId(), hence the null check, and runs on
                // the pool thread so the database call stays off the handler's thread.
                ThreadPoolManager.getInstance().execute(this::deleteSurvey);
            }
            finish();
        } else {
            ToastUtil.showToast(NpsActivity.this, submitResBean.getResponseDesc());
            LogUtil.logError(TAG, "submitNpsFinish submit failed");
            // Dismissing the dialog lets the user press Submit again; mCurrentIndex is left
            // unchanged.
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        }
    }

    /**
     * Deletes the stored questionnaire for the device node, then asks HomeRepository to reload its
     * questionnaire data.
     */
    public final void deleteSurvey() {
        mSurveyDao.delete(mDeviceInfo.getNodeId());
        HomeRepository.getInstance(mContext).refreshQuestionInvestigationData();
    }

    /**
     * Builds one row per option of the current question; each row's checked state is taken from
     * its OptionBean, not kept in the view.
     */
    public class InnerListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (null == mCurrentOptions) {
                return 0;
            }
            return mCurrentOptions.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the option bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse; its holder is stored in
            // the view's tag and read back on reuse.
            if (null == view) {
                view = LayoutInflater.from(NpsActivity.this).inflate(R.layout.item_nps_layout,
                    parent, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) view.findViewById(R.id.cbx_nps_item);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                Object tag = view.getTag();
                if (tag instanceof ViewHolder) {
                    holder = (ViewHolder) tag;
                }
            }

            if (null == mCurrentOptions || mCurrentOptions.isEmpty()) {
                LogUtil.logWarn(TAG, "getView optionList is null");
                return view;
            }

            if (position < 0 || position >= mCurrentOptions.size()) {
                LogUtil.logWarn(TAG, "getView position is illegal");
                return view;
            }

            OptionBean optionBean = mCurrentOptions.get(position);
            if (null == optionBean || null == holder) {
                LogUtil.logWarn(TAG, "getView optionBean or viewHolder is null");
                return view;
            }

            if (optionBean.getIsChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Concatenating a null remark would add the text "null" to the label, so an empty
            // remark is normalised first.
            if (TextUtils.isEmpty(optionBean.getRemark())) {
                optionBean.setRemark("");
            }

            if (null == mCurrentQuestionBean) {
                LogUtil.logWarn(TAG, "setButtonBackground mCurrentQuestionBean is null");
                return view;
            }
            setButtonDrawable(holder);
            String displayName = optionBean.getName() + optionBean.getRemark();
            holder.nameText.setText(displayName);
            // Listeners are set again on every bind, so a reused row acts on the option it now
            // shows.
            view.setOnClickListener(v -> onItemClick(optionBean, v));
            holder.checkBox.setOnClickListener(v -> onCheckClick(optionBean, v));
            return view;
        }

        public final void onItemClick(OptionBean optionBean, View v) {
            toggleOption(optionBean);
        }

        public final void onCheckClick(OptionBean optionBean, View v) {
            // 和点击item一个效果
            toggleOption(optionBean);
        }

        /**
         * A multioption click flips that option. An option click unchecks every option and then
         * checks the chosen one, so clicking an already chosen option leaves it chosen.
         * notifyDataSetChanged redraws each checkbox from the bean state, which overrides the
         * checkbox's own toggle on click.
         */
        public final void toggleOption(OptionBean optionBean) {
            if (TextUtils.equals(mCurrentQuestionBean.getType(), "multioption")) {
                optionBean.setIsChecked(!optionBean.getIsChecked());
            } else if (TextUtils.equals(mCurrentQuestionBean.getType(),
                "option")) {
                for (OptionBean bean : mCurrentOptions) {
                    if (null == bean) {
                        LogUtil.logWarn(TAG, "bean is null");
                        continue;
                    }
                    bean.setIsChecked(false);
                }
                optionBean.setIsChecked(true);
            } else {
                LogUtil.logWarn(TAG, "setOnClickListener getmType is illegal");
            }
            notifyDataSetChanged();
        }

        // 根据选项为多选或单选时选择不同的背景
        public final void setButtonDrawable(ViewHolder holder) {
            if (TextUtils.equals(mCurrentQuestionBean.getType(),
                "multioption")) {
                holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(NpsActivity.this,
                    R.drawable.hwcheckbox_selector_magic_large));
            } else if (TextUtils.equals(mCurrentQuestionBean.getType(),
                "option")) {
                holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(NpsActivity.this,
                    R.drawable.hwradiobutton_selector_magic));
            } else {
                LogUtil.logWarn(TAG, "setButtonBackground getmType is illegal");
            }
        }
    }

    /**
     * Holds a row's checkbox and name view so that reused rows skip findViewById.
     */
    public static class ViewHolder {
        public CheckBox checkBox;

        public TextView nameText;
    }
}
