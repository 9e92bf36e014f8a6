/*
 * Declares the typed view holder for the action card of a linked scene, exposing sixteen views of
 * scene_multi_scene_action_item as final, non-null fields. The constructor only assigns the views
 * it is given. The concrete subclass decides which binding slot feeds each parameter. The bind and
 * inflate overloads go through the ViewDataBinding helpers with this layout id and cast the
 * result. The overloads without a component supply DataBindingUtil.getDefaultComponent().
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
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 场景联动，动作卡片
 */

public abstract class SceneMultiSceneActionItemBinding extends ViewDataBinding {
/**
 * Filled from slot 5 by the implementation. It is a capsule text view taken from the scene base
 * views package.
 */
@NonNull
    public final CapsuleTextViewV2 actionItemContent;
    @NonNull
    public final HwColumnLinearLayout actionTipsLayout;
    @NonNull
    public final HwTextView actionTipsTextview;
    @NonNull
    public final FrameLayout addItemMore;
    @NonNull
    public final HwTextView appActionTips;
    /**
     * Filled from slot 3. The binding attaches no listener or state to it, so callers must handle
     * check changes themselves.
     */
    @NonNull
    public final HwCheckBox checkBox;
    @NonNull
    public final HwImageView deviceIcon;
    @NonNull
    public final FrameLayout framlayout;
    @NonNull
    public final FrameLayout iconBg;
    @NonNull
    public final FrameLayout iconLayout;
    @NonNull
    public final HwImageView innerIcon;
    @NonNull
    public final RelativeLayout itemActionBackground;
    /**
     * Filled from slot 1; the root itself is slot 0 and is kept only by the implementation, not
     * exposed here.
     */
    @NonNull
    public final HwCardView parentView;
    @NonNull
    public final HwImageView playIcon;
    @NonNull
    public final FrameLayout playLayout;
    /**
     * Filled from slot 9, alongside the play layout and play icon in slots 7 and 8.
     */
    @NonNull
    public final HwProgressBar progress;
    /**
     * Parameters follow the order the implementation passes them, not slot order. Adding or
     * removing a view means changing this signature and the subclass's super call together, or the
     * casts will land on the wrong views.
     */
    public SceneMultiSceneActionItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CapsuleTextViewV2 actionItemContent,
        HwColumnLinearLayout actionTipsLayout, HwTextView actionTipsTextview,
        FrameLayout addItemMore, HwTextView appActionTips, HwCheckBox checkBox,
        HwImageView deviceIcon, FrameLayout framlayout, FrameLayout iconBg, FrameLayout iconLayout,
        HwImageView innerIcon, RelativeLayout itemActionBackground, HwCardView parentView,
        HwImageView playIcon, FrameLayout playLayout, HwProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionItemContent = actionItemContent;
        this.actionTipsLayout = actionTipsLayout;
        this.actionTipsTextview = actionTipsTextview;
        this.addItemMore = addItemMore;
        this.appActionTips = appActionTips;
        this.checkBox = checkBox;
        this.deviceIcon = deviceIcon;
        this.framlayout = framlayout;
        this.iconBg = iconBg;
        this.iconLayout = iconLayout;
        this.innerIcon = innerIcon;
        this.itemActionBackground = itemActionBackground;
        this.parentView = parentView;
        this.playIcon = playIcon;
        this.playLayout = playLayout;
        this.progress = progress;
    }
    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static SceneMultiSceneActionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SceneMultiSceneActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SceneMultiSceneActionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SceneMultiSceneActionItemBinding)bind(component, view, R.layout.scene_multi_scene_action_item);
    }
    @Deprecated
    @NonNull
    public static SceneMultiSceneActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to the given parent. With false, the
        // parent only supplies layout parameters.
        return (SceneMultiSceneActionItemBinding)inflateInternal(inflater, R.layout.scene_multi_scene_action_item, root, attachToRoot, component);
    }
    @NonNull
    public static SceneMultiSceneActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SceneMultiSceneActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root view.
        return (SceneMultiSceneActionItemBinding)inflateInternal(inflater, R.layout.scene_multi_scene_action_item, null, false, component);
    }
}
