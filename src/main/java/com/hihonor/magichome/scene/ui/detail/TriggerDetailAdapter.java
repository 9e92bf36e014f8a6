/*
 * Shows a scene's triggers as a detail list. Rows whose event capability is a
 * DeviceEventCapability get view type 101 and a holder that also binds device data through the
 * shared capsule handler. setData updates the base list first and then the handler's triggers. The
 * first row can show a hand icon when its trigger's capability type is "hand". Tapping the icon
 * goes through forwardingClickListener to the listener stored by setExecuteClickListener.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemTriggerDetailBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;
import com.hihonor.magichome.scene.ui.adapter.SceneViewHolder;
import com.hihonor.magichome.scene.ui.create.DeviceCapsuleHandler;
import com.hihonor.magichome.scene.ui.device.DeviceEventCapability;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 触发详情页适配器.
 */
public class TriggerDetailAdapter extends CapsuleAdapter<TriggerVO<EventCapability>> {

    public static final String TAG = "TriggerDetailAdapter";

    /**
     * Given to every holder at creation time. It looks up executeClickListener on each tap, so a
     * listener set later still receives taps, and taps are dropped while it is null.
     */
    public final OnExecuteClickListener forwardingClickListener = () -> {
        final OnExecuteClickListener listener = this.executeClickListener;
        if (listener != null) {
            listener.onClick();
        }
    };

    public OnExecuteClickListener executeClickListener;

    public void setExecuteClickListener(OnExecuteClickListener executeClickListener) {
        this.executeClickListener = executeClickListener;
    }

    public interface OnExecuteClickListener {

        /**
         * 图标执行点击.
         */
        void onClick();
    }

    @Override
    public int getItemViewType(int position) {
        final TriggerVO<EventCapability> trigger = dataList.get(position);
        // Device triggers get type 101 so that onCreateViewHolder builds DeviceViewHolder. Other
        // triggers keep the base type.
        if (trigger.getEventCapability() instanceof DeviceEventCapability) {
            // view type of device triggers
            return 101;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<TriggerVO<EventCapability>> list) {
        super.setData(list);
        // The capsule handler is updated after the base list is set, so device rows bind against
        // the same triggers.
        getCapsuleHandler().updateTriggers(list);
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder<TriggerVO<EventCapability>> onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        final ItemTriggerDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_trigger_detail, parent, false);
        // Must match the 101 returned by getItemViewType. Both holder kinds use the same row
        // layout.
        if (viewType == 101) {
            return new DeviceViewHolder(binding, deviceInfoList, capsuleBeanClickListener, forwardingClickListener,
                    getCapsuleHandler());
        }
        return new TriggerViewHolder(binding, capsuleBeanClickListener, forwardingClickListener);
    }

    public void setHaveHandEvent(boolean haveHandEvent) {
        LogUtil.info(TAG, "setHaveHandEvent() called with: haveHandEvent = [" + haveHandEvent + "]");
    }

    /**
     * Returns false for a null trigger or a trigger with no capability. Otherwise it compares the
     * capability type to "hand", written so that a null type also gives false.
     */
    public final boolean hasHandEvent(TriggerVO<EventCapability> trigger) {
        if (trigger == null || trigger.getEventCapability() == null) {
            LogUtil.info(TAG, "hadHandEvent: trigger list is empty");
            return false;
        }
        return "hand".equals(trigger.getEventCapability().getCapabilityType());
    }

    public class TriggerViewHolder extends BaseAdapter.BaseViewHolder<TriggerVO<EventCapability>> {

        public final CapsuleTextView capsuleView;

        public final View handView;

        public final CapsuleTextView.CapsuleBeanClickListener beanClickListener;

        public final OnExecuteClickListener executeClickListener;

        private TriggerViewHolder(ItemTriggerDetailBinding itemView,
                CapsuleTextView.CapsuleBeanClickListener beanClickListener,
                OnExecuteClickListener executeClickListener) {
            super(itemView.getRoot());
            this.capsuleView = itemView.capsuleText;
            this.handView = itemView.handIcon;
            this.beanClickListener = beanClickListener;
            this.executeClickListener = executeClickListener;
        }

        @Override
        public void bind(TriggerVO<EventCapability> data, int position) {
            super.bind(data, position);
            // The icon appears only on the first row, and only when that row's trigger is a hand
            // event. For example, a hand trigger at position 0 shows it, but the same trigger at
            // position 2 hides it. The else branch is needed because recycled holders may still
            // show the icon from an earlier bind.
            if (position == 0 && hasHandEvent(data)) {
                handView.setVisibility(View.VISIBLE);
                // The tap handler is set again on each bind and forwards to the listener this
                // holder received at creation.
                handView.setOnClickListener(v -> executeClickListener.onClick());
            } else {
                handView.setVisibility(View.GONE);
            }
            SceneViewHolder.bindTrigger(data, capsuleView, position, beanClickListener);
        }
    }

    public class DeviceViewHolder extends TriggerViewHolder {

        public final DeviceCapsuleHandler capsuleHandler;

        public final List<DeviceInfo> deviceList;

        private DeviceViewHolder(ItemTriggerDetailBinding itemView, List<DeviceInfo> deviceList,
                CapsuleTextView.CapsuleBeanClickListener beanClickListener,
                OnExecuteClickListener executeClickListener,
                DeviceCapsuleHandler capsuleHandler) {
            super(itemView, beanClickListener, executeClickListener);
            this.capsuleHandler = capsuleHandler;
            this.deviceList = deviceList;
        }

        @Override
        public void bind(TriggerVO<EventCapability> data, int position) {
            // The plain trigger binding runs first (hand icon and capsule), then the device
            // binding draws the capsule from the handler and device list.
            super.bind(data, position);
            SceneViewHolder.bindDeviceTrigger(capsuleHandler, data, deviceList, capsuleView, position,
                    beanClickListener);
        }
    }
}
