/*
 * Binds the scene capability list screen's inflated view tree to typed fields, so callers reach
 * the app bar, the fast-scene block, the scroll container, the list and the feedback text without
 * repeated lookups. inflate loads the layout detached, optionally attaches it to a parent, and
 * hands the tree to bind. bind resolves each required child by id in a fixed order and builds the
 * instance, or throws naming the first id it could not find. Every field is assigned once in the
 * constructor and never changes afterwards.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Immutable holder of the views from fragment_scene_capability_list; an instance only exists once
 * every required child has been found.
 */
public final class FragmentSceneCapabilityListBinding implements ViewBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ItemScenesFastBinding layoutFastScene;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final HwRecyclerView sceneCapabilityList;

    @NonNull
    public final HwTextView tvBottomFeedback;

    @NonNull
    public static FragmentSceneCapabilityListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSceneCapabilityListBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean z) {
        // The layout is always inflated with attachToRoot false and attached by hand below, so the
        // value passed to bind is the layout's own root rather than the parent. When z is true,
        // viewGroup must be non-null, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.fragment_scene_capability_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FragmentSceneCapabilityListBinding(@NonNull LinearLayout linearLayout,
        @NonNull HonorAppBar addSceneAppBar, @NonNull LinearLayout linearLayout2,
        @NonNull ItemScenesFastBinding constraintSceneGroup,
        @NonNull NestedScrollView nestedScrollView, @NonNull HwRecyclerView sceneCapabilityList,
        @NonNull HwTextView hwTextView) {
        // When built through bind, root and contentLayout receive the same LinearLayout.
        this.root = linearLayout;
        this.appBar = addSceneAppBar;
        this.contentLayout = linearLayout2;
        this.layoutFastScene = constraintSceneGroup;
        this.nestedScrollView = nestedScrollView;
        this.sceneCapabilityList = sceneCapabilityList;
        this.tvBottomFeedback = hwTextView;
    }

    @NonNull
    public static FragmentSceneCapabilityListBinding bind(@NonNull View view) {
        // i always holds the id of the most recent lookup, so a null result at any step leaves the
        // exception naming exactly that view. For example, a missing nested_scroll_view leaves i
        // at R.id.nested_scroll_view.
        int i = R.id.add_scene_app_bar;
        HonorAppBar honorAppBar = (HonorAppBar) ViewBindings.findChildViewById(view, i);
        if (honorAppBar != null) {
            // The passed view itself serves as the content layout; this cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.layout_fast_scene;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                // The included fast-scene block is bound by its own binding class, which may throw
                // for missing children of its own.
                ItemScenesFastBinding bind = ItemScenesFastBinding.bind(findChildViewById);
                i = R.id.nested_scroll_view;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                if (nestedScrollView != null) {
                    i = R.id.scene_capability_list;
                    HwRecyclerView hwRecyclerView =
                        (HwRecyclerView) ViewBindings.findChildViewById(view, i);
                    if (hwRecyclerView != null) {
                        i = R.id.tv_bottom_feedback;
                        HwTextView hwTextView =
                            (HwTextView) ViewBindings.findChildViewById(view, i);
                        if (hwTextView != null) {
                            return new FragmentSceneCapabilityListBinding(linearLayout,
                                honorAppBar, linearLayout, bind, nestedScrollView,
                                hwRecyclerView, hwTextView);
                        }
                    }
                }
            }
        }
        // Reached only after one of the nested lookups returned null; getResourceName turns the
        // int id into a readable resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
