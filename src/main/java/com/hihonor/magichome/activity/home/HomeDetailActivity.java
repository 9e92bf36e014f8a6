/*
 * Shows one home's detail screen: a header row with the home's name, address and device count, a
 * list of family members, and a button that deletes the home for its creator or leaves it for a
 * member. Each resume asks HomeDataViewModel for the home detail, using a different view model
 * call when offline. The observed detail reaches onHomeDetailChanged, which refills memberList and
 * either rebinds the adapter directly or, with device categories enabled, waits for
 * DeviceCategoryViewModel's room list so devices missing from it drop out of the counts. Rename,
 * delete and exit requests set pendingOperation before calling the view model, and
 * onHomeOperationResult reads that field to decide what a status string means.
 */
package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.databinding.ActivityHomeDetailBinding;
import com.hihonor.magichome.databinding.FamilyMemberItemV2Binding;
import com.hihonor.magichome.databinding.HomeDetailHeaderV2Binding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceCategoryViewModel;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.EditTextUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HomeDetailActivity 家庭详情页
 */
@NBSInstrumented
@Route(path = "/app/detail", name = "家庭详情页", extras = 1)
public class HomeDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HomeDetailActivity";

    /**
     * Id of the home being shown, read from the launching intent in initView; while it is null,
     * loading, header binding and the delete and exit dialogs are all skipped.
     */
    public String homeId = null;

    /**
     * Read from the intent with a default of 0; initData treats 0 as the creator case (delete
     * button) and any other value as a member (isMember set, exit button).
     */
    public int homeType;

    /**
     * When true together with a non-null homeId, initView hides the whole button bar, so neither
     * delete nor exit can be started.
     */
    public boolean isDefaultHome = false;

    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Static, so every instance shares it; openMemberDetail sets it to 1002 just before launching
     * the member page, and the result callback acts only on that value.
     */
    public static int pendingRequestCode = 1;

    /**
     * Request in flight, as set by the code below: 1 load, 2 rename, 3 delete, 4 exit, 0 none.
     * onHomeOperationResult switches on it and resets it to 0 after every result.
     */
    public int pendingOperation = 0;

    public boolean isHomeOwner = false;

    /**
     * Millisecond timestamp taken when an exit is confirmed; trackEvent turns it into an elapsed
     * time and clears it, and 0 means no timing is running.
     */
    public long operationStartTime = 0;

    /**
     * Holds the current name while the rename dialog is open and the submitted name afterwards; a
     * successful rename result copies it into homeDetailInfo.
     */
    public String pendingHomeName;

    public HomeDetailInfo homeDetailInfo;

    public List<FamilyMember> memberList;

    public boolean isMember;

    /**
     * From the intent extra newlyCreatedHome; when set, handleBack routes to the home page before
     * finishing.
     */
    public boolean isNewlyCreatedHome;

    /**
     * Per-room device lists taken from DeviceCategoryViewModel; findDeviceById scans them, so with
     * categories enabled a device absent here counts as invalid.
     */
    public List<List<DeviceInfo>> roomDeviceLists;

    public DeviceCategoryViewModel deviceCategoryViewModel;
    public HomeDetailRecyclerAdapter memberAdapter;

    public HomeDataViewModel homeDataViewModel;
    public ActivityHomeDetailBinding binding;

    public HomeDetailActivity() {
        // Registered in the constructor because the Activity Result API requires registration
        // before the activity reaches the STARTED state.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    // Only results from the member page count, because openMemberDetail sets
                    // pendingRequestCode to 1002 right before launching it; an OK result whose
                    // extra matches also closes this page.
                    if (resultCode == RESULT_OK
                            && pendingRequestCode == 1002) {
                        String preOpCode =
                                IntentHelper.getStringExtra(data,
                                        "172501");
                        if ("172501".equals(preOpCode)) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 删除家庭
     */
    private void confirmDeleteHome(String homeId) {
        trackEvent("020001207", "deleteHome", "");
        // Checks the field rather than the parameter; the delete event above is reported even when
        // the method then returns without a dialog.
        if (null == this.homeId) {
            LogUtil.logInfo(TAG, "null home Id");
            return;
        }

        // Confirm sends the delete request; cancel only reports a cancel event and leaves the page
        // as it is.
        DialogUtil.createConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                requestDeleteHome(homeId);
            }
        }, new NegativeListener() {
            @Override
            public void onNegative() {
                trackEvent("020001208", "deleteHomeCancel", "");
            }
        }, getString(R.string.home_delete_hint), getString(R.string.cancel), getString(R.string.delete));
    }

    /**
     * 处理返回事件
     */
    private void handleBack() {
        LogUtil.logInfo(TAG, "do back");
        // A newly created home goes back through the home page route first; finish below runs in
        // both cases.
        if (isNewlyCreatedHome) {
            // 新建后返回进入Home主页流程
            openHomePage();
        }

        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 过滤无效设备
     *
     * @param oldDevices 待过滤的列表
     * @return 过滤后的列表
     */
    private List<com.hihonor.magichome.homemanager.DeviceInfo> filterValidDevices(
            List<com.hihonor.magichome.homemanager.DeviceInfo> oldDevices) {
        // Filters only when device categories are enabled and the list has items, otherwise the
        // same list comes back untouched. The list is changed in place and returned.
        if (BuildConfigUtil.getInstance().isDeviceCategoryEnabled()
                && oldDevices != null && !oldDevices.isEmpty()) {
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo;
            // Walks from the end so removing index i never shifts an index still to be visited:
            // with four devices and index 2 invalid, indices 1 and 0 are checked next unaffected.
            for (int i = oldDevices.size() - 1; i > -1; i--) {
                deviceInfo = oldDevices.get(i);
                // 设备列表不存在该设备，则表示该设备为无效设备，需要过滤掉
                if (findDeviceById(deviceInfo.getDevId()) == null) {
                    oldDevices.remove(i);
                }
            }
        }

        return oldDevices;
    }

    /**
     * 获取设备详情
     *
     * @param devId 设备ID
     * @return 设备详情
     */
    private DeviceInfo findDeviceById(String devId) {
        // Linear search across every room's list; returns null when there are no room lists yet or
        // the id is empty, which makes filterValidDevices drop every device in that state.
        if (roomDeviceLists == null
                || roomDeviceLists.size() == 0
                || TextUtils.isEmpty(devId)) {
            return null;
        }

        for (List<DeviceInfo> deviceInfos : roomDeviceLists) {
            for (DeviceInfo deviceInfo : deviceInfos) {
                if (devId.equals(deviceInfo.getDevId())) {
                    return deviceInfo;
                }
            }
        }

        return null;
    }

    /**
     * 请求加载家庭详情信息
     *
     * @param homeId 家庭ID
     */
    private void loadHomeDetail(String homeId) {
        if (homeId == null) {
            LogUtil.logDebug(TAG, "null homeId");
            return;
        }
        // Marks a load; onHomeOperationResult has no case for 1, so a status result during loading
        // only clears the marker.
        pendingOperation = 1;

        // Offline uses loadHomeDetailPage instead of loadHomeDetail; either way the detail arrives
        // through the mediator data observed in initViewModels.
        if (!SysUtil.isNetworkConnected(mContext)) {
            homeDataViewModel.loadHomeDetailPage(homeId, 2);
        } else {
            homeDataViewModel.loadHomeDetail(homeId);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.logDebug(TAG, "back pressed");
        handleBack();
    }

    private void initViewModels() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        // Status strings from rename, delete and exit requests arrive here and are interpreted
        // with pendingOperation.
        homeDataViewModel.getResultData().observe(this, s -> onHomeOperationResult(s));

        if (BuildConfigUtil.getInstance().isDeviceCategoryEnabled()) {
            deviceCategoryViewModel = new ViewModelProvider(this).get(DeviceCategoryViewModel.class);
            // Stores the new room lists before rebinding, so filterValidDevices in bindMemberItem
            // sees the current devices when the header row recomputes its count.
            deviceCategoryViewModel.mRoomList.observe(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    roomDeviceLists = deviceCategoryViewModel.mRoomList.getValue();
                    memberAdapter.setItems(sortMembers(memberList));
                }
            });

        }

        // Home detail objects arrive here; onHomeDetailChanged ignores anything that is not a
        // HomeDetailInfo.
        homeDataViewModel.getMediatorData().observe(this, o -> onHomeDetailChanged(o));
    }

    private void onHomeOperationResult(String operateResult) {
        LogUtil.logInfo(TAG, "homeLog_remove request type : " + pendingOperation);
        // A null status carries no outcome, so the pending marker is cleared and nothing else
        // changes.
        if (operateResult == null) {
            pendingOperation = 0;
            LogUtil.logDebug(TAG, "null status");
            return;
        }
        LogUtil.logInfo(TAG, "request status code: " + operateResult);
        // "0" is the success status; the branch taken depends on which request set
        // pendingOperation.
        if ("0".equals(operateResult)) {
            switch (pendingOperation) {
                case 2:
                    // Rename succeeded: the stored detail, title and rows are updated locally
                    // without reloading.
                    homeDetailInfo.setHomeName(pendingHomeName);
                    binding.setVariable(BR.title, homeDetailInfo.getHomeName());
                    memberAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Delete succeeded: reports one removal event per device in the cached home,
                    // drops the home from the cache, resets the wallpaper home if needed and
                    // closes the page.
                    trackEvent("020001209", "deleteHomeSuccess", "0");
                    HomeDataCacher homeDataCacher = HomeDataCacher.getInstance();
                    HomeDetailInfo detailInfo = homeDataCacher.getHomeDetail(homeId);
                    if (detailInfo != null) {
                        List<RoomInfo> roomInfoList = detailInfo.getRoomList();
                        for (int roomNum = 0; roomNum < roomInfoList.size(); ++roomNum) {
                            List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfoList =
                                    roomInfoList.get(roomNum).getRoomDevList();
                            for (int deviceNum = 0; deviceNum < deviceInfoList.size(); ++deviceNum) {
                                com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =
                                        deviceInfoList.get(deviceNum);
                                long endTime = System.currentTimeMillis();
                                long operRunTime = endTime - operationStartTime;
                                // Elapsed time is computed from operationStartTime for each
                                // device; an event is sent only when that difference is positive.
                                if (operRunTime > 0) {
                                    Map<String, Object> map = new LinkedHashMap<>();

                                    map.put("eventTag", "020000003");
                                    map.put("eventDesc", "removeDevice");
                                    map.put("operName", "removeDevice");
                                    map.put("timeStamp", operRunTime);
                                    map.put("operResult", "success");

                                    map.put("deleteDevType", "3");
                                    map.put("devId", StringUtil.isEmpty(deviceInfo.getDevId()) ? ""
                                            : deviceInfo.getDevId());

                                    HAUtil.reportEvent(map);
                                }
                            }
                        }

                        // The cache entry is removed only when a cached detail existed for this
                        // home.
                        homeDataCacher.removeHome(this.homeId);
                    }

                    operationStartTime = 0;
                    clearWallpaperIfCurrentHome();
                    finish();
                    break;
                case 4:
                    // Exit succeeded: reports the event, resets the wallpaper home if needed and
                    // closes the page.
                    trackEvent("020001212", "exitSharedHomeSuccess",
                            "0");
                    operationStartTime = 0;
                    clearWallpaperIfCurrentHome();
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // Failure path: three specific codes show dedicated messages and close the page; any
            // other code shows ErrorUtil's message and the page stays open.
            pendingOperation = 0;
            if (operateResult.equals("172402")) {
                ToastUtil.showTextToast(this, getString(R.string.home_err_men_not_home_member));
                finish();
            } else if (operateResult.equals("170400")) {
                ToastUtil.showTextToast(this, getString(R.string.home_err_family_notexist));
                finish();
            } else if (operateResult.equals("170403")) {
                ToastUtil.showTextToast(this, getString(R.string.home_err_family_has_deleted));
                finish();
            } else {
                ToastUtil.showToast(this, ErrorUtil.getErrorMessage(operateResult));
            }
        }
        // Reset after every non-null result, success or failure, so the next result cannot be read
        // against a stale operation.
        pendingOperation = 0;
    }

    private void onHomeDetailChanged(Object result) {
        if (result instanceof HomeDetailInfo) {
            HomeDetailInfo homeDetailInfo = (HomeDetailInfo) result;

            // Details for a different home are ignored, so an update for another home can't
            // overwrite this page.
            if (!TextUtils.equals(this.homeId, homeDetailInfo.getHomeId())) {
                LogUtil.logInfo(TAG,
                        "homeLog_homeDetail current id " + SecurityUtil.anonymize(this.homeId) + " ,detail id "
                                + SecurityUtil.anonymize(homeDetailInfo.getHomeId()));
                return;
            }

            this.homeDetailInfo = homeDetailInfo;
            String homeLocation = this.homeDetailInfo.getLocation();
            // The location is decrypted in place on the received object before being stored for
            // display in the header row.
            if (homeLocation != null) {
                this.homeDetailInfo.setLocation(CipherUtil.getInstance().decrypt(homeLocation));
            }

            binding.setVariable(BR.title, this.homeDetailInfo.getHomeName());

            // 成员列表
            memberList.clear();
            // memberList is cleared first so repeated loads replace the rows instead of appending
            // duplicates; a null member list leaves it empty.
            if (this.homeDetailInfo.getMemberList() != null) {
                memberList.addAll(this.homeDetailInfo.getMemberList());
            } else {
                LogUtil.logError(TAG, "getMemberList is null");
            }

            // With categories on, the adapter is not rebound here; the mRoomList observer does
            // that once the room lists are refreshed, so the device count uses current data.
            if (BuildConfigUtil.getInstance().isDeviceCategoryEnabled()) {
                // 根据家庭详情信息刷新设备分类列表
                if (deviceCategoryViewModel != null) {
                    deviceCategoryViewModel.refreshCategoryList(homeDetailInfo);
                    return;
                }
            }
            // Reached when categories are off or the category view model is absent.
            memberAdapter.setItems(sortMembers(memberList));
        }
    }

    private void openHomePage() {
        // CLEAR_TOP removes activities above an existing home page in the task, and the current
        // homeId is passed along.
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("homeId", homeId).navigation();
    }

    public final void trackEvent(String tag, String desc, String resultStatus) {
        // Builds one analytics event with tag, description, home id and home name, using empty
        // strings where values are missing.
        Map<String, Object> logMap = new LinkedHashMap<>();
        logMap.put("eventTag", tag);
        logMap.put("eventDesc", desc);
        logMap.put("homeID", StringUtil.isEmpty(homeId) ? ""
                : homeId);
        if (homeDetailInfo != null) {
            logMap.put("homeName",
                    StringUtil.isEmpty(homeDetailInfo.getHomeName()) ? ""
                            : homeDetailInfo.getHomeName());
        } else {
            logMap.put("homeName", "");
        }

        // Adds elapsed milliseconds only while a timing is running, then clears it so the same
        // start time is not reported twice.
        if (operationStartTime != 0) {
            logMap.put("timeStamp",
                    String.valueOf(System.currentTimeMillis() - operationStartTime));
            operationStartTime = 0;
        }
        // Any non-empty resultStatus records operResult as "0"; the passed value itself is not
        // written.
        if (!StringUtil.isEmpty(resultStatus)) {
            logMap.put("operResult", "0");
        }

        HAUtil.reportEvent(logMap);
    }

    /**
     * 请求删除当前家庭
     *
     * @param homeId 家庭ID
     */
    public final void requestDeleteHome(String homeId) {
        // no network
        if (!SysUtil.isNetworkConnected(mContext)) {
            // Offline: shows a message and clears the timing; pendingOperation stays untouched
            // because no request is sent.
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            operationStartTime = 0;
            return;
        }

        // Set before the request so the result observer treats the status as a delete outcome.
        pendingOperation = 3;
        homeDataViewModel.removeHome(homeId);
    }

    /**
     * 请求退出家庭
     */
    public final void requestExitHome(String homeId) {
        // no network
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            operationStartTime = 0;
            return;
        }
        // Set before the request so a "0" status is handled as a successful exit.
        pendingOperation = 4;
        homeDataViewModel.queryDeviceData(1, homeId, null, homeDataViewModel.resultData);
    }

    /**
     * 展示编辑家庭名称对话框
     */
    public final void showEditHomeNameDialog() {
        if (homeId != null) {
            // Seeds the dialog's initial text and the unchanged-name check with the current name.
            pendingHomeName = homeDetailInfo.getHomeName();
        }

        DialogUtil.showEditTextDialog(this, R.string.edit_home_name, R.string.confirm,
                R.string.cancel, getString(R.string.honor_family_name_hint), pendingHomeName,
                new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialogInterface, String homeName) {
                        // Returning without dismiss keeps the dialog open so the user can correct
                        // the input.
                        if (TextUtils.isEmpty(homeName)) {
                            LogUtil.logInfo(TAG, "onSubmit home name is null");
                            ToastUtil.showToast(mContext, R.string.honor_family_name_hint);
                            return;
                        }

                        // An unchanged name closes the dialog without sending any request.
                        if (homeName.equals(pendingHomeName)) {
                            LogUtil.logDebug(TAG, "home name not changed");
                            dialogInterface.dismiss();
                            return;
                        }

                        // 当名称不为空且名称包含除字符串之外的其它字符时，给出错误提示
                        if (!TextUtils.isEmpty(homeName) && !EditTextUtils.matches(homeName,
                                "^[0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                            ToastUtil.showToast(HomeDetailActivity.this, R.string.name_with_special_characters_hint);
                            return;
                        }

                        if (null != homeId) {
                            // no network
                            if (!SysUtil.isNetworkConnected(mContext)) {
                                ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                                return;
                            }

                            // Stored before the request because the success case in
                            // onHomeOperationResult copies pendingHomeName into homeDetailInfo.
                            pendingHomeName = homeName;
                            requestHomeNameUpdate(homeId, pendingHomeName);
                        }

                        dialogInterface.dismiss();
                    }
                }, false);
    }

    /**
     * 确认退出家庭
     */
    public final void confirmExitHome(String homeId) {
        // Reports the exit event first, even when homeId is null and no dialog follows.
        trackEvent("020001210", "exitSharedHome", "");
        if (null == this.homeId) {
            LogUtil.logInfo(TAG, "null home Id");
            return;
        }

        DialogUtil.createConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Starts the timing only on confirm, so the exit duration excludes time spent
                // reading the dialog.
                operationStartTime = System.currentTimeMillis();
                requestExitHome(homeId);
            }
        }, new NegativeListener() {
            @Override
            public void onNegative() {
                trackEvent("020001211", "exitSharedHomeCancel", "");
            }
        }, getString(R.string.home_exit_hint), getString(R.string.cancel), getString(R.string.exit));
    }

    /**
     * Marks rounded corners for the first and last rows; with three members, row 0 gets the top
     * flag and row 2 the bottom flag, and a single member gets both. Empty or null lists come back
     * unchanged.
     */
    public final List<FamilyMember> sortMembers(List<FamilyMember> memberList) {
        if (ListUtil.isEmpty(memberList)) {
            return memberList;
        }
        memberList.get(0).isTopRadius = true;
        memberList.get(memberList.size() - 1).isBottomRadius = true;
        return memberList;
    }

    @Override
    public void initData() {
        isMember = false;
        // The member list and adapter are created before initViewModels registers observers that
        // call setItems on them.
        memberList = new ArrayList<>();
        memberAdapter = new HomeDetailRecyclerAdapter(R.layout.family_member_item_v2, BR.memberBean, this);
        binding.homeDetailList.setAdapter(memberAdapter);
        if (homeId != null) {
            // The button text depends on homeId and homeType, which initView reads from the
            // launching intent.
            if (homeType == 0) {
                binding.setVariable(BR.btnText, getString(R.string.delete_home));
            } else {
                isMember = true;
                binding.setVariable(BR.btnText, getString(R.string.exit_home));
            }
        }

        initViewModels();
    }

    @Override
    public int getResId() {
        return R.layout.activity_home_detail;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * 绑定每一行的数据
     */
    public void bindMemberItem(ViewDataBinding binding, int position,
                               FamilyMember member) {
        // Rows from other layouts are left unbound.
        if (!(binding instanceof FamilyMemberItemV2Binding)) {
            return;
        }
        FamilyMemberItemV2Binding memberItemBinding = (FamilyMemberItemV2Binding) binding;
        HomeDetailHeaderV2Binding headerBinding = memberItemBinding.headerLayout;
        View headView = headerBinding.getRoot();
        if (homeId != null) {
            // Only row 0 shows the header with the home's name, address and device count; every
            // other row hides it.
            if (position == 0) {
                headView.setVisibility(View.VISIBLE);
                HomeDataBinding homeData = new HomeDataBinding();
                homeData.setHomeName(homeDetailInfo.getHomeName());
                String homeLocation = homeDetailInfo.getLocation();
                if (TextUtils.isEmpty(homeLocation)) {
                    homeLocation = getString(R.string.honor_family_address_hint);
                }
                homeData.setHomeAddress(homeLocation);

                // 对设备数量进行累加
                int devCount = 0;
                // Device total = repository count + valid shared devices + devices in shared
                // rooms; for example 5 + 2 + 3 gives 10.
                HomeRepository homeInfoRepos = HomeRepository.getInstance(HomeDetailActivity.this);
                devCount += homeInfoRepos.getHomeDeviceNum();

                if (homeDetailInfo.getShareDeviceList() != null
                        && !homeDetailInfo.getShareDeviceList().isEmpty()) {
                    // filterValidDevices changes the detail's shared list in place, so the dropped
                    // devices are gone from homeDetailInfo too.
                    devCount += filterValidDevices(homeDetailInfo.getShareDeviceList()).size();
                }

                // 获取共享区域的设备数量
                List<RoomInfo> allShareRoomList = RoomUtil.getShareRoomList(homeDetailInfo);
                if (!allShareRoomList.isEmpty()) {
                    for (RoomInfo shareRoomInfo : allShareRoomList) {
                        // Each shared room's list is replaced by its filtered version before
                        // getDevCount is read.
                        shareRoomInfo.roomDevList = filterValidDevices(shareRoomInfo.roomDevList);
                        devCount += shareRoomInfo.getDevCount();
                    }
                }

                // The plural form is chosen by devCount, and devCount is also the format argument,
                // so one device and ten devices pick different strings.
                homeData.setDevSum(String.format(LocaleManager.getInstance().getAppLocale(),
                        getResources().getQuantityString(R.plurals.home_device_num_format, devCount, devCount)));
                headerBinding.setHomeInfo(homeData);

                // Members see the name and device-count entries disabled, matching onClick, which
                // also ignores those taps for members.
                headerBinding.familyName.setEnabled(!isMember);
                headerBinding.familyDevicesSum.setEnabled(!isMember);
            } else {
                headView.setVisibility(View.GONE);
            }

            // In the package variant all member views are hidden and no avatar, background or role
            // is bound.
            if (PackageUtils.isPackageVariant()) {
                // 不显示成员列表
                memberItemBinding.memberLayout.setVisibility(View.GONE);
                memberItemBinding.headerLayout.memberHeader.setVisibility(View.GONE);
                memberItemBinding.llAddMember.setVisibility(View.GONE);
            } else {
                // Only the last row shows the add-member entry, and only to non-members; its
                // divider is hidden so no line sits under the list's final item.
                if (position == memberAdapter.getItems().size() - 1) {
                    // 只有创建家庭的用户才能修改家庭名称、添加成员、查看设备分类
                    memberItemBinding.llAddMember.setVisibility(isMember ? View.GONE : View.VISIBLE);
                    memberItemBinding.itemDivider.setVisibility(View.INVISIBLE);
                } else {
                    memberItemBinding.llAddMember.setVisibility(View.GONE);
                    memberItemBinding.itemDivider.setVisibility(View.VISIBLE);
                }
                loadAvatar(memberItemBinding.itemIcon, member.getImageUrl());
                // Picks the background from the flags set by sortMembers: both flags give a fully
                // rounded card, a single member for example, and middle rows get square corners.
                if (member.isTopRadius) {
                    if (member.isBottomRadius) {
                        memberItemBinding.memberLayout.setBackgroundResource(R.drawable.round_corner_white_bg);
                    } else {
                        memberItemBinding.memberLayout.setBackgroundResource(R.drawable.round_corner_top_white_bg);
                    }
                } else {
                    if (member.isBottomRadius) {
                        memberItemBinding.memberLayout.setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
                    } else {
                        memberItemBinding.memberLayout.setBackgroundResource(R.drawable.round_corner_none_white_bg);
                    }
                }
                // The position tag is read back in onClick to open the matching member detail.
                memberItemBinding.memberLayout.setTag(position);
                memberItemBinding.memberLayout.setOnClickListener(this);
                int roleName;
                // Role 0 is labelled with the creator string; all other roles get the user string.
                if (member.getRole() == 0) {
                    roleName = R.string.member_creator;
                    if (StringUtil.isEmpty(member.getNickName())) {
                        String account = SecurityUtil.maskAccount(member.getAccount());
                        if (StringUtil.isEmpty(account)) {
                            account = "";
                        }
                        // The fallback name is written back into the member, so later binds skip
                        // this block and openMemberDetail sends the filled-in name.
                        member.setNickName(account);
                        HonorAccountInfo mLoginInfo = LoginManager.getInstance().getAccountInfo();
                        if (mLoginInfo != null
                                && TextUtils.equals(mLoginInfo.getUserId(), member.getUserId())) {
                            String loginUserName = mLoginInfo.getLoginUserName();
                            if (!StringUtil.isEmpty(loginUserName)) {
                                member.setNickName(loginUserName);
                            } else {
                                String accountName = SecurityUtil.maskAccount(mLoginInfo.getAccountName());
                                if (StringUtil.isEmpty(accountName)) {
                                    accountName = "";
                                }
                                member.setNickName(accountName);
                            }
                        }
                    }
                } else {
                    roleName = R.string.member_user;
                    if (StringUtil.isEmpty(member.getNickName())) {
                        member.setNickName(member.getAccount());
                    }
                }
                // This binding is the row's parameter, which shadows the activity's binding field,
                // so roleName is set on the row layout.
                binding.setVariable(BR.roleName, getString(roleName));
            }
        }
    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.homeDetailList.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        if (intent != null) {
            // Intent extras drive the whole page; missing extras leave homeId null, no default
            // home, type 0 and not newly created.
            homeId = IntentHelper.getStringExtra(intent, "homeId");
            isDefaultHome = IntentHelper.getBooleanExtra(intent, "isDefaultHome", false);
            homeType = IntentHelper.getIntExtra(intent, "homeType", 0);
            isNewlyCreatedHome = IntentHelper.getBooleanExtra(intent, "newlyCreatedHome", false);
        }

        if (isDefaultHome && null != homeId) {
            // default home cannot be deleted or exited
            binding.llBtnBar.setVisibility(View.GONE);
        }

        // Connects the list to the blur pattern view so the pattern can react to list scrolling.
        HnPatternHelper.attachRecyclerView(binding.homeDetailList, binding.hnBlurBasePattern);
        CommonBottomMarginUtil.setBottomMargin(this, binding.llBtnBar);
    }

    /**
     * 打开家庭成员详情
     *
     * @param position int
     */
    public final void openMemberDetail(int position) {
        // The adapter's items are the source here, so positions match the tags set during binding;
        // out-of-range positions are ignored.
        List<FamilyMember> memberList = memberAdapter.getItems();
        if (null == memberList || position >= memberList.size() || position < 0) {
            LogUtil.logDebug(TAG, "no item info");
            return;
        }

        // Ownership is judged from the first row: if the logged-in user matches its user id,
        // isHomeOwner becomes true.
        FamilyMember familyMember = memberList.get(0);
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance()
                .getAccountInfo();
        if (null != honorAccountInfo) {
            String userId = honorAccountInfo.getUserId();
            if (null != userId && userId.equals(familyMember.getUserId())) {
                isHomeOwner = true;
            }
        }

        // All members' nicknames go to the member page in list order.
        ArrayList<String> memberNickNameList = new ArrayList<String>();
        int size = memberList.size();
        for (int i = 0; i < size; ++i) {
            memberNickNameList.add(memberList.get(i).getNickName());
        }

        FamilyMember item = memberList.get(position);
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("homeName", homeDetailInfo.getHomeName());
        intent.putExtra("member_user_id", item.getUserId());
        intent.putExtra("member_account", item.getAccount());
        intent.putExtra("member_nick_name", item.getNickName());
        intent.putStringArrayListExtra("member_nick_name_list", memberNickNameList);
        intent.putExtra("member_role", item.getRole());
        intent.putExtra("isHomeOwner", isHomeOwner);
        intent.setClass(this, HomeMemberActivity.class);
        // Set before launching so the result callback handles this page's result.
        pendingRequestCode = 1002;
        activityResultLauncher.launch(intent);
    }

    /**
     * 请求更新家庭名称
     *
     * @param hwAppID  家庭ID
     * @param homeName 新的家庭名称
     */
    public final void requestHomeNameUpdate(String hwAppID, String homeName) {
        // Set before the request so a "0" status is applied as a rename.
        pendingOperation = 2;
        homeDataViewModel.updateHome(hwAppID, homeName, null, null);
    }

    /**
     * 加载头像
     */
    public final void loadAvatar(HwImageView avatar, String url) {
        // A null view does nothing; an empty or null url loads the default avatar, circle-cropped
        // like real avatars.
        if (avatar == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            Glide.with(HomeDetailActivity.this).load(R.mipmap.ic_default_avatar).
                    placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
            return;
        }

        Glide.with(HomeDetailActivity.this).load(url)
                .override(avatar.getMeasuredWidth(), avatar.getMeasuredHeight())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target,
                                                boolean b) {
                        LogUtil.logInfo(TAG, "user head LoadFailed:" + (e != null ? e.getMessage() : "e is null"));
                        // Returning false lets Glide continue its normal handling, so the error
                        // drawable is still shown after the failure is logged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
                                                   DataSource dataSource, boolean b) {
                        // Returning false lets Glide place the loaded image into the view itself.
                        return false;
                    }
                })
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
    }

    public final void clearWallpaperIfCurrentHome() {
        String defaultHomeId = HomeDataCacher.getInstance().getDefaultHomeId();
        // Only when this home is the one currently tied to the wallpaper is it switched to the
        // default home id; it runs after a successful delete or exit.
        if (TextUtils.equals(homeId, WallpaperConfig.getCurrentHomeId())) {
            WallpaperConfig.setCurrentHomeId(defaultHomeId);
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter, which is why early
        // returns below call it themselves.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            // title bar back
            HAUtil.reportClickEvent("010000451", null, "titlebar_back");
            handleBack();
        } else if (id == R.id.family_name) {
            // family name
            HAUtil.reportClickEvent("010000453", null, "family_name");

            // Members only get a log line; creators open the rename dialog.
            if (isMember) {
                // member can't edit home name/address
                LogUtil.logInfo(TAG, "member can't edit home address");
            } else {
                showEditHomeNameDialog();
            }
        } else if (id == R.id.btn_confirm) {
            HAUtil.reportClickEvent("010000454", null, "btn_confirm");
            // The same button exits for members and deletes for creators.
            if (isMember) {
                confirmExitHome(homeId);
            } else {
                confirmDeleteHome(homeId);
            }

        } else if (id == R.id.ll_add_member) {
            // add member
            HAUtil.reportClickEvent("010000455", null, "btn_add_member");

            // a family may have at most 20 members
            if (memberAdapter.getItems().size() >= 20) {
                // The count includes every member row in the adapter, so 20 listed members block
                // opening the share page.
                ToastUtil.showToast(this, R.string.home_share_add_failed_notice);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 跳转到选择共享方式页面
            Intent sharingIntent = new Intent(this, ChooseShareActivity.class);
            sharingIntent.putExtra("homeId", homeId);
            // Opens the sharing choice page for this home; no result is awaited, and the next
            // resume reloads the detail.
            IntentHelper.startActivity(this, sharingIntent, TAG);
        } else if (id == R.id.family_devices_sum) {
            // home device number
            HAUtil.reportClickEvent("010000456", null, "family_devices_sum");
            if (isMember) {
                // member can't view category
                LogUtil.logInfo(TAG, "member can't view home category");
            } else {
                // Creators need a network connection to open the category list; members only get a
                // log line.
                if (!SysUtil.isNetworkConnected(mContext)) {
                    // no network
                    ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent categoryLayoutIntent = new Intent(mContext, CategoryListActivity.class);
                // Uses the loaded detail's id for the category page.
                categoryLayoutIntent.putExtra("homeId", homeDetailInfo.getHomeId());
                IntentHelper.startActivity(this, categoryLayoutIntent, TAG);
            }
        } else if (id == R.id.member_layout) {
            // member layout
            HAUtil.reportClickEvent("010000459", null, "member_layout");
            // The tag was set to the row position in bindMemberItem, so the cast to Integer holds
            // for member rows.
            int pos = (Integer) v.getTag();
            openMemberDetail(pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public class HomeDetailRecyclerAdapter extends BaseRecyclerBindingAdapter<FamilyMember> {
        /**
         * Rows are created from the member item layout, bound through brId, and receive the
         * activity as click listener.
         */
        public HomeDetailRecyclerAdapter(int layoutId, int brId, View.OnClickListener listener) {
            super(layoutId, brId, listener);
        }

        @Override
        public void bindItem(ViewDataBinding binding, int position) {
            List<FamilyMember> list = getItems();
            if (list == null) {
                LogUtil.logDebug(TAG, "null list");
                return;
            } else if (list.size() == 0) {
                LogUtil.logDebug(TAG, "list size 0");
                return;
            }
            // 获取根View
            final View view = binding.getRoot();
            // Tags the row's root with its position before the member binding runs.
            view.setTag(position);
            final HwImageView itemArrow = view.findViewById(R.id.item_arrow);
            final HwImageView moreArrow = view.findViewById(R.id.wallpaper_more_arrow);
            // In right-to-left layouts the arrows are turned 180 degrees so they point the reading
            // direction.
            if (SysUtil.isRtl()) {
                if (itemArrow != null) {
                    itemArrow.setRotation(180);
                }
                if (moreArrow != null) {
                    moreArrow.setRotation(180);
                }
            }
            // 记录当前项位置,获取Model
            FamilyMember memberItem = list.get(position);
            // Delegates to the activity, which holds the home detail and member state needed for
            // each row.
            bindMemberItem(binding, position, memberItem);
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reloads on every resume, so changes made on the member, share or category pages appear
        // when returning.
        if (homeId != null) {
            loadHomeDetail(homeId);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView() {
        // Creates the data binding that initView, initData and every later binding call use.
        binding = DataBindingUtil.setContentView(this, getResId());
    }
}
