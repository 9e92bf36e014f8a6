/*
 * Gives typed access to the views of the common tips card, plus static factories that inflate
 * vh_family_space_common_tips_card or bind an existing root of it. The one-argument and
 * two-argument forms add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * forms. Those call the library's bind or inflateInternal and cast the result. The six view fields
 * are filled only through the constructor, by a concrete subclass.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCommonTipsCardBinding extends ViewDataBinding {

    /**
     * Both btnKnow and btnNoNotice are typed as text views rather than button widgets.
     */
    @androidx.annotation.NonNull
    public final HwTextView btnKnow;
    @androidx.annotation.NonNull
    public final HwTextView btnNoNotice;
    /**
     * A RelativeLayout inside the card, in slot 1; outCard is the root in slot 0.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout llRoot;
    @androidx.annotation.NonNull
    public final HwCardView outCard;
    @androidx.annotation.NonNull
    public final HwTextView tipsDesc;
    @androidx.annotation.NonNull
    public final HwTextView tipsTitle;

    /**
     * view must be a root of the tips card layout, otherwise the cast fails.
     */
    @Deprecated
    public static VhFamilySpaceCommonTipsCardBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCommonTipsCardBinding)bind(bindingComponent, view, R.layout.vh_family_space_common_tips_card);
    }

    /**
     * With attachToRoot true the card is added to root; with false, root only lends layout params.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhFamilySpaceCommonTipsCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCommonTipsCardBinding)inflateInternal(inflater, R.layout.vh_family_space_common_tips_card, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the card comes back detached.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhFamilySpaceCommonTipsCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhFamilySpaceCommonTipsCardBinding)inflateInternal(inflater, R.layout.vh_family_space_common_tips_card, null, false, bindingComponent);
    }

    /**
     * Adds the default component and forwards.
     */
    public static VhFamilySpaceCommonTipsCardBinding bind(@androidx.annotation.NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same attach rules as the four-argument form, using the default component.
     */
    @androidx.annotation.NonNull
    public static VhFamilySpaceCommonTipsCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parentless inflate with the default component.
     */
    @androidx.annotation.NonNull
    public static VhFamilySpaceCommonTipsCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The order of the views here must match the cast list in the concrete binding.
     */
    public VhFamilySpaceCommonTipsCardBinding(Object bindingComponent, View root, int localFieldCount
        , HwTextView btnKnow
        , HwTextView btnNoNotice
        , RelativeLayout llRoot
        , HwCardView outCard
        , HwTextView tipsDesc
        , HwTextView tipsTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnKnow = btnKnow;
        this.btnNoNotice = btnNoNotice;
        this.llRoot = llRoot;
        this.outCard = outCard;
        this.tipsDesc = tipsDesc;
        this.tipsTitle = tipsTitle;
    }

}
