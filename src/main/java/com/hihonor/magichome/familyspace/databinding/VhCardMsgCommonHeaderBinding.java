/*
 * Gives typed access to the views of the vh_card_msg_common_header layout: an icon, a linear
 * container, a primary text of the uikit text type, and two plain text views. Instances come from
 * inflating the layout or from binding a view already inflated from it. Every factory ends in
 * ViewDataBinding.bind or inflateInternal with this layout's id, which produce the concrete
 * subclass. Overloads without a component fall back to DataBindingUtil's default component.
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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardMsgCommonHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView hwlistpatternIcon;
    @NonNull
    public final LinearLayout hwlistpatternLayoutLinear;
    @NonNull
    public final HwTextView hwlistpatternText1;
    @NonNull
    public final TextView hwlistpatternText1Right;
    @NonNull
    public final TextView hwlistpatternText2;

    /**
     * Binds an existing view; the layout id tells the library which binding to create for it.
     */
    @Deprecated
    public static VhCardMsgCommonHeaderBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhCardMsgCommonHeaderBinding) ViewDataBinding.bind(obj, view, R.layout.vh_card_msg_common_header);
    }

    @NonNull
    public static VhCardMsgCommonHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardMsgCommonHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true the inflated root is added to viewGroup, and when false viewGroup only
     * supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgCommonHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhCardMsgCommonHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_common_header, viewGroup, z, obj);
    }

    @NonNull
    public static VhCardMsgCommonHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is left detached for the caller to place.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgCommonHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (VhCardMsgCommonHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_common_header, null, false, obj);
    }

    /**
     * The concrete subclass passes the views in this order; i is the observed-field count given to
     * ViewDataBinding.
     */
    public VhCardMsgCommonHeaderBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, HwTextView hwTextView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.hwlistpatternIcon = imageView;
        this.hwlistpatternLayoutLinear = linearLayout;
        this.hwlistpatternText1 = hwTextView;
        this.hwlistpatternText1Right = textView;
        this.hwlistpatternText2 = textView2;
    }
}
