/*
 * Shows a list of hot feedback topics for one device and lets the user open a topic or submit
 * feedback. initView copies the device and product intent extras into fields and wires the views.
 * initData sets up login, the FAQ SDK, the view model, the device names and the feedback helper.
 * Each onResume checks the network, asks the view model for the list, and requests a feedback id
 * that messageHandler stores in feedbackId. The list is rendered by a LiveData observer unless the
 * status observer has set feedbackError. The feedback button needs network, login and
 * log-collection consent before the helper parameters are filled and goFeedback runs.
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lets the NBS instrumentation library track this class; its trace calls wrap the lifecycle
 * methods below.
 */
@NBSInstrumented
public class FeedbackDeviceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = FeedbackDeviceListActivity.class.getSimpleName();

    /**
     * Holds this activity, assigned in initView; used for network checks, toasts, the repository
     * lookup and starting the detail screen.
     */
    public Context context;

    public HonorAppBar appBar;

    public FeedbackListAdapter adapter;

    public HwRecyclerView recyclerView;

    /**
     * 标题
     */
    public String faqTitle;

    /**
     * Read from the intent and copied into defaultBean the first time it is built.
     */
    public String offeringCode;

    /**
     * Stays null unless initData finds an account; accountListener updates accountInfo but never
     * this field.
     */
    public String accountId = null;

    /**
     * Created in initViewModel; loadFeedbackList and loadFeedbackDetail do nothing while it is
     * null.
     */
    public FeedBackViewModel viewModel;

    /**
     * 加载失败view
     */
    public RelativeLayout loadFailView;

    /**
     * feedback按钮 和外层linear
     */
    public HwButton feedbackButton;

    public LinearLayout feedbackBtnRoot;

    public HwScrollView scrollView;

    /**
     * 加载进度框
     */
    public Dialog loadingDialog;

    /**
     * 登录管理类
     */
    public LoginManager loginManager = null;

    /**
     * Replaced by onLoginSuccess and cleared by onLoginFailed and onLogoutSuccess.
     */
    public HonorAccountInfo accountInfo;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the activity; dismissLoadingDialog posts to it.
     */
    public Handler mainHandler = new Handler();

    /*
     * 获取反馈id接口返回信息
     */
    public String feedbackId;

    /**
     * prodType through pluginVersion, plus faqType, come from intent extras in initView. All of
     * them are forwarded to FeedbackDetailActivity. All but devId and faqType are also copied into
     * the helper param.
     */
    public String prodType;

    public String devId;

    public String prodId;

    public String devInfo;

    public String devModel;

    public String devVersion;

    public String prodNodeId;

    public String pluginName;

    public String pluginVersion;

    public String faqType;

    /**
     * Created in initData and registered as a lifecycle observer; collectFeedBackParam returns
     * early while it is null.
     */
    public DeviceFeedBackHelper feedBackHelper;

    /**
     * Only the device names are taken from these entries, and they go into deviceNames.
     */
    public List<FeedBackDeviceInfo> deviceInfoList;

    /**
     * Built on the first online resume and reused on later resumes and retries, so its values are
     * fixed after that.
     */
    public FeedBackBean defaultBean;

    /**
     * Rebuilt on every item click from the clicked item's knowledge id.
     */
    public FeedBackBean selectedBean;

    public List<String> deviceNames = new ArrayList<>();

    /**
     * Set to true by any status whose code is not 200, and nothing in this class sets it back.
     * Once set, every later list result shows the load-fail view.
     */
    public boolean feedbackError = false;

    @Override
    public int getResId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FeedbackDeviceListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        //初始化控件
        context = this;
        // May be null, so every use of appBar below is guarded; the other views are used without
        // checks.
        appBar = findViewById(R.id.app_bar);
        //初始化数据
        final Intent intent = getIntent();
        // Without an intent, every extra field stays null.
        if (intent != null) {
            faqTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_TITLE");
            offeringCode = IntentHelper.getStringExtra(intent, "FAQ_OFFERING_CODE");
            faqType = IntentHelper.getStringExtra(intent, "FAQ_TYPE");
            prodId = IntentHelper.getStringExtra(intent, "FAQ_PROD_ID");
            prodType = IntentHelper.getStringExtra(intent, "FAQ_PROD_TYPE");
            devId = IntentHelper.getStringExtra(intent, "FAQ_DEV_ID");
            devInfo = IntentHelper.getStringExtra(intent, "FAQ_DEV_INFO");
            devModel = IntentHelper.getStringExtra(intent, "FAQ_DEV_MODEL");
            devVersion = IntentHelper.getStringExtra(intent, "FAQ_DEV_VERSION");
            prodNodeId = IntentHelper.getStringExtra(intent, "FAQ_PROD_NODE_ID");
            pluginName = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_NAME");
            pluginVersion = IntentHelper.getStringExtra(intent, "FAQ_PLUGIN_VERSION");
        }
        //设置标题
        if (appBar != null) {
            appBar.setTitle(faqTitle);
            // Registers this activity as the app bar listener; the back icon is wired separately
            // to onClick.
            appBar.setAppBarListener(this);
        }
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        recyclerView = findViewById(R.id.hot_list);
        //加载失败view
        loadFailView = findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(this);
        feedbackButton = findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);
        feedbackBtnRoot = findViewById(R.id.lin_feedback_btn_root);
        scrollView = findViewById(R.id.content_rebound_scrollView);
        // Created once here; startLogin shows it and the login callbacks dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(this);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackDeviceListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackDeviceListActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackDeviceListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackDeviceListActivity.class.getName());
        super.onResume();
        // When offline, hides the content and button and shows the error view. The resume trace is
        // closed before this early return so that begin and end calls stay paired.
        if (!SysUtil.isNetworkConnected()) {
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
        // Built only once, with region CN, language zh, an empty site code, channel 10018 and the
        // offering code from the intent.
        if (defaultBean == null) {
            defaultBean = new FeedBackBean();
            defaultBean.setRegionCode("CN");
            defaultBean.setLanguageCode("zh");
            defaultBean.setSiteCode("");
            defaultBean.setChannel("10018");
            defaultBean.setOfferingCode(offeringCode);
        }
        // Reloads the list on every online resume; the view model observers set up in
        // initViewModel render the result.
        loadFeedbackList(defaultBean);
        // Normally already set by initData; this covers a null manager.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        if (loginManager.isLogin()) {
            accountInfo = loginManager.getAccountInfo();
        }
        // The callback wraps the result in a message with what = 10, and messageHandler stores it
        // on the main looper. Until it arrives, feedbackId keeps its earlier value, null the first
        // time, and a submission made before then carries that value.
        FeedbackWebApis.getFeedbackId(this, new FeedbackWebApis.FeedbackCallback() {
            @Override
            public void respondResult(String msg) {
                Message message = Message.obtain();
                message.obj = msg;
                message.what = 10;
                messageHandler.sendMessage(message);
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        accountInfo = loginManager.getAccountInfo();
        FaqSdk.getSdk().init(getApplication(), "", null);
        initViewModel();
        // This local variable shadows the field. accountId is only taken from the account present
        // at this moment.
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            this.accountId = accountInfo.getAccountId();
        }
        // Uses context, which initView assigns. A null list leaves deviceNames empty.
        deviceInfoList = HomeRepository.getInstance(context).getFeedBackDeviceInfoList();
        if (deviceInfoList != null) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                deviceNames.add(deviceInfoList.get(i).getDeviceName());
            }
        }
        // Starts empty; collectFeedBackParam fills it through getParam just before each goFeedback
        // call.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        feedBackHelper = new DeviceFeedBackHelper(this, param);
        getLifecycle().addObserver(feedBackHelper);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatches on the clicked view id. The onClickEventExit call at the end closes the click
        // trace for every path that does not return early.
        switch (view.getId()) {
            //提交意见按钮
            case R.id.btn_faq_feedback:
                HAUtil.reportClickEvent("010002702", "FaqFeedbackBtnClick", "btn_faq_feedback");
                // This early return makes its own exit call, because it skips the final one.
                if (!SysUtil.isNetworkConnected(context)) {
                    ToastUtil.showToast(context, R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // When logged out, only starts the login and breaks. The user must tap again after
                // logging in to reach the feedback flow.
                if (!loginManager.isLogin()) {
                    startLogin();
                    break;
                } else {
                    // A stored true means consent was already given, so feedback opens directly.
                    // Otherwise the consent dialog asks first, and it stores true when the user
                    // agrees.
                    boolean isFaqSwitchOpen = PrefManager.getBoolean(this,
                            PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                    LogUtil.debug(TAG, "isFaqSwitchOpen = " + isFaqSwitchOpen);
                    if (isFaqSwitchOpen) {
                        goBetaClubOrFeedBack();
                    } else {
                        showCollectLogDialog();
                    }
                }
                break;
            // Reached through the back icon listener set in initView; reports the click and closes
            // the screen.
            case R.id.titlebar_back:
                HAUtil.reportClickEvent("010002701", null, "titlebar_back");
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取意见TAB 数据
     */
    public final void loadFeedbackList(FeedBackBean feedBackBean) {
        // Results arrive asynchronously through the LiveData observers registered in
        // initViewModel, not as a return value.
        if (viewModel != null) {
            viewModel.loadList(feedBackBean);
        }
    }

    /**
     * 获取意见详情数据
     *
     * @param feedBackBean 详情字段
     */
    public final void loadFeedbackDetail(FeedBackBean feedBackBean) {
        // Called on item click just before the detail activity starts; does nothing while
        // viewModel is null.
        if (viewModel != null) {
            viewModel.loadFeedBackInfo(feedBackBean);
        }
    }

    /**
     * 加载失败重新加载
     */
    @Override
    public void onErrorViewClick() {
        // Retrying re-runs onResume, which checks the network again, rebuilds the visibility and
        // requests both the list and the feedback id again.
        onResume();
    }

    /**
     * 收集FeedBack参数
     */
    public final void collectFeedBackParam() {
        LogUtil.debug(TAG, "collectFeedBackParam...");
        if (feedBackHelper == null) {
            LogUtil.debug(TAG, "deviceFeedBackHelper null");
            return;
        }
        // Writes into the param object the helper returns, with the feedback source fixed to "2",
        // so the next goFeedback call sees the current ids, account and device names.
        DeviceFeedBackHelper.Param param = feedBackHelper.getParam();
        param.setFeedbackSource("2");
        param.setProdNodeId(prodNodeId);
        param.setFeedbackId(feedbackId);
        param.setDevModel(devModel);
        param.setTitle(faqTitle);
        param.setDevVersion(devVersion);
        param.setProdId(prodId);
        param.setPluginName(pluginName);
        param.setPluginVersion(pluginVersion);
        param.setDevInfo(devInfo);
        param.setAccountId(accountId);
        param.setDeviceNames(deviceNames);
        param.setProdType(prodType);
    }

    /**
     * Collecting must come first so the helper sees the latest feedbackId and account before
     * goFeedback(true) runs.
     */
    public final void goBetaClubOrFeedBack() {
        LogUtil.debug(TAG, "goBetaClubOrFeedBack...");
        collectFeedBackParam();
        feedBackHelper.goFeedback(true);
    }

    public final void startLogin() {
        // Checks the network and the manager, then starts the login with accountListener. The
        // loading dialog shown here is dismissed by every listener callback except
        // onReLoginRequired.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        if (loginManager == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        loginManager.login(this, accountListener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Receives login results from LoginManager and keeps accountInfo in step with them.
     */
    public HonorAccountListener accountListener = new HonorAccountListener() {
        @Override
        public void onLoginFailed(String errorString) {
            FeedbackDeviceListActivity.this.accountInfo = null;
            dismissLoadingDialog();
            LogUtil.info(TAG, errorString);
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "login success");
            dismissLoadingDialog();
            if (honorAccountInfo == null) {
                return;
            }
            // A matching user id and token only produces a log line; in every case the field is
            // then replaced with the new account.
            if (accountInfo != null) {
                if (accountInfo.getUserId().equals(honorAccountInfo.getUserId())
                        && accountInfo.getToken().equals(honorAccountInfo.getToken())) {
                    LogUtil.info(TAG, "keep unchanged");
                }
            }
            accountInfo = honorAccountInfo;
        }

        @Override
        public void onLoginCancelled(String errorString) {
            LogUtil.debug(TAG, "login cancelled, error" + errorString);
            dismissLoadingDialog();
        }

        @Override
        public void onLogoutSuccess(HonorAccountInfo honorAccountInfo) {
            LogUtil.info(TAG, "logout success");
            dismissLoadingDialog();
            FeedbackDeviceListActivity.this.accountInfo = null;
        }

        @Override
        public void onReLoginRequired(String errorString) {
            // Passes this same listener to reLogin, so the loading dialog stays up until one of
            // the other callbacks runs.
            LoginManager.getInstance().reLogin(FeedbackDeviceListActivity.this, this);
        }
    };

    /**
     * 消失dialog
     */
    public final void dismissLoadingDialog() {
        // isShowing is checked first. The dismissal is then posted to mainHandler, so it runs on
        // that handler's looper rather than in the caller's thread.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Agreeing stores consent in preferences and continues to feedback. Cancelling closes the
     * whole screen. setCancelable(false) forces one of the two choices.
     */
    public final void showCollectLogDialog() {
        Dialog dialog = DialogUtil.createConfirmDialog(this, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                PrefManager.putBoolean(getApplicationContext(),
                        PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
                goBetaClubOrFeedBack();
            }
        }, new DialogUtil.NegativeListener() {
            @Override
            public void onNegative() {
                finish();
            }
        }, getString(R.string.faq_collect_log_confirm),
                getString(R.string.cancel), getString(R.string.agree), false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void initViewModel() {
        // ViewModelProvider scoped to this activity returns the same view model instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getStatusData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                if (status == null) {
                    LogUtil.debug(TAG, "null request status");
                    return;
                }
                // The status is expected as "code/text". For example, "200/ok" passes, "500/fail"
                // sets feedbackError, and "timeout" has no slash, so it is logged and ignored.
                String[] s = status.split("/");
                if (s.length <= 1) {
                    LogUtil.error(TAG, "request error status" + status);
                    return;
                }
                if (!s[0].equals("200")) {
                    feedbackError = true;
                    LogUtil.error(TAG, "errorMsgFeedBack" + status);
                }
            }
        });
        viewModel.getListData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Any non-list value, including null, shows the generic load-fail message.
                if (o instanceof List) {
                    // Each entry is mapped to an item with its knowledge title, url and knowledge
                    // id, in the same order.
                    List<FeedBackListInfo> data = (List<FeedBackListInfo>) o;
                    List<FeedbackListItem> listItems = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        listItems.add(new FeedbackListItem(data.get(i).getKnowledgeTitle(),
                                data.get(i).getUrl(), data.get(i).getKnowledgeId()));
                    }
                    showFeedbackList(listItems);
                } else {
                    showLoadErrorView(loadFailView,
                            getResources().getString(R.string.discover_detail_load_fail));
                }
            }
        });
    }


    /**
     * 渲染tab控件
     * @param list tab数据
     */
    public final void showFeedbackList(final List<FeedbackListItem> list) {
        // The error flag wins over the data, so a non-empty list is still hidden once any request
        // has failed.
        if (feedbackError) {
            showLoadErrorView(loadFailView,
                    getResources().getString(R.string.discover_detail_load_fail));
            return;
        }
        // A null or empty list shows the no-result message instead of an empty list.
        if (list == null || list.isEmpty()) {
            showLoadErrorView(loadFailView,
                    getResources().getString(R.string.help_feedback_no_result));
        } else {
            HwTextView title = findViewById(R.id.title_left);
            title.setText(R.string.faq_hot);
            scrollView.setVisibility(View.VISIBLE);
            // Vertical scrolling is disabled here, and nested scrolling is turned off below, so
            // the surrounding HwScrollView scrolls the whole content.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    // 禁止纵向滚动
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setNestedScrollingEnabled(false);
            // A new adapter is created each time a list is shown, which replaces any earlier items
            // and click listener.
            adapter = new FeedbackListAdapter(R.layout.feedback_list_item, 33, this);
            recyclerView.setAdapter(adapter);
            adapter.setData(list);
            adapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final View view, final int position) {
                    // A null view ends the handler before anything is reported or opened.
                    if (view == null) {
                        LogUtil.info(TAG, "null view selected");
                        return;
                    }
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("eventTag", "020000105");
                    params.put("eventDesc", "itemClick");
                    params.put("operName", "itemClick");
                    params.put("feedBackType", faqType);
                    HAUtil.reportEvent(params);
                    // The position indexes the adapter's current data; a null list stops before
                    // any bean or intent is built.
                    List<FeedbackListItem> itemList = adapter.getData();
                    if (itemList == null) {
                        return;
                    }
                    // The detail request uses the country code and channel 10018 instead of the
                    // region and language codes of defaultBean.
                    selectedBean = new FeedBackBean();
                    selectedBean.setKnowledgeId(itemList.get(position).getKnowledgeId());
                    selectedBean.setCountriesCode(ApkUtil.getCountryCode(context));
                    selectedBean.setChannel("10018");
                    loadFeedbackDetail(selectedBean);
                    Intent intent = new Intent(context, FeedbackDetailActivity.class);
                    intent.putExtra("FAQ_DETAIL_TITLE", faqTitle);
                    intent.putExtra("FAQ_DETAIL_URL", itemList.get(position).getUrl());
                    intent.putExtra("FAQ_DETAIL_CONTENT_TITLE", itemList.get(position).getTitle());
                    intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", itemList.get(position).getKnowledgeId());
                    intent.putExtra("FAQ_TYPE", faqType);
                    intent.putExtra("FAQ_PROD_ID", prodId);
                    intent.putExtra("FAQ_PROD_TYPE", prodType);
                    intent.putExtra("FAQ_DEV_ID", devId);
                    intent.putExtra("FAQ_DEV_INFO", devInfo);
                    intent.putExtra("FAQ_DEV_MODEL", devModel);
                    intent.putExtra("FAQ_DEV_VERSION", devVersion);
                    intent.putExtra("FAQ_PROD_NODE_ID", prodNodeId);
                    intent.putExtra("FAQ_PLUGIN_NAME", pluginName);
                    intent.putExtra("FAQ_PLUGIN_VERSION", pluginVersion);
                    // NEW_TASK is set because the intent is started through the context field
                    // rather than through a startActivity call on the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Passes every key event to the superclass unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the main looper. It handles only what = 10, and a non-string payload leaves the
     * previous feedbackId in place.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 10) {
                return;
            }
            Object obj = msg.obj;
            if (obj instanceof String) {
                feedbackId = (String) obj;
            }
        }
    };
}
