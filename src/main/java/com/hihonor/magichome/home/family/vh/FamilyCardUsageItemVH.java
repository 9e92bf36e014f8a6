/*
 * Shows today's total device usage of a family space card in whole hours, with a progress bar
 * capped at 24, and routes a tap either to a data-source picker or to a helper page. The
 * constructor sizes the card once per holder. Each bind reads the usage bean from the row's card
 * bean and wires both the card and its more area to showDialogOrJump. That method chooses the
 * target from the number of devices in the bean.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardUsageBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperCardItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperUsageCardBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 使用时长：家人设备今日的总使用时长（小时），点击进入家长助手
 */
@LVHImpl(layoutId = R.layout.vh_family_space_card_usage)
public class FamilyCardUsageItemVH extends LVH<FamilyCardUsageItemVH.ItemViewData> {
    public static final String TAG = FamilyCardUsageItemVH.class.getSimpleName();
    /**
     * Milliseconds in one hour. Dividing by it truncates, so 5,399,999 ms, just under 1.5 hours,
     * shows as 1.
     */
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    /**
     * Upper end of the progress bar, so usage above 24 hours fills the bar without going past it.
     */
    private static final int DAY_HOURS = 24;
    public final VhFamilySpaceCardUsageBinding binding;

    public FamilyCardUsageItemVH(@NotNull View itemView) {
        super(itemView);
        // The binding is made once per holder and reused by every later bind call.
        binding = DataBindingUtil.bind(itemView);
        int width = FamilyCardsListVH.getItemWidth(getContext());
        ViewGroup.LayoutParams params = binding.rootCard.getLayoutParams();
        // The size is forced only when the card sits in a StaggeredGridLayoutManager.
        // setFullSpan(false) keeps it to one span, and the 170 dp height is converted to pixels
        // for the screen density.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(false);
            params.width = width;
            params.height = SysUtil.dpToPx(getContext(), 170);
            binding.rootCard.setLayoutParams(params);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        ParentHelperUsageCardBean usageCardBean = item.cardItemBean.getUsageCardBean();
        // Both listeners capture this row's familyId and bean, so each rebind replaces them. With
        // a null bean, a tap only logs and returns.
        binding.rootCard.setOnClickListener(v -> showDialogOrJump(item.familyId, usageCardBean));
        binding.moreLayout.setOnClickListener(v -> showDialogOrJump(item.familyId, usageCardBean));
        // With no usage bean, the hour text and progress bar are left untouched.
        if (usageCardBean != null) {
            // Example: 9,000,000 / 3,600,000 = 2 hours by integer division. A total of 100 hours
            // shows 100 in the text but only 24 on the bar.
            long hours = usageCardBean.getTotalTime() / HOUR_MILLIS;
            binding.hourText.setText(String.valueOf(hours));
            binding.progressBar.setMax(DAY_HOURS);
            binding.progressBar.setProgress((int) Math.min(hours, DAY_HOURS));
        }
    }

    /**
     * Several devices open the data-source picker; one jumps to the helper page of its bound user.
     */
    public final void showDialogOrJump(String familyId, ParentHelperUsageCardBean usageCardBean) {
        // A null bean, a null list or an empty list returns early, so get(0) below only runs when
        // there is at least one device.
        ArrayList<ParentHelperDeviceItemBean> devices = usageCardBean == null ? null : usageCardBean.getDevices();
        if (ListUtil.isEmpty(devices)) {
            LogUtil.info(TAG, "showDialogOrJump devices is empty, return");
            return;
        }
        // The picker gets the usage-count string as its title plus the whole list. In the
        // single-device case, the row's family id and that device's bound user id pick the helper
        // page.
        if (devices.size() > 1) {
            DataSourcesDialog.show2(getContext(), getContext().getString(R.string.home_family_usage_count), devices);
        } else {
            ParentHelperManager.jumpToParentHelperHomeAct(getContext(), familyId, devices.get(0).getBindUserId());
        }
    }

    /**
     * Row data for the adapter: the family id and the card bean whose usage bean bind reads.
     */
    public static class ItemViewData extends LItemData {
        public String familyId;
        public ParentHelperCardItemBean cardItemBean;

        public ItemViewData(String familyId, ParentHelperCardItemBean cardItemBean) {
            this.familyId = familyId;
            this.cardItemBean = cardItemBean;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            // Any two ItemViewData report the same item whatever their family id. Whether the
            // content changed then rests on contentSameWith.
            return other instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            return other instanceof ItemViewData && TextUtils.equals(((ItemViewData) other).familyId, familyId)
                    && Objects.equals(((ItemViewData) other).cardItemBean, cardItemBean);
        }

        @NotNull
        @Override
        public LItemData copy() {
            // Shallow copy: the new item shares the same card bean reference.
            return new ItemViewData(familyId, cardItemBean);
        }
    }
}
