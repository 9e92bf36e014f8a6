/*
 * Gives typed access to the icon view and the badge in vh_icon_common, with static factories that
 * inflate the layout or bind an existing root. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those call the
 * library's bind or inflateInternal and cast to this type. The two fields are filled once, through
 * the constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class VhIconCommonBinding extends ViewDataBinding {

    /**
     * The icon image from slot 1; flIconMsg is the badge from slot 2.
     */
    @androidx.annotation.NonNull
    public final HwImageView cIcon;
    @androidx.annotation.NonNull
    public final HwEventBadge flIconMsg;

    /**
     * view must be a root of vh_icon_common, otherwise the cast fails.
     */
    @Deprecated
    public static VhIconCommonBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhIconCommonBinding)bind(bindingComponent, view, R.layout.vh_icon_common);
    }

    /**
     * With attachToRoot true the icon is added to root; with false, root only lends layout params.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhIconCommonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhIconCommonBinding)inflateInternal(inflater, R.layout.vh_icon_common, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static VhIconCommonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (VhIconCommonBinding)inflateInternal(inflater, R.layout.vh_icon_common, null, false, bindingComponent);
    }

    /**
     * Adds the default component and forwards.
     */
    public static VhIconCommonBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same attach rules, using the default component.
     */
    @androidx.annotation.NonNull
    public static VhIconCommonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static VhIconCommonBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root is not a field here; the concrete binding keeps it itself.
     */
    public VhIconCommonBinding(Object bindingComponent, View root, int localFieldCount
        , HwImageView cIcon
        , HwEventBadge flIconMsg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cIcon = cIcon;
        this.flIconMsg = flIconMsg;
    }

}
