/*
 * Binds the device_select_layout layout to typed fields: a title area, an empty-state group of
 * image, text and container, and a recycler view. Both inflate overloads inflate unattached,
 * optionally add the root to the parent, and end in bind. bind resolves the title first and wraps
 * it in a TitleToolbarLayoutBinding, then finds the four other views in order. All five are
 * required, so the empty-state views and the list exist together in every binding. The first
 * missing one aborts bind with a NullPointerException naming its id.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Declare a DeviceSelectLayoutBinding.
 *
 * <p>xml文件为：device_select_layout
 *
 * @OriginXml R.layout.device_select_layout
 */
public final class DeviceSelectLayoutBinding implements ViewBinding {
    /**
     * Root RelativeLayout of the layout, the object bind was given.
     */
    @NonNull public final RelativeLayout rootLayout;

    /** View的Id为：R.id.dialog_title. */
    @NonNull public final TitleToolbarLayoutBinding dialogTitle;

    /** View的Id为：R.id.no_device_img. */
    @NonNull public final HwImageView noDeviceImg;

    /** View的Id为：R.id.no_device_text. */
    @NonNull public final HwTextView noDeviceText;

    /** View的Id为：R.id.no_device_view. */
    @NonNull public final RelativeLayout noDeviceView;

    /** View的Id为：R.id.recycler_view. */
    @NonNull public final HwRecyclerView recyclerView;

    /**
     * Stores each argument as given; no null checks happen here, so callers outside bind must
     * supply non-null views themselves.
     */
    public DeviceSelectLayoutBinding(@NonNull RelativeLayout rootLayout,
                                     @NonNull TitleToolbarLayoutBinding dialogTitle,
                                     @NonNull HwImageView noDeviceImg, @NonNull HwTextView noDeviceText,
                                     @NonNull RelativeLayout noDeviceView, @NonNull HwRecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.dialogTitle = dialogTitle;
        this.noDeviceImg = noDeviceImg;
        this.noDeviceText = noDeviceText;
        this.noDeviceView = noDeviceView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false for attach so it returns this layout's root rather than the
        // parent; attaching then happens by hand, and a null parent with attachToParent true
        // fails.
        View root = inflater.inflate(R.layout.device_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is bound before the remaining four lookups, so
            // TitleToolbarLayoutBinding.bind runs even when a later view turns out to be missing
            // and bind throws.
            id = R.id.dialog_title;
            View dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            TitleToolbarLayoutBinding binding = TitleToolbarLayoutBinding.bind(dialogTitle);

            id = R.id.no_device_img;
            HwImageView noDeviceImg = ViewBindings.findChildViewById(rootView, id);
            if (noDeviceImg == null) {
                break missingId;
            }

            id = R.id.no_device_text;
            HwTextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
            if (noDeviceText == null) {
                break missingId;
            }

            id = R.id.no_device_view;
            // findChildViewById is generic, so a view carrying this id but of another class fails
            // with ClassCastException at this assignment, not with the missing-view exception.
            RelativeLayout noDeviceView = ViewBindings.findChildViewById(rootView, id);
            if (noDeviceView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Argument order must match the constructor: root, title binding, image, text,
            // empty-state container, recycler view.
            return new DeviceSelectLayoutBinding((RelativeLayout) rootView, binding, noDeviceImg, noDeviceText,
                    noDeviceView, recyclerView);
        }
        // Reached only by a break; id holds the lookup that failed, and getResourceName turns it
        // into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
