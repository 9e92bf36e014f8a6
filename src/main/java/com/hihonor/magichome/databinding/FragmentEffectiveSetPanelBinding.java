/*
 * Base binding for a layout with a title view and a FrameLayout container. It forwards the
 * component, root and field count to ViewDataBinding and keeps no view references.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentEffectiveSetPanelBinding extends ViewDataBinding {
    public FragmentEffectiveSetPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dialogTitle, FrameLayout effectiveSetPanelContain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
