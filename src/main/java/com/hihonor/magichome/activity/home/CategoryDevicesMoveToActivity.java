/*
 * Lets the user move a set of devices out of their source room into another room, possibly in
 * another home, and optionally delete the emptied source room afterwards. The start intent
 * supplies the source home, the source room and the device ids. The home list and then the
 * selected home's rooms arrive through two LiveData streams of HomeDataViewModel, and the picked
 * room is confirmed in a dialog before the move request is sent. Every request reports a status
 * code to handleRequestStatus. The flags navigateToDevices, toBeDeleted and pendingRefresh, set
 * before each request, decide whether a success code reloads the room list or leaves for another
 * screen.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CategoryDeleteItemAdapter;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class CategoryDevicesMoveToActivity extends BaseActivity
    implements View.OnClickListener, ConfirmListener, DialogUtil.EditTextCommitListener,
    NegativeListener {
    private static final String TAG = "CategoryDevicesMoveToActivity";

    public HwRecyclerView recyclerView;
    public HonorAppBar appBar;
    public CategoryDeleteItemAdapter adapter;
    public HomeDataViewModel viewModel;
    public HomeListInfo homeListInfo;
    /**
     * Parallel to homeIds: index i in both lists describes the same home, and only homes whose
     * type is not 1 are kept in either.
     */
    public ArrayList<String> homeNames = new ArrayList<>();
    public ArrayList<String> homeIds = new ArrayList<>();
    /**
     * Ids of the devices to move, read from the "devIdList" extra and passed unchanged to
     * queryHomeStatus.
     */
    public ArrayList<String> devIds = new ArrayList<>();
    public ConstraintLayout spinnerLayout;
    public HwTextView spinnerText;
    public HwImageView arrowView;
    public CategoryPopMenu popMenu;
    /**
     * Source home and room come from the intent; the target pair is filled only when a room row is
     * tapped, and it is what the devices screen is opened with.
     */
    public String srcRoomId = "";

    public String srcHomeId = "";

    public String targetHomeId = "";

    public String targetRoomId = "";

    public String srcRoomName = "";

    public String targetRoomName = " ";

    public String placeholder = "";

    public String selectedHomeId = "";

    public String deviceType = "";

    /**
     * pendingRefresh makes the next success code reload the room list. navigateToDevices makes it
     * leave this screen instead. toBeDeleted picks which screen that is.
     */
    public int pendingCode = 0;

    public boolean toBeDeleted = false;

    public boolean navigateToDevices = false;

    public boolean pendingRefresh = false;

    /**
     * Position of srcHomeId in homeIds. It keeps its last value when srcHomeId is not in the list.
     */
    public int selectedHomeIndex = 0;

    /**
     * Shows a toast and sends no request when offline; otherwise asks the view model to load the
     * home list data.
     */
    private void loadHomeList() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.msg_no_network_connection),
                Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.loadHomeMembers();
    }

    private void observeViewModel() {
        // ViewModelProvider hands back the activity-scoped instance, so the observers below attach
        // to the same object that initData stored.
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);

        viewModel.getResultData().observe(this, this::handleRequestStatus);

        viewModel.getMediatorData().observe(this, this::handleHomeInfo);
    }

    /**
     * A code of "0" means success. Any other code is shown as a toast and stops here, so a failed
     * request never triggers a refresh or a navigation.
     */
    private void handleRequestStatus(String code) {
        if (code == null) {
            LogUtil.logDebug(TAG, "null request status");
            return;
        }
        LogUtil.logInfo(TAG, "network code:" + code);
        if (!code.equals("0")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorResId(code));
            // Code 170400 also sends the user back to the home management screen, reusing that
            // screen if it is already in the task.
            if (code.equals("170400")) {
                Intent intent = new Intent();
                intent.setClass(mContext, HomeManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                IntentHelper.startActivitySafe(CategoryDevicesMoveToActivity.this, intent, TAG);
            }
            return;
        }
        // Not leaving yet: this success answers an add-room request or the move that precedes the
        // delete-room prompt, so only the room list is reloaded, and only once.
        if (!navigateToDevices) {
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshHomeDetail();
            }
            return;
        }
        // toBeDeleted is true here only after onConfirm sent deleteRoom. The source room no longer
        // exists, so the room list of the selected home is opened instead.
        if (toBeDeleted) {
            Intent intent = new Intent(this, CategoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("homeId", selectedHomeId);
            IntentHelper.startActivitySafe(CategoryDevicesMoveToActivity.this, intent, TAG);
            return;
        }
        Intent intent = new Intent(this, CategoryDevicesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("roomId", targetRoomId);
        intent.putExtra("homeId", targetHomeId);
        intent.putExtra("roomName", targetRoomName);
        IntentHelper.startActivitySafe(CategoryDevicesMoveToActivity.this, intent, TAG);
    }

    /**
     * Processing HomeInfo
     *
     * @param object data to be processed
     */
    private void handleHomeInfo(Object object) {
        // Detail results for a home other than the selected one are stale answers to an earlier
        // selection and are dropped.
        if (object instanceof HomeDetailInfo) {
            HomeDetailInfo detailInfo = (HomeDetailInfo) object;
            if (!TextUtils.equals(selectedHomeId, detailInfo.getHomeId())) {
                LogUtil.logInfo(TAG, "homeLog_homeDetail current id " +
                    SecurityUtil.maskEdges(selectedHomeId) +
                    " ,detail id " + SecurityUtil.maskEdges(detailInfo.getHomeId()));
                return;
            }
            // The room list offered as targets leaves out the source room, so devices cannot be
            // "moved" to where they already are.
            ArrayList<RoomInfo> roomList = RoomUtil.getRoomInfoListExcluding(detailInfo,
                srcHomeId, srcRoomId);
            adapter.setRooms(roomList);
        }
        if (object instanceof HomeListInfo) {
            // A new home list rebuilds both parallel lists from scratch, selects the source home's
            // position and then asks for that home's rooms.
            homeListInfo = (HomeListInfo) object;
            List<HomeBriefInfo> home = homeListInfo.getHomeList();
            homeIds.clear();
            homeNames.clear();
            if (home != null && home.size() > 0) {
                for (int i = 0; i < home.size(); i++) {
                    HomeBriefInfo homeBriefInfo = home.get(i);
                    // Homes of type 1 are not listed.
                    if (homeBriefInfo.getHomeType() != 1) {
                        homeIds.add(homeBriefInfo.getHomeId());
                        homeNames.add(homeBriefInfo.getHomeName());
                    }
                }
            }
            updateSelectedHomeIndex();
            // Shows the name at the source home's position; the popup menu later lists the same
            // homeNames.
            spinnerText.setText(homeNames.get(selectedHomeIndex));
            refreshHomeDetail();
        }
    }

    /**
     * Update home detail info.
     */
    public void refreshHomeDetail() {
        // Without a selected home id there is nothing to load. Offline, the call simply returns
        // with no toast, since loadHomeList already reports that.
        if (viewModel == null || TextUtils.isEmpty(selectedHomeId)) {
            LogUtil.logWarn(TAG, "do refresh error, view model is null or home id is empty");
            return;
        }
        if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
            return;
        }
        viewModel.loadHomeDetail(selectedHomeId);
    }

    /**
     * Update the index of the selected home.
     */
    public final void updateSelectedHomeIndex() {
        // Linear search for srcHomeId. For homeIds [a, b, c] and srcHomeId b the index becomes 1.
        // If an id occurred twice, the later position would win because the loop does not stop at
        // a match.
        if (homeIds == null || TextUtils.isEmpty(srcHomeId)) {
            LogUtil.logWarn(TAG, "getSelectHome error, mHomeIdList is null or mSrcHomeId is empty");
            return;
        }
        for (int i = 0; i < homeIds.size(); i++) {
            if (srcHomeId.equals(homeIds.get(i))) {
                selectedHomeIndex = i;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Select the home to which the device is moved.
     *
     * @param selectedIndex that position of the home in the home list
     */
    public void selectHome(int selectedIndex) {
        // Only records the chosen home id. Loading that home's rooms is left to a later
        // refreshHomeDetail call.
        if (homeIds == null || homeIds.size() == 0) {
            return;
        }
        selectedHomeId = homeIds.get(selectedIndex);
    }

    /**
     * Opens the device list of the chosen target room. It clears the activities above an existing
     * instance of that screen rather than stacking a new one.
     */
    public final void openCategoryDevices() {
        Intent intent = new Intent(this, CategoryDevicesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("roomId", targetRoomId);
        intent.putExtra("homeId", targetHomeId);
        intent.putExtra("roomName", targetRoomName);
        IntentHelper.startActivitySafe(CategoryDevicesMoveToActivity.this, intent, TAG);
    }

    @Override
    public int getResId() {
        return R.layout.activity_category_move_to;
    }

    @Override
    public void initData() {
        appBar.setTitle(R.string.category_move_to);
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        int color = ContextCompat.getColor(mContext, R.color.textColorPrimary_02);
        Drawable drawable = mContext.getDrawable(R.drawable.ic_triangle_down);
        DrawableCompat.setTint(drawable, color);
        arrowView.setImageDrawable(drawable);

        observeViewModel();
    }

    @Override
    public void initView() {
        // Extras are read through IntentHelper. The selected home starts as the source home, so
        // the first room list shown is the source home's rooms minus the source room.
        Intent intent = getIntent();
        if (intent != null) {
            srcHomeId = IntentHelper.getStringSafe(intent, "homeId");
            selectedHomeId = srcHomeId;
            srcRoomId = IntentHelper.getStringSafe(intent, "roomId");
            srcRoomName = IntentHelper.getStringSafe(intent, "roomName");
            devIds = IntentHelper.getStringArrayListSafe(intent, "devIdList");
            toBeDeleted = IntentHelper.getBooleanSafe(intent, "isToBeDeleted", false);
            deviceType = IntentHelper.getStringSafe(intent, "deviceType");
        }

        viewModel = new HomeDataViewModel();
        recyclerView = findViewById(R.id.category_devices_recycler_view);
        appBar = findViewById(R.id.app_bar);
        appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        spinnerLayout = findViewById(R.id.category_move_spinner_ll);
        spinnerText = findViewById(R.id.category_move_spinner_text);
        arrowView = findViewById(R.id.iv_arrow);
        spinnerLayout.setOnClickListener(this);
        popMenu = new CategoryPopMenu(this);
        appBar.setAppBarListener(this);
        // The adapter starts with no rooms; handleHomeInfo fills it once the selected home's
        // details arrive.
        adapter = new CategoryDeleteItemAdapter(this, null, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(CategoryDevicesMoveToActivity.this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(
            new com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView.OnItemClickListener() {
            @Override
            public boolean onItemClick(@NonNull View view, final int position, long id) {
                // The target is recorded before the name check, so a tap on a row with an empty
                // name still overwrites the target fields but opens no dialog.
                targetHomeId = selectedHomeId;
                targetRoomId = adapter.getRooms().get(position).getRoomId();
                targetRoomName = adapter.getRooms().get(position).getRoomName();
                if (TextUtils.isEmpty(targetRoomName)) {
                    return false;
                }
                DialogUtil.createConfirmDialogWithStyle(
                    CategoryDevicesMoveToActivity.this,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Offline at confirm time: no request is sent, a "move failed" toast
                            // is shown and the user is taken to the target room's device list
                            // anyway.
                            if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
                                ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                                    R.string.category_move_failed);
                                openCategoryDevices();
                                return;
                            }
                            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                            hashMap.put("eventTag", "020001203");
                            hashMap.put("eventDesc", "removeDevice");
                            hashMap.put("operName", "removeDevice");
                            hashMap.put("deviceType", deviceType);
                            HAUtil.reportEvent880012101(hashMap);
                            // The move request carries the source and target home and room ids
                            // plus the device ids. Its status code arrives later in
                            // handleRequestStatus.
                            viewModel.queryHomeStatus(srcHomeId, srcRoomId, targetHomeId,
                                targetRoomId, devIds);
                            // When the source room was marked for deletion, the flag is cleared
                            // and a second dialog asks whether to delete it. This activity is both
                            // listeners, so onConfirm or onNegative handles the answer.
                            // pendingRefresh makes the move's success code reload the room list
                            // instead of navigating.
                            if (toBeDeleted) {
                                toBeDeleted = false;
                                DialogUtil.createConfirmDialogWithStyle(
                                    CategoryDevicesMoveToActivity.this,
                                    CategoryDevicesMoveToActivity.this,
                                    CategoryDevicesMoveToActivity.this,
                                    String.format(getString(R.string.category_need_delete_room),
                                        srcRoomName, srcRoomName),
                                    getString(R.string.cancel),
                                    getString(R.string.category_menu_delete), false);
                                pendingRefresh = true;
                            } else {
                                // Plain move: the move's success code opens the target room's
                                // device list.
                                navigateToDevices = true;
                            }
                        }
                    },
                    null,
                    String.format(Locale.ROOT,
                        getString(R.string.category_need_move_device_with_home),
                        homeNames.get(homeIds.indexOf(selectedHomeId)), targetRoomName),
                    getString(R.string.cancel),
                    getString(R.string.adddevice_confirm),
                    false);
                return false;
            }
        });
        findViewById(R.id.category_menu_add_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit, so each entered click event is also closed.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010002951", null, "titlebar_back");
            finish();
        } else if (v.getId() == R.id.category_menu_add_container) {
            HAUtil.reportViewClickWithName("010002952", null, "category_menu_add_container");
            if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
                ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                    R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The dialog passes the entered room name to onSubmit.
            DialogUtil.showEditDialog(CategoryDevicesMoveToActivity.this, R.string.category_menu_add,
                R.string.adddevice_confirm, R.string.cancel, null, null,
                CategoryDevicesMoveToActivity.this);
        } else if (v.getId() == R.id.category_move_spinner_ll) {
            HAUtil.reportViewClickWithName("010002953", null, "category_move_spinner_ll");
            // The home picker checks isNetworkAvailableNow, while the other buttons use
            // isNetworkConnected. An empty home list opens no popup.
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                    R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (homeNames == null || homeNames.size() == 0) {
                LogUtil.logDebug(TAG, "home list is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            popMenu.setItems(homeNames);
            popMenu.showPopup(spinnerText);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Deletes the source room once the user confirms.
     */
    @Override
    public void onConfirm() {
        // Answer "delete" in the delete-room prompt. Both flags are set after deleteRoom is sent,
        // so its success code reaches the CategoryListActivity branch of handleRequestStatus.
        if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
            ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                R.string.msg_no_network_connection);
            return;
        }
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000001");
        hashMap.put("eventDesc", "deleteRoom");
        hashMap.put("operName", "roomDelete");
        HAUtil.reportEvent880012101(hashMap);
        viewModel.deleteRoom(srcHomeId, srcRoomId);
        toBeDeleted = true;
        navigateToDevices = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle step: begin, then the superclass call, then end.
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
    public void onNegative() {
        if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
            ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                R.string.msg_no_network_connection);
            return;
        }
        Intent intent = new Intent(this, CategoryDevicesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("roomId", targetRoomId);
        intent.putExtra("homeId", targetHomeId);
        intent.putExtra("roomName", targetRoomName);
        IntentHelper.startActivitySafe(CategoryDevicesMoveToActivity.this, intent, TAG);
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
        // Each resume reloads the home list and the current home's rooms, so rooms added or
        // removed elsewhere show up when the user returns.
        loadHomeList();
        refreshHomeDetail();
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

    @Override
    public void onSubmit(DialogInterface dialog, String inputText) {
        if (!SysUtil.isNetworkConnected(CategoryDevicesMoveToActivity.this)) {
            ToastUtil.showToast(CategoryDevicesMoveToActivity.this,
                R.string.msg_no_network_connection);
            return;
        }
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000002");
        hashMap.put("eventDesc", "addRoom");
        hashMap.put("operName", "roomAdd");
        HAUtil.reportEvent880012101(hashMap);
        viewModel.loadHomeList(selectedHomeId, inputText);
        pendingRefresh = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Caps the home name's width at the spinner layout width minus the margin_26dp dimension.
        // For a 600 px layout and a 78 px margin the text may use at most 522 px. It is done on
        // focus change, when the layout has a measured width.
        if (spinnerText != null && mContext != null) {
            spinnerText.setMaxWidth(spinnerLayout.getWidth()
                - (int) mContext.getResources().getDimension(R.dimen.margin_26dp));
        }
    }
}
