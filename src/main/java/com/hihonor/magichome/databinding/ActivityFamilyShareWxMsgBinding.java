/*
 * Declares typed handles to the twelve views of the activity_family_share_wx_msg layout, plus
 * static entry points that create a binding for it. Each bind or inflate overload without a
 * component argument fetches DataBindingUtil's default component and forwards to its deprecated
 * twin. That twin passes R.layout.activity_family_share_wx_msg to ViewDataBinding and casts the
 * result to this type. A subclass fills the final fields once, through the constructor, and no
 * later call replaces them.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityFamilyShareWxMsgBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwImageView avatar;

    @NonNull
    public final HwTextView btnCancel;

    @NonNull
    public final HwTextView btnCheck;

    @NonNull
    public final HwTextView btnConfirm;

    @NonNull
    public final HwTextView desc;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView honorAccount;

    @NonNull
    public final TextView phoneNum;

    @NonNull
    public final TextView shareName;

    @NonNull
    public final TextView sharePeople;

    @NonNull
    public final HwTextView title;

    /**
     * Stores each view it is given; because the fields are final, a binding keeps the same view
     * objects for its whole life. The int goes unchanged to ViewDataBinding as its count of
     * observed local fields.
     */
    public ActivityFamilyShareWxMsgBinding(Object obj, View view, int i, HonorAppBar appBar, HwImageView avatar, HwTextView btnCancel, HwTextView btnCheck, HwTextView btnConfirm, HwTextView desc, View divider, TextView honorAccount, TextView phoneNum, TextView shareName, TextView sharePeople, HwTextView title) {
        super(obj, view, i);
        this.appBar = appBar;
        this.avatar = avatar;
        this.btnCancel = btnCancel;
        this.btnCheck = btnCheck;
        this.btnConfirm = btnConfirm;
        this.desc = desc;
        this.divider = divider;
        this.honorAccount = honorAccount;
        this.phoneNum = phoneNum;
        this.shareName = shareName;
        this.sharePeople = sharePeople;
        this.title = title;
    }

    /**
     * Wraps an already inflated view instead of inflating a new one, using DataBindingUtil's
     * default component.
     */
    public static ActivityFamilyShareWxMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The boolean is LayoutInflater's attachToParent: when true the inflated root is added to
     * viewGroup, and when false viewGroup only supplies layout parameters.
     */
    @NonNull
    public static ActivityFamilyShareWxMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyShareWxMsgBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id tells ViewDataBinding which binding to build for the view; obj is passed
        // through as the component and may be null.
        return (ActivityFamilyShareWxMsgBinding) ViewDataBinding.bind(obj, view, R.layout.activity_family_share_wx_msg);
    }

    @Deprecated
    @NonNull
    public static ActivityFamilyShareWxMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityFamilyShareWxMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_family_share_wx_msg, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * view tree.
     */
    @NonNull
    public static ActivityFamilyShareWxMsgBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFamilyShareWxMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Same as the three-argument inflate with a null parent and attachToParent false.
        return (ActivityFamilyShareWxMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_family_share_wx_msg, null, false, obj);
    }
}
