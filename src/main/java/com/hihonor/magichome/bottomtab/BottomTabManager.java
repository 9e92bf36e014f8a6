/*
 * Keeps per-tab state for a five-tab HwBottomNavigationView and switches each tab between a normal
 * look and a "top" look as its content scrolls. init stores the context and view, then builds one
 * TabConfig per tab, keyed 0 to 4. Every later call looks its tab up in tabConfigs and returns
 * quietly if the view is missing or the index is outside the map. Scroll reports go through
 * handleScrollStatus, which posts the change to the view's thread, while the selection callbacks
 * restore the style of the tab being entered or left. A reselect fires the tab's refresh callback
 * and mutes delayed scroll reports for 800 ms through isNavReselectClicked.
 */
package com.hihonor.magichome.bottomtab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 底部导航栏管理器.
 *
 */
public class BottomTabManager {
    private static final String TAG = BottomTabManager.class.getSimpleName();
    /**
     * Set by init; handleScrollStatus, the three selection callbacks and setRefreshCallback return
     * early while it is null.
     */
    public HwBottomNavigationView navigationView;
    public Context context = null;
    /**
     * Index of the selected tab: -1 before init and after reset, 0 after init, then whatever
     * onTabSelected last received. handleScrollStatus ignores reports for any other index.
     */
    public int currentIndex = -1;
    /**
     * Stays true after a reselect until resetReselectFlag runs 800 ms later, or until a tab is
     * selected or unselected. While it is true, handleScrollStatus drops calls made with
     * needDelay.
     */
    public AtomicBoolean isNavReselectClicked = new AtomicBoolean(false);
    /**
     * Keyed by tab index 0 to 4. Its size is the upper bound in every index check, so after reset
     * every lookup fails until init runs again.
     */
    public final HashMap<Integer, TabConfig> tabConfigs;

    /**
     * Stored per tab through setRefreshCallback and called on reselect with that tab's index.
     */
    public interface OnRefreshAndToTopCallback {
        void onRefreshAndToTop(int index);
    }

    // 配置信息
    public static class TabConfig {
        /**
         * Index 0 holds the normal title and index 1 the top title; icons uses the same order.
         */
        public String[] titles;
        public Drawable[] icons;
        /**
         * Index 0 is used when switching to top, 1 when switching back to normal, and 2 on
         * reselect and when a normal tab is unselected.
         */
        public Drawable[] animResources;
        /**
         * 0 means normal and 1 means top. handleScrollStatus flips it, and onTabReselected forces
         * it back to 0.
         */
        public int topState = 0;
        public OnRefreshAndToTopCallback refreshCallback;

        /**
         * Sized to match the indexes read elsewhere; initTabConfigs replaces all three arrays with
         * filled ones.
         */
        public TabConfig() {
            titles = new String[2];
            icons = new Drawable[2];
            animResources = new Drawable[3];
        }
    }

    public BottomTabManager() {
        tabConfigs = new HashMap<>();
    }

    /**
     * getInstance.
     *
     * @return BottomTabManager
     */
    public static BottomTabManager getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        public static BottomTabManager getInstance() {
            return Holder.instance;
        }

        public static final BottomTabManager instance = new BottomTabManager();
    }

    /**
     * Must run before any other method, because initTabConfigs reads context. Calling it again
     * rebuilds every config, which drops stored refresh callbacks and top states.
     */
    public void init(Context appContext, HwBottomNavigationView navView) {
        context = appContext;
        navigationView = navView;
        currentIndex = 0;
        initTabConfigs();
    }

    /**
     * Clears the map and builds one config per tab in a fixed order: home, scene, find, mall,
     * mine. The same index is later passed to getChildAt, so the keys must line up with the view's
     * child positions.
     */
    public final void initTabConfigs() {
        tabConfigs.clear();

        TabConfig homeConfig = new TabConfig();
        homeConfig.topState = 0;
        // Every tab shares nav_tab_top as its top-state title.
        homeConfig.titles = new String[]{
            context.getString(R.string.nav_tab_device),
            context.getString(R.string.nav_tab_top)
        };
        homeConfig.icons = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.tab_device_selector),
            AppCompatResources.getDrawable(context, R.drawable.tab_home_top_selector)
        };
        homeConfig.animResources = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.anim_shouye_dingbu),
            AppCompatResources.getDrawable(context, R.drawable.anim_dingbu_shouye),
            AppCompatResources.getDrawable(context, R.drawable.ic_tab_anim_home)
        };
        TabConfig sceneConfig = new TabConfig();
        sceneConfig.topState = 0;
        sceneConfig.titles = new String[]{
            context.getString(R.string.nav_tab_scenario),
            context.getString(R.string.nav_tab_top)
        };
        sceneConfig.icons = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.tab_scenario_selector),
            AppCompatResources.getDrawable(context, R.drawable.tab_scene_top_selector)
        };
        sceneConfig.animResources = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.anim_changjing_dingbu),
            AppCompatResources.getDrawable(context, R.drawable.anim_dingbu_changjing),
            AppCompatResources.getDrawable(context, R.drawable.ic_tab_anim_scene)
        };
        TabConfig findConfig = new TabConfig();
        findConfig.topState = 0;
        findConfig.titles = new String[]{
            context.getString(R.string.nav_tab_discover),
            context.getString(R.string.nav_tab_top)
        };
        findConfig.icons = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.tab_discover_selector),
            AppCompatResources.getDrawable(context, R.drawable.tab_discover_top_selector)
        };
        findConfig.animResources = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.anim_faxian_dingbu),
            AppCompatResources.getDrawable(context, R.drawable.anim_dingbu_faxian),
            AppCompatResources.getDrawable(context, R.drawable.ic_tab_anim_discover)
        };
        TabConfig mallConfig = new TabConfig();
        mallConfig.topState = 0;
        mallConfig.titles = new String[]{
            context.getString(R.string.discover_name_vmall),
            context.getString(R.string.nav_tab_top)
        };
        mallConfig.icons = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.tab_appstore_selector),
            AppCompatResources.getDrawable(context, R.drawable.tab_qinxuan_top_selector)
        };
        mallConfig.animResources = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.anim_qinxuan_dingbu),
            AppCompatResources.getDrawable(context, R.drawable.anim_dingbu_qinxuan),
            AppCompatResources.getDrawable(context, R.drawable.ic_tab_anim_mall)
        };
        TabConfig mineConfig = new TabConfig();
        mineConfig.topState = 0;
        mineConfig.titles = new String[]{
            context.getString(R.string.nav_tab_mine),
            context.getString(R.string.nav_tab_top)
        };
        mineConfig.icons = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.tab_mine_selector),
            AppCompatResources.getDrawable(context, R.drawable.tab_mine_top_selector)
        };
        mineConfig.animResources = new Drawable[]{
            AppCompatResources.getDrawable(context, R.drawable.anim_me_dingbu),
            AppCompatResources.getDrawable(context, R.drawable.anim_dingbu_me),
            AppCompatResources.getDrawable(context, R.drawable.ic_tab_anim_mine)
        };
        // Keys must stay contiguous from 0, because every index check compares against
        // tabConfigs.size().
        tabConfigs.put(0, homeConfig);
        tabConfigs.put(1, sceneConfig);
        tabConfigs.put(2, findConfig);
        tabConfigs.put(3, mallConfig);
        tabConfigs.put(4, mineConfig);
    }

    /**
     * handleScrollStatus.
     *
     * @param index
     * @param isNeedShowTop
     * @param needDelay
     */
    public void handleScrollStatus(int index, boolean isNeedShowTop, boolean needDelay) {
        // Only the current tab reacts, and only on a change. For example, with currentIndex 1 and
        // topState 0, (1, true, false) posts goTop and sets topState to 1. A repeat of (1, true,
        // false) then returns at the topState check, and (1, false, false) posts goTopNormal and
        // sets topState back to 0.
        LogUtil.logDebug(TAG, "handleScrollStatus:"
            + ",index:" + index
            + ",isNeedShowTop:" + isNeedShowTop
            + ",currentIndex:" + currentIndex
            + ",needDelay:" + needDelay
        );
        if (navigationView == null) {
            LogUtil.logWarn(TAG, "handleScrollStatus navigationView null");
            return;
        }
        // Reports flagged needDelay are dropped while a reselect is less than 800 ms old;
        // unflagged reports still go through.
        if (needDelay == true && isNavReselectClicked.get() == true) {
            LogUtil.logInfo(TAG, "handleScrollStatus isNavReselectClicked:");
            return;
        }
        if (index != currentIndex) {
            LogUtil.logWarn(TAG, "handleScrollStatus index not equal currentIndex:" + currentIndex);
            return;
        }

        if (index < 0 || index >= tabConfigs.size()) {
            return;
        }
        final TabConfig config = tabConfigs.get(index);
        if (config == null) {
            return;
        }
        if (isNeedShowTop == true) {
            if (config.topState == 1) {
                LogUtil.logWarn(TAG, "handleScrollStatus return 1");
                return;
            }
            LogUtil.logInfo(TAG, "handleScrollStatus GoTop:" + index);
            // topState is updated at once, before the posted goTop runs, so a second report that
            // arrives before the post cannot queue another switch.
            navigationView.post(() -> goTop(config, index));
            config.topState = 1;
        } else {
            if (config.topState == 0) {
                LogUtil.logWarn(TAG, "handleScrollStatus return 0");
                return;
            }
            LogUtil.logInfo(TAG, "handleScrollStatus GoTopNormalGo:" + index);
            navigationView.post(() -> goTopNormal(config, index));
            config.topState = 0;
        }
    }

    /**
     * Runs on the view's thread via post. It calls b0 with the top title and icon, stores
     * animResources[0] in this tab's slot of the view's animation list, then calls Z on the tab's
     * child view, in that order. The child at this index must be a BottomNavigationItemView, or
     * the cast throws.
     */
    public final void goTop(TabConfig config, int index) {
        LogUtil.logInfo(TAG, "GoTop go");
        navigationView.b0(config.titles[1], config.icons[1], index, false);
        navigationView.getAnimResource().set(index, config.animResources[0]);
        navigationView.Z((com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavigationItemView)
                navigationView.getChildAt(index), index, false);
    }

    /**
     * Mirror of goTop that uses the normal title and icon and animResources[1].
     */
    public final void goTopNormal(TabConfig config, int index) {
        LogUtil.logInfo(TAG, "GoTopNormal go");
        navigationView.b0(config.titles[0], config.icons[0], index, false);
        navigationView.getAnimResource().set(index, config.animResources[1]);
        navigationView.Z((com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavigationItemView)
                navigationView.getChildAt(index), index, false);
    }

    /**
     * Posted 800 ms after a reselect; selecting or unselecting a tab clears the flag sooner.
     */
    public final void resetReselectFlag() {
        isNavReselectClicked.set(false);
    }

    /*
    * 设置置顶状态
    * */
    public final void setTopTabStyle(TabConfig config, int index) {
        // Only calls b0 with the top title and icon and leaves the animation list untouched;
        // onTabSelected uses it to restore a tab's look.
        navigationView.b0(config.titles[1], config.icons[1], index, false);
    }

    /*
    * 设置正常状态
    * */
    public final void setNormalTabStyle(TabConfig config, int index) {
        // Same as setTopTabStyle, but with the normal title and icon.
        navigationView.b0(config.titles[0], config.icons[0], index, false);
    }

    /**
     * onTabReselected.
     *
     * @param item  item
     * @param index index
     */
    public void onTabReselected(MenuItem item, int index) {
        LogUtil.logInfo(TAG, "onBottomNavItemReselected index:" + index);
        // Rapid repeat taps, as reported by DoubleClickUtil, are ignored before any state changes.
        if (DoubleClickUtil.isRapidClick()) {
            LogUtil.logInfo(TAG, "onBottomNavItemReselected isFast DoubleClick return.");
            return;
        }
        if (navigationView == null) {
            return;
        }

        if (index < 0 || index >= tabConfigs.size()) {
            return;
        }
        final TabConfig config = tabConfigs.get(index);
        if (config == null) {
            return;
        }
        // Both branches leave the tab with its normal title and icon and animResources[2] in its
        // slot. A top tab first plays the switch with animResources[1] through Z; a normal tab
        // goes through Z with slot 2 directly.
        final int oldTopState = config.topState;
        if (oldTopState == 1) {
            navigationView.b0(config.titles[0], config.icons[0], index, false);
            navigationView.getAnimResource().set(index, config.animResources[1]);
            navigationView.Z((com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavigationItemView)
                    navigationView.getChildAt(index), index, false);
            // Stored after Z, so the top-to-normal resource is the one Z receives, and slot 2
            // remains afterwards as in the normal branch.
            navigationView.getAnimResource().set(index, config.animResources[2]);
        } else if (oldTopState == 0) {
            navigationView.b0(config.titles[0], config.icons[0], index, false);
            navigationView.getAnimResource().set(index, config.animResources[2]);
            navigationView.Z((com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavigationItemView)
                    navigationView.getChildAt(index), index, false);
        }
        // isTop is read before topState is reset below, so it records the state the tab had when
        // it was tapped.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("tabIndex", String.valueOf(index));
        map.put("isTop", String.valueOf(config.topState));
        HAUtil.reportEventWithMap("030000230", "bottom_go_top_tab_click", map);
        // Set before the callback runs, so handleScrollStatus calls with needDelay made during or
        // after the callback are dropped until the posted reset.
        isNavReselectClicked.set(true);
        if (config.refreshCallback != null) {
            config.refreshCallback.onRefreshAndToTop(index);
        }
        // The tab is forced back to normal whatever the callback does, matching the normal style
        // applied above.
        config.topState = 0;
        navigationView.postDelayed(() -> resetReselectFlag(), 800);
    }

    /**
     * onTabSelected.
     *
     * @param item  item
     * @param index index
     */
    public void onTabSelected(MenuItem item, int index) {
        LogUtil.logInfo(TAG, "onBottomNavItemSelected index:" + index);
        // currentIndex and the reselect flag change before the null and range checks, so they
        // update even when the tab cannot be styled.
        currentIndex = index;
        isNavReselectClicked.set(false);
        if (navigationView == null) {
            return;
        }

        if (index < 0 || index >= tabConfigs.size()) {
            return;
        }
        final TabConfig config = tabConfigs.get(index);
        if (config == null) {
            return;
        }
        final int oldTopState = config.topState;
        // The style is reapplied 50 ms later on the view's thread from the tab's stored topState.
        // For example, a tab left in top state comes back showing the top title and icon.
        if (oldTopState == 1) {
            navigationView.postDelayed(() -> setTopTabStyle(config, index), 50L);
        } else if (oldTopState == 0) {
            navigationView.postDelayed(() -> setNormalTabStyle(config, index), 50L);
        }
    }

    /**
     * onTabUnselected.
     *
     * @param item  item
     * @param index index
     */
    public void onTabUnselected(MenuItem item, int index) {
        LogUtil.logInfo(TAG, "onBottomNavItemUnselected index:" + index);
        // Sets up the leaving tab's slot. A top tab gets animResources[0] with the normal title
        // and the top icon; a normal tab gets animResources[2] with the normal title and icon.
        // topState is not changed, so onTabSelected restores it when the tab is selected again.
        isNavReselectClicked.set(false);
        if (navigationView == null) {
            return;
        }

        if (index < 0 || index >= tabConfigs.size()) {
            return;
        }
        final TabConfig config = tabConfigs.get(index);
        if (config == null) {
            return;
        }
        final int oldTopState = config.topState;
        if (oldTopState == 1) {
            navigationView.getAnimResource().set(index, config.animResources[0]);
            navigationView.b0(config.titles[0], config.icons[1], index, false);
        } else if (oldTopState == 0) {
            navigationView.getAnimResource().set(index, config.animResources[2]);
            navigationView.b0(config.titles[0], config.icons[0], index, false);
        }
    }

    /**
     * setRefreshCallback.
     *
     * @param index    index
     * @param callback callback
     */
    public void setRefreshCallback(int index, OnRefreshAndToTopCallback callback) {
        // Ignored before init or after reset, so pages must register after init. A later call for
        // the same index replaces the earlier callback, and null clears it.
        if (navigationView == null) {
            return;
        }

        if (index < 0 || index >= tabConfigs.size()) {
            return;
        }
        final TabConfig config = tabConfigs.get(index);
        if (config == null) {
            return;
        }
        config.refreshCallback = callback;
    }

    public void reset() {
        // Keeps navigationView and context but empties the configs, so every index check fails
        // until init is called again.
        currentIndex = -1;
        tabConfigs.clear();
        isNavReselectClicked.set(false);
    }
}
