/*
 * Shows a help screen with a list of hot FAQ questions and, when the caller asks for it, a
 * category list, and lets a logged-in user start device feedback. initData caches the account,
 * user id and device ids and creates the DeviceFeedBackHelper. initView reads the intent extras
 * and wires up the views. Each onResume checks the network, builds the request beans once, and
 * asks FeedBackViewModel for both lists. Status observers set four loaded/error flags, and the
 * data observers call showContent, which draws the lists once every part it needs has arrived. The
 * feedback button requires network, login and stored log-collection consent before the helper's
 * Param is filled in.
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
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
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
 * Feedback activity
 *
 */
@NBSInstrumented
public class FeedbackListActivity extends BaseActivity
        implements View.OnClickListener {
    public static final String TAG = FeedbackListActivity.class.getSimpleName();

    /**
     * Set to this activity in initView. Used for starting activities, showing toasts, network
     * checks and the HomeRepository lookup.
     */
    public Context context;

    public HwScrollView contentScrollView;

    public HwRecyclerView hotList;

    public HwRecyclerView subclassList;

    /**
     * Comes from the FAQ_DETAIL_TITLE extra. Used as the app bar title and passed on to the more,
     * detail and category screens.
     */
    public String detailTitle;

    public FeedbackListAdapter listAdapter;

    public FeedbackListCategoryAdapter categoryAdapter;

    /**
     * Created in observeViewModel. loadFeedBackData and loadFeedBackInfo do nothing while it is
     * null.
     */
    public FeedBackViewModel viewModel;

    // build detail url request bean
    public FeedBackBean detailBean;

    public RelativeLayout loadFailView;

    public HonorAppBar appBar;

    public HwButton feedbackButton;

    public LinearLayout feedbackBtnRoot;

    /**
     * Only the value "Y" is tested. "Y" makes showContent wait for the hot list too, show the
     * category list, and cut the hot list to four rows with a "more" link. It is dereferenced with
     * equals, so it must be non-null before showContent runs.
     */
    public String subclassCode;

    public String categoryCode;

    public List<FeedBackListInfo> listInfos;

    public List<FeedBackCategoryInfo> categoryInfos;

    public List<FeedbackListItem> listItems;

    /**
     * Written by messageHandler from the getFeedbackId response. It stays null until that answer
     * arrives, and collectFeedBackParam copies whatever value it holds at click time.
     */
    public String issueId;

    public List<FeedBackDeviceInfo> deviceList;

    public DeviceFeedBackHelper deviceFeedBackHelper;

    public String userId = null;

    /**
     * Filled in initData, in the same order as deviceList. It stays empty when the repository
     * returns null.
     */
    public List<String> deviceIds = new ArrayList<>();

    /**
     * From the FAQ_IS_THR_DEV extra, false when absent. It is passed to startFeedBack.
     */
    public boolean isThirdDevice = false;

    // request param
    public FeedBackBean feedBackBean;

    /**
     * Built lazily in onResume and kept afterwards, so each reload sends the same parameters.
     * Unlike feedBackBean, it has no sort type or page.
     */
    public FeedBackBean categoryBean;

    /**
     * Created without a looper, so it binds to the thread that builds the activity, which is the
     * main thread. dismissLoadingDialog posts through it.
     */
    public Handler handler = new Handler();

    public LoginManager loginManager = null;

    public HonorAccountInfo accountInfo;

    public Dialog loadingDialog;

    /**
     * The four flags are reset by loadFeedBackData before each request. The status observers set
     * them, and showContent reads them to decide what to draw.
     */
    public boolean categoryError = false;

    public boolean listError = false;

    public boolean categoryLoaded = false;

    public boolean listLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These tracing calls bracket super.onCreate so the instrumentation measures activity
        // creation.
        NBSTraceEngine.startTracing(FeedbackListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getResId() {
        // Supplies this screen's layout resource id to BaseActivity.
        return R.layout.activity_feedback_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        accountInfo = loginManager.getAccountInfo();
        // Initialises the FAQ SDK with the application before the feedback web APIs are used.
        FaqSdk.getSdk().init(getApplication(), "", null);
        // This must run before loadFeedBackData. Until the view model exists, load requests are
        // silently skipped.
        observeViewModel();
        // 获取用户uid
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            userId = accountInfo.getUserId();
        }

        deviceList = HomeRepository.getInstance(context).getFeedBackDevices();
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIds.add(deviceList.get(i).getDeviceId());
            }
        }
        // The helper starts with an empty Param, which collectFeedBackParam fills just before
        // startFeedBack. Registering it as a lifecycle observer ties it to this activity's
        // lifecycle.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        deviceFeedBackHelper = new DeviceFeedBackHelper(this, param);
        getLifecycle().addObserver(deviceFeedBackHelper);
    }

    @Override
    public void initView() {
        context = this;

        // 获取控件
        appBar = findViewById(R.id.app_bar);

        // If the intent is missing, the title and codes stay null and isThirdDevice stays false.
        Intent intent = getIntent();
        if (intent != null) {
            detailTitle = IntentHelper.getStringExtra(intent, "FAQ_DETAIL_TITLE");
            subclassCode = IntentHelper.getStringExtra(intent, "FAQ_CATEGORY_SUBCLASS");
            categoryCode = IntentHelper.getStringExtra(intent, "FAQ_CATEGORY_LIST");
            isThirdDevice = IntentHelper.getBooleanExtra(intent,
                    "FAQ_IS_THR_DEV", false);
        }
        if (appBar != null) {
            appBar.setTitle(detailTitle);
            appBar.setAppBarListener(this);
        }
        // Routes back-icon taps into onClick.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        hotList = findViewById(R.id.hot_list);
        subclassList =  findViewById(R.id.content_faq_subclass_list);

        // 添加监听
        LinearLayout linearLayout = findViewById(R.id.layout_right);
        // This "more" row is hidden until showHotList reveals it. Taps open FeedbackMoreActivity
        // through onClick.
        linearLayout.setOnClickListener(this);

        loadFailView = findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(this);
        feedbackButton = findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);
        feedbackBtnRoot = findViewById(R.id.lin_feedback_btn_root);
        contentScrollView = findViewById(R.id.content_rebound_scrollView);
        // Created up front but only shown by requestLogin. The account listener callbacks dismiss
        // it.
        loadingDialog = DialogUtil.createLoadingDialog(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackListActivity.class.getName());
        super.onResume();
        // Offline: hide the content and the button and show the error view. The resume trace is
        // ended before the early return so the begin and end calls stay paired.
        if (!SysUtil.isNetworkConnected()) {
            contentScrollView.setVisibility(View.GONE);
            feedbackBtnRoot.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        showNormalView();
        loadFailView.setVisibility(View.GONE);
        feedbackBtnRoot.setVisibility(View.VISIBLE);

        // The bean is built once and reused on later resumes. categoryCode from the intent selects
        // the product category, and page "1" with sort type "0" asks for the first page.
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
        if (categoryBean == null) {
            categoryBean = new FeedBackBean();
            categoryBean.setCountriesCode("CN");
            categoryBean.setLanguageCode("zh");
            categoryBean.setSiteCode("");
            categoryBean.setChannel("10018");
            categoryBean.setProductCategoryCode(categoryCode);
            categoryBean.setBrands("CMCG10000044");
        }
        // Every resume reloads both lists, which also resets the loaded and error flags.
        loadFeedBackData(feedBackBean, categoryBean);
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        if (loginManager.isLogin()) {
            accountInfo = loginManager.getAccountInfo();
        }
        // The callback hands its result to messageHandler, which runs on the main looper. issueId
        // is therefore written on the main thread whichever thread calls respondResult.
        FeedbackWebApis.getFeedbackId(this, new FeedbackWebApis.FeedbackCallback() {
            @Override
            public void respondResult(String data) {
                Message message = Message.obtain();
                message.obj = data;
                // what = 10 must match the check in messageHandler.handleMessage, or the id is
                // dropped.
                message.what = 10;
                messageHandler.sendMessage(message);
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public final void dismissLoadingDialog() {
        // Dismissal is posted, not run directly, so login callbacks can call this safely from any
        // thread. Nothing happens if the dialog is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.post(() -> loadingDialog.dismiss());
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackListActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onErrorViewClick() {
        // A retry reruns the resume logic: the network check, then a full reload.
        onResume();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.layout_right:
                // Opens the full hot-question list with the same title and category code.
                HAUtil.reportClickEvent("010002752", null, "layout_right");
                // 跳转更多热点问题页面
                Intent intent = new Intent(context, FeedbackMoreActivity.class);
                intent.putExtra("FAQ_DETAIL_TITLE", detailTitle);
                intent.putExtra("FAQ_CATEGORY_LIST", categoryCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.titlebar_back:
                HAUtil.reportClickEvent("010002751", null, "titlebar_back");
                finish();
                break;
            // Feedback passes three gates in order: network, then login, then consent to log
            // collection.
            case R.id.btn_faq_feedback:
                HAUtil.reportClickEvent("010002753", "FaqFeedbackBtnClick", "btn_faq_feedback");
                if (!SysUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A successful login only stores the account and does not continue into feedback,
                // so the user taps the button again afterwards.
                if (!loginManager.isLogin()) {
                    requestLogin();
                } else {
                    // the user has to agree to log collection before the first feedback
                    boolean isSuggestAccepted = PrefManager.getBoolean(this,
                            PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                    LogUtil.debug(TAG, "isFaqSwitchOpen = " + isSuggestAccepted);
                    if (isSuggestAccepted) {
                        goBetaClubOrFeedBack();
                    } else {
                        showCollectLogDialog();
                    }
                }
                break;
            default:
                break;
        }
        // Every path ends the click trace. The no-network return above calls this itself.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Agreeing stores the consent flag,
     * so later taps skip the dialog, and then continues to feedback. The negative choice closes
     * the whole screen.
     */
    public final void showCollectLogDialog() {
        Dialog dialog = DialogUtil.createConfirmDialog(this,
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PrefManager.putBoolean(FeedbackListActivity.this.getApplicationContext(),
                                PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
                        goBetaClubOrFeedBack();
                    }
                }, new DialogUtil.NegativeListener() {
                    @Override
                    public void onNegative() {
                        FeedbackListActivity.this.finish();
                    }
                }, this.getString(R.string.faq_collect_log_confirm),
                this.getString(R.string.cancel),
                this.getString(R.string.agree), false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void collectFeedBackParam() {
        LogUtil.debug(TAG, "collectFeedBackParam...");
        // If the helper is missing, the method only logs and leaves Param untouched.
        if (deviceFeedBackHelper == null) {
            LogUtil.debug(TAG, "deviceFeedBackHelper null");
            return;
        }

        // Param is the helper's own object and is changed in place, so startFeedBack sees these
        // values without them being passed again. Type "1" matches the FAQ_TYPE and feedBackType
        // used elsewhere on this screen.
        DeviceFeedBackHelper.Param param = deviceFeedBackHelper.getParam();
        param.setFeedBackType("1");
        param.setIssueId(issueId);
        param.setUserId(userId);
        param.setDeviceIds(deviceIds);
    }

    public final void goBetaClubOrFeedBack() {
        LogUtil.debug(TAG, "goBetaClubOrFeedBack...");
        collectFeedBackParam();
        deviceFeedBackHelper.startFeedBack(isThirdDevice);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. Each later response
     * overwrites issueId.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // 保存反馈接口返回的反馈ID
            if (message.what == 10 && message.obj instanceof String) {
                issueId = (String) message.obj;
            }
        }
    };

    /**
     * Checks the network and the manager, starts login with accountListener, then shows the
     * loading dialog. Every listener outcome except onNeedLogin dismisses the dialog.
     */
    public final void requestLogin() {
        if (!SysUtil.isNetworkAvailable(context)) {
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

    public HonorAccountListener accountListener = new HonorAccountListener() {
        @Override
        public void onNeedLogin(String trackId) {
            // Opens the login page with this same listener, so its success or cancel still reaches
            // the callbacks below.
            LoginManager.getInstance().showLoginPage(FeedbackListActivity.this, this);
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo accountInfo) {
            LogUtil.info(TAG, "login success");
            dismissLoadingDialog();
            // A null account leaves the stored account unchanged. The dialog has already been
            // dismissed.
            if (accountInfo == null) {
                return;
            }
            // 检查状态
            if (FeedbackListActivity.this.accountInfo != null
                    && FeedbackListActivity.this.accountInfo.getAccessToken().equals(accountInfo.getAccessToken())
                    && FeedbackListActivity.this.accountInfo.getOpenId().equals(accountInfo.getOpenId())) {
                LogUtil.info(TAG, "keep unchanged");
            }
            FeedbackListActivity.this.accountInfo = accountInfo;
        }

        @Override
        public void onLogout(HonorAccountInfo accountInfo) {
            dismissLoadingDialog();
            LogUtil.info(TAG, "logout success");
            FeedbackListActivity.this.accountInfo = null;
        }

        @Override
        public void onLoginCancel(String trackId) {
            dismissLoadingDialog();
            LogUtil.debug(TAG, "login cancelled, error" + trackId);
        }

        @Override
        public void onError(String code) {
            FeedbackListActivity.this.accountInfo = null;
            dismissLoadingDialog();
            LogUtil.info(TAG, code);
        }
    };

    public final void observeViewModel() {
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        // 监听数据变化
        viewModel.getStatusData().observe(this, state -> {
            if (null == state) {
                LogUtil.debug(TAG, "null request status");
                return;
            }
            // Status strings take the form "code/kind". "200/1" marks the categories as loaded.
            // "500/1" marks them loaded with an error. "200/2" belongs to the list observer and is
            // ignored here. Strings with no slash are logged and dropped.
            String[] errorCode = state.split("/");
            if (errorCode.length <= 1) {
                LogUtil.error(TAG, "request error status" + state);
                return;
            }
            // Status updates only set flags. Drawing happens only when a data observer calls
            // showContent.
            if (errorCode[1].equals("1")) {
                categoryLoaded = true;
                if (!errorCode[0].equals("200")) {
                    LogUtil.error(TAG, "errorMsgFeedBack" + state);
                    categoryError = true;
                }
            }
        });

        viewModel.getMessageData().observe(this, state -> {
            if (null == state) {
                LogUtil.debug(TAG, "null request status");
                return;
            }
            String[] errorCode = state.split("/");
            if (errorCode.length <= 1) {
                LogUtil.error(TAG, "request error status" + state);
                return;
            }
            // Kind "2" is the hot-question list. Its flags follow the same rule as the category
            // status above.
            if (errorCode[1].equals("2")) {
                listLoaded = true;
                if (!errorCode[0].equals("200")) {
                    LogUtil.error(TAG, "errorMsgFeedBack" + state);
                    listError = true;
                }
            }
        });
        // Only a non-empty list whose first element is a FeedBackCategoryInfo is accepted. An
        // empty or wrong-typed value leaves the old data and does not call showContent.
        viewModel.getCategoryData().observe(this, r -> {
            if (r instanceof List) {
                @SuppressWarnings("unchecked")
                List<FeedBackCategoryInfo> res = (List<FeedBackCategoryInfo>) r;
                if (null != res && !res.isEmpty() && res.get(0) instanceof FeedBackCategoryInfo) {
                    categoryInfos = res;
                    showContent();
                }
            }
        });
        // Each list entry becomes a FeedbackListItem holding its title, URL and knowledge id, in
        // the same order as the source list.
        viewModel.getListData().observe(this, r -> {
            if (r instanceof List) {
                @SuppressWarnings("unchecked")
                List<FeedBackListInfo> res = (List<FeedBackListInfo>) r;
                if (null != res && !res.isEmpty() && res.get(0) instanceof FeedBackListInfo) {
                    listInfos = res;
                    listItems = new ArrayList<>();
                    for (int i = 0; i < listInfos.size(); i++) {
                        listItems.add(new FeedbackListItem(listInfos.get(i).getKnowledgeTitle(),
                                listInfos.get(i).getUrl(), listInfos.get(i).getKnowledgeId()));
                    }
                    showContent();
                }
            }
        });
    }

    /**
     * show content
     */
    public final void showContent() {
        // Nothing is drawn until the categories report in. With subclassCode "Y", the hot list
        // must report in too.
        if (!categoryLoaded || (subclassCode.equals("Y") && !listLoaded)) {
            return;
        }
        // Without "Y", only the category status matters. For example, "200/1" shows the hot list,
        // even if listItems is still null, in which case showHotList draws nothing.
        if (!subclassCode.equals("Y") && !categoryError) {
            findViewById(R.id.content_rebound_scrollView).setVisibility(View.VISIBLE);
            showHotList(listItems);
            return;
        }
        // With "Y", both lists are shown only when neither reported an error.
        if (!categoryError && !listError) {
            if (categoryLoaded && listLoaded) {
                findViewById(R.id.content_rebound_scrollView).setVisibility(View.VISIBLE);
                showHotList(listItems);
                showCategoryList(categoryInfos);
            }
            return;
        }
        // Reached on a category error without "Y", or on either error with "Y".
        showLoadErrorView(loadFailView, getResources().getString(R.string.discover_detail_load_fail));
    }

    public final void showHotList(List<FeedbackListItem> items) {
        if (items == null) {
            return;
        }
        // section title
        HwTextView titleLeft =  findViewById(R.id.title_left);
        titleLeft.setText(R.string.faq_hot);

        // if subclass exists show 4 rows only (limit the rows to 4)
        if (items.size() > 4) {
            TextView apptitleLeft =  findViewById(R.id.hwlistpattern_text_right);
            if (subclassCode.equals("Y")) {
                LinearLayout linearLayout = findViewById(R.id.layout_right);
                linearLayout.setVisibility(View.VISIBLE);
                apptitleLeft.setText(R.string.more);
                // subList is a view over listItems. Item-click positions index this four-item list
                // through the adapter.
                items = items.subList(0, 4);
            }
        }

        // Vertical scrolling and nested scrolling are turned off, so the outer scroll view moves
        // the whole page.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        hotList.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        hotList.setNestedScrollingEnabled(false);
        // 33: data binding variable id of the item
        listAdapter = new FeedbackListAdapter(R.layout.feedback_list_item, 33, this);

        hotList.setAdapter(listAdapter);
        listAdapter.setItems(items);

        listAdapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view == null) {
                    LogUtil.info(TAG, "null view selected");
                    return;
                }
                LinkedHashMap<String, String> newMap = new LinkedHashMap<>();
                newMap.put("eventTag", "020000107");
                newMap.put("eventDesc", "itemClick");
                newMap.put("operName", "itemClick");
                newMap.put("feedBackType", "1");
                HAUtil.reportEvent(newMap);

                // Items are read back from the adapter, so the position refers to the rows
                // actually shown.
                List<FeedbackListItem> items = listAdapter.getItems();
                if (items == null) {
                    return;
                }

                // Asks the view model for the detail entry. This screen does not observe the
                // result, and the detail activity starts right away.
                detailBean = new FeedBackBean();
                detailBean.setKnowledgeId(items.get(position).getKnowledgeId());
                detailBean.setCountriesCode(ApkUtil.getCountryCode(context));
                detailBean.setChannel("10018");
                loadFeedBackInfo(detailBean);
                Intent intent = new Intent(context, FeedbackDetailActivity.class);
                intent.putExtra("FAQ_DETAIL_TITLE", detailTitle);
                intent.putExtra("FAQ_DETAIL_URL", items.get(position).getUrl());
                intent.putExtra("FAQ_DETAIL_CONTENT_TITLE", items.get(position).getTitle());
                intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", items.get(position).getKnowledgeId());
                intent.putExtra("FAQ_TYPE", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Skips a null list. Otherwise it fills the non-scrolling category list, and the adapter also
     * receives the screen title.
     */
    public final void showCategoryList(List<FeedBackCategoryInfo> items) {
        if (items == null) {
            return;
        }
        // section title
        HwTextView titleLeft =  findViewById(R.id.title_left1);
        titleLeft.setText(R.string.faq_category);

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        subclassList.setLayoutManager(manager);
        // 32: data binding variable id of the item
        categoryAdapter = new FeedbackListCategoryAdapter(R.layout.feedback_list_category_item,
                32, this, HonorApplication.getAppContext(), detailTitle);
        subclassList.setAdapter(categoryAdapter);
        categoryAdapter.setItems(items);
    }

    /**
     * The flags are cleared before the requests are sent, so showContent waits for fresh status
     * updates from this load.
     */
    public final void loadFeedBackData(FeedBackBean bean, FeedBackBean categoryBean) {
        categoryError = false;
        listError = false;
        categoryLoaded = false;
        listLoaded = false;
        if (viewModel != null) {
            viewModel.loadFeedBackLists(bean);
            viewModel.loadCategories(categoryBean);
        }
    }

    /**
     * Does nothing if observeViewModel has not yet created the view model.
     */
    public final void loadFeedBackInfo(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.loadFeedBackInfo(bean);
        }
    }
}
