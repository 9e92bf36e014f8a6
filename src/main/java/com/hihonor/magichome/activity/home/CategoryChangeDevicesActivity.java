/*
 * Shows the devices of one home, either those in the room named by the launching intent (move-out
 * mode) or those in every other room (move-in mode), and lets the user check some and move them.
 * initView reads the home, room and mode from the intent and builds the list. initData subscribes
 * to the view models before requesting the home detail, which flows through handleHomeDetail and
 * the category view model into showRoomDevices. The OK icon calls moveSelectedDevices. Move-out
 * hands the checked ids to CategoryDevicesMoveToActivity, while move-in sends one request per
 * source room, each sent only after the previous one reports code "0" to handleRequestStatus.
 */
package com.hihonor.magichome.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.DeviceChangeRecyclerAdapter;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceCategoryViewModel;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CategoryDeleteItemAdapter;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 移出/移入设备
 */
@NBSInstrumented
public class CategoryChangeDevicesActivity extends BaseActivity
        implements View.OnClickListener, CategoryDeleteItemAdapter.CategoryCheckedListener {
    private static final String TAG = CategoryChangeDevicesActivity.class.getSimpleName();

    /**
     * Quantity that picks the plural form of the title string; the number shown in the title is
     * the checked count.
     */
    public int totalDeviceCount = 0;

    public DeviceCategoryViewModel categoryViewModel;

    public DeviceChangeRecyclerAdapter adapter;

    public HonorAppBar appBar;

    public String homeId = "";

    public HwRecyclerView recyclerView;

    public String roomId = "";

    public String roomName = "";

    public HwTextView subText;

    // 标识为移出还是移入界面
    // false标识移入模式，true标识移除模式
    public boolean isMoveOut = false;

    public HomeDataViewModel homeDataViewModel = null;

    /**
     * Set when a move-in confirm starts the per-room chain; handleRequestStatus advances the chain
     * only while it is true.
     */
    public boolean isMoving;

    /**
     * Number of distinct source rooms in the current move-in; the page finishes when moveIndex
     * reaches it.
     */
    public int moveTotal;

    /**
     * Index into roomIds of the next room to send. It starts at 1 because the confirm callback
     * sends room 0 itself; with three rooms it goes 1, 2, 3, and the third success, seeing 3 == 3,
     * finishes.
     */
    public int moveIndex = 1;

    public HomeDetailInfo homeDetailInfo = null;

    /**
     * Devices toggled by checkbox clicks; the set is handed to the adapter at construction and its
     * size drives updateTitle.
     */
    public final HashSet<DeviceInfo> checkedDevices = new HashSet<>();

    // 用于填充移出房间及设备id
    public HashMap<String, List<String>> roomDeviceIds = new HashMap<>();

    /**
     * Source room ids of the current move-in in send order; cleared on each confirm and read by
     * index in handleRequestStatus.
     */
    public final List<String> roomIds = new ArrayList<>();

    /**
     * Requests page data for the current home. Both the view model and homeId must already be set,
     * so this runs after observeViewModels and initView. When offline it only logs, so the list
     * stays empty and no toast appears.
     */
    private void requestHomeData() {
        if (homeDataViewModel == null || TextUtils.isEmpty(homeId)) {
            LogUtil.logWarn(TAG, "do refresh error, view model is null or home id is empty");
            return;
        }

        if (!SysUtil.isNetworkConnected(this)) {
            LogUtil.logInfo(TAG, "do refresh error, no available network");
            return;
        }

        homeDataViewModel.loadHomeDetailPage(homeId, 1);
    }

    /**
     * Both view models are scoped to this activity. Results arrive only through the observers
     * registered here, so they must be attached before the first request.
     */
    private void observeViewModels() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);

        // 订阅首页网络请求状态的及处理结果
        homeDataViewModel.getResultData().observe(this, this::handleRequestStatus);

        // 订阅首页数据的改变
        homeDataViewModel.getMediatorData().observe(this, this::handleHomeDetail);

        categoryViewModel = new ViewModelProvider(this).get(DeviceCategoryViewModel.class);
        categoryViewModel.mRoomDeviceList.observe(this, new Observer<Map<String, List<DeviceInfo>>>() {
            @Override
            public void onChanged(Map<String, List<DeviceInfo>> stringListMap) {
                showRoomDevices(stringListMap);
            }
        });
    }

    /**
     * Receives every status code from the home view model. Code "0" advances the move-in chain.
     * Any other code shows its error message, and no further room is sent for that chain.
     */
    private void handleRequestStatus(String returnCode) {
        if (returnCode == null) {
            LogUtil.logDebug(TAG, "null request status");
            return;
        }

        LogUtil.logInfo(TAG, "network code:" + returnCode);

        if (returnCode.equals("0")) {
            // 逐个房间移入设备
            if (isMoving) {
                // moveIndex counts the rooms already sent, so equality means the last room's
                // success has arrived and the page closes. An index past the list or an empty room
                // id sends nothing, and the chain stops there.
                if (moveTotal == moveIndex) {
                    finish();
                } else if (moveIndex < roomIds.size() && !TextUtils.isEmpty(roomIds.get(moveIndex))) {
                    String roomId = roomIds.get(moveIndex);
                    // The local roomId shadows the field, so the call passes the source room first
                    // and then this.roomId, the page's own room, followed by that source room's
                    // device ids.
                    homeDataViewModel.queryHomeStatus(homeId, roomId, homeId, this.roomId,
                            roomDeviceIds.get(roomId));
                    moveIndex++;
                }
            }
        } else {
            // 操作可能会出现多种异常错误，需要将错误信息反馈给用户
            ToastUtil.showToast(this, ErrorUtil.getErrorResId(returnCode));

            // 错误码170400时返回家庭管理页面
            if (returnCode.equals("170400")) {
                // Goes back to the home management page; CLEAR_TOP removes activities stacked
                // above an existing instance of it.
                Intent intent = new Intent();
                intent.setClass(mContext, HomeManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }
        }
    }

    /**
     * Accepts only a HomeDetailInfo whose home id matches this page, so details for another home
     * are ignored. The accepted detail is kept for showRoomDevices, which returns early while it
     * is null. The category view model then turns it into a room-to-devices map.
     */
    private void handleHomeDetail(Object object) {
        if (!(object instanceof HomeDetailInfo)) {
            return;
        }

        HomeDetailInfo detailInfo = (HomeDetailInfo) object;
        if (!TextUtils.equals(homeId, detailInfo.getHomeId())) {
            LogUtil.logInfo(TAG, "homeLog_homeDetail current id " + SecurityUtil.maskEdges(homeId) + " ,detail id "
                    + SecurityUtil.maskEdges(detailInfo.getHomeId()));
            return;
        }

        homeDetailInfo = detailInfo;
        categoryViewModel.getRoomDeviceList(detailInfo);
    }

    /**
     * 移出或移入设备操作
     */
    public void moveSelectedDevices() {
        if (isMoveOut) {
            // 移除设备
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                return;
            }
            // 将选中设备的devId加入一个列表内
            ArrayList<String> devIdList = new ArrayList<>();
            for (DeviceInfo deviceInfo : adapter.getSelectedDevices()) {
                devIdList.add(deviceInfo.getDevId());
            }
            // 未选中任何设备，不允许点击
            if (devIdList.isEmpty()) {
                ToastUtil.showToast(this, R.string.category_no_devices_is_checked);
                return;
            }

            // 将选中设备的deviceType加入一个字符串
            StringBuilder deviceTypeBuilder = new StringBuilder();
            // Each type is followed by a comma, so types A and B give "A,B,".
            for (DeviceInfo deviceInfo : adapter.getSelectedDevices()) {
                deviceTypeBuilder.append(deviceInfo.getDevType()).append(",");
            }
            String deviceType = deviceTypeBuilder.toString();

            Intent intent = new Intent(this, CategoryDevicesMoveToActivity.class);
            intent.putExtra("devIdList", devIdList);
            intent.putExtra("homeId", homeId);
            intent.putExtra("roomId", roomId);
            intent.putExtra("roomName", roomName);
            intent.putExtra("deviceType", deviceType);
            // isToBeDeleted is true only when the room id is not "0" and every listed device is
            // selected; for example, 3 of 3 gives true and 2 of 3 gives false.
            if (!roomId.equals("0")) {
                intent.putExtra("isToBeDeleted", devIdList.size() == adapter.getItemCount());
            } else {
                intent.putExtra("isToBeDeleted", false);
            }
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else {
            // 移入设备
            final List<DeviceInfo> devList = adapter.getItems();
            // 从适配器获取选中设备
            final Set<DeviceInfo> checked = adapter.getSelectedDevices();
            // A null list or selection from the adapter leaves the click with no effect.
            if (checked == null || devList == null) {
                return;
            }
            // 未选中任何设备，不允许点击
            if (checked.isEmpty()) {
                ToastUtil.showToast(this, R.string.category_no_devices_is_checked);
                return;
            }
            // The move starts only from the confirm callback; the dialog text names the page's
            // room.
            DialogUtil.createConfirmDialogWithStyle(this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Losing the network after the dialog opened closes the page with a failure
                    // toast.
                    if (!SysUtil.isNetworkConnected(CategoryChangeDevicesActivity.this)) {
                        ToastUtil.showToast(CategoryChangeDevicesActivity.this, R.string.category_move_failed);
                        finish();
                        return;
                    }
                    // 添加设备
                    StringBuilder deviceTypeBuilder = new StringBuilder();
                    for (DeviceInfo deviceInfo : checked) {
                        deviceTypeBuilder.append(deviceInfo.getDevType()).append(",");
                    }
                    LinkedHashMap<String, String> paramLink = new LinkedHashMap<>();
                    paramLink.put("eventTag", "020001202");
                    paramLink.put("eventDesc", "addDevice");
                    paramLink.put("operName", "addDevice");
                    paramLink.put("deviceType", deviceTypeBuilder.toString());
                    HAUtil.reportEvent880012101(paramLink);

                    // The chain state is set before any request so that handleRequestStatus can
                    // advance it when the first result arrives.
                    isMoving = true;
                    roomIds.clear();
                    // A HashSet keeps each source room once, so the send order follows set
                    // iteration, not the order of the checked devices.
                    Set<String> roomIdList = new HashSet<>();
                    List<String> devList = new ArrayList<>();
                    for (DeviceInfo deviceInfo : checked) {
                        roomIdList.add(deviceInfo.getRoomId());
                    }

                    // Gathers the ids of the checked devices in each room. devList is reused and
                    // cleared for every room, so a clone is stored; storing devList itself would
                    // leave every entry empty. Example: devices a and b in room R1 and c in R2
                    // give R1->[a,b], R2->[c] and moveTotal 2.
                    for (String subRoomId : roomIdList) {
                        for (DeviceInfo tempInfo : checked) {
                            if (tempInfo != null && TextUtils.equals(tempInfo.getRoomId(), subRoomId)) {
                                devList.add(tempInfo.getDevId());
                            }
                        }
                        // Entries from an earlier confirm remain in roomDeviceIds but are not
                        // read, because lookups go through roomIds.
                        roomIds.add(subRoomId);
                        roomDeviceIds.put(subRoomId, (List<String>) ((ArrayList<String>) devList).clone());
                        devList.clear();
                    }
                    moveTotal = roomIdList.size();
                    moveIndex = 1;

                    // An empty list or an empty first room id stops here with nothing sent,
                    // leaving isMoving set.
                    if (roomIds.isEmpty() || TextUtils.isEmpty(roomIds.get(0))) {
                        return;
                    }
                    String subRoomId = roomIds.get(0);
                    // 移动第一个房间设备，其余在handleRequestStatus中处理
                    homeDataViewModel.queryHomeStatus(homeId, subRoomId, homeId, roomId,
                            roomDeviceIds.get(subRoomId));
                }
            }, null, getString(R.string.category_move_selected_dev, roomName), getString(R.string.cancel),
                    getString(R.string.adddevice_confirm), false);
        }
    }

    /**
     * Splits the room-to-devices map into this room's devices and all other rooms' devices,
     * refreshes the texts, then shows one list according to the mode. Both homeDetailInfo and
     * roomId are required, so a map that arrives before handleHomeDetail is dropped.
     */
    public final void showRoomDevices(Map<String, List<DeviceInfo>> roomDevices) {
        List<DeviceInfo> currentRoomDeviceInfoList = new ArrayList<>();
        List<DeviceInfo> residueRoomDeviceInfoList= new ArrayList<>();

        if (homeDetailInfo == null || TextUtils.isEmpty(roomId)) {
            LogUtil.logWarn(TAG, "getDeviceList error,mHomeDetailInfo is null or home id is null");
            return;
        }

        if (roomDevices == null) {
            LogUtil.logWarn(TAG, "getDeviceList error,stringListMap is null");
            return;
        }

        roomDevices.forEach((id, devices) -> classifyRoomDevices(currentRoomDeviceInfoList,
                residueRoomDeviceInfoList, id, devices));

        updateSubText();
        updateTitle();

        // 本页面为移出页面
        if (isMoveOut) {
            adapter.setItems(currentRoomDeviceInfoList);
        } else {
            // 本页面为移入页面
            adapter.setItems(residueRoomDeviceInfoList);
        }
    }

    /**
     * Appends one room's devices to one of two lists by comparing its id with the page's roomId; a
     * room with an empty list is only logged.
     */
    public final void classifyRoomDevices(List<DeviceInfo> currentRoomDevices, List<DeviceInfo> residueRoomDevices,
            String id, List<DeviceInfo> devices) {
        if (ArrayUtils.isEmptyCollection(devices)) {
            LogUtil.logWarn(TAG, "deviceInfo empty roomId = " + id);
            return;
        }

        // 非所选房间的设备
        if (!StringUtil.isSameString(id, roomId)) {
            residueRoomDevices.addAll(devices);
        } else {
            // 当前所选房间设备
            currentRoomDevices.addAll(devices);
        }
    }

    /**
     * Sets the title from the size of the checked set: the none-selected text at zero, otherwise
     * the plural string filled with the count.
     */
    public final void updateTitle() {
        if (checkedDevices == null) {
            return;
        }

        if (checkedDevices.size() == 0) {
            appBar.setTitle(R.string.homepage_selected_none);
        } else {
            appBar.setTitle(getResources().getQuantityString(R.plurals.homepage_selected,
                    totalDeviceCount, checkedDevices.size()));
        }
    }

    /**
     * Shows the room hint for the current mode; when roomName is empty the text is left untouched.
     */
    public final void updateSubText() {
        if (TextUtils.isEmpty(roomName)) {
            LogUtil.logWarn(TAG, "setSubText error,mRoomId is empty");
            return;
        }

        // unicodeWrap isolates the room name, so a name in the opposite text direction does not
        // reorder the surrounding sentence.
        BidiFormatter bidiFormatter = BidiFormatter.getInstance();

        // 按移出或移入模式显示房间名提示
        if (isMoveOut) {
            subText.setText(String.format(getString(R.string.category_move_dev), bidiFormatter.unicodeWrap(roomName)));
        } else {
            subText.setText(String.format(getString(R.string.category_choose_dev), bidiFormatter.unicodeWrap(roomName)));
        }
    }

    /**
     * Reports each touch to the monitoring agent before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取activity对应的layout id
     *
     * @return 布局id
     */
    @Override
    public int getResId() {
        return R.layout.activity_category_devices_change;
    }

    /**
     * Adapter callback with the new checked count. -1 is ignored, and 0 shows the none-selected
     * title, as in updateTitle but using the passed count.
     */
    @Override
    public void onCheckedCountChanged(int count) {
        if (count == -1) {
            return;
        }

        if (count == 0) {
            appBar.setTitle(R.string.homepage_selected_none);
        } else {
            appBar.setTitle(getResources().getQuantityString(R.plurals.homepage_selected,
                    totalDeviceCount, count));
        }
    }

    /**
     * 初始化UI数据
     */
    @Override
    public void initData() {
        // Subscribing first makes homeDataViewModel non-null, which requestHomeData requires.
        observeViewModels();
        requestHomeData();
    }

    /**
     * 初始化View元素
     */
    @Override
    public void initView() {
        // Intent extras set the home, room and mode; without an intent they keep their empty
        // defaults and move-in mode.
        Intent intent = getIntent();
        if (intent != null) {
            homeId = IntentHelper.getStringSafe(intent, "homeId");
            roomId = IntentHelper.getStringSafe(intent, "roomId");
            roomName = IntentHelper.getStringSafe(intent, "roomName");
            isMoveOut = IntentHelper.getBooleanSafe(intent, "isDevMoveOut", false);
        }
        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setOkIconVisibility(true);
            appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
            appBar.setAppBarListener(this);
        }

        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        if (appBar != null && appBar.getOkIcon() != null) {
            appBar.getOkIcon().setOnClickListener(this);
        }

        subText = findViewById(R.id.device_sub);
        // The adapter receives checkedDevices, the same set that the checkbox handler toggles.
        adapter = new DeviceChangeRecyclerAdapter(this, R.layout.home_share_recent_item, 0, this,
                checkedDevices);
        recyclerView = findViewById(R.id.category_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Every return path calls onClickEventExit, so each enter call has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view);

        if (view.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010002901", null, "titlebar_back");
            finish();
        } else if (view.getId() == R.id.titlebar_ok) {
            HAUtil.reportViewClickWithName("010002902", null, "titlebar_ok");
            moveSelectedDevices();
        } else if (view.getId() == R.id.category_item_checkbox) {
            HAUtil.reportViewClickWithName("010002903", null, "category_item_checkbox");
            // The checkbox tag carries its list position, which is range-checked against the
            // adapter's items before use.
            int position = (Integer) view.getTag();
            List<DeviceInfo> devList = adapter.getItems();
            if (position < 0 || devList == null || position >= devList.size()) {
                LogUtil.logWarn(TAG, "get check onclick error, position error or list is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            DeviceInfo info = devList.get(position);
            if (checkedDevices == null) {
                LogUtil.logWarn(TAG, "check set is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // A device already in the set is unchecked and an absent one is checked; the title is
            // then refreshed.
            if (DeviceUtil.isContains(checkedDevices, info)) {
                checkedDevices.remove(info);
            } else {
                checkedDevices.add(info);
            }
            updateTitle();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below wrap their super calls in the monitoring agent's begin and
        // end hooks.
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
