/*
 * Holds the base binding for an item card, exposing a card view, an image, and title, description
 * and number texts as public fields. The constructor receives nine views but keeps five. The
 * commend text, eye image, number layout and bottom layout are taken as parameters but not stored.
 * The parameters tvDescription, tvNum and tvTitle are stored under the names descriptionText,
 * numText and titleText.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorFiveItemBinding extends ViewDataBinding{

    @NonNull
    public final HwCardView cardView;
    @NonNull
    public final HwImageView itemImage;
    @NonNull
    public final HwTextView descriptionText;
    @NonNull
    public final HwTextView numText;
    @NonNull
    public final HwTextView titleText;

    public OperationFloorFiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount, HwCardView cardView, HwTextView itemCommend, HwImageView itemImage, HwImageView ivEye, LinearLayout ivNumLay, ConstraintLayout llBottom, HwTextView tvDescription, HwTextView tvNum, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.cardView = cardView;
        this.itemImage = itemImage;
        this.descriptionText = tvDescription;
        this.numText = tvNum;
        this.titleText = tvTitle;
    }
}
