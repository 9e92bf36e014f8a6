/*
 * Opens the lie-down reminder dialog from its row. The click reloads the saved lie-down level from
 * the helper into the activity's flip index. It then lists the activity's five reminder texts next
 * to the shared summary texts. Each tap writes its position straight into that index with no
 * offset, because this list includes the close entry at 0. LieDownConfirmListener reads the index
 * on confirm.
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
 * 躺下的监听器
 */
@NBSInstrumented
class LieDownClickListener implements View.OnClickListener{

    final SightProtectActivity host;
    /**
     * Summary lines aligned with the reminder texts, with a blank summary for the close entry at
     * index 0. The activity passes the same array to the sit-down, light and shake listeners.
     */
    private final String[] modeSummaryText;
    final SightConcentrationHelper helper;

    LieDownClickListener(SightProtectActivity host, String[] modeSummaryText,
                                SightConcentrationHelper helper) {
        this.host = host;
        this.modeSummaryText = modeSummaryText;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Resets the index to the saved level so that a choice left unconfirmed in a previous
        // dialog does not carry over. It must precede the adapter, which takes the index as its
        // initial selection.
        SightProtectActivity.setFilpIndex(host,
                SightConcentrationHelper.getInstance().getLieDownWarning(0));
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
                        modeSummaryText, SightProtectActivity.getFilpIndex(host));
        list.setAdapter(adapter);
        // Only the activity field and the checked row change here; the helper is written when the
        // dialog is confirmed.
        adapter.setListener((position, isClick) -> {
            SightProtectActivity.setFilpIndex(host, position);
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });

        CustomDialog2.Builder builder = new CustomDialog2.Builder(host);
        builder.setCustomView(root).setTitle(host.getString(R.string.sight_protect_filp_warning))
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        builder.setPositiveButton(R.string.btn_confirm,new LieDownConfirmListener(this));
        builder.create().show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
