/*
 * Abstract binding holder for the capability-item screen. It gives typed access to the screen's
 * app bar, blur container, item recycler view, tip text, mask, recycler wrapper and tip container,
 * plus two bindable variables: a tip info object and an item adapter. The implementation decides
 * what the setters do; the getters only return the stored fields. Each static factory ends in a
 * deprecated overload that takes an explicit binding component, and the shorter forms supply
 * DataBindingUtil's default one.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemAdapter;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ActivitySystemCapabilityItemBinding.
 */
public abstract class ActivitySystemCapabilityItemBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar addSceneAppBar;

    @NonNull
    public final HwRecyclerView capabilityItemRecyclerView;

    @NonNull
    public final HnBlurBasePattern hnBlurBase;

    @NonNull
    public final HwTextView itemTips;

    /**
     * Declared as a plain View, so only View methods are available here without a cast.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final LinearLayout recyclerViewLayout;

    /**
     * Also a plain View; it is mapped by id only and carries no binding expressions.
     */
    @NonNull
    public final View tipContainer;

    /**
     * Stored by setCapabilityTip without marking anything dirty, so changing it does not by itself
     * refresh any view.
     */
    @Bindable
    protected SystemCapabilityTipInfo mCapabilityTip;

    /**
     * Applied to capabilityItemRecyclerView on the next binding pass after it is set.
     */
    @Bindable
    protected SystemCapabilityItemAdapter mAdapter;

    /**
     * _localFieldCount sizes the observable slots the subclass tracks; the implementation passes
     * 0.
     */
    public ActivitySystemCapabilityItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HonorAppBar addSceneAppBar, HwRecyclerView capabilityItemRecyclerView,
        HnBlurBasePattern hnBlurBase, HwTextView itemTips, View maskView,
        LinearLayout recyclerViewLayout, View tipContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSceneAppBar = addSceneAppBar;
        this.capabilityItemRecyclerView = capabilityItemRecyclerView;
        this.hnBlurBase = hnBlurBase;
        this.itemTips = itemTips;
        this.maskView = maskView;
        this.recyclerViewLayout = recyclerViewLayout;
        this.tipContainer = tipContainer;
    }

    /**
     * In the implementation this only stores the value and does not request a rebind.
     */
    public abstract void setCapabilityTip(@Nullable SystemCapabilityTipInfo capabilityTip);

    @Nullable
    public SystemCapabilityTipInfo getCapabilityTip() {
        return mCapabilityTip;
    }

    public abstract void setAdapter(@Nullable SystemCapabilityItemAdapter adapter);

    @Nullable
    public SystemCapabilityItemAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ActivitySystemCapabilityItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemCapabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivitySystemCapabilityItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySystemCapabilityItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands this layout's id to the library, which inflates it and builds the binding; root
        // and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<ActivitySystemCapabilityItemBinding>inflateInternal(inflater, R.layout.activity_system_capability_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySystemCapabilityItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching, so the returned binding's root is detached.
        return ViewDataBinding.<ActivitySystemCapabilityItemBinding>inflateInternal(inflater, R.layout.activity_system_capability_item, null, false, component);
    }

    @Deprecated
    public static ActivitySystemCapabilityItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view came from activity_system_capability_item.
        return (ActivitySystemCapabilityItemBinding)bind(component, view, R.layout.activity_system_capability_item);
    }
}
