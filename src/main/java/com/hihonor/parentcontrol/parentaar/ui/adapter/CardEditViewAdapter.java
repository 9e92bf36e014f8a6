/*
 * Backs an editable list of ManageViewCardData. A card with visibility 1 counts as added and one
 * with visibility 0 as available. sortCards splits the shared dataList into two buffer lists,
 * renumbers the order values and re-sorts dataList; it runs on construction and after each add or
 * delete click. The view type follows visibility: added rows get a CardEditViewHolder with a
 * delete icon and a drag handle, and available rows get a CardEditDeleteViewHolder with an add
 * icon. swapCards exchanges two added cards during a drag. A delete also signals
 * DataExportService.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.card.ManageViewCardData;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manage view
 *
 */
public class CardEditViewAdapter extends HnAbsCardAdapter {
    private static final String TAG = "CardEditViewAdapter";

    /**
     * Scratch lists that fillSelectedCards and fillAvailableCards rebuild on every sortCards call;
     * they hold the same objects as dataList.
     */
    private List<ManageViewCardData> selectedCards = new ArrayList<>(3);

    private List<ManageViewCardData> availableCards = new ArrayList<>(3);

    private LayoutInflater inflater;

    /**
     * Shared with the caller: this adapter changes visibility and order on its elements, sorts and
     * swaps it in place and removes entries from it.
     */
    private List<ManageViewCardData> dataList;

    private final ViewHolderCallback listener;

    private Context context;

    public CardEditViewAdapter(Context context, List<ManageViewCardData> dataList, ViewHolderCallback listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        sortCards();
    }

    /**
     * Added cards get orders 0, 1, 2… and available cards get 1000, 1001…, each in current list
     * order; then dataList is sorted with the elements' natural ordering. Example: visibilities
     * [0,1,0,1] give the two added cards orders 0 and 1 and the two available cards 1000 and 1001.
     */
    private void sortCards() {
        fillSelectedCards();
        fillAvailableCards();
        int selectedNum = selectedCards.size();
        int availableNum = availableCards.size();
        // 已添加卡片从0开始编号，未添加卡片从1000开始编号
        for (int i = 0; i < selectedNum; i++) {
            ManageViewCardData cardData = selectedCards.get(i);
            cardData.setOrder(i);
        }
        for (int i = 0; i < availableNum; i++) {
            ManageViewCardData cardData = availableCards.get(i);
            cardData.setOrder(1000 + i);
        }
        Collections.sort(dataList);
    }

    @Override
    public int getGroupId(int index) {
        // Every position forms its own group.
        return index;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass result is discarded; the type depends only on the card's visibility.
        super.getItemViewType(position);
        // Positions outside the list fall back to type 1, the added-card layout.
        if (position < 0 || position >= dataList.size()) {
            // 默认值
            return 1;
        }
        // 1：已添加卡片，0：未添加卡片
        if (dataList.get(position).getVisibility() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        ManageViewCardData card = dataList.get(position);
        // Holders are kept out of recycling, and each bind attaches click listeners that capture
        // this position.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof CardEditViewHolder) {
            ((CardEditViewHolder) viewHolder).bindCard(dataList.get(position));
            View deleteButtonView = viewHolder.itemView.findViewById(R.id.itemDelete);
            // The accessibility labels for the delete button and for the whole row are both
            // formatted with the card's key.
            deleteButtonView.setContentDescription(context.getString(R.string.delete_card_content, card.getKey()));
            viewHolder.itemView.setContentDescription(context.getString(R.string.content_finish_add_card, card.getKey()));
            // The listener keeps this bind's position, so a click acts on whatever card sits at
            // that index at that moment.
            bindDeleteListener(((CardEditViewHolder) viewHolder).getDeleteIcon(), position);
        }
        if (viewHolder instanceof CardEditDeleteViewHolder) {
            ((CardEditDeleteViewHolder) viewHolder).bindData(dataList.get(position));

            View addButtonView = viewHolder.itemView.findViewById(R.id.itemAdd);
            addButtonView.setContentDescription(context.getString(R.string.add_to_card_content, card.getKey()));
            viewHolder.itemView.setContentDescription(context.getString(R.string.content_no_add_card, card.getKey()));

            bindAddListener(((CardEditDeleteViewHolder) viewHolder).getAddIcon(), position);
        }
        // The superclass bind runs last, after the holder's content is set.
        super.onBindViewHolder(viewHolder, position);
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Returns null when the inflater or parent is missing.
        if (inflater == null || viewGroup == null) {
            Logger2.warn(TAG, "onCreateViewHolder -> ViewGroup or LayoutInflater null");
            return null;
        }
        // Type 1 inflates card_manage_view with the drag callback, type 0 inflates
        // card_manage_view_delete, and any other type yields null.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.card_manage_view, viewGroup, false);
            return new CardEditViewHolder(view, listener);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.card_manage_view_delete, viewGroup, false);
            return new CardEditDeleteViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Exchanges the order values of two added cards: off 0 (order 0) and dest 1 (order 1) end with
     * orders 1 and 0. The list entries are swapped and the move announced only when dest is below
     * 3; otherwise only the order values change. Out-of-range indexes, or either card being
     * available, leave everything untouched.
     */
    public void swapCards(int off, int dest) {
        if (dataList == null) {
            Logger2.warn(TAG, "mDataList is null");
            return;
        }
        if (off < 0 || off >= dataList.size() || dest < 0 || dest >= dataList.size() ||
                dataList.get(off).getVisibility() == 0 ||
                dataList.get(dest).getVisibility() == 0) {
            return;
        }
        int offOrder = dataList.get(off).getOrder();
        int destOrder = dataList.get(dest).getOrder();
        dataList.get(off).setOrder(destOrder);
        dataList.get(dest).setOrder(offOrder);
        if (dest < 3) {
            Collections.swap(dataList, off, dest);
            notifyItemMoved(off, dest);
        }
    }

    /**
     * Removes the entry at dataIndex and refreshes every row; the remaining cards keep their order
     * values.
     */
    public void removeCard(int dataIndex) {
        dataList.remove(dataIndex);
        notifyDataSetChanged();
    }

    private void bindDeleteListener(View iconView, final int index) {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An index no longer inside the list ends the click with nothing changed.
                if (index >= 0 && index < dataList.size()) {
                    dataList.get(index).setVisibility(0);
                } else {
                    return;
                }
                // Re-sorting moves the card into the available section before the full refresh.
                // The click is then reported, and DataExportService is told the data is ready.
                sortCards();
                notifyDataSetChanged();
                ReporterUtils.reportCode(context, 800001188);
                DataExportService.notifyDataReady(AppContextHolder.getContext());
            }
        });
    }

    private void bindAddListener(View addView, final int index) {
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With visibility 1 the card joins the added section at the next sortCards and is
                // numbered after the added cards that precede it in dataList.
                if (index >= 0 && index < dataList.size()) {
                    dataList.get(index).setVisibility(1);
                } else {
                    return;
                }
                sortCards();
                notifyDataSetChanged();
                ReporterUtils.reportCode(context, 800001189);
            }
        });
    }

    /**
     * Collects, in list order, the cards whose visibility is exactly 1; a card with any value
     * other than 0 or 1 lands in neither buffer.
     */
    private void fillSelectedCards() {
        selectedCards.clear();
        if (dataList == null) {
            return;
        }
        for (ManageViewCardData card : dataList) {
            if (card.getVisibility() == 1) {
                selectedCards.add(card);
            }
        }
    }

    private void fillAvailableCards() {
        availableCards.clear();
        if (dataList == null) {
            return;
        }
        for (ManageViewCardData card : dataList) {
            if (card.getVisibility() == 0) {
                availableCards.add(card);
            }
        }
    }
}
