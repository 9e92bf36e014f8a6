/*
 * Declares the views of a family-space associate-device card. Of the five views passed in, only
 * the associate button and the card are kept as fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceAssociateDeviceBinding extends ViewDataBinding {

    @NonNull
    public final HwButton associateButton;

    @NonNull
    public final HwCardView cardView;

    /**
     * deviceImage1, descText1 and descTipText1 are received but not stored.
     */
    public VhFamilySpaceAssociateDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HwButton associateButton
            , HwCardView cardView
            , HwImageView deviceImage1
            , HwTextView descText1
            , HwTextView descTipText1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.associateButton = associateButton;
        this.cardView = cardView;
    }
}
