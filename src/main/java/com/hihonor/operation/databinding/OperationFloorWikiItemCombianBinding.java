/*
 * Holds direct references to the views of one card layout: an icon, a title and a subtitle, two
 * LinearLayout rows, and groups of background container, image and text named with the digits 21
 * and 22 or 31, 32 and 33. The constructor only runs ViewDataBinding's setup and stores each view
 * it is given. A concrete subclass finds the views in the inflated root and passes them in, and
 * callers then read the public final fields directly instead of looking views up by id.
 */
package com.hihonor.operation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of operation_floor_wiki_item_combian: the combined-product card with its two-device and
 * three-device rows.
 */
public abstract class OperationFloorWikiItemCombianBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout combinationDevice2;

    @NonNull
    public final LinearLayout combinationDevice3;

    @NonNull
    public final ConstraintLayout deviceBigBg21;

    @NonNull
    public final ConstraintLayout deviceBigBg22;

    @NonNull
    public final ConstraintLayout deviceBigBg31;

    @NonNull
    public final ConstraintLayout deviceBigBg32;

    @NonNull
    public final ConstraintLayout deviceBigBg33;

    @NonNull
    public final HwImageView ivDevice21;

    @NonNull
    public final HwImageView ivDevice22;

    @NonNull
    public final HwImageView ivDevice31;

    @NonNull
    public final HwImageView ivDevice32;

    @NonNull
    public final HwImageView ivDevice33;

    @NonNull
    public final HwImageView ivOperation11Ic;

    @NonNull
    public final HwTextView tvDevice21;

    @NonNull
    public final HwTextView tvDevice22;

    @NonNull
    public final HwTextView tvDevice31;

    @NonNull
    public final HwTextView tvDevice32;

    @NonNull
    public final HwTextView tvDevice33;

    @NonNull
    public final HwTextView tvOperation11Subtitle;

    @NonNull
    public final HwTextView tvOperation11Title;

    /**
     * Parameters come in the same order as the fields. Several share a type, so two views passed
     * in swapped positions still compile but bind each field to the wrong view. localFieldCount is
     * the number of observable fields ViewDataBinding tracks for this binding.
     */
    public OperationFloorWikiItemCombianBinding(Object component, View root, int localFieldCount, LinearLayout combinationDevice2, LinearLayout combinationDevice3, ConstraintLayout deviceBigBg21, ConstraintLayout deviceBigBg22, ConstraintLayout deviceBigBg31, ConstraintLayout deviceBigBg32, ConstraintLayout deviceBigBg33, HwImageView ivDevice21, HwImageView ivDevice22, HwImageView ivDevice31, HwImageView ivDevice32, HwImageView ivDevice33, HwImageView ivOperation11Ic, HwTextView tvDevice21, HwTextView tvDevice22, HwTextView tvDevice31, HwTextView tvDevice32, HwTextView tvDevice33, HwTextView tvOperation11Subtitle, HwTextView tvOperation11Title) {
        super(component, root, localFieldCount);
        // Each final field is assigned exactly once here, so the references never change for the
        // binding's lifetime.
        this.combinationDevice2 = combinationDevice2;
        this.combinationDevice3 = combinationDevice3;
        this.deviceBigBg21 = deviceBigBg21;
        this.deviceBigBg22 = deviceBigBg22;
        this.deviceBigBg31 = deviceBigBg31;
        this.deviceBigBg32 = deviceBigBg32;
        this.deviceBigBg33 = deviceBigBg33;
        this.ivDevice21 = ivDevice21;
        this.ivDevice22 = ivDevice22;
        this.ivDevice31 = ivDevice31;
        this.ivDevice32 = ivDevice32;
        this.ivDevice33 = ivDevice33;
        this.ivOperation11Ic = ivOperation11Ic;
        this.tvDevice21 = tvDevice21;
        this.tvDevice22 = tvDevice22;
        this.tvDevice31 = tvDevice31;
        this.tvDevice32 = tvDevice32;
        this.tvDevice33 = tvDevice33;
        this.tvOperation11Subtitle = tvOperation11Subtitle;
        this.tvOperation11Title = tvOperation11Title;
    }
}
