/*
 * Holds one added-card row in the edit list: a title showing the card key, a delete icon that the
 * owning adapter wires up, and a drag handle. A press on the handle passes this holder to the
 * ViewHolderCallback, so the callback can start a drag on it.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.card.ManageViewCardData;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class CardEditViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "CardEditViewHolder";

    private HwImageView deleteIcon;
    private HwTextView titleText;
    private final ViewHolderCallback listener;

    public CardEditViewHolder(View itemView, final ViewHolderCallback listener) {
        super(itemView);
        // With a null view or callback, the views stay unset and no drag handler is attached.
        if (itemView == null || listener == null) {
            this.listener = null;
            Logger2.warn(TAG, "CardEditViewHolder -> itemView null");
            return;
        }
        deleteIcon = itemView.findViewById(R.id.itemDelete);
        titleText = itemView.findViewById(R.id.itemText);
        this.listener = listener;
        View dragView = itemView.findViewById(R.id.itemHandle);
        dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener == null) {
                    return false;
                }
                // Only ACTION_DOWN fires the callback, once per press; returning false leaves the
                // event to the handle's own handling.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    listener.onViewHolder(CardEditViewHolder.this);
                }
                return false;
            }
        });
    }

    /**
     * Shows the card's key as the title; a null card leaves the previous text in place.
     */
    public void bindCard(ManageViewCardData card) {
        if (card == null) {
            return;
        }
        titleText.setText(card.getKey());
    }

    /**
     * Exposed so the adapter can attach the delete click listener.
     */
    public HwImageView getDeleteIcon() {
        return deleteIcon;
    }
}
