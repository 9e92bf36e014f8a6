/*
 * Declares the view handles for a single recommended-product row and keeps the bound PrdInfo in
 * mPrdInfo. The static inflate and bind overloads all resolve R.layout.d_layout_recommend_inner
 * through ViewDataBinding helpers, using the default component when none is given. Subclasses
 * supply setPrdInfo and decide how a new product is shown in the nine views.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public abstract class DLayoutRecommendInnerBinding extends ViewDataBinding {

    @NonNull
    public final View divided;

    @NonNull
    public final HwImageView ivAvatar;

    @NonNull
    public final HwCardView ivCardView;

    @NonNull
    public final HwImageView ivLoadFail;

    @NonNull
    public final RelativeLayout rlContentRoot;

    @NonNull
    public final HwTextView tvCurrentPrice;

    @NonNull
    public final HwTextView tvSalePrice;

    @NonNull
    public final HwTextView tvTitle;

    @NonNull
    public final View viewStart;

    @Bindable
    protected PrdInfo mPrdInfo;

    /**
     * The nine views arrive in alphabetical order of their names, and the subclass casts its array
     * slots in that same order.
     */
    public DLayoutRecommendInnerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divided
        , HwImageView ivAvatar
        , HwCardView ivCardView
        , HwImageView ivLoadFail
        , RelativeLayout rlContentRoot
        , HwTextView tvCurrentPrice
        , HwTextView tvSalePrice
        , HwTextView tvTitle
        , View viewStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divided = divided;
        this.ivAvatar = ivAvatar;
        this.ivCardView = ivCardView;
        this.ivLoadFail = ivLoadFail;
        this.rlContentRoot = rlContentRoot;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvSalePrice = tvSalePrice;
        this.tvTitle = tvTitle;
        this.viewStart = viewStart;
    }

    @NonNull
    public static DLayoutRecommendInnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutRecommendInnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutRecommendInnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the concrete subclass cast to this type; it can be attached to root only when
        // attachToRoot is true.
        return (DLayoutRecommendInnerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_recommend_inner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static DLayoutRecommendInnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so layout params from the root element are not applied against
        // a container.
        return (DLayoutRecommendInnerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_layout_recommend_inner, null, false, bindingComponent);
    }

    public static DLayoutRecommendInnerBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, such as one from a recycled row.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutRecommendInnerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binder which binding class to create for the view.
        return (DLayoutRecommendInnerBinding)bind(bindingComponent, view, R.layout.d_layout_recommend_inner);
    }

    @Nullable
    public PrdInfo getPrdInfo() {
        // Returns the last value given to setPrdInfo, or null if none has been set.
        return mPrdInfo;
    }

    /**
     * Implementations decide whether a new value triggers a rebind.
     */
    public abstract void setPrdInfo(@Nullable PrdInfo prdInfo);
}
