/*
 * Hosts the SDK's three-page home screen and keeps the local fault tree current. onCreate reads
 * the launch extras, registers for EventBus badge events and for a local fault-tree-update
 * broadcast, starts background initialization and checks storage and phone-state permissions. A
 * broadcast carrying a version, or a click on the upgrade dialog's OK button, downloads that
 * version's zip on the AsyncTask thread pool. On success a separate thread extracts the content,
 * records the version and replaces the shared fault tree model. onDestroy undoes both
 * registrations made in onCreate.
 */
package com.hihonor.crowdtestsdk.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ToastUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.feedback.common.FaultTreeLocalManager;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackFragmentNew;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.factory.FaultTreeFactory;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.DownloadFileTask;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.IDownloadCallback;
import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;
import com.hihonor.crowdtestsdk.personal.ui.MyFragment;
import com.hihonor.crowdtestsdk.task.entity.event.HomeUntreatedEvent;
import com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.StringUtils;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.circularProgressBar.CircularProgressButton;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class HomeActivity extends BaseMultiPageActivity implements ViewPager.OnPageChangeListener {
    /**
     * Monitor taken in onEvent while posting badge updates to the UI thread; being static, it is
     * shared by every instance of this activity.
     */
    public static final Object LOCK = new Object();
    /**
     * Static, so the value read from the latest launch intent outlives the activity and is seen by
     * later instances; getIntentData also copies a non-null value into SdkConstants.feedbackParam.
     */
    public static FeedbackParams feedbackParam;
    public NBSTraceUnit _nbs_trace;
    /**
     * 窗体
     */
    public Activity activity;
    /**
     * Stays empty until getIntentData runs, and becomes null if the launch extras exist but lack
     * APP_VERSION_NAME.
     */
    public String appVersionName = "";
    /**
     * 提示弹窗
     */
    public Dialog dialog;
    /**
     * 窗体确认按钮
     */
    public CircularProgressButton okButton = null;
    /**
     * 版本号
     */
    public String mFaultTreeVersion;
    /**
     * 故障树下载和广播
     *
     */
    public HomeActivity.ShowFaultTreeUpdateReceiver faultTreeUpdateReceiver = new HomeActivity.ShowFaultTreeUpdateReceiver();
    /**
     * Set to true when a download succeeds or when there is no version to fetch; nothing in this
     * class sets it back to false.
     */
    public AtomicBoolean downloadFaultTreeSuccess = new AtomicBoolean(false);
    /**
     * Holds the most recent download task; each call to downloadAndParseFaultTreeFile replaces it.
     */
    public DownloadFileTask downloadFaultTreeTask = null;

    /**
     * 是否获得权限
     */
    public boolean granted = false;
    /**
     * Drives okButton as a state machine keyed on its progress. Without permission it sets
     * progress -1 and shows a toast, so once permission is granted the next click resets it to 0.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (!granted) {
                okButton.setProgress(-1);
                ToastUtils.b(HomeActivity.this, getString(R.string.activity_home_no_permission));
                // The exit hook also runs on this early return, keeping enter and exit paired on
                // every path.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            /**
             * States:
             *  0 - Idle progress = 0 - 开始下载故障树
             *  50 - started
             *  -1 - failure progress = -1 - 任务失败 点击恢复原态
             * 100 - success progress = 100 - 任务完成 点击关闭弹窗
             */
            if (okButton.getProgress() == 0) {
                // Progress 50 marks a download in flight, so further clicks match none of the
                // three branches and do nothing.
                okButton.setProgress(50);

                downloadAndParseFaultTreeFile(mFaultTreeVersion);
            } else if (okButton.getProgress() == 100) {
                dialog.dismiss();
            } else if (okButton.getProgress() == -1) {
                okButton.setProgress(0);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     *  是否可以跳转到其他页面
     */
    public boolean isAllowedForFinish = true;

    /**
     * isAllowedForFinish is false only while the pager settles onto a page; idle and dragging both
     * set it back to true.
     */
    @Override //切换页面的监听
    public void onPageScrollStateChanged(int state) {
        /**
         * 0表示什么都没做
         * 1表示正在滑动
         * 2表示正在自动滑到最终位置
         */
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            isAllowedForFinish = false;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (!isAllowedForFinish) {
                isAllowedForFinish = true;
            }
        } else {
            isAllowedForFinish = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);

        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public FeedbackParams getFeedbackParam() {
        return feedbackParam;
    }

    @Override
    public void getFragmentData() {
        addFragment(new FeedbackFragmentNew());
        addFragment(new TaskSystemFragment());
        addFragment(new MyFragment());
    }

    @Override
    public void setFragment(int index, Fragment fragment) {
        super.setFragment(index, fragment);
    }

    @Override
    public void onBackPressed() {
        // The current fragment can consume Back by returning true from its own onBackPressed;
        // otherwise, or if that lookup throws, the activity finishes.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
            } else if (fragment instanceof BaseListFragment) {
                if (((BaseListFragment) fragment).onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            L.d("BETACLUB_SDK_ALL", "[HomeActivity.onBackPressed]Error!");
        }

        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HomeActivity.class.getName());

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        activity = this;
        // The action string matches the one ShowFaultTreeUpdateReceiver checks, and onDestroy
        // unregisters the same receiver.
        OtherUtils.registerLocalBroadCast(this, faultTreeUpdateReceiver, new IntentFilter("com.huawei.crowdtest.FAULT_TREE_UPDATE"));

        // Runs before initEMUI, so feedbackParam and appVersionName are already set when the
        // layout is built.
        getIntentData();
        initEMUI(R.layout.activity_home_ry);
        mTitleBarLayout.setBackVisibility(true);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Starts the version check, feedback service, fault tree loading and pending log upload.
        HomeInitialization.start(this);

        // 检查权限
        granted = checkPermission();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解注册
        EventBus.getDefault().unregister(this);

        if (faultTreeUpdateReceiver != null) {
            OtherUtils.unregisterLocalBroadCast(this, faultTreeUpdateReceiver);
        }
    }

    /**
     * 收到更新未读数消息通知
     *
     * @param event 事件对象
     */
    @Subscribe
    public void onEvent(final HomeUntreatedEvent event) {
        // 业务逻辑
        if (null == event) {
            return;
        }

        // EventBus may deliver on the posting thread, so the badge update is moved to the UI
        // thread; the lock covers only the posting, not the later run of setMessageNumber.
        synchronized (LOCK) {
            runOnUiThread(new Runnable() {
                public void run() {
                    setMessageNumber(event.getmPagerIndex(), event.getmMessageNumber());
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 故障树版本更新广播接收器
     */
    public class ShowFaultTreeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if(intent.getAction().equals("com.huawei.crowdtest.FAULT_TREE_UPDATE")) {
                L.d("BETACLUB_SDK_ALL", "HomeActivity.ShowFaultTreeUpdateReceiver is onReceive!");

                // The version travels as the "faultTree_Version" entry of a bundle stored under
                // "target_bundle"; a missing bundle ends the handling without a download.
                Bundle bundle = intent.getBundleExtra("target_bundle");
                if (null == bundle) {
                    L.e("BETACLUB_SDK_ALL", "HomeActivity.ShowFaultTreeUpdateReceiver.receive bundle is null!");
                    return;
                }

                // Stored in the field before downloading, because the success path reads the
                // field, not the argument.
                mFaultTreeVersion = bundle.getString("faultTree_Version");
                downloadAndParseFaultTreeFile(mFaultTreeVersion);
            }
        }
    }

    /**
     * Fetches the zip for one fault tree version and, when the download succeeds, extracts and
     * installs it on a separate thread.
     */
    private void downloadAndParseFaultTreeFile(String faultTreeVersion){
        L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]start...");

        // A null or empty version counts as success, and nothing is downloaded.
        if(StringUtils.isNullOrEmpty(faultTreeVersion))
        {
            L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]version is empty!");
            downloadFaultTreeSuccess.set(true);
            return;
        }

        // For version "3.1" the URL is the value of HttpCommonApi.getBetaClubUrlNoOperating()
        // followed by "/ques-lite/sdkflight/faultTree/3.1/download".
        final String downloadUrl = HttpCommonApi.getBetaClubUrlNoOperating()
                + String.format("/ques-lite/sdkflight/faultTree/%s", faultTreeVersion) + "/download";
        L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]downloadUrl:" + downloadUrl);

        // The zip is written as faultTree.zip under the temporary log path, whose directories are
        // created first if absent.
        String logPath = Constants.getTempTargetLogPath(this);
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        final String finalFilePath = logPath + "faultTree.zip";
        downloadFaultTreeTask = new DownloadFileTask(downloadUrl, finalFilePath, new IDownloadCallback() {
            @Override
            public void onDownloadProgress() {

            }

            @Override
            public void onDownloadSuccess() {
                downloadFaultTreeSuccess.set(true);
                L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]onDownloadSuccess!" + Thread.currentThread().getName());
                L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]downloadFaultTreeSuccess.get() : " + downloadFaultTreeSuccess.get());

                if (downloadFaultTreeSuccess.get()) {
                    // Clears the stored flag that forbids feedback because the fault tree version
                    // is too low, now that a tree has been fetched.
                    PreferenceUtils.setIfForbiddenFeedbackDueToFaultReleatedVersionTooLow(false);
                }

                // Extraction and parsing run on a new thread, so the callback returns at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String content = FaultTreeLocalManager.getUpdateContent(mFaultTreeVersion, finalFilePath);

                            // Non-empty content means extraction worked: a toast is shown and the
                            // version is saved through onUpgradeSuccess; empty content is only
                            // logged.
                            if (!TextUtils.isEmpty(content)) {
                                ToastUtil.warnShort("更新成功");
                                onUpgradeSuccess();
                            } else {
                                L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]update_failed");
                            }
                            L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]content: " + content);
                            Gson gson = new Gson();
                            // The parse runs whether or not content was empty and replaces the
                            // shared FaultTreeFactory.allFaultTree; an exception in extraction or
                            // parsing is logged, and the earlier tree stays in place.
                            FaultTreeFactory.allFaultTree = NBSGsonInstrumentation.fromJson(gson, content, FaultTreeBase.class);
                            L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]gson parse success");
                        } catch (Exception e) {
                            L.e("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.downloadAndParseFaultTreeFile]unzip fail" + e);
                        }
                    }
                }).start();
            }

            @Override
            public void onDownloadFailure() {

            }
        });
        // Runs on the shared AsyncTask thread pool, so this download is not queued behind tasks on
        // the default serial executor.
        downloadFaultTreeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // check the permission and notify request
    private boolean checkPermission() {
        // Returns true only when read storage, write storage and phone state are all granted;
        // otherwise it requests all three under request code 0 and returns false, leaving the
        // answer to onRequestPermissionsResult.
        int readExternalRes = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalRes = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhoneStateRes = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (readExternalRes == PackageManager.PERMISSION_GRANTED &&
                writeExternalRes == PackageManager.PERMISSION_GRANTED &&
                readPhoneStateRes == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
            }, 0);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 is the one checkPermission uses; other codes go to the superclass. An empty
        // result array leaves granted unchanged.
        switch (requestCode) {
            case 0: {
                if (grantResults.length == 0) {
                    return;
                }
                // Only the first entry decides granted; in checkPermission's request order that is
                // READ_EXTERNAL_STORAGE.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    granted = true;
                    L.i("BETACLUB_SDK_ALL", "[HomeActivity.onRequestPermissionsResult]granted = true");
                } else {
                    // permission denied
                    ToastUtils.b(HomeActivity.this, getString(R.string.activity_home_no_permission));
                    granted = false;
                    L.i("BETACLUB_SDK_ALL", "[HomeActivity.onRequestPermissionsResult]granted = false");
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HomeActivity.class.getName());
super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HomeActivity.class.getName());
super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HomeActivity.class.getName());
super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HomeActivity.class.getName());
super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 升级成功
     */
    private void onUpgradeSuccess() {
        L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.onUpgradeSuccess]faultTreeVersion : "
                + mFaultTreeVersion + " ;productType: " + PreferenceUtils.getProductType());
        // Persists mFaultTreeVersion through FaultTreeLocalManager; it is called from the
        // extraction thread, and only after non-empty content.
        FaultTreeLocalManager.saveFaultTreeVersion(mFaultTreeVersion);
    }

    /**
     * 升级提示
     *
     */
    private void showUpgradeDialog(String contentDetail, String downloadTip) {
        // Renders the message from HTML, uses downloadTip as the cancel button's idle text, and
        // gives the OK button the shared onClickListener in indeterminate mode.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_download_fault_tree_ry, null);
        TextView tvContent = contentView.findViewById(R.id.layout_dialog_download_fault_tree_message);
        tvContent.setText(Html.fromHtml(contentDetail));
        okButton = contentView.findViewById(R.id.layout_dialog_download_fault_tree_button_ok);
        CircularProgressButton cancelButton = contentView.findViewById(R.id.layout_dialog_download_fault_tree_button_cancel);
        cancelButton.setIdleText(downloadTip);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The layout is set on the window after show(), so the content the AlertDialog installs
        // while showing does not cover it.
        dialog.getWindow().setContentView(contentView);
        okButton.setIndeterminateProgressMode(true);
        okButton.setOnClickListener(onClickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialog != null) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 获取意图数据
     */
    private void getIntentData() {
        // Reads FEEDBACK_PARAMS and APP_VERSION_NAME from the launch extras; a null intent or
        // missing extras leaves both fields as they were, and only a non-null FEEDBACK_PARAMS
        // reaches SdkConstants.
        L.d("BETACLUB_SDK_ALL", "HomeActivity getIntentData is called!");
        // 获取通过意图传递过来的参数
        Intent intent = getIntent();
        if (intent == null) {
            L.d("BETACLUB_SDK_ALL", "HomeActivity get intent is null");
            return;
        }
        Bundle bunDate = intent.getExtras();
        // 如果bundle不为空
        if (bunDate != null) {
            // 获取data中 FEEDBACK_PARAMS的意图数据
            feedbackParam = bunDate.getParcelable("FEEDBACK_PARAMS");
            // 获取应用版本名
            appVersionName = bunDate.getString("APP_VERSION_NAME");
            // 如果意图值不为空
            if (feedbackParam != null) {
                SdkConstants.feedbackParam = feedbackParam;
            }
        } else {
            L.d("BETACLUB_SDK_ALL", "[HomeActivity.getIntentDate] bundle is null!");
        }
    }
}
