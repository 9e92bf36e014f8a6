/*
 * Gives the member selection layout's four views as final fields: the app bar, the member
 * RecyclerView, the confirm HwButton and the FrameLayout around it. A subclass resolves the views
 * and passes them to the constructor; callers obtain an instance through the inflate overloads,
 * each ending in inflateInternal with the default component, or through bind on an inflated root.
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
 * Binding for the member selection pages: app bar, member feed and the confirm button.
 */
public abstract class ActivitySelectFamilyMemberBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    @NonNull
    public final com.hihonor.uikit.phone.hwbutton.widget.HwButton confirmButton;

    @NonNull
    public final android.widget.FrameLayout confirmButtonContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView feedView;

    /**
     * Parameters follow alphabetical field order, so a subclass must map its slots to them by
     * name: app bar, then the button before its container, then the feed.
     */
    protected ActivitySelectFamilyMemberBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.magichome.widget.HonorAppBar appBar
        , com.hihonor.uikit.phone.hwbutton.widget.HwButton confirmButton
        , android.widget.FrameLayout confirmButtonContainer
        , androidx.recyclerview.widget.RecyclerView feedView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.confirmButton = confirmButton;
        this.confirmButtonContainer = confirmButtonContainer;
        this.feedView = feedView;
    }

    @NonNull
    public static ActivitySelectFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySelectFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component may be null and is handed on unchanged; the other inflate overloads always
        // supply DataBindingUtil's default.
        return ViewDataBinding.<ActivitySelectFamilyMemberBinding>inflateInternal(inflater, R.layout.activity_select_family_member, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectFamilyMemberBinding bind(@NonNull View view) {
        // The view has to come from activity_select_family_member, since that layout id picks the
        // binding class and the cast assumes this type.
        return (ActivitySelectFamilyMemberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_select_family_member);
    }
}
