package com.hihonor.magichome.familyspace.ui.vh;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

/**
 * Resolves the layout by name at runtime, so renaming the layout resource breaks this lookup.
 */
public  final class EduTaskSquareItemCardVH$ItemViewData_vh_creator implements LVHCreator{
	@Override
	public LVH create(ViewGroup parent) {
		Resources resource = parent.getContext().getResources();
		String packageName = parent.getContext().getPackageName();
		int layoutId = resource.getIdentifier("vh_card_sp_edu_task_square_item", "layout", packageName);
		// attachToRoot is false, so the list attaches the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId , parent, false);
		return new EduTaskSquareItemCardVH(view);
	}
}
