/*
 * Abstract data-binding holder for the widget scene-chooser layout. It exposes twelve views: a
 * column frame layout, a bottom sheet and its container, a button row with its create button, a
 * confirm icon, a progress bar, the root layout, two scene-list recycler views, and the
 * empty-state and title texts. It declares no bindable variables, so callers use it only for typed
 * view access. Each static factory ends in an overload that passes a binding component to the
 * library's inflateInternal or bind, and the shorter forms supply DataBindingUtil's default
 * component.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ActivityWidgetChooseSceneBinding.
 */
public abstract class ActivityWidgetChooseSceneBinding extends ViewDataBinding {
    /**
     * The field and its constructor parameter share their type's name. Where Java could read that
     * simple name as either, it takes the variable, so the type may need full qualification in
     * this class.
     */
    @NonNull
    public final HwColumnFrameLayout HwColumnFrameLayout;

    @NonNull
    public final RelativeLayout bottomSheetContainer;

    @NonNull
    public final HwColumnLinearLayout btnContainer;

    @NonNull
    public final HwButton btnCreate;

    @NonNull
    public final AppCompatImageView ivConfirm;

    @NonNull
    public final HwProgressBar progressbar;

    /**
     * A separate view from the binding root returned by getRoot.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * rvSceneList and rvSceneListAdded are two distinct recycler views; nothing in this class sets
     * an adapter on either.
     */
    @NonNull
    public final HwRecyclerView rvSceneList;

    @NonNull
    public final HwRecyclerView rvSceneListAdded;

    /**
     * The bottom sheet view; bottomSheetContainer is a separate RelativeLayout reference.
     */
    @NonNull
    public final HwBottomSheet slidingLayout;

    @NonNull
    public final HwTextView tvEmptyTips;

    @NonNull
    public final HwTextView tvTitle;

    /**
     * _localFieldCount sizes the observable slots for a subclass; the remaining arguments are
     * assigned in the same order to the public fields.
     */
    public ActivityWidgetChooseSceneBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HwColumnFrameLayout HwColumnFrameLayout,
        RelativeLayout bottomSheetContainer, HwColumnLinearLayout btnContainer,
        HwButton btnCreate, AppCompatImageView ivConfirm, HwProgressBar progressbar,
        RelativeLayout rootLayout, HwRecyclerView rvSceneList, HwRecyclerView rvSceneListAdded,
        HwBottomSheet slidingLayout, HwTextView tvEmptyTips, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.HwColumnFrameLayout = HwColumnFrameLayout;
        this.bottomSheetContainer = bottomSheetContainer;
        this.btnContainer = btnContainer;
        this.btnCreate = btnCreate;
        this.ivConfirm = ivConfirm;
        this.progressbar = progressbar;
        this.rootLayout = rootLayout;
        this.rvSceneList = rvSceneList;
        this.rvSceneListAdded = rvSceneListAdded;
        this.slidingLayout = slidingLayout;
        this.tvEmptyTips = tvEmptyTips;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityWidgetChooseSceneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWidgetChooseSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivityWidgetChooseSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWidgetChooseSceneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate; the library builds the
        // binding for this layout id.
        return ViewDataBinding.<ActivityWidgetChooseSceneBinding>inflateInternal(inflater, R.layout.activity_widget_choose_scene, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityWidgetChooseSceneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching, so the returned binding's root is detached.
        return ViewDataBinding.<ActivityWidgetChooseSceneBinding>inflateInternal(inflater, R.layout.activity_widget_choose_scene, null, false, component);
    }

    @Deprecated
    public static ActivityWidgetChooseSceneBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view came from activity_widget_choose_scene.
        return (ActivityWidgetChooseSceneBinding)bind(component, view, R.layout.activity_widget_choose_scene);
    }
}
