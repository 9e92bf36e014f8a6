/*
 * Shows a two-level list: each home row shows its name, a plural-aware device count, and a nested
 * list of that home's devices. Every bind gives the nested list a new ThreeConnectedDevsAdapter
 * built from the home's device infos. Only the last home asks its device adapter to hide the final
 * divider. setHomes swaps the whole list.
 */
package com.hihonor.magichome.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.threeManage.ConnectedDevicesListActivity;
import com.hihonor.magichome.thirdplatforms.entity.MideaHomeInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ThreeConnectedHomeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ThrConnectedDevs";

    public final ConnectedDevicesListActivity activity;

    /**
     * Starts empty. setHomes may replace it with null, and getItemCount then reports 0.
     */
    public List<MideaHomeInfo> homes;

    public ThreeConnectedHomeAdapter(ConnectedDevicesListActivity act) {
        this.activity = act;
        homes = new ArrayList<>();
    }

    @Override
    @NonNull
    public ThrHomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_three_home_item, parent, false);
        return new ThrHomeHolder(view);
    }

    @Override
    public int getItemCount() {
        return homes == null ? 0 : homes.size();
    }

    /**
     * Replaces the reference only. No change notification is sent here.
     */
    public void setHomes(List<MideaHomeInfo> homes) {
        this.homes = homes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindHomeHolder((ThrHomeHolder)holder, position);
    }

    public void bindHomeHolder(@NonNull ThrHomeHolder holder, int pos) {
        if (homes.size() == 0) {
            LogUtil.logWarn(TAG, "list size 0");
            return;
        }
        MideaHomeInfo home = homes.get(pos);
        if (home == null) {
            LogUtil.logInfo(TAG, "no home info");
            return;
        }

        holder.homeName.setText(home.getHomeName());
        Resources res = activity.getResources();
        // The count both picks the plural form and fills the format argument. Example: 1 picks the
        // singular form, and 3 picks the plural form showing 3.
        holder.devNum.setText(
                res.getQuantityString(R.plurals.three_devs_list_dev_num, home.getDevNum(), home.getDevNum()));
        // A new adapter is made on each bind, so a recycled holder never keeps an earlier home's
        // devices. Example: with 4 homes, only pos 3 passes true.
        ThreeConnectedDevsAdapter devAdapter = new ThreeConnectedDevsAdapter(activity, home.getDeviceInfos(),
                pos == homes.size() - 1);
        holder.devList.setAdapter(devAdapter);
    }

    /**
     * 家庭卡片
     */
    public static class ThrHomeHolder extends RecyclerView.ViewHolder {
        public HwTextView homeName;

        public HwTextView devNum;

        public HwRecyclerView devList;

        public ThrHomeHolder(View itemView) {
            super(itemView);
            homeName = itemView.findViewById(R.id.thr_home_name);
            devNum = itemView.findViewById(R.id.thr_home_dev_num);
            devList = itemView.findViewById(R.id.home_dev_list);
        }
    }
}
