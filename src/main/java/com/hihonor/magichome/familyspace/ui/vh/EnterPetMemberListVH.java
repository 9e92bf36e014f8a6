/*
 * Shows pets as a horizontal list inside the entry card and feeds the given EnterPetMemberVH2
 * items to its own adapter. It keeps a copy of the last bound list. When a new bind adds items and
 * changes the first pet id, it scrolls back to the start so the new first tile comes into view.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterMemberListBinding;
import com.hihonor.magichome.familyspace.helper.LItemDataUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.List;

@LVHImpl(layoutIdStr = "vh_card_sp_enter_member_list")
public class EnterPetMemberListVH extends LVH<EnterPetMemberListVH.ItemViewData> {

    public VhCardSpEnterMemberListBinding binding;
    public final LAdapter adapter = new LAdapter();

    public List<EnterPetMemberVH2.ItemViewData> previousMembers;

    public EnterPetMemberListVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        if (binding == null) {
            return;
        }
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, a tile whose content changes is rebound in place instead of
        // cross-fading.
        animator.setSupportsChangeAnimations(false);
        binding.memberList.setItemAnimator(animator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.memberList.setLayoutManager(layoutManager);
        binding.memberList.setAdapter(adapter);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {
        public List<EnterPetMemberVH2.ItemViewData> memberList;

        /**
         * Two items match only when the base content matches and the member lists compare equal
         * through LItemDataUtils.isListContentSame. other stays null when the compared item is of
         * another type.
         */
        @Override
        public boolean contentSameWith(@NonNull LItemData myBase) {
            List<EnterPetMemberVH2.ItemViewData> other = null;
            if (myBase instanceof ItemViewData) {
                other = ((ItemViewData) myBase).memberList;
            }
            return super.contentSameWith(myBase) && LItemDataUtils.isListContentSame(other, memberList);
        }
    }

    /**
     * Example: previous [A, add] and current [B, A, add] give a longer list with a different first
     * id, so the result is true. A shrinking list or one of the same size never scrolls.
     */
    private boolean isFirstPetChanged(List<EnterPetMemberVH2.ItemViewData> previousList,
                                      List<EnterPetMemberVH2.ItemViewData> currentList) {
        if (previousList == null || currentList == null) {
            return false;
        }
        if (currentList.size() <= previousList.size()) {
            return false;
        }
        if (previousList.isEmpty()) {
            return false;
        }
        return !TextUtils.equals(currentList.get(0).petId, previousList.get(0).petId);
    }

    private void scrollToTop() {
        binding.memberList.scrollToPosition(0);
    }

    @Override
    public void bind(@NonNull ItemViewData item) {
        super.bind(item);
        adapter.setData(item.memberList);
        // The first bind only records a snapshot, since there is nothing to compare against.
        if (previousMembers == null) {
            previousMembers = new ArrayList<>(item.memberList);
            return;
        }
        if (isFirstPetChanged(previousMembers, item.memberList)) {
            // The scroll is posted to the list 20 ms later instead of running right after setData.
            binding.memberList.postDelayed(this::scrollToTop, 20);
        }
        // The snapshot is a copy of the item's list, so later binds compare against the list as it
        // was bound here.
        previousMembers = new ArrayList<>(item.memberList);
    }


}
