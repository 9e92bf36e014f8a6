/*
 * Holds typed references to the views of the locate card layout and offers static ways to inflate
 * that layout or bind an already inflated root. Every factory ends in the library's bind or
 * inflateInternal with R.layout.vh_family_space_card_locate and casts the result to this type.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated forms. The constructor only stores the views it is given, so the concrete
 * subclass decides which view fills which field.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract: view lookup and dirty tracking live in the subclass, while this class fixes the field
 * set and the constructor order.
 */
public abstract class VhFamilySpaceCardLocateBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor.
     */
    @androidx.annotation.NonNull
    public final View disableContainer;
    @androidx.annotation.NonNull
    public final HwCardView itemCardRoot;
    @androidx.annotation.NonNull
    public final HwImageView ivTitle;
    @androidx.annotation.NonNull
    public final HwTextView listpatternText1;
    @androidx.annotation.NonNull
    public final HwTextView listpatternText2;
    /**
     * The map view inside the card, filled from slot 6 by the concrete binding.
     */
    @androidx.annotation.NonNull
    public final TextureMapView map;
    @androidx.annotation.NonNull
    public final ConstraintLayout2 ptUContainer;
    @androidx.annotation.NonNull
    public final HwTextView tvName;

    /**
     * Binds an existing view with a caller-chosen component. view must be a root of
     * vh_family_space_card_locate, otherwise the cast to this type fails.
     */
    @Deprecated
    public static VhFamilySpaceCardLocateBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCardLocateBinding)bind(bindingComponent, view, R.layout.vh_family_space_card_locate);
    }

    /**
     * With attachToRoot true the card is added to root; with false, root only supplies layout
     * params.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhFamilySpaceCardLocateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCardLocateBinding)inflateInternal(inflater, R.layout.vh_family_space_card_locate, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as above, but with no parent, so the returned card is detached.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhFamilySpaceCardLocateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCardLocateBinding)inflateInternal(inflater, R.layout.vh_family_space_card_locate, null, false, bindingComponent);
    }

    /**
     * Preferred form: adds the default component and forwards to the two-argument bind.
     */
    public static VhFamilySpaceCardLocateBinding bind(@androidx.annotation.NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Adds the default component; the attach rules are those of the four-argument inflate.
     */
    @androidx.annotation.NonNull
    public static VhFamilySpaceCardLocateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static VhFamilySpaceCardLocateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Argument order must match the list the concrete binding passes. localFieldCount goes to
     * super for its observable-field tracking.
     */
    public VhFamilySpaceCardLocateBinding(Object bindingComponent, View root, int localFieldCount
        , View disableContainer
        , HwCardView itemCardRoot
        , HwImageView ivTitle
        , HwTextView listpatternText1
        , HwTextView listpatternText2
        , TextureMapView map
        , ConstraintLayout2 ptUContainer
        , HwTextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.disableContainer = disableContainer;
        this.itemCardRoot = itemCardRoot;
        this.ivTitle = ivTitle;
        this.listpatternText1 = listpatternText1;
        this.listpatternText2 = listpatternText2;
        this.map = map;
        this.ptUContainer = ptUContainer;
        this.tvName = tvName;
    }

}
