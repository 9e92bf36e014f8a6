/*
 * Shows one auto-update switch per device for firmware. autoUpdateNodeIds is the shared state:
 * setItems seeds it with node ids whose status is "1", user toggles add or remove ids, and each
 * bind sets the switch from it. suppressCheckCallback is false only while a bind sets the switch
 * from code, so a change made during binding is not passed to checkedChangeListener.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.databinding.ActivityFirmwareAutoUpdateItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateFirmwareAutoUpdateSwitchAdapter
        extends BaseRecyclerBindingAdapter<DevInfoWithAutoSwitch> {
    private static final String TAG = UpdateFirmwareAutoUpdateSwitchAdapter.class.getSimpleName();

    public final Context context;

    /**
     * Holds node ids whose switch is on. Being a set, a node id appears at most once even if
     * several items share it.
     */
    public Set<String> autoUpdateNodeIds = new HashSet<>();

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    // true: switch changes are forwarded to checkedChangeListener
    public boolean suppressCheckCallback = true;

    public UpdateFirmwareAutoUpdateSwitchAdapter(@NonNull Context context, int layoutId, int brId, View.OnClickListener listener) {
        super(layoutId, brId, listener);
        this.context = context;
    }

    @Override
    public void bindItem(ViewDataBinding binding, final int position) {
        final List<DevInfoWithAutoSwitch> items = getItems();
        if (items == null) {
            LogUtil.logInfo(TAG, TAG + " null list");
            return;
        }
        if (items.size() == 0) {
            LogUtil.logInfo(TAG, TAG + " list size 0");
            return;
        }
        if(context == null) {
            LogUtil.logWarn(TAG, TAG + " bindItem mContext is null");
            return;
        }
        View view = binding.getRoot();
        // Null items are skipped and left unbound.
        if (getItems().get(position) != null) {
            final DevInfoWithAutoSwitch item = getItems().get(position);

            // Both the row and the toggled switch are tagged with the position, so outside
            // listeners can find the row.
            view.setTag(position);
            if (binding instanceof ActivityFirmwareAutoUpdateItemBinding) {
                final ActivityFirmwareAutoUpdateItemBinding itemBinding =
                        (ActivityFirmwareAutoUpdateItemBinding) binding;

                final DeviceInfo deviceInfo = item.getDeviceInfo();
                DeviceUtil.loadIcon(context, itemBinding.firmwareUpdateIcon,
                        item.getDeviceInfo().getProdId(), "/icon", "Icon_S.png", deviceInfo.getSubDevType());
                itemBinding.preferenceFirmwareAutoUpdate.setMainTitle(deviceInfo.getDevName());
                String roomName = deviceInfo.getRoomName();
                itemBinding.preferenceFirmwareAutoUpdate.setSubTitle(roomName);
                // The listener is set before the switch state, so the set is already current when
                // a toggle fires.
                itemBinding.preferenceFirmwareAutoUpdate.setOnSwitchCheckedListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            autoUpdateNodeIds.add(item.getDeviceInfo().getNodeId());
                        } else {
                            autoUpdateNodeIds.remove(item.getDeviceInfo().getNodeId());
                        }
                        buttonView.setTag(position);
                        if (checkedChangeListener != null && suppressCheckCallback) {
                            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                });
                // If setSwitchChecked fires the listener, the set is still updated but the outside
                // listener is not called.
                suppressCheckCallback = false;
                itemBinding.preferenceFirmwareAutoUpdate.setSwitchChecked(autoUpdateNodeIds.contains(deviceInfo.getNodeId()));
                suppressCheckCallback = true;
            }
        }
    }

    @Override
    public void setItems(List<DevInfoWithAutoSwitch> newItems) {
        // Cleared first so ids from an earlier list cannot stay on. Example: items with status "1"
        // and "0" leave only the first node id in the set. Non-"1" values, null included, are left
        // out.
        autoUpdateNodeIds.clear();
        if (newItems != null) {
            for (Object object : newItems) {
                if (object instanceof DevInfoWithAutoSwitch) {
                    DevInfoWithAutoSwitch devInfo = (DevInfoWithAutoSwitch) object;
                    if ("1".equals(devInfo.getAutoSwitchStatus())) {
                        autoUpdateNodeIds.add(devInfo.getDeviceInfo().getNodeId());
                    }
                }
            }
        }
        // The base list is set only after the set is built, so the first binds already see the
        // seeded states.
        super.setItems(newItems);
    }

    /**
     * Receives only user toggles, each with the switch tagged by its position.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
