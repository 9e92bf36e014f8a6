/*
 * Screen that downloads the family helper package from a URL passed in through routing, showing
 * either a loading panel or a no-network panel. Download callbacks are turned into messages on a
 * Handler bound to the main looper, so view updates, failure toasts and closing the screen run on
 * the UI thread. One Disposable tracks the running download; each restart disposes the previous
 * one, and onDestroy disposes the last. The download manager's downloading flag is raised before
 * each download and cleared on destroy. Connectivity is checked again on resume, and the download
 * is retried when it changed.
 */
package com.hihonor.magichome.home.family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.databinding.ActivityFamilyAssociateDeviceBinding;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 关联家人设备页面，下载或更新家人助手安装包
 * </p>
 */
@Route(path = "/home/family/associate", name = "关联家人设备", extras = 1)
@NBSInstrumented
public class AssociateFamilyDeviceActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = AssociateFamilyDeviceActivity.class.getSimpleName();

    /**
     * Assigned in setContentView; every other method that touches views needs it set first.
     */
    public ActivityFamilyAssociateDeviceBinding mBinding;

    public Disposable mDisposable;

    /**
     * Connectivity as last seen by initView or onResume; onResume compares against it to detect a
     * change while the screen was hidden.
     */
    public boolean mNetworkConnected = true;

    /**
     * Filled by the generated injector from the intent; true picks the updating text instead of
     * the downloading text.
     */
    @Autowired(name = "parent_helper_check_update")
    public boolean mCheckUpdate;

    /**
     * Package location handed to the download manager; when it is null or empty, startDownload
     * closes the screen instead.
     */
    @Autowired(name = "parent_helper_package_url")
    public String mPackageUrl;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The what codes come from the download callback in startDownload: 1 is progress, 2 is
            // finished, 3 is failed.
            switch (msg.what) {
                case 1:
                    LogUtil.info(TAG, "appDownload progress = " + msg.arg1);
                    break;
                case 2:
                    mBinding.loadingText.setText(getString(R.string.home_family_parent_helper_installing));
                    // Finishing one second later keeps the installing text on screen briefly
                    // before the screen closes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    break;
                case 3:
                    ToastUtil.showToast(getResources().getString(R.string.plugin_download_failed));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        startDownload();
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView...");
        mBinding.appBar.setAppBarListener(this);
        mBinding.appBar.setBackIconTint(0);
        mBinding.loadFailLayout.setOnClickListener(this);
        mBinding.setNetworkButton.setOnClickListener(this);
        // Seeds the baseline that onResume compares against.
        mNetworkConnected = SysUtil.isNetworkConnected(this);
        if (mCheckUpdate) {
            mBinding.loadingText.setText(getString(R.string.home_family_parent_helper_updating));
        } else {
            mBinding.loadingText.setText(getString(R.string.home_family_parent_helper_downloading));
        }
        updateNetworkViews();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.btn_set_network) {
            Intent intent = new Intent(AssociateFamilyDeviceActivity.this, NoNetworkActivity.class);
            IntentHelper.startActivity(AssociateFamilyDeviceActivity.this, intent, TAG);
        } else if (id == R.id.rl_load_fail) {
            LogUtil.info(TAG, "onClick, do appDownload");
            startDownload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes a download that is still running, so no further progress reaches the Handler
        // after the screen is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        EventBus.getDefault().post(new FamilySpaceActRefreshEvent(false));
        // Clears the flag raised in startDownload, whether the download finished, failed or was
        // cancelled.
        AppUpdateDownloadManager.getInstance(mContext).setDownloading(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AssociateFamilyDeviceActivity.class.getName());
        super.onResume();
        LogUtil.info(TAG, "onResume...");
        // Only a change since the last check triggers a refresh and a retry. For example,
        // returning from network settings after connecting flips false to true and starts the
        // download; flipping true to false reaches startDownload's no-network toast.
        if (mNetworkConnected != SysUtil.isNetworkConnected(this)) {
            LogUtil.info(TAG, "onResume network changed");
            mNetworkConnected = SysUtil.isNetworkConnected(this);
            updateNetworkViews();
            startDownload();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void setContentView() {
        mBinding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_family_associate_device;
    }

    public final void startDownload() {
        // When offline the panels are left unchanged and only a toast is shown.
        if (!SysUtil.isNetworkConnected(this)) {
            LogUtil.info(TAG, "appDownload no network, return");
            ToastUtil.showResToast(this, R.string.msg_no_network_connection);
            return;
        }

        mBinding.loadFailLayout.setVisibility(View.GONE);
        mBinding.loadingLayout.setVisibility(View.VISIBLE);
        // Drops any earlier download, so a retry from the fail panel or onResume does not run two
        // downloads at once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Checked after the panels switch, so an empty URL closes the screen with no download
        // started and the downloading flag unchanged.
        if (TextUtils.isEmpty(mPackageUrl)) {
            LogUtil.info(TAG, "appDownload mPackageUrl is empty, finish");
            finish();
            return;
        }
        LogUtil.info(TAG, "appDownload start...");
        AppUpdateDownloadManager.getInstance(mContext).setDownloading(true);
        // The returned Disposable replaces the previous one; the callback receives a progress
        // value, and -1 marks failure.
        mDisposable = AppUpdateDownloadManager.getInstance(mContext).startDownload2(mPackageUrl,
                AppUpdateDownloadManager.DownloadType.PARENT_ASSISTANT, progress -> {
            // -1 posts failure and then finish, and 100 posts finish; every value, including these
            // two, is also posted as code 1 for logging.
            if (progress == -1) {
                Message failMessage = mHandler.obtainMessage(3);
                mHandler.sendMessage(failMessage);
                Message finishMessage = mHandler.obtainMessage(2);
                mHandler.sendMessage(finishMessage);
            } else if (progress == 100) {
                Message finishMessage = mHandler.obtainMessage(2);
                mHandler.sendMessage(finishMessage);
            }
            Message message = mHandler.obtainMessage(1);
            message.arg1 = progress;
            mHandler.sendMessage(message);
        });
    }

    public final void updateNetworkViews() {
        // Shows the fail panel when offline and the loading panel otherwise; exactly one of the
        // two is visible after this call.
        if (!SysUtil.isNetworkConnected(this)) {
            mBinding.loadFailLayout.setVisibility(View.VISIBLE);
            mBinding.loadingLayout.setVisibility(View.GONE);
        } else {
            mBinding.loadFailLayout.setVisibility(View.GONE);
            mBinding.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begin and end hooks wrap the base call here; the remaining lifecycle overrides
        // below do the same or only delegate.
        NBSTraceEngine.startTracing(AssociateFamilyDeviceActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AssociateFamilyDeviceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AssociateFamilyDeviceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AssociateFamilyDeviceActivity.class.getName());
        super.onStop();
    }
}
