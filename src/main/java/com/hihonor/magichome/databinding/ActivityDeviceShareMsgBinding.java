/*
 * Abstract binding type for the activity_device_share_msg layout. It exposes fourteen final view
 * references: an app bar, several text views, a plain divider view, three LinearLayout containers,
 * a column button bar with cancel and agree buttons, and a recycler list. Instances come from the
 * inflate overloads, which create the view tree, or from bind, which attaches to a tree already
 * inflated from this layout. Every overload ends in ViewDataBinding with this layout id. The
 * constructor only stores the views it receives and performs no lookups of its own.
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

public abstract class ActivityDeviceShareMsgBinding extends ViewDataBinding {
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
     * obj is the DataBindingComponent, view is the layout root and i is the number of observable
     * local fields; the concrete subclass passes 0. The order of the view parameters is the order
     * the subclass must follow when it passes its array slots.
     */
    public ActivityDeviceShareMsgBinding(Object obj, View view, int i, HonorAppBar appBar, HwButton btnAgree, HwButton btnCancel, HwRecyclerView deviceShareRecycler, HwTextView deviceTitle, View divider, TextView honorAccount, LinearLayout layoutTitle, HwColumnLinearLayout llBtnBar, LinearLayout llSceneRoot, TextView phoneNum, TextView shareName, TextView sharePeople, LinearLayout tvTagHolder) {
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
    public static ActivityDeviceShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is attachToRoot. The app-wide default DataBindingComponent fills in the component
        // argument.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // A non-null viewGroup supplies layout parameters for the inflated view. If z is true, the
        // tree is also added to viewGroup. The cast relies on the layout id resolving to a binding
        // of this type.
        return (ActivityDeviceShareMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_share_msg, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityDeviceShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Routes through the two-argument overload with the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceShareMsgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // A null parent with false leaves the new tree standalone. Its root gets no layout
        // parameters from a container, and the caller must attach binding.getRoot() somewhere.
        return (ActivityDeviceShareMsgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_share_msg, null, false, obj);
    }

    public static ActivityDeviceShareMsgBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceShareMsgBinding bind(@NonNull View view, @Nullable Object obj) {
        // view must be the root of a tree inflated from activity_device_share_msg; the cast to
        // this type depends on that.
        return (ActivityDeviceShareMsgBinding) bind(obj, view, R.layout.activity_device_share_msg);
    }
}
