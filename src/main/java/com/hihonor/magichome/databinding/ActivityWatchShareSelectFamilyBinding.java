/*
 * Exposes the views of R.layout.activity_watch_share_select_family, which are an app bar, an
 * HwRecyclerView, two buttons and a bottom column container, as public final fields. Static
 * factories either inflate that layout or wrap a view already inflated from it. The non-deprecated
 * overloads only supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones
 * that take an explicit component. Those in turn call the ViewDataBinding helpers keyed by the
 * layout id. The constructor receives views that are already resolved, and the fields are fixed
 * for the life of the binding.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityWatchShareSelectFamilyBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwRecyclerView familyList;
    @NonNull
    public final HwButton finishBtn;
    @NonNull
    public final HwButton jumpBtn;
    @NonNull
    public final HwColumnLinearLayout llBottom;

    public ActivityWatchShareSelectFamilyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HonorAppBar appBar, HwRecyclerView familyList, HwButton finishBtn,
        HwButton jumpBtn, HwColumnLinearLayout llBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.familyList = familyList;
        this.finishBtn = finishBtn;
        this.jumpBtn = jumpBtn;
        this.llBottom = llBottom;
    }

    public static ActivityWatchShareSelectFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWatchShareSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWatchShareSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is non-null and attachToRoot is false, root only supplies layout parameters to
        // the inflated view. When attachToRoot is true, the inflated view is also added to root.
        return ViewDataBinding.<ActivityWatchShareSelectFamilyBinding>inflateInternal(inflater, R.layout.activity_watch_share_select_family, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityWatchShareSelectFamilyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityWatchShareSelectFamilyBinding>inflateInternal(inflater, R.layout.activity_watch_share_select_family, null, false, component);
    }

    public static ActivityWatchShareSelectFamilyBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_watch_share_select_family layout, because
        // the lookup is keyed by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWatchShareSelectFamilyBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityWatchShareSelectFamilyBinding)bind(component, view, R.layout.activity_watch_share_select_family);
    }
}
