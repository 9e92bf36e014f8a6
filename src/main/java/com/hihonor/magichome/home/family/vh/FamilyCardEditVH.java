/*
 * Shows the edit entry of the family card list and opens the card editor when it is tapped. bind
 * logs, then sets a click listener. The listener reports an analytics event and stops with a
 * no-network toast when the network is unavailable. Otherwise it starts
 * FamilyEditorCardListActivity from the view's context. ItemViewData wraps a ParentHelperItemBean,
 * treats any two instances as the same item, and compares content by family id and by the card
 * list in order.
 */
package com.hihonor.magichome.home.family.vh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardEditBinding;
import com.hihonor.magichome.home.family.FamilyEditorCardListActivity;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_card_edit)
public class FamilyCardEditVH extends LVH<FamilyCardEditVH.ItemViewData> {
    public static final String TAG = "FamilyCardEditVH";
    public final VhFamilySpaceCardEditBinding binding;

    public FamilyCardEditVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        LogUtil.info(TAG, "bind start");

        binding.tvCardEdit.setOnClickListener(v -> {
            LogUtil.info(TAG, "tvCardEdit Click...");
            // The event is reported before the network check, so it is sent even when the tap ends
            // at the offline toast.
            HAUtil.reportEvent("010003163", "FamilySpaceCradEdit", "");
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showResToast(getContext(), R.string.msg_no_network_connection);
                return;
            }
            Intent intent = new Intent(getContext(), FamilyEditorCardListActivity.class);
            getContext().startActivity(intent);
        });
    }

    public static class ItemViewData extends LItemData {
        /**
         * The bean is never read by bind; it is used only for the content comparison.
         */
        public ParentHelperItemBean data;

        public ItemViewData(ParentHelperItemBean data) {
            this.data = data;
        }

        /**
         * Any two instances count as the same item, so this card changes only through
         * contentSameWith.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            return data instanceof ItemViewData;
        }

        /**
         * Compares the family id first, then the list size, then each card at the same position
         * using equals. For example, lists [a, b] and [b, a] differ, and so do lists of size 2 and
         * 3. Both beans and their card lists are read without null checks, so none of them may be
         * null here.
         */
        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                ItemViewData vd = (ItemViewData) data;
                if (!TextUtils.equals(vd.data.getFamilyId(), this.data.getFamilyId())) {
                    return false;
                }
                if (vd.data.getCardList().size() != this.data.getCardList().size()) {
                    return false;
                }
                for (int i = 0; i < vd.data.getCardList().size(); i++) {
                    if (!vd.data.getCardList().get(i).equals(this.data.getCardList().get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // Wraps the same bean reference, so the copy and this item share one
            // ParentHelperItemBean and its card list.
            return new ItemViewData(data);
        }
    }
}
