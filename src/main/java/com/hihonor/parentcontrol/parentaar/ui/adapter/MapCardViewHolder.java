/*
 * Holds a remote position card in a RecyclerView row. The constructor does the setup once: it
 * scans the given card list and, for each RemotePositionBaseCard, initialises its views, binds its
 * layout into the row's card container, zeroes the container's side margins and makes the card its
 * click handler. After that, bindCard only asks the bound card to refresh, so a holder's layout is
 * fixed when it is created.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.parentcontrol.parentaar.ui.card.RemotePositionBaseCard;

import java.util.List;

public class MapCardViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout cardContainer;

    public MapCardViewHolder(View itemView, List<BaseCard> cardList) {
        super(itemView);

        if (itemView != null) {
            cardContainer = itemView.findViewById(R.id.card);
        }
        // Every RemotePositionBaseCard in the list is bound into this same container, in list
        // order.
        for (BaseCard card: cardList) {
            if (card instanceof RemotePositionBaseCard) {
                RemotePositionBaseCard remoteCard = (RemotePositionBaseCard) card;
                remoteCard.initViews();
                CardLayoutBinder layoutBinder = remoteCard.getLayoutBinder();
                if (layoutBinder != null) {
                    layoutBinder.bind(cardContainer);
                }
                ViewGroup.LayoutParams params = cardContainer.getLayoutParams();
                if (params instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(0);
                    cardContainer.setLayoutParams(params);
                }
                cardContainer.setOnClickListener(remoteCard);
            }
        }
    }

    /**
     * bindCard
     *
     * @param card card
     */
    public void bindCard(BaseCard card) {
        if (card == null) {
            Logger2.warn("MapCardViewHolder", "bindViewHolder -> card null");
            return;
        }
        // refresh is called with a null argument, and no layout is rebound here.
        card.refresh(null);
    }
}
