/*
 * Serves the emoji panel's pages to a ViewPager2 from a fixed list of fragments held by reference:
 * the page count is the list's size, and each page is the fragment at that index.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The emoji panel's pages, one fragment per emoji group.
 */
public class WeChatEmojiFragmentAdapter extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;

    public WeChatEmojiFragmentAdapter(@NonNull FragmentActivity activity, @NonNull List<? extends Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment itself rather than a new one, so position must run from 0 to
        // getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
