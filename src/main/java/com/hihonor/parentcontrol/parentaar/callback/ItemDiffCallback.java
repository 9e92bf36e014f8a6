/*
 * Tells DiffUtil how two CardItem lists differ. Cards are matched by title, and a matched pair
 * counts as unchanged when CardItem.equals holds, so an edited card that keeps its title is
 * reported as changed rather than removed and reinserted.
 */
package com.hihonor.parentcontrol.parentaar.callback;

import androidx.recyclerview.widget.DiffUtil;

import com.hihonor.parentcontrol.parentaar.ui.bean.CardItem;

import java.util.List;

/**
 * item update callback
 */
public class ItemDiffCallback extends DiffUtil.Callback {
    private final List<CardItem> oldList;
    private final List<CardItem> newList;

    public ItemDiffCallback(List<CardItem> oldList, List<CardItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's title must not be null, because equals is called on it; a null new title
        // just gives false.
        return oldList.get(oldItemPosition).getTitle().equals(newList.get(newItemPosition).getTitle());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
