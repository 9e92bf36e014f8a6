/*
 * Declares the typed view holder for the global condition card on the linked-scene create page. It
 * exposes the nested condition card binding and two effect text views as final fields. Every
 * static bind and inflate overload loads the layout scene_multi_create_global_condition_item
 * through the ViewDataBinding helpers and casts the result to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() down to the deprecated overloads.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 联动场景，创建页，条件卡片
 */

public abstract class SceneMultiCreateGlobalConditionItemBinding extends ViewDataBinding {
/**
 * Binding of the nested condition card. The implementation takes it from binding slot 1 and
 * registers it as a contained binding, so it is inflated and rebound together with this card.
 */
@NonNull
    public final SceneMultiSceneConditionItemBinding content;
    @NonNull
    public final HwTextView leftEffectTxt;
    @NonNull
    public final TextView rightEffectTxt;
    /**
     * Stores the three views exactly as passed. _localFieldCount goes to the superclass, and the
     * implementation passes 1 because it observes the nested card.
     */
    public SceneMultiCreateGlobalConditionItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SceneMultiSceneConditionItemBinding content, HwTextView leftEffectTxt,
        TextView rightEffectTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.leftEffectTxt = leftEffectTxt;
        this.rightEffectTxt = rightEffectTxt;
    }
    public static SceneMultiCreateGlobalConditionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SceneMultiCreateGlobalConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SceneMultiCreateGlobalConditionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from this layout. The cast assumes the helper returns
        // the binding registered for this layout id.
        return (SceneMultiCreateGlobalConditionItemBinding)bind(component, view, R.layout.scene_multi_create_global_condition_item);
    }
    @Deprecated
    @NonNull
    public static SceneMultiCreateGlobalConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (SceneMultiCreateGlobalConditionItemBinding)inflateInternal(inflater, R.layout.scene_multi_create_global_condition_item, root, attachToRoot, component);
    }
    @NonNull
    public static SceneMultiCreateGlobalConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SceneMultiCreateGlobalConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (SceneMultiCreateGlobalConditionItemBinding)inflateInternal(inflater, R.layout.scene_multi_create_global_condition_item, null, false, component);
    }
}
