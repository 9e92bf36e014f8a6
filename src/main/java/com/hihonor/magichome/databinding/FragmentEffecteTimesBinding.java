/*
 * Declares typed view fields for a layout that holds a RecyclerView and a LinearLayout row with a
 * TextView, plus static factories that inflate it. Callers use inflate, which passes
 * R.layout.fragment_effecte_times to ViewDataBinding.inflateInternal. The concrete subclass then
 * fills the final fields through this constructor with views it has already found.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public abstract class FragmentEffecteTimesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout customizationLayout;
    @NonNull
    public final TextView customizationText;
    @NonNull
    public final RecyclerView effectiveTimesRecyclerView;
    /**
     * Receives views that the subclass has already looked up. _localFieldCount sets how many
     * observable slots the base class reserves.
     */
    public FragmentEffecteTimesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View allTimeLine, RecyclerView effectiveTimesRecyclerView, LinearLayout customizationLayout
        , TextView customizationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectiveTimesRecyclerView = effectiveTimesRecyclerView;
        this.customizationLayout = customizationLayout;
        this.customizationText = customizationText;
    }
    @NonNull
    public static FragmentEffecteTimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is false, root is used only to supply layout parameters, and the inflated
     * view is not added to it.
     */
    @Deprecated
    @NonNull
    public static FragmentEffecteTimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which concrete binding class is created and returned.
        return ViewDataBinding.<FragmentEffecteTimesBinding>inflateInternal(inflater, R.layout.fragment_effecte_times, root, attachToRoot, component);
    }
}
