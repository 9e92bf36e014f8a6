/*
 * Lays out the home screen's card list followed by one trailing edit button. Positions below
 * cards.size() are cards: RemotePositionBaseCard instances get a MapCardViewHolder and all other
 * cards a CardViewHolder. The position equal to cards.size() is the edit button. At bind time each
 * row's itemView is enabled only when a cached account user id is present, and the edit button is
 * switched on or off by the same login check. The adapter keeps the caller's own card list, not a
 * copy, so changes to that list must be followed by a notify call on the adapter.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.activity.CardEditActivity;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.parentcontrol.parentaar.ui.card.RemotePositionBaseCard;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 首页卡片列表适配器, 卡片之后是编辑按钮
 *
 */
@NBSInstrumented
public class HomeCardViewAdapter extends HnAbsCardAdapter {
    private Context context;
    private List<BaseCard> cards;
    private LayoutInflater inflater;

    public HomeCardViewAdapter(Context context, List<BaseCard> selectedPositions) {
        this.context = context;
        this.cards = selectedPositions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * getItemCount
     *
     * @Return int
     */
    @Override
    public int getItemCount() {
        // Adds one extra row for the edit button. For example, 3 cards give an item count of 4,
        // with the button at position 3.
        return cards.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than cards.
        return position;
    }

    @Override
    public int getGroupId(int position) {
        // Each card gets its position as its group id. The trailing edit button gets -1, a value
        // no card position can take.
        if (position == cards.size()) {
            return -1;
        }
        return position;
    }

    /**
     * getViewItemType
     * @param position position
     * @return int itemType: 0 卡片, 1 编辑按钮, 2 地图卡片
     */
    @Override
    public int getItemViewType(int position) {
        // View types are 1 for the trailing button, 2 for a remote position card and 0 for any
        // other card. For example, with cards [A, RemotePositionBaseCard], positions 0, 1 and 2
        // map to types 0, 2 and 1.
        if (position == cards.size()) {
            return 1;
        } else {
            BaseCard card = cards.get(position);
            if (card instanceof RemotePositionBaseCard) {
                return 2;
            }
            return 0;
        }
    }

    /**
     * onCreateViewHolder
     *
     * @param parent parent
     * @param viewType int
     * @return RecyclerView.ViewHolder
     */
    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null || parent == null) {
            Logger2.warn("HomeCardViewAdapter", "onCreateViewHolder -> ViewGroup or LayoutInflater null");
            return null;
        }
        // Types 0 and 2 share the card_item layout. Type 2 also receives the full card list, which
        // MapCardViewHolder scans to set up its remote position card.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.card_item, parent, false);
            return new CardViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.card_item, parent, false);
            return new MapCardViewHolder(view, cards);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.edit_button_layout, parent, false);
            return new EditButtonViewHolder(view, context);
        } else {
            Logger2.warn("HomeCardViewAdapter", "onCreateViewHolder -> step into viewType：null");
            return null;
        }
    }

    /**
     * onBindViewHolder
     *
     * @param holder ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder == null || cards == null) {
            Logger2.error("HomeCardViewAdapter", "onBindViewHolder -> viewholder or mCards null");
            return;
        }
        if (position < 0 || position >= cards.size() + 1) {
            Logger2.error("HomeCardViewAdapter", "onBindViewHolder error position");
            return;
        }

        // The edit button is identified by position, not by holder type, so this cast relies on
        // getItemViewType returning 1 for that same position.
        if (position == cards.size()) {
            ((EditButtonViewHolder) holder).updateButtonState();
        } else if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bindCard(cards.get(position));
        } else if (holder instanceof MapCardViewHolder) {
            ((MapCardViewHolder) holder).bindCard(cards.get(position));
        }

        // Login is judged by a non-empty cached user id. Without one, every row, card or button
        // alike, is disabled.
        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        boolean hasLogin = !TextUtils.isEmpty(cacheUserId);
        holder.itemView.setEnabled(hasLogin);
        // The base card adapter's bind runs last, after the row content and enabled state are set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * CardViewHolder
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout cardContainer;

        public CardViewHolder(View itemView) {
            super(itemView);

            if (itemView != null) {
                cardContainer = itemView.findViewById(R.id.card);
            }
        }

        /**
         * bindCard
         *
         * @param card card
         */
        public void bindCard(BaseCard card) {
            if (card == null) {
                Logger2.warn("HomeCardViewAdapter", "bindViewHolder -> card null");
                return;
            }
            // The card supplies its own layout binder, which fills the shared FrameLayout. When a
            // card has no binder, nothing is bound into the container.
            CardLayoutBinder layoutBinder = card.getLayoutBinder();
            if (layoutBinder != null) {
                layoutBinder.bind(cardContainer);
            }

            ViewGroup.LayoutParams params = cardContainer.getLayoutParams();
            // Start and end margins are zeroed only when the container carries RecyclerView layout
            // params.
            if (params instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                cardContainer.setLayoutParams(params);
            }

            // The card itself handles clicks on the container.
            cardContainer.setOnClickListener(card);
        }
    }

    /**
     * EditButtonViewHolder
     */
    public static class EditButtonViewHolder extends RecyclerView.ViewHolder {
        private HwButton editButton;
        private Context context;

        public EditButtonViewHolder(View itemView, Context context) {
            super(itemView);

            if (itemView == null || context == null) {
                Logger2.error("HomeCardViewAdapter", "HomeEditViewHolder -> null para");
                return;
            }
            this.context = context;
            editButton = itemView.findViewById(R.id.card_edit_btn);
        }

        /**
         * updateButtonState
         */
        public void updateButtonState() {
            // When logged out, the button is disabled but stays focusable and important for
            // accessibility, so screen readers can still reach it. When logged in, it is enabled
            // and gets a fresh click listener on each bind.
            String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
            boolean hasLogin = !TextUtils.isEmpty(cacheUserId);
            if (!hasLogin) {
                editButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                editButton.setFocusable(true);
                editButton.setEnabled(false);
            } else {
                editButton.setEnabled(true);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        openCardEdit(EditButtonViewHolder.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        private static void openCardEdit(EditButtonViewHolder viewHolder) {
            viewHolder.startCardEdit();
        }

        /**
         * Opens CardEditActivity with the context given at construction, then reports event code
         * 800001187 through ReporterUtils.
         */
        private void startCardEdit() {
            Intent intent = new Intent(context, CardEditActivity.class);
            context.startActivity(intent);
            ReporterUtils.reportCode(context, 800001187);
        }
    }
}
