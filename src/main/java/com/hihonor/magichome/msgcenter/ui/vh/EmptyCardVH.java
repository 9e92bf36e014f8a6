/*
 * Placeholder row with no data of its own. bind only calls the base holder, and ItemViewData
 * declares no fields, so the row's appearance comes entirely from the vh_card_empty layout.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_empty")
public class EmptyCardVH extends LVH<EmptyCardVH.ItemViewData> {
    public EmptyCardVH(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

    }
}
