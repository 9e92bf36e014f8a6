/*
 * Connects three parts: a map helper, a sheet view helper and a view model that asks the watch
 * service for the current watch. onCreate wires the observer first, then starts the query. Once a
 * watch arrives, the helpers start watching its properties, the map fetches the latest location,
 * and the view model logs in and loads the watch settings. Lifecycle, state-saving and
 * configuration callbacks are forwarded to the map helper, and configuration and destroy also to
 * the view helper.
 */
package com.dorbebex.kidswatch.app.business.home;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.viewmodel.WatchHomeViewModel;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.BaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;

/**
 * The kids' watch home page: the watch's position on the map ({@link WatchMapViewHelper}) under a
 * sheet with its basic info, functions and cards ({@link WatchHomeViewHelper}). It asks the watch
 * service for the current watch; without one it says so and closes.
 */
@Route(path = "/kidswatch/WatchHomeActivity")
public class WatchHomeActivity extends BaseActivity implements CommonTitleBar.OnTitleBarClickListener {
    private static final String TAG = "WatchHomeActivity";

    private WatchMapViewHelper mMapViewHelper;

    private WatchHomeViewHelper mViewHelper;

    private WatchHomeViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidswatch_activity_watch_home);
        CommonTitleBar titleBar = findViewById(R.id.ctb_watch_home);
        titleBar.setTitleBarClickListener(this);
        // Gets the saved state so the map helper can restore itself after recreation.
        mMapViewHelper = new WatchMapViewHelper(this, savedInstanceState);
        mViewHelper = new WatchHomeViewHelper(this, titleBar);
        mViewModel = new ViewModelProvider(this).get(WatchHomeViewModel.class);
        // Bound to this activity's lifecycle and run on every value the view model emits, so each
        // non-null value repeats the whole setup below.
        mViewModel.onDeviceData().observe(this, deviceInfo -> {
            // Null means the service has no current watch: toast, close, and register nothing.
            if (deviceInfo == null) {
                Console.log.e(TAG, "no watch info, closing");
                SystemUtils.showToast(this, R.string.kidswatch_watch_offline);
                finish();
                return;
            }
            mViewHelper.setCurrentDevice(deviceInfo, false);
            mViewHelper.registerPropertyObserver();
            mMapViewHelper.registerPropertyObserver();
            mMapViewHelper.getLatestLocation();
            mViewModel.appLogin();
            mViewModel.getWatchSettings();
        });
        // Runs before any watch is known; everything that needs the device waits for the observer
        // above.
        mViewHelper.initData();
        // Issued last, after the observer and both helpers exist, so the reply finds them ready.
        mViewModel.queryDeviceInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapViewHelper.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity itself, the reverse of onResume's order.
        mMapViewHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map helper writes its own state into the same bundle that onCreate later passes back
        // to it.
        mMapViewHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMapViewHelper.onConfigurationChanged(newConfig);
        mViewHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Both helpers are torn down before super.onDestroy.
        mViewHelper.onDestroy();
        mMapViewHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * The title bar's right button has no action on this page.
     */
    @Override
    public void onRightClick() {
    }
}
