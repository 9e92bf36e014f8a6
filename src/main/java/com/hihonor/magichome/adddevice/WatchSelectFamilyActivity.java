/*
 * Finishes binding a child's watch by collecting a device name, child nickname, call name, gender,
 * birth date and avatar, and optionally linking the device to an existing or a new family member.
 * On start it reads the device identifiers from the intent and loads family members from the
 * family service; view updates from callbacks go through a main-looper handler. Tapping finish
 * runs a chain: submitNickName checks the nickname, prepareHeadAndSex runs on a pool thread,
 * checkCallNameText runs on the main looper, and saveWatchInfo picks the member path. Member
 * requests end in launchChildHomePage whether they succeed or fail, and that method finishes the
 * screen. Earlier stops in the chain dismiss the loading dialog and reopen finishEnabled so the
 * user can retry.
 */
package com.hihonor.magichome.adddevice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.adapter.AddWatchSelectBodyAdapter;
import com.hihonor.magichome.adddevice.models.WatchFamilyBean;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.databinding.ActivityWatchSelectFamilyBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.image_selector.PickImageFragment;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 儿童手表选择照片、昵称和亲情身份
 */
public class WatchSelectFamilyActivity extends BaseActivity implements
    View.OnClickListener {

    /**
     * Log tag used by every log call here, including the static helpers below.
     */
    private static final String TAG = "WatchScanTag" + "_" + "WatchSelectFamilyTag";

    public ActivityWatchSelectFamilyBinding mBinding;

    /**
     * Picks or captures the avatar picture and reports it to onPictureResult; openCamera and
     * openGallery delegate to it.
     */
    public PickImageFragment pickImageFragment;

    /**
     * Gets the device identifiers in initData and the child's profile in saveWatchInfo; it is the
     * payload handed to the child home page in launchChildHomePage.
     */
    public WatchHomeInfo watchHomeInfo;

    public String nickName;

    /**
     * Birth date in milliseconds; 0 until the user picks a date, and passed back to the date
     * picker as its starting value.
     */
    public long birthDate = 0L;

    /**
     * Set in prepareHeadAndSex: 1 for the boy option, 2 for the girl option, -1 when neither is
     * checked.
     */
    public int gender;

    /**
     * Avatar path put into watchHomeInfo and the widget update; prepareHeadAndSex fills it from
     * the uploaded path or a locally saved copy of the selected member's picture, and it may stay
     * empty.
     */
    public String headUrl;

    public String callName;

    /**
     * Renaming, device-info lookups and the plugin launch all key on this id, and renaming is
     * skipped when it is empty.
     */
    public String nodeId;

    public String deviceName;

    public String deviceId;

    /**
     * Compared with each loaded member's id in onQueryFamiliesResult; the matching member starts
     * out selected.
     */
    public String familyId;// 直接进入with居住人信息，familyId取出来进行设备关联。

    /**
     * File id from the avatar upload, sent when creating a new member; cleared whenever an
     * existing member is selected or the selection is reset.
     */
    public String avatarFileId;

    /**
     * Server path from the same upload; prepareHeadAndSex prefers it over the selected member's
     * own picture.
     */
    public String avatarFilePath;

    /**
     * Members loaded from the family service in response order; each entry's select flag drives
     * the adapter, and a toggle click leaves at most one selected.
     */
    public List<WatchFamilyBean> familyList;

    /**
     * Upper bound on members, taken from app config, or 30 when the config or its family section
     * is missing.
     */
    public int maxFamilyCount;

    /**
     * Starts true, so the add-member option stays locked until a non-empty list has loaded and its
     * size has been compared with maxFamilyCount.
     */
    public boolean familyLimitReached = true;

    /**
     * Member the device will be bound to, or null to create a new member or bind none; while it is
     * set, the nickname field shows that member's name and cannot take focus.
     */
    public WatchFamilyBean selectedFamily;

    /**
     * Built only when MSG_REFRESH_FAMILIES is handled; resetFamilySelection calls into it, so it
     * must run after that message.
     */
    public AddWatchSelectBodyAdapter bodyAdapter;

    /**
     * Kept so onPictureResult can close the chooser once a picture arrives.
     */
    public CustomDialog imageDialog;

    /**
     * Created once in initView and shown while the finish chain runs; its failure paths and the
     * final launch callback dismiss it.
     */
    public Dialog loadingDialog;

    /**
     * Handler codes: device-name refresh, family-list refresh, and a toast whose text travels in
     * Message.obj.
     */
    public final int MSG_REFRESH_NAME = 10000;

    public final int MSG_REFRESH_FAMILIES = 10001;

    public final int MSG_SHOW_TOAST = 10002;

    /**
     * Gate for the finish button: a click flips it atomically from true to false, and each early
     * exit of the chain sets it back to true; a tap while it is false is ignored.
     */
    public final AtomicBoolean finishEnabled = new AtomicBoolean(true);

    @Override
    public void setContentView() {
        // Data binding inflates the layout from getResId and keeps the generated binding used for
        // all view access.
        mBinding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // Stage values used here: 0 on entry, 1 for user actions, 2 when the child page is
        // launched.
        DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(0, "", "0", null);
        pickImageFragment = new PickImageFragment(localUrl -> onPictureResult(localUrl));
        // The fragment must be attached to pick_layout before the camera or gallery helpers can
        // use it.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.pick_layout, pickImageFragment)
            .commit();
        watchHomeInfo = new WatchHomeInfo();
        mBinding.appBar.setTitle(R.string.magichome_wshare_device_setting);
        String productId = IntentHelper.getStringSafe(getIntent(), "prdId");
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        deviceName = IntentHelper.getStringSafe(getIntent(), "deviceNAME");
        deviceId = IntentHelper.getStringSafe(getIntent(), "deviceID");
        familyId = IntentHelper.getStringSafe(getIntent(), "familyId");
        mBinding.deviceNameValue.setText(deviceName);
        watchHomeInfo.setProductId(productId);
        watchHomeInfo.setDeviceId(deviceId);
        watchHomeInfo.setNodeId(nodeId);
        watchHomeInfo.setDeviceName(deviceName);
        // The config may be absent or lack a family section; the limit then falls back to 30.
        AppConfigInfo appConfigInfo = HomeRepository.getInstance(this).getAppConfigInfo();
        if (appConfigInfo != null && appConfigInfo.getFamily() != null) {
            maxFamilyCount = appConfigInfo.getFamily().getMaxCreateCount();
            LogUtil.info(TAG, "maxFamilyCount:" + maxFamilyCount);
        } else {
            maxFamilyCount = 30;
        }
        familyList = new ArrayList<>();
        // Loads members asynchronously; the list and any preselection appear later through
        // MSG_REFRESH_FAMILIES.
        queryFamilies();
    }

    @Override
    public void initView() {
        mBinding.appBar.setAppBarListener(this);
        mBinding.rlDevName.setOnClickListener(this);
        mBinding.deleteIv.setOnClickListener(this);
        mBinding.rlHead.setOnClickListener(this);
        // The two gender boxes act like radio buttons: checking one unchecks the other, though
        // both may still be unchecked.
        mBinding.sexBoy.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mBinding.sexGirl.setChecked(false);
            }
        });
        mBinding.sexGirl.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mBinding.sexBoy.setChecked(false);
            }
        });
        mBinding.rlBirth.setOnClickListener(this);
        mBinding.nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns; submitNickName enforces the 32-character limit at submit.
                if (s.length() > 32) {
                    ToastUtil.showToast(WatchSelectFamilyActivity.this, R.string.edit_length_notic);
                }
            }
        });
        // Android input filters run on each inserted chunk: returning "" drops it, returning null
        // keeps it. A chunk that is blank after trimming or fails ConstantUtil.namePattern is
        // dropped with a toast, so a paste with one bad character is rejected whole; setText calls
        // made when a member is selected pass through this filter too.
        mBinding.nickEt.setFilters(new InputFilter[]{
            (charSequence, start, end, dest, dstart, dend) -> {
                if (!TextUtils.isEmpty(charSequence)) {
                    String filterName = charSequence.toString().trim();
                    if (TextUtils.isEmpty(filterName) || !filterName.matches(ConstantUtil.namePattern)) {
                        ToastUtil.showToast(mContext, R.string.magichome_watch_body_nick_sensitive);
                        return "";
                    }
                }
                return null;
            }
        });
        mBinding.callEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns past 10 characters; checkCallNameText rejects such names at submit.
                if (s.length() > 10) {
                    ToastUtil.showToast(WatchSelectFamilyActivity.this, R.string.edit_length_notic);
                }
            }
        });
        // Same rule as the nickname filter, with the call-name warning text.
        mBinding.callEt.setFilters(new InputFilter[]{
            (charSequence, start, end, dest, dstart, dend) -> {
                if (!TextUtils.isEmpty(charSequence)) {
                    String filterName = charSequence.toString().trim();
                    if (TextUtils.isEmpty(filterName) || !filterName.matches(ConstantUtil.namePattern)) {
                        ToastUtil.showToast(mContext, R.string.magichome_watch_body_call_sensitive);
                        return "";
                    }
                }
                return null;
            }
        });
        mBinding.btFinish.setOnClickListener(v -> {
            // compareAndSet lets only the first of rapid taps continue; later taps see false and
            // return.
            if (!finishEnabled.compareAndSet(true, false)) {
                LogUtil.info(TAG, "btFinish not clickable, return");
                return;
            }
            LogUtil.info(TAG, "btFinish onClick");
            DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1, "watch_bind_finish", "0", null);
            // The device name is required; empty text stops here and reopens the button.
            if (TextUtils.isEmpty(mBinding.deviceNameValue.getText().toString())) {
                ToastUtil.showToast(mContext, R.string.home_select_home_enter_device_name);
                finishEnabled.set(true);
                return;
            }
            submitNickName();
        });
        mBinding.addCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_add_body", "0", null);
            } else {
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_cancle_add_body", "0", null);
            }
        });
        LogUtil.info(TAG, "isSupportAddBodyToWidget=" + SceneUtil.getSceneServiceVersion());

        // The widget shortcut row shows only on a device passing the brand check, outside internal
        // market builds, and with a scene service version at or above the threshold; saveWatchInfo
        // reads this visibility to decide whether its widget step runs.
        if (SysUtil.isHonorDevice() && !BuildConfigUtil.getInstance().isMarketInternal()
            && SceneUtil.getSceneServiceVersion() >= 90008120L) {
            mBinding.rlAddFamilyToWidget.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlAddFamilyToWidget.setVisibility(View.GONE);
        }

        mBinding.addWidgetCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_add_body_to_widget", "0", null);
            } else {
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_cancle_add_body_to_widget", "0", null);
            }
        });
        mBinding.familyButton.setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialogBottom(this);
        CommonBottomMarginUtil.adjustBottomMargin(this, mBinding.btFinish);
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_select_family;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.info(TAG, "WatchSelectFamilyActivity onCreate");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1, "watch_exit_select_family", "0", null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                "watch_exit_select_family", "0", null);
            finish();
        } else if (viewId == R.id.rl_dev_name) {
            showEditDeviceNameDialog(mBinding.deviceNameValue.getText().toString());
        } else if (viewId == R.id.delete_iv) {
            // Deleting the chosen member clears the form the same way unselecting it in the list
            // does.
            selectedFamily = null;
            resetFamilySelection();
        } else if (viewId == R.id.familys_toggle) {
            // The clicked view's tag must hold the list position as an Integer, or the cast fails.
            int position = (int) v.getTag();
            LogUtil.info(TAG, "position:" + position);
            int familySize = familyList.size();
            // Toggles the clicked entry and clears the rest. Example: with entry 1 selected,
            // clicking 1 leaves none selected; clicking 2 selects only 2.
            for (int i = 0; i < familySize; i++) {
                WatchFamilyBean watchFamilyBean = familyList.get(i);
                if (i == position) {
                    watchFamilyBean.setSelect(!watchFamilyBean.isSelect());
                } else {
                    watchFamilyBean.setSelect(false);
                }
            }
            WatchFamilyBean selectedFamily = familyList.get(position);
            LinkedHashMap<String, String> extras = new LinkedHashMap<>();
            extras.put("familyId", selectedFamily.getFamilyId());
            // Selected: fill the form from the member and lock the add-member option, because the
            // existing member is used instead of a new one.
            if (selectedFamily.isSelect()) {
                this.selectedFamily = familyList.get(position);
                mBinding.nickEt.setText(this.selectedFamily.getFamilyNickName());
                mBinding.deleteIv.setVisibility(View.VISIBLE);
                mBinding.nickEt.setFocusable(false);
                mBinding.nickEt.setFocusableInTouchMode(false);
                Glide.with(this).load(this.selectedFamily.getFileUrl())
                    .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mBinding.headIv);
                // The member's own picture replaces any uploaded avatar, so earlier upload results
                // are discarded.
                avatarFileId = "";
                avatarFilePath = "";
                bodyAdapter.setFamilies(familyList);
                mBinding.rlAddFamily.setAlpha(0.38f);
                mBinding.addCheck.setChecked(false);
                mBinding.addCheck.setClickable(false);
                // While the row is locked, tapping it reaches the rl_add_family branch, which
                // explains the lock in a toast.
                mBinding.rlAddFamily.setOnClickListener(this);
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_select_family", "0", extras);
            } else {
                DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(1,
                    "watch_bind_unselect_family", "0", extras);
                this.selectedFamily = null;
                resetFamilySelection();
            }
        } else if (viewId == R.id.rl_head) {
            showImageSourceDialog();
        } else if (viewId == R.id.rl_birth) {
            // The picker opens at the current birthDate, and the chosen value goes to
            // onBirthDateSelected.
            BusinessDialogUtil.showDatePickerDialog(this, date -> onBirthDateSelected(date), birthDate).show();

        } else if (viewId == R.id.family_button) {
            DialogUtil.createWatchAddFamilyDialog(this, getString(R.string.known)).show();

        } else if (viewId == R.id.rl_add_family) {
            // The toast text depends on the reason for the lock: no selected member means the
            // member limit was reached, otherwise a member is selected.
            if (selectedFamily == null) {
                ToastUtil.showToastText(this, getString(R.string.magichome_watch_add_family_toast));
            } else {
                ToastUtil.showToastText(this, getString(R.string.magichome_watch_add_family_toast2));
            }
        }
    }

    private void showEditDeviceNameDialog(String defaultName) {
        // Prefilled with the current name; confirm goes to onEditDeviceNameConfirmed and cancel
        // only logs.
        DialogUtil.showDeviceNameEditDialog(this,
            getString(R.string.home_select_home_edit_device_name),
            R.string.confirm,
            R.string.cancel,
            getString(R.string.home_select_home_enter_device_name),
            defaultName,
            0,
            63,
            (dialog, text) -> onEditDeviceNameConfirmed(dialog, text),
            () -> logEditNameCancel(),
            null);
    }

    public final void onEditDeviceNameConfirmed(DialogInterface dialog, final String text) {
        // Quick repeated confirms are dropped, and an offline device gets a toast instead of a
        // request.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            return;
        }

        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "NodeId is empty");
            return;
        }

        // The new name is screened by the text check before any rename. The dialog stays open when
        // the result code is 100025, which the code treats as a sensitive word, and on any code
        // other than 0.
        new TextIdentifyProxy().doTextIdentify3(this, text, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity apiResponse) {
                LogUtil.formatInfo(TAG, true, "doTextIdentify error, errorCode is {}", apiResponse.getErrorCode());
                if ("100025".equals(apiResponse.getErrorCode())) {
                    LogUtil.info(TAG, getString(R.string.has_sensitive_word));
                    ToastUtil.showToast(mContext, R.string.has_sensitive_word);
                    return;
                }

                if ("0".equals(apiResponse.getErrorCode())) {
                    if (dialog != null) {
                        try {
                            // On success the name is kept in deviceName and MSG_REFRESH_NAME
                            // updates both the view and watchHomeInfo, so the callback's thread
                            // does not matter.
                            HomeRepository.getInstance(mContext).updateDeviceNameFromLocal(nodeId, deviceId,
                                text, new DeviceCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        LogUtil.info(TAG, "editDeviceName success");
                                        deviceName = text;
                                        handler.sendEmptyMessage(MSG_REFRESH_NAME);
                                    }

                                    @Override
                                    public void onFail(String errorCode, String errorInfo) {
                                        LogUtil.info(TAG, "editDeviceName fail errorInfo:" + errorInfo);
                                    }
                                }, "control_watch_select_family");
                        } catch (DeviceException e) {
                            LogUtil.error(TAG, "editDeviceName:", e.getMessage());
                        }
                        // Dismissed once the rename request is issued or has thrown, whatever its
                        // outcome.
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            }
        });
    }

    public static void logEditNameCancel() {
        LogUtil.info(TAG, "edit devName cancel input.");
    }

    public final void queryFamilies() {
        QueryFamiliesRequestBean queryFamiliesRequestBean = new QueryFamiliesRequestBean();
        // Requests the member list with the image flag set to "Y"; nothing is sent if the service
        // cannot be obtained.
        queryFamiliesRequestBean.setFamilyImageTask("Y");
        FamilyService familyService = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (familyService == null) {
            return;
        }
        familyService.queryFamilies(queryFamiliesRequestBean)
            .subscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                responseEntity -> onQueryFamiliesResult(responseEntity)
            );
    }

    /**
     * Builds familyList from the response. A code other than "0", missing data or an empty list
     * returns early, so familyLimitReached stays true and no list is rendered.
     */
    public final void onQueryFamiliesResult(ResponseEntity apiResponse) throws Throwable {
        LogUtil.info(TAG, "refreshFamilyList errorCode:" + apiResponse.getErrorCode());
        if (!("0".equals(apiResponse.getErrorCode()))) {
            return;
        }
        QueryFamiliesResponseBean data = (QueryFamiliesResponseBean) apiResponse.getData();
        if (data == null) {
            LogUtil.warn(TAG, "refreshFamilyList data is null");
            return;
        }
        List<FamilyBean> familyBeanList = data.getFamilyList();
        if (familyBeanList == null || familyBeanList.isEmpty()) {
            LogUtil.warn(TAG, "refreshFamilyList familyList is null");
            return;
        }
        int size = familyBeanList.size();
        for (int i = 0; i < size; i++) {
            FamilyBean familyBean = familyBeanList.get(i);
            WatchFamilyBean watchFamilyBean = new WatchFamilyBean();
            String familyId = familyBean.getFamilyId();
            watchFamilyBean.setFamilyId(familyId);
            watchFamilyBean.setFileUrl(familyBean.getFileUrl());
            watchFamilyBean.setFamilyNickName(familyBean.getFamilyNickName());
            // A member whose id equals the intent's familyId starts out selected and becomes
            // selectedFamily.
            if (familyId.equals(this.familyId)) {
                watchFamilyBean.setSelect(true);
                selectedFamily = watchFamilyBean;
            } else {
                watchFamilyBean.setSelect(false);
            }
            familyList.add(watchFamilyBean);
        }
        // Example: with a limit of 30, 30 members gives true and locks adding, while 29 leaves it
        // open.
        familyLimitReached = familyList.size() >= maxFamilyCount;
        // View changes are left to the main-looper handler instead of being made here.
        handler.sendEmptyMessage(MSG_REFRESH_FAMILIES);
    }

    /**
     * Main-looper handler for view updates that start in callbacks; messages that arrive while the
     * activity is finishing or destroyed are dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_NAME:
                    // 设备昵称改变
                    mBinding.deviceNameValue.setText(deviceName);
                    watchHomeInfo.setDeviceName(deviceName);
                    break;
                case MSG_REFRESH_FAMILIES:
                    // 刷新身份列表
                    if (familyLimitReached) {
                        mBinding.rlAddFamily.setAlpha(0.38f);
                        mBinding.addCheck.setChecked(false);
                        mBinding.addCheck.setClickable(false);
                        mBinding.rlAddFamily.setOnClickListener(WatchSelectFamilyActivity.this);
                    } else {
                        mBinding.rlAddFamily.setAlpha(1f);
                        mBinding.addCheck.setChecked(false);
                        mBinding.addCheck.setClickable(true);
                        mBinding.rlAddFamily.setOnClickListener(null);
                    }
                    // A new adapter and layout manager are built on each refresh; the adapter
                    // receives this activity along with the list.
                    bodyAdapter = new AddWatchSelectBodyAdapter(familyList, WatchSelectFamilyActivity.this);
                    RoomListFlowLayoutManager layout = new RoomListFlowLayoutManager();
                    mBinding.selectBodyList.setLayoutManager(layout);
                    mBinding.selectBodyList.setAdapter(bodyAdapter);
                    // A preselected member fills the form the same way a toggle selection does and
                    // locks the add row, overriding the state set just above.
                    if (selectedFamily != null) {
                        mBinding.nickEt.setText(selectedFamily.getFamilyNickName());
                        mBinding.deleteIv.setVisibility(View.VISIBLE);
                        mBinding.nickEt.setFocusable(false);
                        mBinding.nickEt.setFocusableInTouchMode(false);
                        Glide.with(WatchSelectFamilyActivity.this).load(selectedFamily.getFileUrl())
                            .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(mBinding.headIv);
                        avatarFileId = "";
                        avatarFilePath = "";
                        mBinding.rlAddFamily.setAlpha(0.38f);
                        mBinding.addCheck.setChecked(false);
                        mBinding.addCheck.setClickable(false);
                        mBinding.rlAddFamily.setOnClickListener(WatchSelectFamilyActivity.this);
                    }
                    break;
                case MSG_SHOW_TOAST:
                    // Toast
                    String text = (String) msg.obj;
                    ToastUtil.showToastText(WatchSelectFamilyActivity.this, text);
                    break;
                default:
                    break;
            }
        }
    };

    public final void onPictureResult(PictureResult pictureResult) {
        // A null result is ignored. Otherwise the chooser closes and the picture is uploaded; on
        // success the preview and avatar fields are set, and on failure only a log line is
        // written.
        if (pictureResult != null) {
            // 关闭挑图组件
            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
            }
            IFamilySpaceService familySpaceService = IFamilySpaceService.get();
            if (familySpaceService == null) {
                return;
            }
            familySpaceService.getFamilyMemberService().uploadAvatar(pictureResult)
                .subscribe(uploadResponseBean -> {
                    if (uploadResponseBean != null && uploadResponseBean.getSuccess()) {
                        LogUtil.info(TAG, "upload avatar success");

                        // Views and fields are set from a main-looper post, which also checks that
                        // the activity is still alive and that an avatar URI exists.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            Uri uri = familySpaceService.getFamilyMemberService()
                                .getAvatarUri(uploadResponseBean.getFileId());
                            if (uri == null || isFinishing() || isDestroyed()) {
                                return;
                            }
                            Glide.with(this).load(uri)
                                .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mBinding.headIv);
                            // avatarFileId later goes into createFamilyMember, and avatarFilePath
                            // becomes headUrl in prepareHeadAndSex.
                            avatarFileId = uploadResponseBean.getFileId();
                            avatarFilePath = uploadResponseBean.getFilePath();
                            LogUtil.debug(TAG, "filePath=" + avatarFilePath);
                        });
                    } else {
                        LogUtil.info(TAG, "upload avatar failed");
                    }
                });

        }
    }

    public final void onBirthDateSelected(long date) {
        // Stores the millis for the next picker opening and for watchHomeInfo, and shows the date
        // with abbreviated month, day and year in the device locale.
        birthDate = date;
        String curDate = DateUtils.formatDateTime(this, date,
            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
        mBinding.birthTv.setText(curDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reportSuccess runs whenever the activity is destroyed, with no condition.
        DeviceConnectingHAManager.getInstance().reportSuccess();
    }

    /**
     * Last step of the finish chain. Copies the collected profile into watchHomeInfo, then takes
     * one of three paths: bind the device to the selected member, create a member first when the
     * add box is checked, or go straight to the child page.
     */
    public final void saveWatchInfo() {
        // 把信息保存起来加入儿童手表空间
        watchHomeInfo.setBabyName(nickName);
        watchHomeInfo.setBirthDate(birthDate);
        watchHomeInfo.setGender(gender);
        watchHomeInfo.setHeader(headUrl);
        watchHomeInfo.setCallName(callName);
        if (selectedFamily != null) {
            // Only familyId is set on this bean; setMemberDevices and updateFamilyFunction read
            // nothing else from it.
            CreateMemberResponseBean createMemberResponseBean = new CreateMemberResponseBean();
            createMemberResponseBean.setFamilyId(selectedFamily.getFamilyId());
            setMemberDevices(createMemberResponseBean);
        } else {
            if (mBinding.addCheck.isChecked()) {
                createFamilyMember(nickName);
            } else {
                launchChildHomePage();
            }
        }
        LogUtil.info(TAG, "Child watch device add success, widget shortcut check "
            + mBinding.addWidgetCheck.isChecked());
        // The widget step runs as soon as the member request starts, without waiting for it, and
        // only when the shortcut row is visible. Checked: the device's extra info is updated and
        // the widget page opens. Unchecked: WidgetUtil.enabled is set to true.
        if (mBinding.rlAddFamilyToWidget.getVisibility() == View.VISIBLE) {
            if (mBinding.addWidgetCheck.isChecked()) {
                HomeRepository.getInstance(mContext).updateDeviceExtraInfo(nodeId, headUrl, nickName);
                DeviceInfo deviceInfo = HomeRepository.getInstance(mContext).getDevInfoByNodeId(nodeId);
                WidgetUtil.jumpToWidgetPage(mContext, deviceInfo, 6, null);
            } else {
                WidgetUtil.enabled = true;
            }
        }
    }

    public final void createFamilyMember(String familyNickName) {
        // The new member carries the uploaded avatar id, which may be empty, a fixed role string
        // and the entered nickname.
        CreateMemberRequestBean createMemberRequestBean = new CreateMemberRequestBean();
        createMemberRequestBean.setFileId(avatarFileId);
        createMemberRequestBean.setRole("role_id_9");
        createMemberRequestBean.setFamilyNickName(familyNickName);
        FamilyService familyService = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (familyService == null) {
            return;
        }
        familyService.createMember(createMemberRequestBean)
            .subscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                responseEntity -> onAddFamilyMemberResult(responseEntity),
                throwable -> onAddFamilyMemberError(throwable)
            );
    }

    /**
     * Success moves on to binding with the returned member. Any other code skips binding and
     * launches the child page, so a failed creation does not stop the flow.
     */
    public final void onAddFamilyMemberResult(ResponseEntity apiResponse) throws Throwable {
        LogUtil.info(TAG, "addFamilyMember errorCode: " + apiResponse.getErrorCode());
        if ("0".equals(apiResponse.getErrorCode())) {
            setMemberDevices((CreateMemberResponseBean) apiResponse.getData());
            HAUtil.reportFamilyMemberView(((CreateMemberResponseBean) apiResponse.getData()).getFamilyId(),
                "-1", "WatchSelectFamilyActivity");
        } else {
            launchChildHomePage();
        }
    }

    public final void onAddFamilyMemberError(Throwable throwable) throws Throwable {
        launchChildHomePage();
    }

    /**
     * Binds deviceId to the member's family id. If the service cannot be obtained, the loader
     * closes and the finish button reopens without launching the child page.
     */
    public final void setMemberDevices(CreateMemberResponseBean createMemberResponseBean) {
        SetMemberDevicesRequestBean setMemberDevicesRequestBean = new SetMemberDevicesRequestBean();
        setMemberDevicesRequestBean.setFamilyId(createMemberResponseBean.getFamilyId());
        List<String> devIdList = new ArrayList<>();
        devIdList.add(deviceId);
        setMemberDevicesRequestBean.setOperationType(1);
        setMemberDevicesRequestBean.setDevIdList(devIdList);
        FamilyService familyService = RetrofitServiceManager.getInstance().getService(FamilyService.class);
        if (familyService == null) {
            loadingDialog.dismiss();
            finishEnabled.set(true);
            return;
        }
        familyService.setMemberDevices(setMemberDevicesRequestBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                responseEntity -> onBindFamilyMemberResult(createMemberResponseBean, responseEntity),
                throwable -> onBindFamilyMemberError(throwable)
            );
        DeviceInfo deviceInfo = HomeRepository.getInstance(this).getDevInfoByNodeId(nodeId);
        // The analytics report does not wait for the bind response, and the device type falls back
        // to "watch" when the node has no device info.
        String deviceType = deviceInfo != null ? deviceInfo.getDeviceType() : "watch";
        HAUtil.reportFamilyMemberDevice(createMemberResponseBean.getFamilyId(),
            deviceId, deviceName, deviceType, "watch");
    }

    public final void onBindFamilyMemberResult(CreateMemberResponseBean createMemberResponseBean,
        ResponseEntity apiResponse) throws Throwable {
        LogUtil.info(TAG, "bindFamilyMember errorCode: " + apiResponse.getErrorCode());
        // On success, EventBus tells other screens to refresh, member info is synced before
        // launching, and the family space service, if present, is told about the new parent
        // device.
        if ("0".equals(apiResponse.getErrorCode())) {
            EventBus.getDefault().post(new FamilySpaceActRefreshEvent(true));
            updateFamilyMemberInfo();
            KExt.ifPresent(IFamilySpaceService.get(), familySpaceService -> {
                updateFamilyFunction(createMemberResponseBean, familySpaceService);
            });
        } else {
            launchChildHomePage();
        }
    }

    public static void updateFamilyFunction(CreateMemberResponseBean createMemberResponseBean,
        IFamilySpaceService familySpaceService) {
        familySpaceService.updateFunctionWhenBindNewParentDevice(createMemberResponseBean.getFamilyId());
    }

    public final void onBindFamilyMemberError(Throwable throwable) throws Throwable {
        launchChildHomePage();
    }

    /**
     * Runs the sync on an io thread and launches the child page on the main thread whether it
     * completes or fails.
     */
    private void updateFamilyMemberInfo() {
        LogUtil.info(TAG, "updateFamilyMemberInfo: start");
        Completable.create(
            emitter -> {
                syncFamilyMemberInfo(emitter);
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> onMemberInfoUpdated(),
                throwable -> onMemberInfoUpdateError(throwable)
            );
    }

    /**
     * Blocks its io thread until the member query finishes, and completes at once when no family
     * space service exists. An exception from the blocking call leaves this method, and
     * Completable.create routes it to onMemberInfoUpdateError.
     */
    public static void syncFamilyMemberInfo(CompletableEmitter emitter) throws Throwable {
        LogUtil.info(TAG, "updateFamilyMemberInfo: real start");
        KExt.ifPresent(IFamilySpaceService.get(), familySpaceService -> {
            syncFamilyMembers(familySpaceService);
        });
        emitter.onComplete();
    }

    public static void syncFamilyMembers(IFamilySpaceService familySpaceService) {
        familySpaceService.getFamilyMemberService().queryFamilies().blockingGet();
    }

    public final void onMemberInfoUpdated() throws Throwable {
        LogUtil.info(TAG, "updateFamilyMemberInfo: end");
        launchChildHomePage();
    }

    public final void onMemberInfoUpdateError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "updateFamilyMemberInfo: throwable " + throwable.getMessage());
        launchChildHomePage();
    }

    public final void showImageSourceDialog() {
        // Two-item chooser: position 0 opens the camera and any other position the gallery. The
        // dialog is kept in imageDialog so onPictureResult can close it.
        LogUtil.info(TAG, "toSelectImage...");
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.take_photo));
        itemList.add(getString(R.string.choose_from_the_gallery));
        imageDialog = DialogUtil.createSelectDialog(this, itemList, null,
            (parent, view, position, id) -> {
                if (position == 0) {
                    openCamera();
                } else {
                    openGallery();
                }
            });
    }

    private void openCamera() {
        LogUtil.info(TAG, "toCamera...");
        pickImageFragment.requestCameraPermission();
    }

    private void openGallery() {
        LogUtil.info(TAG, "toGallery...");
        pickImageFragment.pickFromGallery();
    }

    /**
     * Runs on the main looper after prepareHeadAndSex. An empty call name, or one longer than 10
     * characters, stops the chain with a toast; otherwise the text check decides, and only code
     * "0" goes on to saveWatchInfo. Example: an 11-character name is rejected here even though the
     * field accepted it with a warning.
     */
    public final void checkCallNameText() {
        callName = mBinding.callEt.getText().toString();
        if (TextUtils.isEmpty(callName)) {
            loadingDialog.dismiss();
            // The toast goes through MSG_SHOW_TOAST with its text in Message.obj, which works from
            // any calling thread.
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_TOAST,
                getString(R.string.magichome_watch_add_call_toast)));
            finishEnabled.set(true);
            return;
        }
        if (callName.length() > 10) {
            loadingDialog.dismiss();
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_TOAST,
                getString(R.string.edit_length_notic)));
            finishEnabled.set(true);
            return;
        }
        new TextIdentifyProxy().doTextIdentify3(this, callName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity apiResponse) {
                String tag = "callTextIdentify error, errorCode：";
                LogUtil.info(TAG, tag + apiResponse.getErrorCode());
                if ("100025".equals(apiResponse.getErrorCode())) {
                    loadingDialog.dismiss();
                    handler.sendMessage(Message.obtain(handler, MSG_SHOW_TOAST,
                        getString(R.string.magichome_watch_body_call_sensitive)));
                    finishEnabled.set(true);
                    return;
                }
                if ("0".equals(apiResponse.getErrorCode())) {
                    saveWatchInfo();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                LogUtil.info(TAG, "callTextIdentify onFail");
                loadingDialog.dismiss();
                handler.sendMessage(Message.obtain(handler, MSG_SHOW_TOAST,
                    getString(R.string.msg_no_network_connection)));
                finishEnabled.set(true);
            }
        });
    }

    /**
     * Runs on a pool thread. With no member selected, headUrl is the uploaded path. With a member
     * selected, it is the uploaded path if there is one, otherwise a local copy of the member's
     * picture. Glide's blocking submit().get() must not run on the main thread, so this method has
     * to stay off it.
     */
    public final void prepareHeadAndSex() {
        headUrl = "";
        if (selectedFamily == null) {
            headUrl = avatarFilePath;
        } else {
            String fileUrl = selectedFamily.getFileUrl();
            if (TextUtils.isEmpty(avatarFilePath)) {
                if (!TextUtils.isEmpty(fileUrl)) {
                    try {
                        Bitmap bitmap = Glide.with(this)
                            .asBitmap()
                            .load(fileUrl).submit().get();
                        // The bitmap is saved under a name made from the current time in millis;
                        // an empty returned path or a failed download leaves headUrl empty.
                        String path = InputUtils.saveBitmap(bitmap, "",
                            String.valueOf(System.currentTimeMillis()));
                        if (!TextUtils.isEmpty(path)) {
                            LogUtil.debug(TAG, "path:" + path);
                            headUrl = path;
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        LogUtil.info(TAG, "Exception:" + e.getMessage());
                    }
                }
            } else {
                headUrl = avatarFilePath;
            }

        }
        LogUtil.debug(TAG, "headUrl:" + headUrl);

        // Example: boy checked gives 1, girl checked gives 2, neither gives -1.
        gender = -1;
        if (mBinding.sexBoy.isChecked()) {
            gender = 1;
        } else if (mBinding.sexGirl.isChecked()) {
            gender = 2;
        }
        // Continues on the main looper, where checkCallNameText reads the call field.
        handler.post(() -> checkCallNameText());
    }

    /**
     * First step of the finish chain. With no member selected, the nickname must be non-empty and
     * at most 32 characters; when a new member will be created, it must also differ from every
     * loaded nickname. It then goes through the text check. With a member selected these checks
     * are skipped.
     */
    public final void submitNickName() {
        nickName = mBinding.nickEt.getText().toString();
        if (selectedFamily == null) {
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToastText(this, getString(R.string.magichome_watch_add_nick_toast1));
                finishEnabled.set(true);
                return;
            } else {
                if (nickName.length() > 32) {
                    ToastUtil.showToastText(this, getString(R.string.edit_length_notic));
                    finishEnabled.set(true);
                    return;
                }
                if (mBinding.addCheck.isChecked() && !familyList.isEmpty()) {
                    for (int i = 0, size = familyList.size(); i < size; i++) {
                        WatchFamilyBean watchFamilyBean = familyList.get(i);
                        // Example: a loaded member named "Kid" and the nickname "Kid" with the add
                        // box checked block submit; with the box unchecked the duplicate is
                        // allowed.
                        if (nickName.equals(watchFamilyBean.getFamilyNickName())) {
                            ToastUtil.showToastText(this, getString(R.string.magichome_watch_add_nick_toast2));
                            finishEnabled.set(true);
                            return;
                        }
                    }
                }
            }
            loadingDialog.show();
            new TextIdentifyProxy().doTextIdentify3(this, nickName, new TextIdentifyCallback() {
                @Override
                public void onSuccess(ResponseEntity apiResponse) {
                    LogUtil.info(TAG, "nickTextIdentify error, errorCode:" + apiResponse.getErrorCode());
                    if ("100025".equals(apiResponse.getErrorCode())) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(WatchSelectFamilyActivity.this, R.string.magichome_watch_body_nick_sensitive);
                        finishEnabled.set(true);
                        return;
                    }
                    if ("0".equals(apiResponse.getErrorCode())) {
                        // A passed check continues on a pool thread because prepareHeadAndSex may
                        // block on an image download.
                        ThreadPoolManager.getInstance().execute(this::onNickCheckPassed);
                    }
                }

                public final void onNickCheckPassed() {
                    prepareHeadAndSex();
                }

                @Override
                public void onFail(String errorMessage) {
                    LogUtil.info(TAG, "nickTextIdentify onFail");
                    loadingDialog.dismiss();
                    ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                    finishEnabled.set(true);
                }
            });
        } else {
            loadingDialog.show();
            ThreadPoolManager.getInstance().execute(
                () -> prepareHeadAndSex()
            );
        }
    }

    public final void launchChildHomePage() {
        // Attaches the default home id, then launches the child page with the collected info; the
        // callback closes this screen.
        watchHomeInfo.setHomeId(HomeDataCacher.getInstance().getDefaultHomeId());
        WatchChildHomePageLauncher.launchWithUploadWatchInfo(
            this,
            StartPluginParam.newBuilder()
                .setWatchHomeInfo(watchHomeInfo)
                .setNodeId(nodeId)
                .setDevType("10Q")
                .setProdId(watchHomeInfo.getProductId())
                .setIsFromBindWhenOpenCWatch(true)
                .build(),
            this::onLaunchPluginCallback
        );
    }

    public final void onLaunchPluginCallback(Object downloadPageOperation) {
        LogUtil.debug(TAG, "launchWithDownloadPage callback: " + downloadPageOperation);
        // The loader closes and the activity finishes 500 ms after the launch callback. The
        // isFinishing check in handleMessage does not apply to a posted Runnable.
        handler.postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    finish();
                }
            },
            500
        );
        // Stage 2 marks the hand-off to the child page.
        DeviceConnectingHAManager.getInstance().reportSelectFamilyStage(2, "", "0", null);
    }

    /**
     * Returns the form to the no-member state: clears the nickname, gender, avatar preview and
     * avatar fields, unselects every entry and refreshes the adapter. The add row reopens only
     * below the member limit; at the limit it keeps its locked state.
     */
    public final void resetFamilySelection() {
        mBinding.nickEt.setText("");
        mBinding.nickEt.setFocusable(true);
        mBinding.nickEt.setFocusableInTouchMode(true);
        mBinding.deleteIv.setVisibility(View.INVISIBLE);
        mBinding.sexBoy.setChecked(false);
        mBinding.sexGirl.setChecked(false);
        mBinding.headIv.setImageResource(R.drawable.ic_avatar_default);
        avatarFileId = "";
        avatarFilePath = "";
        headUrl = "";
        if (!familyLimitReached) {
            //未达到上限，开放添加填写和选择框
            mBinding.rlAddFamily.setAlpha(1f);
            mBinding.addCheck.setChecked(false);
            mBinding.addCheck.setClickable(true);
            mBinding.rlAddFamily.setOnClickListener(null);
        }
        int size = familyList.size();
        for (int i = 0; i < size; i++) {
            familyList.get(i).setSelect(false);
        }
        bodyAdapter.setFamilies(familyList);
    }

    /**
     * Callback type that carries a chosen time in milliseconds.
     */
    public interface DateCallBack {
        void onDateSelected(long timeInMillis);
    }
}
