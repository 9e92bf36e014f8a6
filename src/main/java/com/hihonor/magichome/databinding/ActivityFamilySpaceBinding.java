/*
 * Declares typed handles to the eleven views of the activity_family_space layout, plus static
 * entry points that create a binding for it. The overloads without a component fetch
 * DataBindingUtil's default component and forward to deprecated twins. The twins hand
 * R.layout.activity_family_space to ViewDataBinding and cast the result. Three handles,
 * rlLoadFail, layoutNoNetwork and loadTipLayout, are typed as plain View, so callers get only View
 * methods on them. A subclass sets every final field once through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityFamilySpaceBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final FrameLayout exceptionHookView;

    @NonNull
    public final RecyclerView hwRecyclerView;

    @NonNull
    public final ConstraintLayout linearRoot;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final View rlLoadFail;

    @NonNull
    public final HwButton btnSetNetwork;

    @NonNull
    public final View layoutNoNetwork;

    @NonNull
    public final LinearLayout operationLayout;

    @NonNull
    public final LinearLayout operationContainer;

    @NonNull
    public final View loadTipLayout;

    /**
     * Copies the given views into the final fields, and the int goes to ViewDataBinding as its
     * observed-field count. The parameter order is fixed, so a subclass must pass the views in
     * exactly this order.
     */
    public ActivityFamilySpaceBinding(Object obj, View view, int i, HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView hwRecyclerView, ConstraintLayout linearRoot, SmartRefreshLayout refreshLayout, View rlLoadFail, HwButton btnSetNetwork, View layoutNoNetwork, LinearLayout operationLayout, LinearLayout operationContainer, View loadTipLayout) {
        super(obj, view, i);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.hwRecyclerView = hwRecyclerView;
        this.linearRoot = linearRoot;
        this.refreshLayout = refreshLayout;
        this.rlLoadFail = rlLoadFail;
        this.btnSetNetwork = btnSetNetwork;
        this.layoutNoNetwork = layoutNoNetwork;
        this.operationLayout = operationLayout;
        this.operationContainer = operationContainer;
        this.loadTipLayout = loadTipLayout;
    }

    /**
     * Wraps an existing view that was inflated from this layout, using the default component.
     */
    public static ActivityFamilySpaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true the inflated root is attached to viewGroup; when it is false viewGroup only
     * supplies layout parameters.
     */
    @NonNull
    public static ActivityFamilySpaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilySpaceBinding bind(@NonNull View view, @Nullable Object obj) {
        // Casts whatever ViewDataBinding builds for this layout id to this type; obj is passed on
        // as the component.
        return (ActivityFamilySpaceBinding) ViewDataBinding.bind(obj, view, R.layout.activity_family_space);
    }

    @Deprecated
    @NonNull
    public static ActivityFamilySpaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates R.layout.activity_family_space and returns the binding; obj is the component
        // and may be null.
        return (ActivityFamilySpaceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_family_space, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityFamilySpaceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the caller must place the root view
        // itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFamilySpaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false, matching the single-argument inflate except that the
        // caller chooses the component.
        return (ActivityFamilySpaceBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_family_space, null, false, obj);
    }
}
