/*
 * Binds the vh_card_guide_family_search_device layout without exposing any child view. Its static
 * factories either inflate the layout or bind an existing root, and return the concrete binding
 * for it. Every factory ends in the four-argument inflate or in bind with the default component.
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
 * Binding for the guide search row; no view of it is read.
 */
public abstract class VhCardGuideFamilySearchDeviceBinding extends ViewDataBinding {
    protected VhCardGuideFamilySearchDeviceBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static VhCardGuideFamilySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view is returned unattached, and root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardGuideFamilySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardGuideFamilySearchDeviceBinding>inflateInternal(inflater, R.layout.vh_card_guide_family_search_device, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardGuideFamilySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated vh_card_guide_family_search_device layout. The result
     * is cast to this type.
     */
    public static VhCardGuideFamilySearchDeviceBinding bind(@NonNull View view) {
        return (VhCardGuideFamilySearchDeviceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_guide_family_search_device);
    }
}
