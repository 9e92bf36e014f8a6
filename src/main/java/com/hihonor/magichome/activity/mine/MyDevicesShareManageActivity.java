/*
 * Shows the users one device is shared with, lets the owner remove one of them after confirming,
 * and opens a screen for sharing the device further. initView reads the MyShareDevInfo extra and
 * resolves devId. initData then builds the view model and the adapter from that devId and the
 * initial user list. Every onResume asks the view model for fresh home data, and its mediator
 * observer either replaces the adapter rows or closes the page. A removal runs through the confirm
 * dialog, then queryDeviceData, which posts a status into cancelStatusLiveData.
 * onCancelShareResult handles that status by reporting it, showing a toast and fetching again.
 */
package com.hihonor.magichome.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDeviceShareActivity;
import com.hihonor.magichome.adapter.DevicesShareManageRecyclerAdapter;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.databinding.ActivityMyDevicesShareManageBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.homemanager.MyShareDevInfo;
import com.hihonor.magichome.homemanager.ShareDeviceListInfo;
import com.hihonor.magichome.homemanager.ShareUserInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class MyDevicesShareManageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyDevicesShareManageActivity";

    /**
     * Assigned in setContentView and read by initView and initData, so a layout must be inflated
     * before either of them runs.
     */
    public ActivityMyDevicesShareManageBinding binding;
    public DevicesShareManageRecyclerAdapter adapter;

    /**
     * Device record passed in through the "shareDeviceInfo" extra; stays null when the extra is
     * absent or has another type, and then no initial rows are shown.
     */
    public MyShareDevInfo shareDevInfo;
    /**
     * Device whose share users this page manages; it filters the refreshed share list and is sent
     * with every removal request and report.
     */
    public String devId;

    /**
     * Carries the result code of a removal request back to onCancelShareResult; it is handed to
     * queryDeviceData by the dialog's positive button.
     */
    public MutableLiveData<String> cancelStatusLiveData;

    public HomeDataViewModel viewModel;

    /**
     * Must run before onResume, which calls viewModel.fetchHomeData. Both observers are bound to
     * this activity's lifecycle.
     */
    private void initViewModel() {
        cancelStatusLiveData = new MutableLiveData<>();
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        cancelStatusLiveData.observe(this, this::onCancelShareResult);

        viewModel.getMediatorData().observe(this, data -> {
            this.onShareListChanged(data);
        });
    }

    /**
     * A null status logs and stops, with no report and no refresh. Any other status is reported
     * first; "0" is treated as success and anything else as failure. On failure a finishing
     * activity returns early and skips both the toast and the refetch.
     */
    private void onCancelShareResult(String status) {
        LogUtil.logInfo(TAG, "cancelDeviceShare network code:" + status);
        if (status == null) {
            LogUtil.logWarn(TAG, "null request status");
            return;
        }

        cancelDeviceShare(status);

        if (!status.equals("0")) {
            if (isFinishing()) {
                return;
            }

            ToastUtil.showToast(this, R.string.adddevice_device_remove_fail);

            LogUtil.logWarn(TAG, "cancel device share request status :" + status);
        } else {
            ToastUtil.showToast(this, R.string.remove_success);
        }
        viewModel.fetchHomeData();
    }

    /**
     * Mediator updates of any type other than ShareDeviceListInfo are ignored, and so is every
     * update while devId is unresolved.
     */
    private void onShareListChanged(Object data) {
        LogUtil.logInfo(TAG, "update share device list info");
        if (devId == null ) {
            LogUtil.logError(TAG, "share device devId is null");
            return;
        }
        ShareDeviceListInfo shareDevListInfo = null;
        if(data instanceof ShareDeviceListInfo) {
            shareDevListInfo = (ShareDeviceListInfo)data;
            List<MyShareDevInfo> myShareDevInfoList = shareDevListInfo.getMyShareDevList();
            updateShareUsers(myShareDevInfoList);
        }
    }

    /**
     * Finds the first entry whose devId matches and that has at least one share user, and shows
     * those users. When the list is null, or no entry matches with a non-empty user list, the page
     * finishes. For example, after the last user is removed the refetched entry has no users, so
     * the screen closes.
     */
    public final void updateShareUsers(List<MyShareDevInfo> myShareDevInfoList) {
        if (isFinishing()) {
            return;
        }
        if (myShareDevInfoList == null) {
            finish();
            return;
        }
        boolean isExist = false;
        for (MyShareDevInfo myShareDevInfo : myShareDevInfoList) {
            if (devId.equals(myShareDevInfo.getDevId())) {
                List<ShareUserInfo> shareUserList = myShareDevInfo.getShareUserInfo();
                if (shareUserList != null && shareUserList.size() > 0) {
                    isExist = true;
                    adapter.setItems(shareUserList);
                    break;
                }
            }
        }
        if (!isExist) {
            finish();
        }
    }

    /**
     * The nickname is formatted into the confirmation text. The dialog cannot be cancelled from
     * outside, so only its two buttons close it. The positive button stops with a toast when there
     * is no network or when CameraManager reports the device as a camera. Otherwise it records the
     * user in visitorUserId and starts the removal.
     */
    public final void showRemoveShareConfirmDialog(final ShareUserInfo shareUserInfo) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_text, null);

        HwTextView mTextTV = (HwTextView) mView.findViewById(R.id.dialog_text);
        mTextTV.setText(String.format(getString(R.string.adddevice_shareManage_remove_shared_confirm), shareUserInfo.getNickname()));

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON).setCustomView(mView)
                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(mContext.getString(R.string.remove), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!SysUtil.isNetworkAvailable(mContext)) {
                            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                            dialogInterface.dismiss();
                            return;
                        }
                        if (CameraManager.getInstance().isCameraExist(mContext, devId)) {
                            LogUtil.logInfo(TAG, "showRemoveShareConfirmDialog forbid delete");
                            dialogInterface.dismiss();
                            ToastUtil.showToast(mContext, R.string.camera_delete_forbid_toast);
                            return;
                        }

                        // Stored before the request so that reportCancelShare, which runs later on
                        // a pool thread, can include the removed user in its event.
                        visitorUserId = shareUserInfo.getUserId();
                        viewModel.queryDeviceData(0, devId, shareUserInfo.getUserId(), cancelStatusLiveData);
                        dialogInterface.dismiss();
                    }
                });
        builder.setTitle(null);
        builder.setCancelable(false);
        builder.create3().show();
    }

    /**
     * Reporting looks up the product in the repository, so it is queued on the shared thread pool
     * instead of running on the main thread.
     */
    public final void cancelDeviceShare(String ret) {

        ThreadPoolManager.getInstance().execute(() -> {
            reportCancelShare(ret);
        });
    }

    /**
     * prd_id stays null when the repository has no product entry for devId. The result code is
     * embedded in errMsg as "cancel result = <code>".
     */
    public final void reportCancelShare(String ret) {
        String prodId = null;
        ProductInfoEntity productInfoEntity = HomeRepository.getInstance(HonorApplicationUtil.getContext()).getProductInfoByDevId(devId);
        if (productInfoEntity != null) {
            prodId = productInfoEntity.prodId;
        }
        LinkedHashMap<String, String> extendMap = new LinkedHashMap<>();
        extendMap.put("eventTag", "030000221");
        extendMap.put("eventDesc", "cancel_share_device");
        extendMap.put("prd_id", prodId);
        extendMap.put("devId", devId);
        extendMap.put("visitorUserId", visitorUserId);
        extendMap.put("errMsg", "cancel result = " + ret);
        HAUtil.reportEvent880012100(extendMap);
    }

    /**
     * Last user whose removal was requested; a new confirmation overwrites it.
     */
    public String visitorUserId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_devices_share_manage;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * devId prefers the id from the local device record and falls back to the id in the extra when
     * that record is missing or its id is empty. The add-share container is hidden for child-watch
     * device types. deviceName stays "" when no record is found, and the title is formatted with
     * it.
     */
    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        binding.refuseDeviceDetailsBtn.setOnClickListener(this);
        Intent intent = getIntent();
        String deviceName = "";
        if (intent != null) {
            Serializable serializableObject = IntentHelper.getSerializableSafe(intent, "shareDeviceInfo");
            if (serializableObject instanceof  MyShareDevInfo) {
                shareDevInfo = (MyShareDevInfo) serializableObject;
                DeviceInfo deviceInfoByDevId = DeviceUtil.getDeviceInfoByDevId(mContext, shareDevInfo.getDevId(), false, false);
                if (deviceInfoByDevId == null) {
                    LogUtil.logInfo(TAG, "find device info for devId is null," + SecurityUtil.maskEdges(shareDevInfo.getDevId()));
                    devId = shareDevInfo.getDevId();
                } else {
                    deviceName = StringUtil.isNullOrEmpty(deviceInfoByDevId.getDevName()) ? "" : deviceInfoByDevId.getDevName();
                    devId = StringUtil.isNullOrEmpty(deviceInfoByDevId.getDevId()) ? shareDevInfo.getDevId() : deviceInfoByDevId.getDevId();
                    findViewById(R.id.add_share_device_container).setVisibility(DeviceUtil.isChildWatchDevice(deviceInfoByDevId.getDevType()) ? View.GONE : View.VISIBLE);
                }
            }
        }
        String mTitle = getString(R.string.adddevice_shareManage, deviceName);
        binding.appBar.setTitle(mTitle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.deviceShareList.setLayoutManager(layoutManager);

        CommonBottomMarginUtil.setBottomMargin(this, binding.refuseDeviceDetailsBtn);
    }

    @Override
    public void initData() {
        initViewModel();
        // Needs devId, which initView sets; the adapter also receives this activity as its click
        // listener, so its remove buttons route to onClick.
        adapter = new DevicesShareManageRecyclerAdapter(MyDevicesShareManageActivity.this, R.layout.accepted_share_recycler_item, 0, this);
        adapter.setDeviceId(devId);
        binding.deviceShareList.setAdapter(adapter);
        // The rows from the intent are shown at once, and the first mediator update replaces them.
        if (shareDevInfo != null) {
            List<ShareUserInfo> shareUserList = shareDevInfo.getShareUserInfo();
            adapter.setItems(shareUserList);
        }
    }

    /**
     * Each path ends with onClickEventExit so that it pairs with the enter call, including the
     * early returns.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);

        int id = v.getId();

        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.btn_remove) {
            // The button's tag is read as the row index. Indexes outside the current items, or a
            // null row, end the click without opening a dialog.
            int position = (int) v.getTag();
            List<ShareUserInfo> items = adapter.getItems();
            if (position < 0 || items == null || position >= items.size()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ShareUserInfo shareUserInfo = items.get(position);
            if (shareUserInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showRemoveShareConfirmDialog(shareUserInfo);

        } else if (id == R.id.refuse_device_details_btn) {
            // Opens the share chooser in mode 2 with a list holding only this device's id, wrapped
            // in a Bundle under "bundleData".
            ArrayList<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            Intent intent = new Intent(this, ChooseDeviceShareActivity.class);
            intent.putExtra("dev_choose_share_mode", 2);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("devIdList", devIdList);
            intent.putExtra("bundleData", bundle);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }

        NBSActionInstrumentation.onClickEventExit();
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
        // Fetching on every resume also refreshes the list after returning from the share chooser.
        viewModel.fetchHomeData();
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
