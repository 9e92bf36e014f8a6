/*
 * Shows the choosable values of one device property as a checkable list and reports each toggle to
 * a listener. The constructor fills the row list once from the property's capability infos, and
 * the property value type decides how the rows are built. Binding does not store a check state; it
 * derives each row's state from the DevicePropertyBO. A toggle calls the listener and then
 * schedules a full refresh, so a new check state lasts only if handling the callback changes what
 * DevicePropertyBO reports.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.databinding.ScenePropertyListItemBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性值列表适配器
 */
@NBSInstrumented
public class SelectPropertyAdapter extends RecyclerView.Adapter<SelectPropertyAdapter.ViewHolder> {

    /**
     * Row data, fixed after construction; its size is the item count and its order is the display
     * order.
     */
    private final List<ListValue> listValues = new ArrayList<>();

    private final Context context;

    private final DevicePropertyBO devicePropertyBO;

    private final OnPropertySelectListener onPropertySelectListener;

    public SelectPropertyAdapter(Context context, DevicePropertyBO devicePropertyBO, List<DeviceCaPropertyInfo> itemInfos, OnPropertySelectListener onPropertySelectListener) {
        this.context = context;
        this.devicePropertyBO = devicePropertyBO;
        this.onPropertySelectListener = onPropertySelectListener;
        listValues.clear();
        // For any type other than ACTION_CHECKBOX, only the first capability info that matches the
        // property supplies rows (its whole value list), hence the break; e.g. two matching infos
        // with 3 and 5 values yield 3 rows.
        if (!devicePropertyBO.getPropertyValueType().equals("ACTION_CHECKBOX")) {
            for (DeviceCaPropertyInfo deviceCaPropertyInfo : itemInfos) {
                if (devicePropertyBO.isSameDeviceCaInfo(deviceCaPropertyInfo)) {
                    listValues.addAll(deviceCaPropertyInfo.getListValues());
                    break;
                }
            }
        } else {
            // checkbox类型：每个匹配的属性信息生成一个列表项
            for (DeviceCaPropertyInfo deviceCaPropertyInfo : itemInfos) {
                if (devicePropertyBO.isSameDeviceCaInfo(deviceCaPropertyInfo)) {
                    // Each match becomes one row whose name and value come from the info itself,
                    // so three matching infos give three rows.
                    ListValue listValue = new ListValue();
                    listValue.setValue(deviceCaPropertyInfo.getValue());
                    listValue.setName(deviceCaPropertyInfo.getName());
                    listValues.add(listValue);
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater
            .from(context)
            .inflate(R.layout.scene_property_list_item, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint({})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final ListValue listValue = listValues.get(position);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise fire and report that row's value.
        ViewHolder.rootViewOf(holder).confirmButton.setOnCheckedChangeListener(null);
        final boolean checked;
        // Checkbox rows match by property name, other rows by property value; TextUtils.equals
        // treats two nulls as equal.
        if ("ACTION_CHECKBOX".equals(devicePropertyBO.getPropertyValueType())) {
            checked = TextUtils.equals(devicePropertyBO.getPropertyName(), listValue.getName());
        } else {
            checked = TextUtils.equals(devicePropertyBO.getPropertyValue(), listValue.getValue());
        }
        ViewHolder.rootViewOf(holder).confirmButton.setChecked(checked);
        ViewHolder.rootViewOf(holder).titleView.setText(listValue.getName());
        ViewHolder.rootViewOf(holder).itemView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Tapping anywhere on the row just flips the button, which routes through the
            // checked-change listener below.
            ViewHolder.rootViewOf(holder).confirmButton.setChecked(!ViewHolder.rootViewOf(holder).confirmButton.isChecked());
            NBSActionInstrumentation.onClickEventExit();
        });
        ViewHolder
            .rootViewOf(holder)
            .confirmButton
            .setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The listener gets the row's value for both checking and unchecking; isChecked is
                // not passed on.
                if (onPropertySelectListener != null) {
                    onPropertySelectListener.onPropertySelect(listValue);
                }
                // 刷新列表以更新选中状态
                ViewHolder.rootViewOf(holder).confirmButton.post(() -> {
                    // The refresh is posted rather than called directly, since the change may
                    // arrive while RecyclerView is laying out or binding, where
                    // notifyDataSetChanged is not allowed; the rebind then recomputes every row's
                    // check state.
                    notifyDataSetChanged();
                });
            });
        // The divider is hidden on the last row only.
        if (position == getItemCount() - 1) {
            ViewHolder.rootViewOf(holder).cardLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ScenePropertyListItemBinding rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = ScenePropertyListItemBinding.bind(itemView);
        }

        public static ScenePropertyListItemBinding rootViewOf(ViewHolder holder) {
            return holder.getRootView();
        }


        public ScenePropertyListItemBinding getRootView() {
            return rootView;
        }
    }

    public interface OnPropertySelectListener {

        void onPropertySelect(ListValue listValue);
    }
}
