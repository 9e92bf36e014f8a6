/*
 * Declares the binding for the vh_card_sp_pet_list layout, exposing a ConstraintLayout, two
 * HwImageViews, an HwTextView and a divider View as final fields that the subclass constructor
 * fills. Instances come from inflate, where every overload reaches inflateInternal with this
 * layout id, or from bind on an existing view. Overloads that omit a component fill in
 * DataBindingUtil's default, so code without a custom component can use the short forms.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpPetListBinding extends ViewDataBinding {
    @NonNull
    public final View dividerLine;

    @NonNull
    public final HwImageView hwlistpatternIcon;

    @NonNull
    public final HwImageView hwlistpatternRightIcon;

    @NonNull
    public final HwTextView hwlistpatternTitle;

    /**
     * msgContainer is the layout's root, taken from slot 0 in the subclass lookup.
     */
    @NonNull
    public final ConstraintLayout msgContainer;

    public VhCardSpPetListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerLine, HwImageView hwlistpatternIcon,
            HwImageView hwlistpatternRightIcon, HwTextView hwlistpatternTitle,
            ConstraintLayout msgContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternRightIcon = hwlistpatternRightIcon;
        this.hwlistpatternTitle = hwlistpatternTitle;
        this.msgContainer = msgContainer;
    }

    @NonNull
    public static VhCardSpPetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Whether the result is attached to root depends on attachToRoot; a null root with true
        // has nothing to attach to.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhCardSpPetListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardSpPetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<VhCardSpPetListBinding>inflateInternal(inflater, R.layout.vh_card_sp_pet_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhCardSpPetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<VhCardSpPetListBinding>inflateInternal(inflater, R.layout.vh_card_sp_pet_list, null, false, component);
    }

    public static VhCardSpPetListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardSpPetListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding.bind which binding class to build for view; the
        // result is cast back to this type.
        return (VhCardSpPetListBinding)bind(component, view, R.layout.vh_card_sp_pet_list);
    }
}
