/*
 * Creates PtAntiFraudReminderCardVH by finding the layout vh_card_sp_pt_common_feed by name in the
 * app package and inflating it into the parent without attaching it.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class PtAntiFraudReminderCardVH$ItemViewData_vh_creator implements LVHCreator {

	@Override
	public LVH create(ViewGroup parent) {
		// getIdentifier resolves the id at runtime from the layout name and returns 0 when no such
		// layout exists.
		int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_pt_common_feed", "layout", parent.getContext().getPackageName());
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new PtAntiFraudReminderCardVH(view);
	}

}
