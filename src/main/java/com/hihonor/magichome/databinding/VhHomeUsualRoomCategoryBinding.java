/*
 * Gives typed access to the RecyclerView of the vh_home_usual_room_category layout and creates
 * bindings for that layout. Every bind and inflate helper ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout id. Those without a component argument use
 * DataBindingUtil's default component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public abstract class VhHomeUsualRoomCategoryBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView roomCategoryList;

    /**
     * Only the list is kept here; the subclass holds the root container itself.
     */
    public VhHomeUsualRoomCategoryBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.roomCategoryList = recyclerView;
    }

    public static VhHomeUsualRoomCategoryBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout; the result is cast to this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeUsualRoomCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean decides whether the root is attached to the given parent, as in
        // LayoutInflater.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeUsualRoomCategoryBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhHomeUsualRoomCategoryBinding) ViewDataBinding.bind(obj, view, R.layout.vh_home_usual_room_category);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualRoomCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhHomeUsualRoomCategoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_room_category, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualRoomCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching, so the root comes back standalone.
        return (VhHomeUsualRoomCategoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_room_category, null, false, obj);
    }

    @NonNull
    public static VhHomeUsualRoomCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
