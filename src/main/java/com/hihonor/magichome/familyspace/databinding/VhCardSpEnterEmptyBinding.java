/*
 * Gives typed, final access to five views of the vh_card_sp_enter_empty layout: an image, a
 * ConstraintLayout container, two text views and a button. Static inflate overloads reach
 * inflateInternal with the default DataBindingComponent when the caller passes none, and bind
 * wraps an already inflated root. The concrete binding casts the mapped views and passes them
 * through the protected constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the family space entry card shown before sign-in.
 */
public abstract class VhCardSpEnterEmptyBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivMainImg;

    /**
     * A separate view from the root FrameLayout that the concrete binding keeps.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout spEmptyCard;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterDesc;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterTitle;

    @NonNull
    public final com.hihonor.uikit.phone.hwbutton.widget.HwButton tvLogin;

    /**
     * Parameters follow name order, ivMainImg to tvLogin, which is why the subclass reads its
     * slots out of sequence.
     */
    protected VhCardSpEnterEmptyBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivMainImg
        , androidx.constraintlayout.widget.ConstraintLayout spEmptyCard
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterDesc
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterTitle
        , com.hihonor.uikit.phone.hwbutton.widget.HwButton tvLogin
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivMainImg = ivMainImg;
        this.spEmptyCard = spEmptyCard;
        this.spEnterDesc = spEnterDesc;
        this.spEnterTitle = spEnterTitle;
        this.tvLogin = tvLogin;
    }

    @NonNull
    public static VhCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEnterEmptyBinding>inflateInternal(inflater, R.layout.vh_card_sp_enter_empty, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attach: layout_* attributes on the root are ignored and the view comes
        // back detached.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEnterEmptyBinding bind(@NonNull View view) {
        // The view must be this layout's root.
        return (VhCardSpEnterEmptyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_enter_empty);
    }
}
