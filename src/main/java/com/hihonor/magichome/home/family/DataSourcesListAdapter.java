/*
 * Binds one row per device in the data sources dialog: the device name, total online time in
 * hours, a remote icon, and a tap that opens the helper home for that device's family and bound
 * user. Rows are created from a data-binding layout wrapped in a plain holder, and
 * onBindViewHolder binds the view again each time to reach its fields. A null device list counts
 * as empty.
 */
package com.hihonor.magichome.home.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemFamilyDialogDataSourcesBinding;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 智慧家庭-数据来源列表
 * </p>
 */
public class DataSourcesListAdapter extends RecyclerView.Adapter {
    public static final String TAG = "DataSourcesListAdapter";

    public final Context context;
    public final List<ParentHelperDeviceItemBean> devices;

    public DataSourcesListAdapter(Context context, List<ParentHelperDeviceItemBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rebinds the holder's root to get the typed binding, since ItemHolder keeps no reference
        // to it.
        ItemFamilyDialogDataSourcesBinding itemBinding = DataBindingUtil.bind(holder.itemView);
        ParentHelperDeviceItemBean item = devices.get(position);
        itemBinding.subtitleText.setText(item.getDeviceName());
        long onlineTime = item.getTotalTime();
        // Zero shows a bare 0 without the formatted unit text.
        if (onlineTime == 0) {
            itemBinding.titleText.setText("0");
        } else {
            // 毫秒换算为小时，保留两位小数
            BigDecimal time = new BigDecimal(onlineTime / 3600000.0);
            double newTime = time.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            itemBinding.titleText.setText(String.format(LocaleManager.getInstance().getAppLocale(),
                    context.getResources().getString(R.string.home_family_data_sources_desc), newTime + ""));
        }
        Glide.with(context).load(item.getDeviceUrl()).
                placeholder(R.drawable.icsvg_hnlife_device_regular)
                .error(R.drawable.icsvg_hnlife_device_regular).into(itemBinding.sourceIcon);
        // The last row hides its divider so no line appears under the final item.
        if (position == devices.size() - 1) {
            itemBinding.divider.setVisibility(View.GONE);
        }
        // In right-to-left layouts the icon is turned 180 degrees to point the other way.
        if (SysUtil.isRtl()) {
            itemBinding.iconView.setRotation(180);
        }
        itemBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogUtil.info(TAG, "tvMore click, jumpToParentHelper start");
                // Launches from the top activity on the stack manager, passing the row's family id
                // and bound user id.
                ParentHelperManager.jumpToParentHelperHomeAct(ActivityStackManager.getInstance().getTopActivity(),
                        item.getFamilyId(), item.getBindUserId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_family_dialog_data_sources, parent, false);
        return new ItemHolder(itemBinding.getRoot());
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Plain holder; rows reach their views through data binding in onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
