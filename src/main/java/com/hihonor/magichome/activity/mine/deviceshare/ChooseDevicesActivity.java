/*
 * Builds a selectable list of shareable devices across the user's homes and sends the chosen
 * device ids and names to ChooseDeviceShareActivity. A home list from HomeDataViewModel resets all
 * state and starts a chain that handles one home at a time. selectHome fetches the home detail,
 * loadDeviceList fetches its rooms on an io thread, and onDeviceListLoaded filters the devices and
 * appends a header row plus device rows. It then posts message 1 to the main-thread handler, which
 * picks the next home not yet in homeDetailList. deviceList and selectedDevices are the same
 * instances the adapter holds, so they are changed in place and never replaced; when no home is
 * left, updateEmptyState chooses between the empty page and the list.
 */
package com.hihonor.magichome.activity.mine.deviceshare;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.ChooseShareDevicesRecyclerAdapter;
import com.hihonor.magichome.databinding.ActivityChooseDevicesBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.DeviceListInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 选择分享设备列表页
 *
 */
@NBSInstrumented
@Route(path = "/device/share", name = "分享设备", extras = 1)
public class ChooseDevicesActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ChooseDevicesActivity.class.getSimpleName();

    ActivityChooseDevicesBinding binding;

    /**
     * Flat adapter data: for each home that has shareable devices, one header row built from the
     * home name and id, followed by one row per device. Rows are only appended, and the list is
     * cleared together with homeDetailList on reset.
     */
    private final List<DeviceListInfo> deviceList = new ArrayList<>();

    private ChooseShareDevicesRecyclerAdapter shareAdapter;

    private HomeDataViewModel homeDataViewModel;

    /**
     * Passed to the adapter at construction and again in refreshListView. Membership checks rely
     * on DeviceListInfo equality, and the objects stored here are the same row objects held in
     * deviceList.
     */
    private Set<DeviceListInfo> selectedDevices = new HashSet<>(); //统计选择的选项变化

    /**
     * Holds in-flight device-list subscriptions. initViewModel replaces this initial instance, the
     * handler and onPause clear it, and onDestroy disposes it for good.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Homes already processed in the current pass, including id-only placeholders for homes whose
     * type is not 0. findUnselectedHome skips any brief whose id appears here, so this list is
     * what advances the chain. It is created in initData, which resetSelection and
     * updateEmptyState depend on because they clear it without a null check.
     */
    private List<HomeDetailInfo> homeDetailList;

    /**
     * Last home list received; it stays null until the first emission, and the handler ignores
     * messages until then.
     */
    private List<HomeBriefInfo> homeBriefList;

    /**
     * Subtracted from deviceList.size() to get the number of device rows. For example, 2 headers
     * and 6 devices give 8 rows and 6 selectable devices.
     */
    private int sharedHomeCount = 0; //列表中家庭标题项的数量

    /**
     * Read from the launch intent, with 0 as the default, and forwarded unchanged to the next
     * screen.
     */
    private int shareMode = 0;

    private HomeRepository homeRepository;

    /**
     * Called before a new home list is processed. The cleared lists are the ones the adapter and
     * the chain read, so a stale home or selection cannot survive a reload.
     */
    private void resetSelection() {
        selectedDevices.clear();
        deviceList.clear();
        homeDetailList.clear();
        sharedHomeCount = 0;
    }

    /**
     * Bound to the main looper so each step of the per-home chain runs on the UI thread; message 1
     * means the previous home is finished.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            //页面已结束或已销毁时不再处理
            if (isFinishing() || isDestroyed()) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // 家庭列表未初始化时不处理
            if (homeDetailList == null || homeBriefList == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (msg.what == 1) {
                if (disposables != null) {
                    // The subscription that posted this message has completed, so clearing drops
                    // finished disposables before the next home's load is added.
                    disposables.clear();
                }
                // 继续处理下一个未加载的家庭，没有时显示空页面状态
                selectHome(findUnselectedHome());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Returns the first home, in list order, whose id is not yet in homeDetailList. It returns
     * null when every home is processed or the lists are missing, and null makes selectHome show
     * the empty state.
     */
    private HomeBriefInfo findUnselectedHome() {
        if (homeBriefList == null || homeDetailList == null) {
            return null;
        }
        for (HomeBriefInfo briefHome : homeBriefList) {
            if (!isHomeSelected(briefHome)) {
                return briefHome;
            }
        }
        return null;
    }

    /**
     * Hides the select-all bar when there are no rows, hands the current set and list to the
     * adapter, then refreshes the select-all button and title.
     */
    private void refreshListView() {
        if (deviceList == null || deviceList.size() == 0) {
            binding.selectAllContainer.setVisibility(View.GONE);
        } else {
            binding.selectAllContainer.setVisibility(View.VISIBLE);
        }
        shareAdapter.setSelectedDevices(selectedDevices);
        shareAdapter.setList(deviceList);
        updateSelectAllButton();
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_choose_devices;
    }

    /**
     * Must run before the first home list is handled: it registers the observers, builds the
     * adapter around deviceList and selectedDevices, and creates homeDetailList.
     */
    @Override
    public void initData() {
        initViewModel();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to mode 0 when the extra is absent or reading it throws.
            shareMode = 0;
            try {
                shareMode = IntentHelper
                        .getIntExtra(intent, "dev_choose_share_mode", 0);
            } catch (Exception e) {
                LogUtil.printError(TAG, "intent exception " + e);
            }
        }
        homeRepository = HomeRepository.getInstance(this);
        shareAdapter = new ChooseShareDevicesRecyclerAdapter(mContext, this,
            deviceList, selectedDevices);
        binding.deviceShareList.setAdapter(shareAdapter);
        homeDetailList = new ArrayList<>();
        getWindow().setNavigationBarColor(getColor(R.color.colorToolbarBg));
    }

    /**
     * Loads the rooms of one home off the main thread and delivers them on the main thread to
     * onDeviceListLoaded. The home name is captured up front for the header row. On error the list
     * is redrawn and the error logged, and no next-home message is sent.
     */
    private void loadDeviceList(HomeDetailInfo homeInfo) {
        final String name = homeInfo.getHomeName();
        final Disposable disposable =
            homeRepository.getDeviceListByHome(homeInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(roomList -> onDeviceListLoaded(homeInfo, name, roomList), new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    refreshListView();
                    LogUtil.error(TAG, "getDeviceList error", throwable);
                }
            });
        disposables.add(disposable);
    }

    /**
     * True when any processed home has the same non-empty id as the brief; detail entries with
     * empty ids never match.
     */
    private boolean isHomeSelected(HomeBriefInfo brief) {
        if (homeDetailList == null) {
            return false;
        }
        for (HomeDetailInfo detail : homeDetailList) {
            if (!TextUtils.isEmpty(detail.getHomeId())) {
                if (detail.getHomeId().equals(brief.homeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initView() {
        binding.appBar.setSelectMode(true);
        binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        binding.appBar.setAppBarListener(this);
        HnPatternHelper.attachRecyclerView(binding.deviceShareList, binding.hnBlurBase);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.deviceShareList.setLayoutManager(layoutManager);
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Handles the app bar cancel and confirm buttons and the per-row checkboxes; each branch
     * reports its analytics event before acting.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        final int id = v.getId();
        if (id == R.id.titlebar_back) {
            HAUtil.reportEvent("010003051", null, "titlebar_back");
            finish();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (id == R.id.titlebar_ok) {
            HAUtil.reportEvent("010003052", null, "titlebar_ok");
            if (selectedDevices == null) {
                LogUtil.warn(TAG, "check set is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (selectedDevices.isEmpty()) {
                ToastUtil.showToastMessage(this, getString(R.string.category_no_devices_is_checked));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Builds the payload from the set, so order follows the HashSet and not the list. Ids
            // go into a list and into an id-to-name map; for example, two selected devices give
            // two ids and two map entries.
            ArrayList<String> selectedDevIdList = new ArrayList<>();
            HashMap<String, String> selectedDevNameList = new HashMap<>();
            Iterator<DeviceListInfo> iterator = selectedDevices.iterator();
            while (iterator.hasNext()) {
                DeviceListInfo item = iterator.next();
                selectedDevIdList.add(item.getDevId());
                selectedDevNameList.put(item.getDevId(), item.getDeviceName());
            }
            Intent toDeviceShare = new Intent(this, ChooseDeviceShareActivity.class);
            // The next screen receives shareMode as a top-level extra and the selection inside a
            // Bundle stored under bundleData.
            toDeviceShare.putExtra("dev_choose_share_mode", shareMode);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("devIdList", selectedDevIdList);
            bundle.putSerializable("KEY_DEVID_LIST_NAME", selectedDevNameList);
            toDeviceShare.putExtra("bundleData", bundle);
            IntentHelper.startActivity(this, toDeviceShare, TAG);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (id == R.id.category_item_checkbox) {
            HAUtil.reportEvent("010003053", null, "category_item_checkbox");
            // The checkbox tag holds the row index into the adapter's current items; an
            // out-of-range index is logged and ignored.
            int position = (Integer)v.getTag();
            DeviceListInfo info;
            List<DeviceListInfo> lists = shareAdapter.getItems();
            if (position < 0 || lists == null || position >= lists.size()) {
                LogUtil.warn(TAG, "get check onclick error, position error or list is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            info = lists.get(position);
            if (selectedDevices == null) {
                LogUtil.warn(TAG, "check set is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Toggles membership. Only the select-all button and title are refreshed here; the
            // list is not re-bound.
            if (selectedDevices.contains(info)) {
                selectedDevices.remove(info);
            } else {
                selectedDevices.add(info);
            }
            updateSelectAllButton();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initViewModel() {
        // A fresh container is created before any load subscribes, since loadDeviceList adds to
        // this field.
        disposables = new CompositeDisposable();
        homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        // Status strings drive the error toast, and home list emissions drive the whole loading
        // chain.
        homeDataViewModel.getResultData().observe(this, s -> onRequestStatus(s));
        homeDataViewModel.getMediatorData().observe(this, o -> onHomeListChanged(o));
    }

    /**
     * Status 0 is success and is ignored. Any other code shows its error message and, when nothing
     * has been loaded yet, the empty page.
     */
    private void onRequestStatus(String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        if (!status.equals("0")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorMessage(status));
            updateEmptyState();
        }
    }

    /**
     * Entry point of the loading chain. A home list that is unchanged (same ids in the same order
     * with the same device counts) is ignored, so a repeated emission does not wipe the selection.
     * Any change resets everything and starts again from the first home.
     */
    private void onHomeListChanged(Object data) {
        if (data instanceof HomeListInfo) {
            HomeListInfo homeListInfo = (HomeListInfo)data;
            // 判断结果集是否有变化
            if (homeBriefList != null && homeListInfo.getHomeList() != null) {
                if (!isHomeListChanged(homeBriefList, homeListInfo.getHomeList())) {
                    return;
                }
            }
            homeBriefList = homeListInfo.getHomeList();
            resetSelection();
            if (homeBriefList == null || homeBriefList.isEmpty()) {
                updateEmptyState();
                return;
            }
            selectHome(homeBriefList.get(0));
        }
    }

    /**
     * Static and log-only: the home settings status fetched with each home detail does not affect
     * the list.
     */
    private static void logSettingsStatus(final String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        if (!"0".equals(status)) {
            LogUtil.warn(TAG, "query settings " + ErrorUtil.getErrorMessage(status));
        }
    }

    /**
     * Processes one home. A null home ends the chain with the empty-state check, and an empty id
     * returns here without posting another message. Homes whose type is not 0 get no device load:
     * an id-only placeholder is recorded so findUnselectedHome moves past them, and message 1 is
     * posted at once. Homes of type 0 have their detail loaded into a one-off LiveData pair
     * observed by this activity.
     */
    private void selectHome(HomeBriefInfo home) {
        if (home == null) {
            updateEmptyState();
            return;
        }
        String homeId = home.getHomeId();
        if (TextUtils.isEmpty(homeId)) {
            return;
        }
        // An id-only brief is enough for isHomeSelected, which compares ids alone.
        HomeBriefInfo homeInfo = new HomeBriefInfo();
        homeInfo.setHomeId(homeId);

        // 共享的家庭不加载设备，直接处理下一个家庭
        if (home.getHomeType() != 0) {
            if (!isHomeSelected(homeInfo)) {
                // 将共享家庭也一样插入列表，用于后面判断是否已经添加过
                HomeDetailInfo detailInfo = new HomeDetailInfo();
                detailInfo.setHomeId(homeId);
                homeDetailList.add(detailInfo);
            }
            handler.sendEmptyMessage(1);
        } else {
            // 做个转换而已，将homelist里的homebrief 变为 homedetail
            MediatorLiveData<Object> result = new MediatorLiveData();
            MutableLiveData<String> resultData = new MutableLiveData<>();
            resultData.observe(this, s -> logSettingsStatus(s)); // 获取家庭设置不关心返回值，只是打个日志

            result.observe(this, data -> onHomeDetailLoaded(homeInfo, data));
            // The detail arrives through result and goes to onHomeDetailLoaded, which continues
            // with loadDeviceList.
            homeDataViewModel.loadHomeDetailTo(homeId, 1, result, resultData);
        }
    }

    /**
     * True when deviceList already holds a row for this home id. This stops a home from getting a
     * second header and set of device rows if its devices are delivered twice.
     */
    private boolean containsHome(@NonNull String homeId) {
        if (deviceList == null) {
            return false;
        }
        for (DeviceListInfo info : deviceList) {
            if (!TextUtils.isEmpty(info.getHomeId())) {
                if (info.getHomeId().equals(homeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the main thread with one home's devices grouped by room. A null result redraws and
     * stops the chain. Otherwise it keeps only devices that pass the sharing filter and appends a
     * header and device rows. Both non-null paths post message 1, so the next home is processed
     * even when this home adds nothing.
     */
    private void onDeviceListLoaded(HomeDetailInfo homeInfo, String homeName, List<List<DeviceInfo>> roomList) throws Throwable {
        if (roomList == null) {
            refreshListView();
            LogUtil.warn(TAG, "appwidget getDeviceListByHome error,roomList is null");
            return;
        }
        // Obtained up front and targeted at handler so both exit paths below can send the same
        // next-home message.
        Message message = Message.obtain(handler, 1);
        List<DeviceInfo> loadedDevices = new ArrayList<>();
        DeviceInfo deviceInfo;
        for (List<DeviceInfo> deviceInfos : roomList) {
            Iterator<DeviceInfo> deviceInfoIterator = deviceInfos.iterator();
            while (deviceInfoIterator.hasNext()) {
                deviceInfo = deviceInfoIterator.next();
                String deviceType = deviceInfo.getDeviceType();
                LogUtil.debug(TAG, "getDeviceList getHomeDeviceNum  devType:"
                        + SecurityUtil.anonymize(deviceInfo.getDevType())
                        + " roomId:" + SecurityUtil.anonymize(deviceInfo.getRoomId())
                        + " deviceType:" + SecurityUtil.anonymize(deviceType)
                        + " prodId");
                // 过滤分享的设备、个人设备、三方路由器、三方音频设备、家庭设备和不支持分享的设备
                if ("shared".equals(deviceInfo.getRoomId())
                        || "personal".equals(deviceInfo.getRoomId())
                        || "7".equals(deviceType)
                        || "10Q".equals(deviceInfo.getDevType())
                        || DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())
                        || DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType())
                        || DeviceUtil.isFamilyDevice(deviceInfo.getDevType())
                        || DeviceUtil.notShare(deviceInfo.getProdId())) {
                    // Skips devices in the rooms named shared or personal and device types
                    // excluded by DeviceUtil. For example, a home with 3 devices where one sits in
                    // the shared room contributes 2 rows.
                    continue;
                }
                loadedDevices.add(deviceInfo);
            }
        }
        // A home with no shareable devices, or one already listed, adds no header, so
        // sharedHomeCount stays equal to the number of header rows.
        if (loadedDevices.isEmpty() || containsHome(homeInfo.getHomeId())) {
            refreshListView();
            handler.sendMessage(message);
            return;
        }

        // The header row goes first, then device rows built with an empty first argument. Each
        // header increments sharedHomeCount, so select-all counts exclude it.
        deviceList.add(new DeviceListInfo(homeName, homeInfo.getHomeId()));
        sharedHomeCount++;
        for (DeviceInfo data : loadedDevices) {
            deviceList.add(new DeviceListInfo("", data.getDevId(), 0,
                data.getRoomName(), data.getProdId(), DeviceUtil.getDevName(data), "", data));
        }
        refreshListView();
        handler.sendMessage(message);
    }

    /**
     * Compares the lists position by position. Different sizes, a null new entry, or a different
     * id or device count at any index counts as a change. For example, the same two homes where
     * the second goes from 3 to 4 devices returns true and triggers a full reload.
     */
    private boolean isHomeListChanged(List<HomeBriefInfo> oldList, List<HomeBriefInfo> newList) {
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < newList.size(); i++) {
            HomeBriefInfo newHome = newList.get(i);
            HomeBriefInfo oldHome = oldList.get(i);
            if (newHome == null || !newHome.getHomeId().equals(oldHome.getHomeId())
                    || newHome.getDevCount() != oldHome.getDevCount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the detail to homeDetailList before loading devices, so a second delivery for the same
     * home is ignored and findUnselectedHome will skip it.
     */
    private void onHomeDetailLoaded(HomeBriefInfo home, Object data) {
        if (data instanceof HomeDetailInfo) {
            HomeDetailInfo detail = (HomeDetailInfo)data;
            if (!isHomeSelected(home)) {
                homeDetailList.add(detail);
                loadDeviceList(detail);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 全选/取消全选按钮
     */
    private void updateSelectAllButton() {
        // Chooses between select-all and select-none by comparing the selection size with the
        // device row count, and rebuilds the click listener to match. For example, with 8 rows and
        // 2 headers, 6 selected shows select none and 5 selected shows select all. With an empty
        // list, 0 equals 0 - 0, so the select-none state is set while refreshListView hides the
        // bar.
        View.OnClickListener listener;
        if (selectedDevices == null) {
            return;
        }
        if (selectedDevices.size() != deviceList.size() - sharedHomeCount) {
            binding.selectAll.setImageResource(R.drawable.icsvg_public_toolbar_select_all);
            binding.selectAll.setContentDescription(getString(R.string.select_all));
            binding.selectAll.setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.magic_toolbar_icon)));
            binding.selectAllText.setText(R.string.select_all);
            binding.selectAllText.setTextColor(getResources().getColor(R.color.colorToolbarText));

            listener = (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (deviceList == null || selectedDevices == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    for (DeviceListInfo info : deviceList) {
                        // Adds every row with an empty category name that is not yet selected,
                        // then redraws so the button flips to select none when the counts match.
                        if (!selectedDevices.contains(info) && TextUtils.isEmpty(info.getCategoryName())) {
                            selectedDevices.add(info);
                        }
                    }
                    refreshListView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            binding.selectAll.setOnClickListener(listener);
        } else {
            binding.selectAll.setImageResource(R.drawable.icsvg_public_toolbar_select_all_filled);
            binding.selectAll.setContentDescription(getString(R.string.select_none));
            binding.selectAll.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.magic_toolbar_icon_actived)));
            binding.selectAllText.setText(R.string.select_none);
            binding.selectAllText.setTextColor(getResources().getColor(R.color.magic_toolbar_icon_actived));

            listener = (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (deviceList == null || selectedDevices == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Clearing the shared set and redrawing unchecks every row and flips the
                    // button back to select all.
                    selectedDevices.clear();
                    refreshListView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            binding.selectAll.setOnClickListener(listener);
        }
        updateTitle();
    }

    /**
     * Shows the selected count in the app bar title, or the none-selected string when nothing is
     * selected.
     */
    private void updateTitle() {
        if (selectedDevices != null && selectedDevices.size() > 0) {
            binding.appBar.setTitle(getResources().getQuantityString(
                R.plurals.homepage_selected, 2, selectedDevices.size()));
        } else {
            binding.appBar.setTitle(R.string.homepage_selected_none);
        }
    }

    /**
     * With no rows it shows the empty page, hides the list, and clears the selection, the
     * processed homes and the header count. Otherwise it only makes sure the list container is
     * visible.
     */
    private void updateEmptyState() {
        if (deviceList == null || deviceList.isEmpty()) {
            binding.chooseDevicesEmptyPage.setVisibility(View.VISIBLE);
            binding.shareContainer.setVisibility(View.GONE);
            selectedDevices.clear();
            homeDetailList.clear();
            sharedHomeCount = 0;
            updateSelectAllButton();
        } else {
            binding.chooseDevicesEmptyPage.setVisibility(View.GONE);
            binding.shareContainer.setVisibility(View.VISIBLE);
        }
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
        // After dispose the container disposes anything added later, so a load started after this
        // point cannot leave a live subscription.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clear cancels pending device loads but keeps the container usable for later adds; a
        // cancelled load posts no next-home message.
        if (disposables != null) {
            disposables.clear();
        }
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
        // Runs on every resume, after initData has created homeDataViewModel.
        homeDataViewModel.loadHomeMembers();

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
