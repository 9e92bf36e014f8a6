/*
 * Declares the binding type for the vh_card_sp_member_v3 layout, holding an HwImageView, an
 * HwTextView, a LinearLayout and a View named driver as public final fields. Callers get an
 * instance through inflate, which hands the layout id to inflateInternal, or through bind on a
 * view that already exists. The deprecated forms take an explicit component, and the rest pass
 * DataBindingUtil's default.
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

public abstract class VhCardSpMemberV3Binding extends ViewDataBinding {
    @NonNull
    public final View driver;

    @NonNull
    public final HwImageView spMAv;

    @NonNull
    public final LinearLayout spMContainer;

    @NonNull
    public final HwTextView spMName;

    /**
     * Only stores the references; the subclass constructor is where the views are found and cast.
     */
    public VhCardSpMemberV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
            View driver, HwImageView spMAv, LinearLayout spMContainer,
            HwTextView spMName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.driver = driver;
        this.spMAv = spMAv;
        this.spMContainer = spMContainer;
        this.spMName = spMName;
    }

    @NonNull
    public static VhCardSpMemberV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The four-argument overload is deprecated, yet this public form delegates to it with the
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhCardSpMemberV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardSpMemberV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<VhCardSpMemberV3Binding>inflateInternal(inflater, R.layout.vh_card_sp_member_v3, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhCardSpMemberV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and attachToRoot false, matching the one-argument inflate.
        return ViewDataBinding.<VhCardSpMemberV3Binding>inflateInternal(inflater, R.layout.vh_card_sp_member_v3, null, false, component);
    }

    public static VhCardSpMemberV3Binding bind(@NonNull View view) {
        // Builds the binding for a view that was inflated from vh_card_sp_member_v3.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardSpMemberV3Binding bind(@NonNull View view, @Nullable Object component) {
        return (VhCardSpMemberV3Binding)bind(component, view, R.layout.vh_card_sp_member_v3);
    }
}
