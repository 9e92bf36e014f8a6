/*
 * Renders each DataSourcesItemInfo as a row of the data sources dialog: name, icon, optional
 * descriptions and a button that runs the item's action. bindItem fills a row and picks one of
 * three icon sources. For a plugin image id it loads a bitmap on an RxJava io thread through
 * loadImage and hands the result to showBitmap or showImageError on the main thread. After a row's
 * action runs, the dialog passed in through setDialog is dismissed.
 */
package com.hihonor.magichome.familyspace.ui.navigate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ItemFamilyDialogDataSourcesBinding;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

@NBSInstrumented
public class DataSourcesListAdapter extends RecyclerView.Adapter<DataSourcesListAdapter.ItemHolder> {
    private static final String TAG = "DataSourcesListAdapter";
    public final Context context;
    public final List<DataSourcesItemInfo> items;
    public final String title;
    /**
     * Set by the dialog code after the dialog is shown; null until then.
     */
    public Dialog dialog;

    public DataSourcesListAdapter(Context context, DataSourcesInfo dataSourcesInfo) {
        this.context = context;
        this.items = dataSourcesInfo.getItems();
        this.title = dataSourcesInfo.getName();
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs on the io scheduler; an exception thrown by the loader reaches showImageError through
     * the Single's error path.
     */
    public final void loadImage(DataSourcesItemInfo info, SingleEmitter<Bitmap> emitter) throws Throwable {
        Bitmap bitmap = Server.deviceIconLoader.get().load(context, info.getPluginImageId());
        emitter.onSuccess(bitmap);
    }

    /**
     * Runs on the main thread with the loaded bitmap; the default device drawable shows while
     * loading and on failure.
     */
    public final void showBitmap(ItemFamilyDialogDataSourcesBinding binding, Bitmap bitmap) throws Throwable {
        Glide.with(context).load(bitmap)
                .placeholder(R.drawable.icsvg_hnlife_device_regular)
                .error(R.drawable.icsvg_hnlife_device_regular)
                .into(binding.ivDeviceImage);
    }

    /**
     * Logs the failure and falls back to the default device drawable.
     */
    public final void showImageError(ItemFamilyDialogDataSourcesBinding binding, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "onBindViewHolder: throwable ", throwable);
        Glide.with(context).load(R.drawable.icsvg_hnlife_device_regular)
                .into(binding.ivDeviceImage);
    }

    @SuppressLint({})
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem(holder, position);

    }

    public final void onItemClick(DataSourcesItemInfo item, View v) {
        // onClickEventEnter and onClickEventExit bracket the handler for the NBS instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v);
        LogUtil.logInfo("IMultiDeviceWidget", "navigate item: " + item.getName() + " " + title);
        // The item's action runs before the dialog is dismissed.
        KExt.ifPresent(item.getAction(), Runnable::run);
        // Dismissal requires setDialog to have been called and the dialog to still be showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @SuppressLint({})
    public void bindItem(@NonNull ItemHolder holder, int position) {
        // Binds the existing row view rather than inflating a new one; a view without a binding is
        // left untouched.
        ItemFamilyDialogDataSourcesBinding binding = DataBindingUtil.bind(holder
                .itemView);
        if (binding == null) {
            return;
        }
        DataSourcesItemInfo dataSourcesItemInfo = items.get(position);
        binding.tvName.setText(dataSourcesItemInfo.getName());
        // The arrow is turned 180 degrees so it points the other way in right-to-left layouts.
        if (SysUtil.isRtl()) {
            binding.itemArrow.setRotation(180);
        }

        // Icon priority is a non-null image URL, then a non-empty plugin image id loaded
        // asynchronously, otherwise the default device drawable; an empty URL string still takes
        // the first branch.
        if (dataSourcesItemInfo.getImageUrl() != null) {
            Glide.with(context).load(dataSourcesItemInfo.getImageUrl())
                    .placeholder(R.drawable.icsvg_hnlife_device_regular)
                    .error(R.drawable.icsvg_hnlife_device_regular)
                    .into(binding.ivDeviceImage);
        } else {
            if (!TextUtils.isEmpty(dataSourcesItemInfo.getPluginImageId())) {
                // subscribeOn(io) moves the loader call off the main thread, and observeOn brings
                // the result back for Glide.
                Single.<Bitmap>create(emitter -> loadImage(dataSourcesItemInfo, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> showBitmap(binding, bitmap), throwable -> showImageError(binding, throwable));
            } else {
                Glide.with(context).load(R.drawable.icsvg_hnlife_device_regular)
                        .into(binding.ivDeviceImage);
            }
        }
        // The last row hides its divider; with 3 items, only position 2 does.
        if (position == items.size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        }
        binding.tvMore.setOnClickListener(v -> onItemClick(dataSourcesItemInfo, v));

        if (!TextUtils.isEmpty(dataSourcesItemInfo.getDescription())) {
            binding.tvDesc.setText(dataSourcesItemInfo.getDescription());
            binding.tvDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvDesc.setVisibility(View.GONE);
        }


        // A sub-description also hides the divider, whatever the row's position.
        if (!TextUtils.isEmpty(dataSourcesItemInfo.getSubDescription())) {
            binding.tvDesc2.setVisibility(View.VISIBLE);
            binding.tvDesc2.setText(dataSourcesItemInfo.getSubDescription());
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.tvDesc2.setVisibility(View.GONE);
        }

        // Empty button text keeps the label the view already has.
        if (!TextUtils.isEmpty(dataSourcesItemInfo.getButtonText())) {
            binding.tvMore.setText(dataSourcesItemInfo.getButtonText());
        }
        // Applies the disabled look from isDisabled to the row, with tvMore passed in separately.
        DisableCardUtils.applyDisableCardStyle(holder.itemView,
                dataSourcesItemInfo.isDisabled(), binding.tvMore);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, since RecyclerView attaches rows itself.
        final ItemFamilyDialogDataSourcesBinding binding = DataBindingUtil.inflate(LayoutInflater
                        .from(parent.getContext()),
                R.layout.item_family_dialog_data_sources, parent, false);
        return new ItemHolder(binding.getRoot());
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
