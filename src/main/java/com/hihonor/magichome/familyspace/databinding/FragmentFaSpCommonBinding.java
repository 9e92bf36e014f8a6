/*
 * Offers the two views of the fragment_fa_sp_common layout, an exception hook FrameLayout and a
 * feed RecyclerView, as final fields filled once by the constructor. Callers create it through the
 * inflate overloads, all of which end in inflateInternal with the default component, or attach it
 * to an existing root with bind; a subclass does the view lookup.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the member summary tabs: the card feed and the hook view of the exception page.
 */
public abstract class FragmentFaSpCommonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout exceptionHookView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView feedView;

    /**
     * The hook view comes before the feed here, even though FragmentFaSpCommonBindingImpl stores
     * the feed in the lower slot.
     */
    protected FragmentFaSpCommonBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout exceptionHookView
        , androidx.recyclerview.widget.RecyclerView feedView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
    }

    @NonNull
    public static FragmentFaSpCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaSpCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFaSpCommonBinding>inflateInternal(inflater, R.layout.fragment_fa_sp_common, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFaSpCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root with no parent, left for the caller to place, for example as a fragment's
        // view.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFaSpCommonBinding bind(@NonNull View view) {
        return (FragmentFaSpCommonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_fa_sp_common);
    }
}
