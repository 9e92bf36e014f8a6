/*
 * Declares the base binding for the family space card shown when no one is logged in. Only its
 * RelativeLayout root is exposed as a field.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * @Desc: 未登陆态
 */
public abstract class VhHomeFamilySpaceNoLoginCardBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and rootLayout is assigned once.
     */
    public VhHomeFamilySpaceNoLoginCardBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , HwTextView subTittleView
            , HwTextView tittleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
