/*
 * Shows a single-line settings row with a title and a switch. bind syncs the switch to isOpen
 * while its listener is detached, then reattaches the listener so user toggles reach the item's
 * onCheckedChanged.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingSinglelineBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 消息中心设置项 开关类型 单行显示
 */
@LVHImpl(layoutIdStr = "vh_switch_msg_setting_singleline")
public class MsgSettingSingleLineSwitchVH extends LVH<MsgSettingSingleLineSwitchVH.ItemViewData>{

    public final VhSwitchMsgSettingSinglelineBinding binding;

    public MsgSettingSingleLineSwitchVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.hwlistpatternTitle.setText(data.title);

        // When no background is given, the row keeps whatever background it already has.
        if (null != data.background) {
            binding.hwlistpatternLayoutLinear.setBackground(data.background);
        }
        // 解绑回调，防状态刷新引起的持续多次回调
        binding.hwlistpatternSwitch.setOnCheckedChangeListener(null);
        // setChecked is called only when the state actually differs, and the listener is already
        // detached, so rebinding never sends a toggle back to onCheckedChanged.
        if (binding.hwlistpatternSwitch.isChecked() != data.isOpen) {
            binding.hwlistpatternSwitch.setChecked(data.isOpen);
        }
        // Reattached with the current data, so later toggles go to the item most recently bound.
        binding.hwlistpatternSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(data, buttonView, isChecked));
    }


    public static void onSwitchChanged(ItemViewData data, CompoundButton buttonView, boolean isChecked) {
        // onCheckedChanged must be set before the user can toggle, since it is called without a
        // null check.
        data.onCheckedChanged.accept(isChecked);
    }

    public static class ItemViewData extends SimpleLItemData {

        /**
         * The title is both key and content, so two rows with the same title count as the same
         * item.
         */
        @Content
        @Key
        public String title;

        @Content
        public boolean isOpen;

        public Consumer<Boolean> onCheckedChanged;
    }
}
