/*
 * Keeps typed references to a card, its linear more row and one content text view. The content
 * text view is taken from five text views that a subclass passes in by position.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardWatchCallBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final HwTextView contentText;

    /**
     * Only the third text view is stored, as contentText. The other four text views are accepted
     * but not kept.
     */
    public VhFamilySpaceCardWatchCallBinding(Object obj, View view, int index, HwCardView hwCardView, LinearLayout linearLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, HwTextView hwTextView5) {
        super(obj, view, index);
        this.rootCard = hwCardView;
        this.moreLayout = linearLayout;
        this.contentText = hwTextView3;
    }
}
