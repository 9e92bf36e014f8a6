/*
 * Shows a list of cloud storage entries for the album and opens the album screen for the chosen
 * one. A view model scoped to this activity fetches the list. One LiveData moves the loading
 * widget between loading, success and failure, and another hands the fetched cloud list to the
 * adapter. Tapping a non-divider row, unless it is a fast repeat click, reports a statistic and
 * routes to the album main screen with the entry's id and name. Two EventBus album events,
 * subscribed between initView and onDestroy, call the adapter's refreshRedHot.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumDiskAdapter;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.vm.WatchAlbumChooseSaveWayVM;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/kidswatch/WatchAlbumChooseSaveWayActivity")
@NBSInstrumented
public class WatchAlbumChooseSaveWayActivity extends TitleBarBaseActivity {
    private static final String TAG = "WatchAlbumChooseSaveWayActivity";

    private WatchAlbumChooseSaveWayVM chooseWayViewModel;

    private CommonLoadingWidget mLoadingView;
    private HwRecyclerView recyclerView;

    private WatchAlbumDiskAdapter adapter;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

@Override
    public int getLayoutId() {

        return R.layout.activity_watch_album_choose_save_way;
    }

    @Override
    public void initData() {
        super.initData();
        // ViewModelProvider keyed on this activity returns the same view model instance across
        // configuration changes, so a recreated screen reuses it.
        chooseWayViewModel = new ViewModelProvider(WatchAlbumChooseSaveWayActivity.this).get(WatchAlbumChooseSaveWayVM.class);

        // These observers and loadData use mLoadingView and adapter, which initView assigns, so
        // initView must have run before any data arrives.
        chooseWayViewModel.isSuccess.observe(this, isSuccess -> {
            if (isSuccess) {
                mLoadingView.onSuccess();
            } else {
                mLoadingView.onFail();
            }
        });

        // Each delivered response passes its cloud list to the adapter through setData.
        chooseWayViewModel.albumListResponse.getData().observe(this, albumListResponse -> {
            LogUtil.logInfo(TAG, "initData albumListResponse: " + albumListResponse.toString());
            adapter.setData(albumListResponse.getCloudList());
        });

        loadData();
    }

    /**
     * Shared by the first load and the error-view retry. The widget is switched to loading before
     * the request so that a failure result can move it to the error state again.
     */
    private void loadData() {
        mLoadingView.onLoading();
        chooseWayViewModel.getAlbumCloudList("1");
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mLoadingView = findViewById(R.id.loading);

        recyclerView = findViewById(R.id.rv_disk_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.enableOverScroll(false);
        // Starts with no data; the albumListResponse observer fills it once the request returns.
        adapter = new WatchAlbumDiskAdapter(this, null);
        adapter.setItemClickListener((itemView, position, bean) ->  {
            // Fast repeat taps and divider rows are ignored, so a row opens the album screen at
            // most once per quick burst.
            if (!SystemUtils.isFastDoubleClick() && !bean.isDivider) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("cloudAlbumId", bean.cloudAlbumId);
                WatchStatisticUtils.report(WatchStatisticEnum.ENTER_ALBUM_CHOOSE_DISK, map);
                ARouter.getInstance().build("/kidswatch/WatchAlbumMainActivityV2")
                        .withString("cloudAlbumId", bean.cloudAlbumId)
                        .withString("name", bean.cloudName)
                        .navigation();

            }
        });
        recyclerView.setAdapter(adapter);

        // Retrying from the error view runs the same loadData path as the first load.
        mLoadingView.setErrorViewClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            loadData();
            NBSActionInstrumentation.onClickEventExit();
        });
        // Registered here and unregistered in onDestroy, so the subscriber methods below can fire
        // for the whole life of the activity, including while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event. Both
     * album events lead to the same refreshRedHot call on the adapter.
     */
    @Subscribe
    public void onWatchAlbumPicUpdateEvent(WatchAlbumEvent.WatchAlbumPicUpdateEvent event) {
        Console.log.d(TAG, "onWatchAlbumPicUpdateEvent start");
        if (null != adapter) {
            adapter.refreshRedHot();
        }
    }

    @Subscribe
    public void onWatchAlbumMainShowEvent(WatchAlbumEvent.WatchAlbumMainShowEvent event) {
        Console.log.d(TAG, "onWatchAlbumMainShowEvent start");
        if (null != adapter) {
            adapter.refreshRedHot();
        }
    }}
