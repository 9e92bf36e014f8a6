/*
 * Declares the views of a family-editor card item: add, delete and icon images and a name text. No
 * bindable variables are declared.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhFamilyEditorCardItemBinding extends ViewDataBinding {

    @NonNull
    public final HwImageView addImage;

    @NonNull
    public final HwImageView deleteImage;

    @NonNull
    public final HwImageView iconImage;

    @NonNull
    public final HwTextView nameText;

    /**
     * The itemRoot layout is passed in but not stored, and only the three images and the name text
     * become fields.
     */
    public VhFamilyEditorCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout itemRoot
            , HwImageView addImage
            , HwImageView deleteImage
            , HwImageView iconImage
            , HwTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addImage = addImage;
        this.deleteImage = deleteImage;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }
}
