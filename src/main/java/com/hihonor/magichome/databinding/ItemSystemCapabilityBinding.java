/*
 * Holds a base binding whose only view is a frame-layout root, exposed as rootLayout; with no
 * variables, it serves only to reach that view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSystemCapabilityBinding extends ViewDataBinding{

    @NonNull
    public final FrameLayout rootLayout;

    public ItemSystemCapabilityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
    }
}
