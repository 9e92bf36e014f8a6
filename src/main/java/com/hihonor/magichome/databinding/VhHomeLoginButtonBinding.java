/*
 * Gives typed access to the vh_home_login_button layout. It exposes the root FrameLayout
 * container, an HwColumnRelativeLayout inside it and the HwButton login button. Both inflate paths
 * end in ViewDataBinding.inflateInternal with this layout's id. Both bind paths end in
 * ViewDataBinding.bind with that id. DataBindingUtil.getDefaultComponent() is used whenever the
 * caller gives no component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;

public abstract class VhHomeLoginButtonBinding extends ViewDataBinding {
    /**
     * Not the root: it is a child that the subclass finds by its id, home_login_btn.
     */
    @NonNull
    public final HwColumnRelativeLayout homeLoginBtn;
    /**
     * The layout's root view, which is also the view getRoot() returns.
     */
    @NonNull
    public final FrameLayout homeLoginBtnContainer;
    @NonNull
    public final HwButton tvLogin;

    /**
     * Arguments arrive in field order. In the subclass this means bindings[1], then bindings[0],
     * then bindings[2], not the array order.
     */
    public VhHomeLoginButtonBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HwColumnRelativeLayout homeLoginBtn,
            FrameLayout homeLoginBtnContainer, HwButton tvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeLoginBtn = homeLoginBtn;
        this.homeLoginBtnContainer = homeLoginBtnContainer;
        this.tvLogin = tvLogin;
    }

    @NonNull
    public static VhHomeLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the component overload that
        // passes null and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is false, root only supplies layout parameters
        // for the inflated container.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhHomeLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VhHomeLoginButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_login_button, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhHomeLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhHomeLoginButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_login_button, null, false, component);
    }

    /**
     * Binds an already-inflated view using the default component.
     */
    public static VhHomeLoginButtonBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeLoginButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here decides which binding is created, so view is expected to be
        // inflated from vh_home_login_button.
        return (VhHomeLoginButtonBinding)bind(component, view, R.layout.vh_home_login_button);
    }
}
