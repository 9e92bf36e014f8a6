/*
 * Serves a caller-supplied list of fragments to a view pager, one page per list entry, in list
 * order.
 */
package cn.dorbebex.qinxuan.category.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public CategoryPagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list reference rather than a copy, so getItem and getCount read
        // whatever that list holds at call time.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
