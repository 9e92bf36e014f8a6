/*
 * Shows a category of third-party devices as pages of folder cards in an HwViewPager with a page
 * indicator, and handles long-press, back and outside taps on them. Subclasses supply the folders,
 * the device type and a binding step. initData builds the pager adapter once, and refreshData
 * rebuilds it only when a JSON snapshot of the folders differs from the one kept in
 * lastFoldersJson. initView creates the popup helper used on long-press and subscribes one
 * observer to two SimpleEventBus topics; that observer triggers refreshes or sets popMenuVisible.
 * onDestroy unsubscribes the observer from both topics.
 */
package com.hihonor.magichome.home.usual;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdDeviceEvent;
import com.hihonor.magichome.SimpleEventBus.events.ThirdDevicePopMenuEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.ActivityThirdDeviceMoreBaseBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.home.helper.DeviceCardLClickPopWindowHelper;
import com.hihonor.magichome.home.helper.ThirdDeviceHelper;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.productencyclopedia.DisplayUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;

public abstract class ThirdDeviceMoreBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from ThirdDevicePopMenuEvent.deleteEnabled; while true, a tap on the parent layout
     * only clears it instead of finishing the activity.
     */
    public boolean popMenuVisible;
    /**
     * Serialized form of the last folder list that caused a rebuild; it starts null, so the first
     * isFoldersChanged call always reports a change.
     */
    public String lastFoldersJson;
    /**
     * Page index last reported by onPageSelected; refreshData reuses it for the indicator only
     * while it stays below the new page count.
     */
    public int currentPage;

    public ActivityThirdDeviceMoreBaseBinding binding;

    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the activity.
     */
    public Handler delayHandler = new Handler();

    public DeviceCardLClickPopWindowHelper popWindowHelper;

    private static final String TAG = "ThirdDeviceMoreBaseActivity";

    @Override
    public void setContentView() {
        // Density is applied before inflation so the inflated views are measured with it.
        DisplayUtil.applyDisplayDensity(this);
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_third_device_more_base;
    }

    public final void addParentLayoutListener() {
        // The view given to the callback is not used, because updateStatusBarBackground always
        // works from the parent of deviceMoreParent.
        ViewUtils.b(binding.deviceMoreParent, view -> updateStatusBarBackground(view));
    }

    // One extra page is needed when the folders do not fill the last page completely
    public final int getPageOffset(int size) {
        // The size == 0 test short-circuits, so getColumnCount is not consulted for an empty list.
        if ((size == 0) || (size % ThirdDeviceHelper.getInstance().getColumnCount(this)) == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * A result that ArrayUtils.isEmptyCollection treats as empty makes initData and refreshData
     * finish the activity.
     */
    public abstract List<Folder> getFolders();

    /**
     * refreshData compares this with "THIRD_ROUTER"; only that type is bound again on refresh.
     */
    public abstract String getDeviceType();

    /**
     * Called on every initData, but by refreshData only for THIRD_ROUTER and before the change
     * check, so it runs even when nothing changed.
     */
    public abstract void bindFolders(List<Folder> folderList);

    /**
     * Compares by fastjson serialization, so distinct objects with equal serialized content count
     * as unchanged; it also stores the new snapshot, so two calls with the same list return true,
     * then false.
     */
    public final boolean isFoldersChanged(List<Folder> folderList) {
        String folderJson = JSON.toJSONString(folderList);
        boolean isChanged = !folderJson.equals(lastFoldersJson);
        if (isChanged) {
            lastFoldersJson = folderJson;
        }
        return isChanged;
    }

    public final void updateStatusBarBackground(View rootView) {
        LogUtil.F(TAG, "adapterStatusBarAndSetBackground: set status bar");
        //day or night
        int background = R.mipmap.home_wallpaper_phone_light;

        // With no parent, nothing is set and nothing is logged.
        View parent = (View) binding.deviceMoreParent.getParent();
        if (parent != null) {
            int mainPageSpanCount = RasterizedUI.getInstance().getMainPageSpanCount();
            boolean isDarkMode = SysUtil.isDarkMode(mContext);
            // A span count of 4 picks the fold images and 6 picks the pad images; any other count
            // keeps the light phone image set above and switches only in dark mode.
            switch (mainPageSpanCount) {
                case 4:
                    if (isDarkMode) {
                        background = R.mipmap.home_wallpaper_fold_dark;
                    } else {
                        background = R.mipmap.home_wallpaper_fold_light;
                    }
                    break;
                case 6:
                    if (isDarkMode) {
                        background = R.mipmap.home_wallpaper_pad_dark;
                    } else {
                        background = R.mipmap.home_wallpaper_pad_light;
                    }
                    break;
                default: {
                    if (isDarkMode) {
                        background = R.mipmap.home_wallpaper_phone_dark;
                    }
                    break;
                }
            }

            Drawable backgroundDrawable = ContextCompat.getDrawable(mContext, background);
            parent.setBackground(backgroundDrawable);

            LogUtil.F(TAG, "adapterStatusBarAndSetBackground: set background " + background + " mainPageSpanCount:" + mainPageSpanCount + " isDarkMode:" + isDarkMode);
        }
    }

    /**
     * Held as a field so every adapter built by initData and refreshData gets the same listener
     * instance.
     */
    public final BiConsumer<View, Folder> itemLongClickListener = (view, folder) -> onItemLongClick(view, folder);

    public final void onItemLongClick(View view, Folder folder) {
        LinkedHashMap<String, Object> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000125");
        reportMap.put("eventDesc", "DeviceCardLongClick");
        reportMap.put("operName", "itemLongClick");
        // Stays null for a null folder or an empty device list, and is passed as null to
        // getDevDataMap; only the first device of a folder is reported.
        DeviceInfo deviceInfo = null;
        if (folder != null) {
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (!deviceInfoList.isEmpty() && deviceInfoList.size() > 0) {
                deviceInfo = deviceInfoList.get(0);
            }
        }
        reportMap.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        com.hihonor.magichome.utils.HAUtil.reportEvent880012100(reportMap);

        // A mode of zero or below shows no menu; popWindowHelper is created in initView, so a
        // long-press depends on initView having run.
        int popMenuMode = DeviceUtil.getPopMenuMode(mContext, folder, 0);
        if (popMenuMode > 0) {
            popWindowHelper.showPopupMenu(view, folder, popMenuMode);
        }
    }

    public final View.OnClickListener backClickListener = view -> onBackClick(view);

    public final void onBackClick(View view) {
        // finish runs 2000 ms after the click, on delayHandler's looper.
        delayHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void initData() {
        // The listener is attached before the adapter is set, so currentPage follows every
        // selection.
        addPageChangeListener();
        List<Folder> folderList = getFolders();
        if (ArrayUtils.isEmptyCollection(folderList)) {
            LogUtil.P(TAG, "initData folderList size is null!");
            finish();
            return;
        }
        bindFolders(folderList);

        int folderNum = ArrayUtils.sizeOf(folderList);
        // Example with a column count of 4: 9 folders give 9 / 4 + 1 = 3 pages, 8 folders give 2 +
        // 0 = 2 pages.
        int pageNum = folderNum / ThirdDeviceHelper.getInstance().getColumnCount(this) + getPageOffset(folderNum);
        LabNetworkDeviceMoreAdapter adapter =
                new LabNetworkDeviceMoreAdapter(mContext, pageNum, folderList, itemLongClickListener, backClickListener);
        binding.viewPager.setAdapter(adapter);

        if (pageNum > 1) {
            binding.pageIndicator.setVisibility(View.VISIBLE);
            binding.pageIndicator.setPageCount(pageNum);
            binding.pageIndicator.setSelectedPage(0);
        } else {
            // INVISIBLE keeps the indicator's space in the layout, so a single page does not shift
            // the pager.
            binding.pageIndicator.setVisibility(View.INVISIBLE);
        }

        binding.deviceMoreParent.setOnClickListener(
                view -> {
                    // One tap is absorbed while the popup flag is set; the next tap closes the
                    // screen.
                    if (!popMenuVisible) {
                        finish();
                    } else {
                        popMenuVisible = false;
                    }
                });
    }

    public final void adjustLayoutWidth() {
        HwColumnSystem columnSystem = RasterizedUI.getInstance().getColumnSystem();
        // Each branch computes a count k and applies r() * k + n() * (k - 1) + o() * 2; tablets
        // use k from 2/3 of t(), unfolded ratios or ScreenUtils.a use a fixed k of 4, and the rest
        // use 3/4 of t().
        columnSystem.v(3);
        int allWidth = columnSystem.t();
        int targetWidth;

        if (SysUtil.isTablet(this)) {
            // Integer arithmetic truncates: for instance 10 * 2 / 3 gives 6, and multiplying first
            // avoids losing precision before the division.
            targetWidth = allWidth * 2 / 3;
            targetWidth = (int) (columnSystem.r() * targetWidth +
                    columnSystem.n() * (targetWidth - 1) + columnSystem.o() * 2);
        } else if (!SysUtil.isFoldedRatio(this) || ScreenUtils.a(this)) {
            targetWidth = (int) (columnSystem.r() * 4 + columnSystem.n() * (4 - 1) + columnSystem.o() * 2);
        } else {
            targetWidth = allWidth * 3 / 4;
            targetWidth = (int) (columnSystem.r() * targetWidth +
                    columnSystem.n() * (targetWidth - 1) + columnSystem.o() * 2);
        }
        // The title and the pager receive the same computed width; their layout params are changed
        // in place.
        binding.deviceMoreTitle.getLayoutParams().width = targetWidth;
        binding.deviceMoreTitle.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

        ViewGroup.LayoutParams layoutParamsSecond = binding.viewPager.getLayoutParams();
        layoutParamsSecond.width = targetWidth;
        layoutParamsSecond.height = LayoutParams.WRAP_CONTENT;
    }

    public final void addPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so refreshData can keep the indicator on the same page after a rebuild.
                currentPage = position;
                binding.pageIndicator.setSelectedPage(position);
            }
        });
    }

    @Override
    public void initView() {
        adjustLayoutWidth();
        // Created only once; the usual-folder list is loaded from the cached detail of the home
        // current at that moment.
        if (popWindowHelper == null) {
            HomeUsualViewModel homeUsualViewModel = new HomeUsualViewModel();
            HomeDetailInfo usualFolders = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
            homeUsualViewModel.loadUsualFolderList(usualFolders);
            popWindowHelper = new DeviceCardLClickPopWindowHelper(mContext, homeUsualViewModel, this);
        }
        // Both topics feed one observer, which tells events apart by their class rather than by
        // topic.
        SimpleEventBus.registerObserver(eventObserver, "event_third_device_delete");
        SimpleEventBus.registerObserver(eventObserver, "event_third_device_pop_menu_delete");
        addParentLayoutListener();
    }

    /**
     * Synchronized on the activity, so refreshes from configuration changes and from events run
     * one at a time.
     */
    public synchronized void refreshData() {
        LogUtil.F(TAG, "refreshData start!");
        List<Folder> folderList = getFolders();
        if (ArrayUtils.isEmptyCollection(folderList)) {
            LogUtil.P(TAG, "refreshData folderList size is null!");
            finish();
            return;
        }

        if (StringUtil.isEqual(getDeviceType(), "THIRD_ROUTER")) {
            bindFolders(folderList);
        }

        //比对两次内容，如果重复就不更新
        boolean isFolderListChange = isFoldersChanged(folderList);
        // An unchanged list keeps the current adapter, page position and indicator as they are.
        if (!isFolderListChange) {
            LogUtil.P(TAG, "refreshData not changed " + ArrayUtils.sizeOf(folderList));
            return;
        }

        int folderNum = ArrayUtils.sizeOf(folderList);
        int pageNum = folderNum / ThirdDeviceHelper.getInstance().getColumnCount(this) + getPageOffset(folderNum);
        LabNetworkDeviceMoreAdapter adapter =
                new LabNetworkDeviceMoreAdapter(mContext, pageNum, folderList, itemLongClickListener, backClickListener);
        binding.viewPager.setAdapter(adapter);

        if (pageNum > 1) {
            binding.pageIndicator.setVisibility(View.VISIBLE);
            binding.pageIndicator.setPageCount(pageNum);
            // Example: currentPage 2 with a new page count of 2 falls back to 0; only the
            // indicator is set here, not the pager position.
            if (pageNum > currentPage) {
                binding.pageIndicator.setSelectedPage(currentPage);
            } else {
                binding.pageIndicator.setSelectedPage(0);
            }
        } else {
            binding.pageIndicator.setVisibility(View.INVISIBLE);
        }
        LogUtil.F(TAG, "refreshData end! " + pageNum);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width is recomputed first; refreshData then rebuilds the adapter only if the folder
        // snapshot differs.
        adjustLayoutWidth();
        refreshData();
    }

    @Override
    public void onClick(View v) {

    }

    public final IObserver<BaseEvent> eventObserver = new IObserver<BaseEvent>() {
        @Override
        public void watchedEventOccur(BaseEvent baseEvent) {
            LogUtil.F(TAG, "watchedEventOccur!");
            // Null events are logged and ignored.
            if (baseEvent == null) {
                LogUtil.P(TAG, "watchedEventOccur event is null!");
                return;
            }
            // The two type checks are independent ifs, so an event matching both types would run
            // both branches.
            if (baseEvent instanceof ThirdDeviceEvent) {
                LogUtil.F(TAG, "watchedEventOccur ThirdDeviceEvent!");
                UiUtil.k(ThirdDeviceMoreBaseActivity.this, () -> notifyRefresh());
            }

            if (baseEvent instanceof ThirdDevicePopMenuEvent) {
                LogUtil.F(TAG, "watchedEventOccur ThirdDevicePopMenuEvent!");
                ThirdDevicePopMenuEvent event = (ThirdDevicePopMenuEvent) baseEvent;
                popMenuVisible = event.deleteEnabled;
            }
        }

        // Delegates to the activity's synchronized refreshData.
        private void notifyRefresh() {
            refreshData();
        }
    };

    @Override public void onDestroy() {
        // Unsubscribes from the same two topics initView subscribed to, so the observer stops
        // receiving events after destroy, and resets the folder snapshot to an empty string.
        super.onDestroy();
        SimpleEventBus.unregisterObserver(eventObserver, "event_third_device_delete");
        SimpleEventBus.unregisterObserver(eventObserver, "event_third_device_pop_menu_delete");
        lastFoldersJson = "";
    }
}
