/*
 * Declares typed references to the views of the scene bottom bar layout, along with static
 * factories that build or attach a binding for it. Every inflate overload ends in inflateInternal
 * with R.layout.layout_scene_bottom_bar. Every bind overload attaches to a view that was already
 * inflated from that layout. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). A subclass constructor passes in the views it found, and
 * they are stored once in final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutSceneBottomBarBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivSelectAudioPlay;
    @NonNull
    public final LinearLayout llSelectAudioLeft;
    @NonNull
    public final LinearLayout llSelectAudioRight;
    /**
     * The bar's container view. In LayoutSceneBottomBarBindingImpl it is the root of the layout
     * (slot 0) rather than a child.
     */
    @NonNull
    public final HwColumnLinearLayout llSelectBottomBar;
    @NonNull
    public final HwTextView tvSelectAudioLeft;
    @NonNull
    public final HwTextView tvSelectAudioRight;

    /**
     * Only stores the views it is given. Callers must pass them in this parameter order, which
     * follows the alphabetical order of the field names.
     */
    public LayoutSceneBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView ivSelectAudioPlay, LinearLayout llSelectAudioLeft, LinearLayout llSelectAudioRight, HwColumnLinearLayout llSelectBottomBar, HwTextView tvSelectAudioLeft, HwTextView tvSelectAudioRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelectAudioPlay = ivSelectAudioPlay;
        this.llSelectAudioLeft = llSelectAudioLeft;
        this.llSelectAudioRight = llSelectAudioRight;
        this.llSelectBottomBar = llSelectBottomBar;
        this.tvSelectAudioLeft = tvSelectAudioLeft;
        this.tvSelectAudioRight = tvSelectAudioRight;
    }

    @NonNull
    public static LayoutSceneBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the overload it calls does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSceneBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root.
        // When attachToRoot is false, root only supplies layout parameters.
        return (LayoutSceneBottomBarBinding) inflateInternal(inflater, R.layout.layout_scene_bottom_bar, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSceneBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the parentless path, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSceneBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new view is not attached to anything and has no
        // parent to resolve its XML layout parameters against.
        return (LayoutSceneBottomBarBinding) inflateInternal(inflater, R.layout.layout_scene_bottom_bar, null, false, component);
    }

    public static LayoutSceneBottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSceneBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the view, the component and the layout id to ViewDataBinding.bind, then casts the
        // result to this binding type.
        return (LayoutSceneBottomBarBinding) bind(component, view, R.layout.layout_scene_bottom_bar);
    }
}
