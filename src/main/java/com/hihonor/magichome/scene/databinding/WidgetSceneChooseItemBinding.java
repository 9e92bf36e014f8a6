/*
 * Declares the abstract data-binding type for the scene choose item layout and exposes its six
 * views as public fields. Every static factory calls into ViewDataBinding with the layout id.
 * Instances come from the data binding mapper, which builds the concrete implementation for the
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * and then defer to the deprecated ones that take an explicit component.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Classname WidgetSceneChooseItemBinding
 * Description databinding生成使用
 */
public abstract class WidgetSceneChooseItemBinding extends ViewDataBinding {
    /**
     * Filled once by the constructor from views that the subclass has already resolved; none of
     * the six fields is reassigned afterwards.
     */
    @NonNull
    public final LinearLayout cardItem;

    @NonNull
    public final HwCardView itemCardview;

    @NonNull
    public final AppCompatImageView ivBadge;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final RelativeLayout rlBadgeContainer;

    @NonNull
    public final HwTextView tvName;

    /**
     * obj is the binding component, view is the layout root, and i is the count of observed fields
     * given to ViewDataBinding; the implementation passes 0.
     */
    @SuppressWarnings({"unused", "deprecation"})
    public WidgetSceneChooseItemBinding(Object obj, View view, int i, LinearLayout linearLayout, HwCardView hwCardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RelativeLayout relativeLayout, HwTextView hwTextView) {
        super(obj, view, i);
        this.cardItem = linearLayout;
        this.itemCardview = hwCardView;
        this.ivBadge = appCompatImageView;
        this.ivIcon = appCompatImageView2;
        this.rlBadgeContainer = relativeLayout;
        this.tvName = hwTextView;
    }

    /**
     * z chooses whether the inflated root is attached to viewGroup; obj is the component handed to
     * the created binding.
     */
    @Deprecated
    @NonNull
    public static WidgetSceneChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (WidgetSceneChooseItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.widget_scene_choose_item, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static WidgetSceneChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attachment.
        return (WidgetSceneChooseItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.widget_scene_choose_item, null, false, obj);
    }

    @Deprecated
    public static WidgetSceneChooseItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // Uses the layout id to pick the matching binding class for a view that has already been
        // inflated.
        return (WidgetSceneChooseItemBinding) ViewDataBinding.bind(obj, view, R.layout.widget_scene_choose_item);
    }

    @NonNull
    public static WidgetSceneChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Supplies the default component, which DataBindingUtil.setDefaultComponent can set
        // app-wide.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetSceneChooseItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static WidgetSceneChooseItemBinding bind(@NonNull View view) {
        // Has no @NonNull, unlike the inflate overloads, and returns whatever ViewDataBinding.bind
        // yields for this view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
