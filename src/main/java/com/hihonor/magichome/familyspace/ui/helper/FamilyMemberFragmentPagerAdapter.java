/*
 * Supplies ViewPager2 pages by creating each Fragment reflectively from a list of classes and
 * caching it by position. The constructor fixes the page count from the class list. When that list
 * is null or empty, it uses the fragments already held by the activity's fragment manager instead.
 * createFragment builds a page on first request through the class's no-argument constructor and
 * returns the cached instance afterwards.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberFragmentPagerAdapter extends FragmentStateAdapter {
    private static final String TAG = "FamilyMemberFragmentPagerAdapter";
    /**
     * Page count reported to ViewPager2. It stays 0 when neither the class list nor the fragment
     * manager has entries.
     */
    public int fragmentCount = 0;
    public Fragment[] fragments;
    public List<Class<? extends Fragment>> fragmentClasses;

    public FamilyMemberFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity,
            List<Class<? extends Fragment>> fragmentClasses) {
        super(fragmentActivity);
        if (fragmentClasses != null && !fragmentClasses.isEmpty()) {
            fragmentCount = fragmentClasses.size();
            fragments = new Fragment[fragmentCount];
            this.fragmentClasses = new ArrayList<>();
            // The list is copied, so later changes to the caller's list do not alter the pages.
            this.fragmentClasses.addAll(fragmentClasses);
        }
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        List<Fragment> fList = fragmentManager.getFragments();
        if ((fragmentClasses == null || fragmentClasses.isEmpty()) && !fList.isEmpty()) {
            fragmentCount = fList.size();
            fragments = new Fragment[fragmentCount];
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Rejects positions outside 0..fragmentCount-1, and rejects any call when the cache array
        // was never sized.
        if (position < 0 || position >= fragmentCount || fragments == null || position >= fragments.length) {
            throw new IllegalArgumentException("Invalid position: " + position);
        }

        if (fragments[position] == null) {
            // 获取Fragment类并创建实例
            Class<? extends Fragment> fragmentClass = fragmentClasses != null && position < fragmentClasses.size()
                    ? fragmentClasses.get(position) : null;
            if (fragmentClass == null) {
                throw new IllegalArgumentException("Fragment class not found at position: " + position);
            }
            try {
                // Needs an accessible no-argument constructor. Reflection failures are logged and
                // rethrown as an unchecked exception.
                Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragments[position] = fragment;
            } catch (ReflectiveOperationException e) {
                LogUtil.logError(TAG, "createFragment:", e.getMessage());
                throw new RuntimeException("Failed to create fragment instance", e);
            }
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragmentCount;
    }
}
