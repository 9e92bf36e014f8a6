/*
 * Shows a list of devices as single-choice rows and checks the row that matches the device carried
 * by a capsule bean. setDeviceInfo must be called first to store a copy of that bean and a
 * matching mode; until then onBindViewHolder leaves rows unbound. Each bound row shows the device
 * name, room and icon. It checks its radio button when its device id equals the selected id. It
 * passes clicks, with the row position, to the listener set through setOnItemClickListener.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CommSceneDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CommSceneDeviceListAdapter";

    /**
     * Source rows; both a null list and an empty list give zero items.
     */
    public List<DeviceInfo> deviceList;

    public Context context;

    /**
     * Kept from setDeviceInfo; its object must be a DeviceCaPropertyInfo naming the selected
     * device, otherwise binding stops after name, room and icon.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    public OnItemClickListener itemClickListener;

    /**
     * Chooses which id of the selected device rows are compared with: 0 uses getDeviceId, any
     * other value uses getDevId.
     */
    public int mode;

    public CommSceneDeviceListAdapter(Context context, List<DeviceInfo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView titleText;

        public HwTextView subTitleText;

        public HwImageView deviceImage;

        public HwRadioButton radioButton;

        public LinearLayout mainLayout;

        public View cardLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            subTitleText = itemView.findViewById(R.id.subTitle_text);
            deviceImage = itemView.findViewById(R.id.device_img);
            cardLine = itemView.findViewById(R.id.card_line);
            mainLayout = itemView.findViewById(R.id.main);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }

    /**
     * A null bean is logged and ignored, so the previous bean and mode stay in place. Otherwise
     * the mode is stored before cloning, so if cloning throws, the new mode is kept together with
     * the old bean.
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean capsuleBean, int mode) {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        this.mode = mode;
        try {
            // The first clone call only checks the result type; a second clone is the one stored.
            if (capsuleBean.clone() instanceof CapsuleTextView.CapsuleBean) {
                this.capsuleBean = (CapsuleTextView.CapsuleBean) capsuleBean.clone();
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
    }

    @Override
    public int getItemCount() {
        return deviceList != null && !deviceList.isEmpty() ? deviceList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Without a bean there is nothing to compare against, so the row keeps whatever its
        // recycled view last showed.
        if (deviceList == null || capsuleBean == null) {
            LogUtil.logError(TAG, "mDeviceList is null = " + (deviceList == null));
            return;
        }
        DeviceInfo deviceInfo = deviceList.get(position);
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "deviceInfo is null");
            return;
        }
        if (holder instanceof ViewHolder) {
            String deviceName = deviceInfo.getDevName();
            ((ViewHolder) holder).titleText.setText(deviceName);
            String roomName = deviceInfo.getRoomName();
            ((ViewHolder) holder).subTitleText.setText(roomName);
            HwImageView imageView = ((ViewHolder) holder).deviceImage;
            DeviceUtil.loadIcon(imageView.getContext(), imageView, deviceInfo.getProdInfo(),
                    "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());

            // The selected device comes from the bean's payload; any other payload type ends
            // binding here and leaves the radio button as it was.
            DeviceCaPropertyInfo selectDevice = null;
            Object object = capsuleBean.getObject();
            if (object instanceof DeviceCaPropertyInfo) {
                selectDevice = (DeviceCaPropertyInfo) object;
            }
            if (selectDevice == null) {
                LogUtil.logError(TAG, "selectDevice is null");
                return;
            }
            String selectedId;
            if (mode == 0) {
                selectedId = selectDevice.getDeviceId();
            } else {
                selectedId = selectDevice.getDevId();
            }
            // Example: a row whose dev id is "a1", in mode 0, is checked only when
            // selectDevice.getDeviceId() returns "a1"; a row with an empty or null dev id is never
            // checked.
            boolean isSelect = !TextUtils.isEmpty(deviceInfo.getDevId()) && deviceInfo.getDevId().equals(selectedId);
            ((ViewHolder) holder).radioButton.setChecked(isSelect);
            ((ViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before any
                    // row can be clicked. Checking this radio button does not uncheck other rows;
                    // that only happens when they are bound again.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ((ViewHolder) holder).radioButton.setChecked(true);
                    itemClickListener.onItemClick(v, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Hides the separator under the final row so the list ends without a trailing line.
            if (position == getItemCount() - 1) {
                ((ViewHolder) holder).cardLine.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.select_device_item, null));
    }

    // 子项目点击响应事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
