/*
 * Lists the user's smart devices that can serve as a scene condition (type 1) or action (type 2),
 * lets the user filter them by room and category through a drop-down popup, and opens a property
 * picker for a chosen device. initData reads the type, shares a DeviceDataViewModel with the host
 * activity and observes its device list. Each change goes through dealWithDeviceList, which turns
 * devices with matching capability data into DeviceCaPropertyInfo rows and, when any exist,
 * requests category names. onCategoryInfoLoaded fills the popup's choices, onConfirm filters the
 * rows shown by the adapter, and a picked device's result returns through the activity result
 * launcher onto SimpleEventBus.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.mvvm.DeviceDataViewModel;
import com.hihonor.magichome.scene.AddSceneDeviceListAdpter;
import com.hihonor.magichome.scene.base.util.TerminalDeviceTipsManager;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.data.scene.SelectDeviceInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.event.device.cacommon.SceneProductInfo;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.ui.create.AddSceneDeviceSelectPropertyActivity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.DeviceSelectPopupWindow;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click listener and the popup's callback, so taps on rows reach
 * refreshServiceItem and popup confirmations reach onConfirm.
 */
@NBSInstrumented
public class AddSceneDeviceSplitFragment extends BaseFragment
    implements OnAdpterClickListener, DeviceSelectPopupWindow.ActivityCallBack {
    private static final String TAG = AddSceneDeviceSplitFragment.class.getSimpleName();

    /**
     * Set from the "type" argument; 1 and 2 filter devices by condition or action capability, and
     * -1 remains only when the fragment has no arguments at all.
     */
    public int deviceInfoType = -1;

    /**
     * Keeps the popup from being shown twice; cleared again by onPopupDismissed.
     */
    public boolean popupShown = false;

    /**
     * Latest list delivered by the view model; assigned from a raw List in onDeviceListChanged.
     */
    public List<DeviceInfo> deviceList;

    /**
     * Rows built by dealWithDeviceList and, after the category lookup, given category names;
     * onConfirm always filters from this full list.
     */
    public List<DeviceCaPropertyInfo> propertyInfoList = new ArrayList<>();

    public AddSceneDeviceListAdpter adapter;

    public HwTextView subTitleView;

    public RecyclerView recyclerView;

    /**
     * Clone snapshot of the last processed device list, compared against each new list so that an
     * unchanged list skips the rebuild.
     */
    public List<DeviceInfo> deviceInfoCopies = new ArrayList<>();


    /**
     * Popup choices: index 0 is the "all" entry added in initData, followed by one entry per row
     * appended on each category load.
     */
    public List<SelectDeviceInfo> selectDeviceInfoList = new ArrayList<>();

    public DeviceSelectPopupWindow popupWindow;

    public CategoryListInfo categoryListInfo;

    /**
     * Current popup selections, seeded with the "all" option so the first popup update is not
     * skipped; onConfirm replaces both lists with the popup's lists.
     */
    public List<String> selectedRoomNames = new ArrayList<>();

    public List<String> selectedCategoryNames = new ArrayList<>();

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity.
     */
    public DeviceDataViewModel viewModel2;

    public Context context;

    public HonorAppBar appBar;

    public RelativeLayout selectBar; //下拉框布局

    public HwImageView spinnerImage;

    /**
     * Rebuilds rows only when the list is non-empty and SceneUtil reports a change against the
     * stored copies. A device is kept only if the application holds capability data for its
     * product and device ids and, for type 1, that data has condition UI info, or for type 2,
     * action UI info; any other type value keeps every device that has capability data. Items
     * whose clone fails are left out of the snapshot.
     */
    private void dealWithDeviceList() {
        if (deviceList == null || deviceList.size() == 0) {
            LogUtil.logError(TAG, "dealWithResponseDeviceList deviceList is null or size is 0");
            return;
        } else if (!SceneUtil.isNeedRefreshDeviceList(deviceInfoCopies, deviceList)) {
            LogUtil.logInfo(TAG, "dealWithResponseDeviceList deviceList's keyWords not change, "
                + "no need refresh!");
            return;
        }

        // The snapshot is refreshed before rows are built, so the next call compares against this
        // list.
        deviceInfoCopies.clear();
        for (DeviceInfo item: deviceList) {
            try {
                deviceInfoCopies.add((DeviceInfo)item.clone());
            } catch (CloneNotSupportedException e) {
                LogUtil.logInfo(TAG, "CloneNotSupportedException : " + e.getMessage());
            }
        }

        propertyInfoList.clear();

        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfo productItemInfo = deviceList.get(i);
            if (productItemInfo != null) {
                DeviceCAInfo productCAInfo =
                    HonorApplication.getInstance().getDeviceCAInfo(productItemInfo.getProdId(),
                        productItemInfo.getDevId());
                if (productCAInfo == null) {
                    continue;
                } else if (deviceInfoType == 1
                    && (productCAInfo.getConditionUIInfo() == null
                    || productCAInfo.getConditionUIInfo().size() == 0)) {
                    // 如果是条件状态，DeviceCaInfo存在，但是condition种类大小为0
                    continue;
                } else if (deviceInfoType == 2
                    && (productCAInfo.getActionUIInfo() == null
                    || productCAInfo.getActionUIInfo().size() == 0)) {
                    // 如果是动作状态，DeviceCaInfo存在，但是action种类大小为0
                    continue;
                }
                DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
                deviceCaPropertyInfo.setControlType(productCAInfo.getControlType());
                deviceCaPropertyInfo.setRoomName(productItemInfo.getRoomName());
                deviceCaPropertyInfo.setDevType(productItemInfo.getDevType());
                deviceCaPropertyInfo.setDevId(productItemInfo.getDevId());
                deviceCaPropertyInfo.setPrdId(productItemInfo.getProdId());
                deviceCaPropertyInfo.setCatgId(productItemInfo.getCategoryId());
                deviceCaPropertyInfo.setDevName(productItemInfo.getDevName());
                // A device without product info still gets an empty SceneProductInfo, so no row
                // carries a null product.
                SceneProductInfo sceneProductInfo = new SceneProductInfo();
                if (productItemInfo.getProdInfo() != null) {
                    sceneProductInfo.devType = productItemInfo.getProdInfo().devType;
                    sceneProductInfo.iconId = productItemInfo.getProdInfo().iconId;
                    sceneProductInfo.prodId = productItemInfo.getProdInfo().prodId;
                }
                deviceCaPropertyInfo.setProdInfo(sceneProductInfo);
                propertyInfoList.add(deviceCaPropertyInfo);
            }
        }

        // With no usable rows, the adapter and the category request are skipped, and any
        // previously bound adapter stays in place.
        if (propertyInfoList.size() > 0) {
            adapter = new AddSceneDeviceListAdpter(context, propertyInfoList, deviceInfoType,
                this);
            // A one-column grid lays the rows out as a single vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

            requestCategoryInfo();
        }
    }

    /**
     * Hooks the two view model streams to the status and category handlers, then triggers
     * loadDevices only when the network is up; without a connection no category names arrive and
     * rows keep no category name.
     */
    private void requestCategoryInfo() {
        // 获取品类语言包
        LogUtil.logError(TAG, "getCategoryInfoFromCloud");

        viewModel2.getHomeNameData().observe(this, this::onRequestStatus);
        viewModel2.getHomeIdData().observe(this, this::onCategoryInfoLoaded);

        if (SysUtil.isNetworkAvailableNow()) {
            viewModel2.loadDevices(null, context);
        }
    }

    /**
     * Any value other than a CategoryListInfo keeps the previous categoryListInfo, so names can
     * still resolve from an earlier load. Each row yields one popup entry holding its room name
     * and category id, plus the category name when one is found; rows without a name cannot match
     * a category filter in onConfirm.
     */
    public final void onCategoryInfoLoaded(Object data) {
        if (data instanceof CategoryListInfo) {
            categoryListInfo = (CategoryListInfo) data;
        }

        for (int i = 0; i < propertyInfoList.size(); i++) {
            DeviceCaPropertyInfo deviceCaPropertyInfo = propertyInfoList.get(i);
            String categoryName = getCategoryName(deviceCaPropertyInfo.getCatgId(),
                categoryListInfo);

            SelectDeviceInfo selectDeviceInfo = new SelectDeviceInfo();
            selectDeviceInfo.setDeviceName(deviceCaPropertyInfo.getRoomName());
            selectDeviceInfo.setDeviceType(deviceCaPropertyInfo.getCatgId());

            if (!TextUtils.isEmpty(categoryName)) {
                selectDeviceInfo.setDeviceId(categoryName);
                deviceCaPropertyInfo.setCategoryName(categoryName);
                propertyInfoList.set(i, deviceCaPropertyInfo);
            }

            selectDeviceInfoList.add(selectDeviceInfo);
        }

        // The popup receives data only when every list is non-empty; the selection lists start
        // non-empty from initData but can become empty after onConfirm.
        if (popupWindow != null && (!selectedRoomNames.isEmpty()) &&
            (!selectDeviceInfoList.isEmpty()) && !selectedCategoryNames.isEmpty()) {
            popupWindow.setSelectionData(selectDeviceInfoList, selectedRoomNames,
                selectedCategoryNames);
        }
    }

    /**
     * "0" is the success status; any other non-null status is mapped by ErrorUtil to a string
     * resource and shown as a toast.
     */
    public final void onRequestStatus(String requestStatus) {
        LogUtil.logInfo(TAG, "getRequestStatus status= " + requestStatus);
        if (requestStatus == null) {
            LogUtil.logError(TAG, "null request status!");
            return;
        }

        if (!"0".equals(requestStatus)) {
            int resId = ErrorUtil.getErrorResId(requestStatus);
            ToastUtil.showToast(context, resId);
        }
    }

    /**
     * 找到CategoryInfo的CatgId和deviceCaPropertyInfo的CatgId的匹配条目，返回CatgName.
     *
     * @param deviceCategoryId  判断品类的id
     * @param deviceCategoryInfo 品类数据
     * @return 负责返回找到的符合条件的品类名称
     */
    private String getCategoryName(String deviceCategoryId, CategoryListInfo deviceCategoryInfo) {
        String categoryName = "";

        if (TextUtils.isEmpty(deviceCategoryId) || deviceCategoryInfo == null) {
            return categoryName;
        }

        List<CategoryInfo> categoryInfoList = deviceCategoryInfo.getCategoryList();
        if (categoryInfoList == null) {
            return categoryName;
        }

        // Null entries are skipped and the first entry whose id matches wins; with no match, the
        // empty string is returned.
        for (int k = 0; k < categoryInfoList.size(); k++) {
            CategoryInfo categoryInfo = categoryInfoList.get(k);

            if (categoryInfo == null)  {
                continue;
            }

            if (deviceCategoryId.equals(categoryInfo.getCatgId())) {
                categoryName = categoryInfo.getCatgName();
                break;
            }
        }

        return categoryName;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

        // registerForActivityResult has to run before the fragment is started, which is why the
        // launcher is created on attach rather than when a device is tapped.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResultReceived(result));
    }

    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo propertyInfo, int operType) {
        // operType 2 with controlType 1 is a terminal device used as an action: the tip dialog is
        // shown first and the picker opens only from its callback. Every other case opens the
        // picker at once.
        if (operType == 2
            && propertyInfo.getControlType() == 1) {
            // 终端设备作为动作时，先弹出提示再进入属性选择
            TerminalDeviceTipsManager.getInstance().showDialogTips(getActivity(), propertyInfo.getDevId(),
                () -> {
                    startPropertySelectDirectly(propertyInfo, operType);
                });
        } else {
            startPropertySelect(propertyInfo, operType);
        }
    }

    @Override
    public void refreshThePropertyList(int position) {
        // Only logs; the list is not refreshed here.
        LogUtil.logInfo(TAG, "refreshThePropertyList");
    }

    /**
     * The picker receives the row under "deviceInfo" and the operation type under "type"; its
     * result comes back through onActivityResultReceived.
     */
    private void startPropertySelect(DeviceCaPropertyInfo deviceCaPropertyInfo, int operType) {
        Intent intentService = new Intent(context, AddSceneDeviceSelectPropertyActivity.class);
        intentService.putExtra("deviceInfo", deviceCaPropertyInfo);
        intentService.putExtra("type", operType);

        activityResultLauncher.launch(intentService);
    }

    public ActivityResultLauncher<Intent> activityResultLauncher;

    public final void startPropertySelectDirectly(DeviceCaPropertyInfo deviceCaPropertyInfo,
        int operType) {
        startPropertySelect(deviceCaPropertyInfo, operType);
    }

    /**
     * Results other than RESULT_OK, and OK results without data, are dropped. Otherwise the
     * returned Intent is broadcast as a FragmentResultEvent so observers elsewhere can consume the
     * chosen property.
     */
    public static void onActivityResultReceived(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.logWarn(TAG,"resultCode!= result_ok return");
            return;
        }

        Intent data = result.getData();
        if (data != null) {
            SimpleEventBus.notifyObservers(new FragmentResultEvent(data));
        }
    }

    /**
     * getInt returns 0 when the "type" key is missing; initData logs that as a type error, and
     * dealWithDeviceList then applies no capability filter.
     */
    private int getDeviceInfoType() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            deviceInfoType = bundle.getInt("type");
        }

        LogUtil.logInfo(TAG, "getDeviceInfoType mType =" + deviceInfoType);
        return deviceInfoType;
    }

    @Override
    public void refreshTheSceneAction(String formType, String cmd, int status,
        int position) {
        // 智能设备下拉框无此执行操作
    }

    /**
     * Each emission of the shared device list is routed into dealWithDeviceList.
     */
    private void onDeviceListChanged(List val) {
        deviceList = val;
        dealWithDeviceList();
    }


    @Override
    public int getResId() {
        return R.layout.split_fragment_add_scene_device_lo;
    }

    /**
     * Uses subTitleView, so initView must already have run. The "all" entry is added before any
     * category data arrives, so it stays first in the popup list.
     */
    @Override
    public void initData() {
        final SelectDeviceInfo deviceInfo = new SelectDeviceInfo();
        deviceInfo.setDeviceName(getString(R.string.all_option)); // 全部选项设置
        deviceInfo.setDeviceId(getString(R.string.all_option));
        selectDeviceInfoList.add(deviceInfo);

        selectedRoomNames.add(getString(R.string.all_option));
        selectedCategoryNames.add(getString(R.string.all_option));


        int type = getDeviceInfoType();
        if (type == 1) {
            subTitleView.setText(R.string.scene_add_device_condition);
        } else if (type == 2) {
            subTitleView.setText(R.string.scene_add_device_action);
        } else {
            LogUtil.logError(TAG, "type error!");
        }


        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        viewModel2 = viewModelProvider.get(DeviceDataViewModel.class);
        // Observation is set up before devices are requested, so the response reaches
        // onDeviceListChanged.
        viewModel2.getDeviceList().observe(this, this::onDeviceListChanged);
        viewModel2.requestDevices(HomeRepository.getInstance(context));
    }

    @Override
    public void initView() {
        // Assumes getView() is non-null, that is, the layout from getResId has already been
        // inflated.
        View view = getView();
        subTitleView = view.findViewById(R.id.smart_devices_subTitle);
        recyclerView = view.findViewById(R.id.scene_device_list);
        appBar = view.findViewById(R.id.add_scene_app_bar);
        appBar.setBackVisibility(View.GONE);
        appBar.setTitleViewMarginLeft(context.getResources().getDimensionPixelSize(R.dimen.dp_20));
        selectBar = view.findViewById(R.id.select_bar);
        spinnerImage = view.findViewById(R.id.spinner_down_image);
        appBar.setTitle(getString(R.string.scene_add_condition_device));
        selectBar.setOnClickListener(this::onSelectBarClick);

        popupWindow = new DeviceSelectPopupWindow(getActivity());
        popupWindow.setFocusable(true);
        // The popup fills the screen below the app bar: real screen height minus the status bar,
        // 104 dp and the navigation bar. For example, a 2400 px screen with a 100 px status bar,
        // 104 dp at density 3 (312 px) and a 120 px navigation bar gives 1868 px.
        int windowHeight = UxUtils.getRealScreenHeight(getActivity()) - SysUtil.
            getStatusBarHeight(context) - UxUtils.dpToPx(getResources(), 104)
            - StatusBarUtil.queryNavigationBarHeight();
        popupWindow.setHeight(windowHeight);
        popupWindow.setCallBack(this);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }

    /**
     * Opens the popup below the select bar and flips the arrow icon; the NBS enter and exit calls
     * bracket the handler for click instrumentation.
     */
    private void onSelectBarClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!popupShown) {
            spinnerImage.setImageResource(R.drawable.icsvg_hnlife_sort_forward_filled);
            if (popupWindow != null) {
                popupWindow.showAsDropDown(selectBar,0, 0);
            }
            popupShown = true;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs however the popup closes, so the flag and the arrow icon are reset for the next click.
     */
    private void onPopupDismissed() {
        popupShown = false;
        spinnerImage.setImageResource(R.drawable.icsvg_hnlife_sort_reverse_filled_local);
    }

    @Override
    public void onConfirm(List<String> roomTypes, List<String> deviceTypes) {

        // Without an adapter there are no rows to filter, so the call is ignored.
        if (adapter == null) {
            LogUtil.logError(TAG, "mAddSceneDeviceListAdpter is null!");
            return;
        }

        //保存用户已选择的信息
        selectedCategoryNames = deviceTypes;
        selectedRoomNames = roomTypes;

        // Room filter: an "all" selection copies every row once and stops, and an empty selection
        // also keeps every row. Otherwise a row is added once for each selected room name equal to
        // its room name.
        List<DeviceCaPropertyInfo> roomNameList = new ArrayList<>();
        //1、先按房间名称进行一次过滤
        for (int i = 0; i < propertyInfoList.size(); i++) {
            //包含全部选项,则房间无需筛选,品类直接筛选
            if (roomTypes.contains(getString(R.string.all_option))) {
                roomNameList.addAll(propertyInfoList);
                break;
            }
            DeviceCaPropertyInfo item = propertyInfoList.get(i);
            for (int j = 0; j < roomTypes.size(); j++) {
                if (roomTypes.get(j).equals(item.getRoomName())) {
                    roomNameList.add(item);
                }
            }
        }
        //如果房间名称未选择任何一项，则筛选所有房间名称
        if (roomTypes.size() == 0) {
            roomNameList.addAll(propertyInfoList);
        }


        //2、再按品类过滤
        List<DeviceCaPropertyInfo> roomAndDeviceNameList = new ArrayList<>();
        for (int i = 0; i < roomNameList.size(); i++) {
            //包含全部选项,则品类无需筛选,房间已筛选,直接进入下一步
            if (deviceTypes.contains(getString(R.string.all_option))) {
                roomAndDeviceNameList.addAll(roomNameList);
                break;
            }
            DeviceCaPropertyInfo item = roomNameList.get(i);
            for (int j = 0; j < deviceTypes.size(); j++) {
                if (deviceTypes.get(j).equals(item.getCategoryName())) {
                    roomAndDeviceNameList.add(item);
                }
            }
        }
        //如果品类未选择任何一项,则推荐所有品类
        if (deviceTypes.size() == 0) {
            roomAndDeviceNameList.addAll(roomNameList);
        }

        //展示信息
        adapter.updateData(roomAndDeviceNameList, deviceInfoType);
        adapter.notifyDataSetChanged();
    }

}
