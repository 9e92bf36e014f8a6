/*
 * Holds typed references to the views of a card: the card itself, a linear more row and one title
 * text view. These are taken from a larger set of text views and relative layouts that a subclass
 * passes in by position.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardContentLimitBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final HwTextView titleText;

    /**
     * Parameter order decides each field. The fifth text view becomes titleText. The first four
     * text views and both relative layouts are accepted but not kept.
     */
    public VhFamilySpaceCardContentLimitBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwTextView hwTextView, HwTextView hwTextView2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, HwTextView hwTextView3, HwTextView hwTextView4, HwTextView hwTextView5) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.titleText = hwTextView5;
    }
}
