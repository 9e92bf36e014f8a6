package com.dorbebex.kidswatch.app.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;

/**
 * Base of the watch setting pages that show the watch's settings: initData fetches them from the
 * server through {@link WatchSettingsHelper#getSettings}, showing the page's loading widget
 * ({@link #getCommonLoadingWidgetId()}) meanwhile; the page then reads them in
 * {@link #onGetDetailDeviceInfo()}. A failed fetch shows the widget's error view, whose click
 * fetches again.
 */
public abstract class WatchPreloadSettingsActivity extends TitleBarBaseActivity {
    protected CommonLoadingWidget mLoadingView;

    protected boolean mIsLoading;

    public abstract int getCommonLoadingWidgetId();

    /**
     * The settings are in: the page reads them from {@link WatchSettingsHelper}.
     */
    public abstract void onGetDetailDeviceInfo();

    /**
     * A fetch starts: the page hides its content.
     */
    public abstract void onStartLoading();

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mLoadingView = rootView.findViewById(getCommonLoadingWidgetId());
        mLoadingView.setErrorViewClickListener(v -> initData());
    }

    @Override
    public void initData() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mLoadingView.onLoading();
        onStartLoading();
        WatchSettingsHelper.getInstance().getSettings(new WatchSettingsHelper.OnGetSettingListener() {
            @Override
            public void getResult() {
                if (!isFinishing() && !isDestroyed()) {
                    onGetDetailDeviceInfo();
                }
                mIsLoading = false;
            }

            @Override
            public void onFail() {
                mIsLoading = false;
                if (!isFinishing() && !isDestroyed()) {
                    mLoadingView.onFail();
                }
            }
        });
    }
}
