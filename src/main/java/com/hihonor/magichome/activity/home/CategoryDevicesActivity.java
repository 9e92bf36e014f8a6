/*
 * Shows the devices of one room of a home and lets the user rename that room or open another
 * screen to move devices in or out. The room is an ordinary room or one of the "personal" and
 * "shared" pseudo-rooms, chosen by the roomId extra. Home detail from HomeDataViewModel reaches
 * handleHomeDetail, which stores it, passes it to DeviceCategoryViewModel, resolves roomInfo and
 * redraws. Grouped device records then arrive in the mRoomList observer, which compares the room's
 * local device count with the server's and reloads through refreshOnce when they differ.
 * needRefresh is re-armed on each resume, so a mismatch triggers at most one reload per resume,
 * while pendingRefresh ties a submitted rename to a reload once its status is "0". Rows are drawn
 * by the inner adapter, which looks up each device's full record in deviceGroups by id.
 */
package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceCategoryViewModel;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.AccessibilityUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.ImageTextView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The activity is its own click listener for the menu, rename row, refresh controls and app bar,
 * and its own commit listener for the rename dialog.
 */
@NBSInstrumented
public class CategoryDevicesActivity extends BaseActivity implements View.OnClickListener,
        DialogUtil.EditTextCommitListener {
    private static final String TAG = "CategoryDevicesActivity";
    /**
     * Room being shown; null until the first matching home detail arrives, and while null the
     * empty-state page stays visible and renaming is refused.
     */
    public RoomInfo roomInfo;

    /**
     * roomId
     */
    public String roomId = "";

    /**
     * home_id
     */
    public String homeId = "";

    /**
     * room_name
     */
    public String roomName = "";

    /**
     * device_number
     */
    public int currentDevCount = 0;

    /**
     * view_model
     */
    public HomeDataViewModel homeDataViewModel = null;
    /**
     * need_refresh
     */
    public boolean pendingRefresh = false;
    /**
     * Gate for refreshOnce: set on every onResume and cleared by the first mismatch-driven reload,
     * so repeated count checks cannot keep reloading.
     */
    public boolean needRefresh = true;
    public HwRecyclerView recyclerView;
    public HonorAppBar appBar;
    public HnBlurBasePattern blurPattern;
    public HwTextView deviceSubText;
    public HiPreferenceSwitchView roomSwitchView;
    public View normalView;
    public HwColumnLinearLayout refreshButtonContainer;
    /**
     * Shown in place of normalView by showErrorPage(true) when loading fails; separate from
     * errorPage, which is the empty-room view.
     */
    public View errorView;
    public View refreshImage;
    public HwButton refreshButton;
    public DeviceCategoryViewModel deviceCategoryViewModel;
    public HomeDetailInfo homeDetailInfo;
    /**
     * Empty-state view, visible whenever roomInfo is missing or has no devices (see
     * updateEmptyView).
     */
    public View errorPage;
    /**
     * Latest grouped device records from DeviceCategoryViewModel; findDeviceInfo, countRoomDevices
     * and the adapter search every group, so which group holds a device does not matter.
     */
    public List<List<DeviceInfo>> deviceGroups;
    public CategoryDevicesAdapter adapter;

    /**
     * Validates a new room name; returns the trimmed name, or "" if it is empty or a reserved name
     */
    public static String checkRoomName(@NonNull Context mContext, String name) {
        // Example: "  Kitchen " becomes "Kitchen", while "   " becomes "" and fails the empty
        // check below.
        String newRoomName = name.trim();
        if (TextUtils.isEmpty(newRoomName)) {
            ToastUtil.showToastText(mContext, mContext.getResources()
                    .getString(com.hihonor.magichome.library.util.R.string.category_null_notic));
            return "";
        }

        // The four reserved texts are the fixed English and Chinese forms of the two built-in
        // category names, so a match in either language is rejected whatever the device locale.
        if (newRoomName.equals(
                        StringUtil.getStringForLocale(mContext, Locale.ENGLISH, R.string.category_my_devices))
                || newRoomName.equals(
                        StringUtil.getStringForLocale(mContext, Locale.ENGLISH, R.string.category_share_devices))
                || newRoomName.equals(
                        StringUtil.getStringForLocale(mContext, Locale.CHINESE, R.string.category_my_devices))
                || newRoomName.equals(
                        StringUtil.getStringForLocale(mContext, Locale.CHINESE, R.string.category_share_devices))) {
            ToastUtil.showToastText(mContext, mContext.getResources()
                    .getString(R.string.category_system_exist_notic));
            return "";
        }

        // Callers treat "" as rejection; the toast has already told the user why.
        return newRoomName;
    }

    /**
     * Asks for the home detail of homeId; the answer arrives asynchronously in handleHomeDetail.
     * Offline, nothing happens and the current view stays; otherwise the error view is hidden
     * before the request is sent.
     */
    private void refreshData() {
        if (homeDataViewModel == null || TextUtils.isEmpty(homeId)) {
            LogUtil.warn(TAG, "do refresh error, view model is null or home id is empty");
            return;
        }
        if (!SysUtil.isNetworkAvailable(CategoryDevicesActivity.this)) {
            return;
        }
        showErrorPage(false);
        homeDataViewModel.loadHomeDetail(homeId);
    }

    /**
     * Must run before refreshData can do anything, since refreshData returns early while
     * homeDataViewModel is null. Both view models are scoped to this activity through
     * ViewModelProvider.
     */
    private void observeViewModels() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        homeDataViewModel.getResultData()
                .observe(this, this::handleSetRoomResult);
        homeDataViewModel.getMediatorData()
                .observe(this, this::handleHomeDetail);

        deviceCategoryViewModel = new ViewModelProvider(this).get(DeviceCategoryViewModel.class);
        // Runs when DeviceCategoryViewModel publishes new groups. It caches them in deviceGroups
        // and compares the local count from countRoomDevices with the server's: getDevCount for an
        // ordinary room, the filtered share list size for "shared", and the filtered private list
        // size plus a local count for "personal". A mismatch requests one reload and returns
        // without redrawing; otherwise the room view is updated.
        deviceCategoryViewModel.mRoomList.observe(this, new Observer() {
            @Override
            public void onChanged(Object deviceList) {
                deviceGroups = deviceCategoryViewModel.mRoomList.getValue();
                int appDeviceNum = countRoomDevices();
                // -1 means there is no home detail yet (the error view was already shown) or no
                // room id, so there is nothing to compare against.
                if (appDeviceNum == -1 || TextUtils.isEmpty(roomId)) {
                    return;
                }
                List<RoomInfo> roomList = homeDetailInfo.getRoomList();
                // The shared and personal checks sit inside this loop, so they run on the first
                // room whose id is not roomId; with an empty room list the body never runs and the
                // view is redrawn with no comparison.
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomId.equals(roomList.get(i)
                            .getRoomId())) {
                        // Filtered in place (test channel only) so the server list holds only
                        // devices the category model knows.
                        roomList.get(i).roomDevList = filterValidDevices(roomList.get(i)
                                .roomDevList);
                        // Example: the server says 4 devices and 3 are counted locally, so
                        // refreshOnce runs and updateRoomView is skipped for this update.
                        if (appDeviceNum != roomList.get(i)
                                .getDevCount()) {
                            refreshOnce();
                            LogUtil.info(TAG,
                                    "roomList.get(i).getDevCount()=" + roomList.get(i)
                                            .getDevCount());
                            logDeviceInfo();
                            return;
                        }

                        break;
                    }

                    if (roomId.equals("shared")) {
                        List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfos = filterValidDevices(
                                homeDetailInfo.getShareDeviceList());
                        if (appDeviceNum != deviceInfos.size()) {
                            refreshOnce();
                            // Also prunes roomInfo's shared list to ids present in deviceGroups,
                            // redrawing if anything was removed.
                            filterInvalidSharedDevices();
                            logDeviceInfoList(deviceInfos);
                            return;
                        }

                        break;
                    }

                    if (!roomId.equals("personal")) {
                        continue;
                    }

                    List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfos = filterValidDevices(
                            homeDetailInfo.getPrivateDeviceList());
                    // Locally held personal devices are counted apart from the server's private
                    // list; in the test channel the count becomes the filtered size of
                    // getBtDeviceInfos instead of getSyncCount.
                    int personalDeviceNum = HomeRepository.getInstance(
                                    CategoryDevicesActivity.this)
                            .getSyncCount();
                    if (BuildConfigUtil.getInstance()
                            .isTestChannel()) {
                        personalDeviceNum = filterValidDevices(
                                HomeRepository.getInstance(CategoryDevicesActivity.this)
                                        .getBtDeviceInfos()).size();
                    }
                    // An empty private list skips the check. Example: 2 private entries and a
                    // local count of 1 require 3 counted devices; counting 2 triggers the reload
                    // and the error view.
                    if (!ArrayUtils.isEmptyCollection(deviceInfos)
                            && appDeviceNum != deviceInfos.size() + personalDeviceNum) {
                        refreshOnce();
                        showErrorPage(true);
                        logDeviceInfoList(deviceInfos);
                        LogUtil.info(TAG, "personalDeviceNum=" + personalDeviceNum);
                        logPersonalDeviceList();
                        return;
                    }

                    break;
                }

                // Reached when counts match or the loop ends without a decision.
                updateRoomView();
            }
        });
    }

    /**
     * Handles the status of a rename request. "0" is success: if onSubmit set pendingRefresh, the
     * detail is reloaded so the new name appears, then the flag is cleared. Any other status first
     * shows the message ErrorUtil maps it to, and some codes add a further action.
     */
    private void handleSetRoomResult(String stauts) {
        if (stauts == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }

        LogUtil.info(TAG, "setRoom network code:" + stauts);
        if (!stauts.equals("0")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorMessage(stauts));
            // Brings HomeManageActivity forward with these two flags, clearing activities above it
            // when it is already in the task.
            if (stauts.equals("170400")) {
                Intent intent = new Intent();
                intent.setClass(mContext, HomeManageActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntentHelper.safeStartActivity(this, intent, TAG);
            } else if (stauts.equals("170802")) {
                // this code shows neither a toast nor the error page
            } else if (stauts.equals("100025")) {
                // Follows the mapped message with a second toast from has_sensitive_word.
                ToastUtil.showToast(this, R.string.has_sensitive_word);
            } else {
                // Remaining failures switch to the error view with its refresh controls.
                showErrorPage(true);
            }

        } else {
            if (pendingRefresh) {
                refreshData();
                pendingRefresh = false;
            }
        }
    }

    /**
     * Detail for any home other than homeId is logged and ignored. Otherwise the steps run in
     * order: store the detail, pass it to the category model, resolve roomInfo, filter its
     * devices, redraw.
     */
    private void handleHomeDetail(Object object) {
        if (object instanceof HomeDetailInfo) {
            HomeDetailInfo detail = (HomeDetailInfo) object;
            if (!TextUtils.equals(homeId, detail.getHomeId())) {
                LogUtil.info(TAG, "homeLog_homeDetail current id "
                        + SecurityUtil.anonymize(homeId)
                        + " ,detail id "
                        + SecurityUtil.anonymize(detail.getHomeId()));
                return;
            }

            this.homeDetailInfo = detail;
            if (deviceCategoryViewModel != null) {
                deviceCategoryViewModel.refreshCategoryList(detail);
            }

            // The personal room combines the repository's local personal devices with the server's
            // private list; it is not built while the activity is finishing.
            if (roomId.equals("personal") && !isFinishing()) {
                List<DeviceInfo> deviceInfos = HomeRepository.getInstance(this)
                        .getPersonalDeviceList(this, true);
                roomInfo = RoomUtil.buildPersonalRoom(this, deviceInfos, homeDetailInfo.getPrivateDeviceList());
            }

            if (roomId.equals("shared")) {
                roomInfo = RoomUtil.buildSharedRoom(this, homeDetailInfo.getShareDeviceList());
            }

            // Checked for every room id, so a regular room with a matching id replaces a
            // pseudo-room built above; if nothing matches, roomInfo keeps its previous value.
            for (RoomInfo info : homeDetailInfo.getRoomList()) {
                if (info.getRoomId()
                        .equals(roomId)) {
                    roomInfo = info;
                }
            }

            // Keeps only devices the category model has records for (test channel only), so the
            // adapter can find each row's record.
            if (roomInfo != null && roomInfo.roomDevList != null) {
                roomInfo.roomDevList = filterValidDevices(roomInfo.roomDevList);
            }

            updateRoomView();
        }
    }

    /**
     * The empty-state page is hidden only when roomInfo exists and has at least one device; a null
     * list counts as empty.
     */
    private void updateEmptyView() {
        if (roomInfo != null) {
            if (roomInfo.getRoomDevList() != null && roomInfo.getRoomDevList()
                    .size() != 0) {
                errorPage.setVisibility(View.GONE);
            } else {
                errorPage.setVisibility(View.VISIBLE);
            }
        } else {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first call after onResume reloads; later calls do nothing until the next resume
     * sets needRefresh again.
     */
    public final void refreshOnce() {
        if (needRefresh) {
            refreshData();
            needRefresh = false;
        }
    }

    /**
     * isShow true comes from the delete menu (moving devices out), false from the add menu (moving
     * devices in); both open CategoryChangeDevicesActivity after checking that there is something
     * to move.
     */
    public void doMoveDevices(boolean isShow) {
        if (!SysUtil.isNetworkAvailable(CategoryDevicesActivity.this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            return;
        }

        if (isShow) {
            // Only a known, explicitly empty list blocks the move-out; a null roomInfo or null
            // list still opens the screen.
            if (roomInfo != null && roomInfo.getRoomDevList() != null
                    && roomInfo.getRoomDevList()
                    .size() == 0) {
                ToastUtil.showToast(this, R.string.category_none_remov_deivce);
                return;
            }
        } else {
            if (homeDetailInfo == null) {
                LogUtil.warn(TAG, "doMoveDevices home detail info is null");
                return;
            }

            // Sums the devices of every other room. Example: room A with 3, room B with 0 and the
            // current room with 2 give 3. Private and shared devices are not counted.
            int devNum = 0;
            try {
                for (RoomInfo info : homeDetailInfo.getRoomList()) {
                    if (!info.getRoomId()
                            .equals(roomId)) {
                        devNum += info.getDevCount();
                    }
                    LogUtil.info(TAG, "DevCount = " + info.getDevCount());
                }
            } catch (ConcurrentModificationException e) {
                LogUtil.info(TAG, "Exception1: devNum = " + devNum);
            }

            if (devNum == 0) {
                ToastUtil.showToast(this, R.string.category_none_add_deivce);

                return;
            }
        }

        Intent intent = new Intent(this, CategoryChangeDevicesActivity.class);
        intent.putExtra("homeId", homeId);
        // roomName and roomId are sent only when roomInfo is known; homeId and the direction flag
        // are always sent.
        if (roomInfo != null) {
            intent.putExtra("roomName", roomInfo.getRoomName());
            intent.putExtra("roomId", roomId);
        }
        intent.putExtra("isDevMoveOut", isShow);
        IntentHelper.safeStartActivity(this, intent, TAG);
    }

    /**
     * Only in the test channel, removes in place every entry whose id has no record in
     * deviceGroups and returns the same list. It walks from the end so a removal never shifts
     * entries not yet visited. Outside the test channel the list comes back untouched.
     */
    public final List<com.hihonor.magichome.homemanager.DeviceInfo> filterValidDevices(
            List<com.hihonor.magichome.homemanager.DeviceInfo> devices) {
        if (BuildConfigUtil.getInstance()
                .isTestChannel()) {
            if (!devices.isEmpty()) {
                for (int i = devices.size() - 1; i > -1; i--) {
                    DeviceInfo deviceInfo = findDeviceInfo(devices.get(i)
                            .getDevId());
                    if (deviceInfo == null) {
                        devices.remove(i);
                    }
                }
            }
        }
        return devices;
    }

    /**
     * Keeps only shared entries whose id appears in deviceGroups, each copied as a new record that
     * carries only its id. Example: 5 shared entries with 4 known ids are replaced by 4 id-only
     * records and the view is redrawn; if none is dropped, the original list stays. Needs roomInfo
     * and deviceGroups to be set.
     */
    public final void filterInvalidSharedDevices() {
        List<com.hihonor.magichome.homemanager.DeviceInfo> sharedDevices = roomInfo.getRoomDevList();
        if (sharedDevices == null) {
            LogUtil.info(TAG, "filterInvalidSharedDev null dev list.");
            return;
        }

        Set<String> sets = new HashSet<>();
        for (List<DeviceInfo> deviceList : deviceGroups) {
            for (DeviceInfo deviceInfo : deviceList) {
                sets.add(deviceInfo.getDevId());
            }
        }

        List<com.hihonor.magichome.homemanager.DeviceInfo> filterShared = sharedDevices.stream()
                .filter(deviceInfo -> isDeviceInSet(sets, deviceInfo))
                .map(CategoryDevicesActivity::copyDeviceInfo)
                .collect(Collectors.toList());

        if (filterShared.size() != sharedDevices.size()) {
            LogUtil.info(TAG, "filterInvalidSharedDev refresh dev adapter.");
            roomInfo.setRoomDevList(filterShared);
            updateRoomView();
        }
    }

    /**
     * False for a null record, an empty id, or an id not in the set.
     */
    public static boolean isDeviceInSet(Set<String> deviceSet,
            com.hihonor.magichome.homemanager.DeviceInfo info) {
        return info != null && StringUtil.isNotEmpty(info.devId)
                && deviceSet.contains(info.devId);
    }

    /**
     * Only devId is copied; the adapter needs nothing else, because bindDevice looks up the full
     * record by id.
     */
    public static com.hihonor.magichome.homemanager.DeviceInfo copyDeviceInfo(
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo) {
        com.hihonor.magichome.homemanager.DeviceInfo info
                = new com.hihonor.magichome.homemanager.DeviceInfo();
        info.setDevId(deviceInfo.devId);
        return info;
    }

    /**
     * Linear search over all groups; the first match wins, and missing groups or an empty id give
     * null.
     */
    public final DeviceInfo findDeviceInfo(String deviceId) {
        if (deviceGroups == null || deviceGroups.size() == 0 || TextUtils.isEmpty(deviceId)) {
            return null;
        }

        for (List<DeviceInfo> deviceList : deviceGroups) {
            for (DeviceInfo deviceInfo : deviceList) {
                if (deviceId.equals(deviceInfo.getDevId())) {
                    return deviceInfo;
                }
            }
        }

        return null;
    }

    /**
     * Drops the device whose id matches InfraredDeviceManager's device. If no such device is
     * registered, the input list itself is returned, not a copy; null or empty input gives a new
     * empty list.
     */
    public final List<DeviceInfo> excludeInfraredDevice(List<DeviceInfo> deviceList) {
        List<DeviceInfo> resultList = new ArrayList<>();
        if (deviceList == null || deviceList.size() == 0) {
            return resultList;
        }

        DeviceInfo mInfraredDeviceInfo = InfraredDeviceManager.getInstance()
                .getDeviceInfo();
        if (mInfraredDeviceInfo == null || TextUtils.isEmpty(mInfraredDeviceInfo.getDevId())) {
            return deviceList;
        } else {
            for (DeviceInfo deviceInfo : deviceList) {
                if (!mInfraredDeviceInfo.getDevId()
                        .equals(deviceInfo.getDevId())) {
                    resultList.add(deviceInfo);
                }
            }
            return resultList;
        }
    }

    /**
     * Logs how many devices in deviceGroups carry this roomId and are not the infrared device;
     * only that count and the type list are written.
     */
    public final void logDeviceInfo() {
        List<String> devIdList = new ArrayList<>();
        List<String> devTypeList = new ArrayList<>();
        int deviceListSize = 0;
        if (deviceGroups == null || deviceGroups.size() == 0 || TextUtils.isEmpty(roomId)) {
            LogUtil.warn(TAG, "mDevList size is 0 ,mDevList is null or home id is null");
            return;
        }

        for (List<DeviceInfo> deviceList : deviceGroups) {
            for (DeviceInfo deviceInfo : deviceList) {
                if (roomId.equals(deviceInfo.getRoomId()) && isDeviceInRoom(deviceInfo,
                        deviceList)) {
                    devIdList.add(deviceInfo.getDevId());
                    devTypeList.add(deviceInfo.getType());
                    deviceListSize++;
                }
            }
        }
        LogUtil.info(TAG, "mRoomId=" + roomId + ", mDevList deviceListSize=" + deviceListSize);
        LogUtil.debug(TAG, ",devTypeList=" + JSON.toJSONString(devTypeList));
    }

    /**
     * Hands each touch event to the instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Logs the size and types of a server-side list, then the local view of the same room through
     * logDeviceInfo.
     */
    public final void logDeviceInfoList(List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfoList) {
        List<String> devIdList = new ArrayList<>();
        List<String> devTypeList = new ArrayList<>();
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            LogUtil.warn(TAG, "deviceInfoList size is 0 or deviceInfoList is null");
            return;
        }

        LogUtil.info(TAG, "deviceInfoList.size()=" + deviceInfoList.size());
        for (com.hihonor.magichome.homemanager.DeviceInfo deviceInfo : deviceInfoList) {
            devIdList.add(deviceInfo.getDevId());
            devTypeList.add(deviceInfo.getType());
        }

        LogUtil.debug(TAG, ",devTypeList=" + JSON.toJSONString(devTypeList));

        logDeviceInfo();
    }

    /**
     * Counts devices in deviceGroups that belong to roomId, leaving out the infrared device. A
     * device's room id comes from its room object and falls back to its own roomId when that is
     * missing or empty. Example: A with room r1, B with no room but roomId r1, and the infrared
     * device in r1 give 2 for r1. Returns -1 and shows the error view when there is no home detail
     * or room id.
     */
    public final int countRoomDevices() {
        int mNum = 0;
        if (homeDetailInfo == null || TextUtils.isEmpty(roomId)) {
            LogUtil.warn(TAG, "getDeviceList error,mHomeDetailInfo is null or home id is null");
            showErrorPage(true);
            return -1;
        }

        for (List<DeviceInfo> deviceList : deviceGroups) {
            for (DeviceInfo deviceInfo : deviceList) {
                String getRoomId = null;
                if (deviceInfo == null) {
                    LogUtil.warn(TAG, "deviceInfo is null");
                    continue;
                }

                if (deviceInfo.getRoom() != null) {
                    LogUtil.info(TAG, "getRoomId from room");
                    getRoomId = deviceInfo.getRoom()
                            .getRoomId();
                }

                if (TextUtils.isEmpty(getRoomId)) {
                    LogUtil.info(TAG, "getRoomId from deviceInfo");
                    getRoomId = deviceInfo.getRoomId();
                }

                LogUtil.info(TAG, "getRoomId= " + getRoomId);
                if (roomId.equals(getRoomId) && isDeviceInRoom(deviceInfo, deviceList)) {
                    mNum++;
                }
            }
        }
        return mNum;
    }

    /**
     * Logs the types of the same local personal list that handleHomeDetail uses.
     */
    public final void logPersonalDeviceList() {
        List<String> devIdList = new ArrayList<>();
        List<String> devTypeList = new ArrayList<>();
        List<DeviceInfo> mDeviceInfoList = HomeRepository.getInstance(CategoryDevicesActivity.this)
                .getPersonalDeviceList(CategoryDevicesActivity.this, true);
        if (mDeviceInfoList == null || mDeviceInfoList.size() == 0) {
            LogUtil.warn(TAG, "personalDeviceList size is 0 or personalDeviceList id is null");
            return;
        }

        for (DeviceInfo deviceInfo : mDeviceInfoList) {
            devIdList.add(deviceInfo.getDevId());
            devTypeList.add(deviceInfo.getType());
        }

        LogUtil.debug(TAG, ",devTypeList=" + JSON.toJSONString(devTypeList));
    }

    @Override
    public int getResId() {
        return R.layout.activity_category_devices;
    }

    /**
     * True when deviceInfo's id occurs in deviceInfoList once the infrared device is removed.
     * Callers pass the list the device came from, so it is false only for the infrared device.
     * Example: for [A, IR] with IR registered, A gives true and IR gives false.
     */
    public final boolean isDeviceInRoom(DeviceInfo deviceInfo, List<DeviceInfo> deviceInfoList) {
        List<DeviceInfo> devicesWithoutInfrared = excludeInfraredDevice(deviceInfoList);
        if (devicesWithoutInfrared.size() != 0) {
            for (DeviceInfo info : devicesWithoutInfrared) {
                if (deviceInfo.getDevId()
                        .equals(info.getDevId())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void initData() {
        observeViewModels();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            homeId = IntentHelper.getStringExtra(intent, "homeId");
            roomId = IntentHelper.getStringExtra(intent, "roomId");
            roomName = IntentHelper.getStringExtra(intent, "roomName");
        }

        recyclerView = findViewById(R.id.category_devices_recycler_view);
        appBar = findViewById(R.id.app_bar);
        blurPattern = findViewById(R.id.hn_blur_base_pattern);
        appBar.setTitle(roomName);
        deviceSubText = findViewById(R.id.device_sub);
        roomSwitchView = findViewById(R.id.room_name);
        roomSwitchView.setDescriptor(roomName);
        errorPage = findViewById(R.id.error_page);
        normalView = findViewById(R.id.device_normal);
        errorView = findViewById(R.id.device_error);
        refreshImage = findViewById(R.id.device_refresh_image);
        refreshButton = findViewById(R.id.device_refresh_button);
        refreshButtonContainer = findViewById(R.id.device_refresh_button_container);
        refreshButtonContainer.setColumnType(1);

        findViewById(R.id.category_menu_add_container).setOnClickListener(this);
        findViewById(R.id.category_menu_delete_container).setOnClickListener(this);

        AccessibilityUtil.setButtonClassName(findViewById(R.id.category_menu_add_text));
        AccessibilityUtil.setButtonClassName(findViewById(R.id.category_menu_delete_text));

        if ("personal".equals(roomId) || "shared".equals(roomId)) {
            findViewById(R.id.category_menu_container).setVisibility(View.GONE);
            findViewById(R.id.room_name).setVisibility(View.GONE);
        }
        appBar.setAppBarListener(this);

        adapter = new CategoryDevicesAdapter(CategoryDevicesActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // roomInfo is still null here, so the empty-state page starts visible.
        updateEmptyView();
        roomSwitchView.setClickOnListener(this);

        refreshImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        HnPatternHelper.attachRecyclerView(recyclerView, blurPattern);
        CommonBottomMarginUtil.setBottomMargin(this, refreshButtonContainer);
    }

    /**
     * The empty-state page is updated first, so a null roomInfo still leaves it correct. The
     * device count both picks the plural form and fills its placeholder. Room type 1 hides the
     * rename row's image, and onClick also refuses to rename type 1.
     */
    public final void updateRoomView() {
        updateEmptyView();
        if (roomInfo == null) {
            return;
        }

        appBar.setTitle(roomInfo.getRoomName());
        deviceSubText.setText(getResources().getQuantityString(R.plurals.homepage_devicenum,
                roomInfo.getDevCount(), roomInfo.getDevCount()));
        roomSwitchView.setDescriptor(roomInfo.getRoomName());

        if (roomInfo.getRoomType() == 1) {
            roomSwitchView.setImageViewVisibility(false);
        }

        if (roomInfo.getRoomDevList() == null) {
            return;
        }

        // Rows show each id's record from deviceGroups, so devices without a record produce empty
        // rows.
        adapter.setList(roomInfo.getRoomDevList());
        if (roomInfo.getRoomDevList()
                .size() == 0) {
            updateEmptyView();
        }
    }

    /**
     * Each path calls onClickEventExit exactly once: early returns call it themselves, and all
     * other paths reach the final call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.device_refresh_button || id == R.id.device_refresh_image) {
            refreshData();
        } else if (id == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010000551", null, "titlebar_back");
            finish();
        } else if (id == R.id.room_name) {
            HAUtil.reportClickEvent("010000552", null, "room_name");
            if (!SysUtil.isNetworkAvailable(CategoryDevicesActivity.this)) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (roomInfo == null || roomInfo.getRoomType() == 1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Opens the rename dialog, prefilled with the current name and answering to onSubmit,
            // unless the name equals the localized category_my_devices or category_share_devices
            // text; in that case the tap does nothing.
            if (!(roomInfo.getRoomName()
                    .equals(getString(R.string.category_my_devices)) || roomInfo.getRoomName()
                    .equals(getString(R.string.category_share_devices)))) {
                DialogUtil.showEditTextDialog(this, R.string.category_room_change_name,
                        R.string.adddevice_confirm, R.string.cancel,
                        null, roomInfo.getRoomName(), this, false);
            }
        } else if (id == R.id.category_menu_add_container) {
            HAUtil.reportClickEvent("010000553", null, "category_menu_add_container");
            // The add container moves devices in (false) and the delete container moves them out
            // (true).
            doMoveDevices(false);
        } else if (id == R.id.category_menu_delete_container) {
            HAUtil.reportClickEvent("010000554", null, "category_menu_delete_container");
            doMoveDevices(true);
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

        // Re-arms refreshOnce and reloads each time the screen returns, for example from
        // CategoryChangeDevicesActivity, so changes made there show up.
        needRefresh = true;
        refreshData();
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
     * Stops for no network, an invalid name or an unchanged name; only the success path dismisses
     * the dialog here. On success it sends the request through queryDeviceInfo and sets
     * pendingRefresh, so a "0" status reloads the detail.
     */
    @Override
    public void onSubmit(DialogInterface dialog, String room) {
        if (!SysUtil.isNetworkAvailable(CategoryDevicesActivity.this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            return;
        }

        String changeRoomName = checkRoomName(this, room);
        if (TextUtils.isEmpty(changeRoomName)) {
            return;
        }

        // Compared with the trimmed name, so " Kitchen " for a room already named "Kitchen" counts
        // as unchanged.
        if (changeRoomName.equals(roomInfo.getRoomName())) {
            ToastUtil.showToast(this, R.string.home_err_roomname_notchanged);
            return;
        }

        homeDataViewModel.queryDeviceInfo(homeId, roomId, room);
        pendingRefresh = true;
        dialog.dismiss();
    }

    /**
     * Swaps errorView and normalView; the empty-state errorPage is handled separately.
     */
    public final void showErrorPage(boolean showError) {
        if (showError) {
            LogUtil.info(TAG, "showErrorPage getDeviceList error");
            errorView.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One device row; its minimum height comes from the two-line-with-icon dimension, read through
     * the outer activity's context.
     */
    public class CategoryDevicesHolder extends RecyclerView.ViewHolder {
        public ImageTextView imageTextView;

        public CategoryDevicesHolder(View view) {
            super(view);
            imageTextView = view.findViewById(R.id.view_image_text);
            imageTextView.setMinimumHeight(mContext.getResources()
                    .getDimensionPixelSize(R.dimen.twoline_list_withIcon_itemHeight));
        }
    }

    @NBSInstrumented
    public class CategoryDevicesAdapter extends RecyclerView.Adapter {
        public List<com.hihonor.magichome.homemanager.DeviceInfo> devices;
        public Context context;

        public CategoryDevicesAdapter(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public CategoryDevicesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new CategoryDevicesHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_category_devices, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return devices == null ? 0 : devices.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            NBSActionInstrumentation.setRowTagForList(viewHolder, i);
            bindDevice((CategoryDevicesHolder) viewHolder, i);
        }

        public void setList(List<com.hihonor.magichome.homemanager.DeviceInfo> devices) {
            // A null list is ignored and the previous rows stay.
            if (devices == null) {
                return;
            }

            this.devices = devices;
            notifyDataSetChanged();
        }

        /**
         * With no record for the id it returns before setting text, divider or icon. The last row
         * hides its divider, and the icon is loaded from the product info as "Icon_S.png".
         */
        public void bindDevice(@NonNull CategoryDevicesHolder holder, int position) {
            if (devices == null) {
                return;
            }

            String deviceId = devices.get(position)
                    .getDevId();
            DeviceInfo deviceInfo = findDeviceInfo(deviceId);

            if (deviceInfo == null) {
                LogUtil.warn(TAG,
                        "can not find devinfo,dev:" + SecurityUtil.anonymize(deviceId));
                return;
            }

            if (position == devices.size() - 1) {
                holder.imageTextView.setDividerShow(false);
            } else {
                holder.imageTextView.setDividerShow(true);
            }
            holder.imageTextView.setText(DeviceUtil.getDevName(deviceInfo));
            holder.imageTextView.setArrowVisible(false);

            HwImageView imageView = holder.imageTextView.getItemIcon();
            if (imageView == null || deviceInfo.getProdInfo() == null) {
                LogUtil.warn(TAG,
                        "set icon error,ImageView not find or icon is empty");
                return;
            }

            DeviceUtil.loadIcon(imageView.getContext(), imageView,
                    deviceInfo.getProdInfo(), "Icon_S.png",
                    deviceInfo.getSubDevType(), deviceInfo.getNodeId());

            // The icon sits in a ConstraintLayout, hence the cast; both sides use the width
            // dimension, so the icon is square.
            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.twoline_list_icon_width);
            layoutParams.height = context.getResources()
                    .getDimensionPixelSize(R.dimen.twoline_list_icon_width);
            imageView.setLayoutParams(layoutParams);
        }
    }
}
