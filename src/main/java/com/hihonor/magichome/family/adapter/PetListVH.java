/*
 * Binds one pet row, whose avatar, nickname, divider and click action all come from an
 * ItemViewData. bind starts an asynchronous avatar load and keeps its Disposable, so unbind can
 * cancel the load when the row is released. Clicks go through onItemClick, which runs the item's
 * onClick between instrumentation enter and exit markers.
 */
package com.hihonor.magichome.family.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpPetListBinding;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 宠物列表VH
 */

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_pet_list")
public class PetListVH extends LVH<PetListVH.ItemViewData> {
    /**
     * Bound to the item view once in the constructor, so every later bind reuses this same
     * binding.
     */
    public final VhCardSpPetListBinding binding;
    /**
     * Holds the avatar load started by the latest bind. Each bind replaces it, and unbind disposes
     * it.
     */
    public Disposable bindDisposable;

    public PetListVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Static and given the data explicitly, so each listener runs the Runnable of the item it was
     * built for.
     */
    public static void onItemClick(ItemViewData itemViewData, View it) {
        NBSActionInstrumentation.onClickEventEnter(it);
        itemViewData.onClick.run();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);

        bindDisposable = FamilyMemberUtils.loadAvatarAsync(getContext(), binding.hwlistpatternIcon,
                data.petInfoDTO.getFileUrl(), data.petInfoDTO.getFileId(), false);

        binding.hwlistpatternTitle.setText(data.petInfoDTO.getPetNickName());
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onItemClick(data, v)));
        // Visibility is set one way or the other on every bind, so a recycled row never keeps the
        // previous item's divider state.
        binding.dividerLine.setVisibility(data.hideDivider ? View.GONE : View.VISIBLE);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Null when unbind runs before any bind has happened.
        if (bindDisposable != null) {
            bindDisposable.dispose();
        }
    }

    public static class ItemViewData extends SimpleLItemData {
        @Content
        public boolean hideDivider;
        @Content
        public Runnable onClick;
        public PetInfoDTO petInfoDTO;
    }
}
