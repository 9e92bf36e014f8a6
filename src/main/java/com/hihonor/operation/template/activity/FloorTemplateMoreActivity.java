/*
 * Shows the full list page for one operation floor. It reads the floor id, operation id, page
 * code, title and template type from the launching Intent, inflates the page layout, and reveals
 * the one template view that matches the type. Responses arrive from a DiscoverFloorViewModel
 * through its LiveData into handleResponse: page 1 replaces cardList and rebinds the template
 * view, and later pages are appended and refreshed in place. pageNumber, requestFinished and
 * cardList are shared by the request methods, the refresh-helper callbacks and the response
 * handler. onCreate must run initView before initData, because loading and response handling write
 * into the views found there.
 */
package com.hihonor.operation.template.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.NoNetworkSpUtil;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.StatusBarUtil;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.base.baseview.BaseFloorTemplateMore;
import com.hihonor.operation.magichome.ICallbackNetworkState;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.templateeight.more.FloorTemplateEightMore;
import com.hihonor.operation.template.templateeleven.more.FloorTemplateElevenMore;
import com.hihonor.operation.template.templatefive.more.FloorTemplateFiveMore;
import com.hihonor.operation.template.templatefour.more.FloorTemplateFourMore;
import com.hihonor.operation.template.templatefourteen.more.FloorTemplateFourteenMore;
import com.hihonor.operation.template.templatenine.more.FloorTemplateNineMore;
import com.hihonor.operation.template.templateone.more.FloorTemplateOneMore;
import com.hihonor.operation.template.templateseven.more.FloorTemplateSevenMore;
import com.hihonor.operation.template.templatesix.more.FloorTemplateSixMore;
import com.hihonor.operation.template.templateten.more.FloorTemplateTenMore;
import com.hihonor.operation.template.templatethirteen.more.FloorTemplateThirteenMore;
import com.hihonor.operation.template.templatetwo.more.FloorTemplateTwoMore;
import com.hihonor.operation.view.HonorAppBar;
import com.hihonor.operation.view.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Optional;

@NBSInstrumented
@Route(name = "运营更多页", path = "/template/floor_more")
public class FloorTemplateMoreActivity extends FragmentActivity {

    private static final String TAG = "FloorTemplateMoreActivity";

    //接口返回卡片模板
    public List<CardTemplateInfoBean> cardList;

    /**
     * Stays null until initViewModel runs. requestFirstPage and onLoadMore check it, so a call
     * made before then sends no request.
     */
    public DiscoverFloorViewModel viewModel = null;

    /**
     * Set to true by the first page-1 response and not reset in this class. onLoadFinish and
     * bindCardList return early until it is true.
     */
    public boolean requestFinished = false;

    public boolean networkConnected = true;

    public RelativeLayout loadingLayout;

    public RelativeLayout loadFailLayout;

    public BaseFloorTemplateMore templateView;

    /**
     * Page numbers start at 1. requestFirstPage resets this to 1 and onLoadMore pre-increments it.
     * handleResponse reads it to decide whether a response replaces cardList or extends it, so it
     * must equal the page of the response being handled.
     */
    public int pageNumber = 1;

    public SmartRefreshLayout refreshLayout;

    //刷新加载更多控制
    public final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();

    public HwTextView failDescView;

    //无网络布局
    public View networkStatusView;

    //毛玻璃相关变量
    public String templateType;
    public HnBlurBasePattern rootLayout;
    public HnBlurTopContainer topBlurContainer;
    public HnBlurBottomContainer bottomBlurContainer;

    public String pageCode;

    //来源
    public String sourceWi;

    public String floorId;

    public String title;

    //operationId
    public String operationId;

    public HonorAppBar appBar;

    public HwTextView noNetworkView;

    //来源
    public String source;

    /**
     * Filled from the "more_page_cards_view_show" extra, defaulting to 0. It is read here only for
     * logging in applyCardViewsShow.
     */
    public int cardViewsShow = 0;

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The listener is attached only to the failure layout. Retrying is refused with a
            // toast while no network is available.
            if (view.getId() == R.id.load_fail) {
                if (!SysUtil.isNetworkAvailable(FloorTemplateMoreActivity.this)) {
                    Toast.makeText(FloorTemplateMoreActivity.this,
                            getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
                    // Exits the instrumentation here, before returning early, so every enter call
                    // is paired with an exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                requestFirstPage();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void requestFirstPage() {
        // The loading view is shown only when no cards are on screen, so a pull-to-refresh over
        // existing cards keeps them visible.
        if((cardList == null || cardList.size() == 0)){
            if(loadFailLayout != null){
                loadFailLayout.setVisibility(View.GONE);
            }
            if(loadingLayout != null){
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        if (viewModel != null) {
            // Resets to page 1 and clears the load-more state, so a list that earlier reached its
            // last page can load more again.
            pageNumber = 1;
            refreshHelper.resetLoadMore();
            viewModel.loadFloor(floorId, operationId, pageCode, pageNumber);
        }
    }

    private void initRefreshListeners() {
        refreshHelper.setOnRefreshListener(this::onRefresh);
        refreshHelper.setOnLoadMoreListener(this::onLoadMore);

    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(DiscoverFloorViewModel.class);
        // Observation is bound to this activity's lifecycle, so responses reach handleResponse on
        // the main thread only while the activity is at least started.
        viewModel.getLiveData().observe(this, this::handleResponse);
    }

    private void onRefresh() {
        requestFirstPage();
    }

    private void onLoadMore() {
        if (viewModel != null) {
            // Pre-increments so pageNumber already equals the requested page when its response
            // arrives. For example, after page 1 the first load-more asks for page 2.
            viewModel.loadFloor(floorId, operationId, pageCode, ++pageNumber);
        }
    }

    private void handleResponse(Object response) {
        try {
            OpLog.info(TAG, "getResponseEntity " + "success");
            // A response of any other type skips straight to the size log.
            if (response instanceof FloorTemplateInfoBean) {
                FloorTemplateInfoBean responseEntity = (FloorTemplateInfoBean) response;
                if (pageNumber == 1){
                    String requestStatus = responseEntity.getStatus();
                    OpLog.info(TAG, "getRequestStatus status: " + requestStatus);
                    // This exact status string is passed to onRequestStatus before the load is
                    // marked finished.
                    if (requestStatus != null && requestStatus.equals("11205")) {
                        onRequestStatus("11205");
                    }
                    // Must be set before onLoadFinish, which otherwise returns early without
                    // hiding the loading view.
                    requestFinished = true;
                    onLoadFinish(requestStatus);
                    cardList = responseEntity.getContentInfoDtoList();
                    applyCardViewsShowToAll();
                    bindCardList();
                } else{
                    OpLog.debug(TAG, pageNumber + "-----" + responseEntity.getContentInfoDtoList().size());
                    // With a totalPage of 3, the second load-more sets pageNumber to 3, so 3 >= 3
                    // tells the helper there is no more data. At page 2 only the refresh is
                    // finished.
                    if (pageNumber >= responseEntity.getTotalPage()) {
                        refreshHelper.finishLoadMoreNoData();
                    } else {
                        refreshHelper.finishRefresh();
                    }
                    cardList.addAll(responseEntity.getContentInfoDtoList());
                    applyCardViewsShowToAll();
                    templateView.refresh();
                }
            }
            OpLog.info(TAG, "getResponseEntity " + "mFloorList size : " + cardList.size());
        } catch (Exception e) {
            OpLog.info(TAG, "error data," + e.getMessage());
        }
    }

    public final void onRequestStatus(String requestStatus) {
    }

    /**
     * Converts pixels to density-independent pixels, rounding half up. At density 2.0, 85 px gives
     * 42.5 + 0.5 = 43. It returns px unchanged when the context, its resources or the display
     * metrics are null.
     */
    public static int pxToDp(Context context, int px) {
        if (context == null) {
            return px;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return px;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return px;
        }
        return (int) (px / metrics.density + 0.5F);
    }


    /**
     * Matches the View.OnLayoutChangeListener signature so it can be added as a method reference.
     * On every layout of the top blur container, it passes that container's measured height,
     * converted to dp, to the refresh layout.
     */
    public final void onTopBlurLayoutChange(View view,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
        int measuredHeight = view.getMeasuredHeight();
        OpLog.info(TAG, "measuredHeight = " + measuredHeight);
        refreshLayout.Q(pxToDp(this,measuredHeight));
    }

    /**
     * Same as the top handler, but for the bottom blur container and the refresh layout's other
     * setter.
     */
    public final void onBottomBlurLayoutChange(View view,
                                          int left,
                                          int top,
                                          int right,
                                          int bottom,
                                          int oldLeft,
                                          int oldTop,
                                          int oldRight,
                                          int oldBottom){
        int measuredHeight = view.getMeasuredHeight();
        OpLog.info(TAG, "measuredHeight = " + measuredHeight);
        refreshLayout.P(pxToDp(this,measuredHeight));
    }

    /**
     * The failure text and layout are shown only when both views were found. A non-empty list
     * hides the failure layout instead.
     */
    private void showLoadFailIfEmpty(){
        if (cardList == null || cardList.size() == 0){
            if(loadFailLayout != null && failDescView!= null){
                failDescView.setText(R.string.three_devs_list_load_fail);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(loadFailLayout != null){
                loadFailLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindCardList() {
        // Ignores calls before the first page-1 response, so the template never receives a list
        // that has not been loaded.
        if (!requestFinished) {
            return;
        }
        showLoadFailIfEmpty();
        templateView.setBeanList(cardList);
    }

    /**
     * Logs the page-level value, then sets each card's own value to 0.
     */
    public final void applyCardViewsShow(CardTemplateInfoBean cardTemplateInfoBean) {
        OpLog.debug(TAG, "page more mContentList cardViewsShow: " + cardViewsShow);
        cardTemplateInfoBean.setCardViewsShow(0);
    }

    /**
     * Hides the loading view once a response has been handled. If a status came back and cardList
     * is empty, it shows the failure layout. Otherwise it calls refresh on the helper when the
     * helper reports refresh status 1.
     */
    public final void onLoadFinish(String requestStatus) {

        if (!requestFinished) {
            OpLog.info(TAG, "loadFinish mIsRequestFinish = " + requestFinished);
            return;
        }
        //loading页面移除
        if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }

        //刷新
        if(requestStatus != null &&(cardList == null || cardList.size() == 0)){
            OpLog.info(TAG, "loadFinish mFloorList is no data");
            //load 失败
            if(loadFailLayout != null && failDescView != null){
                OpLog.info(TAG, "loadFinish mFloorList is no data11");
                failDescView.setText(R.string.three_devs_list_load_fail);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (refreshHelper.getRefreshStatus() == 1){
                refreshHelper.refresh();
            }
        }
    }

    /**
     * Passing true shows the no-network tip and false hides it. If the tip view was not found, it
     * only logs.
     */
    public final void showNetworkTip(boolean show) {
        if (networkStatusView != null){
            networkStatusView.setVisibility(show?View.VISIBLE:View.GONE);
        } else {
            OpLog.debug(TAG, "net work tip is null");
        }
    }

    public final void applyCardViewsShowToAll() {
        // Wrapping the list in ofNullable makes a null cardList a no-op instead of a crash.
        Optional.ofNullable(cardList).ifPresent(cardList -> {
            cardList.forEach(this::applyCardViewsShow);
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getResId(){
        return R.layout.operation_template_more_page;
    }

    /**
     * Finds the page views, wires the back button, the retry click and the blur-container layout
     * listeners, then picks the template view for templateType.
     */
    public void initView() {
        //HonorAppBar
        appBar = findViewById(R.id.app_bar);
        if (appBar != null){
            appBar.setTitle(title);
            appBar.setAppBarListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (v.getId() == R.id.titlebar_back) {
                    // When the page was opened from the "battery" source, back first calls
                    // clickToScene on the operation server. A RemoteException is logged and finish
                    // still runs.
                    if (!TextUtils.isEmpty(source) && TextUtils.equals(source, "battery")) {
                        try {
                            OperationManager.getInstance().getOperationServer().clickToScene();
                        } catch (RemoteException e) {
                            OpLog.error(TAG, "RemoteException : " + e.getMessage());
                        }
                    }
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            });

        }
        loadingLayout = findViewById(R.id.loading);
        loadFailLayout = findViewById(R.id.load_fail);
        rootLayout = findViewById(R.id.root_layout);
        topBlurContainer = findViewById(R.id.top_blur);
        bottomBlurContainer = findViewById(R.id.hn_blur_bottom);
        loadFailLayout.setOnClickListener(retryClickListener);
        loadFailLayout.setVisibility(View.GONE);
        failDescView = findViewById(R.id.tv_fail_desc);
        noNetworkView = findViewById(R.id.discover_nonetwork);
        networkStatusView = findViewById(R.id.discover_networkstatus);
        refreshLayout = findViewById(R.id.activity_more_hiRefreshLayoutView);
        refreshHelper.bindRefreshLayout(refreshLayout);
        // A switch on a null String throws NullPointerException, so null is turned into "", which
        // lands in the default branch.
        if (templateType == null){
            templateType = "";
        }

        topBlurContainer.addOnLayoutChangeListener(this::onTopBlurLayoutChange);
        bottomBlurContainer.addOnLayoutChangeListener(this::onBottomBlurLayoutChange);

        // Each listed type reveals one view that the layout already contains. Types not listed
        // here, such as FLOOR_12_TEMPLATE, go to the default branch.
        switch (templateType){
            case "WATERFALL_TEMPLATE":{
                FloorTemplateOneMore oneMore = findViewById(R.id.one);
                oneMore.setVisibility(View.VISIBLE);
                templateView = oneMore;
                break;
            }
            case "ZNAF_TEMPLATE":{
                FloorTemplateTwoMore twoMore = findViewById(R.id.two);
                twoMore.setVisibility(View.VISIBLE);
                templateView = twoMore;
                break;
            }
            case "BANNER_TEMPLATE":{
                FloorTemplateFourMore fourMore = findViewById(R.id.four);
                fourMore.setVisibility(View.VISIBLE);
                templateView = fourMore;
                break;
            }
            case "FULL_IMG_TEMPLATE":{
                FloorTemplateFiveMore fiveMore = findViewById(R.id.five);
                fiveMore.setVisibility(View.VISIBLE);
                templateView = fiveMore;
                break;
            }
            case "RANK_TEMPLATE":{
                FloorTemplateSixMore sixMore = findViewById(R.id.six);
                sixMore.setVisibility(View.VISIBLE);
                templateView = sixMore;
                break;
            }
            case "HORIZON_TEMPLATE":{
                FloorTemplateSevenMore sevenMore = findViewById(R.id.seven);
                sevenMore.setVisibility(View.VISIBLE);
                templateView = sevenMore;
                break;
            }
            case "FLOOR_8_TEMPLATE":{
                FloorTemplateEightMore eightMore = findViewById(R.id.eight);
                eightMore.setVisibility(View.VISIBLE);
                templateView = eightMore;
                break;
            }
            case "FLOOR_9_TEMPLATE":{
                FloorTemplateNineMore nineMore = findViewById(R.id.nine);
                nineMore.setVisibility(View.VISIBLE);
                templateView = nineMore;
                break;
            }
            case "FLOOR_10_TEMPLATE":{
                FloorTemplateTenMore tenMore = findViewById(R.id.ten);
                tenMore.setVisibility(View.VISIBLE);
                templateView = tenMore;
                break;
            }
            case "FLOOR_11_TEMPLATE":{
                FloorTemplateElevenMore elevenMore = findViewById(R.id.eleven);
                elevenMore.setVisibility(View.VISIBLE);
                templateView = elevenMore;
                break;
            }
            case "FLOOR_13_TEMPLATE":{
                FloorTemplateThirteenMore thirteenMore = findViewById(R.id.thirteen);
                thirteenMore.setVisibility(View.VISIBLE);
                templateView = thirteenMore;
                break;
            }
            case "FLOOR_14_TEMPLATE":{
                FloorTemplateFourteenMore fourteenMore = findViewById(R.id.fourteen);
                fourteenMore.setVisibility(View.VISIBLE);
                templateView = fourteenMore;
                break;
            }
            default:{
                // cardList is still null at this point, so this shows the failure layout, and
                // templateView stays null.
                showLoadFailIfEmpty();
                break;
            }
        }
        // Returning here skips setting pageId and attaching the RecyclerView when no template
        // matched.
        if(templateView == null){
            return;
        }
        templateView.pageId = templateType;
        if (templateView != null) {
            // Hands the template's RecyclerView to the blur pattern root layout found above.
            HnPatternHelper.attachRecyclerView(templateView.getRecyclerView(), rootLayout);
        }
    }

    /**
     * Shows the network tip from the current state, subscribes to network-state reports, then
     * creates the view model, installs the refresh listeners and requests page 1.
     */
    public void initData() {
        NoNetworkSpUtil.setNoNetworkText(this, noNetworkView);
        networkConnected = SysUtil.isNetworkAvailable(this);
        OpLog.info(TAG, "initData " + " mIsNetWork : " + networkConnected);
        showNetworkTip(!networkConnected);
        OpOperation.getNetworkState(new ICallbackNetworkState.Stub() {
            @Override
            public void onResult(boolean isNetWork) throws RemoteException {
                // The report may arrive off the main thread, so the tip update and the reload are
                // posted to the UI thread.
                FloorTemplateMoreActivity.this.runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        OpLog.info(TAG, "getNetworkState resumed " + "mIsNetWork : " + isNetWork);
                        showNetworkTip(!isNetWork);
                        // Every report of a connected network reloads from page 1. If a report
                        // runs before initViewModel, it only toggles the loading view.
                        if(isNetWork){
                            requestFirstPage();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
        // Must come before requestFirstPage below, which sends nothing while viewModel is null.
        initViewModel();
        initRefreshListeners();
        requestFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        SysUtil.setAdaptiveOrientation(this);
        // Window features have to be requested before any content is set, and content is set later
        // in setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉状态栏，安全区白色部分
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 沉浸式
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lets the window lay out into the display cutout along the short edges, for the
        // edge-to-edge page.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);




        // Performs ARouter injection for this routed activity before the Intent is read by hand.
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        // Extras are read before setContentView and initView, because initView uses title,
        // templateType and source.
        if (intent != null){
            // 来源
            sourceWi = IntentHelper.getStringExtraSafe(intent,"wi");
            floorId = IntentHelper.getStringExtraSafe(intent,"floor_id");
            operationId = IntentHelper.getStringExtraSafe(intent,"operation_id");
            title = IntentHelper.getStringExtraSafe(intent, "floor_template_more_title");
            templateType = IntentHelper.getStringExtraSafe(intent,"floor_template_type");
            pageCode = IntentHelper.getStringExtraSafe(intent,"code");
            source = IntentHelper.getStringExtraSafe(intent, "from");
            //该页面是否展示运营位标签
            cardViewsShow = IntentHelper.getIntExtraSafe(intent,"more_page_cards_view_show",0);
        }
        setContentView();
        initView();

        // Runs after initView, because initData and the responses it triggers use the views and
        // templateView set there.
        initData();
        setImmersion();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        OperationManager.getInstance().init(this);
        // Re-checks connectivity on every resume, so the tip reflects changes made while the page
        // was in the background.
        showNetworkTip(!SysUtil.isNetworkAvailable(this));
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

    public void setContentView() {
        int resId = getResId();
        // A resource id of -1 skips inflation. getResId here always returns the page layout, but
        // it can be overridden.
        if (resId != -1){
            setContentView(resId);
        }
    }

    public void setImmersion() {
        if(getWindow() != null){
            // Requests the wide color gamut mode for this window.
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        // Sets the status bar to dark mode when the system is in dark mode.
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        OpLog.info(TAG, "status bar color:" + getWindow().getStatusBarColor());
        OpLog.info(TAG, "system ui visibility:" + getWindow().getDecorView().getSystemUiVisibility());
    }
}
