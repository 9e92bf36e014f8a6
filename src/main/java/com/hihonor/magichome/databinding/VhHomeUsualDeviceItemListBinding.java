/*
 * Exposes the views of the vh_home_usual_device_item_list layout as typed fields: a card, an icon,
 * two text views and a LinearLayout. It also creates bindings for that layout. Every static helper
 * resolves to ViewDataBinding.bind or ViewDataBinding.inflateInternal with this one layout id, and
 * the overloads without a component argument fill in DataBindingUtil's default one. The concrete
 * subclass supplies the views in constructor order.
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
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class VhHomeUsualDeviceItemListBinding extends ViewDataBinding {

    @NonNull
    public final HwImageView devIcon;

    @NonNull
    public final TextView devName;

    @NonNull
    public final TextView devUser;

    @NonNull
    public final HwCardView itemCardview;

    /**
     * The subclass fills this with the layout's root view (slot 0 of the mapped views), not with a
     * child found by id.
     */
    @NonNull
    public final LinearLayout usualDeviceItem;

    /**
     * The two TextViews arrive in name-then-user order. Both share a type, so swapping the
     * arguments would compile and silently put each view in the other field.
     */
    public VhHomeUsualDeviceItemListBinding(Object obj, View view, int i, HwImageView hwImageView, TextView textView, TextView textView2, HwCardView hwCardView, LinearLayout linearLayout) {
        super(obj, view, i);
        this.devIcon = hwImageView;
        this.devName = textView;
        this.devUser = textView2;
        this.itemCardview = hwCardView;
        this.usualDeviceItem = linearLayout;
    }

    public static VhHomeUsualDeviceItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeUsualDeviceItemListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean chooses whether the new root is attached to the parent, as with
        // LayoutInflater.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeUsualDeviceItemListBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhHomeUsualDeviceItemListBinding) ViewDataBinding.bind(obj, view, R.layout.vh_home_usual_device_item_list);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualDeviceItemListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhHomeUsualDeviceItemListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_device_item_list, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualDeviceItemListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching, so the root comes back standalone.
        return (VhHomeUsualDeviceItemListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_device_item_list, null, false, obj);
    }

    @NonNull
    public static VhHomeUsualDeviceItemListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the overload above, with DataBindingUtil's default component filled in.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
