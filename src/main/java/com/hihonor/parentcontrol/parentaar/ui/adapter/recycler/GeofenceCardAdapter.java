/*
 * Shows geofence cards in a RecyclerView, filling each card from a CardItem in the shared cards
 * list. Tapping a card opens CreateGeofence with the card's number and hint. Inside
 * EditGeofenceActivity that page is started for a result; from any other context it is simply
 * started. In action mode each card also shows a delete button and a drag handle. Delete removes
 * the card, reports the new count through OnCountChangedListener and records the card's number in
 * selectedPositions. Touching the handle passes the holder to the ViewHolderCallback, and
 * swapCards exchanges order and action between two cards during a drag.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.ui.activity.EditGeofenceActivity;
import com.hihonor.parentcontrol.parentaar.ui.card.CardItem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class GeofenceCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Card numbers, taken from the last id character, of cards removed with the delete button,
     * kept until clearSelection; the same number can appear twice if two removed cards share a
     * last digit.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Chooses in bindCard between action mode, where delete and handle are shown, and display
     * mode, where both are hidden and cards are narrowed when there are several.
     */
    private Boolean showActions;
    /**
     * Set through setCountListener; the delete button calls it on every delete, so it has to be
     * set before any card can be deleted.
     */
    private OnCountChangedListener countListener;
    /**
     * One snap helper shared by all holders; bindCard attaches it to each bound holder's cardList,
     * and a SnapHelper serves one RecyclerView at a time.
     */
    PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * May be null, in which case touches on the drag handle are ignored.
     */
    private final ViewHolderCallback actionListener;

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    /**
     * Returns the live list rather than a copy, so callers see later deletions and the effect of
     * clearSelection.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * 获取当前的 card 列表
     *
     * @return 当前 card 列表
     */
    public List<CardItem> getCards() {
        return cards;
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Held by reference: deletes, removeCard and swapCards change the caller's list as well.
     */
    private List<CardItem> cards;

    public GeofenceCardAdapter(Context context, List<CardItem> cards, Boolean showActions, ViewHolderCallback actionListener) {
        this.context = context;
        this.cards = cards;
        this.showActions = showActions;
        inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates CardViewHolder instances.
        bindCard((CardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_geofence_card_item, parent, false);
        final CardViewHolder holder = new CardViewHolder(view);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // 当点击卡片时，跳转到编辑电子围栏页面
                int pos = holder.getAdapterPosition();
                // card id 的最后一个字符为卡片序号
                CardItem item = cards.get(pos);
                String id = item.getCardId();
                // The id must end in a decimal digit or the parseInt below throws
                // NumberFormatException; an id ending in '2', for example, sends position 2.
                char c = id.charAt(id.length() - 1);
                // The hint is sent as the geofence id; bindCard shows the same value in the guard
                // radius text.
                String geofenceId = item.getHint();
                Intent intent = new Intent(context, CreateGeofence.class);
                intent.putExtra("from", "card");
                intent.putExtra("geofenceId", geofenceId);
                // 传递进入的卡片是第几个卡片
                intent.putExtra("position", Integer.parseInt(String.valueOf(c)));
                Context tempContext = context;
                // In EditGeofenceActivity the page is started for a result with request code 6, so
                // that activity gets a callback when it closes; any other context only starts it.
                if (tempContext instanceof EditGeofenceActivity) {
                    intent.putExtra("isFromEditCard", true);
                    ((EditGeofenceActivity) tempContext).startActivityForResult(intent, 6);
                } else {
                    intent.putExtra("isFromEditCard", false);
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({"SwitchIntDef"})
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Without network a toast is shown and nothing is removed; the exit call is still
                // made on this early return so every onClickEventEnter has its matching exit.
                if (!CommonUtils2.checkNetworkAndToast(context)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                int pos = holder.getAdapterPosition();
                // card id 的最后一个字符为卡片序号
                CardItem item = cards.get(pos);
                String id = item.getCardId();
                char c = id.charAt(id.length() - 1);
                // Removes every card with this id, not only the one at pos.
                cards.removeIf(card -> card.getCardId().equals(id));
                // Reports the count after removal: three cards with one deleted gives 2.
                countListener.onCountChanged(cards.size());
                // Records the card's number from its id, not its adapter index.
                selectedPositions.add(Integer.parseInt(String.valueOf(c)));
                // A full refresh is used because removeIf may have dropped more than one entry.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.handleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (actionListener == null) {
                    return false;
                }
                // Only ACTION_DOWN triggers the callback, so the holder is handed over as soon as
                // the handle is pressed. Returning false leaves the event unconsumed.
                switch (MotionEventCompat.getActionMasked(motionEvent)) {
                    case MotionEvent.ACTION_DOWN:
                        actionListener.onViewHolder(holder);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        return holder;
    }

    /**
     * 绑定和展示 card 数据
     *
     * @param holder holder
     * @param position position
     */
    public void bindCard(@NonNull CardViewHolder holder, int position) {
        CardItem item = cards.get(position);

        holder.title.setText(item.getCardId());

        holder.addressName.setText(item.getSummary());

        // INVISIBLE rather than GONE keeps the chip's space in the layout when a card has no
        // title.
        if (item.getTitle() == null) {
            holder.tag.setVisibility(View.INVISIBLE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(item.getTitle());
        }
        holder.address.setText(item.getDescription());
        holder.guardRadius.setText(item.getHint());
        holder.guardRule.setText(item.getStatus());
        // Each bind moves the shared snap helper to this holder's inner list.
        snapHelper.attachToRecyclerView(holder.cardList);

        // showActions is unboxed here.
        if (showActions) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.handleButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.handleButton.setVisibility(View.GONE);

            // With more than one card, each card is set to 90% of screen width, truncated to an
            // int: 1080 px gives 972 px. A single card keeps its layout width.
            if (getItemCount() > 1) {
                ViewGroup.LayoutParams layoutParams = holder.cardItemLayout.getLayoutParams();
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                layoutParams.width = (int) (screenWidth * 0.9f); // 90% of screen width
                holder.cardItemLayout.setLayoutParams(layoutParams);
            }
        }
        // The accessibility text joins the id, summary, description, status and hint in that
        // order, with no separators.
        holder.itemView.setContentDescription(item.getCardId() + item.getSummary() + item.getDescription() + item.getStatus() + item.getHint());
    }

    public void setCountListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    /**
     * Looks up each child view once per inflated item, so bindCard and the listeners set in
     * onCreateViewHolder can reuse them.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        HwTextView title;
        HwTextView addressName;
        View cardView;
        Chip tag;
        HwTextView address;
        HwTextView guardRadius;
        HwTextView guardRule;
        HwImageView deleteButton;
        HwImageView handleButton;
        HwRecyclerView cardList;
        LinearLayout cardItemLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化 views
            cardView = itemView;
            title = itemView.findViewById(R.id.geofence_item_card_title);

            tag = itemView.findViewById(R.id.card_tag);
            // The chip is made non-checkable so tapping it does not toggle a checked state.
            tag.setCheckable(false);

            address = itemView.findViewById(R.id.geofence_item_card_address);
            addressName = itemView.findViewById(R.id.geofence_item_card_address_name);
            guardRadius = itemView.findViewById(R.id.geofence_item_card_guard_radius);
            guardRule = itemView.findViewById(R.id.geofence_item_card_guard_rule);
            deleteButton = itemView.findViewById(R.id.delete_rule);
            handleButton = itemView.findViewById(R.id.item_handle);
            cardList = itemView.findViewById(R.id.geofence_card_list);
            cardItemLayout = itemView.findViewById(R.id.layout_geofence_card_item);
        }
    }

    /**
     * 移除指定位置的卡片并刷新列表
     *
     * @param pos pos
     */
    public void removeCard(int pos) {
        // pos must be within 0 to size-1 or List.remove throws. Unlike the delete button, this
        // neither notifies the count listener nor records a selected position.
        cards.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * 拖拽 recyclerview item
     * 交换两个 item 的位置
     *
     * @param fromPosition orgin item pos
     * @param toPosition   target item pos
     */
    public void swapCards(int fromPosition, int toPosition) {
        if (cards == null) {
            return;
        }

        if (fromPosition < 0 || fromPosition >= cards.size()
                || toPosition < 0 || toPosition >= cards.size()) {
            // 如果位置无效，直接返回
            return;
        }

        // Order and action are exchanged for any valid pair. For example, A with order 1 and B
        // with order 4 end up with A at 4 and B at 1.
        int tempOrder = cards.get(fromPosition).getOrder();
        String tempAction = cards.get(fromPosition).getAction();
        cards.get(fromPosition).setOrder(cards.get(toPosition).getOrder());
        cards.get(fromPosition).setAction(cards.get(toPosition).getAction());
        cards.get(toPosition).setOrder(tempOrder);
        cards.get(toPosition).setAction(tempAction);
        // Entries move only when the target index is below 3. A drag from 4 to 1 swaps the two
        // cards and animates the move. A drag from 1 to 4 leaves both in place with only their
        // order and action exchanged.
        if (toPosition < 3) {
            Collections.swap(cards, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
