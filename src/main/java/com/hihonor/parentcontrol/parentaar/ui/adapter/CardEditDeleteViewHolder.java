/*
 * Holds a card-list row that shows the key of a ManageViewCardData as its title and exposes the
 * row's add icon through getAddIcon.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.card.ManageViewCardData;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class CardEditDeleteViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleView;
    private HwImageView addIconView;

    public CardEditDeleteViewHolder(View view) {
        super(view);
        // A null view leaves both fields null.
        if (view == null) {
            Logger2.error("CardEditDeleteViewHolder", "CardEditDeleteViewHolder -> itemView null");
            return;
        }

        titleView = (HwTextView) view.findViewById(R.id.itemText);
        addIconView = (HwImageView) view.findViewById(R.id.itemAdd);
    }
    
    /**
     * Null data leaves the current title in place. Otherwise the title shows the data's key.
     */
    public void bindData(ManageViewCardData data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.getKey());
    }

    public HwImageView getAddIcon() {
        return addIconView;
    }
}
