/*
 * Builds and shows a one-button dialog listing the devices that supplied a family's data. A layout
 * is inflated and bound, and its tip text is formatted with the family name in the app's locale.
 * The device list is handed to a DataSourcesListAdapter on a vertical list. Cancelling is turned
 * off on the builder, so the positive button, which dismisses and logs, is the close path.
 */
package com.hihonor.magichome.home.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.DialogFamilyDataSourcesBinding;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 数据来源详情弹窗
 */
public class DataSourcesDialog {
    public static final String TAG = "DataSourcesDialog";

    public static void show2(@NonNull Context context, String familyName,
                             List<ParentHelperDeviceItemBean> cardDevices) {
        // Inflated without a parent because the builder takes it as the dialog's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_family_data_sources, null);
        DialogFamilyDataSourcesBinding dialogBinding = DataBindingUtil.bind(view);
        dialogBinding.tvTips.setText(String.format(LocaleManager.getInstance().getAppLocale(),
                context.getResources().getString(R.string.home_family_data_sources_tip), familyName));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        DataSourcesListAdapter dataSourcesListTxtAdapter = new DataSourcesListAdapter(context, cardDevices);
        // Vertical scrolling is turned off so the list does not scroll on its own inside the
        // dialog.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dialogBinding.recyclerView.setLayoutManager(linearLayoutManager);
        dialogBinding.recyclerView.setAdapter(dataSourcesListTxtAdapter);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT);
        builder.setTitle(R.string.home_family_data_sources);
        builder.setCustomView(view);
        builder.setPositiveButton(R.string.known, (dialog, which) -> {
            dialog.dismiss();
            LogUtil.info(TAG, "known click...");
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
