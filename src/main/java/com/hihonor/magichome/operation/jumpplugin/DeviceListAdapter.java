/*
 * Binds a list of BottomDeviceBean into picker rows and keeps at most one of them selected.
 * onCreateViewHolder inflates each row and caches its views in BottomDeviceListHolder. bindItem
 * fills the name, room, icon, divider and radio image from a bean. A row click runs onItemClick,
 * which rewrites the selected flag on every bean in the shared list and notifies the owning dialog
 * through OnSelectedCallBack. The adapter keeps the caller's list object rather than a copy, so
 * selection changes are visible to the dialog that passed it in.
 */
package com.hihonor.magichome.operation.jumpplugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 底部设备选择列表的适配器
 */
@NBSInstrumented
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DeviceListAdapter";
    /**
     * 当前Activity的上下文对象
     */
    public final Context context;
    /**
     * 设备列表对象
     */
    public final List<BottomDeviceBean> devices;
    /**
     * 回调监听
     */
    public final DeviceListDialogFragment.OnSelectedCallBack callBack;

    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param devices  设备列表
     * @param callBack 回调监听
     */
    public DeviceListAdapter(Context context, List<BottomDeviceBean> devices,
            DeviceListDialogFragment.OnSelectedCallBack callBack) {
        this.context = context;
        this.devices = devices;
        this.callBack = callBack;
    }

    /**
     * Fills one row from dev. The click listener is rebound on every bind so it always captures
     * the bean now shown in this recycled holder.
     */
    public final void bindItem(BottomDeviceListHolder holder, BottomDeviceBean dev, int position, int size) {
        // Marks the final row; with size 3, only position 2 gets the hidden divider.
        boolean isLast = position == size - 1;
        BottomDeviceListHolder.getItemLayout(holder).setOnClickListener(view -> onItemClick(dev, view));
        BottomDeviceListHolder.getDeviceNameText(holder).setText(dev.getDeviceName());
        // An empty or null room name collapses its text view with GONE so the device name is not
        // left beside a blank gap.
        if (TextUtils.isEmpty(dev.getRoomName())) {
            BottomDeviceListHolder.getRoomNameText(holder).setVisibility(View.GONE);
        } else {
            BottomDeviceListHolder.getRoomNameText(holder).setVisibility(View.VISIBLE);
            BottomDeviceListHolder.getRoomNameText(holder).setText(dev.getRoomName());
        }
        // Icon loading is delegated with the bean's product, icon, type and node keys plus a fixed
        // file name; how the image is resolved is up to DeviceUtil.
        DeviceUtil.loadIcon(this.context, BottomDeviceListHolder.getDeviceImage(holder), dev.getProdId(), dev.getIconId(), "Icon_S.png", dev.getSubDevType(), dev.getDevType(), dev.getNodeId());
        // INVISIBLE rather than GONE keeps the divider's space, so the last row stays the same
        // height as the others.
        BottomDeviceListHolder.getLine(holder).setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        // The radio is an image whose background drawable is swapped; there is no checked state on
        // the view itself.
        if (dev.isSelected()) {
            BottomDeviceListHolder.getRadioButton(holder).setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            BottomDeviceListHolder.getRadioButton(holder).setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }
    }

    /**
     * Makes the selection exclusive by rewriting every bean: only the one identical to clickDevice
     * becomes selected. For example, tapping the second of three rows leaves flags false, true,
     * false. Names are masked before logging. The callback runs before the redraw, and
     * notifyDataSetChanged rebinds all rows because any row's radio may have flipped.
     */
    public final void onItemClick(BottomDeviceBean clickDevice, View view) {
        // Enter and exit instrumentation calls bracket the handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view);
        for (BottomDeviceBean device : devices) {
            device.setSelected(device.equals(clickDevice));
            LogUtil.logInfo(TAG, "deviceSelected:" + SecurityUtil.maskContact(device.getDeviceName()));
        }
        if (callBack != null) {
            callBack.onSelected();
        }
        notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound.
        return this.devices == null ? 0 : this.devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Only BottomDeviceListHolder rows are bound; any other holder type is left untouched.
        if (holder instanceof BottomDeviceListHolder) {
            BottomDeviceListHolder bottomDeviceListHolder = (BottomDeviceListHolder) holder;
            int size = this.devices.size();
            bindItem(bottomDeviceListHolder, this.devices.get(position), position, size);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot must be false because RecyclerView attaches the row itself; parent is
        // passed only so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.item_select_device, parent, false);
        return new BottomDeviceListHolder(view);
    }

    /**
     * 设备列表ViewHolder
     */
    public static class BottomDeviceListHolder extends RecyclerView.ViewHolder {
        /**
         * 条目根布局
         */
        public final ConstraintLayout itemLayout;
        /**
         * 设备图标
         */
        public final HwImageView deviceImage;
        /**
         * 设备名称
         */
        public final HwTextView deviceNameText;
        /**
         * 房间名称
         */
        public final HwTextView roomNameText;
        /**
         * 状态图标
         */
        public final HwImageView radioButton;
        /**
         * 分割线
         */
        public final View line;

        /**
         * 主构造方法
         *
         * @param itemView 视图容器
         */
        public BottomDeviceListHolder(@NonNull View itemView) {
            // Looks up the row's views once here so binding does not repeat findViewById on every
            // scroll.
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.item_layout_all);
            this.deviceImage = itemView.findViewById(R.id.bottom_iv_device_image);
            this.deviceNameText = itemView.findViewById(R.id.bottom_iv_device_name);
            this.roomNameText = itemView.findViewById(R.id.bottom_iv_device_room);
            this.radioButton = itemView.findViewById(R.id.iv_radiobutton);
            this.line = itemView.findViewById(R.id.line);
        }

        /**
         * 获取设备图标
         *
         * @param holder 设备列表ViewHolder
         * @return 设备图标
         */
        public static HwImageView getDeviceImage(BottomDeviceListHolder holder) {
            // Static accessors simply return the holder's cached views; bindItem reaches every row
            // view through them.
            return holder.deviceImage;
        }

        /**
         * 获取设备名称
         *
         * @param holder 设备列表ViewHolder
         * @return 设备名称
         */
        public static HwTextView getDeviceNameText(BottomDeviceListHolder holder) {
            return holder.deviceNameText;
        }

        /**
         * 获取房间名称
         *
         * @param holder 设备列表ViewHolder
         * @return 房间名称
         */
        public static HwTextView getRoomNameText(BottomDeviceListHolder holder) {
            return holder.roomNameText;
        }

        /**
         * 获取条目根布局
         *
         * @param holder 设备列表ViewHolder
         * @return 条目根布局
         */
        public static ConstraintLayout getItemLayout(BottomDeviceListHolder holder) {
            return holder.itemLayout;
        }

        /**
         * 获取分割线
         *
         * @param holder 设备列表ViewHolder
         * @return 分割线
         */
        public static View getLine(BottomDeviceListHolder holder) {
            return holder.line;
        }

        /**
         * 获取状态图标
         *
         * @param holder 设备列表ViewHolder
         * @return 状态图标
         */
        public static HwImageView getRadioButton(BottomDeviceListHolder holder) {
            return holder.radioButton;
        }
    }
}
