package com.hihonor.magichome.familyspace.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class EduTaskSquareTitleCardVH$ItemViewData_vh_creator implements LVHCreator {
	@Override
	public LVH create(ViewGroup parent) {
		// Resolves the layout by name at run time. getIdentifier returns 0 if it is absent.
		final int layoutId = parent.getContext().getResources().getIdentifier("vh_card_sp_edu_task_square_title", "layout", parent.getContext().getPackageName());
		final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new EduTaskSquareTitleCardVH(view);
	}
}
