/*
 * One room button in the room strip: bind shows the room name and selected state and routes a
 * click to the data's onClick Consumer with the room id. Selection is only read from data here,
 * never written.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.VhHomeUsualRoomButtonBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_home_usual_room_button")
public class RoomVH extends LVH<RoomVH.ItemViewData> {
    public final VhHomeUsualRoomButtonBinding binding;

    public RoomVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.roomButton.setChecked(data.isSelect);
        // Both on and off labels are the room name, so the checked state never changes the label;
        // setText is still needed because setting those labels does not refresh the text already
        // shown.
        binding.roomButton.setTextOff(data.roomName);
        binding.roomButton.setTextOn(data.roomName);
        binding.roomButton.setText(data.roomName);
        // The lambda captures this bind's data, so a recycled button reports the room it currently
        // shows.
        binding.roomButton.setOnClickListener(new SafeOnClickListener(v -> onRoomClick(data, v)));
    }

    public static void onRoomClick(ItemViewData data, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // onClick must be set, or this call throws NullPointerException.
        data.onClick.accept(data.roomId);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

        @Key
        public String categoryId;
        @Key
        public String roomId;
        @Content
        public String roomName;
        @Content
        public boolean isSelect;
        public Consumer<String> onClick;
    }
}
