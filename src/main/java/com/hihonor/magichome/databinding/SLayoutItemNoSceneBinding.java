/*
 * Declares the typed view references and static entry points for the s_layout_item_no_scene
 * layout, plus a bindable ScenarioFragment listener variable. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call inflateInternal or bind with the layout id and cast the result to this type. A concrete
 * subclass supplies setListener and fills the final view fields through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.hihonor.magichome.fragment.ScenarioFragment;

public abstract class SLayoutItemNoSceneBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout exceptionLay;
    @NonNull
    public final android.widget.LinearLayout llNoLogin;
    @NonNull
    public final android.widget.LinearLayout llNoScene;
    @NonNull
    public final android.widget.LinearLayout llShareFamily;
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvGotoDiscover;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * are stored as they are given and must already be resolved from the inflated tree.
     */
    public SLayoutItemNoSceneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout exceptionLay
        , android.widget.LinearLayout llNoLogin
        , android.widget.LinearLayout llNoScene
        , android.widget.LinearLayout llShareFamily
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvGotoDiscover
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exceptionLay = exceptionLay;
        this.llNoLogin = llNoLogin;
        this.llNoScene = llNoScene;
        this.llShareFamily = llShareFamily;
        this.tvGotoDiscover = tvGotoDiscover;
    }

    /**
     * Subclasses decide what storing the listener triggers; getListener only returns mListener.
     */
    public abstract void setListener(@Nullable  ScenarioFragment listener);

    @Nullable
    public  ScenarioFragment getListener() {
        return mListener;
    }

    @NonNull
    public static SLayoutItemNoSceneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through unchanged: when it is true and root is non-null, the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemNoSceneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SLayoutItemNoSceneBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_no_scene, root, attachToRoot, component);
    }

    @NonNull
    public static SLayoutItemNoSceneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemNoSceneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return (SLayoutItemNoSceneBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_no_scene, null, false, component);
    }

    public static SLayoutItemNoSceneBinding bind(@NonNull android.view.View view) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SLayoutItemNoSceneBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SLayoutItemNoSceneBinding)bind(component, view, com.hihonor.magichome.R.layout.s_layout_item_no_scene);
    }

    @Bindable
    protected ScenarioFragment mListener;
}
