/*
 * Opens the shake reminder dialog from its row. The click reloads the saved shake level from the
 * helper into the activity's shake index. It then lists the five reminder texts with the shared
 * summaries, and each tap stores its position unchanged in that index. ShakeConfirmListener reads
 * the index when the confirm button is pressed.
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
 * Shake的点击监听器
 */
@NBSInstrumented
class ShakeClickListener implements View.OnClickListener{

    final SightProtectActivity host;
    /**
     * Summaries for each reminder text in the same order, with a blank entry for the close option
     * at position 0.
     */
    private final String[] modeSummaryText;
    final SightConcentrationHelper helper;

    ShakeClickListener(SightProtectActivity host, String[] modeSummaryText,
                               SightConcentrationHelper helper) {
        this.host = host;
        this.modeSummaryText = modeSummaryText;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Reloads the saved level so that a choice left in a dialog closed without confirming does
        // not reappear. It runs before the adapter, which uses the index as its initial selection.
        SightProtectActivity.setShakeIndex(host,
                SightConcentrationHelper.getInstance().getShakeWarning(0));
        View root = View.inflate(host, R.layout.select_dialog_layout, null);
        HwRecyclerView list = (HwRecyclerView) root.findViewById(R.id.select_dialog_listview);
        CustomDividerItemDecoration itemDecoration =
                new CustomDividerItemDecoration(host);
        list.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        RadioListAdapter adapter =
                new RadioListAdapter(host, SightProtectActivity.getReminderTexts(host),
                        modeSummaryText, SightProtectActivity.getShakeIndex(host));
        list.setAdapter(adapter);
        // Position maps to the stored index one-to-one; nothing is persisted until confirm.
        adapter.setListener((position, isClick) -> {
            SightProtectActivity.setShakeIndex(host, position);
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });

        CustomDialog2.Builder builder = new CustomDialog2.Builder(host);
        builder.setCustomView(root).setTitle(host.getString(R.string.sight_protect_shake_warning))
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm,new ShakeConfirmListener(this));
        builder.create().show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
