/*
 * Wraps the vh_home_usual_room_button layout, whose only exposed view is an HwToggleButton2, and
 * provides bind and inflate helpers for it. Every helper ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout id. The overloads without a component argument
 * pass DataBindingUtil's default component.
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
import com.hihonor.magichome.home.helper.HwToggleButton2;

public abstract class VhHomeUsualRoomButtonBinding extends ViewDataBinding {
    /**
     * The subclass fills this with the layout's root view itself, slot 0 of the mapped views.
     */
    @NonNull
    public final HwToggleButton2 roomButton;

    /**
     * Stores the toggle button as given; there is no other view to keep.
     */
    public VhHomeUsualRoomButtonBinding(Object obj, View view, int i, HwToggleButton2 hwToggleButton2) {
        super(obj, view, i);
        this.roomButton = hwToggleButton2;
    }

    public static VhHomeUsualRoomButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeUsualRoomButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean decides whether the inflated root is attached to the parent, as with
        // LayoutInflater.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeUsualRoomButtonBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhHomeUsualRoomButtonBinding) ViewDataBinding.bind(obj, view, R.layout.vh_home_usual_room_button);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualRoomButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhHomeUsualRoomButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_room_button, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualRoomButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent and no attaching, so the button comes back unattached.
        return (VhHomeUsualRoomButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_room_button, null, false, obj);
    }

    @NonNull
    public static VhHomeUsualRoomButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
