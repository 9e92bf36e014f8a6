/*
 * Gives typed access to the vh_card_msg_dy_control_app_apply layout: an image, two titles, and
 * commonHeader, the nested binding of the included common header layout. The header's own views
 * are reached through that nested binding rather than as fields here. Every factory ends in
 * ViewDataBinding.bind or inflateInternal with this layout's id, and the library creates the
 * concrete subclass from it. Overloads without a component pass DataBindingUtil's default.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardMsgDyControlAppApplyBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView cImg;
    @NonNull
    public final HwTextView cTitle;
    @NonNull
    public final HwTextView cTitle2;
    /**
     * Binding of the included header, built together with this binding and so never null once
     * construction completes.
     */
    @NonNull
    public final VhCardMsgCommonHeaderBinding commonHeader;

    /**
     * Binds a view already inflated from this layout; the layout id tells the library which
     * binding to build.
     */
    @Deprecated
    public static VhCardMsgDyControlAppApplyBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhCardMsgDyControlAppApplyBinding) ViewDataBinding.bind(obj, view, R.layout.vh_card_msg_dy_control_app_apply);
    }

    @NonNull
    public static VhCardMsgDyControlAppApplyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardMsgDyControlAppApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true the new root is attached to viewGroup, and when false viewGroup only supplies
     * the root's layout parameters.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgDyControlAppApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhCardMsgDyControlAppApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_dy_control_app_apply, viewGroup, z, obj);
    }

    @NonNull
    public static VhCardMsgDyControlAppApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, leaving the root detached for the caller.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgDyControlAppApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (VhCardMsgDyControlAppApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_dy_control_app_apply, null, false, obj);
    }

    /**
     * Views and the header binding arrive in the order the subclass reads them; i is the
     * observed-field count handed to ViewDataBinding.
     */
    public VhCardMsgDyControlAppApplyBinding(Object obj, View view, int i, HwImageView hwImageView, HwTextView hwTextView, HwTextView hwTextView2, VhCardMsgCommonHeaderBinding vhCardMsgCommonHeaderBinding) {
        super(obj, view, i);
        this.cImg = hwImageView;
        this.cTitle = hwTextView;
        this.cTitle2 = hwTextView2;
        this.commonHeader = vhCardMsgCommonHeaderBinding;
    }
}
