/*
 * Gives typed access to the eight id-bearing views of the activity_watch_replacement layout. These
 * include an app bar, a scroll view, a scan area with its icon, and paired support and not-support
 * images and texts. Static methods either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an existing tree through ViewDataBinding.bind. Both pass
 * R.layout.activity_watch_replacement, and callers that supply no component get
 * DataBindingUtil.getDefaultComponent(). The fields are final and are filled only through the
 * constructor, so a concrete subclass must locate every view first and pass them in the declared
 * order.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityWatchReplacementBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwImageView ivWatchNotSupport;

    @NonNull
    public final HwImageView ivWatchSupport;

    @NonNull
    public final RelativeLayout llScan;

    @NonNull
    public final HwImageView scanIcon;

    @NonNull
    public final NestedScrollView scrollViewTop;

    @NonNull
    public final HwTextView tvWatchNotSupport;

    @NonNull
    public final HwTextView tvWatchSupport;

    /**
     * Takes the root of a tree already inflated from activity_watch_replacement and returns its
     * binding.
     */
    public static ActivityWatchReplacementBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityWatchReplacementBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * i is the observable-field count handed to ViewDataBinding. Views are stored by position, so
     * swapping two arguments of the same type, such as ivWatchNotSupport and ivWatchSupport, would
     * silently assign each to the other's field.
     */
    public ActivityWatchReplacementBinding(Object obj, View view, int i, HonorAppBar appBar, HwImageView ivWatchNotSupport, HwImageView ivWatchSupport, RelativeLayout llScan, HwImageView scanIcon, NestedScrollView scrollViewTop, HwTextView tvWatchNotSupport, HwTextView tvWatchSupport) {
        super(obj, view, i);
        this.appBar = appBar;
        this.ivWatchNotSupport = ivWatchNotSupport;
        this.ivWatchSupport = ivWatchSupport;
        this.llScan = llScan;
        this.scanIcon = scanIcon;
        this.scrollViewTop = scrollViewTop;
        this.tvWatchNotSupport = tvWatchNotSupport;
        this.tvWatchSupport = tvWatchSupport;
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityWatchReplacementBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityWatchReplacementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_watch_replacement, viewGroup, z, obj);
    }

    @Deprecated
    public static ActivityWatchReplacementBinding bind(@androidx.annotation.NonNull View view, @Nullable Object obj) {
        return (ActivityWatchReplacementBinding) ViewDataBinding.bind(obj, view, R.layout.activity_watch_replacement);
    }

    @androidx.annotation.NonNull
    public static ActivityWatchReplacementBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching, leaving placement of the root to the
        // caller.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityWatchReplacementBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // obj is passed as the binding's component and may be null. The parent is fixed to null
        // and attachment to false.
        return (ActivityWatchReplacementBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_watch_replacement, null, false, obj);
    }
}
