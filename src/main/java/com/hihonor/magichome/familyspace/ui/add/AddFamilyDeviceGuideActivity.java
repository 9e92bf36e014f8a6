/*
 * Shows a guide for adding a family device: a category list beside a device list grouped under
 * category titles, plus a search mode that filters devices by name. Each live-data emission from
 * AddFamilyDeviceGuideVM rebuilds the category adapter and the flat deviceItems list, whose
 * positions both panes rely on. Tapping a category scrolls the device list to that category's
 * title. Hand scrolling walks back to the nearest title to highlight its category, and
 * categorySelected mutes that sync until the next drag. Picking a device looks it up by id in the
 * current data, reports the click and launches the device's own flow with familyId.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityAddFamilyDeviceGuideBinding;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfo;
import com.hihonor.magichome.familyspace.domain.bean.FGuideDeviceInfoComponent;
import com.hihonor.magichome.familyspace.guide.IGuideCategory;
import com.hihonor.magichome.familyspace.guide.IGuideDevice;
import com.hihonor.magichome.familyspace.ui.summary.processor.HAReportProcessor;
import com.hihonor.magichome.familyspace.ui.vh.CommonTextVH2;
import com.hihonor.magichome.familyspace.ui.vh.GuideFamilyDeviceCardVH;
import com.hihonor.magichome.familyspace.ui.vh.GuideFamilySearchDeviceCardVH;
import com.hihonor.magichome.familyspace.vm.AddFamilyDeviceGuideVM;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 添加 家人设备向导页面
 */
@NBSInstrumented
@Route(path = "/family_lib/add_device_guide", name = "添加家人设备引导页面",
        extras = 1)
public class AddFamilyDeviceGuideActivity extends BaseActivity {

    /**
     * Injected under the key "familyId" and passed unchanged to IGuideDevice.launch.
     */
    @Autowired(name = "familyId")
    public String familyId;

    private ActivityAddFamilyDeviceGuideBinding binding;
    private AddFamilyDeviceGuideVM viewModel;
    /**
     * Created in initView. updateDeviceList and the scroll sync both dereference it, so it must
     * exist before the first device data arrives.
     */
    private CategorySimpleListAdapter categoryAdapter;

    private HwImageView backButton;

    private final LAdapter deviceAdapter = new LAdapter();
    private final LAdapter searchResultAdapter = new LAdapter();


    /**
     * A flat list that mixes CommonTextVH2 title rows with GuideFamilyDeviceCardVH device rows.
     * Its indices equal device-list adapter positions, which syncCategoryTab and scrollToCategory
     * depend on. The item decoration holds this same list object.
     */
    private final List<SimpleLItemData> deviceItems = new ArrayList<>();
    /**
     * Rebuilt on every query. The search-result decoration holds this same list object.
     */
    private final List<SimpleLItemData> searchItems = new ArrayList<>();


    /**
     * Set by a category tap so the programmatic scroll that follows does not re-highlight another
     * tab. It is cleared only when the user starts dragging.
     */
    private boolean categorySelected = false;
    /**
     * The first visible position last handled by scrollListener, so the tab sync runs only when
     * that position changes.
     */
    private int lastFirstVisiblePosition = 0;


    @Override
    public int getResId() {
        return R.layout.activity_add_family_device_guide;
    }

    @Override
    public void initData() {
        // The dimensions are read once and captured by the observer. Every emission reruns
        // updateDeviceList with them, and loadData starts the fetch.
        viewModel = new ViewModelProvider(this).get(AddFamilyDeviceGuideVM.class);
        final int itemMargin = getResources()
                .getDimensionPixelSize(R.dimen.elementsMarginHorizontalM);
        final int padding1 = getResources().getDimensionPixelSize(R.dimen.maxPaddingStart);
        final int padding2 = getResources().getDimensionPixelSize(R.dimen.maxPaddingEnd);
        viewModel.guideDevices.getLiveData().observe(this, devices
                -> updateDeviceList(itemMargin, padding1, padding2, devices));
        viewModel.loadData();
    }

    @Override
    public void initView() {
        setupAppBar();

        // The search view's back button stays hidden until search mode starts, and tapping it
        // leaves search mode.
        backButton = findViewById(R.id.hwsearchview_back_button);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            restoreMainView();
            NBSActionInstrumentation.onClickEventExit();
        });

        binding.searchView.setFocusableInTouchMode(true);
        binding.searchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChange);
        // Both submit and every text change rerun the whole filter. Returning false leaves
        // SearchView's default handling in place.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                LogUtil.logInfo(TAG, "onQueryTextSubmit =" + s);
                showDeviceCover();
                searchDevices(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                LogUtil.logInfo(TAG, "onQueryTextChange =" + s);
                showDeviceCover();
                searchDevices(s);
                return false;
            }
        });


        categoryAdapter = new CategorySimpleListAdapter(this);

        //category点击事件
        binding.listItemBar.setOnItemClickListener(this::onCategoryItemClick);

        // 设备列表 adapter
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceList.addItemDecoration(new FeedItemDecoration(deviceItems));
        binding.deviceList.setAdapter(deviceAdapter);
        // Two listeners cooperate here. The view-level scroll change drives the category sync, and
        // the drag state below clears categorySelected so the sync resumes only once the user
        // scrolls by hand.
        binding.deviceList.setOnScrollChangeListener(scrollListener);
        binding.deviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    categorySelected = false;
                }
            }
        });

        //列表的farkView是蒙层的
        binding.deviceCover.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            restoreMainView();
            NBSActionInstrumentation.onClickEventExit();
        });

        //搜索结果页面，布局成功后初始隐藏
        binding.searchResult.setVisibility(View.GONE);
        binding.searchResult.setLayoutManager(new LinearLayoutManager(this));
        binding.searchResult.addItemDecoration(new FeedItemDecoration(searchItems));
        binding.searchResult.setAdapter(searchResultAdapter);

    }

    /**
     * Leaves search mode. Clearing the query comes first because a text-change callback it may
     * fire runs searchDevices(""), which shows the cover; the following lines then hide it again.
     * The padding reset undoes the status-bar padding added by showDeviceCover.
     */
    private void restoreMainView() {
        binding.searchView.setQuery("", false);
        binding.deviceCover.setVisibility(View.GONE);
        binding.searchResult.setVisibility(View.GONE);
        binding.searchEmptyPage.setVisibility(View.GONE);
        binding.appBar.setVisibility(View.VISIBLE);
        binding.manuallyMain.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        binding.searchView.clearFocus();
        binding.handDeviceMarginView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void setContentView() {
        // The binding created here is what every other method reads views from.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    private void setupAppBar() {
        binding.appBar.setAppBarListener(this::onAppBarBack);
        binding.appBar.setTitle(R.string.adddevice_connecting_categories);
    }

    /**
     * The app bar is hidden in search mode, so top padding of the status-bar height keeps the
     * search area below the status bar.
     */
    private void showDeviceCover() {
        backButton.setVisibility(View.VISIBLE);
        binding.appBar.setVisibility(View.GONE);
        binding.deviceCover.setVisibility(View.VISIBLE);
        int statusBarHeight = SysUtil.getStatusBarHeight(this);
        binding.handDeviceMarginView.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Rebuilds searchItems from the latest live-data value and picks one of three states. An empty
     * query hides the results and shows the cover over the main list. A query with no match shows
     * the empty page. Otherwise the results are shown.
     */
    private void searchDevices(final String string) {
        LogUtil.logInfo(TAG, "searchDevice string= " + string);
        searchItems.clear();
        FGuideDeviceInfoComponent lastGuideDevice = viewModel.guideDevices.getLiveData().getValue();

        if (lastGuideDevice != null) {
            for (FGuideDeviceInfo info : lastGuideDevice.list) {
                for (IGuideDevice device : info.devices) {
                    // A match is either a case-sensitive substring or a default-locale lowercase
                    // substring. For example, the name "Lamp" matches the query "lamp" through the
                    // second test. A device listed under two categories appears twice.
                    if (device.getName().contains(string) || device.getName().toLowerCase(Locale.getDefault())
                            .contains(string.toLowerCase(Locale.getDefault()))) {
                        GuideFamilySearchDeviceCardVH.ItemViewData itemViewData = new GuideFamilySearchDeviceCardVH.ItemViewData();
                        itemViewData.icon = device.getIcon();
                        itemViewData.iconProdId = device.getProdId();
                        itemViewData.deviceId = device.getId();
                        itemViewData.name = device.getName();
                        // Each result row gets its own divider drawable instance.
                        itemViewData.background = createDividerDrawable();
                        itemViewData.onClick = this::onDeviceSelected;
                        searchItems.add(itemViewData);
                    }
                }
            }
        }

        //配置搜索结果页
        if (string.length() == 0 || searchItems.size() == 0) {
            searchItems.clear();
            binding.searchResult.setVisibility(View.GONE);
            if (TextUtils.isEmpty(string)) {
                binding.deviceCover.setVisibility(View.VISIBLE);
                binding.manuallyMain.setVisibility(View.VISIBLE);
                binding.searchEmptyPage.setVisibility(View.GONE);
            } else {
                //显示空页面
                binding.deviceCover.setVisibility(View.GONE);
                binding.manuallyMain.setVisibility(View.GONE);
                binding.searchEmptyPage.setVisibility(View.VISIBLE);
            }
        } else {
            //显示结果
            binding.searchResult.setVisibility(View.VISIBLE);
            binding.manuallyMain.setVisibility(View.GONE);
            binding.deviceCover.setVisibility(View.GONE);
            binding.searchEmptyPage.setVisibility(View.GONE);
        }
        // The adapter always receives the list, even when empty, so stale results disappear.
        searchResultAdapter.setData(searchItems);
    }

    private void onAppBarBack(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        handleBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * System back and the app bar back share this logic. While the cover or the results are
     * visible, the first back only restores the main view; otherwise the activity finishes.
     */
    private void handleBack() {
        if (binding.deviceCover.getVisibility() == View.VISIBLE ||
                binding.searchResult.getVisibility() == View.VISIBLE) {
            restoreMainView();
            return;
        }

        finish();
    }


    /**
     * Wraps the divider in a single-layer LayerDrawable pinned to the bottom and inset from the
     * start by the dp_40 dimension.
     */
    private Drawable createDividerDrawable() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.magic_horizontal_divider_nopadding);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
        layerDrawable.setLayerGravity(0, Gravity.BOTTOM);
        int inset = getResources().getDimensionPixelSize(R.dimen.dp_40);
        layerDrawable.setLayerInset(0, inset, 0, 0, 0);
        return layerDrawable;
    }

    /**
     * Replaces the category adapter data and selection with the emitted values, then flattens
     * every category into deviceItems. The list field is dereferenced without a null check. For
     * categories A (a1, a2) and B (b1), the result is [A, a1, a2, B, b1], and b1's divider is
     * hidden.
     */
    private void updateDeviceList(final int itemMargin, final int padding1, final int padding2, final FGuideDeviceInfoComponent lastGuideDevice) {
        categoryAdapter.setDeviceInfos(lastGuideDevice.list);
        categoryAdapter.setSelectedPosition(lastGuideDevice.selectPosition);
        binding.listItemBar.setAdapter(categoryAdapter);

        //配置设备列表
        deviceItems.clear();

        lastGuideDevice.list.forEach(info -> addCategoryItems(itemMargin, padding1, padding2, info));

        if (!deviceItems.isEmpty()) {
            SimpleLItemData data = deviceItems.get(deviceItems.size() - 1);
            // If the last row is a title, meaning the final category has no devices, no divider is
            // changed.
            if (data instanceof GuideFamilyDeviceCardVH.ItemViewData) {
                ((GuideFamilyDeviceCardVH.ItemViewData) data).hideDivider = true;
            }
        }

        deviceAdapter.setData(deviceItems);
    }

    /**
     * Titles use the category name, and both scrollToCategory and findCategoryPosition match by
     * that text. Two categories with the same name therefore resolve to the first.
     */
    private void addCategoryItems(final int itemMargin,
                                  final int padding1,
                                  final int padding2, FGuideDeviceInfo info) {
        CommonTextVH2.ItemViewData items = new CommonTextVH2.ItemViewData();
        items.title = info.category.getName();
        items.outRect = new Rect(itemMargin, 0, itemMargin, 0);
        deviceItems.add(items);
        info.devices.forEach(device -> addDeviceItem(padding1, padding2, device));
    }

    private void addDeviceItem(final int padding1,
                               final int padding2, IGuideDevice device) {
        GuideFamilyDeviceCardVH.ItemViewData item = new GuideFamilyDeviceCardVH.ItemViewData();
        item.name = device.getName();
        item.deviceId = device.getId();
        item.icon = device.getIcon();
        item.iconProdId = device.getProdId();
        // padding1 and padding2 become the left and right insets of each device row.
        item.outRect = new Rect(padding1, 0, padding2, 0);
        item.onClick = this::onDeviceSelected;
        deviceItems.add(item);
    }

    /**
     * An id with no match does nothing. Otherwise the category code is reported with this page's
     * name, and the device launches its own flow.
     */
    private void onDeviceSelected(String deviceId) {
        Pair<IGuideCategory, IGuideDevice> pair = findCategoryDevicePair(deviceId);
        if (pair == null) {
            return;
        }
        HAReportProcessor.reportGuideDeviceClick(pair.first.getCode(), "AddFamilyDeviceGuideActivity");
        IGuideDevice guideDevice = pair.second;
        guideDevice.launch(this, familyId);
    }

    @Nullable
    private Pair<IGuideCategory, IGuideDevice> findCategoryDevicePair(final String id) {
        FGuideDeviceInfoComponent lastGuideDevice = viewModel.guideDevices.getLiveData().getValue();
        if (lastGuideDevice == null || lastGuideDevice.list == null) {
            return null;
        }

        for (FGuideDeviceInfo info : lastGuideDevice.list) {
            if (info.devices == null) {
                continue;
            }
            for (IGuideDevice device : info.devices) {
                if (TextUtils.equals(id, device.getId())) {
                    return Pair.create(info.category, device);
                }
            }
        }
        return null;
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only wrap the super calls with instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
    /**
     * Losing focus does nothing here. Only restoreMainView leaves search mode.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showDeviceCover();
        }
    }


    /**
     * The flag is set before scrolling so scrollListener ignores the scroll the tap causes. The
     * adapter item is cast to FGuideDeviceInfo.
     */
    private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        categorySelected = true;
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
        FGuideDeviceInfo info = (FGuideDeviceInfo) categoryAdapter.getItem(position);
        scrollToCategory(info);
    }


    /**
     * Without a LinearLayoutManager, firstItem stays 0. On an empty list
     * findFirstVisibleItemPosition gives -1, which syncCategoryTab rejects.
     */
    private final View.OnScrollChangeListener scrollListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (categorySelected) {
                return;
            }
            int firstItem = 0;
            RecyclerView.LayoutManager layoutManager = binding.deviceList.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                firstItem = manager.findFirstVisibleItemPosition();
            }
            if (firstItem == lastFirstVisiblePosition) {
                return;
            }
            lastFirstVisiblePosition = firstItem;
            syncCategoryTab(lastFirstVisiblePosition);
        }
    };


    /**
     * Walks backward from position to the nearest title row. With [A, a1, a2, B, b1] and position
     * 2, it checks a2 and a1, then title A, and selects A's position in the category adapter. A
     * title the adapter cannot find (-1) leaves the selection unchanged.
     */
    private void syncCategoryTab(final int position) {
        if (position < 0 || position >= deviceItems.size()) {
            return;
        }

        //向上查找最近的分类标题
        for (int i = position; i >= 0; i--) {
            SimpleLItemData data = deviceItems.get(i);
            if (data instanceof CommonTextVH2.ItemViewData) {
                CommonTextVH2.ItemViewData titleData = (CommonTextVH2.ItemViewData) data;

                int pos = categoryAdapter.findCategoryPosition(titleData.title);

                if (pos == -1) {
                    return;
                }

                categoryAdapter.setSelectedPosition(pos);
                categoryAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void scrollToCategory(final FGuideDeviceInfo info) {
        if (info == null || info.category == null) {
            return;
        }
        final String titleString = info.category.getName();
        int position = -1;

        // A linear search for the first title whose text equals the category name.
        for (int i = 0; i < deviceItems.size(); i++) {
            SimpleLItemData data = deviceItems.get(i);
            if (data instanceof CommonTextVH2.ItemViewData) {
                if (TextUtils.equals(((CommonTextVH2.ItemViewData) data).title, titleString)) {
                    position = i;
                    break;
                }
            }
        }

        if (position == -1) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = binding.deviceList.getLayoutManager();
        LinearLayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
            // An offset of 0 puts the title row at the top of the list.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is passed to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Like the other lifecycle overrides, this only wraps super.onCreate with instrumentation
        // hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
