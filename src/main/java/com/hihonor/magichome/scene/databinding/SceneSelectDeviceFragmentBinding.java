/*
 * Binds scene_select_device_fragment, a RelativeLayout root holding a DeviceSelectLayout under id
 * device_select_view. inflate creates the root and passes it to bind. bind resolves the child,
 * reuses the root as itemView, and throws naming the id if the child is absent.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.selectDevice.DeviceSelectLayout;

/**
 * ViewBinding for {@code scene_select_device_fragment}.
 */
public final class SceneSelectDeviceFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The same id holds an ActionInfoListLayout in SceneSelectActionInfoFragmentBinding, so each
     * binding relies on its own layout putting the matching class under it.
     */
    @NonNull
    public final DeviceSelectLayout deviceSelectView;

    @NonNull
    public final RelativeLayout itemView;

    public SceneSelectDeviceFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull DeviceSelectLayout deviceSelectView, @NonNull RelativeLayout itemView) {
        this.rootView = rootView;
        this.deviceSelectView = deviceSelectView;
        this.itemView = itemView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneSelectDeviceFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup result is cast to DeviceSelectLayout on assignment, so a different class
            // under this id throws a ClassCastException.
            id = R.id.device_select_view;
            DeviceSelectLayout deviceSelectView = ViewBindings.findChildViewById(rootView, id);
            if (deviceSelectView == null) {
                break missingId;
            }

            // The cast runs only after the child was found; itemView and rootView are the same
            // instance.
            RelativeLayout itemView = (RelativeLayout) rootView;

            return new SceneSelectDeviceFragmentBinding((RelativeLayout) rootView, deviceSelectView,
                    itemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneSelectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSelectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. When attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.scene_select_device_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneSelectDeviceFragmentBinding.bind(root);
    }
}
