/*
 * Holds typed references to the five views of the activity_not_support layout, so screen code
 * reads them as fields. Instances come only from the static inflate and bind methods. The
 * overloads without a component fill in DataBindingUtil's default component. All of them end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_not_support,
 * which produce ActivityNotSupportBindingImpl.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityNotSupportBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar notSupportBar;

    @NonNull
    public final HwTextView notSupportReason;

    @NonNull
    public final HwTextView tvHotIssue;

    /**
     * This field and tvNotSupportReasonDes use the HwTextView from com.hihonor.uikit.hwtextview,
     * while notSupportReason and tvHotIssue use the one from the phone package. The cast in the
     * subclass must match the class the layout declares for each view.
     */
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvHotIssueDes;

    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvNotSupportReasonDes;

    public ActivityNotSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HonorAppBar notSupportBar, HwTextView notSupportReason, HwTextView tvHotIssue,
        com.hihonor.uikit.hwtextview.widget.HwTextView tvHotIssueDes,
        com.hihonor.uikit.hwtextview.widget.HwTextView tvNotSupportReasonDes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notSupportBar = notSupportBar;
        this.notSupportReason = notSupportReason;
        this.tvHotIssue = tvHotIssue;
        this.tvHotIssueDes = tvHotIssueDes;
        this.tvNotSupportReasonDes = tvNotSupportReasonDes;
    }

    @NonNull
    public static ActivityNotSupportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNotSupportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. When attachToRoot is true it is the parent the view is added to;
        // otherwise it only provides layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_not_support, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNotSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNotSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_not_support, null, false, component);
    }

    public static ActivityNotSupportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotSupportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated activity_not_support layout,
        // because the library picks the binding class from that layout id.
        return (ActivityNotSupportBinding) bind(component, view, R.layout.activity_not_support);
    }
}
