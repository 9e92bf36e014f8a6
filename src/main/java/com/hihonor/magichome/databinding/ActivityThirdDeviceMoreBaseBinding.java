/*
 * Exposes the six views of the activity_third_device_more_base layout as final fields, including a
 * title, a pager with its dots indicator and two plain views. It also provides static ways to
 * obtain an instance. The inflate overloads build a new tree through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a tree that already exists through
 * ViewDataBinding.bind. Both pass R.layout.activity_third_device_more_base, and callers that omit
 * a component get DataBindingUtil.getDefaultComponent(). A subclass resolves each view and hands
 * it to the constructor, which only stores it.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.AutoHeightViewPager;
import com.hihonor.operation.view.MyDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityThirdDeviceMoreBaseBinding extends ViewDataBinding {
    /**
     * Receives the layout's root view itself, so it is the same object that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout deviceMoreParent;

    @NonNull
    public final HwTextView deviceMoreTitle;

    @NonNull
    public final MyDotsPageIndicator pageIndicator;

    @NonNull
    public final View stationView1;

    @NonNull
    public final View stationView2;

    @NonNull
    public final AutoHeightViewPager viewPager;

    /**
     * Expects the root of a tree inflated from activity_third_device_more_base, because that
     * layout id is what ViewDataBinding.bind is given.
     */
    public static ActivityThirdDeviceMoreBaseBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityThirdDeviceMoreBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Views are stored by position, so a subclass must pass them in this exact order. i is the
     * observable-field count forwarded to ViewDataBinding.
     */
    public ActivityThirdDeviceMoreBaseBinding(Object obj, View view, int i, ConstraintLayout deviceMoreParent, HwTextView deviceMoreTitle, MyDotsPageIndicator pageIndicator, View stationView1, View stationView2, AutoHeightViewPager viewPager) {
        super(obj, view, i);
        this.deviceMoreParent = deviceMoreParent;
        this.deviceMoreTitle = deviceMoreTitle;
        this.pageIndicator = pageIndicator;
        this.stationView1 = stationView1;
        this.stationView2 = stationView2;
        this.viewPager = viewPager;
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityThirdDeviceMoreBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityThirdDeviceMoreBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_third_device_more_base, viewGroup, z, obj);
    }

    @Deprecated
    public static ActivityThirdDeviceMoreBaseBinding bind(@androidx.annotation.NonNull View view, @Nullable Object obj) {
        return (ActivityThirdDeviceMoreBaseBinding) ViewDataBinding.bind(obj, view, R.layout.activity_third_device_more_base);
    }

    @androidx.annotation.NonNull
    public static ActivityThirdDeviceMoreBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and no attachment, so the caller must place the returned root in a
        // hierarchy itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityThirdDeviceMoreBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // obj is the DataBindingComponent for the new binding. Null is allowed.
        return (ActivityThirdDeviceMoreBaseBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_third_device_more_base, null, false, obj);
    }
}
