/*
 * Shows one family member as a selectable row with an avatar, a name and a switch, and reaches its
 * views through data binding. bind loads the avatar through FamilyMemberUtils.loadAvatar from
 * fileUrl and fileId, and copies the name and isSelect into the views. It routes any row click to
 * onSelectClick. That method passes the member's familyId to the item's Consumer when one is set.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardFamilyMemberSelectBinding;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_family_member_select")
public class FamilyMemberSelectItemVH extends LVH<FamilyMemberSelectItemVH.ItemViewData> {

    public final VhCardFamilyMemberSelectBinding binding;

    public FamilyMemberSelectItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);

        FamilyMemberUtils.loadAvatar(getContext(), binding.hwlistpatternIcon, itemData.fileUrl, itemData.fileId);

        binding.hwlistpatternTitle.setText(itemData.memberName);
        // The checked state is reset from isSelect on every bind, so a recycled holder does not
        // keep the switch state of an earlier row.
        binding.hwlistpatternSwitch.setChecked(itemData.isSelect);
        binding.switchContainer.interceptTouches = true;
        itemView.setOnClickListener(new SafeOnClickListener(view -> onSelectClick(itemData, view)));
    }

    /**
     * Static and reads only itemData; when onClick is null, a click does nothing.
     */
    public static void onSelectClick(ItemViewData itemData, View view) {
        Consumer<String> onClick = itemData.onClick;
        if (onClick != null) {
            onClick.accept(itemData.familyId);
        }
    }

    public static class ItemViewData extends SimpleLItemData {
        public Consumer<String> onClick;
        @Content
        public String memberName;
        @Content
        public String fileUrl;
        @Content
        public String fileId;
        @Key
        public String familyId;
        @Content
        public boolean isSelect;
    }
}
