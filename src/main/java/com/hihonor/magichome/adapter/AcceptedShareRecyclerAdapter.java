/*
 * Binds each row of a list of devices shared with the user: who shared it, a remove button and,
 * when the device is known locally, its display name and icon. BaseRecyclerBindingAdapter supplies
 * the items through getItems() and calls bindItem for each position. The click listener given to
 * the constructor goes to the base class and is also attached to every row's remove button, which
 * carries its row index as a tag.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.AcceptedShareDevInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 被共享的设备信息
 *
 */
public class AcceptedShareRecyclerAdapter extends BaseRecyclerBindingAdapter<AcceptedShareDevInfo> {
    private static final String TAG = "AcceptedShareRecyclerAdapter";

    public final Context context;

    public final View.OnClickListener clickListener;

    public AcceptedShareRecyclerAdapter(@NonNull Context context, int presetLayoutId, int presetItemBindingId,
        View.OnClickListener onClickListener) {
        super(presetLayoutId, presetItemBindingId, onClickListener);
        this.context = context;
        this.clickListener = onClickListener;
    }

    @Override
    public void bindItem(ViewDataBinding itemBinding, int position) {
        List<AcceptedShareDevInfo> devInfoList = this.getItems();
        // Each guard below returns before any row view is touched: a null list, an empty list,
        // then a missing context, which the string and device lookups need.
        if (devInfoList == null) {
            LogUtil.logDebug(TAG, "AcceptedShareRecyclerAdapter bindItem null list");
            return;
        }

        int size = devInfoList.size();
        {
            if (size == 0) {
                LogUtil.logDebug(TAG, "AcceptedShareRecyclerAdapter bindItem list size 0");
                return;
            }
        }

        if (context == null) {
            LogUtil.logWarn(TAG, "AcceptedShareRecyclerAdapter bindItem mContext is null");
            return;
        }

        View itemView = itemBinding.getRoot();
        itemView.setTag(position);

        HwButton btnRemove = (HwButton)itemView.findViewById(R.id.btn_remove);
        // The row index is stored on the button so that the one listener shared by all rows can
        // read, from the clicked view, which entry was pressed.
        btnRemove.setTag(position);
        btnRemove.setOnClickListener(clickListener);

        TextView itemTitleView = (HwTextView)itemView.findViewById(R.id.item_title);
        TextView itemDesView = (HwTextView)itemView.findViewById(R.id.item_desc);

        AcceptedShareDevInfo dev = devInfoList.get(position);

        // The raw device id is shown first and stays as the title when no local device record is
        // found below.
        itemTitleView.setText(dev.getDevId());
        itemDesView.setText(context.getString(R.string.home_share_by,
            SecurityUtil.chooseOrMaskEmail(dev.getOwnerAccount(), dev.getOwnerNickName())));

        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, dev.getDevId(), false, false);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "find device info for devId is null," + SecurityUtil.maskEdges(dev.getDevId()));
            return;
        }
        itemTitleView.setText(DeviceUtil.getDevName(deviceInfo));

        HwImageView itemIconView = (HwImageView)itemView.findViewById(R.id.item_icon);
        DeviceUtil.loadIcon(itemIconView.getContext(), itemIconView, deviceInfo.getProdInfo(),
            "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());

        View dividerView = itemView.findViewById(R.id.my_share_item_divider);
        // size is decremented before the compare, so only the last row hides its divider: with 3
        // items, position 2 equals 2 and gets GONE, while positions 0 and 1 stay VISIBLE.
        dividerView.setVisibility(position == --size ? View.GONE : View.VISIBLE);
    }
}
