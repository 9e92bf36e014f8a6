/*
 * Holds seven view references for the item_family_dialog_kid_watch layout, which declares no data
 * variables. It also offers static factories that inflate that layout or bind an existing view to
 * it. The inflate overloads without a component fall back to DataBindingUtil's default component,
 * and all of them end in inflateInternal with this layout id. The bind overloads likewise end in
 * the framework's bind and cast the result.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemFamilyDialogKidWatchBinding extends ViewDataBinding {
    /**
     * The fields are set once in the constructor from the subclass's view array. viewLine is typed
     * as a plain View.
     */
    @NonNull
    public final HwImageView itemImageview;
    @NonNull
    public final HwImageView ivDeviceImage;
    @NonNull
    public final LinearLayout linearItemRoot;
    @NonNull
    public final RelativeLayout rlMore;
    @NonNull
    public final HwTextView tvDesc;
    @NonNull
    public final HwTextView tvName;
    @NonNull
    public final View viewLine;

    /**
     * The shown subclass passes 0 for _localFieldCount because there is nothing to observe.
     */
    public ItemFamilyDialogKidWatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView itemImageview, HwImageView ivDeviceImage, LinearLayout linearItemRoot, RelativeLayout rlMore,
        HwTextView tvDesc, HwTextView tvName, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImageview = itemImageview;
        this.ivDeviceImage = ivDeviceImage;
        this.linearItemRoot = linearItemRoot;
        this.rlMore = rlMore;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ItemFamilyDialogKidWatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFamilyDialogKidWatchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFamilyDialogKidWatchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent supplies layout params for the root. With attachToParent false, the caller adds
        // the root itself.
        return ViewDataBinding.<ItemFamilyDialogKidWatchBinding>inflateInternal(inflater, R.layout.item_family_dialog_kid_watch, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ItemFamilyDialogKidWatchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root.
        return ViewDataBinding.<ItemFamilyDialogKidWatchBinding>inflateInternal(inflater, R.layout.item_family_dialog_kid_watch, null, false, component);
    }

    public static ItemFamilyDialogKidWatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFamilyDialogKidWatchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from item_family_dialog_kid_watch.
        return (ItemFamilyDialogKidWatchBinding)bind(component, view, R.layout.item_family_dialog_kid_watch);
    }
}
