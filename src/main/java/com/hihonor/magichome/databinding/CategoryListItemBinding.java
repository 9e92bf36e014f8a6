/*
 * Gives typed access to the category_list_item row: seven view references plus two bindable
 * values, a RoomInfo and a device-count string. Each value changes through an abstract setter, and
 * the implementation records a dirty bit and schedules a rebind that writes the room name and
 * count into the two title texts. The getters only read back the last value set. Inflate and bind
 * overloads end in ViewDataBinding with this layout's resource id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * binding for category list item view.
 */
public abstract class CategoryListItemBinding extends ViewDataBinding {
    /**
     * Root row container, taken from slot 0 of the binding array.
     */
    @NonNull
    public final LinearLayout categoryItemLl;
    @NonNull
    public final LinearLayout deviconLl;
    @NonNull
    public final View itemBottomLine;
    /**
     * Title text that the binding fills from the room's name.
     */
    @NonNull
    public final HwTextView mainTitle;
    @NonNull
    public final HwImageView sortIcon;
    /**
     * Secondary text that receives mDevSum as given.
     */
    @NonNull
    public final HwTextView subTitle;
    @NonNull
    public final LinearLayout titleLl;

    /**
     * Last room passed to setRoomBean; when it is null, the title is set from a null name.
     */
    @Bindable
    protected @Nullable RoomInfo mRoomBean;
    /**
     * Kept as a String and shown unchanged, so any number formatting has to happen before
     * setDevSum.
     */
    @Bindable
    protected String mDevSum;

    /**
     * Views arrive already located; the subclass passes its binding-array entries into these named
     * parameters.
     */
    public CategoryListItemBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , LinearLayout categoryItemLl
            , LinearLayout deviconLl
            , View itemBottomLine
            , HwTextView mainTitle
            , HwImageView sortIcon
            , HwTextView subTitle
            , LinearLayout titleLl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryItemLl = categoryItemLl;
        this.deviconLl = deviconLl;
        this.itemBottomLine = itemBottomLine;
        this.mainTitle = mainTitle;
        this.sortIcon = sortIcon;
        this.subTitle = subTitle;
        this.titleLl = titleLl;
    }

    /**
     * Implementations store the value and request a rebind; assigning mRoomBean directly would
     * skip both steps.
     */
    public abstract void setRoomBean(@Nullable RoomInfo roomBean);
    @Nullable
    public RoomInfo getRoomBean() {
        return mRoomBean;
    }

    /**
     * Same contract as setRoomBean: store the value, mark it dirty and request a rebind.
     */
    public abstract void setDevSum(@Nullable String devSum);
    @Nullable
    public String getDevSum() {
        return mDevSum;
    }


    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attach, the row comes back detached and no parent layout
        // params are applied.
        return (CategoryListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.category_list_item, null, false, component);
    }

    /**
     * Pass the list parent here so the row's layout params are resolved against it.
     */
    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CategoryListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.category_list_item, root, attachToRoot, component);
    }
    public static CategoryListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CategoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CategoryListItemBinding)bind(component, view, R.layout.category_list_item);
    }
}
