/*
 * Abstract data-binding holder for the system-capability screen layout. It exposes the layout's
 * app bar, blur container and recycler view, plus two bindable variables: a view model and an
 * adapter. Subclasses implement the setters, which decide when views refresh; the getters only
 * return the stored fields. Every static factory funnels into one of the deprecated overloads that
 * take an explicit binding component, and the shorter forms supply DataBindingUtil's default
 * component.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * ActivitySystemCapabilityBinding.
 */
public abstract class ActivitySystemCapabilityBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar addSceneAppBar;

    @NonNull
    public final HnBlurBasePattern hnBlurBase;

    @NonNull
    public final HwRecyclerView systemCapabilityRecyclerView;

    /**
     * Written only through setViewModel; during binding its title LiveData supplies the app bar
     * title.
     */
    @Bindable
    protected SystemCapabilityViewModel mViewModel;

    /**
     * Written only through setAdapter; during binding it is handed to
     * systemCapabilityRecyclerView.
     */
    @Bindable
    protected SystemCapabilityAdapter mAdapter;

    /**
     * _localFieldCount sizes the observable slots the subclass tracks; the implementation passes
     * 1, for the view model's title.
     */
    public ActivitySystemCapabilityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HonorAppBar addSceneAppBar, HnBlurBasePattern hnBlurBase,
        HwRecyclerView systemCapabilityRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSceneAppBar = addSceneAppBar;
        this.hnBlurBase = hnBlurBase;
        this.systemCapabilityRecyclerView = systemCapabilityRecyclerView;
    }

    public abstract void setViewModel(@Nullable SystemCapabilityViewModel viewModel);

    @Nullable
    public SystemCapabilityViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAdapter(@Nullable SystemCapabilityAdapter adapter);

    @Nullable
    public SystemCapabilityAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ActivitySystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which stays null unless one was
        // installed with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivitySystemCapabilityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands the layout id to the library, which inflates it and builds the matching binding;
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<ActivitySystemCapabilityBinding>inflateInternal(inflater, R.layout.activity_system_capability, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above with no parent and no attaching, so the returned binding's root is
        // detached.
        return ViewDataBinding.<ActivitySystemCapabilityBinding>inflateInternal(inflater, R.layout.activity_system_capability, null, false, component);
    }

    @Deprecated
    public static ActivitySystemCapabilityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from activity_system_capability.
        return (ActivitySystemCapabilityBinding)bind(component, view, R.layout.activity_system_capability);
    }
}
