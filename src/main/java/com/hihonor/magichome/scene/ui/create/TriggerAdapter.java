/*
 * Shows the event triggers of a scene being created as capsule rows, each with a more button that
 * opens a popup to attach a condition or delete the trigger. Rows whose capability is a
 * DeviceEventCapability get view type 101 and a DeviceViewHolder, which also receives the
 * adapter's DeviceCapsuleHandler; setData passes each new list to that handler. Both holder types
 * report popup choices to moreClickHandler. That handler forwards to the listener installed by
 * setMoreClickListener, so holders never keep the outer listener and a later change of listener
 * still reaches rows already bound.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ItemCreateSceneConditionActionBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.scene.ui.adapter.CapsuleAdapter;
import com.hihonor.magichome.scene.ui.adapter.SceneViewHolder;
import com.hihonor.magichome.scene.ui.device.DeviceEventCapability;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 条件适配器
 */
public class TriggerAdapter extends CapsuleAdapter<TriggerVO<EventCapability>> {
    public final Context context;
    /**
     * Passed to each holder as enableAttach; when it is false, the popup offers only deletion.
     */
    public final boolean showMoreOption;
    /**
     * This may stay null, in which case moreClickHandler drops remove and add events without
     * effect.
     */
    public TriggerAdapter.OnMoreClickListener moreClickListener;
    public final OnMoreClickListener moreClickHandler = new OnMoreClickListener() {
        @Override
        public void onRemove(TriggerVO<EventCapability> vo) {
            if (moreClickListener != null) {
                moreClickListener.onRemove(vo);
            }
        }

        @Override
        public void onAdd(TriggerVO<EventCapability> vo) {
            if (moreClickListener != null) {
                moreClickListener.onAdd(vo);
            }
        }
    };

    /**
     * 更多按钮点击处理的接口
     */
    public interface OnMoreClickListener {
        /**
         * 当用户想要删除某个条件时调用的方法
         *
         * @param vo 表示条件、行为及其是否超过限制等信息
         */
        void onRemove(TriggerVO<EventCapability> vo);

        /**
         * 追加
         *
         * @param vo triggerVo
         */
        void onAdd(TriggerVO<EventCapability> vo);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param showMoreOption 是否显示追加选项
     */
    public TriggerAdapter(Context context, boolean showMoreOption) {
        super();
        this.context = context;
        this.showMoreOption = showMoreOption;
    }

    @Override
    public int getItemViewType(int position) {
        // 101: 设备触发器
        if (dataList.get(position)
            .getEventCapability() instanceof DeviceEventCapability) {
            return 101;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<TriggerVO<EventCapability>> data) {
        super.setData(data);
        // The device capsule handler is given the same data the base adapter receives, on every
        // update.
        getDeviceCapsuleHandler().setItems(data);
    }

    @Override
    @NonNull
    public BaseAdapter.BaseViewHolder<TriggerVO<EventCapability>> onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // Both view types inflate the same layout; only the holder class differs.
        ItemCreateSceneConditionActionBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.item_create_scene_condition_action, parent, false);
        if (viewType == 101) {
            // Device rows also receive the adapter's deviceList and DeviceCapsuleHandler for the
            // device-specific binding.
            return new DeviceViewHolder(binding, deviceList, capsuleClickListener, this.moreClickHandler,
                    showMoreOption, getDeviceCapsuleHandler(), context);
        } else {
            return new TriggerViewHolder(binding, capsuleClickListener, this.moreClickHandler, showMoreOption,
                    context);
        }
    }

    public static class TriggerViewHolder extends BaseAdapter.BaseViewHolder<TriggerVO<EventCapability>> {
        public final CapsuleTextView capsuleView;
        public final CapsuleTextView.CapsuleBeanClickListener capsuleListener;
        @NonNull
        public final OnMoreClickListener moreListener;
        /**
         * Set on each more-button click before the popup is built. popupClickListener reads its
         * length to tell the delete-only menu (1 entry) from the two-entry menu.
         */
        public String[] currentActions;
        public boolean enableAttach;
        /**
         * Recomputed on each click; popupClickListener uses it to refuse an attach when 10 or more
         * conditions exist.
         */
        public boolean conditionFull;
        public final String[] deleteOnlyActions;

        public final String[] attachActions;

        public final HiPopupWindow.ItemClickListener popupClickListener = new HiPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A one-entry menu holds only delete, so any position removes. This also covers
                // attachActions when enableAttach is false, since it is then the same array as
                // deleteOnlyActions.
                if (currentActions.length == 1) {
                    moreListener.onRemove((TriggerVO<EventCapability>) data);
                    return;
                }
                // Position 0 is attach. conditionFull is checked here as well as through the
                // disabled index handed to the popup, and a full list shows a toast instead of
                // adding.
                if (position == 0) {
                    if (conditionFull) {
                        ToastUtil.showToast(context, R.string.scene_additional_condition_full);
                        return;
                    }
                    if (data != null && ((TriggerVO<EventCapability>) data).isHandEvent()) {
                        moreListener.onRemove((TriggerVO<EventCapability>) data);
                    } else {
                        moreListener.onAdd((TriggerVO<EventCapability>) data);
                    }
                } else if (position == 1) {
                    moreListener.onRemove((TriggerVO<EventCapability>) data);
                }
            }
        };

        public Context context;
        public final View rootView;

        /**
         * enableAttach decides whether attachActions holds a separate attach entry or is simply
         * deleteOnlyActions. The menu strings are resolved once per holder, from the item view's
         * resources.
         */
        private TriggerViewHolder(ItemCreateSceneConditionActionBinding binding,
            CapsuleTextView.CapsuleBeanClickListener capsuleListener, @NotNull OnMoreClickListener moreListener,
            boolean enableAttach, Context context) {
            super(binding.getRoot());
            this.context = context;
            this.capsuleView = binding.capsuleView;
            this.capsuleListener = capsuleListener;
            this.moreListener = moreListener;
            this.enableAttach = enableAttach;
            Resources resources = itemView.getResources();
            deleteOnlyActions = new String[] {resources.getString(R.string.scene_add_delete)};
            attachActions = enableAttach ? new String[] {
                resources.getString(R.string.scene_new_condition_time_action_attach),
                resources.getString(R.string.scene_add_delete)
            } : deleteOnlyActions;
            rootView = binding.moreView;
        }

        @Override
        public void bind(TriggerVO<EventCapability> item, int position) {
            super.bind(item, position);
            // The click listener is replaced on every bind. The lambda captures this bind's item,
            // whose condition list is read when the button is pressed rather than at bind time.
            rootView.setOnClickListener(v -> {
                if (data != null && !((TriggerVO<EventCapability>) data).isHandEvent()) {
                    currentActions = attachActions;
                } else {
                    // 手动能力，只删除不追加
                    currentActions = deleteOnlyActions;
                }
                List<Integer> disableIndexList = new ArrayList<>();
                // 条件需要限制最大数量，当前条件数量达到限制时，不可再追加条件
                if (enableAttach && data != null && !((TriggerVO<EventCapability>) data).isHandEvent()
                    && ListUtil.isNotEmpty(item.getConditionVoList()) && item.getConditionVoList()
                    .size() >= 10) {
                    // 禁用追加条件选项
                    disableIndexList.add(0);
                    conditionFull = true;
                } else {
                    conditionFull = false;
                }
                // A fresh popup is built on each click from the action array chosen above, with
                // the disabled indexes computed just now.
                HiPopupWindow window = new HiPopupWindow(currentActions, itemView.getContext(), disableIndexList, true);
                window.setItemClickListener(popupClickListener);
                window.show(v);
            });
            // The capsule content is bound after the click handler; DeviceViewHolder then adds its
            // device binding on top of this.
            SceneViewHolder.bindTrigger(item, capsuleView, position, capsuleListener);
        }
    }

    public static class DeviceViewHolder extends TriggerViewHolder {

        public final List<DeviceInfo> devices;

        /**
         * Obtained from the adapter's getDeviceCapsuleHandler when the holder is created, and used
         * on every bind of this row.
         */
        public final DeviceCapsuleHandler deviceCapsuleHandler;

        private DeviceViewHolder(ItemCreateSceneConditionActionBinding binding, List<DeviceInfo> devices,
            CapsuleTextView.CapsuleBeanClickListener capsuleListener, @NotNull OnMoreClickListener moreListener,
            boolean enableAttach, DeviceCapsuleHandler deviceCapsuleHandler, Context context) {
            super(binding, capsuleListener, moreListener, enableAttach, context);
            this.deviceCapsuleHandler = deviceCapsuleHandler;
            this.devices = devices;
        }

        @Override
        public void bind(TriggerVO<EventCapability> item, int position) {
            super.bind(item, position);
            // This runs after the base bind, so the device-specific binding is applied over the
            // generic trigger capsule written there.
            SceneViewHolder.bindDeviceTrigger(deviceCapsuleHandler, item, devices, capsuleView, position,
                capsuleListener);
        }
    }

    /**
     * 设置更多按钮点击监听器的方法
     *
     * @param moreClickListener 监听器
     */
    @SuppressWarnings("AvoidSetterOverload")
    public void setMoreClickListener(TriggerAdapter.OnMoreClickListener moreClickListener) {
        // The listener can be set before or after rows are bound, because moreClickHandler reads
        // this field at click time.
        this.moreClickListener = moreClickListener;
    }

}
