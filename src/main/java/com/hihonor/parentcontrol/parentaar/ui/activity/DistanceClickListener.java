/*
 * Opens the distance-level dialog when the distance row is tapped. The click first reloads the
 * saved level from the shared SightConcentrationHelper into the activity's distance index. It then
 * builds a vertical single-choice list over the activity's distance texts, and each tap writes the
 * tapped position back into that index. The confirm button hands off to DistanceConfirmListener,
 * which reads the same activity field, so that field is how the selection passes from the dialog
 * to the confirm step.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ChoiceListAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 距离监听器
 */
@NBSInstrumented
class DistanceClickListener implements View.OnClickListener{

    /**
     * Package-visible so that DistanceConfirmListener can reach the activity and helper through
     * its owner reference.
     */
    final SightProtectActivity host;
    final SightConcentrationHelper helper;

    DistanceClickListener(SightProtectActivity host, SightConcentrationHelper helper) {
        this.host = host;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Resetting from the stored setting drops any choice tapped in an earlier dialog that was
        // closed without confirming. It must run before the adapter is built, because the adapter
        // takes this index as its initial selection.
        SightProtectActivity.setDistanceIndex(host,
                SightConcentrationHelper.getInstance().getDistanceWarning(0));
        View root = View.inflate(host, R.layout.select_dialog_layout, null);
        HwRecyclerView list = (HwRecyclerView) root.findViewById(R.id.select_dialog_listview);
        CustomDividerItemDecoration itemDecoration =
                new CustomDividerItemDecoration(host);
        list.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        ChoiceListAdapter adapter = new ChoiceListAdapter(host, SightProtectActivity.getDistanceTexts(host),
                SightProtectActivity.getDistanceIndex(host));
        list.setAdapter(adapter);
        // A tap only changes the activity field and redraws the list so that the tapped row shows
        // as checked; the helper is not written until confirm.
        adapter.setChoiceListener((position, isClick) -> {
            SightProtectActivity.setDistanceIndex(host, position);
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });

        CustomDialog2.Builder builder = new CustomDialog2.Builder(host);
        builder.setCustomView(root).setTitle(host.getString(R.string.distance_level_title))
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm,new DistanceConfirmListener(this));
        builder.create().show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
