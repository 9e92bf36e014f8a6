/*
 * Declares the abstract binding for the fragment_home_space layout, exposing a RecyclerView and
 * its SmartRefreshLayout. All inflate and bind overloads fix the layout id and cast the result the
 * data binding library returns to this type. Overloads without a component fall back to
 * DataBindingUtil's default component. The constructor stores the two views its subclass passes
 * in.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class FragmentHomeSpaceBinding extends ViewDataBinding {


    /**
     * The caller decides through attachToRoot whether the new view is added to root or only takes
     * its layout parameters.
     */
    @NonNull
    public static FragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeSpaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_space, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeSpaceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_space, null, false, component);
    }
    /**
     * The given view must come from fragment_home_space, since that layout id is hard-coded in the
     * call chain.
     */
    public static FragmentHomeSpaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeSpaceBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeSpaceBinding)bind(component, view, com.hihonor.magichome.R.layout.fragment_home_space);
    }

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerSpace;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * The subclass passes the recycler first and the refresh layout second. Both are assigned
     * directly to their fields.
     */
    public FragmentHomeSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerSpace
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerSpace = recyclerSpace;
        this.refreshLayout = refreshLayout;
    }
}
