/*
 * Gives typed access to nine views of the item_scene_local_product layout. The view names match
 * ItemSceneLocalMediaBinding except that tvSceneMediaPageTitle takes the place of
 * tvLocalTitleTips. The two classes are separate, so a binding of one cannot be used where the
 * other is expected. Static inflate methods create the layout and return its binding, and bind
 * methods wrap an inflated view. The one-argument and three-argument inflate calls and the
 * one-argument bind call each forward DataBindingUtil.getDefaultComponent() to the overload that
 * takes a component.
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

public abstract class ItemSceneLocalProductBinding extends ViewDataBinding {
    /**
     * Every field is final and assigned once in the constructor, so the references stay fixed for
     * the life of the binding.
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
    public final HwTextView tvSceneMediaDesc;
    @NonNull
    public final HwTextView tvSceneMediaPageTitle;
    @NonNull
    public final HwTextView tvSceneMediaTitle;
    @NonNull
    public final View vSceneMediaLine;

    public ItemSceneLocalProductBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView ivSceneMediaPlay, HwImageView ivSceneMediaRadiobutton, RoundedImageView rivSceneMediaIcon, RelativeLayout rlSceneMediaIcon, RelativeLayout rlSceneMediaRoot, HwTextView tvSceneMediaDesc, HwTextView tvSceneMediaPageTitle, HwTextView tvSceneMediaTitle, View vSceneMediaLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSceneMediaPlay = ivSceneMediaPlay;
        this.ivSceneMediaRadiobutton = ivSceneMediaRadiobutton;
        this.rivSceneMediaIcon = rivSceneMediaIcon;
        this.rlSceneMediaIcon = rlSceneMediaIcon;
        this.rlSceneMediaRoot = rlSceneMediaRoot;
        this.tvSceneMediaDesc = tvSceneMediaDesc;
        this.tvSceneMediaPageTitle = tvSceneMediaPageTitle;
        this.tvSceneMediaTitle = tvSceneMediaTitle;
        this.vSceneMediaLine = vSceneMediaLine;
    }

    /**
     * root may be null; attachToRoot controls only whether the inflated view joins root.
     */
    @NonNull
    public static ItemSceneLocalProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no container layout params are applied.
     */
    @NonNull
    public static ItemSceneLocalProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both inflate paths end here; the cast relies on inflateInternal giving back this class for
     * item_scene_local_product.
     */
    @NonNull
    @Deprecated
    public static ItemSceneLocalProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSceneLocalProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_local_product, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument inflate, with a null parent and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ItemSceneLocalProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSceneLocalProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_scene_local_product, null, false, component);
    }

    /**
     * Binds to views that already exist, using the default component.
     */
    public static ItemSceneLocalProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSceneLocalProductBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id must match the view's layout; it is the only thing that selects this
        // binding class.
        return (ItemSceneLocalProductBinding) bind(component, view, R.layout.item_scene_local_product);
    }
}
