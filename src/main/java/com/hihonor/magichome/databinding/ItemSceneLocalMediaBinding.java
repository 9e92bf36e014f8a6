/*
 * Gives typed access to nine views of the item_scene_local_media layout: two HwImageViews, a
 * RoundedImageView, two RelativeLayouts, three HwTextViews and a line View. Static inflate methods
 * create the layout and return the binding, and bind methods attach one to an inflated view. The
 * single-argument and three-argument inflate calls and the one-argument bind call each forward
 * DataBindingUtil.getDefaultComponent() to the overload that takes a component. The cast in each
 * of those overloads ties the result to this layout.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemSceneLocalMediaBinding extends ViewDataBinding {
    /**
     * Despite its name, rlSceneMediaRoot is not the layout root: ItemSceneLocalMediaBindingImpl
     * keeps the real root, a LinearLayout, in a private field with no public counterpart here.
     */
    @NonNull
    public final HwImageView ivSceneMediaPlay;
    @NonNull
    public final HwImageView ivSceneMediaRadiobutton;
    @NonNull
    public final RoundedImageView rivSceneMediaIcon;
    @NonNull
    public final RelativeLayout rlSceneMediaIcon;
    @NonNull
    public final RelativeLayout rlSceneMediaRoot;
    @NonNull
    public final HwTextView tvLocalTitleTips;
    @NonNull
    public final HwTextView tvSceneMediaDesc;
    @NonNull
    public final HwTextView tvSceneMediaTitle;
    @NonNull
    public final View vSceneMediaLine;

    /**
     * Each view is stored once with no null check; the caller must supply all nine.
     */
    public ItemSceneLocalMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView ivSceneMediaPlay, HwImageView ivSceneMediaRadiobutton, RoundedImageView rivSceneMediaIcon, RelativeLayout rlSceneMediaIcon, RelativeLayout rlSceneMediaRoot, HwTextView tvLocalTitleTips, HwTextView tvSceneMediaDesc, HwTextView tvSceneMediaTitle, View vSceneMediaLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSceneMediaPlay = ivSceneMediaPlay;
        this.ivSceneMediaRadiobutton = ivSceneMediaRadiobutton;
        this.rivSceneMediaIcon = rivSceneMediaIcon;
        this.rlSceneMediaIcon = rlSceneMediaIcon;
        this.rlSceneMediaRoot = rlSceneMediaRoot;
        this.tvLocalTitleTips = tvLocalTitleTips;
        this.tvSceneMediaDesc = tvSceneMediaDesc;
        this.tvSceneMediaTitle = tvSceneMediaTitle;
        this.vSceneMediaLine = vSceneMediaLine;
    }

    /**
     * A null root is allowed; with attachToRoot true the new view is also added to root.
     */
    @NonNull
    public static ItemSceneLocalMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is used, so no layout params are applied from a container.
     */
    @NonNull
    public static ItemSceneLocalMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shared end point of both inflate paths; it relies on inflateInternal returning this class
     * for the layout.
     */
    @NonNull
    @Deprecated
    public static ItemSceneLocalMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSceneLocalMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_local_media, root, attachToRoot, component);
    }

    /**
     * Equivalent to the four-argument form with a null parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ItemSceneLocalMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSceneLocalMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_local_media, null, false, component);
    }

    /**
     * Works on views that already exist; nothing is inflated.
     */
    public static ItemSceneLocalMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed on must match the view's layout for the cast to hold.
     */
    @Deprecated
    public static ItemSceneLocalMediaBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSceneLocalMediaBinding) bind(component, view, R.layout.item_scene_local_media);
    }
}
