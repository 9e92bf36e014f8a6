/*
 * Holds the divider, icon and title views of the vh_card_guide_family_device layout, along with
 * static factories that inflate or bind it. Each factory ends in the four-argument inflate or in
 * bind with the default component, and both return the concrete binding. That binding maps the
 * views and passes them to the constructor here in field-name order.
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
 * Binding for a guide device row: icon, title and divider.
 */
public abstract class VhCardGuideFamilyDeviceBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View dividerLine;

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwlistpatternIcon;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView hwlistpatternTitle;

    /**
     * The divider is typed as a plain View, so the layout may use any view type for it. The icon
     * and title must match their declared widget types.
     */
    protected VhCardGuideFamilyDeviceBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View dividerLine
        , com.hihonor.uikit.phone.hwimageview.widget.HwImageView hwlistpatternIcon
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView hwlistpatternTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dividerLine = dividerLine;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @NonNull
    public static VhCardGuideFamilyDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the row is returned unattached, and root supplies only layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardGuideFamilyDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardGuideFamilyDeviceBinding>inflateInternal(inflater, R.layout.vh_card_guide_family_device, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardGuideFamilyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no container layout params.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated vh_card_guide_family_device layout. The result is cast
     * to this type.
     */
    public static VhCardGuideFamilyDeviceBinding bind(@NonNull View view) {
        return (VhCardGuideFamilyDeviceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_guide_family_device);
    }
}
