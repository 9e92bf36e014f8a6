/*
 * Gives callers typed access to the message screen: the app bar, the device and system message
 * rows with their preference switches, the column layout around them, and the empty-state layout.
 * The constructor takes eleven mapped views in a fixed order, passes the component, root and
 * observed-field count to ViewDataBinding, and keeps seven in final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMessageBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final LinearLayout deviceMessageLayout;

    @NonNull
    public final HiPreferenceSwitchView deviceMessageSwitch;

    @NonNull
    public final HwColumnLinearLayout messageLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final LinearLayout systemMessageLayout;

    @NonNull
    public final HiPreferenceSwitchView systemMessageSwitch;

    public ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HonorAppBar appBar
        , LinearLayout deviceMessageLayout
        , HiPreferenceSwitchView deviceMessageSwitch
        , HwImageView icWifi
        , HwColumnLinearLayout messageLayout
        , HwImageView messageNoneIc
        , RelativeLayout emptyLayout
        , RelativeLayout rlMsgNetNone
        , LinearLayout systemMessageLayout
        , HiPreferenceSwitchView systemMessageSwitch
        , HwTextView tvFailDesc
    ) {
        // Java requires the superclass call first; after it, each field copies only its own
        // argument, so the assignments can run in any order.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.deviceMessageLayout = deviceMessageLayout;
        this.deviceMessageSwitch = deviceMessageSwitch;
        this.messageLayout = messageLayout;
        this.emptyLayout = emptyLayout;
        this.systemMessageLayout = systemMessageLayout;
        this.systemMessageSwitch = systemMessageSwitch;
    }
}
