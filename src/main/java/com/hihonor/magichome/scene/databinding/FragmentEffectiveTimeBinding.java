/*
 * View binding for fragment_effective_time. inflate always inflates the layout detached, adds it
 * to the parent only when asked, and then binds it. bind looks up the included title view, the
 * recycler view and the custom item layout by id. It wraps the title in a TitleLayoutBinding and
 * throws a NullPointerException naming the first id it cannot find. The root also serves as the
 * column layout, so root and columnLayout reference the same HwColumnFrameLayout.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 用于访问 <code>res/layout/fragment_effective_time</code> 中视图的 {@link ViewBinding}，
 * 包含根视图及布局中带 id 的视图，例如：
 * <pre>
 *   <li> {@link #root}
 *   <li> {@link #recyclerView}
 * </pre>
 */
@SuppressWarnings("unused")
public final class FragmentEffectiveTimeBinding implements ViewBinding {
    @NonNull
    public final HwColumnFrameLayout root;

    /**
     * A nested binding built from the child with id dialog_title.
     */
    @NonNull
    public final TitleLayoutBinding titleLayout;

    /**
     * The same object as root, because bind passes rootView for both.
     */
    @NonNull
    public final HwColumnFrameLayout columnLayout;

    @NonNull
    public final HwRecyclerView recyclerView;

    /**
     * Filled from the view with id rl_item_custom.
     */
    @NonNull
    public final RelativeLayout customLayout;

    /**
     * inflate
     *
     * @param inflater inflater
     *
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffectiveTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffectiveTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root. parent must be
        // non-null when attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_effective_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * constructor
     *
     * @param root root
     * @param titleLayout titleLayout
     * @param shadowLayout shadowLayout
     * @param recyclerView recyclerView
     * @param rlItemCustom rlItemCustom
     */
    public FragmentEffectiveTimeBinding(@NonNull HwColumnFrameLayout root, @NonNull TitleLayoutBinding titleLayout, @NonNull HwColumnFrameLayout shadowLayout, @NonNull HwRecyclerView recyclerView, @NonNull RelativeLayout rlItemCustom) {
        this.root = root;
        this.titleLayout = titleLayout;
        // The constructor parameters shadowLayout and rlItemCustom are stored as columnLayout and
        // customLayout.
        this.columnLayout = shadowLayout;
        this.recyclerView = recyclerView;
        this.customLayout = rlItemCustom;
    }

    @NonNull
    @Override
    public HwColumnFrameLayout getRoot() {
        return root;
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return bind结果
     */
    @NonNull
    public static FragmentEffectiveTimeBinding bind(@NonNull View rootView) {
        int id;
// Each break jumps to the throw below while id still holds the lookup that failed. For example, a
// missing recycler_view leaves id at that value.
missingId: {
            id = R.id.dialog_title;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // The title is bound as soon as it is found, before the recycler view and custom
            // layout are checked.
            TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(titleView);

            // The root view itself is used as the column layout, with no id lookup; a root that is
            // not an HwColumnFrameLayout throws ClassCastException here.
            HwColumnFrameLayout shadowLayout = (HwColumnFrameLayout) rootView;

            id = R.id.recycler_view;
            HwRecyclerView recyclerView = (HwRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_item_custom;
            RelativeLayout rlItemCustom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlItemCustom == null) {
                break missingId;
            }

            return new FragmentEffectiveTimeBinding((HwColumnFrameLayout) rootView, titleLayout, shadowLayout, recyclerView, rlItemCustom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message joins the fixed prefix with the resource name of the first missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
