/*
 * Holds typed references to the views of the vh_card_device_detail_msg layout: a check box, a
 * title text, a right-hand text, and hwlistpatternLayoutLinear, which is the layout's own root.
 * The fields are final and are assigned once by the subclass after it maps the tree. The static
 * inflate and bind methods hand off to ViewDataBinding with this layout id. The variants without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhCardDeviceDetailMsgBinding extends ViewDataBinding {
    @NonNull
    public final HwCheckBox checkBox;

    /**
     * This is the root of the inflated layout (slot 0 in the mapped array), not a child view.
     */
    @NonNull
    public final ConstraintLayout hwlistpatternLayoutLinear;

    /**
     * The text view with the id hwlistpattern_text_right, separate from the title even though both
     * have the same type.
     */
    @NonNull
    public final HwTextView hwlistpatternTextRight;

    @NonNull
    public final HwTextView hwlistpatternTitle;

    /**
     * The two text views share a type, so swapping hwlistpatternTextRight and hwlistpatternTitle
     * here would compile but would bind each name to the other view.
     */
    public VhCardDeviceDetailMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HwCheckBox checkBox, ConstraintLayout hwlistpatternLayoutLinear,
            HwTextView hwlistpatternTextRight, HwTextView hwlistpatternTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
        this.hwlistpatternTextRight = hwlistpatternTextRight;
        this.hwlistpatternTitle = hwlistpatternTitle;
    }

    @NonNull
    public static VhCardDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates on its own, with no parent, and returns a root that is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The supplied component replaces the default one for this binding.
        return ViewDataBinding.<VhCardDeviceDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_device_detail_msg, null, false, component);
    }

    @NonNull
    public static VhCardDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Adds the default component and keeps the parent and attach flag the caller passed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Passing a parent with attachToRoot false gives the root layout parameters for that
        // parent without adding it. Passing true also adds it.
        return ViewDataBinding.<VhCardDeviceDetailMsgBinding>inflateInternal(inflater, R.layout.vh_card_device_detail_msg, root, attachToRoot, component);
    }

    public static VhCardDeviceDetailMsgBinding bind(@NonNull View view) {
        // Wraps an existing view. That view should be the root of vh_card_device_detail_msg.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardDeviceDetailMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup for this layout id producing a
        // VhCardDeviceDetailMsgBinding.
        return (VhCardDeviceDetailMsgBinding)bind(component, view, R.layout.vh_card_device_detail_msg);
    }
}
