/*
 * Shows a home's rooms as a checkable list and deletes the checked ones through HomeDataViewModel.
 * initView reads homeId from the intent and builds the app bar and an adapter with no rooms, and
 * initData subscribes to two view model streams. Each onResume calls refreshRooms, which asks the
 * view model to load the home detail; handleHomeDetail then filters and orders the rooms with
 * getSelfRoomList and orderRoomsByIds and hands them to the adapter. Tapping OK opens a
 * confirmation dialog whose delete button calls deleteCheckedRooms; that sends the request and
 * closes the screen after 500 ms. The result code comes back in handleDeleteResult, where
 * isDeleting decides whether a success toast is shown.
 */
package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.pref.PrefItem;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CategoryDeleteItemAdapter;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class CategoryDeleteActivity extends BaseActivity implements View.OnClickListener,
    CategoryDeleteItemAdapter.CategoryCheckedListener {
    private static final String TAG = CategoryDeleteActivity.class.getSimpleName();

    public int selectedCount = 0;
    public HonorAppBar appBar;
    public HnBlurBasePattern blurPattern;

    /**
     * Created in initView with a null room list; rooms are supplied later by handleHomeDetail,
     * which must not run before initView has set this field.
     */
    public CategoryDeleteItemAdapter categoryAdapter;

    /**
     * Stays empty if the activity has no intent; used for loading, deleting and looking up the
     * room sort key.
     */
    public String homeId = "";

    public HomeDataViewModel viewModel = null;
    /**
     * Set by deleteCheckedRooms and cleared when a "0" result arrives, so the success toast is
     * shown once per delete started here and not for other "0" results on the same stream.
     */
    public boolean isDeleting = false;
    /**
     * Latest detail from the mediator stream; while it is null, getSelfRoomList returns an empty
     * list.
     */
    public HomeDetailInfo homeDetailInfo;

    @Override
    public int getResId() {
        return R.layout.activity_category_delete;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void initData() {
        observeViewModel();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            homeId = IntentHelper.getStringExtra(intent, "homeId");
        }
        appBar = findViewById(R.id.app_bar);
        blurPattern = findViewById(R.id.hn_blur_base_pattern);
        if (appBar != null) {
            // The OK icon starts deletion and the back icon cancels; both clicks reach onClick
            // because this activity is the app bar listener.
            appBar.setOkIconVisibility(true);
            appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
            appBar.setAppBarListener(this);
        }
        HwRecyclerView recyclerView = findViewById(R.id.category_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryDeleteItemAdapter(this, null, 1);
        categoryAdapter.setCheckedListener(this);
        recyclerView.setAdapter(categoryAdapter);
        HnPatternHelper.attachRecyclerView(recyclerView, blurPattern);
    }

    /**
     * observe ViewModel
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        // The result stream carries the delete response code as a string; the mediator stream
        // carries the loaded home detail.
        viewModel.getResultData().observe(this, this::handleDeleteResult);
        viewModel.getMediatorData().observe(this, this::handleHomeDetail);
    }

    private void handleDeleteResult(String resultCodeStr) {
        // A null code is only logged, and isDeleting keeps its value.
        if (resultCodeStr == null) {
            LogUtil.error(TAG, "null request status");
            return;
        }

        LogUtil.info(TAG, "delete room network code:" + resultCodeStr);

        // Any code other than "0" counts as failure and shows the message that ErrorUtil maps from
        // that code.
        if (!resultCodeStr.equals("0")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorMessage(resultCodeStr));
            // Code 170400 also starts HomeManageActivity with a fixed set of intent flags.
            if (resultCodeStr.equals("170400")) {
                Intent newIntent = new Intent();
                newIntent.setClass(mContext, HomeManageActivity.class);
                newIntent.setFlags(67239936);
                IntentHelper.startActivity(this, newIntent, TAG);
            }
        } else if (isDeleting) {
            ToastUtil.showToast(this, R.string.category_delete_success);
            isDeleting = false;
        }
    }

    private void handleHomeDetail(Object obj) {
        // Other object types are ignored. Each path of getSelfRoomList returns an ArrayList, which
        // is what the cast relies on.
        if (obj instanceof HomeDetailInfo) {
            homeDetailInfo = (HomeDetailInfo) obj;
            categoryAdapter.setRooms((ArrayList<RoomInfo>) getSelfRoomList());
        }
    }

    @Override
    public void onCheckedCountChanged(int count) {
        // -1 leaves the title unchanged. 0 shows the "none selected" text; any other count uses
        // the plural resource, e.g. 3 picks the quantity form for 3 and also formats 3 into it.
        if (count == -1) {
            return;
        }
        if (count == 0) {
            appBar.setTitle(R.string.homepage_selected_none);
        } else {
            appBar.setTitle(getResources().getQuantityString(R.plurals.homepage_selected,
                count, count));
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Back finishes without deleting and OK opens the confirmation; each click is first
        // reported with its own event id.
        if (view.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010000051", null,
                "titlebar_back");
            finish();
        } else if (view.getId() == R.id.titlebar_ok) {
            HAUtil.reportViewClickWithName("010000052", null,
                "titlebar_ok");
            showDeleteConfirmDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void showDeleteConfirmDialog() {
        // Checked before the dialog is built, so no dialog appears while offline.
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            return;
        }
        HwRecyclerView recyclerView = findViewById(R.id.category_recycler_view);
        CategoryDeleteItemAdapter adapter = (CategoryDeleteItemAdapter) recyclerView.getAdapter();

        HashSet<String> selectedIdSet = adapter.getSelectedRoomIds();
        // With nothing checked, only a toast is shown and no dialog opens.
        if (selectedIdSet.isEmpty()) {
            ToastUtil.showToast(this, R.string.category_no_rooms_is_checked);
            return;
        }

        View inflateView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text, null);
        HwTextView dialogTextView = inflateView.findViewById(R.id.dialog_text);
        dialogTextView.setText(getString(R.string.category_delete_room_notice));

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
            .setCustomView(inflateView)
            .setNegativeButton(getString(R.string.cancel),
                new InnerClassUtil.InnerOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
            .setPositiveButton(getString(R.string.delete),
                new InnerClassUtil.InnerOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When deleteCheckedRooms returns false it has already called finish, so
                        // the dialog is left undismissed here.
                        if (!deleteCheckedRooms()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
        // Default click handling is turned off so the two listeners above decide what each button
        // does.
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.create3();
        dialog.show();
    }

    public boolean deleteCheckedRooms() {
        // The connection can drop between opening the dialog and confirming; in that case the
        // screen closes without sending anything.
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            finish();
            return false;
        }
        HwRecyclerView recyclerView = findViewById(R.id.category_recycler_view);
        CategoryDeleteItemAdapter adapter = (CategoryDeleteItemAdapter) recyclerView.getAdapter();

        HashSet<String> selectedIdSet = adapter.getSelectedRoomIds();
        List<String> roomIdlist = new ArrayList<>();
        for (String roomId : selectedIdSet) {
            // The "0" id is never sent, matching its exclusion in getSelfRoomList and
            // orderRoomsByIds.
            if (roomId.equals("0")) {
                continue;
            }
            roomIdlist.add(roomId);
        }
        // The event report and the request only go out when at least one id remains after
        // filtering.
        if (!roomIdlist.isEmpty()) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020000001");
            map.put("eventDesc", "deleteRoom");
            map.put("operName", "roomDelete");
            HAUtil.reportEvent880012101(map);

            viewModel.deleteRooms(homeId, roomIdlist);
        }

        // The flag is set and the screen closes after 500 ms even if no request was sent. The
        // result only reaches handleDeleteResult while this activity still observes the stream.
        isDeleting = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500L);
        return true;
    }

    /**
     * While offline this returns without loading, so the list keeps whatever rooms it already
     * shows.
     */
    public void refreshRooms() {
        if (!SysUtil.isNetworkConnected(this)) {
            return;
        }
        viewModel.loadHomeDetail(homeId);
    }

    /**
     * roomSortList is a comma-separated list of room ids. Matching rooms go first in that order,
     * and unmatched ones follow in their original order; an empty list string returns an empty
     * list, which getSelfRoomList treats as "no ordering". Example: "b,a" with rooms [a,b,c] first
     * takes b, leaving [a,c], then takes a, leaving [c], giving [b,a,c].
     */
    public final List<RoomInfo> orderRoomsByIds(String roomSortList, List<RoomInfo> selfRoom) {
        List<RoomInfo> orderedRooms = new ArrayList<>();
        // Removals work on this copy, so the caller's list is left unchanged.
        List<RoomInfo> selfRoomCopy = new ArrayList<>(selfRoom);
        if (TextUtils.isEmpty(roomSortList)) {
            return orderedRooms;
        }
        List<String> ids = Arrays.asList(roomSortList.split(","));
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);

            for (int j = 0; j < selfRoomCopy.size(); j++) {
                RoomInfo room = selfRoomCopy.get(j);
                String roomId = room.getRoomId();
                // Rooms of type 1 or with id "0" are dropped rather than ordered; getSelfRoomList
                // has already filtered these out before calling.
                if (room.getRoomType() == 1 || "0".equals(room.getRoomId())) {
                    selfRoomCopy.remove(j);
                } else if (roomId.equals(id)) {
                    orderedRooms.add(room);
                    selfRoomCopy.remove(j);
                }
            }
        }
        orderedRooms.addAll(selfRoomCopy);
        return orderedRooms;
    }

    public final List<RoomInfo> getSelfRoomList() {
        List<RoomInfo> selfRoom = new ArrayList<>();
        if (homeDetailInfo == null || homeDetailInfo.getRoomList() == null) {
            LogUtil.warn(TAG, "getSelfRoomList is null");
            return selfRoom;
        }

        List<RoomInfo> sortedRoom = new ArrayList<>();

        for (RoomInfo roomInfo : homeDetailInfo.getRoomList()) {
            // Keeps only rooms that are not type 1 and whose id is not "0"; these are the only
            // rooms offered for deletion.
            if (roomInfo.getRoomType() != 1 && !"0".equals(roomInfo.getRoomId())) {
                sortedRoom.add(roomInfo);
            }
        }

        // The settings key that holds this home's room order; if RoomUtil gives none, the filtered
        // rooms are returned in server order.
        String key = RoomUtil.getRoomSortKey(homeId);
        if (TextUtils.isEmpty(key)) {
            return sortedRoom;
        }
        List<PrefItem> createHomeTagList = homeDetailInfo.getSettingList();
        if (createHomeTagList != null) {
            for (PrefItem prefItem : createHomeTagList) {
                // The matching setting's value is the comma-separated id order; if several
                // settings match, the last one wins.
                if (key.equals(prefItem.getSettingKey())) {
                    selfRoom = orderRoomsByIds(prefItem.getSettingValue(), sortedRoom);
                }
            }
        }
        // An empty result, from no matching setting or an empty value, falls back to the filtered
        // list.
        if (selfRoom.isEmpty()) {
            return sortedRoom;
        }
        return selfRoom;
    }

    /**
     * Lifecycle overrides from here on wrap the super calls with instrumentation begin and end
     * markers and add no other behavior, except onResume.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reloads on every resume, so rooms changed elsewhere show up when the user returns.
        refreshRooms();
        NBSAppInstrumentation.activityResumeEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded for instrumentation and then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touches are passed to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
