/*
 * Shows a list of hot feedback knowledge entries for one product category and lets the user open
 * an entry's detail screen or start device feedback. initData gets the account, wires the view
 * model observers, collects the user's device ids and creates a DeviceFeedBackHelper; initView
 * binds the views and reads the title and category from the launching intent. Each online onResume
 * asks the view model for the list, which comes back through LiveData into onFeedbackListLoaded
 * and showFeedbackList. The feedback button checks network, login and stored log-collection
 * consent in that order. Only after those checks does it push issueId, userId and deviceIds into
 * the helper's shared Param.
 */
package com.hihonor.magichome.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * More Feedback
 */
@NBSInstrumented
public class FeedbackMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, also passed to IntentHelper.startActivitySafe when opening a detail screen.
     */
    private static final String TAG = "FeedbackMoreActivity";

    /**
     * Assigned in observeViewModel; submitFeedback and saveBeanToViewModel skip their calls while
     * it is null.
     */
    private FeedBackViewModel viewModel;

    /**
     * Replaced on every list item click with a bean carrying only that item's knowledge id,
     * channel and country.
     */
    private FeedBackBean selectedBean;

    private HonorAppBar appBar;

    private HwRecyclerView hotListView;

    private FeedbackListAdapter listAdapter;

    /**
     * Cleared when a list fetch starts and set when a category status arrives through
     * handleRequestStatus.
     */
    private boolean requestFinished = false;

    private HwButton feedbackButton;

    private LinearLayout feedbackButtonRoot;

    private MagicHomeHwScrollView scrollView;

    private HnBlurBasePattern blurPattern;

    private Dialog loadingDialog;

    /**
     * Created without an explicit Looper, so it binds to the thread constructing the activity;
     * hideLoadingDialog posts dismissals through it.
     */
    private Handler uiHandler = new Handler();

    /**
     * Built once on the first online resume and reused by every later resume and error retry, so
     * its fields keep their first values.
     */
    private FeedBackBean requestBean;

    // FAQ detail title.
    private String detailTitle;
    private String categoryList;
    /**
     * Copied into requestBean on first creation only; later changes do not reach an existing
     * requestBean.
     */
    private String productCategoryCode;

    private RelativeLayout loadFailLayout;

    /**
     * Set to this activity in initView; used for network checks, toasts and building detail
     * intents.
     */
    private Context context;

    /**
     * Stays null when no account info exists at initData time, and is passed to the helper as is.
     */
    private String userId = null;

    /**
     * Appended to in initData in device-list order; no duplicate check, so each extra initData
     * call would append the same ids again.
     */
    private List<String> deviceIds = new ArrayList<>();

    /**
     * Created and registered as a lifecycle observer in initData; goBetaClubOrFeedBack calls it
     * without a null check.
     */
    private DeviceFeedBackHelper deviceHelper;

    /**
     * Issue id delivered through issueHandler.
     */
    private String issueId;

    /**
     * Stays null when the device list service is not registered, leaving deviceIds empty.
     */
    private List<FeedBackDeviceInfo> deviceList;

    /**
     * Refreshed in initData, on resume when logged in and on login success; cleared on login
     * failure and logout.
     */
    private HonorAccountInfo accountInfo;

    /**
     * Passed to the account service by requestLogin; four of its five callbacks hide the loading
     * dialog that requestLogin showed.
     */
    private HonorAccountListener accountListener = new HonorAccountListener() {
        @Override
        public void onLoginCancelled(String errorCode) {
            LogUtil.debug(TAG, "login cancelled, error" + errorCode);
            hideLoadingDialog();
        }

        @Override
        public void onLoginFailure(String errorCode) {
            accountInfo = null;
            hideLoadingDialog();
            LogUtil.info(TAG, "login failure, " + errorCode);
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo info) {
            LogUtil.info(TAG, "login success...");
            hideLoadingDialog();
            if (info == null) {
                LogUtil.debug(TAG, "accountInfo is null");
                return;
            }
            // Only logs when name and avatar both match the stored account; accountInfo is
            // replaced by the new info either way.
            if (accountInfo != null && accountInfo.getLoginUserName()
                    .equals(info.getLoginUserName()) && accountInfo.getAvatarUrl()
                    .equals(info.getAvatarUrl())) {
                LogUtil.info(TAG, "keep unchanged...");
            }
            accountInfo = info;
        }

        @Override
        public void onLogout(HonorAccountInfo info) {
            LogUtil.info(TAG, "logout success");
            hideLoadingDialog();
            accountInfo = null;
        }

        @Override
        public void onRegionNotSupport(String recommendRegion) {
            // Shows the region dialog through the dialog service with this same listener; the
            // loading dialog is not hidden on this path.
            DialogService dialogService = (DialogService) ServiceImplManager.inst()
                    .getService("dialog_service");
            if (dialogService == null) {
                return;
            }
            dialogService.showRegionNotSupportDialog(FeedbackMoreActivity.this, this);
        }
    };

    /**
     * Bound to the main Looper, so messages run on the UI thread; only what == 10 with a String
     * payload changes issueId, and other messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler issueHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            // Monitoring hooks bracket the message handling.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == 10) {
                LogUtil.debug(TAG, "issue id msg");
                if (msg.obj instanceof String) {
                    issueId = (String) msg.obj;
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Collect parameters.
     */
    private void collectFeedBackParam() {
        // Writes FAQ type "1", the current issueId, userId and deviceIds into the helper's Param
        // through chained setters. Values are whatever those fields hold at call time, so issueId
        // is still null if no message 10 has arrived.
        LogUtil.debug(TAG, "collectFeedBackParam method");
        if (deviceHelper == null) {
            LogUtil.debug(TAG, "deviceFeedBackHelper null");
            return;
        }
        deviceHelper.getParam().setFaqType("1").setIssueId(issueId).setUserId(userId)
                .setDeviceIdList(deviceIds);
    }

    /**
     * Asks the view model for the clicked entry's feedback status; no result is observed in this
     * class.
     */
    private void saveBeanToViewModel(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.fetchFeedBackStatus(bean);
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        // Returns false from the base hook for the default navigation bar.
        return false;
    }

    @Override
    public int getResId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initData() {
        // observeViewModel must run here, before any onResume fetch, because submitFeedback skips
        // the request while viewModel is null.
        LogUtil.debug(TAG, "initData");
        accountInfo = Server.accountService.get().getAccountInfo();
        observeViewModel();
        HonorAccountInfo info = Server.accountService.get().getAccountInfo();
        if (info != null) {
            userId = info.getUserId();
        }

        IGetDeviceListService deviceListService = (IGetDeviceListService)
                ServiceImplManager.inst().getService("get_device_list_service");
        if (deviceListService != null) {
            deviceList = deviceListService.getSimpleDeviceList(this);
        }
        if (deviceList != null) {
            // Example: three devices with ids A, B, A give deviceIds [A, B, A], keeping list order
            // and duplicates.
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIds.add(deviceList.get(i).getDevId());
            }
        }
        // Param starts empty; collectFeedBackParam fills it just before feedback is launched.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        deviceHelper = new DeviceFeedBackHelper(this, param);
        // Registering lets the helper receive this activity's lifecycle events.
        getLifecycle().addObserver(deviceHelper);
    }

    @Override
    public void initView() {
        context = this;
        appBar = findViewById(R.id.app_bar);
        // The hot knowledge header is always hidden on this screen.
        findViewById(R.id.lin_hot_knowledge_root).setVisibility(View.GONE);
        Intent intent = getIntent();
        // Extras are read only when an intent exists; otherwise the title and category codes stay
        // null.
        if (intent != null) {
            detailTitle = IntentHelper.getStringSafe(intent, "FAQ_DETAIL_TITLE");
            categoryList = IntentHelper.getStringSafe(intent, "FAQ_CATEGORY_LIST");
            productCategoryCode = IntentHelper
                    .getStringSafe(intent, "FAQ_CATEGORY_LIST");
        }
        if (appBar != null) {
            // The app bar title is the FAQ title from the intent, which is also forwarded to each
            // detail screen.
            appBar.setTitle(detailTitle);
            appBar.setAppBarListener(this);
        }

        // The back icon is routed to onClick, where titlebar_back reports a click event and
        // finishes.
        if (appBar != null && appBar.getBackIcon() != null) {
            LogUtil.debug(TAG, "appBar backIcon set listener");
            appBar.getBackIcon().setOnClickListener(this);
        }

        hotListView = findViewById(R.id.hot_list);
        loadFailLayout = findViewById(R.id.load_fail);
        loadFailLayout.setOnClickListener(this);

        feedbackButton = findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);
        feedbackButtonRoot = findViewById(R.id.lin_feedback_btn_root);

        scrollView = findViewById(R.id.content_rebound_scrollView);
        blurPattern = findViewById(R.id.hn_blur_base);
        // loadingDialog stays null when the dialog service is missing; requestLogin and
        // hideLoadingDialog both check for that.
        DialogService dialogService =
            (DialogService)ServiceImplManager.inst().getService("dialog_service");
        if (dialogService != null) {
            loadingDialog = dialogService.createLoadingDialogBottom(this);
        }
        // Ties the scroll view to the blur pattern view so it can react to the scroll position.
        HnPatternHelper.bindScrollableView(scrollView, blurPattern);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Offline: content and button are hidden, the fail layout is shown and no fetch is made.
        // The end hook is also called before this early return so each begin hook has its end.
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.debug(TAG, "network is not available");
            scrollView.setVisibility(View.GONE);
            feedbackButtonRoot.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            showErrorView(loadFailLayout);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        LogUtil.debug(TAG, "network is available");
        showNormalView();
        loadFailLayout.setVisibility(View.GONE);
        feedbackButtonRoot.setVisibility(View.VISIBLE);

        // First online resume builds the bean with page "1" and sort "0"; later resumes and
        // retries send the same bean again.
        if (requestBean == null) {
            requestBean = new FeedBackBean();
            requestBean.setLanguageCode("zh");
            requestBean.setSiteCode("");
            requestBean.setChannel("10018");
            requestBean.setProductCategoryCode(productCategoryCode);
            requestBean.setCountriesCode("CN");
            requestBean.setBrands("CMCG10000044");
            requestBean.setCurPage("1");
            requestBean.setSortType("0");
        }
        // A fetch runs on every online resume, including returns from the detail screen or login.
        submitFeedback(requestBean);
        // Picks up the account after returning from a login screen.
        if (Server.accountService.get().isLogin()) {
            LogUtil.debug(TAG, "hasLogged");
            accountInfo = Server.accountService.get().getAccountInfo();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Dispatches by view id; ids other than the back icon and the feedback button only pass
     * through the monitoring hooks.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HaUtilService haService = (HaUtilService) ServiceImplManager.inst()
                .getService("HaUtil_service");
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            if (haService != null) {
                haService.reportClickEvent("010002801", null, "titlebar_back");
            }
            finish();
        } else if (id == R.id.btn_faq_feedback) {
            if (haService != null) {
                haService.reportClickEvent("010002802", "FaqFeedbackBtnClick",
                    "btn_faq_feedback");
            }
            // The early return calls the exit hook itself so enter and exit stay paired.
            if (!SysUtil.isNetworkConnected(context)) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!Server.accountService.get().isLogin()) {
                requestLogin();
            } else {
                // True once the user has agreed to log collection; then the consent dialog is
                // skipped.
                boolean state = PrefManager
                        .getBooleanPrefDefault(this, PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.debug(TAG, "isSwitchOpened = " + state);
                if (state) {
                    goBetaClubOrFeedBack();
                } else {
                    // 弹窗
                    showCollectLogDialog();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Retries by running the whole onResume logic again: network check, view toggling and a
     * refetch with the same requestBean.
     */
    @Override
    public void onErrorViewClick() {
        onResume();
    }

    /**
     * Results do not come back here; they arrive through the LiveData observers set up in
     * observeViewModel.
     */
    private void submitFeedback(final FeedBackBean bean) {
        requestFinished = false;
        if (viewModel != null) {
            viewModel.fetchFeedBackAttachment(bean);
        }
    }

    /**
     * Expects a slash-separated status with the code first. "200/OK" splits to two parts and
     * passes silently; "500/err" logs the parts; "200" alone has one part and is logged as an
     * error status. requestFinished is set in every case, even for null.
     */
    private void handleRequestStatus(String status) {
        requestFinished = true;
        if (status == null) {
            LogUtil.debug(TAG, "request status null");
            return;
        }
        String[] statuses = status.split("/");
        if (statuses.length <= 1) {
            LogUtil.error(TAG, "request error status is " + status);
            return;
        }
        if (!statuses[0].equals("200")) {
            LogUtil.error(TAG, "errorMsgFeedBack" + Arrays.toString(statuses));
        }
    }

    /**
     * Any non-List value, null included, shows the load-fail view. Each element is treated as
     * FeedBackListInfo and mapped in order to an item with title, url and knowledge id; an empty
     * list still ends in showFeedbackList's error path.
     */
    private void onFeedbackListLoaded(final Object data) {
        if (data instanceof List) {
            List<FeedBackListInfo> tempList = (List<FeedBackListInfo>) data;
            List<FeedbackListItem> feedbackListItems = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                feedbackListItems.add(new FeedbackListItem(tempList.get(i).getKnowledgeTitle(),
                        tempList.get(i).getUrl(), tempList.get(i).getKnowledgeId()));
            }
            showFeedbackList(feedbackListItems);
        } else {
            showLoadErrorView(loadFailLayout,
                    getResources().getString(R.string.discover_detail_load_fail));
        }
    }

    /**
     * Each load creates a new layout manager and adapter, replacing the previous ones. Vertical
     * scrolling and nested scrolling are disabled so the outer scroll view does all the scrolling.
     */
    private void showFeedbackList(List<FeedbackListItem> items) {
        if (items == null || items.isEmpty()) {
            showLoadErrorView(loadFailLayout,
                    getResources().getString(R.string.discover_detail_load_fail));
            return;
        }
        scrollView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotListView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotListView.setNestedScrollingEnabled(false);
        listAdapter = new FeedbackListAdapter(R.layout.feedback_list_item, BR.fourthBindingId, this);
        hotListView.setAdapter(listAdapter);
        listAdapter.setItems(items);

        listAdapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position ) {
                if (v == null) {
                    LogUtil.info(TAG, "selected view null");
                    return;
                }

                // position indexes into the adapter's current items, the list set by the latest
                // load.
                List<FeedbackListItem> listItems = listAdapter.getItems();

                if (listItems == null) {
                    return;
                }
                // The status request for the clicked knowledge id is sent before the detail screen
                // is started.
                selectedBean = new FeedBackBean();

                selectedBean.setChannel("10018");
                selectedBean.setKnowledgeId(listItems.get(position).getKnowledgeId());
                selectedBean.setCountriesCode(ApkUtil.getCountryCode(context));
                saveBeanToViewModel(selectedBean);
                Intent intent = Server.intentService.get().getFeedbackDetailIntent(context);
                // FAQ type "1" matches the type set on the helper's Param in collectFeedBackParam.
                intent.putExtra("FAQ_TYPE", "1");
                intent.putExtra("FAQ_DETAIL_TITLE", detailTitle);
                intent.putExtra("FAQ_DETAIL_URL",
                        listItems.get(position).getUrl());
                intent.putExtra("FAQ_DETAIL_CONTENT_TITLE",
                        listItems.get(position).getTitle());
                intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID",
                        listItems.get(position).getKnowledgeId());
                // NEW_TASK is set on the detail intent, which is started through startActivitySafe
                // with this class's tag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        });
    }

    private void observeViewModel() {
        // The view model is scoped to this activity; observers are tied to its lifecycle, so
        // callbacks come only while it is at least started.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getCategoryData().observe(this, this::handleRequestStatus);
        viewModel.getQuestionData().observe(this, this::onFeedbackListLoaded);
    }

    private void requestLogin() {
        // Repeats the network check so login is never attempted offline.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        // The loading dialog is shown after the login call; the isShowing check keeps repeated
        // taps from showing it twice.
        Server.accountService.get().login(this, accountListener);
        // Show loading.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            LogUtil.debug(TAG, "show loading dialog ...");
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LogUtil.debug(TAG, "dismiss loading dialog ...");
            // The dismiss is posted to uiHandler, so it runs on a later pass of that handler's
            // Looper, not inside the listener callback.
            uiHandler.post(() -> dismissLoadingDialog());
        }
    }

    private void dismissLoadingDialog() {
        // Reached only through hideLoadingDialog, which has already checked that the dialog exists
        // and is showing.
        loadingDialog.dismiss();
    }

    /**
     * Show collect log warning dialog
     */
    private void showCollectLogDialog() {
        // Builds a non-cancelable dialog: agreeing stores consent and proceeds, cancelling closes
        // this activity. Nothing is shown when the dialog service is missing.
        DialogService dialogService =
            (DialogService) ServiceImplManager.inst().getService("dialog_service");
        if (dialogService != null) {
            Dialog dialog = dialogService.createConfirmDialogStyleButton(this,
                () -> onCollectLogConfirmed(),
                () -> finish(),
                getString(R.string.faq_collect_log_confirm),
                getString(R.string.cancel),
                getString(R.string.agree));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Collect log confirm, go to feedback
     */
    private void onCollectLogConfirmed() {
        // Stored through the application context; later button taps read it and skip the dialog.
        PrefManager.putBooleanPref(getApplicationContext(),
            PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
        goBetaClubOrFeedBack();
    }

    private void goBetaClubOrFeedBack() {
        LogUtil.debug(TAG, "goBetaClubOrFeedBack method");
        // Params are refreshed right before the helper runs, so the latest issueId, userId and
        // deviceIds reach it.
        collectFeedBackParam();
        deviceHelper.goBetaClubOrFeedBack(false);
    }

    @Override
    public void onStop() {
        // Lifecycle overrides only wrap the super call in monitoring hooks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super and the end hook after it, so the measured span covers
        // the base class's create work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
