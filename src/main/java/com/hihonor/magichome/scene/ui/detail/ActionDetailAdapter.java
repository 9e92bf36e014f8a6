/*
 * Shows a scene's actions as a list of rows, each with a capsule text and a checkbox that switches
 * the action on or off. Rows whose capability is a DeviceActionCapability get view type 101 and a
 * holder that also draws the device capsule, using the adapter's shared capsule handler and device
 * list. setData hands the same list to the base adapter and then to the capsule handler. A
 * checkbox click writes the new enable flag into that row's ActionVO and then reports through
 * innerCheckListener. That listener passes the event on to whatever listener setItemCheckListener
 * last stored.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemActionDetailBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;
import com.hihonor.magichome.scene.ui.adapter.SceneViewHolder;
import com.hihonor.magichome.scene.ui.create.DeviceCapsuleHandler;
import com.hihonor.magichome.scene.ui.device.DeviceActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public final class ActionDetailAdapter extends CapsuleAdapter<ActionVO<ActionCapability>> {
    public static final String TAG = "ActionDetailAdapter";

    /**
     * One instance is shared by every holder. It reads itemCheckListener at each click, so a
     * listener set after the holders were created is still reached. While none is set, clicks are
     * simply not reported.
     */
    public final OnItemCheckListener innerCheckListener = new OnItemCheckListener() {
        @Override
        public void onItemChecked() {
            final OnItemCheckListener listener = itemCheckListener;
            if (listener != null) {
                listener.onItemChecked();
            }
        }
    };
    public OnItemCheckListener itemCheckListener;

    public void setItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * 动作选中状态更新监听
     */
    public interface OnItemCheckListener {
        void onItemChecked();
    }

    @Override
    public int getItemViewType(int position) {
        // Position must be a valid index into dataList.
        final ActionVO<ActionCapability> action = dataList.get(position);
        // Device actions use their own type so that onCreateViewHolder can build the holder that
        // binds device data. Every other action keeps the base type.
        if (action.getActionCapability() instanceof DeviceActionCapability) {
            // view type of device actions
            return 101;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder<ActionVO<ActionCapability>> onCreateViewHolder(
            @NonNull final ViewGroup parent, int viewType) {
        final ItemActionDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_action_detail, parent, false
        );
        // The 101 must match getItemViewType. Both holder kinds inflate the same layout and differ
        // only in how they bind.
        if (viewType == 101) {
            return new ActionDeviceDetailHolder(binding, deviceInfoList, capsuleBeanClickListener, innerCheckListener,
                    getCapsuleHandler());
        }
        return new ActionDetailHolder(binding, capsuleBeanClickListener, innerCheckListener);
    }

    @Override
    public void setData(List<ActionVO<ActionCapability>> list) {
        super.setData(list);
        // The capsule handler receives the same list after the base adapter has stored it, so
        // device rows bind against the current actions.
        getCapsuleHandler().updateActions(list);
    }

    public class ActionDetailHolder extends BaseAdapter.BaseViewHolder<ActionVO<ActionCapability>> {

        public final CheckBox checkBox;
        public final OnItemCheckListener checkListener;
        public final CapsuleTextView capsuleView;
        public final CapsuleTextView.CapsuleBeanClickListener beanClickListener;

        public ActionDetailHolder(ItemActionDetailBinding itemView,
                                  CapsuleTextView.CapsuleBeanClickListener beanClickListener,
                                  OnItemCheckListener checkListener) {
            super(itemView.getRoot());
            capsuleView = itemView.capsuleText;
            checkBox = itemView.checkBox;
            this.beanClickListener = beanClickListener;
            this.checkListener = checkListener;
            // Registered once per holder, this handler reads the holder's current item at click
            // time, so a recycled holder updates the row it now shows rather than the one it was
            // created for.
            checkBox.setOnClickListener((View v) -> {
                final ActionVO actionVO = item;
                if (actionVO != null) {
                    boolean isChecked = checkBox.isChecked();
                    LogUtil.info(TAG, "onCheckedChanged: "
                            + ((ActionVO<?>) actionVO).getActionCapability().getType()
                            + "isChecked = " + isChecked);
                    actionVO.setEnable(isChecked);
                } else {
                    LogUtil.error(TAG, "ActionDetailHolder: actionVo is null");
                }
                // The check listener is called even when no item is bound, so the caller is
                // notified in both branches.
                this.checkListener.onItemChecked();
            });
        }

        @Override
        public void bind(ActionVO<ActionCapability> data, int position) {
            super.bind(data, position);

            final SceneConstant.EcaSupportStatus status = data.getSupportStatus();
            // Only a Normal status shows the stored enable flag. Any other status forces the box
            // unchecked and not clickable, whatever isEnable returns.
            if (status == SceneConstant.EcaSupportStatus.Normal) {
                checkBox.setChecked(data.isEnable());
            } else {
                checkBox.setClickable(false);
                checkBox.setChecked(false);
            }
            SceneViewHolder.bindAction(data, capsuleView, beanClickListener, itemView.getContext());
        }
    }

    /**
     * Row for device actions. It runs the plain action binding first (checkbox and capsule), then
     * binds the device capsule through the shared handler and device list.
     */
    public class ActionDeviceDetailHolder extends ActionDetailHolder {
        public final DeviceCapsuleHandler capsuleHandler;

        public final List<DeviceInfo> deviceList;

        public ActionDeviceDetailHolder(ItemActionDetailBinding itemView, List<DeviceInfo> deviceList,
                CapsuleTextView.CapsuleBeanClickListener beanClickListener, OnItemCheckListener checkListener,
                DeviceCapsuleHandler capsuleHandler) {
            super(itemView, beanClickListener, checkListener);
            this.capsuleHandler = capsuleHandler;
            this.deviceList = deviceList;
        }

        @Override
        public void bind(ActionVO<ActionCapability> data, int position) {
            super.bind(data, position);
            SceneViewHolder.bindDeviceAction(capsuleHandler, data, deviceList, capsuleView, position);
        }
    }
}
