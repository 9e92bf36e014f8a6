/*
 * Shows a help-and-feedback screen with two three-column grids: devices fetched from a device list
 * service for a logged-in user, and app features delivered through the view model's answer data.
 * Each onResume checks the network first, shows the error view and stops if offline, and otherwise
 * requests the device list and submits a FeedBackBean to the view model. Results return through
 * the LiveData observers set up in observeViewModel, which either update the request flags or
 * build the app grid. The flags deviceListRequested and appListShown keep each grid from being
 * inflated and added more than once. onStart points Glide's URL loading at an OkHttp client from
 * BaseGlide.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.adapter.FeedbackAdapter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.callback.IDeviceCallBack;
import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.model.FeedBackViewModel;
import com.hihonor.magichome.utils.BaseGlide;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 帮助与反馈界面
 */
@Route(name = "帮助与反馈", path = "/feedback/help", extras = 1)
@NBSInstrumented
public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = HelpFeedbackActivity.class.getSimpleName();

    public FeedbackDeviceAdapter deviceAdapter;
    public FeedbackAdapter appAdapter;
    public FeedBackViewModel viewModel;
    public HwRecyclerView deviceRecyclerView;
    public HwRecyclerView appRecyclerView;
    public RelativeLayout networkErrorView;
    public HwTextView deviceTitle;
    public HwColumnLinearLayout deviceContainer, appContainer;
    public FeedBackBean feedBackBean;
    /**
     * Set only by handleRequestStatus, once a status reports state 2; requestError is also set
     * when the response code is not 200. Neither flag is cleared again.
     */
    public boolean requestFinished = false;
    public boolean requestError = false;
    /**
     * Set before the service is looked up, so later resumes skip the request even when the lookup
     * returned null or the callback never fired.
     */
    public boolean deviceListRequested = false;
    /**
     * Guards showAppFeatures so repeated answer emissions do not add a second app grid to
     * appContainer.
     */
    public boolean appListShown = false;

    @Override
    public int getResId() {
        return R.layout.activity_help_feedback1;
    }

    @Override
    public void initData() {
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        // The sub-category data carries a "code/state" string; the answer data carries the app
        // feature list.
        viewModel.getSubCategoryData().observe(this, status -> {
            handleRequestStatus(status);
        });
        viewModel.getAnswerData().observe(this, info -> {
            handleAppInfo(info);
        });
    }

    private void handleRequestStatus(String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        // The status is expected as "code/state": "200/2" marks the request finished with no
        // error, "500/2" marks it finished and failed, "200/1" changes nothing, and "abc" splits
        // into one part and is only logged.
        String[] arr = status.split("/");
        if (arr.length <= 1) {
            LogUtil.error(TAG, "request error status" + status);
            return;
        }

        // arr[1] 为请求状态, 2=请求结束
        if (arr[1].equals("2")) {
            requestFinished = true;
            if (!arr[0].equals("200")) { // arr[0] 为响应码, 200=请求成功
                requestError = true;
                LogUtil.error(TAG, "errorMsgFeedBack" + status);
            }
        }
    }

    private void handleAppInfo(Object obj) {
        // A value that is not a List, including null, is logged and dropped; an empty list returns
        // before showAppFeatures, so appListShown stays false and a later non-empty emission can
        // still build the grid.
        if (!(obj instanceof List)) {
            LogUtil.info(TAG, "info type error");
            return;
        }
        List info = (List) obj;
        if (info == null || info.isEmpty()) {
            return;
        }
        showAppFeatures(info);
    }

    @Override
    public void initView() {
        HonorAppBar honorAppBar = findViewById(R.id.app_bar);
        if (honorAppBar != null) {
            honorAppBar.setAppBarListener(this);
        }
        deviceContainer = findViewById(R.id.help_feedback_container_device);
        appContainer = findViewById(R.id.help_feedback_container_app);
        networkErrorView = findViewById(R.id.network_error);
        networkErrorView.setOnClickListener(this);
        setFullWidth(R.id.network_error);
        setFullWidth(R.id.help_feedback_container);
    }

    @Override
    public void onErrorViewClick() {
        // Retrying reruns the whole resume path: network check, device list request and feedback
        // submission.
        onResume();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The analytics service is looked up on every click and may be null, in which case the
        // back click finishes the activity without reporting.
        HaUtilService haUtilService = (HaUtilService) ServiceImplManager.inst().getService("HaUtil_service");
        if (view.getId() == R.id.titlebar_back) {
            if (haUtilService != null) {
                haUtilService.reportClickEvent("010000901", null, "titlebar_back");
            }
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // When offline, the method returns before loadDeviceList and loadFeedBack, so nothing is
        // requested until a later resume or error-view retry finds the network.
        boolean isNetworkAvailable = SysUtil.isNetworkAvailableNow();
        if (!isNetworkAvailable) {
            networkErrorView.setVisibility(View.VISIBLE);
            showErrorView(networkErrorView);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        } else {
            showNormalView();
            networkErrorView.setVisibility(View.GONE);
        }
        loadDeviceList();
        // The bean is built once with fixed values and reused, so every online resume resubmits
        // the same request to the view model.
        if (feedBackBean == null) {
            feedBackBean = new FeedBackBean();
            feedBackBean.setCountriesCode("CN");
            feedBackBean.setLanguageCode("zh");
            feedBackBean.setSiteCode("");
            feedBackBean.setChannel("10018");
            feedBackBean.setProductCategoryCode("MH-10000001");
            feedBackBean.setBrands("CMCG10000044");
        }
        loadFeedBack(feedBackBean);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public final void loadFeedBack(FeedBackBean feedBackBean) {
        // Does nothing if the view model has not been created yet by observeViewModel.
        if (viewModel != null) {
            viewModel.submitFeedback(feedBackBean);
        }
    }

    public final void loadDeviceList() {
        // A user who is not logged in returns without setting the flag, so a resume after login
        // can still fetch the device list.
        if (deviceListRequested) {
            return;
        } else if (!Server.accountService.get().isLogin()) {
            return;
        }
        deviceListRequested = true;

        IGetDeviceListService deviceListService = (IGetDeviceListService) ServiceImplManager.inst()
                .getService("get_device_list_service");
        if (deviceListService == null) {
            return;
        }

        deviceListService.getDeviceList(this, new IDeviceCallBack<FeedBackDeviceInfo>() {
            @Override
            public void onDevicesLoaded(List<FeedBackDeviceInfo> list) {
                LogUtil.info(TAG, "initDeviceFeedBackView, onSuccess");
                // Three columns with vertical scrolling turned off, so the grid lays out at full
                // height inside the page; seven devices give three rows.
                GridLayoutManager layoutManager = new GridLayoutManager(HelpFeedbackActivity.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // Inflated with the application context and no parent, then attached to
                // deviceContainer at the end of the callback.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(Server.appInfo.get().getApplication())
                        .inflate(R.layout.activity_help_feedback_item, null);
                HelpFeedbackActivity.this.deviceRecyclerView = layout.findViewById(R.id.app_features);
                HelpFeedbackActivity.this.deviceTitle = layout.findViewById(R.id.help_feedback_title);
                HelpFeedbackActivity.this.deviceTitle.setText(R.string.faq_device);
                HelpFeedbackActivity.this.deviceRecyclerView.setLayoutManager(layoutManager);
                // Device item clicks are routed to this activity's onClick.
                HelpFeedbackActivity.this.deviceAdapter = new FeedbackDeviceAdapter(R.layout.help_feedback_device_item,
                        BR.secondBindingId, HelpFeedbackActivity.this::onClick, HelpFeedbackActivity.this);
                HelpFeedbackActivity.this.deviceRecyclerView.setAdapter(HelpFeedbackActivity.this.deviceAdapter);
                HelpFeedbackActivity.this.deviceAdapter.setItems(list);
                HelpFeedbackActivity.this.deviceContainer.addView(layout);
            }
        });
    }

    public final void showAppFeatures(List list) {
        if (appListShown) {
            return;
        }
        appListShown = true;
        GridLayoutManager layoutManager = new GridLayoutManager(HelpFeedbackActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Same item layout as the device grid, but it is added to appContainer and has no title
        // set.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(Server.appInfo.get().getContext())
                .inflate(R.layout.activity_help_feedback_item, null);
        appRecyclerView = layout.findViewById(R.id.app_features);
        appRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives this activity as well as the application context from
        // Server.appInfo.
        appAdapter = new FeedbackAdapter(R.layout.help_feedback_item,
                BR.firstBindingId, HelpFeedbackActivity.this,
                Server.appInfo.get().getContext());
        appRecyclerView.setAdapter(appAdapter);
        appAdapter.setItems(list);
        appContainer.addView(layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is passed to the instrumentation before normal dispatch; the return value
        // comes from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // createSecureHttpClient may return null, in which case Glide keeps whatever loader it
        // already had; otherwise the GlideUrl loader is replaced on every start.
        OkHttpClient client = BaseGlide.createSecureHttpClient();
        if (client != null) {
            Glide.get(mContext).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

}
