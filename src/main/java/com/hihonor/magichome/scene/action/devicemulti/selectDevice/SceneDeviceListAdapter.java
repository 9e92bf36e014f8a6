/*
 * Lists devices with name, room and image, each row with a radio button, in one of two modes. In
 * multi mode a row tap flips its button, and the checked-change listener reports each change and
 * keeps selectedIds up to date. In single mode a tap makes that device the only entry in devIds
 * and rebinds the list, so the check moves to it. Preselection comes from devIds, which binding
 * compares against each device.
 */
package com.hihonor.magichome.scene.action.devicemulti.selectDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public class SceneDeviceListAdapter extends RecyclerView.Adapter<SceneDeviceListAdapter.ViewHolder> {

    private static final String TAG = "CommSceneDeviceListAdapter";

    // 当前选中的设备ID集合
    private final List<String> devIds;

    // 全设备信息列表
    private final List<SceneDeviceInfo> mDeviceList;

    // 记录当前上下文对象
    private final Context mContext;

    private OnDeviceSelectListener onDeviceSelectListener;

    private final boolean isMulti;

    /**
     * Ids the multi-mode tap guard counts; filled during binding and on each toggle, cleared by
     * single selection.
     */
    private final HashSet<String> selectedIds = new HashSet<>();

    public SceneDeviceListAdapter(Context context, List<SceneDeviceInfo> deviceList, List<String> devIds, boolean isMulti) {
        mContext = context;
        mDeviceList = deviceList;
        // A non-null list is kept by reference, so onSingleSelect's edits change the caller's list
        // too.
        if (devIds != null) {
            this.devIds = devIds;
        } else {
            this.devIds = new ArrayList<>();
        }
        this.isMulti = isMulti;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.multi_device_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // A null list or null entry leaves the row unbound apart from the row tag.
        if (mDeviceList == null) {
            LogUtil.logError(TAG, "mDeviceList is null = ");
            return;
        }
        final SceneDeviceInfo deviceInfo = mDeviceList.get(position);
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "deviceInfo is null");
            return;
        }
        holder.title.setText(deviceInfo.getDeviceName());
        holder.subTitle.setText(deviceInfo.getRoomName());
        SceneService.getCommonService().loadImage(mContext, holder.deviceImage, deviceInfo);
        holder.mRadioBtn.setChecked(false);
        holder.mRadioBtn.setOnCheckedChangeListener(null);
        selectedIds.add(deviceInfo.getDeviceId());
        // A row is checked when its devId equals any entry of devIds; setChecked runs with the
        // listener cleared here, so preselected rows raise no select event.
        for (String devId : devIds) {
            if (deviceInfo.getDevId().equals(devId)) {
                holder.mRadioBtn.setChecked(true);
                selectedIds.add(deviceInfo.getDeviceId());
            }
        }

        // Only the last row hides its divider.
        if (position == getItemCount() - 1) {
            holder.cardLine.setVisibility(View.GONE);
        }
        holder.mMainLayout.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (isMulti) {
                // Ignores a tap that would uncheck a checked row while selectedIds holds exactly
                // one id.
                if (holder.mRadioBtn.isChecked() && selectedIds.size() == 1) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Flipping the button fires the listener set below, which does the reporting.
                holder.mRadioBtn.setChecked(!holder.mRadioBtn.isChecked());
            } else {
                onSingleSelect(deviceInfo);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // Single mode sets no checked-change listener, so selection there is reported only through
        // onSingleSelect.
        if (isMulti) {
            holder
                .mRadioBtn
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onDeviceSelectListener != null) {
                        onDeviceSelectListener.onSelect(deviceInfo, isChecked);
                    }
                    if (isChecked) {
                        selectedIds.add(deviceInfo.getDeviceId());
                    } else {
                        selectedIds.remove(deviceInfo.getDeviceId());
                    }
                });
        }
    }

    @SuppressLint({})
    private void onSingleSelect(SceneDeviceInfo deviceInfo) {
        // Tapping the device that is already the selection does nothing.
        if (devIds.contains(deviceInfo.getDeviceId())) {
            return;
        }
        // devIds shrinks to this one id and notifyDataSetChanged rebinds every row against it,
        // e.g. devIds [a, b] becomes [c] after tapping c.
        devIds.clear();
        devIds.add(deviceInfo.getDeviceId());
        selectedIds.clear();
        notifyDataSetChanged();
        if (onDeviceSelectListener != null) {
            onDeviceSelectListener.onSelect(deviceInfo, true);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            return 0;
        }
        return mDeviceList.size();
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener onDeviceSelectListener) {
        this.onDeviceSelectListener = onDeviceSelectListener;
    }

    public interface OnDeviceSelectListener {
        void onSelect(SceneDeviceInfo sceneDeviceInfo, boolean isSelect);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwTextView subTitle;
        public HwImageView deviceImage;
        public View cardLine;
        public LinearLayout mMainLayout;
        public HwRadioButton mRadioBtn;

        /**
         * 自定义的ViewHolder，持有每个Item的的所有界面元素·
         *
         * @param view View
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title_text);
            subTitle = view.findViewById(R.id.subTitle_text);
            deviceImage = view.findViewById(R.id.device_img);
            cardLine = view.findViewById(R.id.card_line);
            mMainLayout = view.findViewById(R.id.main);
            mRadioBtn = view.findViewById(R.id.radio_button);
        }
    }
}
