/*
 * Gives typed access to the two views of the vh_home_scene_expand_swith layout: an image view and
 * the scrollable host around it. It also creates or attaches such bindings. Every static bind and
 * inflate helper ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with that one
 * layout id, and the overloads without a component argument only add DataBindingUtil's default
 * component. A concrete subclass maps the inflated views and passes them to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.SceneExpandSwitchNestedScrollableHost;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class VhHomeSceneExpandSwithBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView expandSwitch;

    @NonNull
    public final SceneExpandSwitchNestedScrollableHost expandSwitchHost;

    /**
     * The int goes straight to the ViewDataBinding constructor. The two views are stored as given;
     * the subclass passes the views it found by id.
     */
    public VhHomeSceneExpandSwithBinding(Object obj, View view, int i, HwImageView hwImageView, SceneExpandSwitchNestedScrollableHost sceneExpandSwitchNestedScrollableHost) {
        super(obj, view, i);
        this.expandSwitch = hwImageView;
        this.expandSwitchHost = sceneExpandSwitchNestedScrollableHost;
    }

    public static VhHomeSceneExpandSwithBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from this layout, using the default component, and
        // casts the result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeSceneExpandSwithBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean says whether the inflated root is attached to the given parent, as with
        // LayoutInflater.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeSceneExpandSwithBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhHomeSceneExpandSwithBinding) ViewDataBinding.bind(obj, view, R.layout.vh_home_scene_expand_swith);
    }

    @Deprecated
    @NonNull
    public static VhHomeSceneExpandSwithBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhHomeSceneExpandSwithBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_scene_expand_swith, viewGroup, z, obj);
    }

    @NonNull
    public static VhHomeSceneExpandSwithBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhHomeSceneExpandSwithBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent and no attaching, the root comes back detached, so layout parameters it
        // would take from a parent are not applied here.
        return (VhHomeSceneExpandSwithBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_scene_expand_swith, null, false, obj);
    }
}
