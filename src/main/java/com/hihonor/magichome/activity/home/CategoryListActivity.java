/*
 * Shows the rooms of one home as a list and lets the user add a room, open a room's devices, go to
 * room deletion and reorder rooms by dragging. Home details come from HomeDataViewModel and are
 * turned into roomList by buildRoomList, with a personal-devices group and a shared-devices group
 * appended after the regular rooms, then reordered by any saved sort string for this home. A
 * second view model supplies the device groups that decide which devices still exist and which
 * icons each row shows. The screen has a normal mode (1) and a sort mode (2); switchViewMode moves
 * between them and re-requests the home details on every call. While sorting, backupRoomList keeps
 * the pre-sort order so cancel or an offline save can restore it, and isSavingSort and
 * isAddingRoom tie each server reply back to the request that caused it.
 */
package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.databinding.ActivityCategoryListBinding;
import com.hihonor.magichome.databinding.CategoryListItemBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceCategoryViewModel;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.pref.PrefItem;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.utils.AccessibilityUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity holding the room list, the adapter that renders it and the flags that route view model
 * results; most state is public fields shared between the adapter, the drag callback and the view
 * model observers.
 */
@NBSInstrumented
public class CategoryListActivity extends BaseActivity implements View.OnClickListener,
        DialogUtil.EditTextCommitListener {
    private static final String TAG = "CategoryListActivity";

    /**
     * Set in setContentView; initView and initData dereference it, so it must be inflated before
     * either runs.
     */
    public ActivityCategoryListBinding binding;
    // 房间列表
    public List<RoomInfo> roomList;
    // 备份房间列表信息，用于修改排序时排序后又取消操作时还原到修改前的状态
    public List<RoomInfo> backupRoomList;
    /**
     * Its mRoomList LiveData holds device groups; the observer in initViewModel copies them into
     * deviceLists.
     */
    public DeviceCategoryViewModel categoryViewModel;

    /**
     * Created in initData with this activity as the click listener, so row clicks arrive in
     * onClick with the row position as the view tag.
     */
    public CategoryListRecyclerAdapter categoryAdapter;
    // 当前家庭的ID
    public String homeId = "";
    /**
     * Last home detail accepted by onDataChanged for the current homeId; null until the first one
     * arrives, which makes isRoomCountFull return false.
     */
    public HomeDetailInfo homeDetailInfo;
    // 标识，当前是否处于添加房间请求回来后需要刷新家庭详情的状态
    public boolean isAddingRoom = false;
    // 标识，是否处于保存排序请求的返回数据处理
    public boolean isSavingSort = false;
    // 家庭数据的ViewModel
    public HomeDataViewModel homeDataViewModel = null;

    // 拖动排序时累加的下标，用于判断排序是否发生变化
    public int initialIndex = 0;// 被拖动房间的下标累加值
    /**
     * Both accumulators are reset to 0 by initData and by every mode change in switchViewMode;
     * saveSortOrder and handleBack treat equal values as "order unchanged".
     */
    public int currentIndex = 0;// 拖动目标位置的下标累加值
    /**
     * The room found by RoomUtil.findFamilyRoom in buildRoomList; isRoomCountFull counts it as one
     * more room when it has no devices.
     */
    public RoomInfo defaultRoom = null;

    // 标识是排序界面(2)还是正常房间列表界面(1)
    public int viewMode = 1;//默认是房间界面,区别于房间排序界面
    /**
     * Snapshot of the device groups from categoryViewModel; null until its observer fires, and in
     * that state findDeviceById finds nothing.
     */
    public List<List<DeviceInfo>> deviceLists;

    public int reservedIndex = 0;
    /**
     * Attached to the list only in sort mode (showSortView) and detached in showNormalView, so
     * rows can be dragged only while sorting.
     */
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Drag flags 3 are UP | DOWN and swipe flags are 0, so rows move vertically and can
            // never be swiped away.
            return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press on a row starts the drag directly; no separate drag handle is wired up.
            return true;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder2) {
            // roomList is swapped because buildSortString, saveSortOrder and onClick all read it;
            // the adapter's item list is swapped too and the move is notified so the screen
            // follows the drag.
            Collections.swap(CategoryListActivity.this.roomList, viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());
            Collections.swap(CategoryListActivity.this.categoryAdapter.getItems(), viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());
            CategoryListActivity.this.categoryAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());

            CategoryListActivity categoryListActivity = CategoryListActivity.this;
            // Each step adds the from and to positions. Dragging a row from position 2 to 1 adds 2
            // to initialIndex and 1 to currentIndex, so the totals differ and the order counts as
            // changed; returning true accepts the move.
            categoryListActivity.initialIndex += viewHolder.getAdapterPosition();
            CategoryListActivity.this.currentIndex += viewHolder2.getAdapterPosition();
            return true;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Calls the base class first so ItemTouchHelper keeps its own selection handling.
            super.onSelectedChanged(viewHolder, actionState);
            // 拖动结束后刷新列表
            if (actionState == 0) {
                // Action state 0 is idle, meaning the drag has ended; all rows are rebound because
                // corner backgrounds and bottom dividers depend on each row's new position.
                CategoryListActivity.this.categoryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }
    });

    /**
     * 将源列表的内容复制到目标列表
     *
     * @param sortList     源列表
     * @param changeOrList 目标列表
     */
    public final void copyRoomList(List<RoomInfo> sortList, List<RoomInfo> changeOrList) {
        // A null source or target leaves both lists untouched.
        if (sortList == null || changeOrList == null) {
            return;
        }
        // The target is cleared and refilled, so it ends up holding the same RoomInfo references
        // as the source in the same order; the room objects themselves are shared, not copied.
        changeOrList.clear();
        changeOrList.addAll(sortList);
    }

    /**
     * 过滤掉设备列表中已不存在的设备
     *
     * @param deviceInfoList 设备集合
     * @return 过滤后的list
     */
    private List<com.hihonor.magichome.homemanager.DeviceInfo> filterExistingDevices(
            List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfoList) {
        // With the device category feature off, the list is returned unchanged and no lookup is
        // made.
        if (!BuildConfigUtil.getInstance().isDeviceCategoryEnabled()) {
            return deviceInfoList;
        }
        if (!deviceInfoList.isEmpty()) {
            // Walks backwards so removing index i does not shift the indices that are still to be
            // visited.
            for (int i = deviceInfoList.size() - 1; i > -1; i--) {
                // Any device id not found in deviceLists is removed from the caller's list in
                // place; when deviceLists is still null or empty, every device is removed.
                DeviceInfo checkIsExistDevices = findDeviceById(deviceInfoList.get(i).getDevId());
                if (checkIsExistDevices == null) {
                    deviceInfoList.remove(i);
                }
            }
        }
        return deviceInfoList;
    }

    /**
     * 根据设备id查找设备
     *
     * @param deviceId 设备id
     * @return 设备实例
     */
    private DeviceInfo findDeviceById(String deviceId) {
        List<List<DeviceInfo>> list = this.deviceLists;
        // No groups or an empty id gives null rather than a search.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // Linear search through every group; the first device whose id matches is returned.
        for (List<DeviceInfo> deviceList : this.deviceLists) {
            for (DeviceInfo deviceInfo : deviceList) {
                if (deviceId.equals(deviceInfo.getDevId())) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * 添加房间对话框提交
     */
    @Override
    public void onSubmit(DialogInterface dialogInterface, String roomName) {
        // Offline: a toast is shown and the dialog is closed without any request.
        if (!SysUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
            dialogInterface.dismiss();
        } else {
            // checkRoomName has already shown a toast when it returns empty; returning here keeps
            // the dialog open so the user can correct the name.
            String name = checkRoomName(this, roomName);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // The duplicate check is an exact, case-sensitive match against every entry of
            // roomList, including the personal and shared groups.
            if (!isRoomNameExist(name)) {
                // At the room limit the dialog stays open and only a toast is shown.
                if (isRoomCountFull()) {
                    ToastUtil.showToast(this, getString(R.string.category_max_room_notic));
                    return;
                } else {
                    // Set before the request so that onRequestStatus, on a "0" result, knows to
                    // reload the home details.
                    this.isAddingRoom = true;
                    // Sends the current homeId together with the trimmed new name; the dialog is
                    // closed right after, before any result arrives.
                    this.homeDataViewModel.loadHomeList(this.homeId, name);
                    dialogInterface.dismiss();
                }
            } else {
                ToastUtil.showToastRes(this, R.string.home_err_roomname_exist);
            }
        }
    }

    /**
     * 校验新建房间的名称是否合法
     *
     * @param context  上下文
     * @param mHomeTxt 房间原始名称
     * @return 合法时返回去除首尾空格的名称，否则返回空字符串
     */
    public static String checkRoomName(@NonNull Context context, String mHomeTxt) {
        // mHomeTxt must not be null, since trim is called on it without a check.
        String homeName = mHomeTxt.trim();
        if (TextUtils.isEmpty(homeName)) {
            ToastUtil.showToast(context, context.getResources().getString(com.hihonor.magichome.library.util.R.string.category_null_notic));
            return "";
        } else if (homeName.equals(StringUtil.getStringForLocale(context, Locale.ENGLISH, R.string.category_my_devices))
                || homeName.equals(StringUtil.getStringForLocale(context, Locale.ENGLISH, R.string.category_share_devices))
                || homeName.equals(StringUtil.getStringForLocale(context, Locale.CHINESE, R.string.category_my_devices))
                || homeName.equals(StringUtil.getStringForLocale(context, Locale.CHINESE, R.string.category_share_devices))) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.category_system_exist_notic));
            return "";
        } else {
            return homeName;
        }
    }

    /**
     * 判断当前家庭的房间是否超过最大可添加的数量
     *
     * @return true 已满
     */
    public final boolean isRoomCountFull() {
        // Returns false (not full) while the list or details are missing, so adding is not blocked
        // before data loads.
        if (this.roomList == null || this.homeDetailInfo == null) {
            LogUtil.error(TAG, "mCategoryList or mHomeDetailInfo is null");
            return false;
        }
        // Example: 29 entries, a default room with 0 devices makes 30, a non-empty private list
        // takes it to 29, a non-empty shared list to 28; 28 < 30, so not full.
        int roomNum = this.roomList.size();
        if (this.defaultRoom != null && this.defaultRoom.getDevCount() == 0) {
            roomNum++;
        }
        // The personal group is discounted when the detail has a non-null private list and either
        // that list is non-empty or the repository reports personal devices.
        if (this.homeDetailInfo.getPrivateDeviceList() != null
                && (this.homeDetailInfo.getPrivateDeviceList().size() != 0 || HomeRepository.getInstance(this).getPersonalDeviceNum() != 0)) {
            roomNum = roomNum - 1;
        }
        if (this.homeDetailInfo.getShareDeviceList() != null && this.homeDetailInfo.getShareDeviceList().size() != 0) {
            roomNum = roomNum - 1;
        }
        // Full at 30 or more after the adjustments.
        return roomNum >= 30;
    }

    /**
     * 房间名称唯一校验
     *
     * @param mHomeTxt 房间名称
     * @return true 非唯一
     */
    public final boolean isRoomNameExist(String mHomeTxt) {
        // roomList must be non-null here; initData creates it, and getRoomName is called on each
        // entry without a null check.
        for (RoomInfo roomInfo : this.roomList) {
            if (roomInfo.getRoomName().equals(mHomeTxt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds RoomInfo rows; mode mirrors the activity's viewMode (1 normal, 2 sort) and decides
     * whether device icons or the sort handle are shown.
     */
    public class CategoryListRecyclerAdapter extends BaseRecyclerBindingAdapter<RoomInfo> {
        public int mode = 1;

        public CategoryListRecyclerAdapter(int i, int i2, View.OnClickListener onClickListener) {
            super(i, i2, onClickListener);
        }

        @Override
        public void bindItem(ViewDataBinding viewDataBinding, int i) {
            // Null or empty items end binding early, leaving the row's previous content.
            List<RoomInfo> items = getItems();
            if (items == null) {
                LogUtil.info(TAG, "null list");
                return;
            }
            int size = items.size();
            if (size == 0) {
                LogUtil.info(TAG, "list size 0");
                return;
            }
            // The position stored as the tag is read back in onClick and looked up in roomList, so
            // roomList and the adapter items must stay in the same order.
            viewDataBinding.getRoot().setTag(Integer.valueOf(i));
            RoomInfo roomInfo = items.get(i);
            if (viewDataBinding instanceof CategoryListItemBinding) {
                CategoryListItemBinding itemBinding = (CategoryListItemBinding) viewDataBinding;
                // The last row hides its divider (8 is GONE); every other row shows it (0 is
                // VISIBLE).
                if (i == size - 1) {
                    itemBinding.itemBottomLine.setVisibility(8);
                } else {
                    itemBinding.itemBottomLine.setVisibility(0);
                }
                // Background by position: a single row is fully rounded, the first of several has
                // rounded top corners, the last rounded bottom corners and middle rows none.
                if (i == 0 || i == size - 1) {
                    if (i == 0) {
                        itemBinding.categoryItemLl.setBackgroundResource(i == size - 1 ? R.drawable.round_corner_white_bg : R.drawable.round_corner_top_white_bg);
                    } else {
                        itemBinding.categoryItemLl.setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
                    }
                } else {
                    itemBinding.categoryItemLl.setBackgroundResource(R.drawable.round_corner_none_white_bg);
                }
                // Sort mode hides the device icons and shows the sort icon; normal mode rebuilds
                // the icons from the room's devices.
                if (this.mode == 2) {
                    itemBinding.deviconLl.setVisibility(8);
                    itemBinding.sortIcon.setVisibility(0);
                } else {
                    CategoryListActivity.this.showRoomDeviceIcons(itemBinding.deviconLl, roomInfo);
                    itemBinding.deviconLl.setVisibility(0);
                    itemBinding.sortIcon.setVisibility(8);
                }
                // Replaces the room's device list with its filtered version on every bind, before
                // the device-count text below is built.
                roomInfo.roomDevList = CategoryListActivity.this.filterExistingDevices(roomInfo.roomDevList);
                // Chooses the plural form from the device count and passes the same count as the
                // format argument.
                viewDataBinding.setVariable(BR.deviceNum, CategoryListActivity.this.mContext.getResources().getQuantityString(
                        R.plurals.homepage_devicenum, roomInfo.getDevCount(), Integer.valueOf(roomInfo.getDevCount())));
                return;
            }
            LogUtil.info(TAG, "bindItem binding !instanceof CategoryListItemBinding");
        }

        @Override
        public void setItems(List<RoomInfo> list) {
            // Only delegates to the base class.
            super.setItems(list);
        }

        public void setMode(int viewMode) {
            this.mode = viewMode;
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_category_list;
    }

    @Override
    public void initData() {
        // Counters start equal, meaning no pending sort change.
        this.initialIndex = 0;
        this.currentIndex = 0;
        // Both lists start empty with capacity 10; roomList is later cleared and refilled rather
        // than replaced, so references to it stay valid.
        this.roomList = new ArrayList(10);
        this.backupRoomList = new ArrayList(10);
        // Rows use category_list_item, bind RoomInfo to the roomInfo variable and send clicks to
        // this activity.
        this.categoryAdapter = new CategoryListRecyclerAdapter(R.layout.category_list_item, BR.roomInfo, this);
        this.binding.categoryList.setAdapter(this.categoryAdapter);
        getWindow().setNavigationBarColor(getColor(R.color.colorToolbarBg));
        // Run after the adapter exists, because the observers registered there call
        // categoryAdapter.
        initViewModel();
    }

    private void initViewModel() {
        this.homeDataViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        // Request status goes to onRequestStatus, error data to onSaveSortResult and mediator data
        // (home details or stored settings) to onDataChanged.
        this.homeDataViewModel.getResultData().observe(this, this::onRequestStatus);
        this.homeDataViewModel.getErrorData().observe(this, this::onSaveSortResult);
        this.homeDataViewModel.getMediatorData().observe(this, this::onDataChanged);
        this.categoryViewModel = new ViewModelProvider(this).get(DeviceCategoryViewModel.class);
        // When device groups change, deviceLists is refreshed first and then the rows are rebound,
        // so icons and filtering use the new groups.
        this.categoryViewModel.mRoomList.observe(this, new Observer<List<List<DeviceInfo>>>() {
            @Override
            public void onChanged(List<List<DeviceInfo>> lists) {
                CategoryListActivity.this.loadDeviceListsFromViewModel();
                CategoryListActivity.this.categoryAdapter.setItems(CategoryListActivity.this.roomList);
            }
        });
    }

    /**
     * "0" means success and only matters while a room is being added; two specific codes are
     * ignored without a message, and any other status shows the error text from ErrorUtil.
     */
    private void onRequestStatus(String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        if (status.equals("0")) {
            // The flag is cleared before reloading, so one success triggers exactly one reload.
            if (this.isAddingRoom) {
                this.isAddingRoom = false;
                fetchRoomList();
            }
        } else if (status.equals("173202")) {
        } else {
            if (status.equals("173203")) {
                return;
            }
            ToastUtil.showToast(this, ErrorUtil.getErrorResId(status));
        }
    }

    /**
     * Acts only while a sort save is pending; the flag is cleared whether or not the result is
     * "0".
     */
    private void onSaveSortResult(String requestErrorCode) {
        if (this.isSavingSort) {
            this.isSavingSort = false;
            if (requestErrorCode == null || !requestErrorCode.equals("0")) {
                return;
            }
            // On "0" the same key and sort string are also written through saveHomeSetting, and
            // the screen returns to normal mode; on any other result it stays in sort mode.
            this.homeDataViewModel.saveHomeSetting(this.homeId, RoomUtil.getRoomSortKey(this.homeId), buildSortString());
            switchViewMode(1);
        }
    }

    /**
     * Handles two payload types: a HomeDetailInfo rebuilds the whole list, a PrefListInfo only
     * reorders it.
     */
    private void onDataChanged(Object data) {
        if (data instanceof HomeDetailInfo) {
            HomeDetailInfo detailInfo = (HomeDetailInfo) data;
            // Details for a different home are dropped, so a late response for another home cannot
            // replace this list.
            if (!TextUtils.equals(this.homeId, detailInfo.getHomeId())) {
                LogUtil.warn(TAG, "homeLog_homeDetail current id " + SecurityUtil.anonymize(this.homeId) + " ,detail id " + SecurityUtil.anonymize(detailInfo.getHomeId()));
                return;
            }
            this.homeDetailInfo = detailInfo;
            this.roomList.clear();
            buildRoomList(this.homeDetailInfo);
            // With no rooms the empty page is shown and the adapter is not updated.
            if (this.roomList.size() == 0) {
                updateEmptyState();
            } else {
                String categoryListSortKey = RoomUtil.getRoomSortKey(this.homeId);
                // Without a sort key the rooms keep the order buildRoomList produced.
                if (TextUtils.isEmpty(categoryListSortKey)) {
                    this.categoryAdapter.setItems(this.roomList);
                    refreshCategories();
                    return;
                }
                List<PrefItem> settingList = this.homeDetailInfo.getSettingList();
                if (settingList != null) {
                    // Every matching setting is applied in turn, so if the key appears more than
                    // once the last one decides the order.
                    for (PrefItem prefItem : settingList) {
                        if (categoryListSortKey.equals(prefItem.getSettingKey())) {
                            applySortOrder(prefItem.getSettingValue());
                        }
                    }
                }
                this.categoryAdapter.setItems(this.roomList);
                refreshCategories();
            }
        } else if (data instanceof PrefListInfo) {
            // Clears the pending-save flag; if this arrives before the error-data result,
            // onSaveSortResult then does nothing.
            this.isSavingSort = false;
            // Rows are only rebound when applySortOrder actually changed the order.
            if (!applySortOrder(getRoomSettingValue((PrefListInfo) data))) {
                return;
            }
            this.categoryAdapter.setItems(this.roomList);
        }
    }

    /**
     * Offline: the backup is restored only if the order changed, then the screen returns to normal
     * mode.
     */
    private void saveSortOrder() {
        if (!SysUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
            int i = this.initialIndex;
            if (i != this.currentIndex) {
                copyRoomList(this.backupRoomList, this.roomList);
            }
            switchViewMode(1);
        } else if (this.initialIndex == this.currentIndex) {
            LogUtil.info(TAG, "sort not changed");
            switchViewMode(1);
        } else {
            // The screen stays in sort mode until onSaveSortResult sees a "0" result.
            this.isSavingSort = true;
            LogUtil.info(TAG, "save room sort");
            this.homeDataViewModel.saveSetting(RoomUtil.getRoomSortKey(this.homeId), buildSortString());
        }
    }

    @Override
    public void initView() {
        // homeId stays "" when there is no intent or no extra.
        Intent intent = getIntent();
        if (intent != null) {
            this.homeId = IntentHelper.getStringExtra(intent, "homeId");
        }
        this.binding.appBar.setAppBarListener(this);
        this.binding.categoryMenuAddContainer.setOnClickListener(this);
        this.binding.categoryMenuDeleteContainer.setOnClickListener(this);
        this.binding.categoryMenuSortContainer.setOnClickListener(this);
        AccessibilityUtil.setButtonClassName(this.binding.categoryMenuAddText);
        AccessibilityUtil.setButtonClassName(this.binding.categoryMenuDeleteText);
        AccessibilityUtil.setButtonClassName(this.binding.categoryMenuSortText);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 1 is vertical orientation.
        linearLayoutManager.setOrientation(1);
        this.binding.categoryList.setLayoutManager(linearLayoutManager);
        // The menu's original background is kept so it can be put back when bottom blur is turned
        // off.
        final Drawable background = this.binding.categoryMenuContainer.getBackground();
        this.binding.hnBlurBasePattern.setBlurCallBack(new HnBlurCallBack() {
            @Override public void topBlurEnabled() { }
            @Override public void bottomBlurEnabled() {
                if (SimpleHnBlurSwitch.isBlurEnabled(CategoryListActivity.this)) {
                    // With bottom blur on, the menu gets a fully transparent background (color 0)
                    // so the blur shows through.
                    CategoryListActivity.this.binding.categoryMenuContainer.setBackground(new ColorDrawable(0));
                }
            }
            @Override public void topBlurDisabled() { }
            @Override public void bottomBlurDisabled() {
                if (SimpleHnBlurSwitch.isBlurEnabled(CategoryListActivity.this)) {
                    CategoryListActivity.this.binding.categoryMenuContainer.setBackground(background);
                }
            }
        });
        // Starting in normal mode means the first onResume call to switchViewMode(1) only fetches
        // data and does not rebuild the view.
        this.viewMode = 1;
        // Connects the list to the blur pattern so the blur can follow the list's scrolling.
        HnPatternHelper.attachRecyclerView(this.binding.categoryList, this.binding.hnBlurBasePattern);
    }

    /**
     * 获取排序结果字符串，房间ID以逗号分隔
     *
     * @return 排序结果字符串
     */
    public final String buildSortString() {
        List<RoomInfo> rooms = this.roomList;
        // Returns null, not an empty string, when there are no rooms; applySortOrder's comparison
        // with it then never matches.
        if (rooms == null || rooms.size() == 0) {
            return null;
        }
        int size = this.roomList.size();
        StringBuilder sbBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // A comma goes before every entry except the first: ids r1 and r3 give "r1,r3".
            if (i != 0) {
                sbBuilder.append(",");
            }
            RoomInfo roomInfo = this.roomList.get(i);
            // A null entry still gets its comma, leaving an empty slot, e.g. "r1,,r3".
            if (roomInfo != null) {
                sbBuilder.append(roomInfo.getRoomId());
            }
        }
        return sbBuilder.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the event to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Each enter is paired with the onClickEventExit call at the end; every early return below
        // calls exit first to keep them paired.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010000501", null, "titlebar_back");
            handleBack();
        } else if (view.getId() == R.id.titlebar_ok) {
            HAUtil.reportClickEvent("010000502", null, "titlebar_ok");
            saveSortOrder();
        } else if (view.getId() == R.id.category_item_ll) {
            HAUtil.reportClickEvent("010000503", null, "category_item_ll");
            // The row's tag is its adapter position, looked up in roomList; an out-of-range
            // position gives null and only a warning.
            RoomInfo roomInfo = ArrayUtils.getItemAt(this.roomList, ((Integer) view.getTag()).intValue());
            if (roomInfo != null) {
                if (!SysUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                openRoomDevices(roomInfo);
            } else {
                LogUtil.warn(TAG, "roomInfo is null");
            }
        } else if (view.getId() == R.id.category_menu_add_container) {
            HAUtil.reportClickEvent("010000504", null, "category_menu_add_container");
            if (!SysUtil.isNetworkAvailable(this)) {
                ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (isRoomCountFull()) {
                ToastUtil.showToast(this, getString(R.string.category_max_room_notic));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Opens a text-input dialog whose commit goes to onSubmit, since this activity is
            // passed as the listener.
            DialogUtil.showEditTextDialog(this, R.string.category_menu_add, R.string.adddevice_confirm, R.string.cancel, null, null, this, false);
        } else if (view.getId() == R.id.category_menu_delete_container) {
            HAUtil.reportClickEvent("010000505", null, "category_menu_delete_container");
            if (!SysUtil.isNetworkAvailable(this)) {
                ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Opens the delete screen for the same home; the list here is refreshed on return
            // because onResume reloads the details.
            Intent intent = new Intent();
            intent.setClass(this, CategoryDeleteActivity.class);
            intent.putExtra("homeId", this.homeId);
            IntentHelper.startActivity(this, intent, TAG);
        } else if (view.getId() == R.id.category_menu_sort_container) {
            HAUtil.reportClickEvent("010000506", null, "category_menu_sort_container");
            if (!SysUtil.isNetworkAvailable(this)) {
                ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Sorting can only start from normal mode; the backup is taken before switching so
            // cancel and offline save can restore it.
            if (this.viewMode == 1) {
                copyRoomList(this.roomList, this.backupRoomList);
                switchViewMode(2);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the toolbar back button.
        handleBack();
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
        // Reloads the home details on every resume while keeping the current mode.
        switchViewMode(this.viewMode);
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
     * 根据ID打开房间下的设备列表界面
     *
     * @param roomInfo 房间信息
     */
    public final void openRoomDevices(RoomInfo roomInfo) {
        // A null room opens nothing.
        if (roomInfo == null) {
            return;
        }
        Intent intent = new Intent(this.mContext, CategoryDevicesActivity.class);
        intent.putExtra("roomId", roomInfo.getRoomId());
        intent.putExtra("homeId", this.homeId);
        intent.putExtra("roomName", roomInfo.getRoomName());
        IntentHelper.startActivity(this.mContext, intent, TAG);
    }

    /**
     * 有网络时重新请求当前家庭的详情
     */
    public final void fetchRoomList() {
        // Offline, nothing is requested and the list keeps its current content.
        if (!SysUtil.isNetworkAvailable(this.mContext)) {
            return;
        }
        this.homeDataViewModel.loadHomeDetail(this.homeId);
    }

    /**
     * 根据家庭详情生成房间列表，包含私有设备和共享设备分组
     *
     * @param info 家庭详情实体对象
     */
    public final void buildRoomList(HomeDetailInfo info) {
        if (info == null) {
            LogUtil.error(TAG, "getRoomListWithPrivateAndShare home detail info is null");
            return;
        }
        // The default room is found before the list is built, for use by isRoomCountFull.
        this.defaultRoom = RoomUtil.findFamilyRoom(info);
        ArrayList<RoomInfo> rooms = RoomUtil.getRoomInfoList(info);
        // The personal group comes from both the repository's personal devices and the detail's
        // private list; it is added after the regular rooms, and the shared group last.
        RoomInfo privateRoom = RoomUtil.buildPersonalRoom(this, HomeRepository.getInstance(this).getPersonalDeviceList(this, true), info.getPrivateDeviceList());
        if (privateRoom != null) {
            rooms.add(privateRoom);
        }
        RoomInfo shareRoom = RoomUtil.buildSharedRoom(this, info.getShareDeviceList());
        if (shareRoom != null) {
            rooms.add(shareRoom);
        }
        // Clears and refills rather than replacing roomList, so the same list object stays in use.
        this.roomList.clear();
        this.roomList.addAll(rooms);
    }

    /**
     * 从存储的排序数据中提取当前家庭的排序信息
     *
     * @param prefListInfo 存储的排序数据
     * @return 当前家庭的排序信息
     */
    public final String getRoomSettingValue(PrefListInfo prefListInfo) {
        if (prefListInfo == null) {
            return null;
        }
        Map<String, String> settingsInfo = prefListInfo.getSettings();
        if (settingsInfo == null) {
            return null;
        }
        // The setting is read under this home's sort key; a missing key gives null.
        return settingsInfo.get(RoomUtil.getRoomSortKey(this.homeId));
    }

    /**
     * 按排序信息重新排列房间列表，未在排序信息中的房间追加到末尾
     *
     * @param currentRoomListRoomList 以逗号分隔的房间ID排序信息
     * @return 房间列表是否被重新排列
     */
    public final boolean applySortOrder(String currentRoomListRoomList) {
        // Null means nothing to apply, and false tells onDataChanged not to rebind.
        if (currentRoomListRoomList == null) {
            LogUtil.info(TAG, "no sort info");
            return false;
        } else if (currentRoomListRoomList.equals(buildSortString())) {
            LogUtil.info(TAG, "sort not changed");
            return false;
        } else {
            List asList = Arrays.asList(currentRoomListRoomList.split(","));
            // A split that yields no ids leaves the list unchanged.
            if (asList.size() == 0) {
                LogUtil.info(TAG, "no sort list");
                return false;
            }
            List<RoomInfo> sortedRooms = new ArrayList<RoomInfo>();
            // Rooms are taken in sort-string order and removed from roomList as they are matched.
            // Example: rooms a, b, c with sort "c,a" give c, a, with b left over.
            for (int i = 0; i < asList.size(); i++) {
                String roomId = (String) asList.get(i);
                for (int j = 0; j < this.roomList.size(); j++) {
                    RoomInfo roomInfo = this.roomList.get(j);
                    if (roomInfo.getRoomId().equals(roomId)) {
                        sortedRooms.add(roomInfo);
                        this.roomList.remove(j);
                    }
                }
            }
            // Rooms not named in the sort string, such as newly added ones, are appended in their
            // existing order: c, a, b.
            if (this.roomList.size() > 0) {
                sortedRooms.addAll(this.roomList);
            }
            this.roomList.clear();
            this.roomList.addAll(sortedRooms);
            return true;
        }
    }

    /**
     * 显示正常房间列表界面
     */
    public final void showNormalView() {
        // Normal mode: room-list title, no confirm button, back arrow icon and the bottom menu
        // shown.
        this.binding.appBar.setTitle(R.string.honor_family_devices);
        this.binding.appBar.setConfirmVisible(false);
        this.binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);
        this.binding.categoryMenuContainer.setVisibility(0);
        this.binding.categoryList.enableOverScroll(true);
        this.binding.categoryList.enablePhysicalFling(true);
        // Detaching the touch helper turns off dragging.
        this.itemTouchHelper.attachToRecyclerView((RecyclerView) null);
        this.categoryAdapter.setMode(1);
        this.categoryAdapter.setItems(this.roomList);
    }

    public final void handleBack() {
        // In sort mode with a changed order the user is asked whether to save; with an unchanged
        // order the screen just returns to normal mode. In normal mode the activity closes.
        if (this.viewMode == 2) {
            if (this.initialIndex != this.currentIndex) {
                showExitDialog();
            } else {
                switchViewMode(1);
            }
        } else {
            finish();
        }
    }

    /**
     * 显示排序界面
     */
    public final void showSortView() {
        // Sort mode: sort title, confirm button shown, a cancel icon in place of back, and the
        // bottom menu hidden.
        this.binding.appBar.setTitle(R.string.category_sort);
        this.binding.appBar.setConfirmVisible(true);
        this.binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        this.binding.categoryMenuContainer.setVisibility(8);
        // Overscroll and fling are turned off while sorting.
        this.binding.categoryList.enableOverScroll(false);
        this.binding.categoryList.enablePhysicalFling(false);
        // Attaching the touch helper enables long-press dragging.
        this.itemTouchHelper.attachToRecyclerView(this.binding.categoryList);
        this.categoryAdapter.setMode(2);
        this.categoryAdapter.setItems(this.roomList);
    }

    /**
     * 刷新家庭数据并切换正常显示界面与排序界面
     *
     * @param viewMode 1 正常显示界面 或者 2 排序显示界面
     */
    public final void switchViewMode(int viewMode) {
        // Reloads the details on every call, even when the mode does not change.
        fetchRoomList();
        if (this.viewMode == viewMode) {
            LogUtil.info(TAG, "not change view");
            return;
        }
        // Counters reset only on an actual mode change, so re-entering sort mode starts as
        // unchanged.
        this.currentIndex = 0;
        this.initialIndex = 0;
        this.viewMode = viewMode;
        if (viewMode == 1) {
            showNormalView();
        } else {
            showSortView();
        }
    }

    /**
     * 排序时退出界面需要提醒保存该排序结果
     */
    public final void showExitDialog() {
        // Confirm runs the normal save path; the negative choice restores the backup order and
        // returns to normal mode without a request.
        DialogUtil.showExitConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                saveSortOrder();
            }
        }, new NegativeListener() {
            @Override
            public void onNegative() {
                copyRoomList(CategoryListActivity.this.backupRoomList, CategoryListActivity.this.roomList);
                switchViewMode(1);
            }
        }, getString(R.string.common_edit_exit_hint), getString(R.string.nosave), getString(R.string.save));
    }

    /**
     * 房间展示条展示设备的具体icon，最多显示4个
     *
     * @param roomRowDeviceLayout 图标容器
     * @param mRoomInfo 房间具体信息
     */
    public final void showRoomDeviceIcons(LinearLayout roomRowDeviceLayout, RoomInfo mRoomInfo) {
        // Old icons are removed first because row views are reused between rooms.
        roomRowDeviceLayout.removeAllViews();
        if (mRoomInfo == null || mRoomInfo.getRoomDevList() == null) {
            return;
        }
        int roomDevNum = mRoomInfo.getRoomDevList().size();
        int iconCount = 0;
        for (int i = 0; i < roomDevNum; i++) {
            // At most 4 icons are added.
            if (iconCount >= 4) {
                break;
            }
            HwImageView iconView = new HwImageView(this.mContext);
            DeviceInfo deviceInfo = findDeviceById(((com.hihonor.magichome.homemanager.DeviceInfo) mRoomInfo.getRoomDevList().get(i)).getDevId());
            // Devices not found in deviceLists, or without product info, add no icon and are not
            // counted toward the limit.
            if (deviceInfo == null || deviceInfo.getProdInfo() == null) {
                continue;
            }
            // A missing icon id is logged and that device is not counted.
            if (deviceInfo.getProdInfo().iconId == null) {
                LogUtil.error(TAG, "setDevIcon get icon id error,dev:" + SecurityUtil.anonymize(deviceInfo.getDevId()) + ",prd:" + deviceInfo.getProdId());
            } else {
                DeviceUtil.loadIcon(this.mContext, iconView, deviceInfo.getProdInfo(), "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());
                iconCount++;
                ViewGroup.MarginLayoutParams marglayoutParams = new LinearLayout.LayoutParams(this.mContext.getResources().getDimensionPixelSize(
                        R.dimen.twoline_list_icon_width), this.mContext.getResources().getDimensionPixelSize(R.dimen.twoline_list_icon_width));
                // Icons 1 to 3 get a start margin and the fourth does not, since the margin is
                // added only when iconCount, after incrementing, is not 4.
                if (iconCount != 4) {
                    marglayoutParams.setMarginStart(this.mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle));
                }
                // Each icon is a square of twoline_list_icon_width on both sides.
                iconView.setLayoutParams(marglayoutParams);
                roomRowDeviceLayout.addView(iconView);
            }
        }
    }

    /**
     * Empty or null roomList shows the empty page and hides the list; otherwise the reverse.
     */
    public final void updateEmptyState() {
        List<RoomInfo> rooms = this.roomList;
        if (rooms == null || rooms.isEmpty()) {
            this.binding.emptyPage.setVisibility(0);
            this.binding.categoryList.setVisibility(8);
            return;
        }
        this.binding.emptyPage.setVisibility(8);
        this.binding.categoryList.setVisibility(0);
    }

    /**
     * Sends the current details to the category view model, whose mRoomList update later refreshes
     * deviceLists and rebinds rows; does nothing while the view model is null.
     */
    public final void refreshCategories() {
        if (this.categoryViewModel != null) {
            this.categoryViewModel.refreshCategoryList(this.homeDetailInfo);
            updateEmptyState();
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        // Tells the base activity not to apply its default navigation bar; initData sets the color
        // itself.
        return false;
    }

    @Override
    public void setContentView() {
        // Inflates the layout through data binding and keeps the binding for the rest of the
        // activity.
        this.binding = (ActivityCategoryListBinding) DataBindingUtil.setContentView(this, getResId());
    }

    public final void loadDeviceListsFromViewModel() {
        // Reads the current value without observing; it is called from the mRoomList observer so
        // it sees the new groups.
        this.deviceLists = this.categoryViewModel.mRoomList.getValue();
    }
}
