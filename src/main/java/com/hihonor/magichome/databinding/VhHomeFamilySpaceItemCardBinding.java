/*
 * Declares the base binding for one family item card, holding the family icon and the enclosing
 * card view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class VhHomeFamilySpaceItemCardBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView familyIcon;
    @NonNull
    public final HwCardView itemCard;

    /**
     * Both views are stored once as final fields; localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    public VhHomeFamilySpaceItemCardBinding(Object bindingComponent, View root, int localFieldCount,
                                               HwImageView familyIcon, HwCardView itemCard) {
        super(bindingComponent, root, localFieldCount);
        this.familyIcon = familyIcon;
        this.itemCard = itemCard;
    }
}
