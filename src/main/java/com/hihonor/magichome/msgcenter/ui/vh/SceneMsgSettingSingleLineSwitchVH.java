package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingSinglelineLeftIconBinding;
import com.hihonor.magichome.msgcenter.helper.SceneIconUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * Settings row for one scene: the scene's icon by its trigger type, its name and a switch that
 * reports changes with the scene id.
 */
@LVHImpl(layoutIdStr = "vh_switch_msg_setting_singleline_left_icon")
public class SceneMsgSettingSingleLineSwitchVH extends LVH<SceneMsgSettingSingleLineSwitchVH.ItemViewData> {
    public final VhSwitchMsgSettingSinglelineLeftIconBinding binding;

    public SceneMsgSettingSingleLineSwitchVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.hwlistpatternTitle.setText(item.title);
        if (item.background != null) {
            binding.msgContainer.setBackground(item.background);
        }
        if (item.type != null) {
            binding.hwlistpatternIcon.setImageDrawable(SceneIconUtils.getSceneIcon(getContext(), item.type));
        }
        // 同步开关状态
        binding.hwlistpatternSwitch.setOnCheckedChangeListener(null);
        if (binding.hwlistpatternSwitch.isChecked() != item.isOpen) {
            binding.hwlistpatternSwitch.setChecked(item.isOpen);
        }
        binding.hwlistpatternSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(item, buttonView, isChecked));
    }

    /**
     * onCheckedChanged must be set; it receives the new state and the scene id.
     */
    public static void onSwitchChanged(ItemViewData item, CompoundButton buttonView, boolean isChecked) {
        item.onCheckedChanged.accept(isChecked, item.sceneId);
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String sceneId;
        @Content
        public String title;
        @Content
        public boolean isOpen;
        @Content
        public String type;

        // 开关状态改变时的回调
        public BiConsumer<Boolean, String> onCheckedChanged;
    }
}
