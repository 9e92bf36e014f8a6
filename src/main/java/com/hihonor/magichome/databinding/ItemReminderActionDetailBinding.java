/*
 * Gives typed access to the six views of the item_reminder_action_detail layout: an HwCardView, a
 * RelativeLayout, an HwCheckBox, a CapsuleTextView, a FrameLayout and an HwImageView. Static
 * inflate methods build the layout and return its binding, and bind methods wrap an existing view.
 * Each of the two calls that passes no component forwards DataBindingUtil.getDefaultComponent() to
 * its four- or two-argument overload, and only those overloads reach ViewDataBinding.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ItemReminderActionDetailBinding extends ViewDataBinding {
    /**
     * parentView is bindings slot 0 in ItemReminderActionDetailBindingImpl, so it is the layout
     * root; the other five fields are children found by id.
     */
    @NonNull
    public final CapsuleTextView actionItemContent;
    @NonNull
    public final HwCheckBox checkBox;
    @NonNull
    public final RelativeLayout itemActionBackground;
    @NonNull
    public final HwCardView parentView;
    @NonNull
    public final FrameLayout playLayout;
    @NonNull
    public final HwImageView sceneExecuteIcon;

    public ItemReminderActionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, CapsuleTextView actionItemContent, HwCheckBox checkBox, RelativeLayout itemActionBackground, HwCardView parentView, FrameLayout playLayout, HwImageView sceneExecuteIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionItemContent = actionItemContent;
        this.checkBox = checkBox;
        this.itemActionBackground = itemActionBackground;
        this.parentView = parentView;
        this.playLayout = playLayout;
        this.sceneExecuteIcon = sceneExecuteIcon;
    }

    /**
     * root may be null; attachToRoot decides only whether the inflated view is also added to root.
     */
    @NonNull
    public static ItemReminderActionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root card gets no layout params until it is added to a
     * container.
     */
    @NonNull
    public static ItemReminderActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both inflate paths end here; the cast relies on inflateInternal returning this class for
     * item_reminder_action_detail.
     */
    @NonNull
    @Deprecated
    public static ItemReminderActionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemReminderActionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_reminder_action_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemReminderActionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemReminderActionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_reminder_action_detail, null, false, component);
    }

    /**
     * Binds a view that already holds this layout, using the default component.
     */
    public static ItemReminderActionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemReminderActionDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the lookup choose the binding class; a view from another layout would
        // not match it.
        return (ItemReminderActionDetailBinding) bind(component, view, R.layout.item_reminder_action_detail);
    }
}
