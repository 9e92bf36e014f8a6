/*
 * Binds the views of scene_multi_scene_detail_layout to typed fields. inflate adds the layout's
 * views straight into a caller's parent, and bind then looks up the recycler view inside that
 * parent, so the parent itself becomes the root. Either path ends in one object that holds the
 * root and the HwRecyclerView it found.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * ViewBinding for {@code scene_multi_scene_detail_layout}.
 */
public final class SceneMultiSceneDetailLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final HwRecyclerView sceneRecyclerView;

    public SceneMultiSceneDetailLayoutBinding(@NonNull View rootView,
            @NonNull HwRecyclerView sceneRecyclerView) {
        this.rootView = rootView;
        this.sceneRecyclerView = sceneRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneMultiSceneDetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the single error path below. id keeps the
        // last id tried, so the message names the view that was missing.
        missingId: {
            id = R.id.scene_recyclerview;
            HwRecyclerView sceneRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sceneRecyclerView == null) {
                break missingId;
            }

            return new SceneMultiSceneDetailLayoutBinding((View)rootView, sceneRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SceneMultiSceneDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, and the binding is built
        // from parent. getRoot therefore returns the caller's parent, not a newly created view.
        inflater.inflate(R.layout.scene_multi_scene_detail_layout, parent);
        return SceneMultiSceneDetailLayoutBinding.bind(parent);
    }
}
