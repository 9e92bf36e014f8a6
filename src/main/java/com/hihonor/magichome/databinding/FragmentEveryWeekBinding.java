/*
 * Exposes the RecyclerView of a layout and the static inflate factories for it. inflate passes
 * R.layout.fragment_every_week to ViewDataBinding.inflateInternal. The concrete subclass hands
 * over the RecyclerView found in the inflated tree.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public abstract class FragmentEveryWeekBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView everyWeekRecyclerView;
    /**
     * Keeps the RecyclerView that the subclass resolved and forwards the rest to ViewDataBinding.
     */
    public FragmentEveryWeekBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView everyWeekRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.everyWeekRecyclerView = everyWeekRecyclerView;
    }
    @NonNull
    public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is passed on to inflateInternal unchanged.
     */
    @Deprecated
    @NonNull
    public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEveryWeekBinding>inflateInternal(inflater, R.layout.fragment_every_week, root, attachToRoot, component);
    }
}
