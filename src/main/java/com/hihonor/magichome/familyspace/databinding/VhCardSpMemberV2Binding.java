/*
 * Exposes four views of the vh_card_sp_member_v2 layout as final fields: an HwImageView, an
 * HwTextView, a LinearLayout and a plain View. Every inflate overload ends in inflateInternal with
 * that layout id. Each bind overload casts the binding built for an existing view. Overloads
 * without a component pass DataBindingUtil's default one.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpMemberV2Binding extends ViewDataBinding {
    @NonNull
    public final View driver;

    @NonNull
    public final HwImageView spMAv;

    @NonNull
    public final LinearLayout spMContainer;

    @NonNull
    public final HwTextView spMName;

    /**
     * Takes views already located by a subclass; _localFieldCount is the number of observable
     * fields the superclass tracks.
     */
    public VhCardSpMemberV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            View driver, HwImageView spMAv, LinearLayout spMContainer,
            HwTextView spMName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.driver = driver;
        this.spMAv = spMAv;
        this.spMContainer = spMContainer;
        this.spMName = spMName;
    }

    @NonNull
    public static VhCardSpMemberV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhCardSpMemberV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach, so the caller must add the returned root
        // to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardSpMemberV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Passing attachToRoot true with a non-null root adds the inflated layout to root; the
        // binding is returned either way.
        return ViewDataBinding.<VhCardSpMemberV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_member_v2, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhCardSpMemberV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<VhCardSpMemberV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_member_v2, null, false, component);
    }

    public static VhCardSpMemberV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardSpMemberV2Binding bind(@NonNull View view, @Nullable Object component) {
        // Uses the layout id to pick the binding class built for view, and the result is cast to
        // this type.
        return (VhCardSpMemberV2Binding)bind(component, view, R.layout.vh_card_sp_member_v2);
    }
}
