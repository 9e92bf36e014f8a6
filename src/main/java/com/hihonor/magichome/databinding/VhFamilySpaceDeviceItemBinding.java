/*
 * Declares the base binding for a device item. The image, the containing linear layout and the
 * text are exposed as final fields that view holders read directly.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView itemImageView;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final HwTextView itemTextView;

    /**
     * Each field is assigned only here. localFieldCount goes straight to ViewDataBinding, and the
     * subclass passes 0 because it binds no observable fields.
     */
    public VhFamilySpaceDeviceItemBinding(Object bindingComponent, View root, int localFieldCount,
                                             HwCardView itemCardView, HwImageView itemImageView, LinearLayout itemLayout,
                                             HwTextView itemTextView) {
        super(bindingComponent, root, localFieldCount);
        this.itemImageView = itemImageView;
        this.itemLayout = itemLayout;
        this.itemTextView = itemTextView;
    }
}
