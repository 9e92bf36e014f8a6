/*
 * Shows a horizontal strip of family members with an add button at the end, inside one row of an
 * outer list. The constructor binds the row layout and attaches the adapter field to the inner
 * HwRecyclerView. Each bind rebuilds that adapter's data from ItemViewData. A member click makes
 * that member the only selected one, resubmits the list and passes the index to the row's
 * OnMemberItemClick. The add button either shows a toast at the five-family limit or opens the
 * add-family route.
 */
package com.hihonor.magichome.home.family.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceMemberBinding;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_member)
public class FamilyMemberListVH extends LVH<FamilyMemberListVH.ItemViewData> {
    public static final String TAG = "FamilyMemberListVH";
    public final VhFamilySpaceMemberBinding binding;
    /**
     * Field initializers run before the constructor body, so the adapter already exists when it is
     * attached to the inner list.
     */
    public LAdapter adapter = new LAdapter();

    public FamilyMemberListVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // The inner list scrolls sideways; its adapter is set once here, and later binds only
        // replace the adapter's data.
        KExt.ifPresent(binding.familyMemberRecyclerView, (Consumer<HwRecyclerView>) familyMemberListView -> {
            familyMemberListView.setLayoutManager(
                    new LinearLayoutManager(getContext(), HwRecyclerView.HORIZONTAL, false));
            familyMemberListView.b(false);
            familyMemberListView.c(false);
            familyMemberListView.setAdapter(adapter);
        });
    }

    @Override
    public void bind(@NotNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // A new list is created on each bind, and every click lambda below captures it, so clicks
        // edit and resubmit this same list.
        KExt.ifPresent(new ArrayList<LItemData>(), List -> {
            if (ListUtil.isNotEmpty(List)) {
                List.clear();
            }
            if (ListUtil.isNotEmpty(itemViewData.familyBeans)) {
                LogUtil.info(TAG, "refreshList familyBeans.size = " + itemViewData.familyBeans.size());
                for (int i = 0; i < itemViewData.familyBeans.size(); i++) {
                    FamilyBean familyBean = itemViewData.familyBeans.get(i);
                    // Member items use itemType 0 and take their index as position, and only the
                    // index equal to selectPosition starts selected; for example, three families
                    // with selectPosition 1 give positions 0, 1 and 2, with only 1 selected.
                    FamilyMemberItemVH.ItemViewData item = new FamilyMemberItemVH.ItemViewData(
                            familyBean.getFamilyId(),
                            familyBean.getFileUrl(),
                            familyBean.getFileId(),
                            familyBean.getFamilyNickName(),
                            (i == itemViewData.selectPosition),
                            0,
                            i,
                            pos -> {
                                LogUtil.info(TAG, "onItemClick position = " + pos);
                                // Selection is recomputed over the whole list: each itemType 0
                                // entry is selected only if its index equals pos, and the add item
                                // is left untouched.
                                for (int j = 0; j < List.size(); j++) {
                                    if (List.get(j) instanceof FamilyMemberItemVH.ItemViewData && (((FamilyMemberItemVH.ItemViewData) List.get(
                                            j)).itemType == 0)) {
                                        ((FamilyMemberItemVH.ItemViewData) List.get(
                                                j)).selected = (j == pos ? true : false);
                                    }
                                }
                                // The list is resubmitted so the adapter shows the new selection
                                // before the outer callback runs.
                                adapter.setData(List);
                                if (itemViewData.itemClick != null) {
                                    itemViewData.itemClick.onClick(pos);
                                }
                            });
                    List.add(item);
                }
            }
            //添加一个加号的Item
            FamilyMemberItemVH.ItemViewData item = new FamilyMemberItemVH.ItemViewData(null, null,
                    null, null, itemViewData.familyBeans.size() >= 5,
                    1,
                    List.size(), position -> {
                // The add item uses itemType 1 at position List.size() (for example 3 after three
                // members), and its selected flag is true at five or more families; at that count
                // a click only shows the limit toast, otherwise it routes to /family/add.
                if (ListUtil.isNotEmpty(itemViewData.familyBeans)
                        && itemViewData.familyBeans.size() >= 5) {
                    ToastUtil.show(getContext().getResources().getString(R.string.home_family_member_num_limit));
                    return;
                }
                LogUtil.info(TAG, "onItemClick jump to add member...");
                ARouter.getInstance().build("/family/add").navigation();
            });
            List.add(item);
            // Data is submitted once, after the add item is appended, so the add item is always
            // last in the strip.
            adapter.setData(List);
        });
    }

    public static class ItemViewData extends LItemData {
        public int selectPosition;
        public List<FamilyBean> familyBeans;
        public OnMemberItemClick itemClick;

        public ItemViewData(int selectPosition, List<FamilyBean> familyBeans,
                OnMemberItemClick itemClick) {
            super();
            this.selectPosition = selectPosition;
            this.familyBeans = familyBeans;
            this.itemClick = itemClick;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData newData) {
            // Any two ItemViewData count as the same item, so the outer list keeps this row as a
            // single entry.
            return newData instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData newData) {
            // Content equality compares familyBeans pairwise with equals and ignores
            // selectPosition and itemClick, so a change in selection alone reports unchanged
            // content.
            if (newData instanceof ItemViewData) {
                if (((ItemViewData) newData).familyBeans.size() != this.familyBeans.size()) {
                    return false;
                }
                for (int i = 0; i < ((ItemViewData) newData).familyBeans.size(); i++) {
                    if (!this.familyBeans.get(i).equals(((ItemViewData) newData).familyBeans.get(i))) {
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
            // The copy shares the same familyBeans list and callback instead of duplicating them.
            return new ItemViewData(this.selectPosition, this.familyBeans, this.itemClick);
        }
    }

    public interface OnMemberItemClick {
        /**
         * Receives the index of the clicked member in familyBeans.
         */
        void onClick(int position);
    }
}
