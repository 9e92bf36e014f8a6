/*
 * Shows one family's devices as a horizontal row inside a single outer list item. The constructor
 * wires a private LAdapter into the nested RecyclerView once. Each bind calls refreshList, which
 * turns the bean's devices into FamilyDeviceItemVH entries, one per device plus a trailing add
 * entry, and hands them to that adapter. A device entry passes the family id and its own
 * bindUserId to ParentHelperManager. The add entry starts an activity by intent action unless the
 * device count limit is reached.
 */
package com.hihonor.magichome.home.family.vh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceDeviceBinding;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_device)
public class FamilyDeviceListVH extends LVH<FamilyDeviceListVH.ItemViewData> {

    public final static String TAG = FamilyDeviceListVH.class.getSimpleName();
    public final VhFamilySpaceDeviceBinding binding;
    /**
     * Nested adapter for the device row, refilled by refreshList on every bind.
     */
    public LAdapter adapter;

    public static class ItemViewData extends LItemData {
        public ParentHelperItemBean data;

        public ItemViewData(ParentHelperItemBean data) {
            this.data = data;
        }

        /**
         * Any two ItemViewData count as the same item, leaving contentSameWith to decide whether
         * the row changed.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            // Content matches only with equal family ids (two nulls match) and device lists of
            // equal length with equal beans at each index; order counts, so [A, B] against [B, A]
            // differs.
            boolean result = ((other instanceof ItemViewData) && TextUtils.equals(((ItemViewData) other).data.getFamilyId(), data.getFamilyId()));
            if (!result) {
                return false;
            }
            if ((((ItemViewData) other).data.getDevices().size()) != (data.getDevices().size())) {
                return false;
            }
            for (int i=0;i<((ItemViewData) other).data.getDevices().size();i++) {
                if (!((ItemViewData) other).data.getDevices().get(i).equals(data.getDevices().get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public @NotNull
        LItemData copy() {
            // The copy shares the same bean object.
            return new ItemViewData(data);
        }
    }

    public FamilyDeviceListVH(@NotNull View itemView) {
        super(itemView);
        adapter = new LAdapter();
        binding = DataBindingUtil.bind(itemView);

        // Set up once per holder: a horizontal, non-reversed layout manager and the shared
        // adapter, so later binds only replace data.
        KExt.ifPresent(binding.deviceRecyclerView, (recyclerView) -> {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.b(false);
            recyclerView.c(false);
            recyclerView.setAdapter(adapter);
        });
    }

    /**
     * Rebuilds the whole row: each device becomes a type 0 entry at its index, then one type 1 add
     * entry goes at position list.size(), e.g. two devices give 0, 1 and the add entry at 2.
     */
    public void refreshList(ItemViewData data) {
        ArrayList<ParentHelperDeviceItemBean> devices = data.data.getDevices();
        LogUtil.info(TAG, "refreshList devices.size = "+devices.size() + " && familyId = "+data.data.getFamilyId());
        KExt.ifPresent(new ArrayList<LItemData>(), (list) -> {
            if (ListUtil.isNotEmpty(list)) {
                list.clear();
            }
            // item type 0: device entry
            for (int i=0;i<devices.size();i++) {
                // The click callback captures bean, so each entry calls jumpToParentHelperHomeAct
                // with its own bindUserId.
                ParentHelperDeviceItemBean bean = devices.get(i);
                list.add(new FamilyDeviceItemVH.ItemViewData(data.data.getFamilyId(), bean.getBindUserId(), bean.getDeviceUrl(), bean.getDeviceName(), 0, i, new FamilyDeviceItemVH.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        LogUtil.info(TAG, "refreshList deviceItemClick...");
                        ParentHelperManager.jumpToParentHelperHomeAct(getContext(), data.data.getFamilyId(), bean.getBindUserId());
                    }
                }));
            }
            // item type 1: trailing "add device" entry
            list.add(new FamilyDeviceItemVH.ItemViewData(data.data.getFamilyId(), null,null,null, 1, list.size(), new FamilyDeviceItemVH.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    // The event is reported before the limit check, so blocked taps are counted
                    // too.
                    HAUtil.reportEvent("010003162", "FamilySpaceAddDevice", "");
                    int count = ParentHelperManager.getInstance(getContext()).getDeviceCount();
                    // Limit of two devices: a count of 1 goes on to start the activity, while a
                    // count of 2 or more only shows the limit toast.
                    if (count >= 2) {
                        ToastUtil.show(getContext().getResources().getString(R.string.home_family_add_device_num_limit));
                        return;
                    }
                    LogUtil.info(TAG, "onItemClick jump to add device...");

                    Intent intent = new Intent();
                    intent.setAction("hihonor.intent.action.ENTER_PARENTCLIENT_BINDCTIVITY");
                    intent.putExtra("family_id", data.data.getFamilyId());
                    IntentHelper.startActivity(getContext(), intent, TAG);
                }
            }));

            adapter.setData(list);
        });

    }

    @Override
    public void bind(@NotNull FamilyDeviceListVH.ItemViewData model) {
        super.bind(model);
        refreshList(model);
    }
}
