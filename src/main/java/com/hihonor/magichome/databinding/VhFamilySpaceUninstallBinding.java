/*
 * Declares the base binding for the uninstall notice, holding the root linear layout and the tip
 * text view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceUninstallBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final HwTextView uninstallTipView;

    /**
     * Both fields are final and set only here, so an instance keeps referring to the views it was
     * built with.
     */
    public VhFamilySpaceUninstallBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , HwTextView uninstallTipView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.uninstallTipView = uninstallTipView;
    }
}
