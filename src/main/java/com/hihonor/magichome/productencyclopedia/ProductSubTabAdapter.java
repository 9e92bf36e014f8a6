/*
 * Keeps a ViewPager2 of category pages and a sub-tab widget in step both ways. Pager scrolling and
 * selection drive the tab widget through pageChangeCallback, and tab selection moves the pager
 * through switchToTab. Each page is a MainProductEncyclopediaFragment built from one category's
 * product list, so the page count follows productCategories. syncWithPager and selectedTabIndex
 * let a tab tap stop the pager from driving the widget until the pager settles on the tapped page.
 */
package com.hihonor.magichome.productencyclopedia;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

public class ProductSubTabAdapter extends FragmentStateAdapter implements HwSubTabListener {
    private static final String TAG = "ProductSubTabAdapter";
    public final HwSubTabWidget subTabWidget;
    public final ViewPager2 viewPager;
    /**
     * The page to wait for after a tab tap. It is compared with the pager's current item to end
     * the pause.
     */
    public int selectedTabIndex = 0;
    /**
     * While false, pager scrolling no longer feeds position and offset to the widget.
     */
    public boolean syncWithPager = true;
    public List<DeviceCategoryProductDtoItemBean> productCategories;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // When scrolling stops, the widget is told the pager is idle, whatever the sync state.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                subTabWidget.setIsViewPagerScroll(false);
            }
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (syncWithPager) {
                subTabWidget.setIsViewPagerScroll(true);
                subTabWidget.c0(position, positionOffset);
            }
            // Syncing resumes only when the pager rests exactly on a page (offset 0) and that page
            // is selectedTabIndex. For example, a tap from page 0 to page 3 scrolls past pages 1
            // and 2 with syncing off, and only resting on page 3 turns it back on.
            if (positionOffset == 0 && selectedTabIndex == viewPager.getCurrentItem()) {
                syncWithPager = true;
                subTabWidget.setIsViewPagerScroll(false);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            subTabWidget.setSubTabSelected(position);
        }
    };

    public ProductSubTabAdapter(FragmentActivity fragmentActivity, @NonNull ViewPager2 viewPager,
                                     HwSubTabWidget subTabWidget, List<DeviceCategoryProductDtoItemBean> productCategories) {
        super(fragmentActivity);
        this.subTabWidget = subTabWidget;
        this.viewPager = viewPager;
        // Registered in the constructor, so the callback gets pager events as soon as the adapter
        // exists.
        this.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        this.productCategories = productCategories;

        subTabWidget.setOnSubTabChangeListener(new HwSubTabWidget.OnSubTabChangeListener() {
            @Override
            public void a(HwSubTab subTab) {
                LogUtil.logInfo(TAG, "onSubTabUnselected: " + subTab.b());
            }

            @Override
            public void b(HwSubTab subTab) {
                LogUtil.logInfo(TAG, "onSubTabReselected: " + subTab.b());
                viewPager.setCurrentItem(subTab.b());
            }

            @Override
            public void c(HwSubTab subTab) {
                LogUtil.logInfo(TAG, "onSubTabSelected: " + subTab.b());
            }
        });
    }
    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {

    }
    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {

    }
    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        // A tap pauses syncing only when the widget's appearance is 1. Otherwise the widget keeps
        // following every page scrolled through.
        if (subTabWidget.getSubTabAppearance() == 1) {
            syncWithPager = false;
            selectedTabIndex = hwSubTab.b();
        }
        switchToTab(hwSubTab);
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // If no category is found for the position (null), the page gets an empty product list
        // instead of failing.
        DeviceCategoryProductDtoItemBean product = ArrayUtils.getItemAt(productCategories, position);
        return new MainProductEncyclopediaFragment(product == null ? new ArrayList<>() : product.getProductDtoList());
    }
    @Override
    public int getItemCount() {
        // The page count equals the number of categories, so productCategories must not be null
        // here.
        return productCategories.size();
    }
    /**
     * Add subTab.
     *
     * @param subTab HwSubTab
     * @param isCurrent current flag passed to the widget
     */
    public void addSubTab(HwSubTab subTab, boolean isCurrent) {
        // A null tab is logged and ignored, and nothing reaches the widget.
        if (subTab == null) {
            LogUtil.logWarn("HwSubTabFragmentPagerAdapter",
                    "Parameter subTab and fragment of method add SubTab should not be null.");
            return;
        }

        if (subTab.a()== null) {
            subTab.i(this);
        }
        // isCurrent is passed to the widget unchanged together with the tab.
        subTabWidget.s(subTab, isCurrent);
    }

    public final void switchToTab(HwSubTab subTab) {
        viewPager.setCurrentItem(subTab.b());
    }

}
