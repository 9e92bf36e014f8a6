/*
 * Shows a family card with three risk counts for calls, messages and apps, and routes taps on it.
 * The constructor binds the layout and sizes the cell once per holder, while bind fills the counts
 * from the item's fraud card bean each time it runs. Taps on the card and on the more area both go
 * through checkShowDialogOrJump, which either opens a device dialog or jumps straight to the
 * parent helper page. ItemViewData holds the family id and card bean and tells the adapter how to
 * diff and copy entries.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardFraudReminderBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperCardItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperFraudCardBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 反诈提醒
 */
@LVHImpl(layoutId = R.layout.vh_family_space_card_fraud_reminder)
public class FamilyCardFraudReminderItemVH extends LVH<FamilyCardFraudReminderItemVH.ItemViewData> {
    public static final String TAG = FamilyCardFraudReminderItemVH.class.getSimpleName();
    public final VhFamilySpaceCardFraudReminderBinding binding;

    public FamilyCardFraudReminderItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        adjustCardLayout();
    }

    /**
     * Gives the cell the width from FamilyCardsListVH.getItemWidth and a fixed 170 dp height, with
     * full span off so it takes one span of the staggered grid; any other kind of layout params is
     * left as it is.
     */
    public final void adjustCardLayout() {
        int width = FamilyCardsListVH.getItemWidth(getContext());
        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) binding.rootCard.getLayoutParams();
        if (rootLayoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams fullyLayoutParams = (StaggeredGridLayoutManager.LayoutParams) rootLayoutParams;
            fullyLayoutParams.setFullSpan(false);
            fullyLayoutParams.width = width;
            fullyLayoutParams.height = SysUtil.dpToPx(getContext(), 170);
            binding.rootCard.setLayoutParams(fullyLayoutParams);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        LogUtil.info(TAG, "bind start");
        ParentHelperFraudCardBean fraudCardBean = item.cardItemBean.getFraudCardBean();
        // Each listener captures this item's family id and bean, so every bind replaces the
        // targets set by the previous one.
        binding.rootCard.setOnClickListener(v -> {
            LogUtil.info(TAG, "itemCardRoot click");
            checkShowDialogOrJump(item.familyId, fraudCardBean);
        });
        binding.moreLayout.setOnClickListener(v -> {
            LogUtil.info(TAG, "itemLlMore click");
            checkShowDialogOrJump(item.familyId, fraudCardBean);
        });
        // Without a fraud card bean the three count texts stay unchanged, and a tap reaches
        // checkShowDialogOrJump only for it to return.
        if (fraudCardBean != null) {
            // Concatenating with an empty string turns each count into a String before it goes to
            // setText.
            binding.num1Text.setText(fraudCardBean.getRiskyCallNum() + "");
            binding.num2Text.setText(fraudCardBean.getRiskyMsgNum() + "");
            binding.num3Text.setText(fraudCardBean.getRiskyAppNum() + "");
        }
    }

    /**
     * Returns early for a null bean or for a device list that ListUtil.isEmpty reports as empty.
     * Two or more devices open DataSourcesDialog titled with the fraud reminder string; exactly
     * one device jumps to the parent helper home with familyId and that device's bind user id.
     */
    public final void checkShowDialogOrJump(String familyId, ParentHelperFraudCardBean fraudCardBean) {
        if (null == fraudCardBean) {
            LogUtil.info(TAG, "checkShowDialogOrJump fraudCardBean is null, return");
            return;
        }
        ArrayList<ParentHelperDeviceItemBean> devices = fraudCardBean.getDevices();
        if (ListUtil.isEmpty(devices)) {
            LogUtil.info(TAG, "checkShowDialogOrJump devices is empty, return");
            return;
        }
        if (devices.size() > 1) {
            DataSourcesDialog.show2(getContext(), getContext().getString(R.string.home_family_fraud_reminder), devices);
        } else {
            LogUtil.info(TAG, "checkShowDialogOrJump jumpToParentHelper start");
            ParentHelperManager.jumpToParentHelperHomeAct(getContext(), familyId, devices.get(0).getBindUserId());
        }
    }

    public static class ItemViewData extends LItemData {
        /**
         * 家庭id
         */
        public String familyId;
        public ParentHelperCardItemBean cardItemBean;

        public ItemViewData(String familyId, ParentHelperCardItemBean cardItemBean) {
            this.familyId = familyId;
            this.cardItemBean = cardItemBean;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            // Any two ItemViewData count as the same entry whatever their family id, so only
            // contentSameWith tells an old fraud card from a new one.
            if (other instanceof ItemViewData) {
                return true;
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            // TextUtils.equals treats two null family ids as equal; the three counts are compared
            // before the full cardItemBean.equals check.
            if (other instanceof ItemViewData) {
                ItemViewData o = (ItemViewData) other;
                return TextUtils.equals(o.familyId, this.familyId)
                        && o.cardItemBean.getFraudCardBean().getRiskyCallNum() == cardItemBean.getFraudCardBean().getRiskyCallNum()
                        && o.cardItemBean.getFraudCardBean().getRiskyMsgNum() == cardItemBean.getFraudCardBean().getRiskyMsgNum()
                        && o.cardItemBean.getFraudCardBean().getRiskyAppNum() == cardItemBean.getFraudCardBean().getRiskyAppNum()
                        && o.cardItemBean.equals(cardItemBean);
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // The copy shares the same familyId and cardItemBean references.
            return new ItemViewData(familyId, cardItemBean);
        }
    }
}
