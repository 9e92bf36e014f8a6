/*
 * Shows a home-sharing invitation identified by a share code and lets the user accept or decline
 * it. initData asks the view model for the share details, and onShareInfoReceived hands them to
 * showShareInfo, which fills the owner and home fields. It then calls requestHomeShareStatus,
 * which asks BaseManager for the invite's status, and handleShareStatus maps status and confirm
 * onto one of four screen states. An empty ownerAccount marks share info as not yet loaded: the
 * status query is skipped and a login event retries the info request. Accept and decline send the
 * answer through queryOtherShare and pass the server code to respondHomeShare.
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
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.base.bean.ConfirmHomeStatusData;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.databinding.ActivityFamilyShareWxMsgBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.homemanager.ShareHomeInfo;
import com.hihonor.magichome.homemanager.ShareHomeInfoEntity;
import com.hihonor.magichome.homemanager.ShareOwnerInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.function.Consumer;

@NBSInstrumented
@Route(path = "/my/family_wx_share", name = "家庭共享", extras = 1)
public class FamilyShareWXActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed with every share request and status query, and filled from the launch extras.
     */
    @Autowired(name = "shareCode")
    public String shareCode;
    @Autowired(name = "SOURCE")
    public String source;
    @Autowired(name = "shareType")
    public String shareType;
    @Autowired(name = "shareTargetType")
    public String shareTargetType;
    public ActivityFamilyShareWxMsgBinding binding;
    /**
     * Starts empty and is set by showShareInfo, so an empty value means share info has not arrived
     * yet; requestHomeShareStatus and accountChangeListener test it through TextUtils.isEmpty,
     * which also treats null as empty.
     */
    public String ownerName = "";
    public String ownerAccount = "";
    public HomeShareViewModel viewModel;
    public String avatarUrl;
    /**
     * Built by showShareInfo before status is requested, and shown as the description when status
     * is 0.
     */
    public String inviteText = "";
    public String homeName = "";
    public HwTextView confirmButton;
    public HwTextView cancelButton;
    public HwTextView titleView;
    public HwTextView descView;
    public HwTextView checkButton;
    /**
     * Requests share info again when a login is reported while ownerAccount is still empty. It is
     * registered in initData and unregistered in onDestroy.
     */
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogged) {
            LogUtil.logInfo(TAG, "received account info isLogin: " + isLogged);
            if (isLogged && TextUtils.isEmpty(ownerAccount)) {
                requestShareInfo();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to the instrumentation agent first; the return value is whatever the
        // superclass dispatch returns.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_family_share_wx_msg;
    }

    @Override
    public void setContentView() {
        // The layout is inflated through data binding, and initView reads every view from binding,
        // so binding must be set before initView runs.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // checkButton is assigned in initView, so this must run after it. Confirm and cancel get
        // their listeners only in handleShareStatus when status is 0, so until then taps on them
        // do nothing.
        checkButton.setOnClickListener(this);
        LogUtil.logDebug(TAG, "requestShareInfo shareCode = " + shareCode);
        requestShareInfo();
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
    }

    @Override
    public void initView() {
        confirmButton = binding.btnConfirm;
        cancelButton = binding.btnCancel;
        titleView = binding.title;
        descView = binding.desc;
        checkButton = binding.btnCheck;
        // The ViewModel is scoped to this activity, so it outlives configuration changes and is
        // shared by all requests made here.
        viewModel = new ViewModelProvider(this).get(HomeShareViewModel.class);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // A new consumer is created on every click; it holds one DeviceProfileManager and forwards
        // the server result code to respondHomeShare.
        Consumer<String> callback = createResponseConsumer();
        if (id == R.id.btn_confirm) {
            // The pending view is shown before the answer is sent, and answer 0 is passed to
            // queryOtherShare. Decline passes 1 and shows the refused view instead.
            showSharePending();
            viewModel.queryOtherShare(shareCode, 0, this,
                    resultCode -> acceptResult(callback, resultCode));
            // The home list reload starts at once and does not wait for the accept result.
            viewModel.reloadHomeListInfo();
        } else if (id == R.id.btn_cancel) {
            showRefusedState();
            viewModel.queryOtherShare(shareCode, 1, this, callback::accept);
        } else if (id == R.id.btn_check) {
            ARouter.getInstance().build("/my/share").navigation(this);
        }
        NBSActionInstrumentation.onClickEventExit();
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
        // Unregistering here stops LoginManager from calling back into a destroyed activity.
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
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
     * Hides both answer buttons and leaves only checkButton, which opens the share list route. It
     * also reports the refuse click through HAUtil.
     */
    private void showRefusedState() {
        HAUtil.reportViewClickWithName("010001007",
                "homeInviteRefuse", "btn_refuse");
        titleView.setText(getString(R.string.home_share));
        // ownerName is placed into the text, so the name is blank if share info never loaded.
        descView.setText(getString(R.string.home_share_refuse, ownerName));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hands resultCode straight to consumer; the accept path calls it from its result lambda.
     */
    public static void acceptResult(Consumer<String> consumer, String resultCode) {
        consumer.accept(resultCode);
    }

    /**
     * Uses the same button layout as the refused and failed states; only the description text
     * differs.
     */
    private void showSharePending() {
        titleView.setText(getString(R.string.home_share));
        descView.setText(getString(R.string.home_share_title, ownerName));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    private void showShareCodeFailed() {
        titleView.setText(getString(R.string.home_share));
        descView.setText(getString(R.string.home_share_code_failed));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Runs on every start, so coming back from the share list shows the current status. On the
        // first start it returns early, because ownerAccount is still empty until share info
        // arrives.
        requestHomeShareStatus();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void requestHomeShareStatus() {
        if (TextUtils.isEmpty(ownerAccount)) {
            LogUtil.logWarn(TAG, "requestHomeShareStatus error, userAccount is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareCode", shareCode);
        BaseManager.getInstance().queryHomeShare(bundle, new ResultListener() {
            @Override
            public void onSuccess(final Bundle bundle) {
                // Both callbacks post their screen work to the main thread with runOnUiThread.
                runOnUiThread(() -> handleStatusResponse(bundle));
            }

            @Override
            public void onFailure(Bundle bundle) {
                LogUtil.logWarn(TAG, "requestHomeShareStatus error");
                runOnUiThread(this::showLoadFailure);
            }

            private void showLoadFailure() {
                // The posted runnable may run after the screen has closed, so the toast is skipped
                // when the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    SystemUtils.showToast(FamilyShareWXActivity.this,
                            R.string.failed_to_load);
                }
            }

            private void handleStatusResponse(Bundle bundle) {
                ConfirmHomeStatusData confirmStatusData = null;
                // A missing key, or an object of another type that makes the cast throw, both
                // leave null, and the method then returns without changing the screen.
                try {
                    confirmStatusData = (ConfirmHomeStatusData) bundle
                            .getSerializable("confirmHomeStatusData");
                } catch (Exception e) {
                    confirmStatusData = null;
                }
                if (confirmStatusData == null) {
                    LogUtil.logWarn(TAG, "requestHomeShareStatus error, " +
                            "confirmHomeStatusData is null");
                    return;
                }
                int status = confirmStatusData.getStatus();
                LogUtil.logInfo(TAG, "requestHomeShareStatus status:" + status);
                int confirm = confirmStatusData.getConfirm();
                LogUtil.logInfo(TAG, "requestHomeShareStatus confirm:" + confirm);
                handleShareStatus(status, confirm);
            }
        });
    }

    private void requestShareInfo() {
        MediatorLiveData<ResponseEntity<ShareHomeInfoEntity>> response = new MediatorLiveData<>();
        response.observe(this, this::onShareInfoReceived);
        MediatorLiveData<String> errorResponse = new MediatorLiveData<>();
        errorResponse.observe(this, this::onShareInfoError);
        viewModel.homeLogShare(shareCode, response, errorResponse);
    }

    /**
     * Observer for the success LiveData. A null entity is ignored. Status is requested only when
     * data is present, because only then has showShareInfo had a chance to set ownerAccount.
     */
    public final void onShareInfoReceived(ResponseEntity responseEntity) {
        if (responseEntity != null) {
            ShareHomeInfoEntity shareInfoEntity =
                    (ShareHomeInfoEntity) responseEntity.getData();
            showShareInfo(shareInfoEntity);
            if (shareInfoEntity != null) {
                requestHomeShareStatus();
            }
        }
    }

    public final void onShareInfoError(String errorCode) {
        LogUtil.logInfo(TAG, "requestShareInfo network code:" + errorCode);
        // Either of these two codes shows the expired-code toast and opens the home page route
        // with FLAG_ACTIVITY_CLEAR_TOP. "0" is treated as no error, and any other code shows the
        // message ErrorUtil maps it to.
        if ("171903".equals(errorCode)
                || "172302".equals(errorCode)) {
            ToastUtil.showToast(mContext, R.string.home_err_share_code_expire);
            ARouter.getInstance()
                    .build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        } else if (!"0".equals(errorCode)) {
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(errorCode));
        }
    }

    public final void showShareInfo(ShareHomeInfoEntity shareInfoEntity) {
        if (shareInfoEntity == null) {
            LogUtil.logWarn(TAG, "showShareInfo error, shareInfoEntity is null");
            return;
        }

        // When owner info is missing, the earlier values stay, which at first are "" for account
        // and name and null for avatarUrl.
        ShareOwnerInfo shareOwnerInfo = shareInfoEntity.getOwnerInfo();
        if (shareOwnerInfo != null) {
            ownerAccount = shareOwnerInfo.getAccount();
            ownerName = shareOwnerInfo.getNickName();
            avatarUrl = shareOwnerInfo.getImageUrl();
        }
        // The account is shown masked, while the nickname is shown as is.
        binding.phoneNum.setText(SecurityUtil.maskContact(ownerAccount));
        binding.shareName.setText(ownerName);
        binding.appBar.setTitle(getString(R.string.device_share_title, ownerName));
        ShareHomeInfo shareHomeInfo = shareInfoEntity.getShareHomeInfo();
        if (shareHomeInfo != null) {
            homeName = shareHomeInfo.getHomeName();
        }
        // Takes two arguments: the value SecurityUtil.chooseOrMaskEmail returns for the account
        // and name, and homeName, which stays "" when shareHomeInfo is null.
        inviteText = String.format(mContext.getString(R.string.homepage_msg_invite_confirm_text),
                SecurityUtil.chooseOrMaskEmail(ownerAccount, ownerName), homeName);
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The URL is trimmed before loading and cropped to a circle, with the default avatar
            // used both while loading and on error. With no URL, the default avatar is loaded
            // without the crop.
            Glide.with(this).load(avatarUrl.trim())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatar);
        } else {
            Glide.with(this).load(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
        }
    }

    /**
     * The manager is fetched once here and captured, so the later result callback does not look it
     * up again.
     */
    private Consumer<String> createResponseConsumer() {
        final DeviceProfileManager cloudManager =
                DeviceProfileManager.getInstance(this);
        return resultCode -> respondHomeShare(cloudManager, resultCode);
    }

    private void handleShareStatus(int status, int confirm) {
        // Status 0 shows inviteText and enables the two answer buttons. With status 1, confirm 0
        // shows pending and confirm 1 shows refused. Status 2 or 3 shows the failed text, and any
        // other pair does too and is logged; for example status 1 with confirm 2 reaches the last
        // branch.
        if (status == 0) {
            titleView.setText(getString(R.string.msg_received_new_home_share));
            descView.setText(inviteText);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        } else if (status == 1 && confirm == 0) {
            showSharePending();
        } else if (status == 1 && confirm == 1) {
            showRefusedState();
        } else if (status == 2 || status == 3) {
            showShareCodeFailed();
        } else {
            showShareCodeFailed();
            LogUtil.logInfo(TAG, "status error");
        }
    }

    public final void respondHomeShare(DeviceProfileManager cloudManager, String resultCode) {
        // A null or empty code does nothing, with no log and no toast.
        if (TextUtils.isEmpty(resultCode)) {
            return;
        }
        LogUtil.logInfo(TAG, "respondHomeShare network code:" + resultCode);
        // A "0" result triggers a device refresh. Both refresh callbacks only log, and the string
        // argument is passed with the refresh call.
        if ("0".equals(resultCode)) {
            cloudManager.refreshDevices(new DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> deviceIds) {
                    LogUtil.logInfo(TAG, "send MSG_REFRESH");
                }

                @Override
                public void onRefreshFailed(int errorCode) {
                    LogUtil.logError(TAG, "asyncFromCloud Failed");
                }
            }, "FamilyShareActivity_getConsumer");
        } else {
            // Any other code is logged and shown as the message ErrorUtil maps it to.
            LogUtil.logWarn(TAG, "respondDeviceShare failed status:" + resultCode);
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(resultCode));
        }
    }

}
