/*
 * Gives typed access to the vh_card_msg_device_unlock_apply layout: an image, two titles, and
 * commonHeader, the binding of the included common header layout. commonHeader is a full nested
 * binding rather than a view, so the header's own fields are reached through it. Every factory
 * ends in ViewDataBinding.bind or inflateInternal with this layout's id. Overloads without a
 * component use DataBindingUtil's default one.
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

public abstract class VhCardMsgDeviceUnlockApplyBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView cImg;
    @NonNull
    public final HwTextView cTitle;
    @NonNull
    public final HwTextView cTitle2;
    /**
     * Nested binding created for the included header; its views live inside this layout's tree, so
     * it is built together with this binding.
     */
    @NonNull
    public final VhCardMsgCommonHeaderBinding commonHeader;

    /**
     * Binds a view already inflated from this layout, which also yields the nested header binding.
     */
    @Deprecated
    public static VhCardMsgDeviceUnlockApplyBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhCardMsgDeviceUnlockApplyBinding) ViewDataBinding.bind(obj, view, R.layout.vh_card_msg_device_unlock_apply);
    }

    @NonNull
    public static VhCardMsgDeviceUnlockApplyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardMsgDeviceUnlockApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true the root is attached to viewGroup, and when false viewGroup only supplies
     * layout parameters.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgDeviceUnlockApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhCardMsgDeviceUnlockApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_device_unlock_apply, viewGroup, z, obj);
    }

    @NonNull
    public static VhCardMsgDeviceUnlockApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and leaves the root detached.
     */
    @Deprecated
    @NonNull
    public static VhCardMsgDeviceUnlockApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (VhCardMsgDeviceUnlockApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_card_msg_device_unlock_apply, null, false, obj);
    }

    /**
     * i is the observed-field count; the concrete subclass passes 1, so the header binding can be
     * observed.
     */
    public VhCardMsgDeviceUnlockApplyBinding(Object obj, View view, int i, HwImageView hwImageView, HwTextView hwTextView, HwTextView hwTextView2, VhCardMsgCommonHeaderBinding vhCardMsgCommonHeaderBinding) {
        super(obj, view, i);
        this.cImg = hwImageView;
        this.cTitle = hwTextView;
        this.cTitle2 = hwTextView2;
        this.commonHeader = vhCardMsgCommonHeaderBinding;
    }
}
