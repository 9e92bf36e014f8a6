/*
 * Shows the list from HomeDataViewModel in a vertical HwRecyclerView, sends taps on an entry to
 * HomeDetailActivity and sends the new button to NewHomeActivity. initView finds the views;
 * initData then builds the adapter and subscribes to two view model streams. Status strings feed
 * handleRequestStatus. List data feeds handleHomeData, which stores the list in homeList,
 * optionally caches it and hands it to the adapter. onResume calls loadHomeMembers whenever the
 * network is up, so the list is fetched again each time the screen returns to the front.
 */
package com.hihonor.magichome.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.HomeManageAdapter;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 管理家庭数据界面
 */
@NBSInstrumented
@Route(path = "/family/manager", name = "家庭管理", extras = 1)
public class HomeManageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeManageActivity.class.getSimpleName();
    public HomeManageAdapter homeAdapter;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HomeDataViewModel homeDataViewModel;
    /**
     * Holds the last list received from the view model; each update replaces it rather than
     * merging into it.
     */
    public List<HomeBriefInfo> homeList;

    public HwColumnFrameLayout columnLayout;
    public HwRecyclerView homeRecyclerView;
    public HnBlurBasePattern blurPattern;


    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires; onClick uses it to open NewHomeActivity.
     */
    public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> { handleActivityResult(result); }
    );

    /**
     * A null status is logged and dropped. The statuses "0" and "170013" pass silently, and any
     * other string appears as a toast with the message ErrorUtil maps it to.
     */
    private void handleRequestStatus(String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        if (!status.equals("0")
                && !status.equals("170013")) {
            ToastUtil.show(this, ErrorUtil.getErrorMessage(status));
        }
    }

    /**
     * Two shapes arrive on the mediator stream. A HomeListInfo carries a fresh list: with caching
     * on, it is saved through saveHomeBriefsAt with 2 while offline or through saveHomeBriefs
     * while online, and then given to the adapter with setData. A bare List is accepted only with
     * caching on; it replaces homeList and triggers notifyDataSetChanged.
     */
    private void handleHomeData(Object data) {
        if (data instanceof HomeListInfo) {
            homeList = ((HomeListInfo) data).getHomeList();
            if (BuildConfigUtil.getInstance().isHomeCacheEnabled()) {
                if (!SysUtil.isNetworkConnected(mContext)) {
                    homeDataViewModel.saveHomeBriefsAt(homeList, 2);
                } else {
                    homeDataViewModel.saveHomeBriefs(homeList);
                }
            }
            homeAdapter.setData(homeList);
        } else if (BuildConfigUtil.getInstance().isHomeCacheEnabled() && data instanceof List) {
            homeList = (List<HomeBriefInfo>) data;
            homeAdapter.notifyDataSetChanged();
        }
    }

    public static void handleActivityResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
    }

    @Override
    public int getResId() {
        return R.layout.activity_home_manage;
    }

    /**
     * While offline nothing is requested, and the list already on screen stays as it is.
     */
    private void refreshHomeList() {
        if (!SysUtil.isNetworkConnected(this)) {
            return;
        }
        homeDataViewModel.loadHomeMembers();
    }

    /**
     * The observers are bound to this activity's lifecycle, so callbacks run only while it is at
     * least started, and they are removed when it is destroyed.
     */
    private void observeViewModel() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        homeDataViewModel.getResultData().observe(this, status -> handleRequestStatus(status));
        homeDataViewModel.getMediatorData().observe(this, data -> handleHomeData(data));
    }

    /**
     * Counts entries against a limit of 10. It starts from the list size minus 2, then subtracts
     * one for every entry whose home type is 1 or that is marked "Y" as default; an entry matching
     * both counts once. Example: 14 entries with one type-1 home and a separate default home give
     * 14 - 2 - 2 = 10, so the limit is reached. An empty list returns false.
     */
    public final boolean hasReachedHomeLimit() {
        List<HomeBriefInfo> list = homeAdapter.getOrCreateDataList();
        if (ListUtil.isEmpty(list)) {
            LogUtil.warn(TAG, "list is null");
            return false;
        }
        int validHomeCount = list.size()
                - 2;
        for (HomeBriefInfo homeInfo : list) {
            if (homeInfo.getHomeType() == 1
                    || "Y".equals(homeInfo.getIsDefaultHome())) {
                validHomeCount--;
            }
        }
        return validHomeCount >= 10;
    }

    /**
     * While offline, the detail screen opens only if HomeDataCacher already holds the detail for
     * this homeId; otherwise a no-network toast is shown. The default flag is passed as a boolean
     * derived from the "Y" marker.
     */
    public final void openHomeDetail(HomeBriefInfo homeInfo, int position) {
        String homeId = homeInfo.getHomeId();
        LogUtil.info(TAG, "selected homeId: " + homeId);
        if (!SysUtil.isNetworkConnected(this) && HomeDataCacher.getInstance().getHomeDetail(homeId) == null) {
            ToastUtil.show(this, R.string.msg_no_network_connection);
            return;
        }
        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("homeType", homeInfo.getHomeType());
        intent.putExtra("isDefaultHome",
                "Y".equals(homeInfo.getIsDefaultHome()));
        IntentHelper.startActivity(this, intent, TAG);
    }

    @Override
    public void onClick(View v) {
        // Every path leaves through onClickEventExit, including the early return for back, so
        // enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.titlebar_back) {
            finish();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (viewId == R.id.new_btn_bar) {
            // The limit check reads the adapter's current list, so it reflects what the screen
            // shows.
            if (hasReachedHomeLimit()) {
                ToastUtil.show(this, R.string.home_err_totalnum_exceed);
            } else {
                Intent intent = new Intent(mContext, NewHomeActivity.class);
                activityLauncher.launch(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initData() {
        // The adapter's item callback passes a tapped entry to openHomeDetail.
        homeAdapter = new HomeManageAdapter(this, (homeInfo, position) -> {
            openHomeDetail(homeInfo, position);
        });
        // homeRecyclerView has to be set by initView before this runs.
        homeRecyclerView.setAdapter(homeAdapter);
        observeViewModel();
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            // The app bar is looked up with a null check, and when it is present this activity
            // becomes its listener.
            appBar.setAppBarListener(this);
        }
        columnLayout = findViewById(R.id.HwColumnFrameLayout);
        homeRecyclerView = findViewById(R.id.home_list);
        blurPattern = findViewById(R.id.hn_blur_base_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerView.setLayoutManager(layoutManager);
        // HnPatternHelper ties the recycler view to the blur pattern view found just above.
        HnPatternHelper.attachRecyclerView(homeRecyclerView, blurPattern);
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS begin and end calls bracket each super call so the instrumentation can time that
        // lifecycle step.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // The reload runs on every resume, including the return from NewHomeActivity or a detail
        // screen.
        refreshHomeList();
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
}
