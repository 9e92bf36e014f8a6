package com.hihonor.magichome.scene.databinding;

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

import com.hihonor.magichome.scene.R;

/**
 * Abstract base for the fragment_effecte_times layout. The Impl subclass fills the four view
 * fields, so callers should get instances through bind or inflate, not this constructor.
 */
@SuppressWarnings("unused")
public abstract class FragmentEffecteTimesBinding extends ViewDataBinding {
    /**
     * 全天
     */
    @NonNull
    public final View allTimeLine;

    /**
     * Found by the id effective_times_recycler_view. Like the other view fields, it is set once in
     * the constructor and never reassigned.
     */
    @NonNull
    public final RecyclerView effectiveTimesRecyclerView;

    /**
     * 自定义
     */
    @NonNull
    public final LinearLayout llCustomization;

    /**
     * 自定义
     */
    @NonNull
    public final TextView tvCustomization;

    /**
     * bind
     *
     * @param view view
     * @return bind结果
     */
    public static FragmentEffecteTimesBinding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil, so call sites need not pass one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root     root
     * @param attachToRoot attachToRoot
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffecteTimesBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params. The view is added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view view
     * @param component component
     * @return  bind结果
     */
    @Deprecated
    public static FragmentEffecteTimesBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties this bind to fragment_effecte_times. The cast assumes the view was
        // inflated from that layout.
        return (FragmentEffecteTimesBinding) ViewDataBinding.bind(component, view,
                R.layout.fragment_effecte_times);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @param component component
     * @return inflate结果
     */
    @Deprecated
    @NonNull
    public static FragmentEffecteTimesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (FragmentEffecteTimesBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_effecte_times, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffecteTimesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param component component
     * @return inflate结果
     */
    @Deprecated
    @NonNull
    public static FragmentEffecteTimesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attach, the top view's layout_* attributes are not applied until
        // a parent adds it.
        return (FragmentEffecteTimesBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_effecte_times, null, false, component);
    }

    /**
     * constructor
     *
     * @param component component
     * @param root root
     * @param localFieldCount localFieldCount
     * @param allTimeLine allTimeLine
     * @param effectiveTimesRecyclerView effectiveTimesRecyclerView
     * @param llCustomization llCustomization
     * @param tvCustomization tvCustomization
     */
    public FragmentEffecteTimesBinding(
            Object component, View root, int localFieldCount, View allTimeLine,
            RecyclerView effectiveTimesRecyclerView, LinearLayout llCustomization,
            TextView tvCustomization) {
        // localFieldCount sizes the observable-field tracking in the superclass. The Impl passes 0
        // because the layout observes nothing.
        super(component, root, localFieldCount);
        this.allTimeLine = allTimeLine;
        this.effectiveTimesRecyclerView = effectiveTimesRecyclerView;
        this.llCustomization = llCustomization;
        this.tvCustomization = tvCustomization;
    }
}
