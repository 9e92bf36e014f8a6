/*
 * Declares the base binding for the watch message card. It exposes the root card, the more row and
 * the title as final fields, each set once in the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardWatchMsgBinding extends ViewDataBinding {
    @NonNull
    public final HwCardView cardView;


    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final HwTextView titleView;


    /**
     * The root card arrives as rootCard and is stored as cardView; localFieldCount goes unchanged
     * to ViewDataBinding.
     */
    public VhFamilySpaceCardWatchMsgBinding(Object bindingComponent, View root, int localFieldCount
        , HwCardView rootCard
        , LinearLayout moreLayout
        , HwTextView msgText
        , HwTextView msgNumText
        , HwTextView noticeText
        , HwTextView noticeNumText
        , HwTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = rootCard;
        this.moreLayout = moreLayout;
        this.titleView = titleView;
    }
}
