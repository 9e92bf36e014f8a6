/*
 * Lets the user choose the home and room for a newly added device, optionally rename it, and then
 * moves the device there before opening its plugin page. On start it reads the device extras,
 * loads the current home's rooms and shows them after a fixed list of default room names. The home
 * list feeds a chain that loads each owned home's detail and device list one at a time through
 * uiHandler message 1, filling deviceInfoList and deviceHomeMap. The complete button uses those to
 * find the device's current home and room, creates a default room if needed, and asks
 * HomeDataViewModel to move the device.
 */
package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.AddDeviceSelectHomeAdapter;
import com.hihonor.magichome.databinding.ActivityAddDeviceSelectHomeBinding;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.utils.DetailPageExtraDataUtil;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyCallbackMask;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@NBSInstrumented
public class AddDeviceSelectHomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AddDeviceSelectHomeActivity.class.getSimpleName() + "~";
    /**
     * Built in initRoomList; setItems is called again after each change to roomInfoList so the
     * grid shows rebuilt or appended rows.
     */
    public AddDeviceSelectHomeAdapter roomAdapter;
    /**
     * updateRoomSelection uses it to find the toggle view at a position; when no view is found
     * there, that method takes its fallback branch.
     */
    public RoomListFlowLayoutManager roomLayoutManager;

    /**
     * 接收设备配网后下发的nodeId
     */
    public SafeBroadcastReceiver nodeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (StringUtil.isEqual("get_node_id", intent.getAction())) {
                String receivedNodeId = IntentHelper.getStringSafe(intent, "nodeId");
                String receivedDeviceId = IntentHelper.getStringSafe(intent, "deviceID");
                if (StringUtil.isEqual(deviceId, receivedDeviceId) && StringUtil.isNullOrEmpty(nodeId)) {
                    LogUtil.logInfo(TAG, "onReceiveMsg getDeviceName");
                    nodeId = receivedNodeId;
                    // Passes false so the name is fetched and shown without pushing a product name
                    // back, unlike the call from initData.
                    loadDeviceNameFromCloud(false);
                }
                LogUtil.logInfo(TAG, "onReceiveMsg--->nodeId  " + SecurityUtil.maskEdges(receivedNodeId)
                        + " deviceId  " + SecurityUtil.maskEdges(receivedDeviceId));
            }
        }
    };
    /**
     * One RoomInfo per entry of roomNameList, in the same order, with only the name set, so these
     * rows have no room id until a room of that name is created. roomInfoList always begins with
     * these objects, and addCreatedRoom relies on that when it uses a roomNameList index as a
     * roomInfoList row.
     */
    public List<RoomInfo> defaultRoomList;
    /**
     * Rows shown in the room grid: the defaults followed by user rooms not named like a default.
     * selectedRoomPosition indexes into this list.
     */
    public List<RoomInfo> roomInfoList;
    /**
     * Localized default room names; needCreateRoom treats a selected name found here, but not
     * among the user rooms, as a room that can be created.
     */
    public List<String> roomNameList;
    public ActivityAddDeviceSelectHomeBinding binding = null;
    /**
     * Rooms that exist in the currently shown home. onHomeDetailChanged replaces it and
     * addCreatedRoom appends to it; name lookups here give deviceToRoomId.
     */
    public List<RoomInfo> userRoomList = new ArrayList();
    public HomeDataViewModel homeDataViewModel;

    /**
     * 1：加载下一个未加载的家庭；2：延迟后移动设备
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!isFinishing() && !isDestroyed() && homeDetailList != null && homeBriefList != null) {
                if (message.what == 1) {
                    if (disposables != null) {
                        disposables.clear();
                    }
                    loadHome(findUnloadedHome());
                } else if (message.what == 2) {
                    moveDeviceToRoom();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 设备名称属性变化时刷新显示
     */
    public DevicePropertyObserver deviceNameObserver = new DevicePropertyObserver() {
        @Override
        public void onChanged(String devId, String serviceId, Property property) {
            LogUtil.logInfo(TAG, "dev name change");
            if (property != null && property.getPropertyValue() instanceof String) {
                String propertyValue = (String) property.getPropertyValue();
                if (!TextUtils.isEmpty(propertyValue)) {
                    LogUtil.logInfo(TAG, "update dev name");
                    deviceName = propertyValue;
                    resolveDisplayName(propertyValue, name -> binding.deviceNameValue.setText(name));
                }
            } else {
                LogUtil.logInfo(TAG, "devNameObserver property is null");
            }
        }
    };

    public HomeRepository homeRepository;

    /**
     * Copied from the device list's custom property in onDeviceListChanged and passed to the
     * plugin as needCheck. It stays at its previous value, 0 at first, when the complete button
     * goes straight to scheduleMoveDevice.
     */
    public int mideaConfirmRight;

    /**
     * 启动插件入参的devId，真实devid
     */
    public String deviceId;

    /**
     * 进入页面展示homeName和roomName的id
     */
    public String nowShowHomeId;

    /**
     * 设备当前所在的家庭id
     */
    public String deviceStayHomeId;

    /**
     * 设备当前所在的房间id
     */
    public String deviceStayRoomId;

    /**
     * 设备要移入的房间id
     */
    public String deviceToRoomId;

    /**
     * 设备的名称
     */
    public String deviceName;

    /**
     * node节点
     */
    public String nodeId;

    /**
     * 设备类型
     */
    public String deviceType;

    /**
     * 用于跳转健康应用的设备id hash
     */
    public String deviceIdHash;

    /**
     * 被选中的房间位置
     */
    public int selectedRoomPosition = -1;

    /**
     * 设备的产品id
     */
    public String prodId;

    public final int sendDelayMs = 500;

    /**
     * 自有家庭的基本信息
     */
    public List<HomeBriefInfo> homeBriefList = new ArrayList<>();

    /**
     * 已加载的家庭详细信息
     */
    public List<HomeDetailInfo> homeDetailList = new ArrayList<>();

    /**
     * 已加载家庭中的设备信息
     */
    public List<DeviceInfo> deviceInfoList = new ArrayList<>();

    /**
     * Holds the device-list subscriptions made by loadDeviceList; cleared before each next home
     * and disposed in onPause.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    // 0：未定义；1：进入页面需要展示homeName和roomName信息；2：更换homeName（但是不更换roomName需要同时更换对应homeId下的deviceId和roomId)
    // 3：更换roomName(同时需要更换homeName对应的信息)
    public int operationType = 0;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API needs; results go to onSelectHomeResult.
     */
    public ActivityResultLauncher<Intent> selectHomeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSelectHomeResult);
    /**
     * Set by needCreateRoom when the chosen name is a default that has no real room yet;
     * requestMoveDevice then sends this name instead of a room id.
     */
    public String roomNameToCreate = null;
    /**
     * Time of the last room-creation callback, or 0 when none is pending. scheduleMoveDevice waits
     * on it and moveDeviceToRoom resets it.
     */
    public long roomCreateTime = 0L;

    /**
     * moveDeviceToRoom失败后，重新调用moveDeviceToRoom的次数，防止死循环
     */
    public int moveRetryCount = 0;

    /**
     * 设备id与所在家庭id的对应关系
     */
    public Map<String, String> deviceHomeMap = new HashMap<>();
    /**
     * Set after a plugin start that should keep this page until it is covered; onStop, and onPause
     * on tablets, then finish the activity.
     */
    public boolean finishOnStop = false;
    /**
     * Computed in startPluginFlow from the local ui type of prodId and read in the plugin start
     * callback.
     */
    public boolean isH5UiType = false;

    /**
     * Stores the operation type before loading so onHomeDetailChanged can tell the initial load
     * (1, which also picks the device's current room) from a home switch (2). Without network or
     * with an empty id it returns early and leaves operationType unchanged.
     */
    private void queryHomeDetail(String homeId, int type) {
        if (!SysUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.logInfo(TAG, "null homeId");
            return;
        }
        operationType = type;
        homeDataViewModel.loadHomeDetail(homeId);
    }

    /**
     * Builds fresh LiveData on each call, and it runs from every onResume; the ViewModel fills
     * them and onHomeListChanged decides whether the home-loading chain restarts.
     */
    private void observeHomeData() {
        MediatorLiveData<Object> homeListData = new MediatorLiveData<>();
        MutableLiveData<String> statusData = new MutableLiveData<>();
        statusData.observe(this, AddDeviceSelectHomeActivity::logHomeListError);
        homeListData.observe(this, data -> onHomeListChanged(data));
        homeDataViewModel.loadHomeMembersTo(homeListData, statusData);
    }

    /**
     * Must run before queryHomeDetail and the click handlers, since they all go through
     * homeDataViewModel. Wires the move result, home detail, device list and room-creation streams
     * to their handlers.
     */
    private void initViewModel() {
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        homeDataViewModel.getResultData().observe(this, this::onMoveRoomResult);
        homeDataViewModel.getMediatorData().observe(this, this::onHomeDetailChanged);
        homeDataViewModel.getDeviceListData().observe(this, this::onDeviceListChanged);
        observeRoomLiveData();
    }

    /**
     * Only result code 200 is handled; any other result leaves the page as it was. The new home
     * name shows right away, and the room selection is cleared because row positions belonged to
     * the previous home.
     */
    private void onSelectHomeResult(ActivityResult result) {
        if (result.getResultCode() == 200) {
            Intent data = result.getData();
            String homeName = IntentHelper.getStringSafe(data, "homeName");
            binding.homeNameValue.setText(homeName);
            String homeId = IntentHelper.getStringSafe(data, "homeId");
            if (!TextUtils.isEmpty(homeId)) {
                nowShowHomeId = homeId;
                LogUtil.logInfo(TAG, "ActivityResult getHomeDetail");
                queryHomeDetail(homeId, 2);
            }
            updateRoomSelection(-1);
            // Set after updateRoomSelection(-1), which may enable the button, so the page ends
            // disabled with the hint button visible (0 is View.VISIBLE) until a room is picked.
            binding.selectHomeBtnComplete.setEnabled(false);
            binding.hotButton.setVisibility(0);
        }
    }

    /**
     * Makes findUnloadedHome treat every owned home as unloaded again; deviceHomeMap is kept.
     */
    private void clearHomeLists() {
        deviceInfoList.clear();
        homeDetailList.clear();
    }

    /**
     * Only requests the device list for deviceId; the move itself starts from onDeviceListChanged,
     * which observes getDeviceListData, stores mideaConfirmRight and schedules the move. Without
     * network it shows a toast and nothing follows.
     */
    public final void removeDeviceFromHome() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            LogUtil.logInfo(TAG, "no network connection");
            Toast.makeText(mContext, getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        homeDataViewModel.loadDeviceList(deviceId);
    }

    /**
     * Returns the first home, in homeBriefList order, whose id is not in homeDetailList, or null
     * when all are loaded. Message 1 calls it after each home's devices are stored, so homes load
     * in list order.
     */
    public final HomeBriefInfo findUnloadedHome() {
        if (homeBriefList == null || homeDetailList == null) {
            return null;
        }
        for (HomeBriefInfo home : homeBriefList) {
            if (!isHomeLoaded(home)) {
                return home;
            }
        }
        return null;
    }

    /**
     * Keeps only homes of type 0, the only type loadHome and loadDeviceList fetch.
     */
    public final void addOwnerHomes(List<HomeBriefInfo> list) {
        if (list == null || list.isEmpty()) {
            LogUtil.logInfo(TAG, "getOwnerHome homeList is null");
            return;
        }
        for (HomeBriefInfo home : list) {
            if (home.getHomeType() == 0) {
                homeBriefList.add(home);
            }
        }
    }

    /**
     * Matches by home id alone; detail entries with an empty id never match.
     */
    public final boolean isHomeLoaded(HomeBriefInfo home) {
        if (homeDetailList == null) {
            return false;
        }
        for (HomeDetailInfo detail : homeDetailList) {
            if (!TextUtils.isEmpty(detail.getHomeId()) && detail.getHomeId().equals(home.homeId)) {
                return true;
            }
        }
        return false;
    }

    public static void logEditNameCancel() {
        LogUtil.logInfo(TAG, "edit devName cancel input.");
    }

    /**
     * Only logs; "0" is treated as success and stays silent.
     */
    public static void logHomeListError(String statusCode) {
        if (statusCode == null) {
            LogUtil.logDebug(TAG, "null request status");
        } else if (!statusCode.equals("0")) {
            LogUtil.logWarn(TAG, "get homelist errcode" + statusCode);
        }
    }

    /**
     * Resolves the selected row's name in three steps. A user room with that name sets
     * deviceToRoomId and returns false. A default name that is not yet a room sets
     * roomNameToCreate and returns true. Any other name shows the room-missing toast and still
     * returns true, as does an empty selection. Example: choosing the default "Study" in a home
     * without a study returns true with roomNameToCreate set to "Study".
     */
    public final boolean needCreateRoom() {
        LogUtil.logInfo(TAG, "check is need create room");
        String roomName = roomInfoList.size() > selectedRoomPosition && selectedRoomPosition >= 0
                ? roomInfoList.get(selectedRoomPosition).getRoomName()
                : null;
        if (!TextUtils.isEmpty(roomName)) {
            int userRoomSize = userRoomList.size();
            for (int j = 0; j < userRoomSize; j++) {
                RoomInfo userRoom = userRoomList.get(j);
                String userRoomName = userRoom.getRoomName();
                if (!TextUtils.isEmpty(userRoomName) && roomName.equals(userRoomName)) {
                    deviceToRoomId = userRoom.getRoomId();
                    return false;
                }
            }
            int defaultRoomSize = roomNameList.size();
            for (int j2 = 0; j2 < defaultRoomSize; j2++) {
                String candidateRoomName = roomNameList.get(j2);
                if (!TextUtils.isEmpty(candidateRoomName) && roomName.equals(candidateRoomName)) {
                    roomNameToCreate = roomName;
                    return true;
                }
            }
            ToastUtil.showToastText(mContext, getString(R.string.home_err_room_notexist));
            return true;
        }
        return true;
    }

    /**
     * The time is recorded even when data is not a RoomInfo, so scheduleMoveDevice waits after any
     * creation callback.
     */
    public final void onRoomCreated(Object data) {
        LogUtil.logInfo(TAG, "create room entity observe");
        if (data instanceof RoomInfo) {
            addCreatedRoom((RoomInfo) data);
        }
        roomCreateTime = System.currentTimeMillis();
    }

    /**
     * Runs on the main thread because loadDeviceList observes on it. It skips shared and personal
     * entries and devices without an id, and records each device's home in deviceHomeMap for
     * moveDeviceToRoom. A null list sends no message, which ends the loading chain.
     */
    public final void collectDevices(HomeDetailInfo home, List list) throws Throwable {
        if (list != null) {
            // Obtained before the loop but sent after it, so the next home starts loading only
            // once this home's devices are stored.
            Message msg = Message.obtain(uiHandler, 1);
            // 列表按房间分组，每项是该房间下的设备列表
            for (Object roomDevices : list) {
                // Each element must be a List of DeviceInfo; anything else throws here, and RxJava
                // passes the exception to the subscriber's error consumer.
                for (DeviceInfo device : (List<DeviceInfo>) roomDevices) {
                    if (!"shared".equals(device.getRoomId()) && !"personal".equals(device.getRoomId())
                            && !TextUtils.isEmpty(device.getDevId())) {
                        deviceHomeMap.put(device.getDevId(), home.homeId);
                        deviceInfoList.add(device);
                    }
                }
            }
            uiHandler.sendMessage(msg);
            return;
        }
        LogUtil.logWarn(TAG, "appwidget getDeviceListByHome error,roomList is null");
    }

    /**
     * A list with as many entries as homeBriefList is ignored. Otherwise owned homes are appended,
     * loaded details and devices are cleared, and the chain restarts from the first owned home.
     */
    public final void onHomeListChanged(Object data) {
        if (data instanceof HomeListInfo) {
            HomeListInfo homeInfo = (HomeListInfo) data;
            if (homeBriefList != null && homeInfo.getHomeList() != null
                    && homeBriefList.size() == homeInfo.getHomeList().size()) {
                return;
            }
            addOwnerHomes(homeInfo.getHomeList());
            clearHomeLists();
            if (homeBriefList == null || homeBriefList.isEmpty()) {
                LogUtil.logInfo(TAG, "getHomeList mHomeList is null");
            } else {
                loadHome(homeBriefList.get(0));
            }
        }
    }

    /**
     * Code 170400 shows the home-missing toast and returns to the main page. Code 171102 for an
     * HD-type device is retried while moveRetryCount is below 2, so only once, since the first
     * request already raised it to 1; any other failure shows the mapped error text. On success
     * only operationType 3 goes on: it resets to 0, refreshes the device count and starts the
     * plugin.
     */
    public final void onMoveRoomResult(String statusCode) {
        if (statusCode == null) {
            LogUtil.logInfo(TAG, "null request status");
            return;
        }
        if (!statusCode.equals("0")) {
            LogUtil.logError(TAG, "move room device failed.");
            if (statusCode.equals("170400")) {
                ToastUtil.showToastText(mContext, getString(R.string.home_err_family_notexist));
                navigateToMain();
                return;
            } else if (DeviceUtil.isHDDevice(deviceType) && statusCode.equals("171102") && moveRetryCount < 2) {
                requestMoveDevice();
                return;
            } else {
                ToastUtil.showToastRes(this, ErrorUtil.getErrorResId(statusCode));
                return;
            }
        }
        if (operationType == 3) {
            LogUtil.logInfo(TAG, "device move to new room success,intent to next activity");
            operationType = 0;
            HomeRepository.getInstance(mContext).refreshDeviceNum();
            startPluginFlow();
        }
    }

    /**
     * Error observer for loadHome's detail request; only logs non-zero codes.
     */
    public static void logSettingsError(String statusCode) {
        if (statusCode == null) {
            LogUtil.logDebug(TAG, "null request status");
            return;
        }
        if (!"0".equals(statusCode)) {
            LogUtil.logWarn(TAG, "query settings " + ErrorUtil.getErrorResId(statusCode));
        }
    }

    /**
     * The home name always updates, but a null or empty room list leaves userRoomList and the grid
     * unchanged. On the initial load (type 1) the first room of type 1 becomes deviceStayRoomId,
     * the value moveDeviceToRoom keeps when the device is not found in deviceInfoList.
     */
    public final void onHomeDetailChanged(Object data) {
        if (data instanceof HomeDetailInfo) {
            HomeDetailInfo info = (HomeDetailInfo) data;
            binding.homeNameValue.setText(info.getHomeName());
            List<RoomInfo> rooms = info.getRoomList();
            if (rooms != null && rooms.size() > 0) {
                if (operationType == 1) {
                    for (int i = 0; i < rooms.size(); i++) {
                        if (rooms.get(i).getRoomType() == 1) {
                            deviceStayRoomId = rooms.get(i).getRoomId();
                            break;
                        }
                    }
                }
                userRoomList = rooms;
                LogUtil.logInfo(TAG, "mUserRoomList size is " + userRoomList.size());
                updateRoomList(rooms);
            }
        }
    }

    /**
     * A null bean or custom property keeps the previous mideaConfirmRight; the move is scheduled
     * either way.
     */
    public final void onDeviceListChanged(DeviceListBean bean) {
        if (bean != null && bean.getCustomProperty() != null) {
            mideaConfirmRight = bean.getCustomProperty().getMideaConfirmRight();
        }
        LogUtil.logInfo(TAG, "getDeviceLiveData end mideaConfirmRight= " + mideaConfirmRight);
        scheduleMoveDevice();
    }

    /**
     * The observer stays attached for the activity's lifetime, so the isHomeLoaded check keeps a
     * repeated value for the same home from being added or fetched twice.
     */
    public final void onHomeDetailLoaded(HomeBriefInfo home, Object data) {
        if (data instanceof HomeDetailInfo) {
            HomeDetailInfo info = (HomeDetailInfo) data;
            if (!isHomeLoaded(home)) {
                homeDetailList.add(info);
                loadDeviceList(info);
            }
        }
    }

    /**
     * Shows the hint only for a health device when the health app is installed and this device
     * hash was never bound; it then binds the hash through HealthDeviceUtil.
     */
    public final void showJumpHealthHint(boolean isHealthDevice) {
        if (!isHealthDevice) {
            LogUtil.logInfoFormatted(TAG, true, "{} is not health device", prodId);
        } else if (!HealthDeviceUtil.isHealthAppInstalled()) {
            LogUtil.logInfo(TAG, "health app is not installed");
        } else if (HealthDeviceUtil.isBindDeviceEver(deviceIdHash)) {
            LogUtil.logInfoFormatted(TAG, true, "the device is bind ever, mDeviceIdHash is {}",
                    SecurityUtil.maskContact(deviceIdHash));
        } else {
            LogUtil.logInfo(TAG, "showJumpHealthAppHint");
            showHealthHint();
            HealthDeviceUtil.bindDeviceByDevId(deviceIdHash);
        }
    }

    /**
     * The check's callback may arrive on any thread, so the view work is posted to the UI thread.
     */
    public final void runHealthCheck(boolean isHealthDevice, boolean error) {
        UiUtil.runOnUi(this, () -> showJumpHealthHint(isHealthDevice));
    }

    /**
     * 8 is View.GONE; the hint stays hidden until showHealthHint runs again.
     */
    public final void onHealthHintKnown(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        binding.rlHintJumpHealthApp.setVisibility(8);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A null or id-less home ends the chain silently, and a home not of type 0 is skipped by
     * posting message 1 again. A cached detail from HomeDataCacher is used directly; if that home
     * is already loaded nothing is posted, so the chain stops there. Otherwise a one-off pair of
     * LiveData is wired to onHomeDetailLoaded and logSettingsError for the ViewModel to fill.
     */
    public final void loadHome(HomeBriefInfo home) {
        if (home == null) {
            return;
        }
        String homeId = home.getHomeId();
        if (TextUtils.isEmpty(homeId)) {
            return;
        }
        if (home.getHomeType() != 0) {
            uiHandler.sendEmptyMessage(1);
            return;
        }
        // A copy carrying only the id is enough because isHomeLoaded and the lambda compare ids
        // alone.
        HomeBriefInfo briefInfo = new HomeBriefInfo();
        briefInfo.setHomeId(homeId);
        HomeDetailInfo wholeHomeInfo = HomeDataCacher.getInstance().getHomeDetail(briefInfo.getHomeId());
        if (wholeHomeInfo != null) {
            if (!isHomeLoaded(briefInfo)) {
                homeDetailList.add(wholeHomeInfo);
                loadDeviceList(wholeHomeInfo);
                return;
            }
            return;
        }
        MediatorLiveData<Object> observer = new MediatorLiveData<>();
        MutableLiveData<String> errorObserver = new MutableLiveData<>();
        errorObserver.observe(this, AddDeviceSelectHomeActivity::logSettingsError);
        observer.observe(this, data -> onHomeDetailLoaded(briefInfo, data));
        homeDataViewModel.loadHomeDetailInto(homeId, observer, errorObserver);
    }

    /**
     * Source home and room come from deviceHomeMap and deviceInfoList when the device was found;
     * otherwise the values from initData and onHomeDetailChanged remain. When deviceToRoomId is
     * still empty, the selected row's name is looked up in userRoomList, and the last matching
     * room wins because the loop does not stop. Same home and same room skip the server call and
     * open the plugin directly.
     */
    public final void moveDeviceToRoom() {
        // Cleared first so a later scheduleMoveDevice runs at once instead of waiting on an old
        // creation time.
        roomCreateTime = 0L;
        if (!SysUtil.isNetworkConnected(mContext)) {
            LogUtil.logInfo(TAG, "no network connection");
            Toast.makeText(mContext, getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        DeviceInfo device = findDeviceInfo(deviceId);
        LogUtil.logDebug(TAG, "moveDeviceToRoom, device:" + device);
        if (device != null) {
            deviceStayHomeId = deviceHomeMap.get(deviceId);
            deviceStayRoomId = device.getRoomId();
            LogUtil.logInfo("deviceStayHomeId:" + deviceStayHomeId + ", deviceStayRoomId:" + deviceStayRoomId);
        }
        if (TextUtils.isEmpty(deviceStayHomeId)) {
            LogUtil.logInfo(TAG, "deviceStayHomeId Id is null");
            return;
        }
        if (TextUtils.isEmpty(deviceStayRoomId)) {
            LogUtil.logInfo(TAG, "deviceStayRoomId is null");
            return;
        }
        LogUtil.logInfo(TAG, "room select position is " + selectedRoomPosition);
        if (selectedRoomPosition == -1) {
            ToastUtil.showToastText(this, getString(R.string.home_select_home_select_room));
            return;
        }
        if (TextUtils.isEmpty(deviceToRoomId)) {
            if (roomInfoList.size() <= selectedRoomPosition) {
                LogUtil.logInfo(TAG, "deviceToRoomId is null");
                return;
            }
            String roomName = roomInfoList.get(selectedRoomPosition).getRoomName();
            if (userRoomList.size() > 0) {
                for (int j = 0; j < userRoomList.size(); j++) {
                    if (roomName.equals(userRoomList.get(j).getRoomName())) {
                        String deviceToRoomId2 = userRoomList.get(j).getRoomId();
                        if (TextUtils.isEmpty(deviceToRoomId2)) {
                            LogUtil.logInfo(TAG, "deviceToRoomId is null");
                            return;
                        } else {
                            deviceToRoomId = deviceToRoomId2;
                            LogUtil.logInfo(TAG, "deviceToRoomId:" + deviceToRoomId);
                        }
                    }
                }
            }
        }
        if (deviceStayHomeId.equals(nowShowHomeId) && deviceStayRoomId.equals(deviceToRoomId)) {
            LogUtil.logInfo(TAG, "same home and room, skip move, goto plugin");
            startPluginFlow();
            return;
        }
        // Type 3 makes onMoveRoomResult start the plugin on success; the retry counter starts over
        // for each move the user triggers.
        operationType = 3;
        moveRetryCount = 0;
        requestMoveDevice();
    }

    /**
     * When the new room's name is a default, its roomNameList index is also its roomInfoList row,
     * because that list begins with the defaults in the same order; that row takes the new room's
     * id, type, sort, count and devices and is selected. Other names are appended and selected.
     * Example: creating "Kitchen" (index 7) fills row 7. The row is the same object as in
     * defaultRoomList, so that entry changes too.
     */
    public final void addCreatedRoom(RoomInfo room) {
        RoomInfo newRoom = room;
        LogUtil.logInfo(TAG, "create room success");
        String tempRoomName = room.getRoomName();
        if (!TextUtils.isEmpty(tempRoomName) && roomNameList != null) {
            if (roomNameList.contains(tempRoomName)) {
                int tempRoomPosition = roomNameList.indexOf(tempRoomName);
                userRoomList.add(newRoom);
                roomAdapter.setItems(roomInfoList);
                roomInfoList.get(tempRoomPosition).setRoomName(newRoom.getRoomName());
                roomInfoList.get(tempRoomPosition).setRoomId(newRoom.getRoomId());
                roomInfoList.get(tempRoomPosition).setRoomType(newRoom.getRoomType());
                roomInfoList.get(tempRoomPosition).setSort(newRoom.getSort());
                roomInfoList.get(tempRoomPosition).setDevCount(newRoom.getDevCount());
                roomInfoList.get(tempRoomPosition).setRoomDevList(newRoom.getRoomDevList());
                updateRoomSelection(tempRoomPosition);
            } else {
                roomInfoList.add(newRoom);
                userRoomList.add(newRoom);
                roomAdapter.setItems(roomInfoList);
                updateRoomSelection(roomInfoList.indexOf(newRoom));
            }
        }
        // Set even when the name was empty and no row changed, so the next move targets the
        // created room.
        deviceToRoomId = newRoom.getRoomId();
    }

    /**
     * Same code handling as onMoveRoomResult: 170400 leaves for the main page, other non-zero
     * codes show the mapped error, "0" and null are only skipped.
     */
    public final void handleCreateRoomError(String statusCode) {
        if (statusCode == null) {
            LogUtil.logInfo(TAG, "null request status");
        } else if (!statusCode.equals("0")) {
            if (statusCode.equals("170400")) {
                ToastUtil.showToastText(mContext, getString(R.string.home_err_family_notexist));
                navigateToMain();
            } else {
                ToastUtil.showToastRes(this, ErrorUtil.getErrorResId(statusCode));
            }
        }
    }

    /**
     * Each call raises moveRetryCount; the second call of a move, the retry from onMoveRoomResult,
     * targets the default home, the last one flagged "Y", instead of deviceStayHomeId. Example:
     * the first call makes the count 1 and uses the stay home; a 171102 failure calls again, the
     * count becomes 2 and the default home is used; a further failure sees 2 and stops retrying.
     */
    public final void requestMoveDevice() {
        List<String> deviceIds = new ArrayList<>();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "deviceId is null");
            return;
        }
        deviceIds.clear();
        deviceIds.add(deviceId);
        LogUtil.logInfo(TAG, "deviceStayHomeId:" + deviceStayHomeId + ", mNowShowHomeId:" + nowShowHomeId
                + ", deviceStayRoomId:" + deviceStayRoomId + ", deviceToRoomId:" + deviceToRoomId);
        boolean isNeedCreateRoom = needCreateRoom();
        int retryCount = ++moveRetryCount;
        String targetHomeId = deviceStayHomeId;
        // 重试时改用默认家庭
        if (retryCount == 2) {
            for (HomeBriefInfo home : homeBriefList) {
                if ("Y".equals(home.getIsDefaultHome())) {
                    targetHomeId = home.homeId;
                }
            }
        }
        // The create path passes the room name in place of deviceToRoomId, so a default room
        // without an id can still be the target. Both paths disable the complete button.
        if (isNeedCreateRoom) {
            if (TextUtils.isEmpty(roomNameToCreate)) {
                LogUtil.logInfo(TAG, "need create room's name is null");
                return;
            } else {
                binding.selectHomeBtnComplete.setEnabled(false);
                homeDataViewModel.queryHomeInfo(targetHomeId, deviceStayRoomId, nowShowHomeId, roomNameToCreate,
                        deviceIds);
                return;
            }
        }
        homeDataViewModel.queryHomeStatus(targetHomeId, deviceStayRoomId, nowShowHomeId, deviceToRoomId, deviceIds);
        binding.selectHomeBtnComplete.setEnabled(false);
    }

    /**
     * Needs nodeId. When initData had none, the observer stays unregistered; the node receiver
     * filling nodeId later only loads the name.
     */
    public final void registerDevicePropertyObserver() {
        if (!TextUtils.isEmpty(nodeId)) {
            try {
                DeviceProfileManager manager = DeviceProfileManager.getInstance(mContext);
                manager.registerPropertyObserver(manager.getDeviceById(nodeId), "deviceInfo", "devName",
                        deviceNameObserver);
                return;
            } catch (DeviceException ex) {
                LogUtil.logInfo(TAG, "register device property observer error.");
                return;
            }
        }
        LogUtil.logInfo(TAG, "register receiver nodeId null.");
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_device_select_home;
    }

    @Override
    public void setContentView() {
        // Keeps the data-binding object; every view access in this class goes through binding, so
        // it must exist before initView.
        binding = (ActivityAddDeviceSelectHomeBinding) DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Passes the event to gesture instrumentation and then dispatches it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The result comes back through runHealthCheck, which posts the hint logic to the UI thread.
     */
    public final void checkHealthDevice() {
        LogUtil.logInfo(TAG, "setJumpHealthAppHintVisible");
        HealthDeviceUtil.checkHealthDevice(prodId, (isHealthDevice, error) -> runHealthCheck(isHealthDevice, error));
    }

    /**
     * 0 is View.VISIBLE; tapping the acknowledge text hides the hint again.
     */
    public final void showHealthHint() {
        binding.rlHintJumpHealthApp.setVisibility(0);
        binding.tvHintKnown.setOnClickListener(this::onHealthHintKnown);
    }

    /**
     * Fixes the order of the 14 default names; defaultRoomList, roomInfoList and addCreatedRoom
     * all depend on it.
     */
    public final void initRoomList() {
        roomNameList = new ArrayList<>();
        roomNameList.add(getString(R.string.home_select_home_living_room));
        roomNameList.add(getString(R.string.home_select_home_bedroom));
        roomNameList.add(getString(R.string.home_select_home_spare_room));
        roomNameList.add(getString(R.string.home_select_home_main_bedroom));
        roomNameList.add(getString(R.string.home_select_home_study));
        roomNameList.add(getString(R.string.home_select_home_guest_room));
        roomNameList.add(getString(R.string.home_select_home_dining_room));
        roomNameList.add(getString(R.string.home_select_home_kitchen));
        roomNameList.add(getString(R.string.home_select_home_bathroom));
        roomNameList.add(getString(R.string.home_select_home_toilet));
        roomNameList.add(getString(R.string.home_select_home_porch));
        roomNameList.add(getString(R.string.home_select_home_corridor));
        roomNameList.add(getString(R.string.home_select_home_Rooftop));
        roomNameList.add(getString(R.string.home_select_home_balcony));
        defaultRoomList = new ArrayList<>();
        for (int i = 0; i < roomNameList.size(); i++) {
            RoomInfo room = new RoomInfo();
            room.setRoomName(roomNameList.get(i));
            defaultRoomList.add(room);
        }
        // Starts as a new list holding the same RoomInfo objects as defaultRoomList, so changing a
        // row's fields also changes the default entry.
        roomInfoList = new ArrayList();
        roomInfoList.addAll(defaultRoomList);
        roomAdapter = new AddDeviceSelectHomeAdapter(this, binding, R.layout.add_device_select_home_item, BR.item,
                this, roomInfoList);
        RoomListFlowLayoutManager selectRoomListManager = new RoomListFlowLayoutManager();
        roomLayoutManager = selectRoomListManager;
        binding.selectHomeRoomList.setLayoutManager(selectRoomListManager);
        binding.selectHomeRoomList.setAdapter(roomAdapter);
        roomAdapter.setItems(roomInfoList);
    }

    /**
     * Rebuilds the grid from the defaults each time. Rooms of type 1 appear only when they hold
     * devices; other rooms appear unless their name equals a default, in which case the default
     * row stands for them. Example: rooms "Kitchen" and "Garage" give the 14 defaults plus
     * "Garage". selectedRoomPosition is not adjusted here.
     */
    public final void updateRoomList(List<RoomInfo> rooms) {
        int rSize = rooms.size();
        roomInfoList.clear();
        roomInfoList.addAll(defaultRoomList);
        for (int i = 0; i < rSize; i++) {
            RoomInfo room = rooms.get(i);
            if (room.getRoomType() == 1) {
                List<com.hihonor.magichome.homemanager.DeviceInfo> devList = room.getRoomDevList();
                if (devList != null && devList.size() > 0) {
                    LogUtil.logInfo(TAG, "showRoom add default room");
                    roomInfoList.add(room);
                }
            } else {
                boolean isReplace = false;
                String roomName = room.getRoomName();
                if (defaultRoomList != null && defaultRoomList.size() > 0) {
                    boolean isReplace2 = false;
                    for (int j = 0; j < defaultRoomList.size(); j++) {
                        String defaultRoomName = defaultRoomList.get(j).getRoomName();
                        if (roomName.equals(defaultRoomName)) {
                            isReplace2 = true;
                        }
                    }
                    isReplace = isReplace2;
                }
                if (!isReplace) {
                    roomInfoList.add(room);
                }
            }
        }
        roomAdapter.setItems(roomInfoList);
    }

    /**
     * Order matters: initViewModel runs before queryHomeDetail, and nodeId is read before the name
     * observer is registered and the cloud name is loaded. The shown home starts as
     * WallpaperConfig's current home and is also taken as the device's home until the device lists
     * say otherwise. When the intent says the name is not real, loadDeviceNameFromCloud may
     * replace it with a product name.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        deviceType = IntentHelper.getStringSafe(intent, "deviceType");
        deviceName = IntentHelper.getStringSafe(intent, "deviceNAME");
        prodId = IntentHelper.getStringSafe(intent, "prodId");
        String deviceIdIntent = IntentHelper.getStringSafe(intent, "deviceID");
        final boolean isRealDeviceName = IntentHelper.getBooleanSafe(getIntent(), "isRealDeviceName", false);
        LogUtil.logInfo(TAG, "initData, deviceId:" + SecurityUtil.maskEdges(deviceIdIntent)
                + ", isRealDeviceName:" + isRealDeviceName);
        if (!TextUtils.isEmpty(deviceIdIntent)) {
            LogUtil.logInfo(TAG, "intent get deviceId-->>" + SecurityUtil.maskEdges(deviceIdIntent));
            deviceId = deviceIdIntent;
            DeviceProfileManager.getInstance(this).uploadSubDevType(nodeId, deviceId, prodId,
                    "AddDeviceSelectHomeActivity_initData");
        }
        if (!TextUtils.isEmpty(deviceName)) {
            resolveDisplayName(deviceName, name -> binding.deviceNameValue.setText(name));
        }
        deviceIdHash = IntentHelper.getStringSafe(intent, "deviceIdHash");
        homeRepository = HomeRepository.getInstance(this);
        initViewModel();
        String homeId = WallpaperConfig.getCurrentHomeId();
        if (!TextUtils.isEmpty(homeId)) {
            nowShowHomeId = homeId;
            deviceStayHomeId = homeId;
            LogUtil.logInfo(TAG, "initData getHomeDetail");
            queryHomeDetail(homeId, 1);
        }
        registerDevicePropertyObserver();
        if (!isRealDeviceName) {
            loadDeviceNameFromCloud(true);
        }
        checkHealthDevice();
    }

    /**
     * The complete button starts disabled until a room is selected, and the room grid is built
     * here.
     */
    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        // RTL layouts mirror the two arrow buttons by turning them 180 degrees.
        if (SysUtil.isRtl()) {
            binding.settingGotoButton.setRotation(180.0f);
            binding.deviceNameButton.setRotation(180.0f);
        }
        binding.homeNameValueLayout.setOnClickListener(this);
        binding.deviceNameValueLayout.setOnClickListener(this);
        binding.selectHomeAddRoom.setOnClickListener(this);
        binding.selectHomeBtnComplete.setOnClickListener(this);
        binding.selectHomeBtnComplete.setEnabled(false);
        binding.btnHotComplete.setOnClickListener(this);
        initRoomList();
        CommonBottomMarginUtil.adjustBottomMargin(this, binding.llBtnBar);
    }

    /**
     * Runs the name through text identification; when has is true the masked string is shown,
     * otherwise the original. The callback may come on any thread, so off the main thread the
     * result is posted with runOnUiThread. A null consumer leaves only the log.
     */
    public void resolveDisplayName(String deviceName, Consumer<String> nameObserver) {
        new TextIdentifyProxy().doTextIdentifyAndMask2(deviceName, new TextIdentifyCallbackMask() {
            @Override
            public void onResult(boolean has, String deviceNameMask) {
                LogUtil.logDebug(AddDeviceSelectHomeActivity.TAG, "text Identify get deviceName = " + deviceNameMask + " ,has = "
                        + has);
                if (SysUtil.isMainThread()) {
                    if (nameObserver != null) {
                        nameObserver.accept(!has ? deviceName : deviceNameMask);
                        return;
                    }
                    return;
                }
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (nameObserver != null) {
                            nameObserver.accept(has ? deviceNameMask : deviceName);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }

    /**
     * Uses the current nodeId, which the receiver may have filled after registration was skipped.
     */
    public final void unregisterDevicePropertyObserver() {
        if (!TextUtils.isEmpty(nodeId)) {
            try {
                DeviceProfileManager manager = DeviceProfileManager.getInstance(mContext);
                manager.unregisterDeviceProfileObserver(manager.getDeviceById(nodeId), "deviceInfo", "devName",
                        deviceNameObserver);
                return;
            } catch (DeviceException ex) {
                LogUtil.logInfo(TAG, "unregister device property observer error.");
                return;
            }
        }
        LogUtil.logInfo(TAG, "unregister receiver nodeId null.");
    }

    /**
     * Checks the new name with text identification before saving. Error 100025 shows the
     * sensitive-word toast and keeps the dialog open; only code "0" saves. The label updates and
     * the dialog closes at once, while the save runs on the thread pool and sets deviceName only
     * when the repository reports success. A failed check shows the no-network toast.
     */
    public final void confirmDeviceName(DialogInterface dialogInterface, String devName) {
        new TextIdentifyProxy().doTextIdentify3(this, devName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity result) {
                LogUtil.logInfoFormatted(AddDeviceSelectHomeActivity.TAG, true, "doTextIdentify error, errorCode is {}",
                        result.getErrorCode());
                if ("100025".equals(result.getErrorCode())) {
                    LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, getString(R.string.has_sensitive_word));
                    ToastUtil.showToastRes(mContext, R.string.has_sensitive_word);
                }
                final String errorCode = result.getErrorCode();
                if ("0".equals(errorCode) && dialogInterface != null) {
                    ThreadPoolManager.getInstance().execute(() -> saveDeviceName(devName));
                    LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "edit device name");
                    binding.deviceNameValue.setText(devName);
                    dialogInterface.dismiss();
                }
            }

            // onFail does nothing, so after a failed save the label shows a name deviceName does
            // not hold.
            private void saveDeviceName(String devName) {
                try {
                    HomeRepository.getInstance(mContext).updateDeviceNameFromLocal(nodeId, deviceId, devName,
                            new DeviceCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    deviceName = devName;
                                }

                                @Override
                                public void onFail(String errorCode, String errorInfo) {
                                }
                            }, "control_room_select");
                } catch (DeviceException ex) {
                    LogUtil.logError(AddDeviceSelectHomeActivity.TAG, "editDeviceName:", ex.getMessage());
                }
            }

            @Override
            public void onFail(String errorCode) {
                ToastUtil.showToastRes(mContext, R.string.msg_no_network_connection);
            }
        });
    }

    /**
     * Only homes of type 0 are fetched: the repository call runs on an io thread and
     * collectDevices handles the list on the main thread. Other homes skip straight to the next
     * one through message 1. Errors are only logged and send no message, so the chain stops at a
     * failing home.
     */
    public final void loadDeviceList(HomeDetailInfo home) {
        if (home != null && home.getHomeType() == 0) {
            Disposable subscribe = homeRepository.getDeviceListByHome(home).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> collectDevices(home, data), new InnerClassUtil.InnerConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            LogUtil.logError(AddDeviceSelectHomeActivity.TAG, "getDeviceList error");
                        }
                    });
            disposables.add(subscribe);
            return;
        }
        LogUtil.logInfo(TAG, "getDeviceList Home type is share home");
        Handler handler = uiHandler;
        handler.sendMessage(Message.obtain(handler, 1));
    }

    /**
     * Returns the node's local devName property, or an empty string when the device, the property
     * or a string value is missing, or when the lookup throws.
     */
    public final String readDeviceName(DeviceProfileManager dpm, String nodeId) {
        String deviceNameShow = "";
        try {
            Device d = dpm.getDeviceById(nodeId);
            if (d != null) {
                Property propDevName = d.getProperty("deviceInfo", "devName");
                if (propDevName != null && (propDevName.getPropertyValue() instanceof String)) {
                    deviceNameShow = (String) propDevName.getPropertyValue();
                } else {
                    LogUtil.logWarn(TAG, "get dp DeviceException");
                }
            }
        } catch (DeviceException deviceException) {
            LogUtil.logError(TAG, "get device name DeviceException", deviceException.getMessage());
        }
        return deviceNameShow;
    }

    /**
     * Linear search by exact id; null for an empty list or id.
     */
    public final DeviceInfo findDeviceInfo(String devId) {
        LogUtil.logInfo(TAG, "getDevice, devId:" + SecurityUtil.maskEdges(devId));
        if (deviceInfoList != null && !deviceInfoList.isEmpty() && !TextUtils.isEmpty(devId)) {
            for (DeviceInfo info : deviceInfoList) {
                if (devId.equals(info.getDevId())) {
                    return info;
                }
            }
            return null;
        }
        LogUtil.logInfo(TAG, "DeviceInfoList is null, or devId is null");
        return null;
    }

    /**
     * Fills deviceId from the node's cloud id and prodId from the device only while they are
     * empty. After the async name fetch, with updateToCloud set and either the fetched name
     * matching the local property or a Matter device, a name is pushed back: the product name for
     * other devices (stopping if none is known) or the current deviceName for Matter devices.
     * Otherwise a non-empty fetched name is shown through resolveDisplayName.
     */
    public final void loadDeviceNameFromCloud(final boolean updateToCloud) {
        final DeviceProfileManager dpm = DeviceProfileManager.getInstance(mContext);
        if (!TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "intent get nodeId-->>" + SecurityUtil.maskEdges(nodeId));
            try {
                final Device device = dpm.getDeviceById(nodeId);
                if (device != null) {
                    // This local hides the field of the same name; the field is read and written
                    // only through this.deviceId.
                    String deviceId = device.getCloudId();
                    if (TextUtils.isEmpty(this.deviceId) && !TextUtils.isEmpty(deviceId)) {
                        LogUtil.logInfo(TAG, "DeviceProfileManager get cloudId-->>" + SecurityUtil.maskEdges(deviceId));
                        this.deviceId = deviceId;
                        DeviceProfileManager.getInstance(this).uploadSubDevType(this.nodeId, this.deviceId, this.prodId,
                                "AddDeviceSelectHomeActivity_getDeviceName");
                    }
                    if (TextUtils.isEmpty(prodId)) {
                        prodId = device.getProdId();
                        LogUtil.logInfo(TAG, "initData getProdId = " + prodId);
                    }
                    dpm.getDeviceNameAsync(device, new DeviceCallback<String>() {
                        @Override
                        public void onSuccess(final String result) {
                            boolean isMatterDevice = MatterDeviceUtil.hasMatterIdentity(device);
                            boolean isUpdate = TextUtils.equals(result, readDeviceName(dpm, nodeId)) || isMatterDevice;
                            if (updateToCloud && isUpdate) {
                                if (!isMatterDevice) {
                                    String prdName = DeviceManager.getInstance().getDevNameByProdId(prodId);
                                    if (TextUtils.isEmpty(prdName)) {
                                        LogUtil.logWarn(AddDeviceSelectHomeActivity.TAG, "setDeviceName invalid prdName");
                                        return;
                                    }
                                    deviceName = prdName;
                                }
                                DeviceProfileManager.getInstance(mContext).updateDeviceNameWithCallback(
                                        nodeId,
                                        deviceName,
                                        new DeviceCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean result) {
                                                LogUtil.logDebug(AddDeviceSelectHomeActivity.TAG,
                                                        "updateDeviceName success, " + result);
                                            }

                                            @Override
                                            public void onFail(String errorCode, String errorInfo) {
                                                LogUtil.logError(AddDeviceSelectHomeActivity.TAG,
                                                        "updateDeviceName onFail: " + errorCode + " errorInfo: " + errorInfo);
                                            }
                                        },
                                        "control_room_select");
                                // The name callback may run off the main thread, so the label is
                                // set on the UI thread; it shows the name sent, not one confirmed
                                // by the update callback.
                                runOnUiThread(() -> binding.deviceNameValue.setText(deviceName));
                                return;
                            }
                            if (!TextUtils.isEmpty(result)) {
                                deviceName = result;
                                resolveDisplayName(result, name -> binding.deviceNameValue.setText(name));
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.logError(AddDeviceSelectHomeActivity.TAG,
                                    "initData, getDeviceName, onFail, errorInfo = " + errorInfo);
                        }
                    });
                }
            } catch (DeviceException ex) {
                LogUtil.logError(TAG, "initData:", ex.getMessage());
            }
        }
    }

    /**
     * 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing main page comes forward with the
     * activities above it closed; this page then finishes itself.
     */
    private void navigateToMain() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        ARouter.getInstance().build("/HomePage/main").addFlags(67108864).navigation();
        finish();
    }

    /**
     * Back counts as a finished add: the path in PREF_HA_ADD_DEV_TYPE picks which success event is
     * reported, and that report clears the stored path. An empty or unknown path reports nothing.
     */
    @Override
    public void onBackPressed() {
        LogUtil.logDebug(TAG, "back pressed");
        String initPath = PrefManager.getStringPref(this, PrefType.PREF_HA_ADD_DEV_TYPE);
        if (TextUtils.equals(initPath, "SCAN")) {
            reportScanAddResult("success");
        } else if (TextUtils.equals(initPath, "MANUAL")) {
            reportManualAddResult("success");
        } else if (TextUtils.equals(initPath, "AUTOFIND")) {
            reportFindAddResult("success");
        }
        navigateToMain();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.titlebar_back) {
            navigateToMain();
        } else if (view.getId() == R.id.home_name_value_layout) {
            if (!SysUtil.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, getString(R.string.msg_no_network_connection), Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent selectHomeIntent = new Intent();
            selectHomeIntent.setClass(this, SelectHomeActivity.class);
            selectHomeLauncher.launch(selectHomeIntent);
        } else if (view.getId() == R.id.device_name_value_layout) {
            showEditDeviceNameDialog(binding.deviceNameValue.getText().toString());
        } else if (view.getId() == R.id.select_home_add_room) {
            showAddRoomDialog();
        } else if (view.getId() == R.id.select_home_btn_complete) {
            LogUtil.logInfo(TAG, "clicked home_btn_complete");
            // The device may be unknown locally, as null or a lookup failure, and NeedCheckManager
            // then gets null as the partner id. When rights must be checked, the device list is
            // loaded first so mideaConfirmRight is known before the move; otherwise the move is
            // scheduled at once.
            Device device = null;
            try {
                device = DeviceProfileManager.getInstance(mContext).getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.logErrorWithThrowable(TAG, "getDeviceById DeviceException ", e);
            }
            boolean isSupport = false;
            if (device == null) {
                isSupport = NeedCheckManager.isSupportRights(null);
            } else {
                isSupport = NeedCheckManager.isSupportRights(device.getPartnerId());
            }
            if (isSupport) {
                removeDeviceFromHome();
            } else {
                scheduleMoveDevice();
            }
        } else if (view.getId() == R.id.btn_hot_complete) {
            ToastUtil.showToastText(this, getString(R.string.home_select_home_select_room));
        } else if (view.getId() == R.id.toggle_button_room_name) {
            // Room toggle views carry their adapter position as an Integer tag.
            int pos = (Integer) view.getTag();
            updateRoomSelection(pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The receiver is registered here so a node id broadcast sent while the page is open is
     * caught.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.logInfo(TAG, "AddDeviceSelectHomeActivity onCreate");
        IntentFilter deviceNameFilter = new IntentFilter();
        deviceNameFilter.addAction("get_node_id");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.nodeReceiver, deviceNameFilter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Undoes the receiver registration from onCreate and the name observer from initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nodeReceiver);
        unregisterDevicePropertyObserver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Disposing the composite cancels any device-list fetch in flight once the page is paused. On
     * tablets a pending finishOnStop closes the page already here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
        if (SysUtil.isTablet(this) && finishOnStop) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the stored add path as "config" on each resume, then observes the home list again.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        String initPath = PrefManager.getStringPref(this, PrefType.PREF_HA_ADD_DEV_TYPE);
        if (TextUtils.equals(initPath, "SCAN")) {
            reportScanAddResult("config");
        } else if (TextUtils.equals(initPath, "MANUAL")) {
            reportManualAddResult("config");
        } else if (TextUtils.equals(initPath, "AUTOFIND")) {
            reportFindAddResult("config");
        }
        observeHomeData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Closes the page once it is covered after a plugin start that set finishOnStop.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        if (finishOnStop) {
            finish();
        }
    }

    /**
     * Checks in order: network, a shown home, a non-empty name, and a name not already used in
     * userRoomList. Only a name that passes is sent with nowShowHomeId and closes the dialog;
     * failures keep it open with a toast, except a missing home id, which is only logged.
     */
    public final void showAddRoomDialog() {
        DialogUtil.showEditTextDialog(this, R.string.category_menu_add, R.string.confirm, R.string.cancel,
                getString(R.string.category_null_notic), null,
                new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String etText) {
                        if (!SysUtil.isNetworkConnected(mContext)) {
                            ToastUtil.showToastRes(mContext, R.string.msg_no_network_connection);
                        } else if (TextUtils.isEmpty(nowShowHomeId)) {
                            LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "Home Id is null");
                        } else if (TextUtils.isEmpty(etText)) {
                            ToastUtil.showToastRes(mContext, R.string.category_null_notic);
                            LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "Room Name is null");
                        } else if (hasRoomName(etText)) {
                            ToastUtil.showToastRes(mContext, R.string.category_exist_notic);
                        } else {
                            homeDataViewModel.loadHomeListSecondary(nowShowHomeId, etText);
                            dialog.dismiss();
                        }
                    }
                }, false);
    }

    /**
     * Builds the ordered event map and sends empty strings for missing values. prodId falls back
     * to the stored product id pref. A "success" report also clears the stored add path, device
     * type, MAC and product id.
     */
    private void reportScanAddResult(String result) {
        String mac = PrefManager.getStringPref(this, PrefType.PRET_HA_DEV_MAC);
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("eventTag", "020000132");
        param.put("eventDesc", "scanAddDev");
        param.put("operName", "scanAddDev");
        param.put("operResult", result);
        param.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        param.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        param.put("devType", StringUtil.isNullOrEmpty(deviceType) ? "" : deviceType);
        param.put("devId", StringUtil.isNullOrEmpty(deviceId) ? "" : deviceId);
        if (TextUtils.isEmpty(prodId)) {
            String prodId2 = PrefManager.getStringPref(this, PrefType.PRET_HA_PRD_ID);
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId2) ? "" : prodId2);
        } else {
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        }
        param.put("mac", StringUtil.isNullOrEmpty(mac) ? "" : mac);
        param.put("devIsShared", "false");
        HAUtil.reportEvent880012100(param);
        if (TextUtils.equals(result, "success")) {
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_PRD_ID, null);
        }
    }

    /**
     * Same shape as the scan report with its own event tag; MAC is always sent empty.
     */
    public final void reportFindAddResult(String result) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("eventTag", "020000139");
        param.put("eventDesc", "findAddDev");
        param.put("operName", "findAddDev");
        param.put("operResult", result);
        param.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        param.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        param.put("devType", StringUtil.isNullOrEmpty(deviceType) ? "" : deviceType);
        param.put("devId", StringUtil.isNullOrEmpty(deviceId) ? "" : deviceId);
        if (TextUtils.isEmpty(prodId)) {
            String prodId2 = PrefManager.getStringPref(this, PrefType.PRET_HA_PRD_ID);
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId2) ? "" : prodId2);
        } else {
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        }
        param.put("mac", "");
        param.put("devIsShared", "false");
        HAUtil.reportEvent880012100(param);
        if (TextUtils.equals(result, "success")) {
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_PRD_ID, null);
        }
    }

    /**
     * Same fields as the scan report in a different insertion order, which the LinkedHashMap
     * keeps.
     */
    private void reportManualAddResult(String result) {
        String mac = PrefManager.getStringPref(this, PrefType.PRET_HA_DEV_MAC);
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("eventTag", "020000135");
        param.put("operName", "manualAddDev");
        param.put("eventDesc", "manualAddDev");
        param.put("operResult", result);
        param.put("devId", StringUtil.isNullOrEmpty(deviceId) ? "" : deviceId);
        param.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        param.put("devName", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
        param.put("mac", StringUtil.isNullOrEmpty(mac) ? "" : mac);
        param.put("devType", StringUtil.isNullOrEmpty(deviceType) ? "" : deviceType);
        param.put("devIsShared", "false");
        if (TextUtils.isEmpty(prodId)) {
            String prodId2 = PrefManager.getStringPref(this, PrefType.PRET_HA_PRD_ID);
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId2) ? "" : prodId2);
        } else {
            param.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        }
        HAUtil.reportEvent880012100(param);
        if (TextUtils.equals(result, "success")) {
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(this, PrefType.PRET_HA_PRD_ID, null);
        }
    }

    /**
     * Exact, case-sensitive match. The loop stops at the first room with an empty name, so rooms
     * after it are not checked.
     */
    public final boolean hasRoomName(String roomName) {
        if (userRoomList == null) {
            return false;
        }
        int size = userRoomList.size();
        for (int i = 0; i < size && !TextUtils.isEmpty(userRoomList.get(i).getRoomName()); i++) {
            if (userRoomList.get(i).getRoomName().equals(roomName)) {
                return true;
            }
        }
        return false;
    }

    public final void scheduleMoveDevice() {
        // 刚创建房间时延迟到创建后500ms再移动设备
        if (roomCreateTime != 0L) {
            // Example: a room created 300 ms ago posts message 2 after 200 ms; at 500 ms or more
            // the move runs at once.
            long interval = System.currentTimeMillis() - roomCreateTime;
            if (interval < 500L) {
                uiHandler.sendEmptyMessageDelayed(2, 500L - interval);
                return;
            } else {
                moveDeviceToRoom();
                return;
            }
        }
        moveDeviceToRoom();
    }

    /**
     * Room creation reports a status to handleCreateRoomError and the created room to
     * onRoomCreated.
     */
    public final void observeRoomLiveData() {
        homeDataViewModel.getSecondaryData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "create room status observe");
                handleCreateRoomError(status);
            }
        });
        homeDataViewModel.getSecondaryMediator().observe(this, t -> onRoomCreated(t));
    }

    /**
     * -1 clears the selection and unchecks the old toggle. Any other position unchecks the
     * previous toggle when it differs, then records the new one. The complete button then follows
     * the checked state of the toggle at selectedRoomPosition, showing the hint button while
     * unchecked; when no view is found there, the button is enabled and the hint hidden.
     */
    private void updateRoomSelection(int tag) {
        if (tag == -1) {
            if (selectedRoomPosition != -1) {
                HwToggleButton curSelect = (HwToggleButton) roomLayoutManager.findViewByPosition(selectedRoomPosition);
                if (curSelect != null) {
                    curSelect.setChecked(false);
                }
                selectedRoomPosition = -1;
                roomAdapter.setSelectedPosition(-1);
            }
        } else {
            if (tag != selectedRoomPosition && selectedRoomPosition != -1) {
                HwToggleButton curSelect2 = (HwToggleButton) roomLayoutManager.findViewByPosition(selectedRoomPosition);
                if (curSelect2 != null) {
                    curSelect2.setChecked(false);
                }
            }
            selectedRoomPosition = tag;
            roomAdapter.setSelectedPosition(tag);
        }
        HwToggleButton curSelect4 = (HwToggleButton) roomLayoutManager.findViewByPosition(selectedRoomPosition);
        if (curSelect4 != null) {
            binding.selectHomeBtnComplete.setEnabled(curSelect4.isChecked());
            if (!curSelect4.isChecked()) {
                binding.hotButton.setVisibility(0);
                return;
            } else {
                binding.hotButton.setVisibility(8);
                return;
            }
        }
        binding.selectHomeBtnComplete.setEnabled(true);
        binding.hotButton.setVisibility(8);
    }

    /**
     * Passes the current device fields to the plugin starter, and a screen device gets extra
     * detail-page data. On success a page that is not H5 finishes at once, while an H5 page sets
     * finishOnStop and closes once stopped. On failure, a code that operator.isResultCode1000
     * accepts keeps the page until it stops; any other code finishes it.
     */
    private void startPluginFlow() {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = deviceId;
        params.devName = deviceName;
        params.devType = deviceType;
        params.nodeId = nodeId;
        params.prodId = prodId;
        params.needCheck = mideaConfirmRight;
        boolean isScreenDevice = IntentHelper.getBooleanSafe(getIntent(), "isScreenDevice", false);
        LogUtil.logInfoFormatted(TAG, true, "isScreenDevice is {}", String.valueOf(isScreenDevice));
        LogUtil.logDebugFormatted(TAG, true, "mDeviceName is {}", deviceName);
        if (isScreenDevice) {
            params.detailPageExtraData = DetailPageExtraDataUtil.buildKongShuExtraData();
        }
        final StartPluginOperator operator = new StartPluginOperator(params);
        final String uiType = DeviceUtil.getUiTypeLocal(this, prodId);
        isH5UiType = TextUtils.equals("H5", uiType);
        LogUtil.logInfo(TAG, "startPluginDownloadActivity isH5UiType :" + isH5UiType + ", uiType:" + uiType);
        operator.startPlugin(this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "start plugin onSuccess: " + data);
                if (data && !isH5UiType) {
                    finish();
                }
                if (data && isH5UiType) {
                    finishOnStop = true;
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logWarn(AddDeviceSelectHomeActivity.TAG, "start plugin onFail: " + errorCode);
                if (operator.isResultCode1000(errorCode)) {
                    finishOnStop = true;
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Length limits passed as maxZhLength and maxEnLength depend on device type: HD devices get 10
     * and 0, routers 0 and 64, others 0 and 63. On submit, network and nodeId are checked first.
     * For a package variant the name is saved locally without text identification, and the label
     * and dialog update at once whatever the save returns; otherwise confirmDeviceName checks the
     * text first.
     */
    public final void showEditDeviceNameDialog(String devName) {
        int maxZhLength;
        int maxEnLength;
        if (DeviceUtil.isHDDevice(deviceType)) {
            maxZhLength = 10;
            maxEnLength = 0;
        } else if (DeviceUtil.isRouterDevice(deviceType)) {
            maxEnLength = 64;
            maxZhLength = 0;
        } else {
            maxEnLength = 63;
            maxZhLength = 0;
        }
        DialogUtil.showEditNameDialog(this, getString(R.string.home_select_home_edit_device_name), R.string.confirm,
                R.string.cancel, getString(R.string.home_select_home_enter_device_name), devName, maxZhLength,
                maxEnLength,
                new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String etText) {
                        if (!SysUtil.isNetworkConnected(mContext)) {
                            ToastUtil.showToastRes(mContext, R.string.msg_no_network_connection);
                        } else if (TextUtils.isEmpty(nodeId)) {
                            LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "NodeId is null");
                        } else if (PackageUtils.isPackageVariant()) {
                            try {
                                HomeRepository.getInstance(mContext).updateDeviceNameFromLocal(nodeId, deviceId, etText,
                                        new DeviceCallback() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                deviceName = etText;
                                            }

                                            @Override
                                            public void onFail(String errorCode, String errorInfo) {
                                            }
                                        }, "control_room_select");
                            } catch (DeviceException ex) {
                                LogUtil.logError(AddDeviceSelectHomeActivity.TAG, "editDeviceName:", ex.getMessage());
                            }
                            LogUtil.logInfo(AddDeviceSelectHomeActivity.TAG, "edit device name");
                            binding.deviceNameValue.setText(etText);
                            dialog.dismiss();
                        } else {
                            confirmDeviceName(dialog, etText);
                        }
                    }
                }, () -> logEditNameCancel(), null);
    }
}
