/*
 * Lists native devices inside NativeDeviceListActivity and lets the user pick one. Each row shows
 * the device names and product id. A tap puts the chosen NativeDeviceInfo into the result Intent
 * under the key deviceInfo, sets RESULT_OK and finishes the activity. onBindViewHolder records the
 * row for click instrumentation and then delegates to bindItem.
 */
package com.hihonor.magichome.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.setting.NativeDeviceListActivity;
import com.hihonor.magichome.activity.setting.bean.NativeDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class NativeDeviceListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ThrConnectedDevs";
    /**
     * The list is kept by reference from the caller; a null list reports zero items.
     */
    public final List<NativeDeviceInfo> devices;
    public final NativeDeviceListActivity activity;

    public NativeDeviceListAdapter(NativeDeviceListActivity activity, List<NativeDeviceInfo> deviceList) {
        this.activity = activity;
        this.devices = deviceList;
    }

    /**
     * Sends the selection back to the activity that launched this screen, with the instrumentation
     * enter and exit calls bracketing the whole handler.
     */
    public final void onItemClick(NativeDeviceInfo deviceInfo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Intent data = new Intent();
        data.putExtra("deviceInfo", deviceInfo);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void bindItem(@NonNull NativeDeviceHolder holder, final int position) {
        final NativeDeviceInfo deviceInfo = devices.get(position);
        // A null entry is logged and its row is left unbound.
        if (null == deviceInfo) {
            LogUtil.logInfo(TAG, "no deviceInfo");
            return;
        }
        holder.nameView.setText(deviceInfo.getDevNames());
        holder.prodView.setText(activity.getResources().getString(R.string.setting_native_proId, deviceInfo.getProdsId()));
        // The last row makes its divider INVISIBLE rather than GONE, so the divider still takes up
        // its space. For example, with 3 devices only position 2 hides it.
        if (position == devices.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(it -> onItemClick(deviceInfo, it));
    }

    @NonNull
    @Override
    public NativeDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_native_device_item, parent, false);
        return new NativeDeviceHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        // The cast holds because onCreateViewHolder only ever creates NativeDeviceHolder
        // instances.
        bindItem((NativeDeviceHolder) holder, position);
    }

    /**
     * Looks up the name, product and divider views once per inflated row.
     */
    public static class NativeDeviceHolder extends RecyclerView.ViewHolder {
        public HwTextView nameView;
        public HwTextView prodView;
        public View dividerView;

        public NativeDeviceHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            prodView = itemView.findViewById(R.id.prod_tv);
            dividerView = itemView.findViewById(R.id.line);
        }
    }
}
