/*
 * Gives typed, direct access to the views of the item_family_dialog_kid_watch_more layout, so
 * callers never look them up by id. Static inflate methods create the layout and return its
 * binding, and bind methods wrap a view that is already inflated. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() on to the overload that takes one. Only
 * those overloads call into ViewDataBinding.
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

public abstract class ItemFamilyDialogKidWatchMoreBinding extends ViewDataBinding {
    /**
     * The views ending in 1 and 2 form two parallel sets of the same view types: image, icon,
     * LinearLayout, RelativeLayout and text.
     */
    @NonNull
    public final HwImageView itemImageview1;
    @NonNull
    public final HwImageView itemImageview2;
    @NonNull
    public final HwImageView ivIcon1;
    @NonNull
    public final HwImageView ivIcon2;
    @NonNull
    public final LinearLayout linearItem1;
    @NonNull
    public final LinearLayout linearItem2;
    @NonNull
    public final LinearLayout linearItemRoot;
    @NonNull
    public final RelativeLayout rlMore1;
    @NonNull
    public final RelativeLayout rlMore2;
    @NonNull
    public final HwTextView tvDesc1;
    @NonNull
    public final HwTextView tvDesc2;
    @NonNull
    public final View viewLine;

    public ItemFamilyDialogKidWatchMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView itemImageview1, HwImageView itemImageview2, HwImageView ivIcon1, HwImageView ivIcon2, LinearLayout linearItem1, LinearLayout linearItem2, LinearLayout linearItemRoot, RelativeLayout rlMore1, RelativeLayout rlMore2, HwTextView tvDesc1, HwTextView tvDesc2, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImageview1 = itemImageview1;
        this.itemImageview2 = itemImageview2;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.linearItem1 = linearItem1;
        this.linearItem2 = linearItem2;
        this.linearItemRoot = linearItemRoot;
        this.rlMore1 = rlMore1;
        this.rlMore2 = rlMore2;
        this.tvDesc1 = tvDesc1;
        this.tvDesc2 = tvDesc2;
        this.viewLine = viewLine;
    }

    /**
     * With attachToRoot false, root only supplies layout params for the new view; with true, the
     * view is also added to root.
     */
    @NonNull
    public static ItemFamilyDialogKidWatchMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFamilyDialogKidWatchMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Does the inflating for both inflate paths; the cast assumes inflateInternal returns a
     * binding of this class for this layout id.
     */
    @NonNull
    @Deprecated
    public static ItemFamilyDialogKidWatchMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFamilyDialogKidWatchMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_family_dialog_kid_watch_more, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument inflate, with no parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ItemFamilyDialogKidWatchMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFamilyDialogKidWatchMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_family_dialog_kid_watch_more, null, false, component);
    }

    /**
     * Wraps views that already exist instead of inflating new ones.
     */
    public static ItemFamilyDialogKidWatchMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed here is what the lookup uses to pick the binding class, so it must
     * match the view's layout.
     */
    @Deprecated
    public static ItemFamilyDialogKidWatchMoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFamilyDialogKidWatchMoreBinding) bind(component, view, R.layout.item_family_dialog_kid_watch_more);
    }
}
