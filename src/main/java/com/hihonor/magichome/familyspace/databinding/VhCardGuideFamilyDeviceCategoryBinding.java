/*
 * Holds the card container, icon and title of the vh_card_guide_family_device_category layout,
 * along with static factories that inflate or bind it. Each factory ends in the four-argument
 * inflate or in bind with the default component. Each returns the concrete binding that maps those
 * views and passes them to the constructor here.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for a guide device category row: container, icon and title.
 */
public abstract class VhCardGuideFamilyDeviceCategoryBinding extends ViewDataBinding {
    /**
     * The container is declared a LinearLayout, so the view mapped into it must be one, or the
     * cast in the subclass throws.
     */
    @NonNull
    public final android.widget.LinearLayout hwlistpatternCardContainer;

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwlistpatternIcon;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView hwlistpatternTitle;

    protected VhCardGuideFamilyDeviceCategoryBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout hwlistpatternCardContainer
        , com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwlistpatternIcon
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView hwlistpatternTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hwlistpatternCardContainer = hwlistpatternCardContainer;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @NonNull
    public static VhCardGuideFamilyDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view is returned without being added to root, and root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardGuideFamilyDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardGuideFamilyDeviceCategoryBinding>inflateInternal(inflater, R.layout.vh_card_guide_family_device_category, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardGuideFamilyDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the returned root has no container layout params.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated vh_card_guide_family_device_category layout. The result
     * is cast to this type.
     */
    public static VhCardGuideFamilyDeviceCategoryBinding bind(@NonNull View view) {
        return (VhCardGuideFamilyDeviceCategoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_guide_family_device_category);
    }
}
