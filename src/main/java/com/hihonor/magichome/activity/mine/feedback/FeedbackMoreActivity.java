/*
 * Shows the feedback knowledge articles for one product category, lets the user open one, and
 * starts a device feedback flow from a button. initView reads the title and category code from the
 * intent. initData wires the view model observers, the account name, the device ids and a
 * DeviceFeedBackHelper. Each resume with network requests the list and a feedback id; the list
 * LiveData then drives showFeedbackList, whose item taps open FeedbackDetailActivity. The feedback
 * button passes network, login and consent checks before the helper is filled with the gathered
 * ids and started.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class FeedbackMoreActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = FeedbackMoreActivity.class.getSimpleName();

    /**
     * Set to this activity in initView. It is used for network checks, toasts, starting activities
     * and the repository lookup in initData.
     */
    private Context context;

    private HwRecyclerView recyclerView;

    private FeedbackListAdapter listAdapter;

    private FeedBackViewModel viewModel;

    private HonorAppBar appBar;

    private RelativeLayout loadFailView;

    private HwButton feedbackButton;

    private LinearLayout feedbackBtnRoot;

    private HwScrollView scrollView;

    private Dialog loadingDialog;

    /**
     * Rebuilt on every list item tap with the knowledge id, the device country code and the
     * channel, then sent as the knowledge request.
     */
    private FeedBackBean selectedBean;

    private String detailTitle;

    /**
     * Set in initData. onResume fetches it again if it is null, while onClick and requestLogin
     * read it as it stands.
     */
    LoginManager loginManager = null;

    /**
     * Updated by the login listener callbacks and by onResume while logged in. It is cleared on
     * logout or login error.
     */
    private HonorAccountInfo accountInfo;

    /**
     * Built only on the first resume that has network, then reused, so later resumes repeat the
     * same request with the same category and page.
     */
    private FeedBackBean feedBackBean;

    /**
     * categoryList and categoryCode are both read from the FAQ_CATEGORY_LIST extra. Only
     * categoryCode goes into the list request bean.
     */
    private String categoryList;

    private String categoryCode;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. It only posts loading dialog dismissals.
     */
    Handler handler = new Handler();

    DeviceFeedBackHelper deviceHelper;

    /**
     * Taken once in initData from the account's user id and sent as the feedback user id.
     */
    String accountName = null;

    /**
     * Feedback id delivered through messageHandler after onResume's request. It stays null until
     * that callback arrives and is sent as the issue id.
     */
    String deviceCode;

    /**
     * Filled in initData from the repository's feedback device list, in list order. It stays empty
     * when that list is null.
     */
    List<String> deviceIds = new ArrayList<>();

    List<FeedBackDeviceInfo> deviceList;

    /**
     * All callbacks except onUpdateRequired close the loading dialog that requestLogin shows.
     * onUpdateRequired passes this same listener to startAutoUpdate, so the same listener handles
     * the update's outcome.
     */
    private final HonorAccountListener listener = new HonorAccountListener() {
        @Override
        public void onLogoutSuccess(HonorAccountInfo info) {
            LogUtil.info(TAG, "logout success");
            dismissLoadingDialog();
            accountInfo = null;
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo info) {
            LogUtil.info(TAG, "login success");
            dismissLoadingDialog();
            // A null info leaves accountInfo unchanged. When the id and token match, the code only
            // logs, and the assignment below still runs.
            if (info != null) {
                if (accountInfo != null
                        && accountInfo.getAccountId().equals(info.getAccountId())
                        && accountInfo.getAccessToken().equals(info.getAccessToken())) {
                    LogUtil.info(TAG, "keep unchanged");
                }
                accountInfo = info;
            }
        }

        @Override
        public void onLoginError(String errorMsg) {
            accountInfo = null;
            dismissLoadingDialog();
            LogUtil.info(TAG, errorMsg);
        }

        @Override
        public void onUpdateRequired(String errorMsg) {
            LoginManager.getInstance().startAutoUpdate(FeedbackMoreActivity.this, this);
        }

        @Override
        public void onLoginCancel(String errorMsg) {
            LogUtil.debug(TAG, "login cancelled, error" + errorMsg);
            dismissLoadingDialog();
        }
    };

    // Receives the feedback id on the main thread
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 10, the code used by onResume's callback, is handled. A non-String obj is
            // ignored, so deviceCode keeps its earlier value.
            switch (msg.what) {
                case 10:
                    if (msg.obj instanceof String) {
                        String deviceCode = (String) msg.obj;
                        FeedbackMoreActivity.this.deviceCode = deviceCode;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The showing state is checked on the calling thread, but the dismiss is posted to handler, so
     * it runs on the thread that built the activity.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            handler.post(() -> loadingDialog.dismiss());
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FeedbackMoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * observeViewModel must set viewModel before any list request, because fetchFeedBackList and
     * fetchKnowledge do nothing while viewModel is null.
     */
    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        this.accountInfo = loginManager.getAccountInfo();
        FaqSdk.getSdk().init(getApplication(), "", null);

        observeViewModel();

        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountName = accountInfo.getUserId();
        }
        // Uses the context field set in initView.
        deviceList = HomeRepository.getInstance(context).getFeedBackDeviceList();
        if (deviceList != null) {
            for (int j = 0; j < deviceList.size(); j++) {
                deviceIds.add(deviceList.get(j).getDeviceId());
            }
        }

        // The helper starts with an empty Param that collectFeedBackParam fills when the button is
        // tapped. As a lifecycle observer, it receives this activity's lifecycle events.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        deviceHelper = new DeviceFeedBackHelper(this, param);
        getLifecycle().addObserver(deviceHelper);
    }

    @Override
    public void initView() {
        // Later steps rely on this field: initData's repository lookup and the click and login
        // handlers.
        context = this;
        appBar = findViewById(R.id.app_bar);
        findViewById(R.id.lin_hot_knowledge_root).setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            detailTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_TITLE");
            categoryList = IntentHelper.getStringExtra(intent, "FAQ_CATEGORY_LIST");
            categoryCode = IntentHelper.getStringExtra(intent, "FAQ_CATEGORY_LIST");
        }

        if (appBar != null) {
            appBar.setTitle(detailTitle);
            appBar.setAppBarListener(this);
        }
        // The back icon shares onClick; that handler finishes the activity for the titlebar_back
        // id.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        recyclerView = findViewById(R.id.hot_list);

        loadFailView = findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(this);

        feedbackButton = findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);

        feedbackBtnRoot = findViewById(R.id.lin_feedback_btn_root);
        scrollView = findViewById(R.id.content_rebound_scrollView);
        // Created once here. requestLogin shows it, and dismissLoadingDialog hides it.
        loadingDialog = DialogUtil.createLoadingDialog(this);
    }

    /**
     * Retrying calls onResume directly. This repeats the network check, the list request and the
     * feedback id request.
     */
    @Override
    public void onErrorViewClick() {
        onResume();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackMoreActivity.class.getName());
        super.onResume();
        // When offline, hides the content and button, shows the fail view and returns without any
        // request. The next resume or retry tries again.
        if (!SysUtil.isNetworkAvailable()) {
            scrollView.setVisibility(View.GONE);
            feedbackBtnRoot.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        showNormalView();
        loadFailView.setVisibility(View.GONE);
        feedbackBtnRoot.setVisibility(View.VISIBLE);
        // Fixed request fields plus the intent's category code. The first page is requested with
        // sort type "0", and no paging beyond it happens here.
        if (feedBackBean == null) {
            feedBackBean = new FeedBackBean();
            feedBackBean.setCountriesCode("CN");
            feedBackBean.setLanguageCode("zh");
            feedBackBean.setSiteCode("");
            feedBackBean.setChannel("10018");
            feedBackBean.setProductCategoryCode(categoryCode);
            feedBackBean.setBrands("CMCG10000044");
            feedBackBean.setSortType("0");
            feedBackBean.setCurPage("1");
        }

        // Runs on every resume with network, so returning from a detail page reloads the list and
        // rebuilds the adapter.
        fetchFeedBackList(feedBackBean);
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }

        // If the user is not logged in, accountInfo keeps whatever value it already had.
        if (loginManager.isLogin()) {
            accountInfo = loginManager.getAccountInfo();
        }

        // Whatever thread the callback runs on, posting through messageHandler, which is bound to
        // the main looper, sets deviceCode on the main thread.
        FeedbackWebApis.getFeedbackId(this, new FeedbackWebApis.FeedbackCallback() {
            @Override
            public void respondResult(final String deviceCode) {
                Message message = Message.obtain();
                message.obj = deviceCode;
                message.what = 10;
                messageHandler.sendMessage(message);
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackMoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackMoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackMoreActivity.class.getName());
        super.onStop();
    }

    /**
     * Sets fields on the Param that the helper returns. deviceCode is still null if the feedback
     * id has not arrived yet, and deviceIds holds whatever initData collected.
     */
    private void collectFeedBackParam() {
        LogUtil.debug(TAG, "collectFeedBackParam...");
        if (deviceHelper == null) {
            LogUtil.debug(TAG, "deviceFeedBackHelper null");
            return;
        }
        DeviceFeedBackHelper.Param param = deviceHelper.getParam();
        param.setFaqType("1");
        param.setIssueId(deviceCode);
        param.setUserId(accountName);
        param.setDeviceIdList(deviceIds);
    }

    /**
     * Parameters are collected first so that startFeedBack sees the current issue id, user id and
     * device ids.
     */
    private void startFeedback() {
        LogUtil.debug(TAG, "goBetaClubOrFeedBack...");
        collectFeedBackParam();
        deviceHelper.startFeedBack(false);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose one of its buttons. Agreeing stores
     * the acceptance flag so that later taps skip the dialog; cancelling closes this activity.
     */
    private void showFeedbackConfirmDialog() {
        Dialog confirmDialog = DialogUtil.createConfirmDialog(this, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                PrefManager.putBoolean(
                        FeedbackMoreActivity.this.getApplicationContext(),
                        PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
                startFeedback();
            }
        }, new DialogUtil.NegativeListener() {
            @Override
            public void onNegative() {
                FeedbackMoreActivity.this.finish();
            }
        }, getString(R.string.faq_collect_log_confirm), getString(R.string.cancel),
                getString(R.string.agree), false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * The feedback button checks, in order, the network, then login, then the stored consent. For
     * example, logged in with no consent shows the dialog, while logged out starts login only, so
     * the user taps again after logging in.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // A tap on any other view id does nothing except the instrumentation enter and exit calls.
        if (id == R.id.btn_faq_feedback) {
            HAUtil.onClickEvent("010002802", "FaqFeedbackBtnClick", "btn_faq_feedback");
            if (!SysUtil.isNetworkConnected(context)) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (loginManager.isLogin()) {
                boolean isFaqOpen = PrefManager.getBoolean(this, PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.debug(TAG, "isFaqSwitchOpen = " + isFaqOpen);
                if (isFaqOpen) {
                    startFeedback();
                } else {
                    showFeedbackConfirmDialog();
                }
            } else {
                requestLogin();
            }
        } else if (id == R.id.titlebar_back) {
            HAUtil.onClickEvent("010002801", null, "titlebar_back");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void fetchFeedBackList(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.loadFeedBackLists(bean);
        }
    }

    /**
     * The network is checked again here because the method does its own checks. The loading dialog
     * is shown right after login starts and stays up until a listener callback dismisses it.
     */
    private void requestLogin() {
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        if (loginManager == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        loginManager.login(this, listener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The status string is split on "/". For example, "500/timeout" logs an error, while a bare
     * "200" gives one part and is logged as a request error. Non-200 statuses are only logged; the
     * screen does not change.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        // Status has the form "code/message"
        viewModel.getStatusData().observe(this, value -> {
            if (value == null) {
                LogUtil.debug(TAG, "null request status");
                return;
            }

            String[] feedBackStatus = value.split("/");
            if (feedBackStatus.length <= 1) {
                LogUtil.error(TAG, "request error status" + value);
                return;
            }
            if (!feedBackStatus[0].equals("200")) {
                LogUtil.error(TAG, "errorMsgFeedBack" + Arrays.toString(feedBackStatus));
            }
        });

        // Any value that is not a List, including null, shows the fail view. Each FeedBackListInfo
        // becomes a FeedbackListItem with title, url and knowledge id, in the same order.
        viewModel.getListData().observe(this, data -> {
            if (data instanceof List) {
                List<FeedBackListInfo> tempFeedBackArticleData = (List<FeedBackListInfo>) data;
                List<FeedbackListItem> feedbackListItems = new ArrayList<>();
                for (int i = 0; i < tempFeedBackArticleData.size(); i++) {
                    FeedbackListItem listItem = new FeedbackListItem(
                            tempFeedBackArticleData.get(i).getKnowledgeTitle(),
                            tempFeedBackArticleData.get(i).getUrl(),
                            tempFeedBackArticleData.get(i).getKnowledgeId());
                    feedbackListItems.add(listItem);
                }
                showFeedbackList(feedbackListItems);
            } else {
                showLoadErrorView(loadFailView, getResources().getString(
                        R.string.discover_detail_load_fail));
            }
        });
    }

    /**
     * A null or empty list shows the fail view. Each call builds a new layout manager and a new
     * adapter. Vertical scrolling and nested scrolling are turned off so that the outer scroll
     * view scrolls the rows.
     */
    private void showFeedbackList(List<FeedbackListItem> feedbacks) {
        if (feedbacks != null && !feedbacks.isEmpty()) {
            scrollView.setVisibility(View.VISIBLE);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setNestedScrollingEnabled(false);
            listAdapter = new FeedbackListAdapter(R.layout.feedback_list_item,
                    33, this);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setData(feedbacks);

            listAdapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (null == view) {
                        LogUtil.info(TAG, "null view selected");
                        return;
                    }

                    // The item is looked up by position in the adapter's current list, so the
                    // position must still fall within that list.
                    List<FeedbackListItem> feedbackList = listAdapter.getDataList();
                    if (null == feedbackList) {
                        return;
                    }
                    selectedBean = new FeedBackBean();
                    selectedBean.setKnowledgeId(feedbackList.get(position).getKnowledgeId());
                    selectedBean.setCountriesCode(ApkUtil.getCountryCode(context));
                    selectedBean.setChannel("10018");

                    // The knowledge request is sent before the detail activity starts. The detail
                    // intent carries the url, title and knowledge id of the same item.
                    fetchKnowledge(selectedBean);

                    Intent intent = new Intent(context, FeedbackDetailActivity.class);
                    intent.putExtra("FAQ_DETAIL_TITLE", detailTitle);
                    intent.putExtra("FAQ_DETAIL_URL", feedbackList.get(position).getUrl());
                    intent.putExtra("FAQ_DETAIL_CONTENT_TITLE", feedbackList.get(position).getTitle());
                    intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", feedbackList.get(position).getKnowledgeId());
                    intent.putExtra("FAQ_TYPE", "1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            showLoadErrorView(loadFailView, getResources().getString(R.string.discover_detail_load_fail));
        }
    }

    /**
     * Does nothing while viewModel is null.
     */
    private void fetchKnowledge(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.loadFeedBackInfo(bean);
        }
    }
}
