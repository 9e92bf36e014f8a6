/*
 * Binds the add_scene_device_item layout, exposing nine views as final fields and holding two
 * bindable strings, a title and a subtitle, that subclasses push into the two text views. The
 * static factories inflate the layout or bind to an existing view. Each one funnels into
 * ViewDataBinding.inflateInternal or bind with this layout's id, and the overloads without a
 * component use DataBindingUtil's default one. Callers set the texts through the abstract setters
 * and read them back through the getters, which return the stored field and not the text currently
 * on screen.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AddSceneDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView addSceneDeviceArrow;
    @NonNull
    public final LinearLayout cardLine;
    @NonNull
    public final HwImageView deviceImg;
    @NonNull
    public final RelativeLayout imgButton;
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final LinearLayout next;
    @NonNull
    public final HwTextView subTitleText;
    @NonNull
    public final LinearLayout text;
    @NonNull
    public final HwTextView titleText;

    /**
     * Backing values for the two bindable strings. They are written only by the subclass setters
     * and read during its binding pass.
     */
    @Bindable
    protected String mSubTitleText;
    @Bindable
    protected String mTitleText;

    /**
     * Parameters come in alphabetical order of field name, not layout order. The subclass has to
     * cast each array slot in exactly this position for the right view to land in each field.
     */
    public AddSceneDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView addSceneDeviceArrow, LinearLayout cardLine, HwImageView deviceImg,
        RelativeLayout imgButton, LinearLayout main, LinearLayout next, HwTextView subTitleText,
        LinearLayout text, HwTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSceneDeviceArrow = addSceneDeviceArrow;
        this.cardLine = cardLine;
        this.deviceImg = deviceImg;
        this.imgButton = imgButton;
        this.main = main;
        this.next = next;
        this.subTitleText = subTitleText;
        this.text = text;
        this.titleText = titleText;
    }

    /**
     * Implementations store the text and schedule a rebind, so the value reaches the subTitleText
     * view on the next pass rather than at once.
     */
    public abstract void setSubTitleText(@Nullable String subTitleText);

    @Nullable
    public String getSubTitleText() {
        return mSubTitleText;
    }

    /**
     * Same contract as setSubTitleText, targeting the titleText view.
     */
    public abstract void setTitleText(@Nullable String titleText);

    @Nullable
    public String getTitleText() {
        return mTitleText;
    }

    @NonNull
    public static AddSceneDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
     */
    @NonNull
    public static AddSceneDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AddSceneDeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the component as a plain Object, and the non-deprecated inflate overloads delegate
     * here.
     */
    @Deprecated
    @NonNull
    public static AddSceneDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AddSceneDeviceItemBinding>inflateInternal(inflater, R.layout.add_scene_device_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AddSceneDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AddSceneDeviceItemBinding>inflateInternal(inflater, R.layout.add_scene_device_item, null, false, component);
    }

    /**
     * Casts the result of the base bind for this layout id to this type.
     */
    @Deprecated
    public static AddSceneDeviceItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (AddSceneDeviceItemBinding)bind(component, view, R.layout.add_scene_device_item);
    }
}
