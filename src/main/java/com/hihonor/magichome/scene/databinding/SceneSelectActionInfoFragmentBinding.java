/*
 * Binds scene_select_action_info_fragment, a RelativeLayout root holding an ActionInfoListLayout
 * under id device_select_view. The inflate overloads create the root and hand it to bind. bind
 * finds that one child, reuses the root as itemView and builds the binding, or throws naming
 * device_select_view.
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
import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect.ActionInfoListLayout;

/**
 * ViewBinding for {@code scene_select_action_info_fragment}.
 */
public final class SceneSelectActionInfoFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The id device_select_view is also used by SceneSelectDeviceFragmentBinding, where the view
     * is a DeviceSelectLayout. The declared type here is the type the lookup result is assigned
     * as.
     */
    @NonNull
    public final ActionInfoListLayout deviceSelectView;

    /**
     * The same instance as rootView.
     */
    @NonNull
    public final RelativeLayout itemView;

    public SceneSelectActionInfoFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull ActionInfoListLayout deviceSelectView, @NonNull RelativeLayout itemView) {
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
    public static SceneSelectActionInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.device_select_view;
            // The generic lookup result is cast to ActionInfoListLayout on assignment. A view of
            // another class under this id throws a ClassCastException rather than the missing-view
            // exception.
            ActionInfoListLayout deviceSelectView = ViewBindings.findChildViewById(rootView, id);
            if (deviceSelectView == null) {
                break missingId;
            }

            RelativeLayout itemView = (RelativeLayout) rootView;

            return new SceneSelectActionInfoFragmentBinding((RelativeLayout) rootView,
                    deviceSelectView, itemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneSelectActionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneSelectActionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so the inflater can use parent only for layout params. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.scene_select_action_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SceneSelectActionInfoFragmentBinding.bind(root);
    }
}
