/*
 * Creates the view holder for notice action rows. It looks up the "item_notice_action_detail"
 * layout by name at runtime and inflates it. The parent is used for layout params but the view is
 * not attached, because the list adds it itself. The view is then wrapped in a NoticeActionBOVH.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class NoticeActionDto_vh_creator implements LVHCreator {

    @Override
    public LVH create(ViewGroup parent) {
        int identifier = parent.getContext().getResources().getIdentifier("item_notice_action_detail", "layout", parent.getContext().getPackageName());
        View view = LayoutInflater.from(parent.getContext()).inflate(identifier, parent, false);
        return new NoticeActionBOVH(view);
    }
}
