/*
 * Supplies the pages of a ViewPager2 from a list of fragment classes and keeps them in step with a
 * sub-tab widget in both directions. Each position gets one fragment, created on first request and
 * cached in the fragments array. Every createFragment and setSelectParamInfo call writes the
 * current selection parameters into fragment arguments. Page changes and scroll offsets reach the
 * tab widget through pageChangeCallback. A tab selection finds its page by matching the tab's tag
 * against the bundles list filled by addSubTab, so tabs must be added in page order.
 */
package com.hihonor.magichome.adapter.scene;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectAudioFragmentPagerAdapter extends FragmentStateAdapter
        implements HwSubTabListener {
    private static final String TAG = "SelectAudioFragmentPagerAdapterTag";
    public final HwSubTabWidget subTabWidget;
    public final FragmentActivity activity;
    /**
     * Copied from the constructor argument, so later changes to the caller's list do not change
     * the page count.
     */
    public final List<Class<?>> fragmentClasses;

    public final ViewPager2 viewPager;

    /**
     * Cache sized to the class list; each slot is filled once by createFragment and the same
     * instance is returned afterwards.
     */
    public final Fragment[] fragments;

    /**
     * Holds the FragmentBundles in the order addSubTab was called; an entry's index is used as the
     * page index in selectPageForTab.
     */
    public final ArrayList<FragmentBundle> bundles = new ArrayList<>(2);

    public int selectedTabPosition = 0;

    /**
     * While a tab tap drives the pager, this is false and selectedTabPosition holds the target
     * tab. onPageScrolled sets it back to true once the pager rests on that tab.
     */
    public boolean subTabSyncEnabled = true;

    /**
     * Set once, with SystemClock.elapsedRealtime(), on the first fragment bind.
     */
    public final MutableLiveData<Long> firstBindTime = new MutableLiveData<>();

    public int bindCount = 0;

    public SelectParamInfo selectParamInfo;

    /**
     * Creates a new <code>SelectAudioFragmentPagerAdapter</code>.
     *
     * @param fragmentActivity fragment and Activity
     * @param viewPager ViewPager2
     * @param subTabWidget Widget of selected Tab
     * @param fragmentClasses Fragments classes
     */
    public SelectAudioFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity,
            @NonNull ViewPager2 viewPager,
            HwSubTabWidget subTabWidget,
            @NonNull List<Class<?>> fragmentClasses) {
        super(fragmentActivity);
        fragments = new Fragment[fragmentClasses.size()];
        this.fragmentClasses = new ArrayList<>();
        this.fragmentClasses.addAll(fragmentClasses);
        this.subTabWidget = subTabWidget;
        activity = fragmentActivity;
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        if (fragments[position] == null) {
            fragment = (Fragment) KExt.createFragment(activity, fragmentClasses.get(position));
            fragments[position] = fragment;
            LogUtil.info(TAG,
                    "createFragment: position：" + position + " Fragment:" + fragment);
        } else {
            fragment = fragments[position];
            LogUtil.info(TAG,
                    "createFragment: use old fragment, position："
                            + position + " Fragment:" + fragments[position]);

        }
        // Also runs for cached fragments, so a reused page gets the latest selectParamInfo; when
        // the info is null, the arguments are left unchanged.
        putSelectInfo(fragment, selectParamInfo);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragmentClasses.size();
    }

    /**
     * Add a SubTab into this Fragment adapter once the Adapter has been created.
     *
     * @param subTab Needs to create a SubTab
     * @param fragment Fragment to be added
     * @param args Fragment arguments
     * @param dispatchSelect Tells if selected
     */
    public void addSubTab(HwSubTab subTab,
            Fragment fragment,
            @Nullable Bundle args,
            boolean dispatchSelect) {
        if (subTab != null) {
            if (fragment != null && !fragment.isAdded() && !fragment.isDetached()) {
                fragment.setArguments(args);
            }
            FragmentBundle fragmentBundle = new FragmentBundle(fragment, args);
            subTab.j(fragmentBundle);
            if (subTab.a() == null) {
                subTab.i(this);
            }
            // The entry's index in bundles becomes the page index that selectPageForTab picks for
            // a tab whose tag is this same instance.
            bundles.add(fragmentBundle);
            subTabWidget.s(subTab, dispatchSelect);
        } else {
            LogUtil.warn("HwSubTabFragmentPagerAdapter",
                    "Parameter subTab and fragment of method add SubTab "
                            + "should not be null.");
        }
    }

    public void onBindFragmentHolder(@NonNull FragmentViewHolder holder, final int position,
            @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // bindCount only ever moves from 0 to 1, so firstBindTime is set once per adapter.
        if (bindCount == 0) {
            firstBindTime.setValue(SystemClock.elapsedRealtime());
            bindCount++;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        onBindFragmentHolder((FragmentViewHolder) holder, position, payloads);
    }

    public final ViewPager2.OnPageChangeCallback pageChangeCallback
            = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeps the tab selection on the page the pager settled on, whether the change came
            // from a swipe or from setCurrentItem.
            subTabWidget.setSubTabSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // While syncing is on, every scroll step passes the current page and fractional offset
            // to the tab widget.
            if (subTabSyncEnabled) {
                subTabWidget.setIsViewPagerScroll(true);
                subTabWidget.c0(position, positionOffset);
            }
            // Syncing resumes only when the pager rests exactly on a page and that page is the
            // tapped tab. For example, after tab 2 is tapped from page 0, syncing stays off while
            // page 1 passes and is restored on reaching page 2.
            if (positionOffset == 0
                    && selectedTabPosition == viewPager.getCurrentItem()) {
                subTabSyncEnabled = true;
                subTabWidget.setIsViewPagerScroll(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Idle state also clears the pager-scroll flag, which covers stops where the resume
            // condition in onPageScrolled is not met.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                subTabWidget.setIsViewPagerScroll(false);
            }
        }
    };

    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft) {
        // Only with appearance 1 is syncing switched off and the tab's value stored as
        // selectedTabPosition; with other appearances the tab widget keeps following the scroll.
        if (subTabWidget.getSubTabAppearance()
                == 1) {
            subTabSyncEnabled = false;
            selectedTabPosition = subTab.b();
        }
        selectPageForTab(subTab);
    }

    /**
     * Searches bundles linearly by identity; a tab whose tag is not one of the stored bundles
     * leaves the page unchanged.
     */
    public final void selectPageForTab(HwSubTab subTab) {
        Object tag = subTab.d();
        if (tag instanceof FragmentBundle) {
            FragmentBundle fragmentBundle =  (FragmentBundle) tag;
            int pageCount = bundles.size();
            for (int i = 0; i < pageCount; i++) {
                if (bundles.get(i) == fragmentBundle) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    /**
     * Instances are compared by reference in selectPageForTab, so it is the object itself, not its
     * contents, that links a tab to its page.
     */
    public static final class FragmentBundle {

        public final Bundle bundle;

        public FragmentBundle(Fragment fragment, Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Replaces the fragment's entire arguments with a new bundle holding only the info under the
     * key "selectInfo", so arguments set earlier by addSubTab are dropped whenever info is
     * non-null.
     */
    public final void putSelectInfo(Fragment fragment,SelectParamInfo info){
        if(fragment == null){
            return;
        }

        if(info != null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("selectInfo",info);
            fragment.setArguments(bundle);
        }
    }

    /**
     * Stores the info for fragments created later and pushes it to every fragment already created;
     * empty slots are skipped by putSelectInfo's null check.
     */
    public void setSelectParamInfo(SelectParamInfo info){
        selectParamInfo = info;

        if(fragments != null){
            for(Fragment fragment : fragments){
                putSelectInfo(fragment,info);
            }

        }
    }
}
