/*
 * Holds the views of the main mall screen, a tab widget above a view pager, so an activity can
 * reach them without its own lookups. The constructor is private, so inflate is the only way to
 * build one. It builds the layout, finds both views by id and hands them to the constructor.
 * getRoot then gives the LinearLayout to set as the content view.
 */
package com.hihonor.hshop.mymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.hshop.mymall.R;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwsubtab.widget.HwSubTabWidget;

/**
 * Binds mall_activity_main: the tab bar of the two malls above their pages.
 */
public final class MallActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwSubTabWidget honorMallTab;

    @NonNull
    public final HwViewPager myMallViewpager;

    private MallActivityMainBinding(@NonNull LinearLayout rootView, @NonNull HwSubTabWidget honorMallTab,
        @NonNull HwViewPager myMallViewpager) {
        this.rootView = rootView;
        this.honorMallTab = honorMallTab;
        this.myMallViewpager = myMallViewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MallActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from one and is not attached; the
        // caller puts it on screen.
        View root = inflater.inflate(R.layout.mall_activity_main, null, false);
        return new MallActivityMainBinding((LinearLayout) root, root.findViewById(R.id.honor_mall_tab),
            root.findViewById(R.id.my_mall_viewpager));
    }
}
