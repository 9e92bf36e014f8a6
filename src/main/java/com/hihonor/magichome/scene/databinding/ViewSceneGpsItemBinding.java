/*
 * Binds a layout whose views are merged straight into a caller-supplied parent rather than placed
 * under a root of their own. inflate adds the layout's children to the parent and then calls bind
 * on that parent. bind finds three children by id, so getRoot returns the parent container itself.
 * A missing child ends with a NullPointerException naming its id.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;

/**
 * Classname ViewSceneGpsItemBinding
 * Description xml
 */
public final class ViewSceneGpsItemBinding implements ViewBinding {

    /**
     * The container passed to bind, not a view created by this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imgView;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    public ViewSceneGpsItemBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = view;
        this.imgView = imageView;
        this.subTitleText = textView;
        this.titleText = textView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Accepts any View as the container, since the root is stored as a plain View without a cast.
     */
    @NonNull
    public static ViewSceneGpsItemBinding bind(@NonNull View view) {
        // i is updated before each lookup so the exception below names the child that failed, e.g.
        // title_text if the image and subtitle were found but it was not.
        int i = R.id.img_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.subTitle_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.title_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ViewSceneGpsItemBinding(view, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewSceneGpsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A parent is mandatory because the layout has no root of its own; null is rejected with
        // an exception carrying "parent".
        if (viewGroup != null) {
            // With a non-null root and no attach flag, LayoutInflater adds the inflated views
            // directly to viewGroup, so bind must then search viewGroup.
            layoutInflater.inflate(R.layout.view_scene_gps_item, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
