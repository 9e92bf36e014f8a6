/*
 * Keeps typed references to a card, its linear more row and one text view, out of two text views
 * and a progress bar. A subclass supplies these by position.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardTipBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final HwTextView hourText;

    /**
     * The first text view is stored as hourText. The second text view and the progress bar are
     * accepted but not kept.
     */
    public VhFamilySpaceCardTipBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwTextView hwTextView, HwTextView hwTextView2, ProgressBar progressBar) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.hourText = hwTextView;
    }
}
