/*
 * Shows one clickable entry row in the message-center settings list. bind sets the title and the
 * optional background and routes container clicks through onCardClick to the item's own click
 * listener. ItemViewData.create builds an item from a title and a listener.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhCardMsgSettingEnterBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 消息中心设置项 入口
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_msg_setting_enter")
public class MsgSettingEnterCardVH extends LVH<MsgSettingEnterCardVH.ItemViewData> {

    public final VhCardMsgSettingEnterBinding binding;

    public MsgSettingEnterCardVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternText.setText(data.title);
        // A new listener is installed on every bind, so clicks always go to the item most recently
        // bound.
        binding.hwlistpatternContainer.setOnClickListener(new SafeOnClickListener(v -> onCardClick(data, v)));
        // When no background is given, the container keeps whatever background it already has.
        if (null != data.background) {
            binding.hwlistpatternContainer.setBackground(data.background);
        }
    }

    public static void onCardClick(ItemViewData data, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The null check lets create be called with a null listener; the click then does nothing
        // beyond the instrumentation calls.
        if (data.mOnClickListener != null) {
            data.mOnClickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public static class ItemViewData extends SimpleLItemData {

        /**
         * The title is both the row's key and its content, so two entries with the same title
         * count as the same item.
         */
        @Content
        @Key
        public String title;


        public View.OnClickListener mOnClickListener;

        /**
         * The background is left unset, so bind keeps the container's existing background.
         */
        public static ItemViewData create(String title, View.OnClickListener onClickListener) {
            ItemViewData data = new ItemViewData();
            data.title = title;
            data.mOnClickListener = onClickListener;
            return data;
        }
    }
}
