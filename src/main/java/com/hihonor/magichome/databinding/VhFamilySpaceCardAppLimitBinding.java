/*
 * Declares the views of a family-space app-limit card: two rows, each with an app image, name,
 * time and progress bar, plus a title and a "more" layout. Only the root card, the more layout and
 * the title are kept as fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilySpaceCardAppLimitBinding extends ViewDataBinding {

    @NonNull
    public final HwCardView rootCard;

    @NonNull
    public final LinearLayout itemMoreLayout;

    @NonNull
    public final HwTextView titleText;

    /**
     * The eight per-row views are received but not stored. Only rootCard, itemMoreLayout and
     * titleText are kept.
     */
    public VhFamilySpaceCardAppLimitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HwCardView rootCard
            , LinearLayout itemMoreLayout
            , HwImageView appImage1
            , HwImageView appImage2
            , ProgressBar progressbar1
            , ProgressBar progressbar2
            , HwTextView nameText1
            , HwTextView nameText2
            , HwTextView timeText1
            , HwTextView timeText2
            , HwTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootCard = rootCard;
        this.itemMoreLayout = itemMoreLayout;
        this.titleText = titleText;
    }
}
