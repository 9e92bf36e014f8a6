/*
 * Shows a message date header row: bind turns the item's time into display text with
 * CalendarUtils.formatMessageTime and puts it in the middle title.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhTextMsgDateBinding;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_text_msg_date")
public class MsgDateTextVH extends LVH<MsgDateTextVH.ItemViewData> {


    public final VhTextMsgDateBinding binding;

    public MsgDateTextVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // The view's own context is passed in, so the formatting follows that context's resources.
        binding.hwsubheaderTitleMiddle.setText(CalendarUtils.formatMessageTime(getContext(), data.time));
    }


    /**
     * key identifies the row to the adapter, while time is the only field marked as content that
     * affects what is drawn.
     */
    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String key;

        @Content
        public long time;
    }


}
