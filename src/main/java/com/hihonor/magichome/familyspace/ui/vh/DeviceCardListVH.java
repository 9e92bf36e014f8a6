/*
 * Shows a card holding a horizontal nested list of device icon items, plus a disabled-state
 * overlay. Each holder owns one LAdapter and one backing list. The same list instance is given to
 * the item decoration at construction and to the adapter on every bind, so both always see the
 * same contents. A bind empties the list and refills it from the item's deviceList. It then hands
 * the list to the adapter and applies the card's disable state to disableContainer.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.familyspace.databinding.VhCardSpDeviceListBinding;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_card_sp_device_list")
public class DeviceCardListVH extends LVH<DeviceCardListVH.DeviceItemViewData> {

    /**
     * Owned by this holder and attached to the nested RecyclerView once in the constructor.
     */
    public final LAdapter adapter = new LAdapter();
    /**
     * Never reassigned. The decoration and adapter hold this exact instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    public final List<DeviceIconNameVH.DeviceItemViewData> deviceIcons = new ArrayList<>();
    public final VhCardSpDeviceListBinding binding;

    public DeviceCardListVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        // When the view carries no data binding, the constructor stops here without adding the
        // decoration or the adapter.
        if (binding == null) {
            return;
        }
        // The decoration receives the live list, so later refills in bind are reflected in it
        // without re-adding it.
        binding.deviceButtonGroupRv.addItemDecoration(new FeedItemDecoration(deviceIcons));
        binding.deviceButtonGroupRv.setAdapter(adapter);
    }

    @Override
    public void bind(@NotNull DeviceItemViewData data) {
        super.bind(data);
        // Cleared first so devices from an item previously bound to this reused holder do not
        // remain. For example, binding 4 devices and then 2 leaves 2, not 6.
        deviceIcons.clear();
        // A new horizontal, non-reversed LinearLayoutManager is created and set on every bind.
        binding.deviceButtonGroupRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Elements are copied into the holder's list, so later changes to the item's deviceList
        // reach the adapter only on the next bind.
        deviceIcons.addAll(data.deviceList);
        adapter.setData(deviceIcons);
        // The item itself is passed as the IDisableCard, so its disable flag drives the
        // container's state.
        DisableCardUtils.applyCardState(binding.disableContainer, data);
    }

    @Unique
    public static class DeviceItemViewData extends SimpleLItemData implements IDisableCard {

        @Content
        public boolean disable;
        /**
         * Defaults to an empty list, so an item with no devices binds an empty nested list.
         */
        public List<DeviceIconNameVH.DeviceItemViewData> deviceList = new ArrayList<>();

        /**
         * Exposes the disable field through IDisableCard for the card-state helper.
         */
        @Override
        public boolean isDisableCard() {
            return disable;
        }
    }
}
