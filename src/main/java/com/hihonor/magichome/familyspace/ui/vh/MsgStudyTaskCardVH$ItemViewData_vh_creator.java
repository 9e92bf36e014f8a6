package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class MsgStudyTaskCardVH$ItemViewData_vh_creator implements LVHCreator {

	@Override
	public LVH create(ViewGroup parent) {
		// The layout is looked up by name and must match the @LVHImpl layoutIdStr.
		int layoutId = parent.getContext().getResources().getIdentifier("vh_card_msg_study_task", "layout", parent.getContext().getPackageName());
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new MsgStudyTaskCardVH(view);
	}

}
