/*
 * Holds typed references to the views of the manual scene card layout, together with the
 * SceneRemoteBean shown in it. All the static inflate and bind overloads pass
 * R.layout.manual_scene_type_layout to the data binding library, using the default binding
 * component unless one is supplied. Subclasses implement setManualBean, which stores the bean in
 * mManualBean and schedules the views to refresh; getManualBean only reads that value back.
 */
package com.hihonor.magichome.scenes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract so the layout's expression logic lives in the subclass, while callers depend only on
 * these fields and the bean accessors.
 */
public abstract class ManualSceneTypeLayoutBinding extends ViewDataBinding {
    /**
     * Each field corresponds to one view id in the layout and is assigned once in the constructor;
     * for example tvTitle is the view with id tv_title.
     */
    @NonNull
    public final HwCardView cardItem;

    @NonNull
    public final FrameLayout flActionsRootFirst;

    @NonNull
    public final FrameLayout flActionsRootSecond;

    @NonNull
    public final FrameLayout flFirstInner;

    @NonNull
    public final FrameLayout flOne;

    @NonNull
    public final FrameLayout flSceneDetail;

    @NonNull
    public final FrameLayout flSecondInner;

    @NonNull
    public final HwImageView ivBigOne;

    @NonNull
    public final HwImageView ivFirst;

    @NonNull
    public final HwImageView ivFirstInner;

    @NonNull
    public final HwImageView ivOne;

    @NonNull
    public final HwImageView ivSecond;

    @NonNull
    public final HwImageView ivSecondInner;

    @NonNull
    public final HwImageView ivTwo;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final HwImageView sceneExecuteIcon;

    /**
     * switchAutoButton and tvTitle are the views the subclass fills from the bean's scene name;
     * callers set up the other views themselves.
     */
    @NonNull
    public final HwSwitch switchAutoButton;

    @NonNull
    public final HwTextView tvTitle;

    @NonNull
    public final View viewDivided;

    @NonNull
    public final View viewDividedBottom;

    /**
     * Should be written only through setManualBean so a rebind is scheduled; assigning it directly
     * would leave the views showing the previous bean.
     */
    @Bindable
    protected SceneRemoteBean mManualBean;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the subclass passes
     * 0.
     */
    public ManualSceneTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwCardView cardItem, FrameLayout flActionsRootFirst, FrameLayout flActionsRootSecond,
        FrameLayout flFirstInner, FrameLayout flOne, FrameLayout flSceneDetail, FrameLayout flSecondInner,
        HwImageView ivBigOne, HwImageView ivFirst, HwImageView ivFirstInner, HwImageView ivOne, HwImageView ivSecond,
        HwImageView ivSecondInner, HwImageView ivTwo, LinearLayout main, HwImageView sceneExecuteIcon,
        HwSwitch switchAutoButton, HwTextView tvTitle, View viewDivided, View viewDividedBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardItem = cardItem;
        this.flActionsRootFirst = flActionsRootFirst;
        this.flActionsRootSecond = flActionsRootSecond;
        this.flFirstInner = flFirstInner;
        this.flOne = flOne;
        this.flSceneDetail = flSceneDetail;
        this.flSecondInner = flSecondInner;
        this.ivBigOne = ivBigOne;
        this.ivFirst = ivFirst;
        this.ivFirstInner = ivFirstInner;
        this.ivOne = ivOne;
        this.ivSecond = ivSecond;
        this.ivSecondInner = ivSecondInner;
        this.ivTwo = ivTwo;
        this.main = main;
        this.sceneExecuteIcon = sceneExecuteIcon;
        this.switchAutoButton = switchAutoButton;
        this.tvTitle = tvTitle;
        this.viewDivided = viewDivided;
        this.viewDividedBottom = viewDividedBottom;
    }

    /**
     * Null is accepted, and the subclass then clears the text bound from the bean.
     */
    public abstract void setManualBean(@Nullable SceneRemoteBean manualBean);

    @Nullable
    public SceneRemoteBean getManualBean() {
        return mManualBean;
    }

    /**
     * attachToRoot follows LayoutInflater: when true the inflated card is added to root, otherwise
     * root only supplies layout parameters.
     */
    @NonNull
    public static ManualSceneTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the card gets no layout parameters until it is added to a
     * container.
     */
    @NonNull
    public static ManualSceneTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ManualSceneTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        
        return ViewDataBinding.<ManualSceneTypeLayoutBinding>inflateInternal(inflater, R.layout.manual_scene_type_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ManualSceneTypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ManualSceneTypeLayoutBinding>inflateInternal(inflater, R.layout.manual_scene_type_layout, null, false, component);
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one.
     */
    public static ManualSceneTypeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ManualSceneTypeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library's bind returns the general ViewDataBinding type.
        return (ManualSceneTypeLayoutBinding)bind(component, view, R.layout.manual_scene_type_layout);
    }
}
