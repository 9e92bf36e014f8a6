/*
 * Binds one shared device to each row. Binding clears the subtitle and then asynchronously queries
 * product info by the device's product ID. On success the callback loads the icon and sets the
 * title; on failure it sets only the title. The title is built from a one-element list holding the
 * row's device.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MsgUtil;
import com.hihonor.magichome.widget.CategoryListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设备分享Adapter类
 */

public class DeviceShareDetailsAdapter extends BaseRecyclerBindingAdapter<DeviceBaseInfo> {

    public static final String TAG = DeviceShareDetailsAdapter.class.getSimpleName();

    public Context context;

    public DeviceShareDetailsAdapter(@NonNull Context context, int layoutId,
            int variableId, View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
    }

    @Override
    public void setData(List<DeviceBaseInfo> datas) {
        // A null list is ignored, so the adapter keeps showing its previous data.
        if (datas == null) {
            return;
        }
        super.setData(datas);
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, int position) {
        // The base binding runs first; this method then adds the per-device views on top.
        super.bindItem(viewDataBinding, position);
        List<DeviceBaseInfo> list = getData();
        if (list == null) {
            LogUtil.info(TAG, "null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        if (context == null) {
            LogUtil.warn(TAG, "bindItem mContext is null");
            return;
        }

        View itemView = viewDataBinding.getRoot();

        DeviceBaseInfo deviceBaseInfo = list.get(position);
        CategoryListItemView categoryListItemView = itemView.findViewById(R.id.home_share_item);
        ImageView imageView = itemView.findViewById(R.id.home_share_icon);
        // buildDeviceTitle takes a list, so the single device is wrapped in one.
        List<DeviceBaseInfo> infoList = new ArrayList<>();
        infoList.add(deviceBaseInfo);
        if (deviceBaseInfo != null) {
            // The subtitle is cleared on every bind so that a reused row shows nothing left over
            // from its previous device.
            categoryListItemView.setSubTitle("");
            // The callback holds on to this row's views and writes to them whenever the query
            // returns.
            HomeRepository.getInstance(context).queryProductInfo(deviceBaseInfo.getPrdId(), new DeviceCallbackBackToUIThread(
                    new DeviceCallback<ProductInfoEntity>() {
                @Override
                public void onSuccess(ProductInfoEntity data) {
                    DeviceUtil.loadProductIcon(context, imageView, data,
                            "Icon_S.png", "");
                    categoryListItemView.setMianTitle(MsgUtil.buildDeviceTitle(context, infoList));
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.error(TAG, "bindItem, onFail, errorInfo = " + errorInfo);
                    // On failure only the icon is skipped, so the row still gets its title.
                    categoryListItemView.setMianTitle(MsgUtil.buildDeviceTitle(context, infoList));
                }
            }));
        }

        // The tag is set even when the device at this position is null.
        itemView.setTag(position);
    }
}
