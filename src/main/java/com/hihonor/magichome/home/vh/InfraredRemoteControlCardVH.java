/*
 * Home list holder for the infrared remote control card; the binding is made once in the
 * constructor, and each bind attaches a handler to the card frame that reports the click and then
 * launches the infrared page.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.VhHomeInfraredRemoteControlCardBinding;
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
@LVHImpl(layoutIdStr = "vh_home_infrared_remote_control_card")
public class InfraredRemoteControlCardVH extends LVH<InfraredRemoteControlCardVH.ItemViewData> {
    public final VhHomeInfraredRemoteControlCardBinding binding;

    public InfraredRemoteControlCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        // Set anew on each bind; the new SafeOnClickListener takes the place of the old one on a
        // recycled holder.
        binding.remoteControlFl.setOnClickListener(new SafeOnClickListener(this::onInfraredCardClick));
    }

    private void onInfraredCardClick(View v) {
        // The enter and exit hooks stay paired around the report and the launch; an early return
        // between them would skip the exit call.
        NBSActionInstrumentation.onClickEventEnter(v);
        HAUtil.reportViewClickWithName("010001013",
                "clickInfraredControlCard","");
        InfraredDeviceManager.launchInfraredPage(getContext());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Unique
    public static class ItemViewData extends SimpleLItemData {

    }
}
