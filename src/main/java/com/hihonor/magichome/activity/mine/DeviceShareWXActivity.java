/*
 * Shows a device share opened by share code and lets the recipient accept or refuse it. initData
 * asks HomeShareViewModel.deviceLogShare for the share details, which arrive through two LiveData
 * objects observed by this activity. onShareInfoLoaded fills in the owner fields and device list
 * through showShareInfo, then requestDeviceShareStatus fetches the share's status, which
 * refreshShareStatus turns into adapter state and button visibility. ownerAccount gates the two
 * steps: the status query runs only once it is set, and a login retries the details request only
 * while it is still empty.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.adapt.DeviceShareAdapt;
import com.hihonor.magichome.base.bean.ConfirmDeviceStatusData;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.databinding.ActivityDeviceWxShareMsgBinding;
import com.hihonor.magichome.homemanager.ShareDevInfo;
import com.hihonor.magichome.homemanager.ShareDeviceInfoEntity;
import com.hihonor.magichome.homemanager.ShareOwnerInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.view.scenelayout.SpaceItemDecoration;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备微信共享页面
 */
@NBSInstrumented
@Route(path = "/my/device_wx_share", name = "设备微信共享", extras = 1)
public class DeviceShareWXActivity extends BaseActivity {
    public ActivityDeviceWxShareMsgBinding binding;

    /**
     * Target of the generated injector for the shareCode extra. It is the key for the details,
     * status and answer requests.
     */
    @Autowired(name = "shareCode")
    public String shareCode;

    @Autowired(name = "SOURCE")
    public String source;

    @Autowired(name = "shareType")
    public String shareType;

    @Autowired(name = "shareTargetType")
    public String shareTargetType;
    public DeviceShareAdapt shareAdapter;
    public HomeShareViewModel viewModel;
    /**
     * Devices built from the share details in showShareInfo. The list is created on the first load
     * and cleared on later ones, and each status load copies status and confirm onto every entry.
     */
    public List<DeviceBaseInfo2> deviceInfoList;
    public String ownerNickname = "";
    /**
     * Empty until showShareInfo reads the owner. While it is empty, requestDeviceShareStatus
     * returns early, and a login event triggers a new requestShareInfo.
     */
    public String ownerAccount = "";

    //监听帐号变化
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {

        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
            LogUtil.logInfo(TAG, "received account info isLogin: " + isLogin);
            // Only a login while the owner details are still missing retries the details request.
            // Logouts, and logins after a successful load, are ignored.
            if (isLogin) {
                if (TextUtils.isEmpty(ownerAccount)) {
                    requestShareInfo();
                }
            }
        }
    };

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_wx_share_msg;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The view model must exist before requestShareInfo runs, because that call goes through
        // it.
        viewModel = new ViewModelProvider(this).get(HomeShareViewModel.class);
        LogUtil.logDebug(TAG, "requestShareInfo shareCode = " + shareCode);
        requestShareInfo();

        //帐号注册监听，账号登录后再次请求设备共享数据
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销帐号状态监听。
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
    }

    @Override
    public void onStart() {
        // Until showShareInfo has set ownerAccount, the status request below returns without
        // querying.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        //刷新共享状态
        requestDeviceShareStatus();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Handles the result code of an agree or refuse request. A null or empty code is ignored. "0"
     * refreshes the view model and removes the devices in deviceInfoList. Any other code is logged
     * and shown as the message ErrorUtil maps it to.
     */
    private void handleShareInfoCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        LogUtil.logInfo(TAG, "requestShareInfo network code:" + code);
        if ("0".equals(code)) {
            viewModel.refresh();
            viewModel.removeDevices(deviceInfoList);

        } else {
            LogUtil.logWarn(TAG, "requestShareInfo failed status:" + code);
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(code));
        }
    }

    /**
     * Returns a new observer per request, forwarding to handleShareInfoCode.
     */
    private Observer<String> createNetworkCodeObserver() {
        return this::handleShareInfoCode;
    }

    /**
     * Queries the status by shareCode. On success it copies status and confirm onto each device
     * and calls refreshShareStatus on the main thread.
     */
    private void requestDeviceShareStatus() {
        // ownerAccount is only set by showShareInfo, which also creates the adapter that
        // refreshShareStatus uses, so an empty value stops the query before that point.
        if (TextUtils.isEmpty(ownerAccount)) {
            LogUtil.logWarn(TAG, "requestDeviceShareStatus error, userAccount is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareCode", shareCode);
        BaseManager.getInstance().queryDeviceShare(bundle, new ResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                runOnUiThread(() -> onLoadSuccess(data));
            }

            @Override
            public void onFailure(Bundle data) {
                LogUtil.logInfo(TAG, "requestDeviceShareStatus onFailure");
                runOnUiThread(() -> onLoadFailed());
            }

            private void onLoadFailed() {
                // Skips the toast when the page is already closing, since the callback can arrive
                // after the user has left.
                if (!isFinishing() && !isDestroyed()) {
                    ToastUtil.showToast(mContext, R.string.failed_to_load);
                }
            }

            private void onLoadSuccess(Bundle data) {
                ConfirmDeviceStatusData confirmDeviceStatusData;
                // A type mismatch under that key throws on the cast. The catch turns it into null,
                // and the early return leaves the page unchanged.
                try {
                    confirmDeviceStatusData =
                        (ConfirmDeviceStatusData) data.getSerializable("confirmDeviceStatusData");
                } catch (Exception e) {
                    confirmDeviceStatusData = null;
                }
                if (confirmDeviceStatusData == null) {
                    return;
                }
                int status = confirmDeviceStatusData.getStatus();
                int confirm = confirmDeviceStatusData.getConfirm();
                // Every device gets the same pair. For example, status 2 and confirm 0 mark each
                // entry 2 and 0 before refreshShareStatus hides the buttons.
                for (DeviceBaseInfo2 deviceBaseInfo2 : deviceInfoList) {
                    deviceBaseInfo2.setStatus(status);
                    deviceBaseInfo2.setConfirm(confirm);
                }
                refreshShareStatus(status, confirm);
            }
        });
    }

    /**
     * 同意接收
     *
     * @param v 当前view
     */
    public final void onAgreeClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Sends answer 0 for shareCode, with this activity as lifecycle owner, then updates the
        // title, adapter and buttons without waiting for the reply.
        viewModel.queryShareCode(shareCode, 0, this, createNetworkCodeObserver());
        binding.deviceTitle.setText(getString(R.string.device_share_title, ownerNickname));
        shareAdapter.setPosition(1, 0);
        binding.btnAgree.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 拒绝接收
     *
     * @param v 当前view
     */
    public final void onRefuseClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Same as onAgreeClick, but it sends answer 1 and moves the adapter to (1, 1).
        viewModel.queryShareCode(shareCode, 1, this, createNetworkCodeObserver());
        binding.deviceTitle.setText(getString(R.string.device_share_title, ownerNickname));
        binding.btnAgree.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        shareAdapter.setPosition(1, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the adapter state and the buttons from a status pair. Status 0 shows both buttons and
     * wires them to onAgreeClick and onRefuseClick. Status 1 with confirm 0 or 1, and status 2 or
     * 3, hide the buttons and put ownerNickname into the title. Any other pair, for example status
     * 5, changes only the adapter and leaves the buttons as they were.
     */
    public final void refreshShareStatus(int status, int confirm) {
        LogUtil.logInfo(TAG, "refreshShareStatus status:" + status + ",confirm" + confirm);
        shareAdapter.setPosition(status, confirm);

        if (status == 0) {
            binding.btnAgree.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnAgree.setOnClickListener(this::onAgreeClick);
            binding.btnCancel.setOnClickListener(this::onRefuseClick);
        } else if (status == 1 && confirm == 0) {
            binding.btnAgree.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, ownerNickname));
        } else if (status == 1 && confirm == 1) {
            binding.btnAgree.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, ownerNickname));
        } else if (status == 2 || status == 3) {
            binding.btnAgree.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, ownerNickname));
        }
    }

    /**
     * Creates new LiveData objects on each call, observed with this activity as owner, so each
     * request delivers to its own pair: details go to onShareInfoLoaded and error codes go to
     * handleShareError.
     */
    public final void requestShareInfo() {
        //请求设备共享数据
        MediatorLiveData<ResponseEntity<ShareDeviceInfoEntity>> responseLiveData = new MediatorLiveData<>();
        responseLiveData.observe(this,
            responseEntity -> onShareInfoLoaded(responseEntity));
        MediatorLiveData<String> errorLiveData = new MediatorLiveData<>();
        errorLiveData.observe(this, networkCode -> handleShareError(networkCode));
        viewModel.deviceLogShare(shareCode, responseLiveData, errorLiveData);
    }

    public final void onShareInfoLoaded(ResponseEntity responseEntity) {
        // A null response is ignored.
        if (!(null != responseEntity)) {
            return;
        }
        ShareDeviceInfoEntity shareInfoEntity = ((ShareDeviceInfoEntity) responseEntity.getData());
        showShareInfo(shareInfoEntity);
        // The status query follows only when the response carried details, because it depends on
        // the owner account and device list that showShareInfo sets.
        if (null != shareInfoEntity) {
            requestDeviceShareStatus();
        }
    }

    /**
     * Codes 171903 and 172302 show the home_err_share_code_expire message and navigate to the
     * /HomePage/main route with FLAG_ACTIVITY_CLEAR_TOP. "0" shows nothing. Any other code,
     * including null, is shown as the message ErrorUtil maps it to.
     */
    public final void handleShareError(String networkCode) {
        LogUtil.logInfo(TAG, "requestShareInfo network code:" + networkCode);
        if ("171903".equals(networkCode) || "172302".equals(networkCode)) {
            ToastUtil.showToast(mContext, R.string.home_err_share_code_expire);
            ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        } else if (!"0".equals(networkCode)) {
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(networkCode));
        }
    }

    public final void showShareInfo(ShareDeviceInfoEntity shareInfoEntity) {
        // A null entity leaves the owner fields, the adapter and deviceInfoList unchanged.
        if (null == shareInfoEntity) {
            LogUtil.logWarn(TAG, "showShareInfo error, shareInfoEntity is null");
            return;
        }

        //拥有者信息
        ShareOwnerInfo ownerInfo = shareInfoEntity.getOwnerInfo();
        // Without owner info, ownerNickname and ownerAccount keep their earlier values (empty on
        // the first load), which keeps the status query blocked.
        if (null != ownerInfo) {
            ownerNickname = ownerInfo.getNickName();
            ownerAccount = ownerInfo.getAccount();
            // 填充UI
            binding.phoneNum.setText(ownerInfo.getAccount());
            binding.shareName.setText(ownerInfo.getNickName());
            binding.appBar.setTitle(ownerInfo.getNickName());
        }

        //共享设备信息列表
        shareAdapter = new DeviceShareAdapt(this);
        binding.deviceShareRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceShareRecycler.addItemDecoration(
            new SpaceItemDecoration(this, R.dimen.dp_6));

        List<ShareDevInfo> shareDevInfoList = shareInfoEntity.getDevInfoList();
        if (null != shareDevInfoList) {
            // The same list object is reused across loads: it is cleared and refilled rather than
            // replaced.
            if (null == deviceInfoList) {
                deviceInfoList = new ArrayList<>();
            } else {
                deviceInfoList.clear();
            }

            for (int i = 0; i < shareDevInfoList.size(); i++) {
                ShareDevInfo shareDevInfo = shareDevInfoList.get(i);
                // Null entries are skipped, so deviceInfoList can be shorter than
                // shareDevInfoList. For example, three entries with one null give two devices.
                if (null != shareDevInfo) {
                    DeviceBaseInfo2 baseInfo =
                        new DeviceBaseInfo2(shareDevInfo.getDevId(), shareDevInfo.getDevName(), shareDevInfo.getPrdId());
                    deviceInfoList.add(baseInfo);
                }
            }
            shareAdapter.setDataList(ArrayUtils.copyNonNull(deviceInfoList));
            binding.deviceShareRecycler.setAdapter(shareAdapter);
        } else {
            LogUtil.logWarn(TAG, "showShareInfo error, devInfoList is null");
        }
    }
}
