/*
 * Abstract binding for the ota_check_item layout, with seven final fields for the button, card
 * containers, icon and two text views. The subclass constructor supplies each field from the
 * mapped view array. The static inflate and bind overloads without a component add
 * DataBindingUtil's default component and delegate to the deprecated overloads, which hand the
 * ota_check_item layout id to ViewDataBinding's inflateInternal or bind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OtaCheckItemBinding extends ViewDataBinding {
    @NonNull
    public final HwButton btn;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final LinearLayout cardLine;
    @NonNull
    public final RelativeLayout flControlGroup;
    @NonNull
    public final HwImageView ivIcon;
    @NonNull
    public final HwTextView tvDeviceName;
    @NonNull
    public final HwTextView tvSubTitle;

    /**
     * Argument order must match the subclass's super call. For example, btn comes first and
     * receives bindings[6], and tvSubTitle comes last and receives bindings[4].
     */
    public OtaCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwButton btn, ConstraintLayout cardLayout, LinearLayout cardLine,
        RelativeLayout flControlGroup, HwImageView ivIcon, HwTextView tvDeviceName,
        HwTextView tvSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.cardLayout = cardLayout;
        this.cardLine = cardLine;
        this.flControlGroup = flControlGroup;
        this.ivIcon = ivIcon;
        this.tvDeviceName = tvDeviceName;
        this.tvSubTitle = tvSubTitle;
    }

    @NonNull
    public static OtaCheckItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component supplied. The parent and
        // attach flag pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtaCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: the overload it reaches passes null as the parent and false for
        // attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OtaCheckItemBinding bind(@NonNull View view) {
        // For a view already inflated from ota_check_item. If the generic bind returns another
        // binding type, the cast in the two-argument overload throws ClassCastException.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static OtaCheckItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id determines the concrete binding class created. It is returned typed as
        // this abstract class.
        return ViewDataBinding.<OtaCheckItemBinding>inflateInternal(inflater, R.layout.ota_check_item, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static OtaCheckItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object component) {
        // Same layout and component handling as the four-argument overload, but never attached to
        // a parent.
        return ViewDataBinding.<OtaCheckItemBinding>inflateInternal(inflater, R.layout.ota_check_item, null, false, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    public static OtaCheckItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding returned by the generic bind to this type.
        return (OtaCheckItemBinding)bind(component, view, R.layout.ota_check_item);
    }
}
