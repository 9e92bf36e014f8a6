/*
 * Binds one device message to each list row. Each row is tagged with its position on both the root
 * and the item layout, so the shared click listener can find the clicked item. The icon and
 * display name come from the message's product ID: an empty ID gives the router icon and name,
 * "--" loads by URL only when node and icon IDs exist, and any other ID loads by URL. Names are
 * written back into the message object, so later reads of that object see the filled-in name.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.DeviceMessageItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MsgCenterIdInfo;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 设备消息adapter
 */

public class DeviceMessageRecyclerAdapter extends BaseRecyclerBindingAdapter<MsgCenterIdInfo> {

    public static final String TAG = DeviceMessageRecyclerAdapter.class.getSimpleName();

    /**
     * Stored so it can be attached to each row's item layout during binding.
     */
    public final View.OnClickListener clickListener;

    public final Context context;

    public DeviceMessageRecyclerAdapter(@NonNull Context context, int layoutId,
            int variableId, View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, int position) {
        List<MsgCenterIdInfo> list = getData();
        // Each guard logs and leaves the row unbound, so a row can keep whatever a previous bind
        // put in its views.
        if (list == null) {
            LogUtil.error(TAG, "null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.error(TAG, "list size 0");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "bindItem mContext is null");
            return;
        }

        View itemView = viewDataBinding.getRoot();

        // Only null and empty lists are guarded above, so a position past the end of a shorter
        // list would throw here.
        MsgCenterIdInfo msgCenterIdInfo = list.get(position);
        if (msgCenterIdInfo == null) {
            return;
        }
        itemView.setTag(position);
        if (viewDataBinding instanceof DeviceMessageItemBinding) {
            DeviceMessageItemBinding itemDataBinding = (DeviceMessageItemBinding) viewDataBinding;
            itemDataBinding.itemLayout.setOnClickListener(clickListener);
            itemDataBinding.itemLayout.setTag(position);
            // The first row hides its divider so that no line appears above the top item.
            if (position == 0) {
                itemDataBinding.divider.setVisibility(View.GONE);
            } else {
                itemDataBinding.divider.setVisibility(View.VISIBLE);
            }
            MsgCenterInfo msgContent = msgCenterIdInfo.getMsgContent();
            // The context was already checked above, so the else branch is reached only when the
            // message content is null. It then loads the product icon with null arguments.
            if (context != null && msgContent != null) {
                if (TextUtils.isEmpty(msgContent.getProdId())) {
                    itemDataBinding.ivIcon.setImageResource(R.mipmap.router_icon_s);
                    // An empty product ID always replaces the device name with the router string,
                    // even when a name was already set.
                    msgContent.setDevName(context.getString(R.string.mine_msg_parse_home_router));
                } else {
                    // For "--", a missing node ID or icon ID shows the failure image instead of
                    // loading. An empty name falls back to the product ID itself.
                    if ("--".equals(msgContent.getProdId())) {
                        if (TextUtils.isEmpty(msgContent.getNodeId()) || TextUtils.isEmpty(msgContent.getIconId())) {
                            itemDataBinding.ivIcon.setImageResource(R.drawable.default_load_failed);
                        } else {
                            DeviceUtil.loadIconByUrl(context, itemDataBinding.ivIcon,
                                    msgContent.getBaseUrl(), msgContent.getProdId(),
                                    msgContent.getIconId(), "Icon_S.png");
                        }
                        if (TextUtils.isEmpty(msgContent.getDevName())) {
                            msgContent.setDevName(msgContent.getProdId());
                        }
                    } else {
                        DeviceUtil.loadIconByUrl(context, itemDataBinding.ivIcon,
                                msgContent.getBaseUrl(), msgContent.getProdId(),
                                msgContent.getIconId(), "Icon_S.png");
                        if (TextUtils.isEmpty(msgContent.getDevName())) {
                            // For any other product ID, a missing name falls back to the router
                            // string rather than to the product ID.
                            msgContent.setDevName(context.getString(R.string.mine_msg_parse_home_router));
                        }
                    }
                }
            } else {
                DeviceUtil.loadProductIcon(null, itemDataBinding.ivIcon, null, "Icon_S.png", "");
            }

        }
    }
}
