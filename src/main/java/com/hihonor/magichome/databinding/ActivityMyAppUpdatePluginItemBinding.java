/*
 * Declares the binding for one plugin row of the update list. It holds the row's widgets as final
 * fields, along with a bindable PluginInfoEntity, and offers static factories that inflate the
 * item layout or bind a view that is already inflated. The overloads without a component fetch the
 * default component from DataBindingUtil and forward to the deprecated overloads. Those pass
 * R.layout.activity_my_app_update_plugin_item to ViewDataBinding's inflateInternal or bind. A
 * subclass fills the fields through the constructor and implements the setter.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMyAppUpdatePluginItemBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor, from the slot array the subclass built,
     * and is never reassigned.
     */
    @NonNull
    public final HwImageView appUpdateAppIcon1;
    @NonNull
    public final HwImageView appUpdatePluginDetailBtn;
    @NonNull
    public final RelativeLayout appUpdatePluginDetailRl;
    @NonNull
    public final HwTextView appUpdatePluginDetailTitle;
    @NonNull
    public final HwTextView appUpdatePluginDetailTv;
    @NonNull
    public final HwImageView appUpdatePluginIcon;
    @NonNull
    public final HwTextView appUpdatePluginNewVersion;
    @NonNull
    public final HwTextView appUpdatePluginSize;
    @NonNull
    public final HwTextView appUpdatePluginTitle;
    @NonNull
    public final HwProgressButton appUpdatePluginUpdate;
    @NonNull
    public final FrameLayout appUpdatePluginUpdateLayout;
    @NonNull
    public final HwProgressBar appUpdatePluginUpdateWaitProgress;
    @Bindable
    protected PluginInfoEntity mAppUpdatePluginInfoEntity;
    /**
     * Stores each view as given, so callers must pass them in this exact parameter order. The
     * local field count goes to ViewDataBinding unchanged.
     */
    public ActivityMyAppUpdatePluginItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HwImageView appUpdateAppIcon1, HwImageView appUpdatePluginDetailBtn,
        RelativeLayout appUpdatePluginDetailRl, HwTextView appUpdatePluginDetailTitle,
        HwTextView appUpdatePluginDetailTv, HwImageView appUpdatePluginIcon,
        HwTextView appUpdatePluginNewVersion, HwTextView appUpdatePluginSize,
        HwTextView appUpdatePluginTitle, HwProgressButton appUpdatePluginUpdate,
        FrameLayout appUpdatePluginUpdateLayout,
        HwProgressBar appUpdatePluginUpdateWaitProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appUpdateAppIcon1 = appUpdateAppIcon1;
        this.appUpdatePluginDetailBtn = appUpdatePluginDetailBtn;
        this.appUpdatePluginDetailRl = appUpdatePluginDetailRl;
        this.appUpdatePluginDetailTitle = appUpdatePluginDetailTitle;
        this.appUpdatePluginDetailTv = appUpdatePluginDetailTv;
        this.appUpdatePluginIcon = appUpdatePluginIcon;
        this.appUpdatePluginNewVersion = appUpdatePluginNewVersion;
        this.appUpdatePluginSize = appUpdatePluginSize;
        this.appUpdatePluginTitle = appUpdatePluginTitle;
        this.appUpdatePluginUpdate = appUpdatePluginUpdate;
        this.appUpdatePluginUpdateLayout = appUpdatePluginUpdateLayout;
        this.appUpdatePluginUpdateWaitProgress = appUpdatePluginUpdateWaitProgress;
    }

    /**
     * Left to the subclass, which decides whether setting the entity also marks the binding dirty.
     */
    public abstract void setAppUpdatePluginInfoEntity(@Nullable PluginInfoEntity appUpdatePluginInfoEntity);

    /**
     * Returns the stored reference, which is null if the setter was never called or was given
     * null.
     */
    @Nullable
    public PluginInfoEntity getAppUpdatePluginInfoEntity() {
        return mAppUpdatePluginInfoEntity;
    }

    /**
     * Inflates the item layout. If attachToRoot is true the new row is added to root, and if false
     * root only supplies layout parameters, as with LayoutInflater.
     */
    @Deprecated
    @NonNull
    public static ActivityMyAppUpdatePluginItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyAppUpdatePluginItemBinding>inflateInternal(inflater, R.layout.activity_my_app_update_plugin_item, root, attachToRoot, component);
    }

    /**
     * Uses the default component with no parent, so the row comes back detached and without parent
     * layout parameters.
     */
    @NonNull
    public static ActivityMyAppUpdatePluginItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyAppUpdatePluginItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, layout parameters set on the row's root in
        // the XML are not applied until the row is added to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_app_update_plugin_item, null, false, component);
    }

    @NonNull
    public static ActivityMyAppUpdatePluginItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ActivityMyAppUpdatePluginItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyAppUpdatePluginItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Asks ViewDataBinding for the binding of this layout id on the given view, then casts it
        // to this type.
        return (ActivityMyAppUpdatePluginItemBinding)bind(component, view, R.layout.activity_my_app_update_plugin_item);
    }
}
