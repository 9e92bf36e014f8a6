/*
 * Declares the views of a device-selection row and two bindable strings, a title and a subtitle.
 * The implementation writes these strings into the title and subtitle text views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SelectDeviceItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The implementation's setTitle and setSubtitle set these fields, and executeBindings copies
     * them into titleView and subtitleView.
     */
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;

    @NonNull
    public final HwTextView titleView;
    @NonNull
    public final HwTextView subtitleView;

    /**
     * Receives ten views but keeps only the root layout and the two text views as fields. The
     * other views are not stored.
     */
    public SelectDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout cardLine
            , HwImageView deviceImg
            , RelativeLayout imgButton
            , LinearLayout rootLayout
            , HwRadioButton radioButton
            , LinearLayout radioButtonLayout
            , RelativeLayout start
            , HwTextView titleView
            , LinearLayout text
            , HwTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
