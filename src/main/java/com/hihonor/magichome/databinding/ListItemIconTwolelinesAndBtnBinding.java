/*
 * Declares typed references to a list item with an icon, a title, a description and a button,
 * along with static factories that build or attach its binding. Each inflate overload reaches
 * inflateInternal with R.layout.list_item_icon_twolelines_and_btn. Each bind overload passes an
 * existing view from that layout to ViewDataBinding.bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor stores the views passed by a subclass in
 * final fields that cannot be reassigned later.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ListItemIconTwolelinesAndBtnBinding extends ViewDataBinding {
    @NonNull
    public final HwButton itemBtn;
    @NonNull
    public final HwTextView itemDesc;
    @NonNull
    public final HwImageView itemIcon;
    @NonNull
    public final HwTextView itemTitle;

    /**
     * Only stores the views. Callers must follow this parameter order, which is alphabetical by
     * field name: itemBtn, itemDesc, itemIcon, itemTitle.
     */
    public ListItemIconTwolelinesAndBtnBinding(Object _bindingComponent, View _root, int _localFieldCount, HwButton itemBtn, HwTextView itemDesc, HwImageView itemIcon, HwTextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBtn = itemBtn;
        this.itemDesc = itemDesc;
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static ListItemIconTwolelinesAndBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the overload that does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemIconTwolelinesAndBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated item becomes a child of
        // root. Otherwise root only contributes layout parameters.
        return (ListItemIconTwolelinesAndBtnBinding) inflateInternal(inflater, R.layout.list_item_icon_twolelines_and_btn, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemIconTwolelinesAndBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemIconTwolelinesAndBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Has a null parent and no attachment, so no parent can resolve the XML layout parameters
        // of the item's root.
        return (ListItemIconTwolelinesAndBtnBinding) inflateInternal(inflater, R.layout.list_item_icon_twolelines_and_btn, null, false, component);
    }

    public static ListItemIconTwolelinesAndBtnBinding bind(@NonNull View view) {
        // Supplies the default component to the overload that does the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemIconTwolelinesAndBtnBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view built from list_item_icon_twolelines_and_btn and casts the result to this
        // type.
        return (ListItemIconTwolelinesAndBtnBinding) bind(component, view, R.layout.list_item_icon_twolelines_and_btn);
    }
}
