/*
 * Holds the add-member description item, whose layout comes from vh_card_sp_add_member_des. The
 * only work is done at construction. Binding passes the data to the base class and sets no fields.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_add_member_des")
public class AddMemberDescVH extends LVH<AddMemberDescVH.ItemViewData> {

    public AddMemberDescVH(@NotNull View itemView) {
        super(itemView);
        // In right-to-left locales the background image is flipped horizontally with scaleX -1,
        // once per holder, since bind never touches it.
        if (SysUtil.isRtl()) {
            itemView.findViewById(R.id.iv_addfamily_bg).setScaleX(-1);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
    }

    /**
     * Carries no fields of its own; everything comes from SimpleLItemData.
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData {

    }
}
