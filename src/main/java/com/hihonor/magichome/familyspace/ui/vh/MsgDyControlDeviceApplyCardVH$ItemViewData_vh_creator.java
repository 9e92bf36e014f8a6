/*
 * Creates device-apply card holders, reusing the app-apply layout name: the layout is resolved at
 * runtime, inflated unattached and wrapped in MsgDyControlDeviceApplyCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class MsgDyControlDeviceApplyCardVH$ItemViewData_vh_creator implements LVHCreator
{

    @Override
    public LVH create(ViewGroup parent){
        int layoutId = parent.getContext().getResources().getIdentifier("vh_card_msg_dy_control_app_apply", "layout", parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The holder's own bind later replaces the image and texts set for app applications.
        return new MsgDyControlDeviceApplyCardVH(view);
    }
}
