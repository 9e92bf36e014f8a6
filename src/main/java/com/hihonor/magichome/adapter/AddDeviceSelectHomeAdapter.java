/*
 * Lists rooms as toggle buttons for choosing where a newly added device goes, with at most one row
 * checked through selectedPosition. Room names come from the roomList passed to the constructor,
 * but the empty checks use the base adapter's getItems(), so both must hold the same rooms in the
 * same order. Checking or unchecking any toggle enables or disables the complete button on the
 * activity binding given to the constructor.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.databinding.ActivityAddDeviceSelectHomeBinding;
import com.hihonor.magichome.databinding.AddDeviceSelectHomeItemBinding;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备-选择房间adapter
 *
 */
public class AddDeviceSelectHomeAdapter extends BaseRecyclerBindingAdapter<RoomInfo> {
    private static final String TAG = "AddDeviceSelectHomeAdapter";

    public List<RoomInfo> roomList = new ArrayList<>();

    public Context context;

    public ActivityAddDeviceSelectHomeBinding binding;

    public View.OnClickListener clickListener;

    /**
     * -1 means no room is selected, so no toggle is checked when bound.
     */
    public int selectedPosition = -1;

    public AddDeviceSelectHomeAdapter(Context context, ActivityAddDeviceSelectHomeBinding binding, int presetLayoutId,
        int presetItemBindingId, View.OnClickListener onClickListener, List<RoomInfo> roomList) {
        super(presetLayoutId, presetItemBindingId, onClickListener);
        this.context = context;
        this.binding = binding;
        this.clickListener = onClickListener;
        this.roomList = roomList;
    }

    /**
     * Static accessor the per-row checked-change listener uses to reach the activity binding.
     */
    public static ActivityAddDeviceSelectHomeBinding getBinding(AddDeviceSelectHomeAdapter adapter) {
        return adapter.binding;
    }

    @Override
    public void bindItem(ViewDataBinding itemBinding, int position) {
        List<RoomInfo> roomInfoList = this.getItems();
        {
            if (roomInfoList == null) {
                LogUtil.logDebug(TAG, "null list");
                return;
            }

            if (roomInfoList.size() == 0) {
                LogUtil.logDebug(TAG, "list size 0");
                return;
            }
        }

        itemBinding.getRoot().setTag(position);

        if (!(itemBinding instanceof AddDeviceSelectHomeItemBinding)) {
            LogUtil.logDebug(TAG, "binding !instanceof AddDeviceSelectHomeItemBinding");
            return;
        }

        AddDeviceSelectHomeItemBinding binding = (AddDeviceSelectHomeItemBinding)itemBinding;
        // Only the row whose index equals selectedPosition is checked; every other rebound row is
        // cleared.
        binding.toggleButtonRoomName.setChecked(position == selectedPosition);
        binding.toggleButtonRoomName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton toggleButtonRoomName, boolean isChecked) {
                getBinding(AddDeviceSelectHomeAdapter.this).selectHomeBtnComplete.setEnabled(isChecked);
            }
        });

        binding.toggleButtonRoomName.setText(roomList.get(position).getRoomName());
        // 默认情况下，无论是 ToggleButton 还是 Switch，如果你不设置自定义文字，它都会根据当前的状态（开或关）自动显示 "ON" 或 "OFF"。
        // 如果不想用默认的ON/OFF，需要手动进行关联
        binding.toggleButtonRoomName.setTextOn(roomList.get(position).getRoomName());
        binding.toggleButtonRoomName.setTextOff(roomList.get(position).getRoomName());
        // This is the same listener handed to the base class; the position tag sits on the row
        // root, not on the toggle.
        binding.toggleButtonRoomName.setOnClickListener(clickListener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Out-of-range requests are ignored and keep the old selection: with 3 rooms, 3 is
        // rejected because 3 > 2. Any negative value passes, and every row is unchecked on its
        // next bind.
        if ((roomList == null) || (roomList.size() == 0) || (selectedPosition > roomList.size() - 1)) {
            return;
        }

        this.selectedPosition = selectedPosition;
    }
}
