/*
 * Wraps the address item layout so callers get typed references to its views instead of repeated
 * id lookups. inflate loads the layout, attaching it to a parent only on request, and then hands
 * the new view to bind. bind looks up each required child by id and builds the instance. The root
 * RelativeLayout is stored twice, as rootLayout and as contentLayout. If a child is absent, the
 * binding is abandoned with a NullPointerException that names the id.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;

/**
 * Classname ViewSceneGpsAddressItemBinding
 * Description xml
 */
public final class ViewSceneGpsAddressItemBinding implements ViewBinding {

    /**
     * Always the same object as contentLayout, because bind passes the root view for both
     * parameters.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imgHint;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final HwRadioButton rbSelect;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout vgText;

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static ViewSceneGpsAddressItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewSceneGpsAddressItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches here, so the new view itself is returned rather than the
        // parent; attachment is done by hand when z is true, which then needs a non-null viewGroup
        // or addView fails.
        View inflate = layoutInflater.inflate(R.layout.view_scene_gps_address_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ViewSceneGpsAddressItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull HwRadioButton hwRadioButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout) {
        this.rootLayout = relativeLayout;
        this.imgHint = imageView;
        this.contentLayout = relativeLayout2;
        this.rbSelect = hwRadioButton;
        this.subTitleText = textView;
        this.titleText = textView2;
        this.vgText = linearLayout;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ViewSceneGpsAddressItemBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the exception at the end names the first child
        // that was missing; for example, if img_hint is found but rb_select is not, the message
        // names rb_select.
        int i = R.id.img_hint;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The cast assumes the layout root is a RelativeLayout; any other root type fails here
            // with a ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.rb_select;
            HwRadioButton hwRadioButton = (HwRadioButton) ViewBindings.findChildViewById(view, i);
            if (hwRadioButton != null) {
                i = R.id.subTitle_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.title_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.vg_text;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            // The root is passed for both rootLayout and contentLayout.
                            return new ViewSceneGpsAddressItemBinding(relativeLayout, imageView, relativeLayout, hwRadioButton, textView, textView2, linearLayout);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id in i into
        // a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
