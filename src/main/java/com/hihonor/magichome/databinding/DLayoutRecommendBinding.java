/*
 * Holds a recommendation section with a title text and a recycler view. It also offers static
 * factories that inflate or bind the d_layout_recommend layout. Every overload passes through to a
 * ViewDataBinding helper with the default binding component unless a component is given. The
 * layout declares no bindable variable, so the class only exposes the two views.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DLayoutRecommendBinding extends ViewDataBinding {

    @NonNull
    public final HwRecyclerView recyclerView;

    @NonNull
    public final HwTextView topTitle;

    /**
     * Views are passed in already cast, in the order the subclass reads them from its bindings
     * array.
     */
    public DLayoutRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwRecyclerView recyclerView
        , HwTextView topTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.topTitle = topTitle;
    }

    @NonNull
    public static DLayoutRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because R.layout.d_layout_recommend is inflated into a subclass of
        // this type.
        return (DLayoutRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static DLayoutRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated without a parent and is not attached, so the caller must add it to
        // a hierarchy.
        return (DLayoutRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_recommend, null, false, bindingComponent);
    }

    public static DLayoutRecommendBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passing a view from a different layout would not give this binding type.
        return (DLayoutRecommendBinding)bind(bindingComponent, view, R.layout.d_layout_recommend);
    }
}
