/*
 * Renders one message row of a device's message detail list in one of two modes, chosen on every
 * bind by item.isSelectDel. When that is null, the checkbox is hidden and a tap on the row runs a
 * message processor built from the item's content and ids. Otherwise the checkbox shows the
 * selection state. A tap on the row and a change of the checkbox both send a GroupSelContext
 * (dateString as key, position as index, selected flag) to item.onSelectedChangeListener. The row
 * tap never flips the box itself, so the box only changes when the user touches it or on a later
 * bind.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.databinding.VhCardDeviceDetailMsgBinding;
import com.hihonor.magichome.msgcenter.helper.SafeCheckBox;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.MsgProcessorProvider;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_device_detail_msg")
public class DeviceDetailMsgCardVH extends LVH<DeviceDetailMsgCardVH.ItemViewData> {
    private static final String TAG = "DeviceDetailMsgCardVH";
    public final VhCardDeviceDetailMsgBinding binding;

    public DeviceDetailMsgCardVH(@NotNull View itemView) {
        super(itemView);

        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);

        binding.hwlistpatternTitle.setText(item.displayMsg);

        // Shows the hour and minute in the device's locale and drops the date. item.time is passed
        // as epoch milliseconds, so a message at 14:05 local time shows "14:05".
        Format formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        binding.hwlistpatternTextRight.setText(formatter.format(item.time));

        // A null background leaves the view's current background in place, so a recycled row keeps
        // whatever background it had before.
        if (item.background != null) {
            binding.hwlistpatternLayoutLinear.setBackground(item.background);
        }

        SafeCheckBox.setCheckBoxNoAnimation(binding.checkBox, true);
        if (item.isSelectDel == null) {
            binding.checkBox.setVisibility(View.GONE);
            // The processor is built once per bind and captured by the click lambda, so a tap uses
            // the ids from the most recent bind.
            AbsMsgProcessor msgProcessor = new MsgProcessorProvider(item.msgContent)
                    .createProcessorWithMsgId(item.notifyId, item.msgId);
            // In this mode the checkbox listener is not cleared, but the box is GONE, so the user
            // cannot change it.
            binding.getRoot().setOnClickListener(new SafeOnClickListener(view -> onProcessorClick(msgProcessor, view)));
        } else {
            // 先移除监听，避免setChecked时触发回调
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setOnCheckedChangeListener(null);
            binding.checkBox.setChecked(item.isSelectDel);
            // The listener is attached again only after setChecked, so only changes the user makes
            // reach onSelectChanged.
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectChanged(item, buttonView, isChecked));

            // This replaces the processor click listener that the other mode sets, so a recycled
            // row never runs a processor while in selection mode.
            binding.getRoot().setOnClickListener(new SafeOnClickListener(view -> onSelectClick(item, view)));
        }
    }

    /**
     * Every path calls onClickEventExit, including the early return, so each enter call has a
     * matching exit.
     */
    public final void onProcessorClick(AbsMsgProcessor msgProcessor, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (msgProcessor == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        msgProcessor.execute(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the opposite of the box's current state as the requested selection, for example an
     * unchecked box sends setSelect(true). In this mode the caller must have set
     * onSelectedChangeListener.
     */
    public final void onSelectClick(ItemViewData item, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // 只通知，不切换checkbox状态
        GroupSelContext context = GroupSelContext.builder()
                .setKey(item.dateString)
                .setIndex(item.position)
                .setSelect(!binding.checkBox.isChecked())
                .build();
        item.onSelectedChangeListener.accept(context);
        NBSActionInstrumentation.onClickEventExit();
    }

    // Item因多选框状态改变列表的回调
    public static void onSelectChanged(ItemViewData item, CompoundButton buttonView, boolean isChecked) {
        // Sends the checkbox's new state unchanged, under the same key and index as a row tap, so
        // both paths report in the same form.
        GroupSelContext context = GroupSelContext.builder()
                .setKey(item.dateString)
                .setIndex(item.position)
                .setSelect(isChecked)
                .build();
        item.onSelectedChangeListener.accept(context);
    }

    /**
     * Row data for one message. Through ISelectItem it exposes isSelectDel as the selection state,
     * where null means the row cannot be selected. onSelectedChangeListener is not annotated,
     * unlike the content fields.
     */
    public static class ItemViewData extends SimpleLItemData implements ISelectItem {
        @Key
        public String msgId;
        @Content
        public String notifyId;
        @Content
        public String msgContent;
        @Content
        public long time;
        @Content
        public String displayMsg;
        @Content
        public String dateString;
        @Content
        public int position;
        @Content
        public int groupSize;

        // 当前item是否被选中,如果本字段为null,则表示不可选
        @Content
        public Boolean isSelectDel;

        // 点击item导致选中状态发生改变时的回调
        public Consumer<GroupSelContext> onSelectedChangeListener;

        @Override
        public Boolean isSelect() {
            return this.isSelectDel;
        }

        @Override
        public void setSelect(Boolean isSelect) {
            LogUtil.logDebug(TAG, "isSelect" + isSelect);
            // Only stores the flag. The checkbox shows the new value after the next bind, not
            // right away.
            this.isSelectDel = isSelect;
        }
    }
}
