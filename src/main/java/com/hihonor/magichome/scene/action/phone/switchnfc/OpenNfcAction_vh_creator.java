/*
 * Builds the list holder for an open-NFC action. It looks up the layout named
 * scene_multi_scene_action_item by name at runtime, inflates it into parent without attaching it,
 * and wraps the view in OpenNfcVH.
 */
package com.hihonor.magichome.scene.action.phone.switchnfc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class OpenNfcAction_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        return new OpenNfcVH(LayoutInflater.from(parent.getContext()).inflate(parent.getContext().getResources().getIdentifier("scene_multi_scene_action_item","layout",parent.getContext().getPackageName()), parent, false));
    }

}
