/*
 * Exposes the seven views of item_related_mine_device as final fields, among them a radio button
 * and the root LinearLayout, linearItemRoot. Instances come from static factories that inflate
 * this layout or attach to a view already inflated from it. The no-component overloads pass
 * DataBindingUtil's default component to the deprecated overloads that take a component. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_related_mine_device. The constructor only stores the views that the concrete
 * subclass looks up.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("all")
public abstract class ItemRelatedMineDeviceBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivDeviceImage;

    @NonNull
    public final LinearLayout linearItemRoot;

    @NonNull
    public final LinearLayout linearSelect;

    @NonNull
    public final HwRadioButton radioButton;

    @NonNull
    public final HwTextView tvDesc;

    @NonNull
    public final HwTextView tvName;

    @NonNull
    public final View viewLine;

    /**
     * Inflates with a null parent and attachToParent false. The result is detached, and its root
     * layout params are not applied until the caller adds it to a container.
     */
    @NonNull
    public static ItemRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<ItemRelatedMineDeviceBinding>inflateInternal(inflater, R.layout.item_related_mine_device, null, false, dataBindingComponent);
    }

    /**
     * Supplying the parent lets the root's layout params be read against it. attachToParent
     * decides whether the inflater also adds the root to that parent.
     */
    @NonNull
    public static ItemRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<ItemRelatedMineDeviceBinding>inflateInternal(inflater, R.layout.item_related_mine_device, parent, attachToParent, dataBindingComponent);
    }

    /**
     * Reuses an already inflated view. The view has to come from item_related_mine_device, or the
     * cast in the overload below will not hold.
     */
    public static ItemRelatedMineDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRelatedMineDeviceBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        return (ItemRelatedMineDeviceBinding) ViewDataBinding.<ItemRelatedMineDeviceBinding>bind(dataBindingComponent, view, R.layout.item_related_mine_device);
    }

    /**
     * linearItemRoot receives the root view itself (slot 0 in the subclass), not a child.
     * localFieldCount is 0, as passed by the subclass.
     */
    public ItemRelatedMineDeviceBinding(Object dataBindingComponent, View root, int localFieldCount,
            HwImageView ivDeviceImage, LinearLayout linearItemRoot, LinearLayout linearSelect,
            HwRadioButton radioButton, HwTextView tvDesc, HwTextView tvName, View viewLine) {
        super(dataBindingComponent, root, localFieldCount);
        this.ivDeviceImage = ivDeviceImage;
        this.linearItemRoot = linearItemRoot;
        this.linearSelect = linearSelect;
        this.radioButton = radioButton;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.viewLine = viewLine;
    }
}
