/*
 * Binds the network tip layout. inflate creates R.layout.network_tips, and bind looks up the
 * button and the tip text by ID, using the root itself as the wrapper. The binding is built only
 * when both children are found, so its three public views are never null.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public final class NetworkTipsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwButton networkBtn;

    @NonNull
    public final TextView networkTip;

    /**
     * The same object as the root view, since bind casts the root for both.
     */
    @NonNull
    public final RelativeLayout networkTipWrap;

    private NetworkTipsBinding(@NonNull RelativeLayout rootView, @NonNull HwButton networkBtn,
                               @NonNull TextView networkTip, @NonNull RelativeLayout networkTipWrap) {
        this.rootView = rootView;
        this.networkBtn = networkBtn;
        this.networkTip = networkTip;
        this.networkTipWrap = networkTipWrap;
    }

    @NonNull
    public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        int viewType = R.layout.network_tips;
        // attachToRoot is always false; attaching happens separately below, so the returned view
        // is the inflated root and not parent.
        View inflatedView = inflater.inflate(viewType, parent, false);
        // A true value needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static NetworkTipsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the failure message names the child that was not
        // found. For example, it names R.id.networkTip when only the button exists.
        int id = R.id.networkBtn;
        HwButton networkBtn = (HwButton) ViewBindings.findChildViewById(rootView, id);
        if (networkBtn != null) {
            id = R.id.networkTip;
            TextView networkTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (networkTip != null) {
                // This cast fails with ClassCastException if the layout's root is not a
                // RelativeLayout.
                RelativeLayout networkTipWrap = (RelativeLayout) rootView;

                return new NetworkTipsBinding((RelativeLayout) rootView, networkBtn, networkTip,
                        networkTipWrap);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
