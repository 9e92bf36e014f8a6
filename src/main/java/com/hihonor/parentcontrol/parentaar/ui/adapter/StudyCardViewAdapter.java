/*
 * Shows a list of BaseCard items followed by one trailing edit-button row. The view type is 0 for
 * cards and 1 for the slot at position cards.size(). Each row is enabled only when
 * AccountLoginClient has a non-empty cached user ID, and the edit button opens
 * StudyCardEditActivity only in that case. Card rows hand their layout to the card's
 * CardLayoutBinder and use the card itself as the click listener.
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
import com.hihonor.parentcontrol.parentaar.ui.activity.StudyCardEditActivity;
import com.hihonor.parentcontrol.parentaar.ui.card.BaseCard;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

public class StudyCardViewAdapter extends HnAbsCardAdapter {
    private static final String TAG = "StudyCardViewAdapter";

    private List<BaseCard> cards;

    private Context context;

    private LayoutInflater inflater;

    public StudyCardViewAdapter(Context context, List<BaseCard> cards) {
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupId(int index) {
        // With three cards, positions 0 to 2 map to groups 0 to 2 and the edit slot at position 3
        // maps to -1.
        return index == cards.size() ? -1 : index;
    }

    @Override
    public int getItemCount() {
        // 预留一个尾部位置用于放置编辑按钮
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // 1：编辑按钮，0：卡片
        if (position == cards.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || cards == null) {
            Logger2.error(TAG, "onBindViewHolder -> viewholder or mCards null");
            return;
        }
        // Valid positions run from 0 to cards.size(), the last being the edit button.
        if (position < 0 || position >= cards.size() + 1) {
            Logger2.error(TAG, "onBindViewHolder error position");
            return;
        }
        // The cast relies on getItemViewType giving type 1 at this position, so onCreateViewHolder
        // built an EditButtonViewHolder.
        if (position == cards.size()) {
            ((StudyCardViewAdapter.EditButtonViewHolder) viewHolder).bindState();
        } else if (viewHolder instanceof StudyCardViewAdapter.CardViewHolder) {
            StudyCardViewAdapter.CardViewHolder realViewHolder = (StudyCardViewAdapter.CardViewHolder) viewHolder;
            realViewHolder.bindCard(cards.get(position));
        }
        // TextUtils.isEmpty treats a null and an empty user ID alike, so both disable the row.
        viewHolder.itemView.setEnabled(!TextUtils.isEmpty(AccountLoginClient.getInstance().getCacheUserId()));
        super.onBindViewHolder(viewHolder, position);
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (inflater == null || viewGroup == null) {
            Logger2.warn(TAG, "onCreateViewHolder -> ViewGroup or LayoutInflater null");
            return null;
        }
        // Type 0 inflates card_item and type 1 inflates edit_button_layout; any other type is
        // logged and yields null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.card_item, viewGroup, false);
            return new StudyCardViewAdapter.CardViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.edit_button_layout, viewGroup, false);
            return new StudyCardViewAdapter.EditButtonViewHolder(view, context);
        } else {
            Logger2.warn(TAG, "onCreateViewHolder -> step into viewType：null");
            return null;
        }
    }

    public static class EditButtonViewHolder extends RecyclerView.ViewHolder {
        private HwButton editButton;

        private Context context;

        /**
         * On a null view or context, the context and button stay unset.
         */
        public EditButtonViewHolder(View itemView, Context context) {
            super(itemView);
            if (itemView == null || context == null) {
                Logger2.error(TAG, "HomeEditViewHolder -> null para");
                return;
            }
            this.context = context;
            editButton = itemView.findViewById(R.id.card_edit_btn);
        }

        /**
         * Without a cached user ID the button is disabled but stays focusable and important for
         * accessibility, so screen readers still reach it. With an ID it is enabled and a click
         * opens the edit page.
         */
        public void bindState() {
            if (TextUtils.isEmpty(AccountLoginClient.getInstance().getCacheUserId())) {
                editButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                editButton.setFocusable(true);
                editButton.setEnabled(false);
            } else {
                editButton.setEnabled(true);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEditPage();
                    }
                });
            }
        }

        /**
         * Starts StudyCardEditActivity from the context given at construction, then reports the
         * click code.
         */
        private void openEditPage() {
            Intent editIntent = new Intent(context, StudyCardEditActivity.class);
            context.startActivity(editIntent);
            ReporterUtils.reportCode(context, 800001187);
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout cardContainer;

        public CardViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                cardContainer = itemView.findViewById(R.id.card);
            }
        }

        /**
         * A null card is logged and leaves the container unchanged.
         */
        public void bindCard(BaseCard card) {
            if (card == null) {
                Logger2.warn(TAG, "bindViewHolder -> card null");
                return;
            }
            // 获取布局后进行绑定
            CardLayoutBinder binder = card.getBinder();
            // Cards without a binder keep the container's current content.
            if (binder != null) {
                binder.bind(cardContainer);
            }
            // 清除左右边距
            ViewGroup.LayoutParams layoutParams = cardContainer.getLayoutParams();
            // Start and end margins are zeroed only when the parameters are
            // RecyclerView.LayoutParams.
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams recyclerViewLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                recyclerViewLayoutParams.setMarginStart(0);
                recyclerViewLayoutParams.setMarginEnd(0);
            }
            // The card itself handles clicks on its container.
            cardContainer.setOnClickListener(card);
        }
    }
}
