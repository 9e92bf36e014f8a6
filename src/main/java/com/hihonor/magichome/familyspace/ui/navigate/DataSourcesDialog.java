/*
 * Shows a one-button dialog listing the data sources of a DataSourcesInfo, with an optional tip
 * that names it. The custom view is inflated and bound first, then wrapped in a CustomDialog. The
 * list adapter receives the dialog only after it is shown, so a row's action can dismiss it.
 */
package com.hihonor.magichome.familyspace.ui.navigate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.DialogFamilyDataSourcesBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;

public class DataSourcesDialog {
    private static final String TAG = DataSourcesDialog.class.getSimpleName();

    /**
     * show data source dialog. show user about current data source info
     *
     * @param context context
     * @param info    data source
     */
    public static void show(@NonNull Context context, DataSourcesInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_family_data_sources, null);
        DialogFamilyDataSourcesBinding binding =
                DataBindingUtil.bind(view);
        // Returns without showing anything when the inflated view has no data binding.
        if (binding == null) {
            return;
        }

        // The tip text is always filled with the info name, even when the tip stays hidden.
        binding.tvTips.setText(String.format(LocaleManager.getInstance().getSystemLocale(),
                context.getResources().getString(R.string.home_family_data_sources_tip), info.getName()));
        // The tip shows only with two or more items and showTip set; a single item hides it even
        // when showTip is true.
        if (ListUtil.isNotEmpty(info.getItems()) && info.getItems().size() > 1 && info.isShowTip()) {
            binding.tvTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvTips.setVisibility(View.GONE);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        DataSourcesListAdapter adapter = new DataSourcesListAdapter(context, info);
        binding.recyclerview.enableOverScroll(false);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerview.setLayoutManager(manager);
        binding.recyclerview.setAdapter(adapter);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setTitle(R.string.home_family_data_sources)
                .setCustomView(view)
                .setPositiveButton(R.string.known, DataSourcesDialog::onKnownClick);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setUseDefaultClickListener(true);

        CustomDialog dialog = builder.create3();
        dialog.show();

        // Until this call the adapter's dialog is null, and a row click would not dismiss
        // anything.
        adapter.setDialog(dialog.getDialog());
    }

    /**
     * Positive-button handler; it only dismisses the dialog and logs the press.
     */
    public static void onKnownClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtil.logInfo(TAG, "known click...");
    }
}
