/*
 * Gives typed access to the vh_home_login_card layout. It exposes four inner views: a column
 * layout around the login button, a LinearLayout for the text, the login HwButton and a subtitle
 * text view. The root view is not exposed here and is kept by the concrete subclass. The inflate
 * overloads converge on ViewDataBinding.inflateInternal with this layout's id, and the bind
 * overloads on ViewDataBinding.bind. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhHomeLoginCardBinding extends ViewDataBinding {
    /**
     * The column layout that is found by the id home_login_btn in this layout.
     */
    @NonNull
    public final HwColumnLinearLayout homeLoginBtn;
    @NonNull
    public final LinearLayout llHomeLoginText;
    @NonNull
    public final HwButton tvLogin;
    @NonNull
    public final HwTextView tvLoginSubtitle;

    /**
     * The subclass passes the views in field order: bindings[3], bindings[1], bindings[4] and
     * bindings[2].
     */
    public VhHomeLoginCardBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HwColumnLinearLayout homeLoginBtn,
            LinearLayout llHomeLoginText, HwButton tvLogin, HwTextView tvLoginSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeLoginBtn = homeLoginBtn;
        this.llHomeLoginText = llHomeLoginText;
        this.tvLogin = tvLogin;
        this.tvLoginSubtitle = tvLoginSubtitle;
    }

    @NonNull
    public static VhHomeLoginCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent and attachToRoot false, by way of the component
        // overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeLoginCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the card is added to root. With false, root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhHomeLoginCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VhHomeLoginCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_login_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhHomeLoginCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhHomeLoginCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_login_card, null, false, component);
    }

    /**
     * Binds an already-inflated view using DataBindingUtil.getDefaultComponent().
     */
    public static VhHomeLoginCardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeLoginCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding is produced, so view should come from
        // vh_home_login_card.
        return (VhHomeLoginCardBinding)bind(component, view, R.layout.vh_home_login_card);
    }
}
