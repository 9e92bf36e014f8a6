/*
 * Gives typed access to the views of the vh_card_msg_biz_snap_child layout as final non-null
 * fields: an image, two titles, an icon, a linear container and two text views. Callers get an
 * instance either by inflating the layout or by binding a view already inflated from it. Every
 * factory ends in ViewDataBinding.bind or inflateInternal with this layout's id; the library then
 * builds the concrete subclass, which passes the found views to the constructor. Overloads without
 * a component argument use DataBindingUtil's default component.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardMsgBizSnapChildBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView cImg;
    @NonNull
    public final HwTextView cTitle;
    @NonNull
    public final HwTextView cTitle2;
    @NonNull
    public final ImageView hwlistpatternIcon;
    @NonNull
    public final LinearLayout hwlistpatternLayoutLinear;
    @NonNull
    public final TextView hwlistpatternText1;
    @NonNull
    public final TextView hwlistpatternText1Right;

    /**
     * Binds a view already inflated from this layout; the layout id passed here tells the library
     * which binding class to build for that view.
     */
    @Deprecated
    public static VhCardMsgBizSnapChildBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhCardMsgBizSnapChildBinding) ViewDataBinding.bind(obj, view, R.layout.vh_card_msg_biz_snap_child);
    }

    /**
     * Inflates with the default component, with no parent and without attaching the root anywhere.
     */
    @NonNull
    public static VhCardMsgBizSnapChildBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardMsgBizSnapChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into viewGroup; when z is true the new root is added to viewGroup at once, and when
     * false viewGroup only supplies the root's layout parameters.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgBizSnapChildBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhCardMsgBizSnapChildBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_biz_snap_child, viewGroup, z, obj);
    }

    @NonNull
    public static VhCardMsgBizSnapChildBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root takes no layout parameters from a container and the
     * caller must add it to one.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgBizSnapChildBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (VhCardMsgBizSnapChildBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_biz_snap_child, null, false, obj);
    }

    /**
     * Receives the views in the order the concrete subclass reads them from its view array; i is
     * the number of observed local fields and goes straight to ViewDataBinding.
     */
    public VhCardMsgBizSnapChildBinding(Object obj, View view, int i, HwImageView hwImageView, HwTextView hwTextView, HwTextView hwTextView2, ImageView imageView, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.cImg = hwImageView;
        this.cTitle = hwTextView;
        this.cTitle2 = hwTextView2;
        this.hwlistpatternIcon = imageView;
        this.hwlistpatternLayoutLinear = linearLayout;
        this.hwlistpatternText1 = textView;
        this.hwlistpatternText1Right = textView2;
    }
}
