/*
 * Lists DigitalDeviceBean items as rows with a name and an image view that acts as a radio button,
 * its background showing each bean's isChecked flag. A tap on that image passes the row's bean to
 * the DeviceOnCheck listener set through setCheckListener. The adapter never changes isChecked
 * itself, so a new selection shows only after the caller updates the beans and the rows are
 * rebound.
 */
package com.hihonor.magichome.activity.mine.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.models.DigitalDeviceBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 数字设备列表适配器
 */
@NBSInstrumented
public class DigitalDeviceListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<DigitalDeviceBean> devices;
    public DeviceOnCheck checkListener;

    public DigitalDeviceListAdapter(Context context, List<DigitalDeviceBean> data) {
        this.context = context;
        this.devices = data;
    }

    @NonNull
    @Override
    public DeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.adapter_item_device, parent, false);
        return new DeviceItemHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder item, int position) {
        NBSActionInstrumentation.setRowTagForList(item, position);
        // The cast holds because onCreateViewHolder only creates DeviceItemHolder.
        bindDevice((DeviceItemHolder) item, position);
    }

    public void bindDevice(@NonNull DeviceItemHolder holder, int position) {
        DigitalDeviceBean model = devices.get(position);
        // Null entries are skipped, so nothing on the holder is set for that position.
        if (model != null) {
            bindDeviceView(model, holder);
        }
    }

    public final void bindDeviceView(DigitalDeviceBean device, DeviceItemHolder item) {

        item.getNameView().setText(device.getDeviceName());
        // Both backgrounds are set explicitly because a recycled holder may still carry the other
        // state from an earlier row.
        if (device.isChecked()) {
            item.getRadioButton().setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            item.getRadioButton().setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }

        // A new listener is attached on every bind, so a recycled holder reports the device it
        // shows now. With no listener set, taps do nothing.
        item.getRadioButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (checkListener != null) {
                    checkListener.onDeviceChecked(device);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller must call a notify
     * method before the rows change.
     */
    public void setDevices(List<DigitalDeviceBean> devices) {
        this.devices = devices;
    }

    public void setCheckListener(DeviceOnCheck checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Receives the bean of the row whose radio image was tapped.
     */
    public interface DeviceOnCheck {
        void onDeviceChecked(DigitalDeviceBean device);
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {

        public final HwTextView nameView;
        public final HwImageView radioButton;

        public DeviceItemHolder(@NonNull View item) {
            super(item);
            nameView = item.findViewById(R.id.device_name);
            radioButton = item.findViewById(R.id.device_radiobutton);
        }

        public HwTextView getNameView() {
            return nameView;
        }

        public HwImageView getRadioButton() {
            return radioButton;
        }
    }
}
