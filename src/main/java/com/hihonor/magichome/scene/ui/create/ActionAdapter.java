/*
 * Lists the actions of a scene being created as capsule rows, each with a more button that opens a
 * popup menu of attach, schedule and delete. Rows whose capability is a DeviceActionCapability get
 * their own view type and holder, which draws the capsule again with device data from the shared
 * capsule handler. Menu choices travel from a holder's popup listener to the adapter's
 * itemListener and on to whatever OnMoreClickListener the owner set with setListener, so holders
 * reach the owner only through that forwarding object.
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
import com.hihonor.magichome.scene.ui.device.DeviceActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Time-attach support is fixed at construction, so the menu layout of every holder this adapter
 * creates follows that one flag.
 */
public class ActionAdapter extends CapsuleAdapter<ActionVO<ActionCapability>> {
    public final Context context;

    public final boolean timeAttachEnabled;

    public OnMoreClickListener listener;
    /**
     * Handed to every holder instead of listener itself; it reads listener at call time, so
     * holders made before setListener still reach a listener set later, and taps are dropped while
     * none is set.
     */
    public final OnMoreClickListener itemListener = new OnMoreClickListener() {
        @Override
        public void onSchedule(ActionVO<ActionCapability> vo) {
            if (listener != null) {
                listener.onSchedule(vo);
            }
        }

        @Override
        public void onDelete(ActionVO<ActionCapability> vo) {
            if (listener != null) {
                listener.onDelete(vo);
            }
        }

        @Override
        public void onAttach(ActionVO<ActionCapability> vo) {
            if (listener != null) {
                listener.onAttach(vo);
            }
        }
    };

    public ActionAdapter(Context context, boolean timeAttachEnabled) {
        this.context = context;
        this.timeAttachEnabled = timeAttachEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        ActionCapability capability = dataList.get(position).getActionCapability();
        // 设备类动作使用单独的视图类型
        if (capability instanceof DeviceActionCapability) {
            // The value only has to differ from the base types; onCreateViewHolder checks for the
            // same 101, so both places must change together.
            return 101;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<ActionVO<ActionCapability>> list) {
        super.setData(list);
        // The capsule handler is given the same list the adapter shows, so on each call the rows
        // and the handler work from one list.
        getDeviceCapsuleHandler().setActionList(list);
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class and the extra device
        // arguments differ.
        ItemCreateSceneConditionActionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_create_scene_condition_action, parent, false);

        if (viewType == 101) {
            return new DeviceViewHolder(binding, capsuleBeanClickListener, deviceInfoList, itemListener, timeAttachEnabled,
                    getDeviceCapsuleHandler(), context);
        }

        return new ActionViewHolder(binding, capsuleBeanClickListener, itemListener, timeAttachEnabled, context);
    }

    public void setListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public static class ActionViewHolder extends BaseAdapter.BaseViewHolder<ActionVO<ActionCapability>> {
        @NonNull
        public final OnMoreClickListener moreClickListener;
        public Context context;
        public boolean conditionLimitReached;
        public boolean timeAttachEnabled;
        public final CapsuleTextView.CapsuleBeanClickListener capsuleClickListener;
        public final CapsuleTextView capsule;
        public final String[] menuItems;
        public final View clickArea;

        /**
         * Builds the menu once per holder: with time attach the labels are attach, schedule,
         * delete (length 3), otherwise schedule, delete (length 2); popupItemClickListener depends
         * on this order to map positions.
         */
        private ActionViewHolder(ItemCreateSceneConditionActionBinding itemBinding,
                                 CapsuleTextView.CapsuleBeanClickListener capsuleClickListener,
                                 @NotNull OnMoreClickListener listener,
                                 boolean timeAttachEnabled,
                                 Context context) {
            super(itemBinding.getRoot());
            this.context = context;
            this.timeAttachEnabled = timeAttachEnabled;

            capsule = itemBinding.capsuleView;
            this.capsuleClickListener = capsuleClickListener;
            moreClickListener = listener;
            Resources resources = itemView.getResources();

            List<String> items = new ArrayList<>();
            if (timeAttachEnabled) {
                items.add(resources.getString(R.string.scene_new_condition_time_action_attach));
            }
            items.add(resources.getString(R.string.scene_add_schedule));
            items.add(resources.getString(R.string.scene_add_delete));

            menuItems = items.toArray(new String[0]);

            clickArea = itemBinding.moreView;
        }

        @Override
        public void bind(ActionVO<ActionCapability> vo, int position) {
            super.bind(vo, position);

            // The click handler is replaced on each bind, so the lambda captures the vo of the
            // current item rather than one from an earlier bind of a recycled holder.
            clickArea.setOnClickListener(v -> {
                List<Integer> hideItems = new ArrayList<>();
                // With 10 or more conditions, for example exactly 10, index 0 (the attach entry)
                // goes into the popup's hide list and the flag is set; a null or empty list, fewer
                // than 10, or attach disabled clears the flag.
                if (timeAttachEnabled && ListUtil.isNotEmpty(vo.getConditionVoList())
                        && vo.getConditionVoList().size() >= 10) {
                    // 条件数已达上限时记录状态，点击联动项时提示条件已满。
                    hideItems.add(0);
                    conditionLimitReached = true;
                } else {
                    conditionLimitReached = false;
                }
                // The flag is written before the popup opens, so the item listener reads the value
                // that belongs to the menu now shown.
                HiPopupWindow popupWindow = new HiPopupWindow(menuItems, itemView.getContext(),
                        hideItems, true);
                popupWindow.setItemClickListener(popupItemClickListener);

                popupWindow.show(v);
            });

            // Draws the action capsule; device holders add their device rendering after this
            // returns.
            SceneViewHolder.bindAction(vo, capsule, capsuleClickListener, itemView.getContext());
        }

        public final HiPopupWindow.ItemClickListener popupItemClickListener =
                new HiPopupWindow.ItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Length 3 means the attach entry leads and later positions shift by one:
                        // with time attach, 0 is attach, 1 schedule, 2 delete; without it, 0 is
                        // schedule and 1 delete. Each callback is given the holder's data field.
                        if (menuItems.length == 3) {
                            if (position == 0) {
                                // At the condition limit, picking attach shows a toast instead of
                                // calling onAttach.
                                if (conditionLimitReached) {
                                    ToastUtil.show(context, R.string.scene_additional_condition_full);
                                } else {
                                    moreClickListener.onAttach(data);
                                }
                            } else if (position == 1) {
                                moreClickListener.onSchedule(data);
                            } else if (position == 2) {
                                moreClickListener.onDelete(data);
                            }
                        } else {
                            if (position == 0) {
                                moreClickListener.onSchedule(data);
                            } else if (position == 1) {
                                moreClickListener.onDelete(data);
                            }
                        }
                    }
                };
    }

    /**
     * Used for rows whose capability is a DeviceActionCapability; it keeps the adapter's device
     * list and capsule handler passed in at creation.
     */
    public static class DeviceViewHolder extends ActionViewHolder {
        public final DeviceCapsuleHandler capsuleHandler;
        public final List<DeviceInfo> deviceList;

        private DeviceViewHolder(ItemCreateSceneConditionActionBinding itemBinding,
                                 CapsuleTextView.CapsuleBeanClickListener capsuleClickListener,
                                 List<DeviceInfo> deviceList,
                                 @NotNull OnMoreClickListener listener,
                                 boolean timeAttachEnabled, DeviceCapsuleHandler handler,
                                 Context context) {
            super(itemBinding, capsuleClickListener, listener, timeAttachEnabled, context);
            this.capsuleHandler = handler;
            this.deviceList = deviceList;
        }

        @Override
        public void bind(ActionVO<ActionCapability> vo, int position) {
            // Runs the common bind first so the menu handler and base capsule are set, then lets
            // bindDeviceAction write device details into the same capsule.
            super.bind(vo, position);

            SceneViewHolder.bindDeviceAction(capsuleHandler, vo, deviceList, capsule, position);
        }
    }

    /**
     * Callbacks for the three menu entries; the owner implements this and registers it with
     * setListener.
     */
    public interface OnMoreClickListener {
        void onSchedule(ActionVO<ActionCapability> vo);

        void onDelete(ActionVO<ActionCapability> vo);

        void onAttach(ActionVO<ActionCapability> vo);
    }
}
