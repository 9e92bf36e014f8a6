/*
 * Opens the distance-mode dialog from the distance-mode row. The activity keeps the mode as an
 * index into its reminder texts, where 0 is the close entry, but this dialog lists only the four
 * non-close modes. It therefore shifts by one in each direction: the adapter starts at the stored
 * index minus one, and a tap stores position plus one. DistanceModeConfirmListener then reads the
 * shifted value back from the activity.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.RadioListAdapter;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 距离提醒方式的点击监听器
 */
@NBSInstrumented
 class DistanceModeClickListener implements View.OnClickListener {

    final SightProtectActivity host;
    /**
     * Four mode labels and their summaries in the same order, without the close entry that the
     * activity's reminder texts start with.
     */
    private final String[] distanceModesText;
    private final String[] distanceModesSummaryText;
    final SightConcentrationHelper helper;

    DistanceModeClickListener(SightProtectActivity host, String[] distanceModesText,
                                     String[] distanceModesSummaryText, SightConcentrationHelper helper) {
        this.host = host;
        this.distanceModesText = distanceModesText;
        this.distanceModesSummaryText = distanceModesSummaryText;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Re-reads the saved mode so that an unconfirmed tap from an earlier dialog is dropped.
        // This must come before the adapter reads the index.
        SightProtectActivity.setDistanceModeIndex(host,
                SightConcentrationHelper.getInstance().getDistanceModeWarning(0));
        View root = View.inflate(host, R.layout.select_dialog_layout, null);
        HwRecyclerView list = (HwRecyclerView) root.findViewById(R.id.select_dialog_listview);
        CustomDividerItemDecoration itemDecoration =
                new CustomDividerItemDecoration(host);
        list.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        // The minus one converts the stored index (close at 0) into a row of this four-row list.
        RadioListAdapter adapter =
                new RadioListAdapter(host, distanceModesText, distanceModesSummaryText,
                        SightProtectActivity.getDistanceModeIndex(host) - 1);
        list.setAdapter(adapter);
        adapter.setListener((position, isClick) -> {
            // Example: tapping the third row (position 2) stores 3, which points to the same label
            // in the activity's five-entry reminder texts.
            SightProtectActivity.setDistanceModeIndex(host, position + 1);
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });

        CustomDialog2.Builder builder = new CustomDialog2.Builder(host);
        builder.setCustomView(root).setTitle(host.getString(R.string.sight_protect_distance_warning))
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm, new DistanceModeConfirmListener(this));
        builder.create().show();
        NBSActionInstrumentation.onClickEventExit();

    }

}
