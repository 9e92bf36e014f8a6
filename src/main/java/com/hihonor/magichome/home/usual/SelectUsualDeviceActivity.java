/*
 * Lets the user pick a device to replace one entry among the home's usual devices. initData asks
 * HomeUsualViewModel to load the usual folders of the current home. The observer turns each
 * non-empty folder into an item, preselects the item whose first device matches the routed
 * device_id, and hands the list to the shared LAdapter. UsualDeviceDecoration reads each item's
 * group type through DecorationCallBack to draw section titles and choose rounded card
 * backgrounds. A click moves the selection, raises the static loading flag, sends the replace
 * request and finishes the activity on either result.
 */
package com.hihonor.magichome.home.usual;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.ActivitySelectUsualDeviceBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.home.vh.SelectUsualDeviceItemVH;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用设备选择界面
 */
@NBSInstrumented
@Route(path = "/usualdevice/select", name = "常用设备选择", extras = 1)
public class SelectUsualDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectUsualDeviceActivity";

    public ActivitySelectUsualDeviceBinding binding;

    /**
     * Injected by the router from the "device_id" extra; it is both the device preselected in the
     * list and the one replaceUsualDevice is asked to replace.
     */
    @Autowired(name = "device_id")
    public String deviceId;

    public HomeUsualViewModel viewModel;
    /**
     * The same list object is passed to adapter.setData and read by the decoration callback, so
     * the observer clears and refills itemList in place rather than reassigning it.
     */
    public LAdapter adapter = new LAdapter();
    public List<SelectUsualDeviceItemVH.ItemViewData> itemList = new ArrayList<>(); // 常用设备Item一维列表
    /**
     * Index into itemList of the checked item, or NO_POSITION (-1) while nothing has matched or
     * been clicked.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Static, so it is shared by every instance and readable through isLoading without an activity
     * reference; it is true from the moment a replace request is sent until either callback clears
     * it.
     */
    public static boolean loading = false;


    private void initAppBar() {
        binding.appBar.setAppBarListener(this);
        binding.appBar.setOkButtonVisible(false);
    }

    /**
     * Public static entry to the private setter, called from the request callbacks in
     * onItemClicked.
     */
    public static void updateLoading(boolean isLoading) {
        setLoading(isLoading);
    }

    /**
     * Groups items only by comparing adjacent group types from the callback, then draws a title in
     * the gap above each group's first item and gives items top, middle, bottom or single card
     * backgrounds.
     */
    public class UsualDeviceDecoration extends RecyclerView.ItemDecoration {
        public DecorationCallBack callback;
        public TextPaint textPaint;

        public UsualDeviceDecoration(Context context, DecorationCallBack callback) {
            this.callback = callback;

            // 先创建一个画笔
            this.textPaint = new TextPaint();
            // Bold black 15dp text, used only for the group titles painted in onDraw.
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setAntiAlias(true); // 抗锯齿
            textPaint.setTextSize(UxUtils.dpToPx(context.getResources(), 15));
            textPaint.setColor(Color.BLACK);
        }

        /**
         * Position 0 always starts a group; any other position starts one when its type differs
         * from the previous item's. For types [MY, MY, FAMILY], the headers are 0 and 2.
         */
        public final boolean isGroupHeader(int position) {
            if (position == 0) {
                return true;
            }
            return callback.getGroupType(position - 1) != callback.getGroupType(position);
        }

        /**
         * Compares with the next position; past the end the callback returns null, which differs
         * from any non-null type, so the last item is always a footer. For [MY, MY, FAMILY], the
         * footers are 1 and 2.
         */
        public final boolean isGroupFooter(int position) {
            return callback.getGroupType(position + 1) != callback.getGroupType(position);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Positions with no group type, including NO_POSITION for a view being removed, get no
            // extra offset.
            if (callback.getGroupType(position) == null) {
                return;
            }
            Resources res = view.getResources();
            if (isGroupHeader(position)) {
                // The 32dp top gap reserves room for the title that onDraw paints 10dp above the
                // header's top edge.
                outRect.top = UxUtils.dpToPx(res, 32);
            } else {
                outRect.top = 0;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Titles are indented 8dp past the list's left padding.
            final int left = parent.getPaddingLeft() + UxUtils.dpToPx(mContext.getResources(), 8);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                SelectUsualDeviceItemVH.ItemViewData.DEVICE_TYPE groupType = callback.getGroupType(position);
                // Ends the whole pass, not just this child, once a child has no group type.
                if (groupType == null) {
                    return;
                }
                if (isGroupHeader(position)) {
                    // The baseline sits 10dp above the child's top, inside the 32dp gap from
                    // getItemOffsets; MY_DEVICE gets the my-device title and every other type the
                    // family-device title.
                    c.drawText(SelectUsualDeviceItemVH.ItemViewData.DEVICE_TYPE.MY_DEVICE == groupType ? mContext.getResources().getString(R.string.home_usual_my_device) : mContext.getResources().getString(R.string.home_usual_family_device), left, child.getTop() - UxUtils.dpToPx(child.getResources(), 10), textPaint);
                }
            }
        }


        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (callback.getGroupType(position) == null) {
                    return;
                }
                // 获取cardView中的最下面的一根线
                View listDivider = child.findViewById(R.id.listDivider);
                // The divider at the bottom of the card is hidden on a group's last item and made
                // visible on every other item, so a recycled view never keeps a state from its
                // previous position.
                if (isGroupFooter(position)) {
                    if (listDivider != null) {
                        listDivider.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (listDivider != null) {
                        listDivider.setVisibility(View.VISIBLE);
                    }
                }
                // A one-item group is both header and footer and gets the fully rounded bg_card;
                // this test must come first because the header and footer branches below would
                // each match it too.
                if (isGroupFooter(position) && isGroupHeader(position)) {
                    child.setBackgroundResource(R.drawable.bg_card);
                } else if (isGroupHeader(position)) {  // 给指定item设置背景颜色
                    child.setBackgroundResource(R.drawable.bg_card_header);
                } else if (isGroupFooter(position)) {
                    child.setBackgroundResource(R.drawable.bg_card_footer);
                } else {
                    child.setBackgroundResource(R.drawable.bg_card_middle);
                }
            }
        }
    }

    //  我的设备 家庭设备
    public interface DecorationCallBack {
        SelectUsualDeviceItemVH.ItemViewData.DEVICE_TYPE getGroupType(int position);
    }


    /**
     * Turns each non-null folder with at least one device into one item carrying the folder type
     * and its whole device list. Empty folders are skipped, so item indexes need not match folder
     * indexes. Null or empty input yields an empty, non-null list.
     */
    public final List<SelectUsualDeviceItemVH.ItemViewData> buildItemInfo(List<UsualFolder> usualFolderList) {
        LogUtil.logInfo(TAG, "buildItemInfo");
        List<SelectUsualDeviceItemVH.ItemViewData> itemViewDataList = new ArrayList<>();
        if (usualFolderList == null || usualFolderList.size() == 0) {
            LogUtil.logInfo(TAG, "usualFolderList is null");
            return itemViewDataList;
        }
        for (UsualFolder usualFolder : usualFolderList) {
            if (usualFolder != null) {
                List<DeviceInfo> deviceInfoList = usualFolder.getDeviceInfoList();
                if (deviceInfoList == null || deviceInfoList.size() == 0) {
                    LogUtil.logInfo(TAG, "deviceInfoList is null");
                    continue;
                }
                SelectUsualDeviceItemVH.ItemViewData itemViewData = new SelectUsualDeviceItemVH.ItemViewData();
                itemViewData.devType = usualFolder.getFolderType();
                itemViewData.deviceInfoList = deviceInfoList;
                itemViewDataList.add(itemViewData);
            }
        }
        return itemViewDataList;
    }

    /**
     * Checks every item's first device against the id; if several match, the last one wins. With a
     * null or empty id, an empty list or no match, selectedPosition keeps its earlier value.
     */
    public final void selectDevice(String deviceId) {
        if (StringUtil.isNullOrEmpty(deviceId)) {
            return;
        }
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            DeviceInfo device = itemList.get(i).getFirstDeviceInfo();
            if (device == null) {
                continue;
            }
            if (deviceId.equals(device.getDevId())) {
                selectedPosition = i;
            }
        }
    }

    public static boolean isLoading() {
        return loading;
    }

    private static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    public final void setupRecyclerView(HwRecyclerView hwRecyclerView) {
        hwRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hwRecyclerView.enableOverScroll(false);
        hwRecyclerView.enablePhysicalFling(false);
        hwRecyclerView.setAdapter(adapter);
        // The callback maps a position to that item's type and returns null for anything outside
        // 0..size-1, which the decoration treats as "no group".
        hwRecyclerView.addItemDecoration(new UsualDeviceDecoration(this, new DecorationCallBack() {
            @Override
            public SelectUsualDeviceItemVH.ItemViewData.DEVICE_TYPE getGroupType(int position) {
                int size = itemList.size();
                if (position >= 0 && position < size) {
                    return itemList.get(position).type;
                } else {
                    return null;
                }
            }
        }));
    }

    /**
     * Moves the check mark from the old item to the clicked one, then sends the replace request
     * every time, including when the already selected item is clicked again.
     */
    public final void onItemClicked(SelectUsualDeviceItemVH.ItemViewData itemData) {
        int oldPosition = selectedPosition;
        int clickPosition = itemList.indexOf(itemData);
        LogUtil.logInfo(TAG, "oldPosition : " + oldPosition + " clickPosition :" + clickPosition);
        if (clickPosition != oldPosition) {
            if (oldPosition >= 0 && oldPosition < itemList.size()) {
                itemList.get(oldPosition).selected = false;
            }
            // indexOf matches with equals against the same list the adapter was given.
            selectedPosition = itemList.indexOf(itemData);
            itemList.get(selectedPosition).selected = true;
        }

        // Redraws the old row so its check mark is cleared.
        if (oldPosition >= 0 && oldPosition < itemList.size()) {
            adapter.notifyItemChanged(oldPosition);
        }

        // Raised before the request and cleared in both callbacks, so isLoading reports true while
        // the replace call is pending.
        setLoading(true);
        // Replaces deviceId with the clicked item's first device; success and error both clear the
        // flag and close the screen.
        viewModel.replaceUsualDevice(deviceId, itemData.getFirstDeviceInfo().getDevId(), new HomeUsualViewModel.ConfigRepositoryCallBack() {
            @Override
            public void onResponse() {
                updateLoading(false);
                finish();
            }

            @Override
            public void onError() {
                updateLoading(false);
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Instrumentation hooks surround this and the other input and lifecycle overrides; the
        // superclass call carries the actual behaviour.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_select_usual_device;
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the same model is returned across configuration changes.
        viewModel = new ViewModelProvider(this).get(HomeUsualViewModel.class);
        // viewModel从 live listener数据更新
        viewModel.getUsualFolderLiveData().observe(this, list -> {
            List<SelectUsualDeviceItemVH.ItemViewData> orgItem = buildItemInfo(list);
            itemList.clear();
            itemList.addAll(orgItem);
            selectDevice(deviceId);
            if (selectedPosition >= 0 && selectedPosition < itemList.size()) {
                itemList.get(selectedPosition).selected = true;
            }
            adapter.setData(itemList);
        });
        // Loads folders for the home whose id WallpaperConfig currently holds, using the
        // HomeDetailInfo cached for that id.
        HomeDetailInfo selectedHome = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
        viewModel.loadUsualFolderList(selectedHome);
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView...");
        initAppBar();
        binding.appBar.setTitleMaxLines(2);
        binding.appBar.setTitleAutoSize(14,
                20, 1, 2);


        // binding.myDeviceRy goes to setupRecyclerView through KExt.ifPresent; the click handler
        // is stored as the adapter tag, typed as OnItemClick.
        KExt.ifPresent(binding.myDeviceRy, this::setupRecyclerView);
        adapter.setTag((SelectUsualDeviceItemVH.OnItemClick) this::onItemClicked);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the title bar's back button is handled here; it closes the screen without sending
        // any request.
        if (v.getId() == R.id.titlebar_back) {
            finish();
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
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "onDestroy...");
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

    @Override
    public void setContentView() {
        // binding stays null until this runs, while initAppBar, initView and the list setup all
        // dereference it.
        binding = DataBindingUtil.setContentView(this, getResId());
    }
}
