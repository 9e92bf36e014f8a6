/*
 * Lists action properties, each row with a checkbox. A row is checked when its action id, name and
 * service id all match the shared DeviceActionInfoBo. A check change reports that row's property
 * to the listener, which updates the shared object. The adapter then rebinds every row, so only
 * the matching row stays checked.
 */
package com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.databinding.ScenePropertyListItemBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectActionInfoAdapter extends RecyclerView.Adapter<SelectActionInfoAdapter.ViewHolder> {
    List<DeviceCaPropertyInfo> mList;
    private final OnPropertySelectListener onPropertySelectListener;
    private final Context context;

    public SelectActionInfoAdapter(Context context, DeviceActionInfoBo bo, List<DeviceCaPropertyInfo> list,
            OnPropertySelectListener onPropertySelectListener) {
        this.context = context;
        mDeviceActionInfoBo = bo;
        this.onPropertySelectListener = onPropertySelectListener;
        // A null list is replaced with an empty one, so getItemCount and onBindViewHolder never
        // see null.
        mList = list == null ? new ArrayList<>() : list;
    }

    private final DeviceActionInfoBo mDeviceActionInfoBo;

    @NonNull @Override
    public SelectActionInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.scene_property_list_item, parent, false));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DeviceCaPropertyInfo propertyInfo = mList.get(position);
        ScenePropertyListItemBinding rootBinding = ViewHolder.getRootBinding(holder);
        // Clearing the old listener first stops a recycled holder from reporting a selection when
        // setChecked below changes the box in code.
        rootBinding.confirmButton.setOnCheckedChangeListener(null);
        boolean isChecked = TextUtils.equals(mDeviceActionInfoBo.getActionId(),
                propertyInfo.getActionId()) && TextUtils.equals(mDeviceActionInfoBo.getName(), propertyInfo.getName())
                && TextUtils.equals(mDeviceActionInfoBo.getServiceId(), propertyInfo.getServiceId());
        rootBinding.confirmButton.setChecked(isChecked);
        rootBinding.titleView.setText(propertyInfo.getName());
        // Tapping anywhere on the row toggles the checkbox, which goes through the change listener
        // set next.
        rootBinding.itemView.setOnClickListener(v -> rootBinding.confirmButton.setChecked(!rootBinding.confirmButton.isChecked()));
        // This fires on uncheck too. Tapping the checked row unchecks it, the same property is
        // selected again, and the refresh checks it once more.
        rootBinding.confirmButton.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            if (onPropertySelectListener != null) {
                onPropertySelectListener.onPropertySelect(propertyInfo);
            }
            // The refresh is posted so that it runs after the current check-change event finishes,
            // rather than while the RecyclerView is handling it.
            rootBinding.confirmButton.post(SelectActionInfoAdapter.this::notifyDataSetChanged);
        });
        // INVISIBLE hides the last row's divider but keeps its space, so every row keeps the same
        // height.
        if (position == getItemCount() - 1) {
            holder.getRootView().cardLine.setVisibility(View.INVISIBLE);
        } else {
            holder.getRootView().cardLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ScenePropertyListItemBinding rootView;

        public ScenePropertyListItemBinding getRootView() {
            return rootView;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = ScenePropertyListItemBinding.bind(itemView);
        }

        public static ScenePropertyListItemBinding getRootBinding(ViewHolder holder) {
            return holder.rootView;
        }
    }

    public interface OnPropertySelectListener {
        void onPropertySelect(DeviceCaPropertyInfo propertyInfo);
    }
}
