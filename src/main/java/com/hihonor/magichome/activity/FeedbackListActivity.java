/*
 * Shows a FAQ screen with a hot-question list and, when the FAQ_CATEGORY_SUBCLASS extra is "Y", a
 * category list, both fed by FeedBackViewModel, plus a button that starts device feedback. On each
 * resume with network, loadFeedBackData clears four request flags and asks the view model for
 * data. Status observers mark each request done or failed from "code/type" strings. Data observers
 * convert the results and call refreshContentView, which draws only once the needed requests are
 * done. The feedback button passes a network check, an account login and a log-collection consent
 * kept in preferences before DeviceFeedBackHelper takes over with user id, device ids and an issue
 * id.
 */
package com.hihonor.magichome.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.adapter.FeedbackListAdapter;
import com.hihonor.magichome.adapter.FeedbackListCategoryAdapter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.account.IAccountService;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackListActivity";

    /**
     * Set to this activity in initView; used as the context for toasts, intents and the network
     * check.
     */
    public Context context;

    public HonorAppBar appBar;

    public MagicHomeHwScrollView scrollView;

    public HnBlurBasePattern blurPattern;

    public HwRecyclerView hotListView;

    public FeedbackListAdapter feedbackAdapter;

    public HwRecyclerView categoryListView;

    public FeedbackListCategoryAdapter categoryAdapter;

    public HwButton feedbackButton;

    public LinearLayout feedbackBtnRoot;

    public String faqTitle;

    public String faqSubclass;

    public RelativeLayout loadFailView;

    public FeedBackViewModel viewModel;

    /**
     * The four request flags are reset together in loadFeedBackData, set by handleListStatus and
     * handleCategoryStatus, and read by refreshContentView to decide what to draw.
     */
    public boolean listRequestFailed = false;

    public boolean categoryRequestFailed = false;

    public boolean listRequestDone = false;

    public boolean categoryRequestDone = false;

    public List<FeedBackListInfo> listInfos;

    public List<FeedBackCategoryInfo> categoryInfos;

    /**
     * Built from listInfos in onListInfoLoaded, one item per entry, keeping only title, url and
     * knowledge id.
     */
    public List<FeedbackListItem> listItems;

    /**
     * Created on the thread that builds the activity and bound to its looper; dismissLoadingDialog
     * posts through it.
     */
    public Handler handler = new Handler();

    public Dialog loadingDialog;

    public FeedBackBean selectedBean;

    /**
     * requestBean and listBean are built once, on the first onResume, and reused on later resumes;
     * categoryList must already be read from the intent when they are built.
     */
    public FeedBackBean requestBean;

    public FeedBackBean listBean;

    public boolean isThirdDevice = false;

    public String categoryList;

    public String userId = null;

    /**
     * Filled once in initData from the device list, then handed to the feedback helper's
     * parameters on each feedback launch.
     */
    public List<String> deviceIds = new ArrayList<>();

    /**
     * Set only by messageHandler; stays null until a message with what 10 and a String payload
     * arrives.
     */
    public String issueId;

    public HonorAccountInfo accountInfo;

    public DeviceFeedBackHelper deviceFeedBackHelper;

    public List<FeedBackDeviceInfo> deviceList;

    /**
     * Keeps accountInfo in step with login results; each callback except onRegionNotSupport also
     * dismisses the loading dialog that startLogin showed.
     */
    public HonorAccountListener loginListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo info) {
            LogUtil.logDebug(TAG, "login success");
            dismissLoadingDialog();
            if (info == null) {
                LogUtil.logInfo(TAG, "info is null");
                return;
            }
            // When the user name and avatar match the stored account, this only logs; accountInfo
            // is replaced below in every case.
            if (accountInfo != null) {
                if (accountInfo.getLoginUserName().equals(info.getLoginUserName()) && accountInfo.getAvatarUrl()
                        .equals(info.getAvatarUrl())) {
                    LogUtil.logDebug(TAG, "keep unchanged");
                }
            }
            accountInfo = info;
        }

        @Override
        public void onLoginFailure(String errorMessage) {
            accountInfo = null;
            dismissLoadingDialog();
            LogUtil.logDebug(TAG, errorMessage);
        }

        @Override
        public void onLoginCancelled(String errorMessage) {
            dismissLoadingDialog();
            LogUtil.logInfo(TAG, "login cancelled, error" + errorMessage);
        }

        @Override
        public void onLogout(HonorAccountInfo info) {
            dismissLoadingDialog();
            LogUtil.logDebug(TAG, "logout success");
            accountInfo = null;
        }

        @Override
        public void onRegionNotSupport(String errorMessage) {
            // Looks up the dialog service by name; if it is not registered, the region notice is
            // skipped and nothing else happens.
            DialogService dialogService = (DialogService) ServiceImplManager.inst().getService(
                    "dialog_service");
            if (dialogService == null) {
                return;
            }
            dialogService.showRegionNotSupportDialog(FeedbackListActivity.this, this);
        }
    };

    /**
     * Runs on the main looper. A message with what 10 and a String obj replaces issueId; any other
     * message is ignored.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                LogUtil.logInfo(TAG, "issue id message");
                Object obj = msg.obj;
                if (obj instanceof String) {
                    issueId = (String) obj;
                }
            }
        }
    };

    /**
     * Copies the current user id, issue id and device ids into the helper's parameters, with FAQ
     * type "1". It must run before each goBetaClubOrFeedBack call on the helper so that those
     * calls see fresh values.
     */
    private void collectFeedBackParam() {
        LogUtil.logInfo(TAG, "collectFeedBackParam method ...");
        if (deviceFeedBackHelper == null) {
            LogUtil.logInfo(TAG, "deviceFeedBackHelper null");
            return;
        }
        deviceFeedBackHelper.getParam().setFaqType("1")
                .setUserId(userId)
                .setIssueId(issueId)
                .setDeviceIdList(deviceIds);
    }

    @Override
    public int getResId() {
        return R.layout.activity_feedback_list;
    }

    /**
     * observeViewModel runs first, because loadFeedBackData does nothing while viewModel is null.
     * userId stays null when no account is logged in.
     */
    @Override
    public void initData() {
        accountInfo = Server.accountService.get().getAccountInfo();
        observeViewModel();
        if (accountInfo != null) {
            userId = accountInfo.getUserId();
        }
        IGetDeviceListService getDeviceListService = (IGetDeviceListService) ServiceImplManager.inst().getService(
                "get_device_list_service");
        deviceList = getDeviceListService.getSimpleDeviceList(this);

        // A null device list leaves deviceIds empty; each non-null entry adds its device id in
        // list order.
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIds.add(deviceList.get(i).getDevId());
            }
        }
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        // Registered as a lifecycle observer, so the helper follows this activity's lifecycle
        // events.
        deviceFeedBackHelper = new DeviceFeedBackHelper(this, param);
        getLifecycle().addObserver(deviceFeedBackHelper);
    }

    @Override
    public void initView() {
        context = this;
        appBar = (HonorAppBar) findViewById(R.id.app_bar);
        Intent intent = getIntent();
        // The extras are read only when an intent exists; otherwise faqTitle, faqSubclass and
        // categoryList stay null and isThirdDevice stays false.
        if (intent != null) {
            faqTitle = IntentHelper.getStringSafe(intent, "FAQ_DETAIL_TITLE");
            faqSubclass = IntentHelper.getStringSafe(intent, "FAQ_CATEGORY_SUBCLASS");
            categoryList = IntentHelper.getStringSafe(intent, "FAQ_CATEGORY_LIST");
            isThirdDevice = IntentHelper.getBooleanSafe(intent, "FAQ_IS_THR_DEV",
                    false);
        }

        if (appBar != null) {
            LogUtil.logInfo(TAG, "set appBar title and listener");
            appBar.setTitle(faqTitle);
            appBar.setAppBarListener(this);
        }

        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        hotListView = (HwRecyclerView) findViewById(R.id.hot_list);
        categoryListView = (HwRecyclerView) findViewById(R.id.content_faq_subclass_list);
        LinearLayout moreView = findViewById(R.id.layout_right);
        moreView.setOnClickListener(this);
        loadFailView = (RelativeLayout) findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(this);

        feedbackButton = (HwButton) findViewById(R.id.btn_faq_feedback);
        feedbackButton.setOnClickListener(this);
        feedbackBtnRoot = (LinearLayout) findViewById(R.id.lin_feedback_btn_root);
        scrollView = (MagicHomeHwScrollView) findViewById(R.id.content_rebound_scrollView);
        blurPattern = findViewById(R.id.hn_blur_base);
        // Binds the scroll view to the blur pattern so that the pattern follows the content's
        // scrolling.
        HnPatternHelper.bindScrollableView(scrollView, blurPattern);
        DialogService service = (DialogService) ServiceImplManager.inst().getService(
                "dialog_service");
        // With no dialog service, loadingDialog stays null, and startLogin and
        // dismissLoadingDialog then skip it.
        if (service != null) {
            loadingDialog = service.createLoadingDialogBottom(this);
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Waits until the list request is done and, when faqSubclass is "Y", the category request too.
     * With "N" and a failed list, the first branch shows the error view. With "N" and a good list,
     * only the hot list is shown. With "Y" and both requests good, both lists appear. It is called
     * only from the data observers, so the status flags must already be set when the data arrives.
     */
    public final void refreshContentView() {
        if (listRequestDone && (!faqSubclass.equals("Y") || categoryRequestDone)) {
            if (faqSubclass.equals("Y") || listRequestFailed) {
                if (listRequestFailed || categoryRequestFailed) {
                    showLoadErrorView(loadFailView, getResources().getString(R.string.discover_detail_load_fail));
                    return;
                }
                if (categoryRequestDone) {
                    findViewById(R.id.content_rebound_scrollView).setVisibility(View.VISIBLE);
                    showHotList(listItems);
                    showCategoryList(categoryInfos);
                }
            } else {
                findViewById(R.id.content_rebound_scrollView).setVisibility(View.VISIBLE);
                showHotList(listItems);
            }
        }
    }

    @Override
    public void onClick(View view) {
        HaUtilService haUtilService = (HaUtilService) ServiceImplManager.inst().getService(
                "HaUtil_service");
        int id = view.getId();
        // Each branch reports its own click event before acting. The back icon and the more row
        // were given this listener in initView.
        if (id == R.id.titlebar_back) {
            haUtilService.reportClickEvent("010002751",
                    null, "titlebar_back");
            finish();
        } else if (id == R.id.layout_right) {
            haUtilService.reportClickEvent("010002752",
                    null, "layout_right");
            Intent intent = new Intent(context, FeedbackMoreActivity.class);
            intent.putExtra("FAQ_DETAIL_TITLE", faqTitle);
            intent.putExtra("FAQ_CATEGORY_LIST", categoryList);
            // NEW_TASK is set because the start goes through the helper with the stored context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(this.context, intent, TAG);
        } else if (id == R.id.btn_faq_feedback) {
            haUtilService.reportClickEvent("010002753",
                    "FaqFeedbackBtnClick", "btn_faq_feedback");
            // Order matters: no network stops with a toast; no login starts the login flow;
            // otherwise the stored consent decides between going straight to feedback and asking
            // first.
            if (!SysUtil.isNetworkConnected(context)) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                return;
            }
            if (!Server.accountService.get().isLogin()) {
                startLogin();
            } else {
                boolean switchOpen = PrefManager.getBooleanPrefDefault(this,
                        PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                LogUtil.logInfo(TAG, "isSwitchOpen = " + switchOpen);
                if (switchOpen) {
                    goBetaClubOrFeedBack();
                } else {
                    showCollectLogDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without network, the button row and content are hidden and the error view is shown, and
        // no request is made. onErrorViewClick calls onResume again to retry.
        if (!SysUtil.isNetworkAvailable()) {
            feedbackBtnRoot.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            return;
        }
        showNormalView();
        loadFailView.setVisibility(View.GONE);
        feedbackBtnRoot.setVisibility(View.VISIBLE);
        // The country, language, site, channel, brand and category values are set here only.
        // requestBean also carries sort type "0" and page "1", which listBean lacks.
        if (requestBean == null) {
            requestBean = new FeedBackBean();
            requestBean.setCountriesCode("CN");
            requestBean.setLanguageCode("zh");
            requestBean.setSiteCode("");
            requestBean.setChannel("10018");
            requestBean.setProductCategoryCode(categoryList);
            requestBean.setBrands("CMCG10000044");
            requestBean.setSortType("0");
            requestBean.setCurPage("1");
        }
        if (listBean == null) {
            listBean = new FeedBackBean();
            listBean.setCountriesCode("CN");
            listBean.setLanguageCode("zh");
            listBean.setSiteCode("");
            listBean.setChannel("10018");
            listBean.setProductCategoryCode(categoryList);
            listBean.setBrands("CMCG10000044");
        }
        // Data is requested again on every resume, and the flags are reset each time.
        loadFeedBackData(requestBean, listBean);
        Lazy<IAccountService> accountService = Server.accountService;
        // Refreshes the cached account after a resume, for example after returning from login. A
        // logged-out state leaves the old value in place.
        if (accountService.get().isLogin()) {
            LogUtil.logInfo(TAG, "logged");
            accountInfo = accountService.get().getAccountInfo();
        }
    }

    /**
     * collectFeedBackParam returns early when the helper is null, but the call below still uses
     * the helper.
     */
    private void goBetaClubOrFeedBack() {
        LogUtil.logInfo(TAG, "goBetaClubOrFeedBack method ...");
        collectFeedBackParam();
        deviceFeedBackHelper.goBetaClubOrFeedBack(isThirdDevice);
    }

    /**
     * Shows the loading dialog only if it exists and is not already showing. The login listener's
     * callbacks dismiss it.
     */
    private void startLogin() {
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        Server.accountService.get().login(this, loginListener);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            LogUtil.logInfo(TAG, "loading dialog show");
            loadingDialog.show();
        }
    }

    /**
     * The flags are cleared before the new requests, so results from an earlier load cannot
     * trigger a render. requestFeedBackBean goes to fetchFeedBackAttachment, and faqFeedBackBean
     * goes to submitFeedback.
     */
    public final void loadFeedBackData(FeedBackBean requestFeedBackBean, FeedBackBean faqFeedBackBean) {
        listRequestDone = false;
        listRequestFailed = false;

        categoryRequestFailed = false;
        categoryRequestDone = false;
        if (viewModel != null) {
            viewModel.fetchFeedBackAttachment(requestFeedBackBean);
            viewModel.submitFeedback(faqFeedBackBean);
        }
    }

    /**
     * Each LiveData is observed with this activity as owner, so updates arrive only while it is
     * active. Category and subcategory data feed the two status handlers; question and answer data
     * feed the two data handlers.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        viewModel.getCategoryData().observe(this, this::handleListStatus);
        viewModel.getSubCategoryData().observe(this, this::handleCategoryStatus);
        viewModel.getQuestionData().observe(this, this::onListInfoLoaded);
        viewModel.getAnswerData().observe(this, this::onCategoryInfoLoaded);
    }

    // status format: "<response code>/<request type>"
    public final void handleListStatus(String status) {
        if (status == null) {
            LogUtil.logInfo(TAG, "request status is null");
            return;
        }
        // A status without "/" such as "200" is rejected. "200/1" marks the list done, "404/1"
        // marks it done and failed, and any type other than "1", such as "200/2", is ignored here.
        String[] results = status.split("/");
        if (results.length <= 1) {
            LogUtil.logError(TAG, "request error the status " + status);
            return;
        }
        String requestType = results[1];
        if (requestType.equals("1")) {
            listRequestDone = true;
            if (!results[0].equals("200")) {
                LogUtil.logError(TAG, "errorMessageFeedBack" + status);
                listRequestFailed = true;
            }
        }
    }

    /**
     * Same format as handleListStatus, but it reacts only to type "2". For example, "200/2" marks
     * the category done, and "500/2" marks it done and failed.
     */
    public final void handleCategoryStatus(String status) {
        if (status == null) {
            LogUtil.logInfo(TAG, "request status is null ...");
            return;
        }
        String[] results = status.split("/");
        if (results.length <= 1) {
            LogUtil.logError(TAG, "request error status " + status);
            return;
        }
        String requestType = results[1];
        if (requestType.equals("2")) {
            categoryRequestDone = true;
            if (!results[0].equals("200")) {
                LogUtil.logError(TAG, "errorMsgFeedBack, status " + status);
                categoryRequestFailed = true;
            }
        }
    }

    public final void onListInfoLoaded(Object object) {
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            // Only the first element's type is checked before the list is cast. An empty list or a
            // list of other objects leaves listInfos and listItems as they were.
            if (!list.isEmpty() && list.get(0) instanceof FeedBackListInfo) {
                listInfos = (List<FeedBackListInfo>) list;
                listItems = new ArrayList<>();
                for (int i = 0; i < listInfos.size(); i++) {
                    listItems.add(new FeedbackListItem(listInfos.get(i).getKnowledgeTitle(),
                            listInfos.get(i).getUrl(), listInfos.get(i).getKnowledgeId()));
                }
                refreshContentView();
            }
            // The no-data view is shown only when both the hot list and the category list are null
            // or empty.
            if (listItems == null || listItems.size() == 0) {
                if (categoryInfos == null || categoryInfos.size() == 0) {
                    showNoDataView(loadFailView);
                }
            }
        }
    }

    private void onCategoryInfoLoaded(Object object) {
        if (object instanceof List<?>) {
            List<?> list = (List<?>) object;
            // Same check as onListInfoLoaded: a non-empty list whose first element is a
            // FeedBackCategoryInfo replaces categoryInfos and triggers a render.
            if (!list.isEmpty() && list.get(0) instanceof FeedBackCategoryInfo) {
                categoryInfos = (List<FeedBackCategoryInfo>) list;
                refreshContentView();
            }
            if (listItems == null || listItems.size() == 0) {
                if (categoryInfos == null || categoryInfos.size() == 0) {
                    showNoDataView(loadFailView);
                }
            }
        }
    }

    @Override
    public void onErrorViewClick() {
        onResume();
    }

    /**
     * When faqSubclass is "Y" and there are more than four items, the more row is shown and the
     * list is cut to its first four. For example, 7 items show as 4, and the rest are reached
     * through FeedbackMoreActivity. With any other faqSubclass, every item is shown.
     */
    public final void showHotList(List<FeedbackListItem> listItems) {
        if (listItems == null) {
            return;
        }
        HwTextView hwListTitle = (HwTextView) findViewById(R.id.title_left);
        hwListTitle.setText(R.string.faq_hot);
        if (listItems.size() > 4 && faqSubclass.equals("Y")) {
            TextView moreTextView = (TextView) findViewById(R.id.hwlistpattern_text_right);
            if (faqSubclass.equals("Y")) {
                findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
                moreTextView.setText(R.string.more);
                listItems = listItems.subList(0, 4);
            }
        }

        // Vertical scrolling is turned off, so the list does not scroll on its own and moves with
        // the outer scroll view.
        LinearLayoutManager listManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotListView.setLayoutManager(listManager);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotListView.setNestedScrollingEnabled(false);
        // A new adapter is built on each render, replacing the old one, so the item click listener
        // below is attached again every time.
        feedbackAdapter = new FeedbackListAdapter(
                R.layout.feedback_list_item, BR.fourthBindingId, this);
        hotListView.setAdapter(feedbackAdapter);
        feedbackAdapter.setItems(listItems);
        feedbackAdapter.setOnItemClickListener(new FeedbackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (view == null) {
                    LogUtil.logDebug(TAG, "selected view is null");
                    return;
                }
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "020000107");
                map.put("eventDesc", "itemClick");
                map.put("operName", "itemClick");
                map.put("feedBackType", "1");
                HaUtilService haUtilService = (HaUtilService) ServiceImplManager.inst().getService(
                        "HaUtil_service");
                haUtilService.reportDeviceEvent(map);
                // pos indexes the adapter's own items, which may be the four-item sublist, not the
                // full listItems.
                List<FeedbackListItem> faqListItems = feedbackAdapter.getItems();
                if (faqListItems == null) {
                    return;
                }
                // The knowledge id of the tapped item is sent through fetchFeedBackStatus before
                // the detail screen opens. The country code comes from ApkUtil, not the fixed "CN"
                // used by the load requests.
                selectedBean = new FeedBackBean();
                selectedBean.setCountriesCode(ApkUtil.getCountryCode(context));
                selectedBean.setKnowledgeId(faqListItems.get(pos).getKnowledgeId());
                selectedBean.setChannel("10018");
                submitBean(selectedBean);
                Intent intent = Server.intentService.get().getFeedbackDetailIntent(context);
                intent.putExtra("FAQ_DETAIL_URL", faqListItems.get(pos).getUrl());
                intent.putExtra("FAQ_DETAIL_TITLE", faqTitle);
                intent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID", faqListItems.get(pos).getKnowledgeId());
                intent.putExtra("FAQ_DETAIL_CONTENT_TITLE",
                        faqListItems.get(pos).getTitle());
                intent.putExtra("FAQ_TYPE", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        });
    }

    private void submitBean(FeedBackBean bean) {
        if (viewModel != null) {
            viewModel.fetchFeedBackStatus(bean);
        }
    }

    /**
     * A null list leaves the category section untouched. As with the hot list, the adapter is
     * rebuilt on each call and its layout manager does not scroll on its own.
     */
    public final void showCategoryList(List<FeedBackCategoryInfo> categoryListInfos) {
        if (categoryListInfos == null) {
            return;
        }
        HwTextView hwCategoryTitle = (HwTextView) findViewById(R.id.title_left1);
        hwCategoryTitle.setText(R.string.faq_category);
        LinearLayoutManager categoryManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        categoryListView.setLayoutManager(categoryManager);
        categoryAdapter = new FeedbackListCategoryAdapter(R.layout.feedback_list_category_item,
                BR.thirdBindingId, this, this, faqTitle);

        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.setItems(categoryListInfos);
    }

    /**
     * The dismissal is posted through handler instead of done inline, so it runs on handler's
     * looper thread whichever thread delivered the login callback.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LogUtil.logInfo(TAG, "loadingDialogDismiss");
            handler.post(this::dismissDialog2);
        }
    }

    public final void dismissDialog2() {
        loadingDialog.dismiss();
    }

    /**
     * setCancelable(false) blocks back-key and outside-touch dismissal, so the user must choose:
     * onConfirmCollectLog and finish are the two actions given to the dialog.
     */
    private void showCollectLogDialog() {
        DialogService service = (DialogService) ServiceImplManager.inst().getService("dialog_service");
        Dialog collectLogDialog = service.createConfirmDialogStyleButton(this, this::onConfirmCollectLog,
                this::finish, getString(R.string.faq_collect_log_confirm), getString(R.string.cancel),
                getString(R.string.agree));
        collectLogDialog.setCancelable(false);
        collectLogDialog.show();
    }

    /**
     * The consent is saved before continuing, so later taps of the feedback button skip the dialog
     * and go straight to goBetaClubOrFeedBack.
     */
    public final void onConfirmCollectLog() {
        PrefManager.putBooleanPref(getApplicationContext(), PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
        goBetaClubOrFeedBack();
    }
}
