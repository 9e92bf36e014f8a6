/*
 * Renders the family space card: a count or subtitle line plus a horizontal, overlapping strip of
 * family avatars. On bind it sets a horizontal LinearLayoutManager and the holder's own LAdapter
 * on the inner list, then, when page Params are available, observes the family list with the
 * page's lifecycle owner. Each emission rebuilds the items from the non-null beans, keeps at most
 * four, appends a "more" item when there are more, and passes the list to the adapter. Tapping the
 * card opens the same family space route as the inner items.
 */
package com.hihonor.magichome.home.space.vh;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeFamilySpaceCardBinding;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.hihonor.magichome.home.space.subpage.HomeSpaceSubPage;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Description: FamilySpace container view holder
 *
 */
@LVHImpl(layoutId = R.layout.vh_home_family_space_card)
public class FamilySpaceCardVH extends LVH<FamilySpaceCardVH.ItemViewData> {

    public static final String TAG = "FamilySpaceCardVH";
    /**
     * One adapter per holder, set on the inner list again on every bind.
     */
    public final LAdapter adapter = new LAdapter();
    public final VhHomeFamilySpaceCardBinding binding;
    /**
     * Reused across emissions; it is cleared before each refill.
     */
    public List<FamilySpaceCardItemVH.ItemViewData> items = new ArrayList<>();

    /**
     * Constructor
     *
     * @param itemView the root view of this ViewHolder
     */
    public FamilySpaceCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // Added once here; the decoration is not added again on rebind, so offsets do not
        // accumulate.
        binding.familyList.addItemDecoration(new FamilySpaceCardItemDecoration());
    }

    public final HomeSpaceSubPage.Params getParams() {
        // Returns null when b() is anything other than Params, which skips the family list
        // observation.
        Object biz = b();
        if (biz instanceof HomeSpaceSubPage.Params) {
            return (HomeSpaceSubPage.Params) biz;
        }
        return null;
    }

    @Override
    public void a(@NonNull ItemViewData data) {
        super.a(data);
        KExt.ifPresent(binding.familyList, view -> {
            view.setLayoutManager(new LinearLayoutManager(c(), LinearLayoutManager.HORIZONTAL, false));
            view.setAdapter(adapter);
        });
        KExt.ifPresent(getParams(), params -> {
            params.familyModel.getFamilyList().observe(Objects.requireNonNull(getParams()).lifecycleOwner, list -> {
                items.clear();
                List<FamilySpaceCardItemVH.ItemViewData> familyItems = buildItems(list);
                if (familyItems.size() != 0) {
                    // The count uses all built items before the cap; for example, six families
                    // show six here while the strip shows four avatars plus "more".
                    binding.familySum.setText(c().getString(R.string.home_family_num, familyItems.size() + ""));
                } else {
                    binding.familySum.setText(c().getString(R.string.space_family_card_sub_title));
                }
                // Six families give the first four plus one ETC_ITEM, five entries; exactly four
                // families give all four and no "more" item.
                if (familyItems.size() > 4) {
                    items.addAll(familyItems.subList(0, 4));
                    // The empty FamilyBean only fills the slot, because the item holder never
                    // reads the bean for ETC_ITEM.
                    items.add(new FamilySpaceCardItemVH.ItemViewData(new FamilyBean(), FamilySpaceCardItemVH.ItemViewData.ITEM_TYPE.ETC_ITEM));
                } else {
                    items.addAll(familyItems);
                }
                adapter.a(items);
            });
        });
        binding.cardLayout.setOnClickListener(view -> {
            if (UxUtils.isRapidClick(view.getId())) {
                LogUtil.info(TAG, "onItemClick fast click,return");
                return;
            }

            LogUtil.info(TAG, "onItemClick jump to familySpace");
            ARouter.getInstance().build("/home/family/space").navigation();
        });
    }

    @NotNull
    public final List<FamilySpaceCardItemVH.ItemViewData> buildItems(List<FamilyBean> familyBeanList) {
        List<FamilySpaceCardItemVH.ItemViewData> familyItems = new ArrayList<>();
        LogUtil.info(TAG, "buildItemInfo");
        // A null or empty list yields no items, which makes the card show the subtitle instead of
        // a count.
        if (familyBeanList == null || familyBeanList.size() == 0) {
            LogUtil.info(TAG, "familyBeanList is null");
        } else {
            for (FamilyBean bean : familyBeanList) {
                // Null entries are skipped, so they are left out of both the count and the strip.
                if (bean != null) {
                    familyItems.add(new FamilySpaceCardItemVH.ItemViewData(bean, FamilySpaceCardItemVH.ItemViewData.ITEM_TYPE.FAMILY_ITEM));
                }
            }
        }
        return familyItems;
    }

    /**
     * Description: item decoration
     *
     */
    public static class FamilySpaceCardItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Uses a negative right offset so that neighbouring items overlap
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A right offset of minus 10dp pulls the following item 10dp to the left so
            // neighbouring avatars overlap; it applies to every item, the last one included.
            outRect.right = -UxUtils.dpToPx(view.getResources(), 10);
        }
    }

    /**
     * Description: Item View Data
     *
     */
    public static class ItemViewData extends LItemViewData {

        /**
         * Constructor
         *
         * @param layoutId the layout id of the view
         * @param rect     the rect passed to the item data
         */
        public ItemViewData(int layoutId, Rect rect) {
            super(layoutId, rect);
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            // Any two container items count as the same item, and contentSameWith below likewise
            // reports them as equal, so comparing two of them never shows a change.
            return data instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            return data instanceof ItemViewData;
        }
    }
}
