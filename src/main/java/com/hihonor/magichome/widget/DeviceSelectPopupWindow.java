/*
 * Full-screen popup that lets the user pick rooms and categories and returns them through
 * ActivityCallBack.onConfirm. The constructor builds the window and its content view.
 * setSelectionData then stores the selected-room and selected-category lists and builds two
 * flow-laid RecyclerViews whose options come from collectRooms and collectCategories over the
 * device list. Each SelectDeviceAdapter reports toggles back to this window as PopWindowCallBack,
 * and updateSelectedRoomList and updateSelectedCateList edit the selection lists so that the all
 * option and specific entries exclude each other. Confirm passes both lists to the callback and
 * dismisses, while cancel and the bottom area only dismiss.
 */
package com.hihonor.magichome.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.SelectDeviceAdapter;
import com.hihonor.magichome.scene.data.scene.SelectDeviceInfo;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectPopupWindow
        extends PopupWindow
        implements com.hihonor.magichome.devicemanager.viewmodels.SelectDeviceAdapter.PopWindowCallBack {
    private static final String TAG = "DeviceSelectPopupWindow";

    public HwRecyclerView roomRecyclerView;

    public HwRecyclerView categoryRecyclerView;

    public ActivityCallBack callBack;

    public HwButton cancelButton;

    public HwButton confirmButton;

    public SelectDeviceAdapter categoryAdapter;

    public SelectDeviceAdapter roomAdapter;

    /**
     * Replaced by setSelectionData with the caller's list, which is then edited in place and
     * passed to onConfirm.
     */
    public List<String> selectedRooms = new ArrayList<>();

    public List<String> selectedCategories = new ArrayList<>();

    public Activity activity;

    public View contentView;

    public RelativeLayout deviceSelectView;

    public RelativeLayout bottomView;

    /**
     * Confirm calls onConfirm before dismissing, so setCallBack must have run; cancel dismisses
     * without any callback.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int id = v.getId();
            if (id == R.id.pop_cancel) {
                dismiss();
            } else if (id == R.id.pop_confirm) {
                callBack.onConfirm(selectedRooms, selectedCategories);
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 有参构造函数
     *
     * @param activity Activity
     */
    public DeviceSelectPopupWindow(final Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    /**
     * Keeps distinct non-empty getDeviceName values in first-seen order and skips null entries;
     * for names A, A, empty, B the result is [A, B]. A null list gives an empty list.
     */
    public final List<String> collectRooms(List<SelectDeviceInfo> selData) {
        List<String> origRoomList = new ArrayList<>();
        if (selData == null) {
            return origRoomList;
        }

        for (int i = 0; i < selData.size(); i++) {
            SelectDeviceInfo deviceInfo = selData.get(i);
            if (deviceInfo == null) {
                continue;
            }
            if (!origRoomList.contains(deviceInfo.getDeviceName()) && !TextUtils
                    .isEmpty(deviceInfo.getDeviceName())) {
                origRoomList.add(deviceInfo.getDeviceName());
            }
        }
        return origRoomList;
    }

    /**
     * Same rule as collectRooms, applied to getDeviceId values; a null list gives an empty list.
     */
    public final List<String> collectCategories(List<SelectDeviceInfo> selData) {
        List<String> origCategoryList = new ArrayList<>();
        if (selData == null) {
            return origCategoryList;
        }

        for (int i = 0; i < selData.size(); i++) {
            SelectDeviceInfo deviceInfo = selData.get(i);
            if (deviceInfo == null) {
                continue;
            }
            if (!origCategoryList.contains(deviceInfo.getDeviceId()) && !TextUtils
                    .isEmpty(deviceInfo.getDeviceId())) {
                origCategoryList.add(deviceInfo.getDeviceId());
            }
        }
        return origCategoryList;
    }

    public final void initViews() {
        Drawable drawable = AppCompatResources.getDrawable(activity,
                R.drawable.round_scene_detail_bg);
        setBackgroundDrawable(drawable);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, touches outside the window dismiss it, and focus lets
        // the window receive key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; setupRecyclerViews later finds its recycler views in this
        // content view, so initViews must run before it.
        contentView = inflater.inflate(R.layout.popup_window_device_select, null);
        setContentView(contentView);

        cancelButton = (HwButton) contentView.findViewById(R.id.pop_cancel);
        cancelButton.setOnClickListener(clickListener);

        confirmButton = (HwButton) contentView.findViewById(R.id.pop_confirm);
        confirmButton.setOnClickListener(clickListener);

        deviceSelectView = contentView.findViewById(R.id.device_select_view);
        int realScreenHeight = UxUtils.getRealScreenHeight(activity);
        int statusBarHeight = SysUtil.getStatusBarHeight(activity);
        // The selection area takes half the screen height left below the status bar; a 2400 px
        // screen with a 100 px status bar gives (2400 - 100) / 2 = 1150 px.
        int height = (realScreenHeight - statusBarHeight) / 2;
        ViewGroup.LayoutParams layoutParams = deviceSelectView.getLayoutParams();
        layoutParams.height = height;
        deviceSelectView.setLayoutParams(layoutParams);

        bottomView = contentView.findViewById(R.id.bottom_view);
        // Tapping the area below the selection dismisses the popup without reporting anything.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both adapters are rebuilt on each call from the same device list, and both report toggles to
     * this window.
     */
    public final void setupRecyclerViews(List<SelectDeviceInfo> deviceList, List<String> selectedRooms,
                                    List<String> selectedCategories) {
        roomRecyclerView = (HwRecyclerView) contentView.findViewById(R.id.room_recycler_view);
        roomRecyclerView.setLayoutManager(new RoomListFlowLayoutManager());
        roomAdapter = new SelectDeviceAdapter(activity);
        List<String> originalRoomList = collectRooms(deviceList);
        roomAdapter.setRoomNameList(originalRoomList, selectedRooms);
        roomAdapter.setCallBack(this);
        roomRecyclerView.setAdapter(roomAdapter);

        categoryRecyclerView = (HwRecyclerView) contentView.findViewById(R.id.category_recycler_view);
        categoryRecyclerView.setLayoutManager(new RoomListFlowLayoutManager());
        categoryAdapter = new SelectDeviceAdapter(activity);
        List<String> originalCategoryList = collectCategories(deviceList);
        categoryAdapter.setCategoryList(originalCategoryList, selectedCategories);
        categoryAdapter.setCallBack(this);
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    public void setCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Set Data
     *
     * @param deviceList deviceList by all
     * @param selRoom    select room
     * @param selCate    select category
     */
    public void setSelectionData(List<SelectDeviceInfo> deviceList,
                                 List<String> selRoom, List<String> selCate) {
        // The lists are stored by reference, so later toggles change the caller's lists as well.
        this.selectedRooms = selRoom;
        this.selectedCategories = selCate;
        setupRecyclerViews(deviceList, selectedRooms, selectedCategories);
    }

    @Override
    public void updateSelectedCateList(String category, int operateType) {
        boolean isAll = TextUtils.equals(category, activity.getString(R.string.all_option));
        // operateType 0 removes the category; any other value adds it. Adding the all option
        // clears the rest first, and adding a specific one removes the all option: [all] plus X
        // gives [X], and [X, Y] plus all gives [all].
        if (operateType == 0) {
            selectedCategories.remove(category);
        } else {
            if (!isAll) {
                selectedCategories.remove(activity.getString(R.string.all_option));
            } else {
                selectedCategories.clear();
            }
            selectedCategories.add(category);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectedRoomList(String name, int operateType) {
        // Applies the same remove and add rules as updateSelectedCateList to the room list, then
        // refreshes the room adapter.
        boolean isAll = TextUtils.equals(name, activity.getString(R.string.all_option));
        if (operateType == 0) {
            selectedRooms.remove(name);
        } else {
            if (!isAll) {
                selectedRooms.remove(activity.getString(R.string.all_option));
            } else {
                selectedRooms.clear();
            }
            selectedRooms.add(name);
        }
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * ActivityCallBack
     */
    public interface ActivityCallBack {
        /**
         * selectedRooms
         *
         * @param rooms      selectedRooms
         * @param categories selected categories
         */
        void onConfirm(List<String> rooms, List<String> categories);
    }
}
