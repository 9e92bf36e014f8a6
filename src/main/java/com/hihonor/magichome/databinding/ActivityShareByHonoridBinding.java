/*
 * Declares the typed handle for the activity_share_by_honorid layout: seven public view fields (an
 * app bar, two column containers, a text view, an edit text, an image view and a button). Static
 * bind and inflate entry points are tied to R.layout.activity_share_by_honorid. Short overloads
 * add DataBindingUtil's default component and forward to deprecated overloads that take it
 * explicitly, which call ViewDataBinding and cast the result. A concrete subclass passes the views
 * to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityShareByHonoridBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwColumnRelativeLayout container;
    /**
     * This HwColumnLinearLayout comes from uikit.phone.hwcolumnlayout, not from the
     * uikit.hwcolumnlayout package used by ActivityShareBinding, so the two types are not
     * interchangeable.
     */
    @NonNull
    public final HwColumnLinearLayout qrcodeRefreshButtonContainer;
    @NonNull
    public final HwButton shareByIdSubmitButton;
    @NonNull
    public final HwTextView shareIdContentTittle;
    @NonNull
    public final HwEditText shareIdEditText;
    @NonNull
    public final HwImageView shareIdEditTextIcon;

    public static ActivityShareByHonoridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShareByHonoridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShareByHonoridBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated tree under this layout id and casts the returned binding.
        return (ActivityShareByHonoridBinding) bind(bindingComponent, view, R.layout.activity_share_by_honorid);
    }

    @Deprecated
    @NonNull
    public static ActivityShareByHonoridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return (ActivityShareByHonoridBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_by_honorid, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityShareByHonoridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShareByHonoridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the tree is returned detached, without parent layout parameters.
        return (ActivityShareByHonoridBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_share_by_honorid, null, false, component);
    }

    /**
     * Views are taken by position in this order, which differs from slot order; i is passed on as
     * the number of observed fields.
     */
    public ActivityShareByHonoridBinding(Object obj, View view, int i, HonorAppBar appBar, HwColumnRelativeLayout container, HwColumnLinearLayout qrcodeRefreshButtonContainer, HwButton shareByIdSubmitButton, HwTextView shareIdContentTittle, HwEditText shareIdEditText, HwImageView shareIdEditTextIcon) {
        super(obj, view, i);
        this.appBar = appBar;
        this.container = container;
        this.qrcodeRefreshButtonContainer = qrcodeRefreshButtonContainer;
        this.shareByIdSubmitButton = shareByIdSubmitButton;
        this.shareIdContentTittle = shareIdContentTittle;
        this.shareIdEditText = shareIdEditText;
        this.shareIdEditTextIcon = shareIdEditTextIcon;
    }
}
