/*
 * Renders one family's parent-helper cards as a nested, draggable staggered grid inside a single
 * outer list row. On bind, the row observes the view model's saved card-type order. refreshList
 * then turns the family's card beans into usage, fraud-reminder and location item data in that
 * order and pushes them to the inner adapter. Dragging swaps entries in the shared items list, and
 * when a drag ends the resulting type order is written back through the view model's saveSort. A
 * private shared-preferences flag records that the first order update has been handled, and it
 * decides whether cards show when no order is saved.
 */
package com.hihonor.magichome.home.family.vh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardsBinding;
import com.hihonor.magichome.home.family.FamilyCardsItemDecoration;
import com.hihonor.magichome.home.family.FamilyEditorCardViewModel;
import com.hihonor.magichome.home.family.FamilySpaceItemTouchCallback;
import com.hihonor.magichome.home.family.bean.ParentHelperCardItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Bound to vh_family_space_cards, and its generated creator inflates that layout for this holder.
 */
@LVHImpl(layoutId = R.layout.vh_family_space_cards)
public class FamilyCardsListVH extends LVH<FamilyCardsListVH.ItemViewData> {

    public static final String TAG = "FamilyCardsListVH";

    public final VhFamilySpaceCardsBinding binding;
    /**
     * Inner adapter for the card grid; it receives items after every rebuild or drag swap.
     */
    public LAdapter adapter = new LAdapter();
    /**
     * Current card item data in display order. refreshList rebuilds it and the drag callbacks swap
     * and read it, so it feeds both what is shown and what is saved as the sort.
     */
    public List<LItemData> items = new ArrayList<>();
    /**
     * Saved card-type order from the view model. Empty means no order has been received yet, and
     * refreshList then falls back to the bean order.
     */
    public List<String> cardTypes = new ArrayList<>();
    public FamilyEditorCardViewModel viewModel;

    /**
     * Built during field initialization, after adapter and items are already set; the callback
     * reads those fields only when a drag happens.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(createItemTouchCallback());
    /**
     * Holds card_no_show_key, which becomes true once the first card-order update has been handled
     * in bind.
     */
    public final SharedPreferences prefs;

    /**
     * Outer row data: one family's bean plus the view model and activity that the inner cards
     * need.
     */
    public static class ItemViewData extends LItemData {
        public final ParentHelperItemBean data;
        public final FamilyEditorCardViewModel mViewModel;
        public final Activity activity;

        public ItemViewData(ParentHelperItemBean data,
                FamilyEditorCardViewModel viewModel, Activity activity) {
            this.data = data;
            this.activity = activity;
            this.mViewModel = viewModel;
        }

        /**
         * Any two rows of this type count as the same item, so a changed family or card list is
         * reported as a content change of the one row, not as a remove and insert.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData lItemData) {
            return lItemData instanceof ItemViewData;
        }

        /**
         * Equal only when the family id matches and both card lists have the same size and equal
         * entries at each index; the same cards in another order count as changed.
         */
        @Override
        public boolean contentSameWith(@NotNull LItemData newData) {
            if (newData instanceof ItemViewData) {
                ItemViewData viewData = (ItemViewData) newData;
                if (!TextUtils.equals(viewData.data.getFamilyId(), data.getFamilyId())) {
                    return false;
                }
                if (viewData.data.getCardList().size() != data.getCardList().size()) {
                    return false;
                }
                for (int i = 0; i < viewData.data.getCardList().size(); i++) {
                    if (!viewData.data.getCardList().get(i).equals(data.getCardList().get(i))) {
                        return false;
                    }
                }

                return true;
            }
            return false;
        }

        /**
         * The copy shares the same bean, view model and activity references.
         */
        @NotNull
        @Override
        public LItemData copy() {
            return new ItemViewData(data, mViewModel, activity);
        }
    }

    /**
     * Binds the generated layout and sets up the inner grid once per holder, so later binds only
     * replace its data.
     */
    public FamilyCardsListVH(@NotNull View itemView) {
        super(itemView);
        binding = (VhFamilySpaceCardsBinding) DataBindingUtil.bind(itemView);
        prefs = getContext().getSharedPreferences("card_no_show_sp", Context.MODE_PRIVATE);
        KExt.ifPresent(binding.recyclerView, hwRecyclerView -> {
            // The column count follows the screen's grid span count from RasterizedUI, with cards
            // stacked vertically in a staggered layout.
            hwRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(RasterizedUI.getInstance().getGridSpanCount(), StaggeredGridLayoutManager.VERTICAL));
            hwRecyclerView.b(false);
            hwRecyclerView.c(false);
            // Spacing between cards is 12dp, converted to pixels for the current display.
            hwRecyclerView.addItemDecoration(new FamilyCardsItemDecoration(SysUtil.dpToPx(getContext(), 12)));
            hwRecyclerView.setAdapter(adapter);
            // Attaching the helper here lets the drag callback below reorder the grid's cards.
            touchHelper.attachToRecyclerView(hwRecyclerView);
        });
    }

    /**
     * Builds the drag-and-drop callback that reorders items while a card is dragged and saves the
     * order once it is released.
     */
    public final FamilySpaceItemTouchCallback createItemTouchCallback() {
        return new FamilySpaceItemTouchCallback(new FamilySpaceItemTouchCallback.ItemTouchHelperCallback() {

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder instanceof ItemTouchHelperViewHolder) {
                        ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
                    }
                }
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {
                // Negative positions, such as RecyclerView's NO_POSITION of -1, are ignored; the
                // swap itself would throw for an index at or past the size of items.
                if (fromPosition >= 0 && toPosition >= 0) {
                    LogUtil.info(TAG, "getFamilySpaceItemTouchCallback fromPosition -> toPosition = " + fromPosition + " -> " + toPosition);
                    // Swapping in items and resubmitting keeps the shown list and the list read on
                    // release in step. For example, moving from 0 to 1 on [usage, fraud] gives
                    // [fraud, usage].
                    Collections.swap(items, fromPosition, toPosition);
                    adapter.setData(items);
                }
            }

            // Runs when a dragged card is released; it turns the current items order into type
            // strings and saves them.
            @Override
            public void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                if (viewHolder instanceof ItemTouchHelperViewHolder) {
                    ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
                    LogUtil.info(TAG, "getFamilySpaceItemTouchCallback onClearView");
                }

                // Save the card order left after dragging
                List<String> cardTypeList = new ArrayList<>();
                // Each item's class maps to its type string, and items of any other class add
                // nothing. For example, [location item, usage item] saves [card_type_location,
                // card_type_usage].
                for (LItemData item : items) {
                    if (item instanceof FamilyCardUsageItemVH.ItemViewData) {
                        LogUtil.info(TAG, "FamilyCardUsageItemVH ");
                        cardTypeList.add("card_type_usage");
                    } else if (item instanceof FamilyCardFraudReminderItemVH.ItemViewData) {
                        LogUtil.info(TAG, "FamilyCardFraudReminderItemVH ");
                        cardTypeList.add("card_type_fraud");
                    } else if (item instanceof FamilyCardLocateItemVH.ItemViewData) {
                        LogUtil.info(TAG, "FamilyCardLocateItemVH ");
                        cardTypeList.add("card_type_location");
                    }
                }

                // An empty result is not saved, so an empty grid leaves the stored order
                // untouched.
                if (cardTypeList.size() > 0) {
                    viewModel.saveSort(cardTypeList);
                }
            }
        });
    }

    /**
     * Rebuilds items from the row's card list, using cardTypes as the order, then hands the result
     * to the inner adapter.
     */
    public final void refreshList(ItemViewData data) {
        ArrayList<ParentHelperCardItemBean> cardList = data.data.getCardList();
        LogUtil.info(TAG, "refreshList cardList.size = " + cardList.size() + " && familyId = " + data.data.getFamilyId());
        KExt.ifPresent(new ArrayList(), list -> {
            if (ListUtil.isNotEmpty(list)) {
                list.clear();
            }
            // Clearing first means each call fully replaces the grid rather than adding to it.
            items.clear();
            if (cardTypes.size() > 0) {
                // Cards follow the saved card type order
                for (String type : cardTypes) {
                    // For each saved type in turn, every non-null card of that type is appended in
                    // list order. For example, order [location, fraud, usage] with cards [usage A,
                    // location B, fraud C] gives [B, C, A]. Cards whose type is not in the saved
                    // order are left out.
                    switch (type) {
                        case "card_type_usage":
                            for (ParentHelperCardItemBean cardBean : cardList) {
                                if (cardBean == null) continue;
                                if (TextUtils.equals(cardBean.getCardType(), "card_type_usage")) {
                                    items.add(new FamilyCardUsageItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                                }
                            }
                            break;
                        case "card_type_fraud":
                            for (ParentHelperCardItemBean cardBean : cardList) {
                                if (cardBean == null) continue;
                                if (TextUtils.equals(cardBean.getCardType(), "card_type_fraud")) {
                                    items.add(new FamilyCardFraudReminderItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                                }
                            }
                            break;
                        case "card_type_location":
                            for (ParentHelperCardItemBean cardBean : cardList) {
                                if (cardBean == null) continue;
                                if (TextUtils.equals(cardBean.getCardType(), "card_type_location")) {
                                    items.add(new FamilyCardLocateItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // With no saved order, cards show in bean order only while card_no_show_key is
                // still false. Once the first order update has set it, an empty order leaves items
                // empty and the grid blank.
                boolean hasShow = prefs.getBoolean("card_no_show_key", false);
                if (!hasShow) {
                    for (int i = 0; i < cardList.size(); i++) {
                        ParentHelperCardItemBean cardBean = cardList.get(i);
                        if (cardBean == null) continue;
                        if (TextUtils.equals(cardBean.getCardType(), "card_type_usage")) {
                            items.add(new FamilyCardUsageItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                        } else if (TextUtils.equals(cardBean.getCardType(), "card_type_fraud")) {
                            items.add(new FamilyCardFraudReminderItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                        } else if (TextUtils.equals(cardBean.getCardType(), "card_type_location")) {
                            items.add(new FamilyCardLocateItemVH.ItemViewData(data.data.getFamilyId(), cardBean));
                        }
                    }
                }
            }
            // Called after both branches, so an empty items list clears the grid.
            adapter.setData(items);
        });
    }

    /**
     * Hooks the row to the view model's card-order LiveData, then draws the cards at once with
     * whatever cardTypes already holds.
     */
    @Override
    public void bind(@NotNull ItemViewData data) {
        LogUtil.info(TAG, "bind start");
        // The adapter's common params must be a LifecycleOwner; it scopes the observer and is also
        // passed to the inner adapter as its tag.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) getCommonParams();
        adapter.setTag(lifecycleOwner);
        viewModel = data.mViewModel;
        viewModel.getCardList().observe(lifecycleOwner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                LogUtil.info(TAG, "onChanged strings size " + list.size());
                boolean hasShow = prefs.getBoolean("card_no_show_key", false);
                // Only an empty update that arrives before the flag is set saves the default order
                // of location, fraud, usage; the grid is not redrawn on this path.
                if (list.size() == 0 && !hasShow) {
                    // No saved order yet: store the default one
                    List<String> typeListT = new ArrayList<>();
                    typeListT.add("card_type_location");
                    typeListT.add("card_type_fraud");
                    typeListT.add("card_type_usage");
                    viewModel.saveSort(typeListT);
                } else {
                    // Any non-empty list, or an empty one after the flag is set, becomes the
                    // order, and the grid is rebuilt from it.
                    cardTypes = list;
                    refreshList(data);
                }
                // After the first update of either kind the flag is set to true, so a later empty
                // order no longer saves the default and no longer falls back to bean order.
                if (prefs != null && !StringUtil.isEmpty("card_no_show_key")) {
                    prefs.edit().putBoolean("card_no_show_key", true).apply();
                }
            }
        });
        // This first draw uses the current cardTypes, which is still empty for a new holder, so it
        // shows cards in bean order only while the flag is false.
        refreshList(data);

        super.bind(data);
    }

    /**
     * Computes one card's width in pixels from the screen width and the grid's column count; a
     * null context gives 0.
     */
    public static int getItemWidth(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "getItemWidth context is null");
            return 0;
        }
        int screenWidth = RasterizedUI.getInstance().getScreenWidth();
        int cardItemWidth;
        int count = RasterizedUI.getInstance().getColumnSystem().getColumnCount();
        // 8 columns give a quarter of the screen and 12 columns a sixth. Any other count gives
        // half of what is left after a 12dp gap, e.g. 1080px wide at 3x density gives (1080 - 36)
        // / 2 = 522.
        if (count == 8) {
            LogUtil.info(TAG, "getItemWidth isPhoneExpand");
            cardItemWidth = screenWidth / 4;
        } else if (count == 12) {
            LogUtil.info(TAG, "getItemWidth isPad");
            cardItemWidth = screenWidth / 6;
        } else {
            LogUtil.info(TAG, "getItemWidth isPhone");
            cardItemWidth = (screenWidth - SysUtil.dpToPx(context, 12)) / 2;
        }
        LogUtil.info(TAG, "getItemWidth screenW&count&cardItemW: " + screenWidth + " & " + count + " & " + cardItemWidth);
        return cardItemWidth;
    }
}
