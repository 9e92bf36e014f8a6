/*
 * Binds the template_scene_detail_layout views into a parent container: a ringmode item, a volume
 * item and an HwRecyclerView. Unlike the other bindings here, inflate always attaches the inflated
 * content to the given parent and binds against that parent, so root is the caller's container
 * rather than a new view. The two item views are wrapped in their own binding classes, whose bind
 * calls run before the recycler view is looked up.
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

public final class TemplateSceneDetailLayoutBinding implements ViewBinding {
    /**
     * Set to whatever view bind received; after inflate this is the caller's parent, not a view
     * created by inflation.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ItemRingModeConditionDetailBinding ringModeCondition;

    @NonNull
    public final ItemVolumeActionDetailBinding volumeAction;

    @NonNull
    public final HwRecyclerView recyclerView;

    public TemplateSceneDetailLayoutBinding(@NonNull View root,
            @NonNull ItemRingModeConditionDetailBinding ringModeCondition,
            @NonNull ItemVolumeActionDetailBinding volumeAction, @NonNull HwRecyclerView recyclerView) {
        this.root = root;
        this.ringModeCondition = ringModeCondition;
        this.volumeAction = volumeAction;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * parent is required because the inflated views are added straight into it; a null parent
     * throws NullPointerException with message "parent" before any inflation.
     */
    @NonNull
    public static TemplateSceneDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.template_scene_detail_layout, parent);
        // Binding the parent means the lookups search all of its children, not only the ones just
        // inflated.
        return bind(parent);
    }

    @NonNull
    public static TemplateSceneDetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_ringmode;
            View itemRingmode = ViewBindings.findChildViewById(rootView, R.id.item_ringmode);
            if (itemRingmode != null) {
                // The found view is handed to ItemRingModeConditionDetailBinding.bind, so the
                // field holds that nested binding rather than the raw view; this call happens
                // before item_volume is checked.
                ItemRingModeConditionDetailBinding ringModeCondition = ItemRingModeConditionDetailBinding
                        .bind(itemRingmode);
                id = R.id.item_volume;
                View itemVolume = ViewBindings.findChildViewById(rootView, R.id.item_volume);
                if (itemVolume != null) {
                    ItemVolumeActionDetailBinding volumeAction = ItemVolumeActionDetailBinding.bind(itemVolume);
                    id = R.id.recyclerview;
                    HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
                    if (recyclerView != null) {
                        return new TemplateSceneDetailLayoutBinding(rootView, ringModeCondition, volumeAction,
                                recyclerView);
                    }
                }
            }
        }
        // id names whichever of item_ringmode, item_volume or recyclerview was the first lookup to
        // return null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
