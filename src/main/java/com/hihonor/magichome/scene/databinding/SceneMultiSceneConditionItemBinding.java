/*
 * Declares the typed view holder for the condition card of a linked scene, exposing thirteen views
 * of scene_multi_scene_condition_item as final, non-null fields. The global condition card holds
 * one of these as its content field. The constructor only assigns the views it receives, in the
 * order the concrete subclass supplies them. The bind and inflate overloads run through the
 * ViewDataBinding helpers with this layout id and cast the result. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 场景联动，条件卡片
 */

public abstract class SceneMultiSceneConditionItemBinding extends ViewDataBinding {
/**
 * Filled from slot 3 by the implementation.
 */
@NonNull
    public final FrameLayout addItemMore;
    @NonNull
    public final HwTextView appConditionTips;
    /**
     * Filled from slot 4. It is the same capsule text view type the action card uses for its
     * content.
     */
    @NonNull
    public final CapsuleTextViewV2 conditionItemContent;
    @NonNull
    public final HwTextView conditionTips;
    @NonNull
    public final HwImageView deviceIcon;
    /**
     * Filled from slot 12. The binding itself never sets its text or visibility.
     */
    @NonNull
    public final HwTextView errorTip;
    @NonNull
    public final FrameLayout framlayout;
    @NonNull
    public final FrameLayout iconBg;
    @NonNull
    public final FrameLayout iconLayout;
    @NonNull
    public final HwImageView innerIcon;
    @NonNull
    public final RelativeLayout itemConditionBackground;
    @NonNull
    public final HwCardView parentView;
    /**
     * Filled from slot 11. The slot table places it just before the error tip in slot 12.
     */
    @NonNull
    public final HwColumnLinearLayout tipLayout;
    /**
     * Parameter order differs from slot order. When a view is added, this signature and the
     * subclass's super call must change together.
     */
    public SceneMultiSceneConditionItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout addItemMore, HwTextView appConditionTips,
        CapsuleTextViewV2 conditionItemContent, HwTextView conditionTips,
        HwImageView deviceIcon, HwTextView errorTip, FrameLayout framlayout,
        FrameLayout iconBg, FrameLayout iconLayout, HwImageView innerIcon,
        RelativeLayout itemConditionBackground, HwCardView parentView,
        HwColumnLinearLayout tipLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addItemMore = addItemMore;
        this.appConditionTips = appConditionTips;
        this.conditionItemContent = conditionItemContent;
        this.conditionTips = conditionTips;
        this.deviceIcon = deviceIcon;
        this.errorTip = errorTip;
        this.framlayout = framlayout;
        this.iconBg = iconBg;
        this.iconLayout = iconLayout;
        this.innerIcon = innerIcon;
        this.itemConditionBackground = itemConditionBackground;
        this.parentView = parentView;
        this.tipLayout = tipLayout;
    }
    /**
     * Binds an already inflated view of this layout with the default component.
     */
    public static SceneMultiSceneConditionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SceneMultiSceneConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SceneMultiSceneConditionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout, or the cast to this type fails.
        return (SceneMultiSceneConditionItemBinding)bind(component, view, R.layout.scene_multi_scene_condition_item);
    }
    @Deprecated
    @NonNull
    public static SceneMultiSceneConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (SceneMultiSceneConditionItemBinding)inflateInternal(inflater, R.layout.scene_multi_scene_condition_item, root, attachToRoot, component);
    }
    @NonNull
    public static SceneMultiSceneConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SceneMultiSceneConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must place the returned root
        // view.
        return (SceneMultiSceneConditionItemBinding)inflateInternal(inflater, R.layout.scene_multi_scene_condition_item, null, false, component);
    }
}
