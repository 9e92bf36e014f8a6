/*
 * Creates the holder for DeviceUnLockApplyCardVH.ItemViewData: it looks up the
 * vh_card_msg_device_unlock_apply layout by name at runtime, inflates it against the parent
 * without attaching it, and wraps the view in DeviceUnLockApplyCardVH.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class DeviceUnLockApplyCardVH$ItemViewData_vh_creator implements LVHCreator {
	@Override
	public LVH create(ViewGroup parent) {
		final int layoutId = parent.getContext().getResources().getIdentifier("vh_card_msg_device_unlock_apply", "layout", parent.getContext().getPackageName());
		final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new DeviceUnLockApplyCardVH(view);
	}
}
