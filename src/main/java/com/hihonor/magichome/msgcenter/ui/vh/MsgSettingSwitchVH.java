/*
 * Shows a settings row with a title, a summary line, and a switch. bind syncs the switch to isOpen
 * while its listener is detached, reattaches it so toggles reach onCheckedChanged, and unbind
 * detaches it again. ItemViewData.create derives the row key from title and summary.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 消息中心设置项 开关类型
 */
@LVHImpl(layoutIdStr = "vh_switch_msg_setting")
public class MsgSettingSwitchVH extends LVH<MsgSettingSwitchVH.ItemViewData> {

    public final VhSwitchMsgSettingBinding binding;

    public MsgSettingSwitchVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternTitle.setText(data.title);
        binding.hwlistpatternSummary.setText(data.summary);
        // When no background is given, the row keeps whatever background it already has.
        if (null != data.background) {
            binding.hwlistpatternLayoutLinear.setBackground(data.background);
        }
        // 解绑回调，防状态刷新引起的持续多次回调
        binding.hwlistpatternSwitch.setOnCheckedChangeListener(null);
        // setChecked is called only on a real difference, and with the listener detached, so
        // updating the state from data does not send a callback.
        if (binding.hwlistpatternSwitch.isChecked() != data.isOpen) {
            binding.hwlistpatternSwitch.setChecked(data.isOpen);
        }
        // Reattached with the current data, so later toggles go to the item most recently bound.
        binding.hwlistpatternSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(data, buttonView, isChecked));
    }

    @Override
    public void unbind() {
        super.unbind();
        // Detaching here stops a holder that is no longer bound from passing toggles to its
        // previous item's consumer.
        binding.hwlistpatternSwitch.setOnCheckedChangeListener(null);
    }

    public static void onSwitchChanged(ItemViewData data, CompoundButton buttonView, boolean isChecked) {
        // onCheckedChanged must be set before the user can toggle, since it is called without a
        // null check.
        data.onCheckedChanged.accept(isChecked);
    }

    public static class ItemViewData extends SimpleLItemData {

        @Key
        public String key;

        @Content
        public String title;

        @Content
        public String summary;

        @Content
        public boolean isOpen;

        public Consumer<Boolean> onCheckedChanged;

        public static ItemViewData create(String title, String summary, boolean isOpen) {
            ItemViewData item = new ItemViewData();
            // The key joins title and summary with a space: title "A" and summary "B" give "A B".
            // A null part shows up as "null" in the key.
            item.key = title + " " + summary;
            item.title = title;
            item.summary = summary;
            item.isOpen = isOpen;
            // onCheckedChanged is not set by create; the caller must set it before the row can be
            // toggled.
            return item;
        }
    }
}
