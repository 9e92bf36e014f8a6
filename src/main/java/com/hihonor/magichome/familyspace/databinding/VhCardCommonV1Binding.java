/*
 * Exposes the six views of vh_card_common_v1 as final fields: an icon, title, summary, a
 * RedDotView, a linear container, and a plain View named disableContainer. Instances come from
 * static factories that inflate that layout or bind a view already inflated from it. The
 * default-component overloads forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.vh_card_common_v1. The
 * constructor just stores the views handed over by the concrete subclass.
 */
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
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

@SuppressWarnings("all")
public abstract class VhCardCommonV1Binding extends ViewDataBinding {
    @NonNull
    public final View disableContainer;

    @NonNull
    public final HwImageView hwlistpatternIcon;

    @NonNull
    public final LinearLayout hwlistpatternLayoutLinear;

    @NonNull
    public final HwTextView hwlistpatternSummary;

    @NonNull
    public final HwTextView hwlistpatternTitle;

    @NonNull
    public final RedDotView itemDot;

    /**
     * The result has no parent. Its root layout params from the XML are not applied until the
     * caller adds it to a container.
     */
    @NonNull
    public static VhCardCommonV1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardCommonV1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<VhCardCommonV1Binding>inflateInternal(inflater, R.layout.vh_card_common_v1, null, false, dataBindingComponent);
    }

    /**
     * A parent lets layout params resolve. With attachToParent false, the caller adds the view
     * itself.
     */
    @NonNull
    public static VhCardCommonV1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardCommonV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<VhCardCommonV1Binding>inflateInternal(inflater, R.layout.vh_card_common_v1, parent, attachToParent, dataBindingComponent);
    }

    /**
     * The view must have been inflated from vh_card_common_v1, or the cast in the overload below
     * will not hold.
     */
    public static VhCardCommonV1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardCommonV1Binding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        return (VhCardCommonV1Binding) ViewDataBinding.<VhCardCommonV1Binding>bind(dataBindingComponent, view, R.layout.vh_card_common_v1);
    }

    /**
     * All six views are children of the layout's root. The root itself is not a field here, and
     * localFieldCount is 0 from the subclass.
     */
    public VhCardCommonV1Binding(Object dataBindingComponent, View root, int localFieldCount, View disableContainer,
            HwImageView hwlistpatternIcon, LinearLayout hwlistpatternLayoutLinear,
            HwTextView hwlistpatternSummary, HwTextView hwlistpatternTitle, RedDotView itemDot) {
        super(dataBindingComponent, root, localFieldCount);
        this.disableContainer = disableContainer;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
        this.hwlistpatternSummary = hwlistpatternSummary;
        this.hwlistpatternTitle = hwlistpatternTitle;
        this.itemDot = itemDot;
    }
}
