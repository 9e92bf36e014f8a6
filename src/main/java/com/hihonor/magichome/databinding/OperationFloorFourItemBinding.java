/*
 * Holds the base binding for an item card made of a card view and one image view, both stored as
 * public fields by the constructor. It defines no bindable variables, so it only gives typed
 * access to those two views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class OperationFloorFourItemBinding extends ViewDataBinding{

    @NonNull
    public final HwCardView cardView;
    @NonNull
    public final HwImageView imageView;

    public OperationFloorFourItemBinding(Object _bindingComponent, View _root, int _localFieldCount, HwCardView cardView, HwImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.cardView = cardView;
        this.imageView = imageView;
    }
}
