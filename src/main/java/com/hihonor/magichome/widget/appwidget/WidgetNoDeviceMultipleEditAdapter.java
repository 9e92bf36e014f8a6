/*
 * Binds the rows of a list of DeviceInfo items that show a no-device entry. Each bind resets the
 * entry's text sizes and attaches the shared click listener to the row container. It hides the
 * divider on the last row only. A null or empty list, a null context or a null item leaves the row
 * unbound.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

import java.util.List;

/**
 * 无设备添加按钮Adapter展示。
 */
public class WidgetNoDeviceMultipleEditAdapter extends BaseRecyclerBindingAdapter<DeviceInfo> {

    private static final String TAG = WidgetNoDeviceMultipleEditAdapter.class.getSimpleName();
    /**
     * Only checked for null in bindItem; the row views come from the binding itself.
     */
    public final Context context;
    /**
     * The same listener is handed to the base adapter and set on each row's container in bindItem.
     */
    public final View.OnClickListener clickListener;

    /**
     * 无设备添加按钮Adapter展示
     *
     * @param context mContext
     * @param layoutId 布局ID
     * @param variableId  变量ID
     * @param clickListener 点击事件
     */
    public WidgetNoDeviceMultipleEditAdapter(@NonNull Context context, @LayoutRes int layoutId, int variableId,
                                             View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     *  绑定数据
     *
     * @param binding binding
     * @param position 位置
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        // Each early return below leaves the row's views as they were, with no listener or divider
        // change.
        final List<DeviceInfo> itemList = getItems();
        if (itemList == null) {
            LogUtil.P(TAG, "WidgetNoDeviceMultipleEditAdapter null list");
            return;
        }
        if (itemList.size() == 0) {
            LogUtil.P(TAG, "WidgetNoDeviceMultipleEditAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.P(TAG,
                    "WidgetNoDeviceMultipleEditAdapter bindItem mContext is null");
            return;
        }
        final DeviceInfo deviceInfo = itemList.get(position);
        if (deviceInfo == null) {
            LogUtil.P(TAG, "WidgetNoDeviceMultipleEditAdapter bindItem deviceInfo is null");
            return;
        }
        View view = binding.getRoot();
        LinearLayout mainContainer = view.findViewById(R.id.share_by_honor_id_no);
        HiPreferenceSwitchView noDevItem = view.findViewById(R.id.nodev_item);
        noDevItem.resetTextSizes();
        mainContainer.setOnClickListener(clickListener);
        View viewDivideLine = view.findViewById(R.id.divider);
        // Only the last row loses its divider: with 3 items, positions 0 and 1 show it and
        // position 2 hides it. Visibility is set both ways because row views can be reused at
        // other positions.
        if (position == getItemCount() - 1) {
            viewDivideLine.setVisibility(View.GONE);
        } else {
            viewDivideLine.setVisibility(View.VISIBLE);
        }
    }
}
