/*
 * Keeps typed references to a card, its linear more row, one text view and a progress bar. A
 * subclass passes in these and two more text views by position.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardUsageBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final HwTextView hourText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The first text view becomes hourText and the progress bar becomes progressBar. The second
     * and third text views are not kept.
     */
    public VhFamilySpaceCardUsageBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwTextView hwTextView, HwTextView hwTextView2, ProgressBar progressBar, HwTextView hwTextView3) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.hourText = hwTextView;
        this.progressBar = progressBar;
    }
}
