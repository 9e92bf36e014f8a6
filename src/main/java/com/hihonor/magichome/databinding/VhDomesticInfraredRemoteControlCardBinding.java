package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Holder for the views of R.layout.vh_domestic_infrared_remote_control_card: the root container, the
 * controller text and the icon frame.
 */
public abstract class VhDomesticInfraredRemoteControlCardBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout remoteControlFl;
    @NonNull
    public final HwTextView tvInfraredController;
    @NonNull
    public final FrameLayout tvInfraredIcon;

    public VhDomesticInfraredRemoteControlCardBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout remoteControlFl, HwTextView tvInfraredController,
            FrameLayout tvInfraredIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remoteControlFl = remoteControlFl;
        this.tvInfraredController = tvInfraredController;
        this.tvInfraredIcon = tvInfraredIcon;
    }

    @NonNull
    public static VhDomesticInfraredRemoteControlCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, so a globally set component also applies to this
        // card.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhDomesticInfraredRemoteControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only provides layout params and the card is returned
        // detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhDomesticInfraredRemoteControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is correct only because this card's own layout id is passed to inflateInternal.
        return (VhDomesticInfraredRemoteControlCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_domestic_infrared_remote_control_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhDomesticInfraredRemoteControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhDomesticInfraredRemoteControlCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_domestic_infrared_remote_control_card, null, false, component);
    }

    public static VhDomesticInfraredRemoteControlCardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhDomesticInfraredRemoteControlCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view has to be the root of an inflated vh_domestic_infrared_remote_control_card. Other
        // views do not produce this binding.
        return (VhDomesticInfraredRemoteControlCardBinding)bind(component, view, R.layout.vh_domestic_infrared_remote_control_card);
    }
}
