/*
 * Holds the five views of R.layout.d_layout_other_region_nested_nested and a PrdInfo value. The
 * views are two images, a card view, a title text and a current-price text. The static inflate and
 * bind overloads fill in the default DataBindingComponent, then pass this layout's id to
 * inflateInternal or bind and cast the result. The PrdInfo value is read through getPrdInfo.
 * setPrdInfo is left abstract for the concrete binding to implement.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.mall.PrdInfo;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.d_layout_other_region_nested_nested.
 */
public abstract class DLayoutOtherRegionNestedNestedBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivAvatar;

    @NonNull
    public final HwCardView ivCardView;

    @NonNull
    public final HwImageView ivLoadFail;

    @NonNull
    public final HwTextView tvCurrentPrice;

    @NonNull
    public final HwTextView tvTitle;

    @Bindable
    protected PrdInfo mPrdInfo;

    /**
     * Views are stored in the order they are given. A subclass must pass each view from the slot
     * its id was mapped to, or a field will point at the wrong view.
     */
    protected DLayoutOtherRegionNestedNestedBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView ivAvatar, HwCardView ivCardView, HwImageView ivLoadFail, HwTextView tvCurrentPrice, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivCardView = ivCardView;
        this.ivLoadFail = ivLoadFail;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DLayoutOtherRegionNestedNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the card is returned
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutOtherRegionNestedNestedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutOtherRegionNestedNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DLayoutOtherRegionNestedNestedBinding>inflateInternal(inflater, R.layout.d_layout_other_region_nested_nested, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DLayoutOtherRegionNestedNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DLayoutOtherRegionNestedNestedBinding>inflateInternal(inflater, R.layout.d_layout_other_region_nested_nested, null, false, component);
    }

    public static DLayoutOtherRegionNestedNestedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutOtherRegionNestedNestedBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of an inflated d_layout_other_region_nested_nested. The cast
        // depends on that layout id.
        return (DLayoutOtherRegionNestedNestedBinding) bind(component, view, R.layout.d_layout_other_region_nested_nested);
    }

    @Nullable
    public PrdInfo getPrdInfo() {
        return mPrdInfo;
    }

    /**
     * Abstract, so the concrete binding decides how a new value reaches mPrdInfo and the views. A
     * null argument is allowed.
     */
    public abstract void setPrdInfo(@Nullable PrdInfo prdInfo);
}
