package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * A class containing data binding.
 */
public abstract class VhFamilyEditorCardItemBinding extends ViewDataBinding {
    /** Binding object that is bound to a item_name. */
    @NonNull
    public final LinearLayout itemName;
    /** Binding object that is bound to a item_root. */
    @NonNull
    public final LinearLayout itemRoot;
    /** Binding object that is bound to a iv_add. */
    @NonNull
    public final HwImageView ivAdd;
    /** Binding object that is bound to a iv_delete. */
    @NonNull
    public final HwImageView ivDelete;
    /** Binding object that is bound to a tv_icon. */
    @NonNull
    public final HwImageView tvIcon;
    /** Binding object that is bound to a tv_name. */
    @NonNull
    public final HwTextView tvName;
    /** Binding object that is bound to a tv_sub_title. */
    @NonNull
    public final HwTextView tvSubTitle;

    /** Called when bind. View binding. */
    public static VhFamilyEditorCardItemBinding bind(@NonNull View root) {
        // Binds a view that is already inflated from vh_family_editor_card_item, using the default
        // binding component.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhFamilyEditorCardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot follows LayoutInflater. When it is true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** Called when bind. View binding. */
    @Deprecated
    public static VhFamilyEditorCardItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The component is passed on untyped. The non-deprecated overloads always supply the
        // default component.
        return (VhFamilyEditorCardItemBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.vh_family_editor_card_item);
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhFamilyEditorCardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (VhFamilyEditorCardItemBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.vh_family_editor_card_item, root,
                attachToRoot, component);
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhFamilyEditorCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is not attached to a view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhFamilyEditorCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (VhFamilyEditorCardItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.vh_family_editor_card_item,
                null,
                false,
                component);
    }

    /** Constructor. */
    public VhFamilyEditorCardItemBinding(
            Object bindingComponent, View root, int localFieldCount,
            LinearLayout itemName,
            LinearLayout itemRoot,
            HwImageView ivAdd,
            HwImageView ivDelete,
            HwImageView tvIcon,
            HwTextView tvName,
            HwTextView tvSubTitle) {
        // localFieldCount is the number of observable fields the subclass tracks. The
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        // The widget types here come from the phone uikit packages, so the implementation's casts
        // must use the same classes. Arguments arrive in field-name order. Three HwImageView and
        // two HwTextView parameters can be swapped without a compile error.
        this.itemName = itemName;
        this.itemRoot = itemRoot;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.tvIcon = tvIcon;
        this.tvName = tvName;
        this.tvSubTitle = tvSubTitle;
    }

}
