/*
 * Shows a device's hot FAQ list and lets the user open an answer or send feedback for that device.
 * initView reads the device fields from the launch intent. A pool thread then runs loadDeviceInfo,
 * which fills any empty fields from the device service by nodeId. Back on the UI thread it sets
 * the title and releases initCompleteLatch. Each onResume with network runs loadData on the pool;
 * it waits up to 10 seconds on that latch, then asks the view model for replies, whose LiveData
 * feeds onRequestStatus and onDataLoaded to draw the list or the load-fail view. The feedback
 * button checks network, login and the log-collection preference before handing the collected
 * fields to DeviceFeedBackHelper.
 */
package com.hihonor.magichome.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.adapter.FeedbackListAdapter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.help_feedback_api.service.DialogService;
import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.model.FeedBackViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Screen registered with ARouter at "/feedback/device_list". Its lifecycle, touch, key and click
 * callbacks are wrapped by NBS instrumentation calls.
 */
@NBSInstrumented
@Route(name = "设备问题反馈", path = "/feedback/device_list", extras = 1)
public class FeedbackDeviceListActivity extends BaseActivity
    implements View.OnClickListener {
    private static final String TAG = FeedbackDeviceListActivity.class.getSimpleName();

    /**
     * Created in initView with count 1. Released only on the UI thread once the title is set,
     * after any device lookup has finished, so loadData can wait for the filled-in fields.
     */
    private CountDownLatch initCompleteLatch;

    private String detailTitle;

    private String offeringCode;

    private String faqType;

    private String prodId;

    private String prodType;

    private String devId;

    private String devModel;

    private String devVersion;

    private String pluginName;

    private String pluginVersion;

    private String devInfo;

    /**
     * Device ids from the simple device list, built once in initView and passed to the feedback
     * helper.
     */
    private List<String> deviceIdList = new ArrayList<String>();

    /**
     * Set by ARouter injection, then overwritten in initView from the same extra. It may later be
     * filled from the device lookup if still empty.
     */
    @Autowired (name = "FAQ_PROD_NODE_ID")
    String nodeId;

    /**
     * Set when a status response's code is not "200". Once true, every later list is replaced by
     * the load-fail view, because nothing in this class sets it back to false.
     */
    private boolean requestError = false;

    private HonorAppBar appBar;

    private FeedBackViewModel viewModel;

    private Context activityContext;

    private FeedbackListAdapter feedbackListAdapter;

    private HwRecyclerView hotListRecyclerView;

    private LinearLayout feedbackButtonRoot;

    private List<FeedBackDeviceInfo> deviceList;

    /**
     * 记录网络请求返回状态
     */
    private boolean requestStatusReceived = false;

    /**
     * 加载失败View
     */
    private RelativeLayout loadFailLayout;

    private MagicHomeHwScrollView scrollView;

    /**
     * loading dialog
     */
    private Dialog loadingDialog;

    /**
     * Bound to the thread that builds the activity. Used to post loading-dialog dismissal from
     * login callbacks.
     */
    private Handler handler = new Handler();

    private HonorAccountInfo accountInfo;

    private HnBlurBasePattern blurBasePattern;

    /**
     * bean of the clicked feedback item
     */
    private FeedBackBean selectedBean;

    /**
     * issue id set through updateHandler
     */
    private String issueId;

    /**
     * Filled from the account in initView when one exists; stays null otherwise.
     */
    private String userId = null;

    private HwButton feedbackButton;

    /**
     * Built once, on the first loadData, and reused on every later resume. It keeps the
     * offeringCode value it read at that time.
     */
    private FeedBackBean defaultBean;


    /**
     * Created in initView and added as a lifecycle observer. Its Param is filled just before each
     * feedback hand-off.
     */
    private DeviceFeedBackHelper deviceFeedBackHelper;

    /**
     * Every callback except onRegionNotSupport dismisses the loading dialog shown by login2.
     * Success stores the new account, logout and failure clear it, and a null account on success
     * is ignored.
     */
    private HonorAccountListener accountListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo accountInfo) {
            LogUtil.debug(TAG, "login success");
            dismissLoadingDialogIfShowing();

            if (accountInfo == null) {
                return;
            }
            // Same user name and avatar only logs "keep unchanged"; the new info is assigned
            // either way below.
            if (FeedbackDeviceListActivity.this.accountInfo != null
                && FeedbackDeviceListActivity.this.accountInfo.getLoginUserName()
                .equals(accountInfo.getLoginUserName())

                && FeedbackDeviceListActivity.this.accountInfo.getAvatarUrl()
                .equals(accountInfo.getAvatarUrl())) {
                LogUtil.debug(TAG, "keep unchanged");
            }
            FeedbackDeviceListActivity.this.accountInfo = accountInfo;
        }

        @Override
        public void onLoginCancelled(String resultUrl) {
            LogUtil.info(TAG, "login cancelled, error" + resultUrl);
            dismissLoadingDialogIfShowing();
        }

        @Override
        public void onLoginFailure(String error) {
            accountInfo = null;
            dismissLoadingDialogIfShowing();
            LogUtil.debug(TAG, error);
        }

        @Override
        public void onLogout(HonorAccountInfo value) {
            LogUtil.debug(TAG, "logout success");
            dismissLoadingDialogIfShowing();
            accountInfo = null;
        }

        @Override
        public void onRegionNotSupport(String error) {
            LogUtil.info(TAG, "regionNotSupport");
            // The region dialog gets this listener itself. It returns quietly if the dialog
            // service is not available.
            DialogService dialogService =
                (DialogService) ServiceImplManager.inst().getService("dialog_service");
            if (dialogService == null) {
                return;
            }
            dialogService.showRegionNotSupportDialog(
                FeedbackDeviceListActivity.this, this);
        }
    };

    /**
     * Runs on the main looper, so issueId is written on the UI thread.
     */
    private Handler updateHandler = new UpdateHandler(Looper.getMainLooper());

    /**
     * Category data carries the request status and question data carries the list. Both observers
     * are bound to this activity's lifecycle.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getCategoryData().observe(this, this::onRequestStatus);

        viewModel.getQuestionData().observe(this, this::onDataLoaded);
    }

    /**
     * Expects "code/…": "500/x" splits to ["500","x"] and sets requestError, while "200" alone has
     * one part, so it only logs a warning and leaves the flag unchanged.
     */
    private void onRequestStatus(String response) {
        requestStatusReceived = true;
        if (response == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        String[] values = response.split("/");
        if (values.length <= 1) {
            LogUtil.warn(TAG, "request error status" + response);
            return;
        }
        if (!values[0].equals("200")) {
            requestError = true;
            LogUtil.warn(TAG, "errorMsgFeedBack" + response);
        }
    }

    /**
     * A List result is mapped to items (title, url, knowledge id) for the adapter; any other value
     * shows the load-fail message. showFeedbackList still checks requestError, so a status that
     * arrives before the list can turn it into an error.
     */
    private void onDataLoaded(Object object) {
        if (object instanceof List) {
            List<FeedBackListInfo> responceList = (List<FeedBackListInfo>) object;
            List<FeedbackListItem> contentList = new ArrayList<>();
            for (int i = 0; i < responceList.size(); i++) {
                FeedbackListItem item = new FeedbackListItem(
                    responceList.get(i).getKnowledgeTitle(),
                    responceList.get(i).getUrl(),
                    responceList.get(i).getKnowledgeId()
                );
                contentList.add(item);
            }
            showFeedbackList(contentList);
        }
        else {
            showLoadErrorView(loadFailLayout, getResources().getString(R.string.discover_detail_load_fail));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The FAQ type sent is the fixed "2", not the faqType field. issueId is whatever UpdateHandler
     * last stored, possibly null.
     */
    private void collectFeedBackParam() {
        LogUtil.info(TAG, "collectFeedBackParam...");
        if (deviceFeedBackHelper == null) {
            LogUtil.info(TAG, "deviceFeedBackHelper null");
            return;
        }
        deviceFeedBackHelper.getParam()
            .setFaqType("2")
            .setNodeId(nodeId)
            .setIssueId(issueId)
            .setDevModel(devModel)
            .setAppBarTitle(detailTitle)
            .setDevVersion(devVersion)
            .setProdId(prodId)
            .setPluginName(pluginName)
            .setPluginVersion(pluginVersion)
            .setDevInfo(devInfo)
            .setUserId(userId)
            .setDeviceIdList(deviceIdList)
            .setProdType(prodType);
    }

    private void loadFeedBack(FeedBackBean bean) {
        // Clears the status flag before each new fetch. The reply comes back through the observers
        // registered in initViewModel.
        requestStatusReceived = false;
        if (viewModel != null) {
            viewModel.fetchFeedBackReply(bean);
        }
    }


    @Override
    public int getResId() {
        return R.layout.activity_feedback_list;
    }

    /**
     * Called on item click to report the chosen knowledge item; its reply goes to the observed
     * view-model data.
     */
    private void submitBean(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.fetchFeedBackStatus(bean);
        }
    }

    /**
     * Fills the helper's Param first, then calls goBetaClubOrFeedBack(true) on it.
     */
    private void goBetaClubOrFeedBack() {
        LogUtil.info(TAG, "goBetaClubOrFeedBack...");
        collectFeedBackParam();
        deviceFeedBackHelper.goBetaClubOrFeedBack(true);
    }


    @Override
    public void initData() {
    }

    /**
     * Intent fields are read first, so fillParamsFromDevice later only fills the ones the intent
     * left empty.
     */
    @Override
    public void initView() {
        activityContext = this;
        appBar = findViewById(R.id.app_bar);

        Intent intent = getIntent();
        if (intent != null) {
            detailTitle = IntentHelper.getStringSafe(intent, "FAQ_DETAIL_TITLE");
            offeringCode = IntentHelper.getStringSafe(intent, "FAQ_OFFERING_CODE");
            faqType = IntentHelper.getStringSafe(intent, "FAQ_TYPE");
            prodId = IntentHelper.getStringSafe(intent, "FAQ_PROD_ID");
            prodType = IntentHelper.getStringSafe(intent, "FAQ_PROD_TYPE");
            devId = IntentHelper.getStringSafe(intent, "FAQ_DEV_ID");
            devInfo = IntentHelper.getStringSafe(intent, "FAQ_DEV_INFO");
            devModel = IntentHelper.getStringSafe(intent, "FAQ_DEV_MODEL");
            devVersion = IntentHelper.getStringSafe(intent, "FAQ_DEV_VERSION");
            nodeId = IntentHelper.getStringSafe(intent, "FAQ_PROD_NODE_ID");
            pluginName = IntentHelper.getStringSafe(intent, "FAQ_PLUGIN_NAME");
            pluginVersion = IntentHelper.getStringSafe(intent, "FAQ_PLUGIN_VERSION");
        }

        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }

        loadFailLayout = (RelativeLayout) findViewById(R.id.load_fail);
        loadFailLayout.setOnClickListener(this);
        blurBasePattern = (HnBlurBasePattern) findViewById(R.id.hn_blur_base);
        hotListRecyclerView = (HwRecyclerView) findViewById(R.id.hot_list);

        feedbackButtonRoot = (LinearLayout) findViewById(R.id.lin_feedback_btn_root);
        scrollView = findViewById(R.id.content_rebound_scrollView);
        feedbackButton = findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);
        // The loading dialog is created here once and reused by login2 and the dismiss helpers.
        loadingDialog = ((DialogService) ServiceImplManager.inst().getService("dialog_service"))
            .createLoadingDialogBottom(this);

        // Links the scroll view to the blur pattern so the blurred header follows scrolling.
        HnPatternHelper.bindScrollableView(scrollView,blurBasePattern);

        accountInfo = Server.accountService.get().getAccountInfo();
        initViewModel();

        HonorAccountInfo earInfo = Server.accountService.get().getAccountInfo();
        if (earInfo != null) {
            userId = earInfo.getUserId();
        }

        // The helper and the latch are set up before the pool task starts. loadDeviceInfo and
        // loadData both rely on the latch existing.
        deviceList = ((IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service"))
            .getSimpleDeviceList(this);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIdList.add(deviceList.get(i).getDevId());
            }
        }
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        deviceFeedBackHelper = new DeviceFeedBackHelper(this, param);
        this.getLifecycle().addObserver(deviceFeedBackHelper);

        initCompleteLatch = new CountDownLatch(1);
        ThreadPoolManager.getInstance().execute(this::loadDeviceInfo);
    }

    /**
     * With no network only a toast is shown. Otherwise login starts and the loading dialog stays
     * up until a listener callback dismisses it.
     */
    private void login2() {
        if (!SysUtil.isNetworkConnected(activityContext)) {
            ToastUtil.showToast(activityContext, R.string.msg_no_network_connection);
            return;
        }
        Server.accountService.get().login(this, accountListener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * An error flag wins over data. An empty or null list shows the no-result message instead of
     * the list.
     */
    private void showFeedbackList(List<FeedbackListItem> contentList) {
        if (requestError) {
            showLoadErrorView(loadFailLayout, getResources().getString(R.string.discover_detail_load_fail));
            return;
        }
        if (contentList != null && !contentList.isEmpty()) {
            HwTextView leftTxt = findViewById(R.id.title_left);
            leftTxt.setText(R.string.faq_hot);
            scrollView.setVisibility(View.VISIBLE);
            // Vertical scrolling and nested scrolling are turned off, so the outer scroll view
            // moves the whole page and the list never scrolls on its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            hotListRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            hotListRecyclerView.setNestedScrollingEnabled(false);
            feedbackListAdapter = new FeedbackListAdapter(R.layout.feedback_list_item, BR.fourthBindingId, this);
            hotListRecyclerView.setAdapter(feedbackListAdapter);
            feedbackListAdapter.setItems(contentList);
            // On a click the event is reported, a status bean for the item is submitted, and then
            // the detail screen opens with the item's url and title plus all device fields.
            feedbackListAdapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (view == null) {
                        LogUtil.debug(TAG, "null view selected");
                        return;
                    }
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("eventTag", "020000105");
                    params.put("eventDesc", "itemClick");
                    params.put("operName", "itemClick");
                    params.put("feedBackType", faqType);
                    ((HaUtilService) ServiceImplManager.inst().getService("HaUtil_service"))
                        .reportDeviceEvent(params);
                    List<FeedbackListItem> list = feedbackListAdapter.getItems();
                    if (list == null) {
                        return;
                    }
                    selectedBean = new FeedBackBean();
                    selectedBean.setKnowledgeId(list.get(position).getKnowledgeId());
                    selectedBean.setCountriesCode(ApkUtil.getCountryCode(activityContext));
                    selectedBean.setChannel("10018");
                    submitBean(selectedBean);
                    Intent intent = Server.intentService.get().getFeedbackDetailIntent(activityContext);
                    intent.putExtra("FAQ_DETAIL_TITLE", detailTitle);
                    intent.putExtra("FAQ_DETAIL_URL", list.get(position).getUrl());
                    intent.putExtra("FAQ_DETAIL_CONTENT_TITLE", list.get(position).getTitle());
                    intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", list.get(position).getKnowledgeId());
                    intent.putExtra("FAQ_TYPE", faqType);
                    intent.putExtra("FAQ_PROD_ID", prodId);
                    intent.putExtra("FAQ_PROD_TYPE", prodType);
                    intent.putExtra("FAQ_DEV_ID", devId);
                    intent.putExtra("FAQ_DEV_INFO", devInfo);
                    intent.putExtra("FAQ_DEV_MODEL", devModel);
                    intent.putExtra("FAQ_DEV_VERSION", devVersion);
                    intent.putExtra("FAQ_PROD_NODE_ID", nodeId);
                    intent.putExtra("FAQ_PLUGIN_NAME", pluginName);
                    intent.putExtra("FAQ_PLUGIN_VERSION", pluginVersion);
                    // Opens the detail screen in a new task through startActivitySafe.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivitySafe(activityContext, intent, TAG);
                }
            });
        }
        else {
            showLoadErrorView(loadFailLayout, getResources().getString(R.string.help_feedback_no_result));
        }
    }

    /**
     * Every path runs `after` once: directly when offeringCode is set, otherwise after the device
     * lookup, even when the nodeId is empty or the device is null.
     */
    private void loadDeviceInfo() {
        // The title and countDown run on the UI thread, so loadData sees the final fields only
        // after the title is set.
        Runnable after = () -> UiUtil.runOnUiThread(this, () -> {
            if (appBar != null) {
                appBar.setTitle(detailTitle);
                appBar.setAppBarListener(this);
            }
            initCompleteLatch.countDown();
        });
        if (TextUtils.isEmpty(offeringCode)) {
            fetchDeviceInfo(after);
        }
        else {
            after.run();
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Back finishes the screen. The feedback button checks network first, then login, then the
     * accepted preference; without acceptance it shows the consent dialog instead of proceeding.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int viewId = view.getId();

        HaUtilService haUtilService = (HaUtilService) ServiceImplManager.inst().getService("HaUtil_service");
        if (viewId == R.id.titlebar_back) {
            haUtilService.reportClickEvent("010002701"
                , null, "titlebar_back");
            finish();
        }
        else if (viewId == R.id.btn_faq_feedback) {
            haUtilService.reportClickEvent("010002702"
                , "FaqFeedbackBtnClick", "btn_faq_feedback");
            if (!SysUtil.isNetworkConnected(activityContext)) {
                ToastUtil.showToast(activityContext, R.string.msg_no_network_connection);
            }
            else if (!Server.accountService.get().isLogin()) {
                login2();
            }
            else {
                boolean isFaqSwitchOpen = PrefManager.getBooleanPrefDefault(this, PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.info(TAG, "isFaqSwitchOpen = " + isFaqSwitchOpen);
                if (isFaqSwitchOpen) {
                    goBetaClubOrFeedBack();
                }
                else {
                    showCollectLogDialog();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * It cannot be cancelled, so the user must choose. One choice runs onAgreeCollectLog and the
     * other finishes the activity.
     */
    private void showCollectLogDialog() {
        Dialog dialog = ((DialogService) ServiceImplManager.inst().getService("dialog_service"))
            .createConfirmDialogStyleButton(this,
                this::onAgreeCollectLog,
                this::finish,
                getString(R.string.faq_collect_log_confirm),
                getString(R.string.cancel),
                getString(R.string.agree));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Saving the preference means later clicks skip the dialog and go straight to the feedback
     * hand-off.
     */
    private void onAgreeCollectLog() {
        PrefManager.putBooleanPref(getApplicationContext(), PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
        goBetaClubOrFeedBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Retrying from the error view runs onResume again, which repeats the network check and the
     * reload.
     */
    @Override
    public void onErrorViewClick() {
        onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * With no network the content and button are hidden and the error view shown. The early return
     * closes the instrumentation bracket itself, so both paths end it.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        boolean networkAvailable = SysUtil.isNetworkAvailableNow();
        if (!networkAvailable) {
            scrollView.setVisibility(View.GONE);
            feedbackButtonRoot.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            showErrorView(loadFailLayout);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        LogUtil.info(TAG, "net work is available");
        showNormalView();
        loadFailLayout.setVisibility(View.GONE);
        feedbackButtonRoot.setVisibility(View.VISIBLE);
        // Data is fetched again on every resume, off the UI thread, because loadData blocks on the
        // latch.
        ThreadPoolManager.getInstance().execute(this::loadData);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    private void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    private void loadData() {
        try {
            // The await result is ignored: after a timeout or interrupt the load still goes ahead,
            // using whatever offeringCode holds at that point.
            initCompleteLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "mInitCompleteCountDownLatch exception, ", e);
        }
        LogUtil.info(TAG, "start load data");
        if (defaultBean == null) {
            defaultBean = new FeedBackBean();
            defaultBean.setRegionCode("CN");
            defaultBean.setLanguageCode("zh");
            defaultBean.setSiteCode("");
            defaultBean.setChannel("10018");
            defaultBean.setOfferingCode(offeringCode);
        }
        loadFeedBack(defaultBean);
        // Refreshes the cached account only when logged in. Otherwise the old value is left as is.
        if (Server.accountService.get().isLogin()) {
            accountInfo = Server.accountService.get().getAccountInfo();
        }
    }

    /**
     * A field from the device is copied only when the intent left it empty. The callback runs in
     * both the null and the non-null path, so the latch is always released.
     */
    private void fillParamsFromDevice(final Runnable loadDataFinished, final FeedBackDeviceInfo feedbackDevice) {
        if (feedbackDevice == null) {
            LogUtil.info(TAG, "requestParams feedbackDevice is null.");
            if (loadDataFinished != null) {
                loadDataFinished.run();
            }
            return;
        }
        if (TextUtils.isEmpty(detailTitle)) {
            detailTitle = feedbackDevice.getDeviceTitle();
        }
        if (TextUtils.isEmpty(offeringCode)) {
            offeringCode = feedbackDevice.getOfferingCode();
        }
        if (TextUtils.isEmpty(faqType)) {
            faqType = feedbackDevice.getType();
        }
        if (TextUtils.isEmpty(prodId)) {
            prodId = feedbackDevice.getProdId();
        }
        if (TextUtils.isEmpty(prodType)) {
            prodType = feedbackDevice.getProdType();
        }
        if (TextUtils.isEmpty(devId)) {
            devId = feedbackDevice.getDevId();
        }
        if (TextUtils.isEmpty(devInfo)) {
            devInfo = feedbackDevice.getDevInfo();
        }
        if (TextUtils.isEmpty(devModel)) {
            devModel = feedbackDevice.getDevModel();
        }
        if (TextUtils.isEmpty(devVersion)) {
            devVersion = feedbackDevice.getDevVersion();
        }
        if (TextUtils.isEmpty(nodeId)) {
            nodeId = feedbackDevice.getNodeId();
        }
        if (TextUtils.isEmpty(pluginName)) {
            pluginName = feedbackDevice.getPluginName();
        }
        if (TextUtils.isEmpty(pluginVersion)) {
            pluginVersion = feedbackDevice.getPluginVersion();
        }
        if (loadDataFinished != null) {
            loadDataFinished.run();
        }
    }

    /**
     * With no nodeId there is nothing to look up, so `done` runs at once. Otherwise the service's
     * callback passes its result, possibly null, to fillParamsFromDevice.
     */
    private void fetchDeviceInfo(Runnable done) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "requestParams nodeId is null.");
            if (done != null) {
                done.run();
            }
            return;
        }
        ((IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service"))
            .getDeviceInfo(this, nodeId, ret -> fillParamsFromDevice(done, ret));
    }


    /**
     * Dismissal is posted to handler instead of done inside the account callback. The isShowing
     * check skips the post when the dialog is not visible.
     */
    private void dismissLoadingDialogIfShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.post(this::dismissLoadingDialog);
        }
    }

    /**
     * Stores the issue id carried by an update message.
     */
    private class UpdateHandler extends Handler {

        private static final int MSG_UPDATE_ISSUE_ID = 10;

        private UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 10 with a String payload changes issueId; other messages and payloads
            // are ignored.
            if (msg.what == MSG_UPDATE_ISSUE_ID) {
                LogUtil.info(TAG, "update issue id msg.");
                Object obj = msg.obj;
                if (obj instanceof String) {
                    issueId = (String) obj;
                }
            }
        }
    }

}
