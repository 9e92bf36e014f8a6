/*
 * Pager adapter for sub tabs that, while its weakly held activity is still alive, clears every
 * page fragment from the activity's fragment manager before adding the requested one. It also
 * shows an indicator view only when the second page is selected. Without a live activity, page
 * creation falls back to the superclass.
 */
package com.hihonor.magichome.devicemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.magichome.adapter.HwSubTabFragmentPagerOldAdapter;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * sub tab适配器
 *
 */

public class SubTabAdapter extends HwSubTabFragmentPagerOldAdapter {
    private static final String TAG = SubTabAdapter.class.getSimpleName();

    /**
     * 上下文参数
     */
    public WeakReference<FragmentActivity> activityRef;

    /**
     * 仅在第二页显示的布局
     */
    public LinearLayout tabIndicator;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (activityRef != null) {
            FragmentActivity fragmentActivity = activityRef.get();
            if (fragmentActivity != null) {
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Removes each page's fragment found under the tag built by makeFragmentName,
                // queued in the same transaction as the add below.
                for (int i = 0; i < getCount(); i++) {
                    Fragment fragment = fragmentManager.findFragmentByTag(
                            makeFragmentName(container.getId(), getItemId(i)));
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                }

                Fragment fragment = getItem(position);
                if (fragment != null) {
                    // The fragment is added without a tag, and commit schedules the transaction
                    // rather than running it at once; a null item is returned as is.
                    fragmentTransaction.add(container.getId(), fragment).attach(fragment).commit();
                }
                return fragment;
            }
        }
        LogUtil.logWarn(TAG, "mFragmentActivity is null");
        return super.instantiateItem(container, position);
    }

    public final String makeFragmentName(int viewId, long id) {
        // For container id 100 and item id 2 this gives "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        HAUtil.reportViewClickWithName("010001009", null, "subTabLayout");
        // Reporting happens before this check, so it runs even when no indicator is set.
        if (tabIndicator == null) {
            return;
        }
        if (position == 1) {
            tabIndicator.setVisibility(View.VISIBLE);
        } else {
            tabIndicator.setVisibility(View.GONE);
        }
    }
}
