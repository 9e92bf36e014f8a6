/*
 * Shows and edits a list of allowed web URLs stored under the current account and cached ids, and
 * keeps a "blackUrls" strategy submitted through StrategyClient in step with it. onCreate first
 * reads the ids and cached strategy states in initData, may then query the strategy, and finally
 * hosts WebWhitelistFragment, which displays the list. The bottom bar's buttons and
 * updateActionViews switch between normal mode and the fragment's delete mode. A new URL is
 * entered in a dialog, checked and stored by webUrlProcess. generateStrategy then submits the
 * whole list if it differs from the mUrlList snapshot or if the stored strategy state read at
 * startup is 1, which the submit callback writes on failure.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BlackUrlsPdu;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.PlainPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.ParentControlLog;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.WebWhitelistFragment;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.BlackUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class WebWhitelistActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = "WebWhitelistActivity";

    /**
     * Holds this activity itself; it is set in onCreate and used for toasts, network checks and
     * the dialog layout parent.
     */
    private Context mContext;

    private String mUserId;

    private String mCacheUserId;

    private String mCacheImId;

    private String mDeviceId;

    private LinearLayout mAddAppView;

    private LinearLayout mEnterDeleteView;

    private LinearLayout mSelectAppView;

    private LinearLayout mUnSelectAppView;

    private LinearLayout mDeleteAppView;

    private HwEditText mAlarmNameEdit;

    private WebWhitelistFragment mFragment;

    /**
     * Stored result of the last "blackUrls" submission. It stays -1 until initData reads it, and
     * generateStrategy resubmits an unchanged list when it equals 1.
     */
    private int mStrategyLoad = -1;

    /**
     * Cached query state for "blackUrls". requestStrategy skips the query only when it is 0, so
     * the default -1 triggers one.
     */
    private int mStrategyQuery = -1;

    /**
     * Snapshot of the stored URL list from the last refreshUrlList call, against which
     * generateStrategy detects changes.
     */
    private List<String> mUrlList;

    /**
     * The error layout and edit text of the dialog most recently built by showAddDialog,
     * reassigned each time the dialog opens.
     */
    private HwErrorTipTextLayout mErrorLayout;

    /**
     * Receives the query started by requestStrategy. Each path ends by reloading the fragment's
     * list on the UI thread, so its views are only touched there.
     */
    private StrategyListener mOnGetWhiteUrls = new StrategyListener() {
        @Override
        public void onError(int errCode, String result, String traceId) {
            ParentControlLog.warn(TAG, "mOnGetWhiteUrls -> error:" + errCode);
        }

        @Override
        public void onResponse(List<StrategyInfo> strategyInfoList, String strategyData,
            String traceId) {
            // With no strategy list nothing is applied, but the fragment is still reloaded so it
            // shows whatever is stored locally.
            if (strategyInfoList == null) {
                ParentControlLog.warn(TAG, "onResponse -> null info");
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        mFragment.getWhiteList();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                return;
            }

            StrategyLoadHelper loadHelper =
                new StrategyLoadHelper(mUserId, mCacheUserId, mCacheImId, WebWhitelistActivity.this);
            // Only the first entry typed "blackUrls" is applied; the break ignores any later ones.
            for (StrategyInfo info : strategyInfoList) {
                if ("blackUrls".equals(info.getStrategyType())) {
                    loadHelper.applyStrategy(info);
                    break;
                }
            }

            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mFragment.getWhiteList();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * Records the outcome of a submission in the strategy state table, keyed by the user ids,
     * device id and "blackUrls". A result of 0 stores state 0 and returns true. Any other code
     * stores state 1, which is the value that makes generateStrategy resubmit even an unchanged
     * list once it is read back in initData.
     */
    private ResponseCodeHandler generateStrategyCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int result) {
            if (result == 0) {
                ParentControlLog.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance()
                    .insertOrUpdate(
                        new StrategyState(mUserId, mCacheUserId, mCacheImId, mDeviceId,
                            "blackUrls",
                            0));
                return true;
            } else {
                ParentControlLog.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance()
                    .insertOrUpdate(
                        new StrategyState(mUserId, mCacheUserId, mCacheImId, mDeviceId,
                            "blackUrls",
                            1));
                return false;
            }
        }
    };

    /**
     * 重写 dispatchTouchEvent
     * @param ev MotionEvent : 对应event
     * @return dispatchTouchEvent
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands the event to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRefreshUI(String broadMessage) {
        super.onRefreshUI(broadMessage);
        // Only a "blackUrls" broadcast reloads this screen; other messages go to the base class
        // alone.
        if ("blackUrls".equals(broadMessage)) {
            runOnUi(this::refreshWhiteList);
        }
    }

    @Override
    public boolean isNeedRefreshUi() {
        // Returning true opts this screen into the base class's refresh broadcasts handled by
        // onRefreshUI.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_whitelist);
        mContext = this;
        // initData must run before requestStrategy because it sets mStrategyQuery and the cached
        // ids that the query uses.
        initData();
        requestStrategy();

        // The fragment is created only when none is held. replace with the class name as tag then
        // installs it in R.id.content.
        if (mFragment == null) {
            mFragment = WebWhitelistFragment.newInstance(mUserId, mCacheUserId, mCacheImId);
        }
        getFragmentManager().beginTransaction()
            .replace(R.id.content, mFragment, WebWhitelistFragment.class.getSimpleName())
            .commit();
        // initActionBar calls updateActionViews, so it comes after mFragment is assigned;
        // otherwise the bottom buttons would stay in their layout state.
        initActionBar();
        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this,
            getResources().getColor(R.color.magic_color_bg_cardview));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The bottom bar is inflated without a parent and attached by the base class's
        // addBottomContentView. All five action views share this activity as click listener and
        // are told apart in onClick.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.web_whitelist_bottom, null);
        addBottomContentView(bottomView);
        mAddAppView = bottomView.findViewById(R.id.action_add_app);
        mEnterDeleteView = bottomView.findViewById(R.id.action_enter_delete);
        mSelectAppView = bottomView.findViewById(R.id.action_select_app);
        mUnSelectAppView = bottomView.findViewById(R.id.action_un_select_app);
        mDeleteAppView = bottomView.findViewById(R.id.action_delete_app);
        mAddAppView.setOnClickListener(this);
        mEnterDeleteView.setOnClickListener(this);
        mSelectAppView.setOnClickListener(this);
        mUnSelectAppView.setOnClickListener(this);
        mDeleteAppView.setOnClickListener(this);
        mCacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        mCacheImId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // Without account info, mUserId and mDeviceId stay null, and they are passed as null to
        // the database and BlackUrlUtils calls below.
        if (accountInfo != null) {
            mUserId = accountInfo.getUserId();
            mDeviceId = accountInfo.getDeviceId();
        }
        mStrategyLoad = StrategyStateDbHelper.getInstance()
            .getStrategyRes(mUserId, mCacheUserId, mCacheImId, "blackUrls");
        mStrategyQuery = StrategyClient.getInstance()
            .getStrategyLoadCache(mCacheUserId, mCacheImId, "blackUrls");
        // Takes the initial snapshot, so the first generateStrategy compares against the list as
        // it was on entry.
        refreshUrlList();
        ParentControlLog.debug(TAG, "initData -> mStrategyLoad:" + mStrategyLoad + " ,mStrategyLoad:" + mStrategyQuery);
    }

    public void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.web_whitelist_title_new);
            // Sets only the home-as-up flag; the mask limits the change to that option.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP,
                ActionBar.DISPLAY_HOME_AS_UP);
        }
        updateActionViews();
    }

    @Override
    public void initView() {
    }

    /**
     * 添加应用的处理
     */
    public static void handleWebUrlInput(WebWhitelistActivity webWhitelistActivity, CustomDialog2 dialog, String url) {
        webWhitelistActivity.webUrlProcess(dialog, url);
    }

    /**
     * 显示添加应用的对话框
     */
    private void showAddDialog() {
        // The throwaway LinearLayout only supplies layout parameters; with attachToRoot false the
        // view is not added to it.
        View customView = getLayoutInflater().inflate(R.layout.add_blacklist_dialog,
            new LinearLayout(mContext), false);
        View original = customView.findViewById(R.id.layout_error_tip);
        if (original instanceof HwErrorTipTextLayout) {
            mErrorLayout = (HwErrorTipTextLayout) original;
        }
        if (mErrorLayout != null && mErrorLayout.getEditText() instanceof HwEditText) {
            mAlarmNameEdit = (HwEditText) mErrorLayout.getEditText();
        }
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
            .setCustomView(customView)
            .setTitle(R.string.web_manully_add);
        // Cancel just dismisses the dialog; nothing is stored.
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // This listener is left empty because the real confirm handling is installed on the button
        // itself after show().
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final CustomDialog2 dialog = builder.create();
        dialog.show();
        // The positive button is found in the shared dialog view after show(). setOnClickListener
        // replaces any listener the button had, so the handler below runs instead. Invalid input
        // therefore only sets an error and leaves the dialog open.
        HwButton okButton =
            (HwButton) CustomDialog2.getSharedView().findViewById(R.id.positive_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ReporterUtils.reportCodeOnly(800001391);
                String input = mAlarmNameEdit.getText().toString();
                // Only text that passes isValidUrl reaches webUrlProcess, which applies further
                // checks after normalizing.
                if (BlackUrlUtils.isValidUrl(input)) {
                    handleWebUrlInput(WebWhitelistActivity.this, dialog, input);
                } else {
                    mErrorLayout.setError(getText(R.string.web_input_error));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 对话框获得焦点后延迟弹出软键盘
        dialog.setWindowFocusListener(new CustomDialog2.WindowFocusListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                mAlarmNameEdit.requestFocus();
                // The keyboard is shown 200 ms later on the edit text's message queue, after focus
                // has been requested.
                mAlarmNameEdit.postDelayed(() -> showSoftKeyboard(), 200);
            }

            private void showSoftKeyboard() {
                // Checking the service type first means the cast cannot throw; if the check fails,
                // no keyboard is shown.
                if (getSystemService(Context.INPUT_METHOD_SERVICE) instanceof InputMethodManager) {
                    InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mAlarmNameEdit,
                        InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Checks the input against the stored list and, if it passes, adds it. Each rejection sets an
     * error on the dialog and returns with it open. Only the 1000-entry limit closes it. After a
     * successful add it reloads the fragment and submits the strategy. Then it takes a new
     * snapshot.
     */
    private void webUrlProcess(CustomDialog2 dialog, String inputUrl) {
        ParentControlLog.info(TAG, "webUrlProcess");
        List<String> mList;
        // Lower-casing with Locale.ENGLISH keeps the result the same on every device locale before
        // normalizing, so duplicate detection compares like with like.
        String url = BlackUrlUtils.normalizeUrl(inputUrl.toLowerCase(Locale.ENGLISH));
        mList = BlackUrlUtils.getWhiteUrlList(mUserId, mCacheUserId, mCacheImId);
        if (TextUtils.isEmpty(url)) {
            ParentControlLog.warn(TAG, "webUrlProcess -> webUrl is empty.");
            mErrorLayout.setError(getText(R.string.web_input_error));
            return;
        }
        // A normalized URL of up to 253 characters is accepted; one of 254 is rejected.
        if (url.length() > 253) {
            mErrorLayout.setError(getText(R.string.web_input_error));
            return;
        }
        if (mList.size() > 0) {
            // Compared after normalizing, so an input differing only in case from a stored entry
            // is reported as a duplicate.
            if (mList.contains(url)) {
                mErrorLayout.setError(getText(R.string.web_input_same_error_new));
                return;
            }
            // With 1000 or more stored entries nothing is added, and the limit dialog replaces the
            // input dialog. For example, 999 entries still allow one more.
            if (mList.size() >= 1000) {
                showLimitTips();
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                return;
            }
        }
        // A one-element set is passed because addWhiteUrls takes a collection; the toast's
        // quantity argument of 1 matches it.
        HashSet<String> apps = new HashSet<>(0);
        apps.add(url);
        if (BlackUrlUtils.addWhiteUrls(mUserId, mCacheUserId, mCacheImId, apps)) {
            Toast.makeText(mContext,
                mContext.getResources()
                    .getQuantityString(R.plurals.web_add_blacklist_success_new, 1, 1),
                Toast.LENGTH_SHORT)
                .show();
            mFragment.getWhiteList();
            // generateStrategy must run before refreshUrlList. It compares the new list against
            // the old snapshot, and refreshing first would make an added URL look unchanged.
            generateStrategy();
            refreshUrlList();
        }
        // The dialog is closed whether or not addWhiteUrls succeeded; a failed add just produces
        // no toast.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void showLimitTips() {
        // Informational dialog with only a cancel button that dismisses it.
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
            .setTitle(R.string.web_tips)
            .setMessage(R.string.web_tips_content_new);
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog2 dialog = builder.create();
        dialog.show();
    }

    /**
     * When toggle is true, view1 is hidden and view2 shown; when false, the reverse.
     * updateActionViews passes "has selected all" so that either select-all or unselect-all is
     * visible.
     */
    private void toggleViews(ViewGroup view1, ViewGroup view2, boolean toggle) {
        if (toggle) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * 生成新策略
     */
    private void generateStrategy() {
        // Builds and submits the strategy from the stored list. It exits early only when the
        // stored state is not 1 and the list matches the snapshot. For example, with state 0 and a
        // snapshot of [a, b], a stored [a, b] is skipped, while [a, b, c] differs in size and is
        // submitted.
        List<String> mList = BlackUrlUtils.getWhiteUrlList(mUserId, mCacheUserId, mCacheImId);
        ParentControlLog.info(TAG, "generateStrategy -> " + mList);
        if (mStrategyLoad != 1 && !isListChanged(mList)) {
            ParentControlLog.error(TAG, "generateStrategy -> no change : " + mStrategyLoad);
            return;
        }
        // 生成设置黑名单的对象
        BlackUrlsInfo blackUrlsInfo = new BlackUrlsInfo();
        blackUrlsInfo.setWhiteUrlList(mList);
        // 填充宿主策略头
        blackUrlsInfo.initStrategyHead(mCacheUserId, mUserId, mDeviceId);
        BlackUrlUtils.fillImInfo(blackUrlsInfo, mCacheUserId, mCacheImId);
        BlackUrlUtils.fillUserInfo(blackUrlsInfo, mUserId, mCacheUserId, mCacheImId);

        BlackUrlsPdu pdu = new BlackUrlsPdu();
        pdu.setBlackUrlsInfo(blackUrlsInfo);
        String traceId = TraceIdUtils.generateTraceId();
        ParentControlLog.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        // The result goes to generateStrategyCallback, which records state 0 or 1 in the database.
        StrategyClient.getInstance()
            .submitStrategy(mCacheUserId, mCacheImId, pdu, generateStrategyCallback, true,
                traceId);
    }

    /**
     * Reports a change when there is no snapshot, when the sizes differ, or when some target entry
     * is missing from the snapshot.
     */
    private boolean isListChanged(List<String> target) {
        if (mUrlList == null || mUrlList.size() != target.size()) {
            return true;
        }

        for (String url : target) {
            if (!mUrlList.contains(url)) {
                return true;
            }
        }

        return false;
    }

    private void refreshWhiteList() {
        mFragment.getWhiteList();
        ParentControlLog.info(TAG, "WebWhitelist refresh.");
    }

    /**
     * Replaces the snapshot with the current stored list; callers run it after any submission.
     */
    private void refreshUrlList() {
        mUrlList = BlackUrlUtils.getWhiteUrlList(mUserId, mCacheUserId, mCacheImId);
    }

    private void requestStrategy() {
        ParentControlLog.debug(TAG, "requestStrategy -> strategy state:" + mStrategyQuery);
        // State 0 means the cached strategy is used as is. Any other value queries the server, and
        // the answer arrives in mOnGetWhiteUrls.
        if (mStrategyQuery == 0) {
            ParentControlLog.debug(TAG, "requestStrategy -> from local");
        } else {
            // 查询默认策略
            String traceId = TraceIdUtils.generateTraceId();
            ParentControlLog.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance()
                .queryStrategy(mCacheUserId, mCacheImId, "blackUrls", traceId, mOnGetWhiteUrls);
        }
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        // This screen needs no presenter logic of its own, so it supplies a PlainPresenter to
        // satisfy the base class.
        return new PlainPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Re-evaluates the bottom bar each time the screen comes to the front, since the
        // fragment's mode or data may have changed while it was hidden.
        updateActionViews();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Sets the bottom bar from the fragment's state and does nothing before the fragment exists.
     * In delete mode, add and enter-delete are hidden. If data exists, delete is shown, select-all
     * and unselect-all alternate, and delete is disabled and dimmed to alpha 0.5 when nothing is
     * selected. With no data, all delete-mode actions are hidden. Outside delete mode, add is
     * shown, enter-delete is shown only when there is data, and the selection actions are hidden.
     */
    public void updateActionViews() {
        if (mFragment != null) {
            final boolean frontMode = mFragment.isDeleteMode();
            boolean isSelectedAll = mFragment.hasSelectedAll();
            if (frontMode) {
                mEnterDeleteView.setVisibility(View.GONE);
                mAddAppView.setVisibility(View.GONE);

                if (mFragment.hasData()) {
                    mDeleteAppView.setVisibility(View.VISIBLE);
                    toggleViews(mSelectAppView, mUnSelectAppView, isSelectedAll);
                    boolean isUnSelectedAll = mFragment.hasUnSelectedAll();
                    mDeleteAppView.setEnabled(!isUnSelectedAll);
                    mDeleteAppView.setAlpha(isUnSelectedAll ? 0.5f : 1f);
                } else {
                    mSelectAppView.setVisibility(View.GONE);
                    mUnSelectAppView.setVisibility(View.GONE);
                    mDeleteAppView.setVisibility(View.GONE);
                }
            } else {
                boolean hasData = mFragment.hasData();
                mEnterDeleteView.setVisibility(hasData ? View.VISIBLE : View.GONE);

                mAddAppView.setVisibility(View.VISIBLE);
                mSelectAppView.setVisibility(View.GONE);
                mUnSelectAppView.setVisibility(View.GONE);
                mDeleteAppView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Submits the current stored list if it changed, then takes a new snapshot, in the same order
     * as after an add.
     */
    public void reportConfigurationInfo() {
        generateStrategy();
        refreshUrlList();
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back leaves delete mode instead of closing the screen.
        if (mFragment != null && mFragment.isDeleteMode()) {
            mFragment.onDestroyDeleteMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Each return path calls onClickEventExit so that every enter call is paired with an exit.
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.action_enter_delete) {
            if (mFragment != null) {
                // Entering delete mode and deleting both require a network connection; the check
                // shows its own toast when there is none. Adding and selecting need no network.
                if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mFragment.onCreateDeleteMode();
            }
        } else if (viewId == R.id.action_add_app) {
            showAddDialog();
        } else if (viewId == R.id.action_select_app) {
            if (mFragment != null) {
                mFragment.handleSelectAll();
            }
        } else if (viewId == R.id.action_un_select_app) {
            if (mFragment != null) {
                mFragment.handleUnSelectAll();
            }
        } else if (viewId == R.id.action_delete_app) {
            if (mFragment != null) {
                if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mFragment.handleDelete();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK reloads the list; other results are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mFragment != null) {
                mFragment.getWhiteList();
            }
        }
    }
}
