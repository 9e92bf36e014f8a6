/*
 * Builds a help-and-feedback screen with up to two grid sections, one listing the user's devices
 * and one listing app feedback categories. Each resume checks the network: when offline it shows
 * the error view and stops; otherwise it requests the device list and asks the view model to load
 * categories with a fixed request bean. Device results are filtered, sorted by name and placed in
 * a three-column grid added to the device container, while categories arrive through a LiveData
 * observer and fill the app grid. Two flags make sure each section is built at most once per
 * activity instance. Every start also registers an OkHttp-backed URL loader with Glide, and
 * lifecycle callbacks are wrapped in tracing hooks.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@NBSInstrumented
public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HelpFeedbackActivity.class.getSimpleName();

    private HwRecyclerView mDeviceRecycler;

    private HwRecyclerView mAppRecycler;

    private HwTextView mDeviceTitle;

    private FeedbackAdapter mAppAdapter;

    /**
     * Request parameters for the category load, created on the first online resume and reused by
     * every later one.
     */
    private FeedBackBean mFeedBackBean;

    private RelativeLayout mNetworkErrorView;

    private FeedBackViewModel viewModel;

    private FeedbackDeviceAdapter mDeviceAdapter;

    private List<FeedBackDeviceInfo> mFeedBackDeviceList;

    private HwColumnLinearLayout mDeviceContainer;

    private HwColumnLinearLayout mAppContainer;

    /**
     * Set before the device request is sent, so later resumes never send a second request, even
     * when this one fails.
     */
    private boolean mIsDevicePageLoaded = false;

    /**
     * Set on the first non-empty category list, so repeated category emissions after later resumes
     * do not append duplicate grids.
     */
    private boolean mIsAppPageLoaded = false;

    @Override
    public int getResId() {
        return R.layout.activity_help_feedback1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the recorded span includes
        // the base class setup.
        NBSTraceEngine.startTracing(HelpFeedbackActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initData() {
        FaqSdk.getISdk().showReleaseLog(true);
        // The view model is created here, and requestFeedback does nothing while it is still null,
        // so a category load only happens once observers exist.
        observeViewModel();
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (null != appBar) {
            appBar.setAppBarListener(this);
        }
        // Both containers start empty; each one receives a section inflated at runtime once its
        // data arrives.
        mDeviceContainer = findViewById(R.id.help_feedback_container_device);
        mAppContainer = findViewById(R.id.help_feedback_container_app);
        mNetworkErrorView = findViewById(R.id.network_error);
        mNetworkErrorView.setOnClickListener(this);
        setFullWidth(R.id.network_error);
        setFullWidth(R.id.help_feedback_container);
    }

    // 根据错误码判断发送反馈申请是否成功
    public void handleRequestStatus(String data) {
        if (data == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }

        // The status is expected as "code/kind", for example "404/2" splits into ["404", "2"];
        // input with no slash gives one element and is logged as an error.
        String[] status = data.split("/");
        if (status.length <= 1) {
            LogUtil.error(TAG, new String[]{"request error status" + data});
            return;
        }

        // Only kind "2" is examined: "200/2" takes the empty success branch, "500/2" is logged,
        // and "200/1" is ignored.
        if (status[1].equals("2")) {
            if (status[0].equals("200")) {
                // SUCCESS

            } else {
                LogUtil.error(TAG, new String[]{"errorMsgFeedBack" + data});
            }
        }

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.titlebar_back) {
            HAUtil.onEvent("010000901", null, "titlebar_back");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onErrorViewClick() {
        // Re-running onResume repeats the network check, and because of the load flags only
        // sections not yet built are fetched again.
        onResume();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HelpFeedbackActivity.class.getName());
        super.onResume();
        // When offline the error view replaces the content and no request is made; the tracing end
        // call comes before the return so the begin/end pair stays balanced.
        if (!SysUtil.isNetworkAvailable()) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
            showErrorView(mNetworkErrorView);
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        showNormalView();
        mNetworkErrorView.setVisibility(View.GONE);

        // Runs on each online resume, but the method returns at once after its first run or when
        // no user is logged in.
        loadDeviceList();

        // Fixed default request values, with country "CN" and language "zh", are set only once.
        if (mFeedBackBean == null) {
            mFeedBackBean = new FeedBackBean();
            mFeedBackBean.setCountriesCode("CN");
            mFeedBackBean.setLanguageCode("zh");
            mFeedBackBean.setSiteCode("");
            mFeedBackBean.setChannel("10018");
            mFeedBackBean.setProductCategoryCode("MH-10000001");
            mFeedBackBean.setBrands("CMCG10000044");
        }

        // The category load is sent on every online resume; the observer and the populate guard
        // stop duplicate rendering.
        requestFeedback(mFeedBackBean);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HelpFeedbackActivity.class.getName());
        super.onStart();
        // A new OkHttp client is built on each start; a null client fails the instanceof test, so
        // nothing is registered with Glide in that case.
        final OkHttpClient okHttpClient = BaseGlide.createOkHttpClient();
        if (okHttpClient instanceof Call.Factory) {
            // Passes an OkHttpUrlLoader factory for GlideUrl-to-InputStream loads, built on that
            // client, to Glide's registry.
            Glide.get(mContext).getRegistry()
                    .c(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HelpFeedbackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HelpFeedbackActivity.class.getName());
        super.onStop();
    }

    // 初始化设备反馈界面
    private void loadDeviceList() {
        // Guest users get no device section, and a page that has already loaded skips the request.
        if (mIsDevicePageLoaded || !LoginManager.getInstance().isLogin()) {
            return;
        }

        mIsDevicePageLoaded = true;

        HomeRepository.getInstance(mContext).getFeedBackDeviceList(
                new DeviceCallbackBackToUIThread(
                        new DeviceCallback<List<FeedBackDeviceInfo>>() {

                            @Override
                            public void onFail(String errorCode, String errorInfo) {
                                // A failure is only logged; the section stays absent until the
                                // activity is recreated, because the loaded flag stays true.
                                LogUtil.info(TAG, "initDeviceFeedBackView, onFail, errorInfo = " + errorInfo);
                            }

                            @Override
                            public void onSuccess(List<FeedBackDeviceInfo> data) {
                                LogUtil.info(TAG, "initDeviceFeedBackView, onSuccess");
                                String str;

                                // Three columns with vertical scrolling turned off, so the grid
                                // lays out all its rows inside the outer page instead of scrolling
                                // on its own.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(HelpFeedbackActivity.this, 3) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        // 禁止滑动
                                        return false;
                                    }
                                };
                                // Inflated with no parent; the section is attached to the device
                                // container only at the end, after the filtered list proves
                                // non-empty.
                                LinearLayout linearLayout =
                                        (LinearLayout) LayoutInflater.from(HonorApplication.getContext())
                                                .inflate(R.layout.activity_help_feedback_item, null);

                                mDeviceRecycler = (HwRecyclerView) linearLayout.findViewById(R.id.app_features);
                                mDeviceTitle = linearLayout.findViewById(R.id.help_feedback_title);
                                mDeviceTitle.setText(R.string.faq_device);
                                mDeviceRecycler.setLayoutManager(gridLayoutManager);
                                mDeviceAdapter = new FeedbackDeviceAdapter(R.layout.help_feedback_device_item,
                                        31, v -> onClick(v), HelpFeedbackActivity.this);
                                mDeviceRecycler.setAdapter(mDeviceAdapter);

                                mFeedBackDeviceList = new ArrayList<>();
                                // This check only guards the size log; the filtering loop below
                                // runs either way.
                                if (!ArrayUtils.isEmptyCollection(data)) {
                                    str = "initDeviceFeedBackView, data.size = " + data.size();
                                    LogUtil.info(TAG, str);
                                }

                                for (int i = 0; i < data.size(); i++) {
                                    FeedBackDeviceInfo feedBackDeviceInfo = data.get(i);
                                    String deviceType = feedBackDeviceInfo.getDeviceType();

                                    // Types "09C" and "001" are kept only when they carry display
                                    // info, and every other type is kept unconditionally; for
                                    // example, entries typed 082, 09C without display info, and
                                    // 005 reduce to 082 and 005.
                                    if (deviceType.equals("082")) {
                                        mFeedBackDeviceList.add(feedBackDeviceInfo);
                                    } else if (deviceType.equals("09C") || deviceType.equals("001")) {
                                        // 09C、001 类型仅在有显示信息时加入列表
                                        if (feedBackDeviceInfo.getDisplayInfo() != null) {
                                            mFeedBackDeviceList.add(feedBackDeviceInfo);
                                        }
                                    } else {
                                        mFeedBackDeviceList.add(feedBackDeviceInfo);
                                    }
                                }

                                // An empty result returns before addView, so no device title or
                                // empty grid appears.
                                if (DataUtil.isEmpty(mFeedBackDeviceList)) {
                                    LogUtil.info(TAG, "mFeedBackDeviceList is empty");
                                    return;
                                }

                                str = "initDeviceFeedBackView, mFeedBackDeviceList.size = "
                                        + mFeedBackDeviceList.size();
                                LogUtil.info(TAG, str);

                                // Collator ordering follows the system locale's rules rather than
                                // raw character codes, so accented or non-Latin names sort the way
                                // users of that locale expect.
                                Collections.sort(mFeedBackDeviceList, new Comparator<FeedBackDeviceInfo>() {
                                    @Override
                                    public int compare(FeedBackDeviceInfo o1, FeedBackDeviceInfo o2) {
                                        return Collator.getInstance(ApkUtil.getSystemLocale()).compare(o1.getDeviceName(),
                                                o2.getDeviceName());
                                    }
                                });

                                mDeviceAdapter.setData(mFeedBackDeviceList);

                                // The section is added only after the adapter has data, so it
                                // never appears half-filled.
                                mDeviceContainer.addView(linearLayout);
                            }
                        }));
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedBackViewModel.class);
        // Request status strings from the view model go to handleRequestStatus, which parses them
        // as "code/kind".
        viewModel.getMessageData().observe(this, type -> handleRequestStatus(type));
        viewModel.getCategoryData().observe(this, type -> {
            // A null emission fails instanceof and is logged as a type error; an empty list
            // returns silently and leaves the app section unbuilt.
            if (type instanceof List) {
                List categoriesBean = (List) type;
                if (categoriesBean == null || categoriesBean.isEmpty()) {
                    return;
                }

                populateAppFeedback(categoriesBean);
            } else {
                LogUtil.info(TAG, "info type error");
            }
        });
    }

    // 填充帮助页面
    private void populateAppFeedback(List dataset) {
        // Only the first non-empty category list is rendered, and later lists are ignored for the
        // rest of this activity's life.
        if (mIsAppPageLoaded) {
            return;
        }

        mIsAppPageLoaded = true;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(HonorApplication.getContext())
                .inflate(R.layout.activity_help_feedback_item, null);

        mAppRecycler = linearLayout.findViewById(R.id.app_features);
        mAppRecycler.setLayoutManager(gridLayoutManager);
        // The activity itself is passed as the click listener, so item clicks are routed to
        // onClick.
        mAppAdapter = new FeedbackAdapter(R.layout.help_feedback_item, 30, this,
                HonorApplication.getContext());
        mAppRecycler.setAdapter(mAppAdapter);

        mAppAdapter.setData(dataset);

        mAppContainer.addView(linearLayout);
    }

    private void requestFeedback(FeedBackBean feedBackBean) {
        // Skips the load if called before initData has created the view model.
        if (viewModel == null) {
            return;
        }
        viewModel.loadCategories(feedBackBean);
    }
}
