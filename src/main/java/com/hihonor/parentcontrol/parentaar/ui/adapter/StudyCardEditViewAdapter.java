/*
 * Backs the editable study-card list of ManageViewCardData. Visibility 1 marks an added card and 0
 * an available one. sortCards rebuilds two buffer lists from the shared dataList, renumbers order
 * values and re-sorts dataList; it runs on construction and after every add or delete click. Rows
 * use CardEditViewHolder (delete icon, drag handle) for added cards and CardEditDeleteViewHolder
 * (add icon) for available ones. swapCards moves list entries only for destinations below 4, and a
 * delete here reports a click code without notifying any export service.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.card.ManageViewCardData;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudyCardEditViewAdapter extends HnAbsCardAdapter {
    private static final String TAG = "StudyCardEditViewAdapter";

    /**
     * Rebuilt on each sortCards call and holding the same card objects as dataList.
     */
    private List<ManageViewCardData> selectedCards = new ArrayList<>(4);

    private List<ManageViewCardData> availableCards = new ArrayList<>(4);

    /**
     * Owned jointly with the caller; the adapter mutates visibility and order on its elements and
     * reorders and shrinks it in place.
     */
    private List<ManageViewCardData> dataList;

    private final ViewHolderCallback listener;

    private LayoutInflater inflater;

    private Context context;

    public StudyCardEditViewAdapter(Context context, List<ManageViewCardData> dataList, ViewHolderCallback listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        sortCards();
    }

    /**
     * Numbers added cards from 0 and available ones from 1000 in list order, then sorts dataList
     * with the elements' natural ordering. Example: three added cards and one available card get
     * orders 0, 1, 2 and 1000.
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
        return index;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the card's visibility decides the type; the superclass value is ignored.
        super.getItemViewType(position);
        // Positions outside the list default to type 1.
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
        // Each bind attaches new click listeners capturing this position, and the holder is marked
        // non-recyclable.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof CardEditViewHolder) {
            ((CardEditViewHolder) viewHolder).bindCard(dataList.get(position));
            View deleteButtonView = viewHolder.itemView.findViewById(R.id.itemDelete);
            deleteButtonView.setContentDescription(context.getString(R.string.delete_card_content, card.getKey()));
            viewHolder.itemView.setContentDescription(context.getString(R.string.content_finish_add_card, card.getKey()));
            // The delete listener acts on the index captured here, not on a card reference.
            bindDeleteListener(((CardEditViewHolder) viewHolder).getDeleteIcon(), position);
        }
        if (viewHolder instanceof CardEditDeleteViewHolder) {
            ((CardEditDeleteViewHolder) viewHolder).bindData(dataList.get(position));
            View addButtonView = viewHolder.itemView.findViewById(R.id.itemAdd);
            addButtonView.setContentDescription(context.getString(R.string.add_to_card_content, card.getKey()));
            viewHolder.itemView.setContentDescription(context.getString(R.string.content_no_add_card, card.getKey()));

            // The add listener likewise keeps this bind's index.
            bindAddListener(((CardEditDeleteViewHolder) viewHolder).getAddIcon(), position);
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A missing inflater or parent yields no holder.
        if (inflater == null || viewGroup == null) {
            Logger2.warn(TAG, "onCreateViewHolder -> ViewGroup or LayoutInflater null");
            return null;
        }
        // Type 1 gets card_manage_view with the drag callback, type 0 gets
        // card_manage_view_delete, and any other value gives null.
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
     * Swaps the order values of two added cards; with orders 2 and 0 they become 0 and 2. Only
     * when dest is below 4 are the entries swapped in the list and notifyItemMoved sent; otherwise
     * the list and display stay as they are. Invalid indexes or an available card at either end
     * cause no change.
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
        if (dest < 4) {
            Collections.swap(dataList, off, dest);
            notifyItemMoved(off, dest);
        }
    }

    /**
     * Drops the entry at dataIndex and refreshes all rows without renumbering the others.
     */
    public void removeCard(int dataIndex) {
        dataList.remove(dataIndex);
        notifyDataSetChanged();
    }

    private void bindDeleteListener(View iconView, final int index) {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A captured index beyond the current list makes the click a no-op.
                if (index >= 0 && index < dataList.size()) {
                    dataList.get(index).setVisibility(0);
                } else {
                    return;
                }
                // sortCards moves the card into the available section, then all rows are refreshed
                // and the delete is reported.
                sortCards();
                notifyDataSetChanged();
                ReporterUtils.reportCode(context, 800001188);
            }
        });
    }

    private void bindAddListener(View addView, final int index) {
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index >= 0 && index < dataList.size()) {
                    // Once visible, the card is renumbered after the added cards that come before
                    // it in dataList.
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
     * Takes cards with visibility exactly 1, in list order.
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

    /**
     * Takes cards with visibility exactly 0, in list order.
     */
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
