/*
 * Gives typed access to the four views with ids in the vh_family_space_member_item layout, the
 * avatarImage image view, the avatarLayout frame, itemLayout and the nameText label, and provides
 * static factories for the binding. Overloads without a component pass DataBindingUtil's default
 * component on. The overloads with a component give this layout's id to the data binding library,
 * which constructs the concrete binding and passes in each view it matched by id.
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

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_family_space_member_item.
 */
public abstract class VhFamilySpaceMemberItemBinding extends ViewDataBinding {
    /**
     * Each of the four view fields is final and set once from the mapped views, so each keeps
     * pointing at the same view.
     */
    @NonNull
    public final HwImageView avatarImage;

    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final HwTextView nameText;

    /**
     * The four views arrive in the order the concrete binding reads them from its slots 1 to 4,
     * which is alphabetical by id.
     */
    protected VhFamilySpaceMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView avatarImage, FrameLayout avatarLayout, LinearLayout itemLayout, HwTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarLayout = avatarLayout;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }

    /**
     * A non-null root provides layout parameters, and with attachToRoot true it also becomes the
     * parent of the inflated item.
     */
    @NonNull
    public static VhFamilySpaceMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhFamilySpaceMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceMemberItemBinding>inflateInternal(inflater, R.layout.vh_family_space_member_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceMemberItemBinding>inflateInternal(inflater, R.layout.vh_family_space_member_item, null, false, component);
    }

    public static VhFamilySpaceMemberItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated vh_family_space_member_item layout, because the
     * library maps it using that layout id.
     */
    @Deprecated
    public static VhFamilySpaceMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (VhFamilySpaceMemberItemBinding) bind(component, view, R.layout.vh_family_space_member_item);
    }
}
