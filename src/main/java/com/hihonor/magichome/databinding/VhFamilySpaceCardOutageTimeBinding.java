/*
 * Keeps typed references to a card, its linear more row and a title text view. These are chosen
 * from an image view and three text views that a subclass passes in by position.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardOutageTimeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final HwTextView titleText;

    /**
     * Only the third text view is stored, as titleText. The image view and the first two text
     * views are accepted but not kept.
     */
    public VhFamilySpaceCardOutageTimeBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwImageView hwImageView, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.titleText = hwTextView3;
    }
}
