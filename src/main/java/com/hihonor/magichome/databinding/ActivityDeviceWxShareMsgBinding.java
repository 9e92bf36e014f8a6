/*
 * Abstract binding type for the activity_device_wx_share_msg layout. It has the same fourteen view
 * fields, constructor shape and factory overloads as the activity_device_share_msg binding; only
 * the layout id differs. Callers either inflate a new tree through the inflate overloads or attach
 * to an existing one through bind, and each path ends in ViewDataBinding with this layout id. The
 * fields are final and are set only by the constructor, so a subclass decides which inflated view
 * each one refers to.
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

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDeviceWxShareMsgBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwButton btnAgree;
    @NonNull
    public final HwButton btnCancel;
    @NonNull
    public final HwRecyclerView deviceShareRecycler;
    @NonNull
    public final HwTextView deviceTitle;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView honorAccount;
    @NonNull
    public final LinearLayout layoutTitle;
    @NonNull
    public final HwColumnLinearLayout llBtnBar;
    @NonNull
    public final LinearLayout llSceneRoot;
    @NonNull
    public final TextView phoneNum;
    @NonNull
    public final TextView shareName;
    @NonNull
    public final TextView sharePeople;
    @NonNull
    public final LinearLayout tvTagHolder;

    /**
     * obj is the DataBindingComponent, view is the root and i is the number of observable local
     * fields. The fourteen views that follow must arrive in this parameter order, which the
     * subclass keeps when it casts its array slots.
     */
    public ActivityDeviceWxShareMsgBinding(Object obj, View view, int i, HonorAppBar appBar, HwButton btnAgree, HwButton btnCancel, HwRecyclerView deviceShareRecycler, HwTextView deviceTitle, View divider, TextView honorAccount, LinearLayout layoutTitle, HwColumnLinearLayout llBtnBar, LinearLayout llSceneRoot, TextView phoneNum, TextView shareName, TextView sharePeople, LinearLayout tvTagHolder) {
        super(obj, view, i);
        this.appBar = appBar;
        this.btnAgree = btnAgree;
        this.btnCancel = btnCancel;
        this.deviceShareRecycler = deviceShareRecycler;
        this.deviceTitle = deviceTitle;
        this.divider = divider;
        this.honorAccount = honorAccount;
        this.layoutTitle = layoutTitle;
        this.llBtnBar = llBtnBar;
        this.llSceneRoot = llSceneRoot;
        this.phoneNum = phoneNum;
        this.shareName = shareName;
        this.sharePeople = sharePeople;
        this.tvTagHolder = tvTagHolder;
    }

    @NonNull
    public static ActivityDeviceWxShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is attachToRoot. The component argument comes from DataBindingUtil's app-wide default.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceWxShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // A non-null viewGroup gives the inflated root its layout parameters. When z is true, the
        // tree is also added to viewGroup. The cast holds only if this layout id maps to a binding
        // of this type.
        return (ActivityDeviceWxShareMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_wx_share_msg, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityDeviceWxShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceWxShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent and attachToRoot false, the tree is built standalone and its root has no
        // container layout parameters. The caller is responsible for attaching binding.getRoot().
        return (ActivityDeviceWxShareMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_wx_share_msg, null, false, obj);
    }

    public static ActivityDeviceWxShareMsgBinding bind(@NonNull View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceWxShareMsgBinding bind(@NonNull View view, @Nullable Object obj) {
        // view must be the root of a tree inflated from activity_device_wx_share_msg; a root from
        // a different layout does not give a binding of this type.
        return (ActivityDeviceWxShareMsgBinding) bind(obj, view, R.layout.activity_device_wx_share_msg);
    }
}
