/*
 * Shows a list made only of map-style cards: every row is a MapCardViewHolder on the card_item
 * layout, bound by asking its card to refresh. The item count equals the size of the caller's card
 * list, with no extra button row. The adapter references that list rather than copying it.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * LossPreventionCardViewAdapter
 *
 */
@NBSInstrumented
public class LossPreventionCardViewAdapter extends HnAbsCardAdapter {
    private Context context;
    private List<BaseCard> cards;
    private LayoutInflater inflater;

    public LossPreventionCardViewAdapter(Context context, List<BaseCard> selectedPositions) {
        this.context = context;
        this.cards = selectedPositions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getGroupId(int position) {
        // Every position returns group id 0, so all cards are reported as one group.
        return 0;
    }

    /**
     * onCreateViewHolder
     *
     * @param parent  parent
     * @param viewType int
     */
    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Each holder is built from the full card list, so MapCardViewHolder
        // sets up the remote position card while it is being constructed.
        if (inflater != null && parent != null) {
            View view = inflater.inflate(R.layout.card_item, parent, false);
            return new MapCardViewHolder(view, cards);
        } else {
            Logger2.warn("LossPreventionCardViewAdapter", "onCreateViewHolder -> ViewGroup or LayoutInflater null");
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Binding only refreshes the card at this position, because the layout was already
        // attached when the holder was created.
        if (holder instanceof MapCardViewHolder) {
            ((MapCardViewHolder) holder).bindCard(cards.get(position));
        }
        super.onBindViewHolder(holder, position);
    }
}
