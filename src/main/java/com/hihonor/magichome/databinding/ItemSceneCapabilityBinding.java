/*
 * Holds the base binding for a capability row: a bindable title and subtitle string, and the root
 * layout, title view and subtitle view. The constructor also takes an image view but stores no
 * field for it. Subclasses write the two strings into the two text views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemSceneCapabilityBinding extends ViewDataBinding{

    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final HwTextView titleView;
    @NonNull
    public final TextView subtitleView;

    public ItemSceneCapabilityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgView, LinearLayout rootLayout, HwTextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
