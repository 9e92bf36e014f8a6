/*
 * Holds final references to the eight views of the item_family_dialog_data_sources layout. Static
 * factories either inflate that layout or attach to a view already inflated from it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, each with this layout id. When the caller passes no component, they use
 * DataBindingUtil's default component. The concrete subclass in this package finds the views and
 * hands them to the constructor, which stores each one once.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

@SuppressWarnings("all")
public abstract class ItemFamilyDialogDataSourcesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout hwlistpatternLayoutLinear;

    @NonNull
    public final ImageView itemArrow;

    @NonNull
    public final ImageView ivDeviceImage;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDesc2;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View viewLine;

    /**
     * Inflates with no parent and attachToParent false. The returned root is detached, and its
     * layout params from the XML are not resolved against any container. The caller must add the
     * root to a hierarchy.
     */
    @NonNull
    public static ItemFamilyDialogDataSourcesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed as Object. This overload passes it straight through, together with a
     * null parent.
     */
    @Deprecated
    @NonNull
    public static ItemFamilyDialogDataSourcesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<ItemFamilyDialogDataSourcesBinding>inflateInternal(inflater, R.layout.item_family_dialog_data_sources, null, false, dataBindingComponent);
    }

    /**
     * Passing the parent lets the root's layout params resolve against it. With attachToParent
     * false, the view is not added, so adding it stays the caller's job.
     */
    @NonNull
    public static ItemFamilyDialogDataSourcesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFamilyDialogDataSourcesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<ItemFamilyDialogDataSourcesBinding>inflateInternal(inflater, R.layout.item_family_dialog_data_sources, parent, attachToParent, dataBindingComponent);
    }

    /**
     * Uses the default component. The view must come from this same layout, since the layout id is
     * what selects the binding class.
     */
    public static ItemFamilyDialogDataSourcesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFamilyDialogDataSourcesBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The cast narrows what ViewDataBinding.bind returns. It holds only when the view was
        // inflated from item_family_dialog_data_sources.
        return (ItemFamilyDialogDataSourcesBinding) ViewDataBinding.<ItemFamilyDialogDataSourcesBinding>bind(dataBindingComponent, view, R.layout.item_family_dialog_data_sources);
    }

    /**
     * Called by the subclass after it has looked up every view. The subclass passes 0 for
     * localFieldCount, so no observable fields are tracked.
     */
    public ItemFamilyDialogDataSourcesBinding(Object dataBindingComponent, View root, int localFieldCount,
            LinearLayout hwlistpatternLayoutLinear, ImageView itemArrow, ImageView ivDeviceImage,
            TextView tvDesc, TextView tvDesc2, TextView tvMore, TextView tvName, View viewLine) {
        super(dataBindingComponent, root, localFieldCount);
        this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
        this.itemArrow = itemArrow;
        this.ivDeviceImage = ivDeviceImage;
        this.tvDesc = tvDesc;
        this.tvDesc2 = tvDesc2;
        this.tvMore = tvMore;
        this.tvName = tvName;
        this.viewLine = viewLine;
    }
}
