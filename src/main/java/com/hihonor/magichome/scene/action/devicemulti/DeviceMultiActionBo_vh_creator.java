/*
 * Creates the view holder for deviceMulti actions by looking up the item_action_detail_v2 layout
 * by name at run time, inflating it into the parent without attaching it, and wrapping it in a
 * DeviceMultiActionVH.
 */
package com.hihonor.magichome.scene.action.devicemulti;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceMultiActionBo_vh_creator implements LVHCreator {
    @Override
    public LVH create(ViewGroup parent) {
        Resources resources = parent.getContext()
                                    .getResources();
        // getIdentifier returns 0 when no layout has this name in the app package, and inflating
        // id 0 then throws Resources.NotFoundException.
        int identifier = resources.getIdentifier("item_action_detail_v2", "layout", parent.getContext().getPackageName());
        View inflate = LayoutInflater.from(parent.getContext())
                                     .inflate(identifier, parent, false);
        return new DeviceMultiActionVH(inflate);
    }
}
