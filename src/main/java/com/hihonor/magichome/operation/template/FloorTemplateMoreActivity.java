/*
 * Shows the full list of cards for one operation floor. It picks one of six template views by the
 * routed template type and feeds it the list that DiscoverFloorViewModel loads for the floor and
 * operation ids. observeViewModel, reached from initData, creates the view model, so loadData
 * sends no request until it has run. After that, each resume, pull-to-refresh, tap on the failure
 * view or reconnect calls loadData again. The status stream sets requestFinished and settles the
 * loading, failure and refresh state, the data stream stores floorList and binds it, and neither
 * acts until the first status arrives.
 */
package com.hihonor.magichome.operation.template;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.discover.DiscoverFloorViewModel;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.operation.network.response.CardTemplateInfoBean;
import com.hihonor.magichome.operation.network.response.FloorTemplateInfoBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 运营位楼层更多页面Activity
 *
 */
@Route(path = "/operation/floor_more", name = "运营位楼层更多页")
@NBSInstrumented
public class FloorTemplateMoreActivity extends BaseActivity {

    public static final String TAG = "FloorTemplateMoreActivity";

    //app bar
    public HonorAppBar appBar;

    @Autowired(name = "floor_id")
    public String floorId;

    @Autowired(name = "operation_id")
    public String operationId;

    @Autowired(name = "floor_template_more_title")
    public String title;

    //模板类型
    @Autowired(name = "floor_template_type")
    public String templateType;

    //上下拉刷新
    public HiRefreshLayoutView refreshLayout;

    /**
     * One of the six template children of the layout, chosen in initView; it stays null when the
     * type matches none of the cases.
     */
    public BaseFloorTemplateMore templateView;

    public RelativeLayout loadingView;

    //请求失败
    public RelativeLayout loadFailView;
    //请求失败提示
    public HwTextView failDescView;

    //网络异常
    public HwTextView noNetworkView;
    public View networkStatusView;

    /**
     * Created in observeViewModel; while it is null, loadData only toggles views and requests
     * nothing.
     */
    public DiscoverFloorViewModel viewModel = null;

    /**
     * Cards last received from the view model; null or empty means nothing is shown yet, which
     * decides whether the loading and failure views appear.
     */
    public List<CardTemplateInfoBean> floorList;

    //请求是否结束
    public boolean requestFinished = false;

    //是否有网络
    public boolean networkAvailable = true;

    @Override
    public int getResId() {
        return R.layout.operation_template_more_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FloorTemplateMoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FloorTemplateMoreActivity.class.getName());
        super.onResume();
        // The tip is set before reloading so it reflects the connection each time the page comes
        // back to the front.
        setNetworkTipVisible(!SysUtil.hasNetwork());
        // 重新请求数据
        loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {
        // Relies on noNetworkView, which initView looks up.
        NoNetworkSpUtil.setNoNetworkTip(this, noNetworkView);
        networkAvailable = SysUtil.isNetworkAvailable(this);
        LogUtil.info(TAG, "initData  mIsNetWork : " + networkAvailable);
        setNetworkTipVisible(!networkAvailable);
        // The observer is bound to this activity's lifecycle; each value it delivers updates
        // networkAvailable and may reload, as handled in mNetworkStateCallback.
        HomeDataManager.getInstance().getNetworkState().observe(this, mNetworkStateCallback);
        // Creates the view model and its two observers, after which loadData can request data.
        observeViewModel();
    }

    @Override
    public void initView() {
        appBar = findViewById(R.id.app_bar);
        refreshLayout = findViewById(R.id.activity_more_hiRefreshLayoutView);
        ViewUtils.setAppBarTitle(appBar, title);
        loadingView = findViewById(R.id.loading);

        loadFailView = findViewById(R.id.load_fail);
        loadFailView.setOnClickListener(clickListener);
        loadFailView.setVisibility(View.GONE);
        failDescView = findViewById(R.id.tv_fail_desc);
        noNetworkView = findViewById(R.id.discover_nonetwork);
        networkStatusView = findViewById(R.id.discover_networkstatus);

        // Pull-down re-requests the floor; pull-up just ends the load-more gesture and requests
        // nothing.
        refreshLayout.setOnRefreshListener(() -> FloorTemplateMoreActivity.this.loadData());
        refreshLayout.setOnLoadMoreListener(() -> FloorTemplateMoreActivity.this.refreshLayout.finishLoadMore());

        // A missing type becomes the empty string, because a switch on a null String throws; the
        // empty string then falls to default.
        if (templateType == null) {
            templateType = "";
        }
        switch (templateType) {
            case "WATERFALL_TEMPLATE":
                templateView = findViewById(R.id.one);
                templateView.setVisibility(View.VISIBLE);
                break;
            case "ZNAF_TEMPLATE":
                templateView = findViewById(R.id.two);
                templateView.setVisibility(View.VISIBLE);
                break;
            case "BANNER_TEMPLATE":
                templateView = findViewById(R.id.four);
                templateView.setVisibility(View.VISIBLE);
                break;
            case "FULL_IMG_TEMPLATE":
                templateView = findViewById(R.id.five);
                templateView.setVisibility(View.VISIBLE);
                break;
            case "RANK_TEMPLATE":
                templateView = findViewById(R.id.six);
                templateView.setVisibility(View.VISIBLE);
                break;
            case "HORIZON_TEMPLATE":
                templateView = findViewById(R.id.seven);
                templateView.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown type shows the failure view at once: floorList is still null here, so
                // showLoadFail makes the view visible, and templateView stays unset.
                showLoadFail();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FloorTemplateMoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FloorTemplateMoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FloorTemplateMoreActivity.class.getName());
        super.onStop();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Only the failure view is wired to this listener; without a connection it shows a
            // toast and skips the request, still closing the instrumented click before returning.
            if (view.getId() == R.id.load_fail) {
                if (!SysUtil.isNetworkAvailable(FloorTemplateMoreActivity.this)) {
                    Toast.makeText(FloorTemplateMoreActivity.this,
                            FloorTemplateMoreActivity.this.getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT)
                            .show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                /* 重新网络请求 */
                loadData();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public final void showLoadFail() {
        // With no cards, the failure text is set and the view is shown, but only when both views
        // exist; with cards present, the failure view is hidden.
        if (floorList == null || floorList.size() == 0) {
            if (loadFailView != null) {
                if (failDescView != null) {
                    failDescView.setText(R.string.three_devs_list_load_fail);
                    loadFailView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
        }
    }

    public final void setNetworkTipVisible(boolean isVisible) {
        if (networkStatusView == null) {
            LogUtil.error(TAG, "net work tip is null");
            return;
        }
        networkStatusView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void onLoadFinish(String errorCode) {
        // Calls are ignored until the first status has arrived; requestFinished is never reset, so
        // every later call goes through.
        if (!requestFinished) {
            LogUtil.info(TAG, "loadFinish mIsRequestFinish = " + requestFinished);
            return;
        }

        // The loading view is hidden on every status that gets past the guard.
        if (null != loadingView && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }

        // An error with no cards shows the failure view and returns early, leaving a running
        // refresh unfinished; an error while cards are already shown falls through like a success,
        // so the old list stays.
        if (errorCode != null) {
            if (floorList == null || floorList.size() == 0) {
                LogUtil.info(TAG, "loadFinish mFloorList is no data");
                if (loadFailView != null) {
                    if (failDescView != null) {
                        LogUtil.info(TAG, "loadFinish mFloorList is no data11");
                        failDescView.setText(R.string.three_devs_list_load_fail);
                        loadFailView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }

        // 状态1表示正在刷新
        if (refreshLayout != null && refreshLayout.getState() == 1) {
            // Reached on success, or on an error while cards are already shown.
            refreshLayout.finishRefresh();
        }
    }

    public final void bindFloorList() {
        // Data that arrives before any status is stored in floorList but not bound; the status
        // path itself never binds, so it waits for the next data emission.
        if (!requestFinished) {
            return;
        }
        // Hides the failure view when the new list has cards, or shows it when the list is empty,
        // before the template receives the list.
        showLoadFail();
        templateView.setBeanList(floorList);
    }

    public final void loadData() {
        // 重新拉取数据
        if (floorList == null || floorList.size() == 0) {
            // The loading and failure views switch only on an empty page; a reload over shown
            // cards keeps them on screen without a spinner.
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // Before observeViewModel has run, this call only changes views.
        if (viewModel != null) {
            viewModel.loadFloorContent(floorId, operationId);
        }
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(DiscoverFloorViewModel.class);

        viewModel.getStatusLiveData().observe(this, errorCode -> {
            LogUtil.info(TAG, "getRequestStatus status: " + errorCode);
            // Code 11205 goes to handleNetworkError first, and the normal finish handling still
            // runs for it afterwards.
            if (errorCode != null && errorCode.equals("11205")) {
                handleNetworkError("11205");
            }
            // Set before onLoadFinish so its guard lets this first status through.
            requestFinished = true;
            onLoadFinish(errorCode);
        });

        viewModel.getMediatorLiveData().observe(this, (output) -> {
            // Any exception from binding or logging is caught and logged, so the observer stays
            // registered for later values.
            try {
                LogUtil.info(TAG, "getResponseEntity success");
                Object data = output;
                // Any other payload type leaves floorList as it was, and that old list is bound
                // again.
                if (data instanceof FloorTemplateInfoBean) {
                    floorList = ((FloorTemplateInfoBean) data).getContentInfoDtoList();
                }
                bindFloorList();
                LogUtil.info(TAG, "getResponseEntity mFloorList size : " + floorList.size());
            } catch (Exception e) {
                LogUtil.info(TAG, "error data," + e.getMessage());
            }
        });
    }

    /**
     * Values other than 1 count as offline and only show the tip; being lifecycle-bound, it
     * receives values while the activity is started.
     */
    private Observer<Integer> mNetworkStateCallback = integer -> {
        // 1表示网络已连接
        networkAvailable = (integer == 1);
        LogUtil.info(TAG, "getNetworkState resumed mIsNetWork : " + networkAvailable);
        setNetworkTipVisible(!networkAvailable);
        // Each connected value triggers a reload, in addition to the one made in onResume.
        if (networkAvailable) {
            // 重新请求数据
            loadData();
        }
    };
}
