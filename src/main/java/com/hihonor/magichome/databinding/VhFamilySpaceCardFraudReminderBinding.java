/*
 * Keeps typed references to a card, its linear more row and three number text views. These are
 * picked from a wider set of relative layouts and text views that a subclass supplies by position.
 * Views not held as fields can still be reached through the view tree.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardFraudReminderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwTextView num1Text;

    @NonNull
    public final HwTextView num2Text;

    @NonNull
    public final HwTextView num3Text;

    @NonNull
    public final HwCardView rootCard;

    /**
     * Parameter position fixes each field: the first three text views become num1Text, num2Text
     * and num3Text. The three relative layouts and the other four text views are not stored.
     */
    public VhFamilySpaceCardFraudReminderBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, HwTextView hwTextView4, HwTextView hwTextView5, HwTextView hwTextView6, HwTextView hwTextView7) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.num1Text = hwTextView;
        this.num2Text = hwTextView2;
        this.num3Text = hwTextView3;
    }
}
