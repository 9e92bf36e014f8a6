/*
 * Declares the abstract binding for the fragment_discover_mall layout and exposes its eight views
 * as final fields. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with this layout id, then cast the result to this type.
 * The overloads without a component pass DataBindingUtil's default component. The constructor only
 * stores the views a subclass hands it, in the order the parameters list them.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.magichome.R;

public abstract class FragmentDiscoverMallBinding extends ViewDataBinding {


    /**
     * Passing attachToRoot true adds the inflated layout to root. With false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentDiscoverMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every inflate overload reaches this one or its sibling below, both naming
     * R.layout.fragment_discover_mall, so the cast holds for this layout.
     */
    @Deprecated
    @NonNull
    public static FragmentDiscoverMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDiscoverMallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover_mall, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDiscoverMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDiscoverMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentDiscoverMallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover_mall, null, false, component);
    }
    /**
     * Binds an already inflated view. The view must come from fragment_discover_mall, because the
     * layout id is fixed here.
     */
    public static FragmentDiscoverMallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDiscoverMallBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDiscoverMallBinding)bind(component, view, com.hihonor.magichome.R.layout.fragment_discover_mall);
    }

    // views
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView discoverNonetwork;
    @NonNull
    public final android.widget.FrameLayout discoverVmallFragment;
    @NonNull
    public final com.hihonor.magichome.widget.refresh.HiRefreshLayoutView hiRefreshLayoutView;
    @NonNull
    public final com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rlNoNetwork;
    @NonNull
    public final com.hihonor.uikit.hwsearchview.widget.HwSearchView searchView;
    @NonNull
    public final android.view.View viewSearch;
    /**
     * The exception stub is held through a ViewStubProxy because the stub is replaced once
     * inflated. The proxy gives access to either the stub or its binding.
     */
    @NonNull
    public final ViewStubProxy viewstubException;

    /**
     * The subclass supplies the views and must pass them in exactly this parameter order, since
     * each one is assigned straight to its field.
     */
    public FragmentDiscoverMallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView discoverNonetwork
        , android.widget.FrameLayout discoverVmallFragment
        , com.hihonor.magichome.widget.refresh.HiRefreshLayoutView hiRefreshLayoutView
        , com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView recyclerView
        , android.widget.RelativeLayout rlNoNetwork
        , com.hihonor.uikit.hwsearchview.widget.HwSearchView searchView
        , android.view.View viewSearch
        , ViewStubProxy viewstubException
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discoverNonetwork = discoverNonetwork;
        this.discoverVmallFragment = discoverVmallFragment;
        this.hiRefreshLayoutView = hiRefreshLayoutView;
        this.recyclerView = recyclerView;
        this.rlNoNetwork = rlNoNetwork;
        this.searchView = searchView;
        this.viewSearch = viewSearch;
        this.viewstubException = viewstubException;
    }
}
