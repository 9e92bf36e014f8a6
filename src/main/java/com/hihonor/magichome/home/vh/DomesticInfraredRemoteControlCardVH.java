/*
 * Renders the infrared remote control card of the home list: the holder binds its layout once at
 * construction, and every bind attaches a click handler to the card frame that records a click
 * event and opens the infrared page from the holder's context.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.VhDomesticInfraredRemoteControlCardBinding;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_domestic_infrared_remote_control_card")
public class DomesticInfraredRemoteControlCardVH extends LVH<DomesticInfraredRemoteControlCardVH.ItemViewData> {
    public final VhDomesticInfraredRemoteControlCardBinding binding;

    public DomesticInfraredRemoteControlCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // setOnClickListener replaces any earlier handler, so rebinding a recycled holder leaves
        // exactly one listener; the data carries nothing, so the handler needs only the holder.
        binding.remoteControlFl.setOnClickListener(new SafeOnClickListener(this::onInfraredCardClick));
    }

    private void onInfraredCardClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Same event id and name as in InfraredRemoteControlCardVH, so clicks on either card are
        // reported under one event.
        HAUtil.reportViewClickWithName("010001013",
                "clickInfraredControlCard","");
        InfraredDeviceManager.launchInfraredPage(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

    }
}
