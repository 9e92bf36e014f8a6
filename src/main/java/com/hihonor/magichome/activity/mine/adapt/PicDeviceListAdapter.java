/*
 * Lists DigitalDeviceBean items as rows with a title, an HwRadioButton that mirrors each bean's
 * isChecked flag, and a divider line hidden on the last row. Taps on the radio button pass the
 * row's bean to the DeviceOnCheck listener set through setCheckListener. The adapter does not
 * change the beans itself, so the caller updates them and triggers a rebind to show a new
 * selection.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 图片设备列表适配器
 */
@NBSInstrumented
public class PicDeviceListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public List<DigitalDeviceBean> devices;
    public DeviceOnCheck checkListener;

    public PicDeviceListAdapter(Context context, List<DigitalDeviceBean> data) {
        this.context = context;
        this.devices = data;
    }

    @NonNull
    @Override
    public DeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.adapter_item_pic_device, parent, false);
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
            bindDeviceView(model, holder, position);
        }
    }

    public final void bindDeviceView(DigitalDeviceBean device, DeviceItemHolder item, int position) {

        item.getTitleView().setText(device.getDeviceName());
        // The button is set from the bean on every bind, so its state follows the data and not an
        // earlier tap on a recycled row.
        item.getRadioButton().setChecked(device.isChecked());
        // 最后一项不显示分割线
        boolean isLast = position == getItemCount() - 1;
        // With 3 devices getItemCount is 3, so only position 2 hides the line; with 1 device,
        // position 0 hides it. Both branches set visibility because holders move between
        // positions.
        if (isLast) {
            item.getLineView().setVisibility(View.GONE);
        } else {
            item.getLineView().setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, so a recycled holder reports the device it
        // shows now. With no listener set, taps reach no one.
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
     * Replaces the list reference without notifying RecyclerView. The last-row check runs at bind
     * time, so rows bound before a size change keep their old divider until they are rebound.
     */
    public void setDevices(List<DigitalDeviceBean> devices) {
        this.devices = devices;
    }

    public void setCheckListener(DeviceOnCheck checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Receives the bean of the row whose radio button was tapped.
     */
    public interface DeviceOnCheck {
        void onDeviceChecked(DigitalDeviceBean device);
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {

        public final HwTextView titleView;
        public final HwRadioButton radioButton;
        public final View lineView;

        public DeviceItemHolder(@NonNull View item) {
            super(item);
            titleView = item.findViewById(R.id.pic_title);
            radioButton = item.findViewById(R.id.pic_radiobutton);
            lineView = item.findViewById(R.id.line);
        }

        public HwRadioButton getRadioButton() {
            return radioButton;
        }


        public View getLineView() {
            return lineView;
        }

        public HwTextView getTitleView() {
            return titleView;
        }
    }
}
