/*
 * Binds rows for devices the user has shared, each showing the device name and icon plus a line
 * naming the recipients. bindItem checks the list, the context and the binding type, wires the row
 * and the add-share button to the single click listener passed to the constructor, and tags the
 * row with its position. buildShareUserText turns the recipients into the description line, and
 * DeviceUtil supplies the device name and icon, looked up by devId.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.MyShareRecyclerItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.MyShareDevInfo;
import com.hihonor.magichome.homemanager.ShareUserInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;

/**
 * MyShareRecyclerAdapter
 */
public class MyShareRecyclerAdapter extends BaseRecyclerBindingAdapter<MyShareDevInfo> {
    private static final String TAG = MyShareRecyclerAdapter.class.getSimpleName();
    public Context context;
    public View.OnClickListener listener;

    public MyShareRecyclerAdapter(@NonNull final Context context, final int layoutId,
        final int variableId, final View.OnClickListener listener) {
        super(layoutId, variableId, listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindItem(final ViewDataBinding binding, final int position) {
        List<MyShareDevInfo> shareList = getItems();
        if (shareList == null) {
            LogUtil.logDebug(TAG, "MyShareRecyclerAdapter null list");
            return;
        }
        final int size = shareList.size();
        if (size == 0) {
            LogUtil.logDebug(TAG, "MyShareRecyclerAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.logWarn(TAG, "MyShareRecyclerAdapter bindItem mContext is null");
            return;
        }
        binding.getRoot().setTag(position);
        // Past this point every view is reached through the generated MyShareRecyclerItemBinding
        // fields, so any other binding type is skipped after the root tag is set.
        if (!(binding instanceof MyShareRecyclerItemBinding)) {
            LogUtil.logWarn(TAG, "binding !instanceof");
            return;
        }
        MyShareRecyclerItemBinding mBinding = (MyShareRecyclerItemBinding)binding;
        // RTL布局下翻转箭头
        if (SysUtil.isRtl()) {
            mBinding.myShareItemArrow.setRotation(180);
        }
        mBinding.myShareItemLayout.setOnClickListener(listener);
        // The row layout also carries its position as a tag, readable by handlers of the shared
        // listener.
        mBinding.myShareItemLayout.setTag(position);

        //添加共享设备入口 listener
        mBinding.btnAddShareDevice.setOnClickListener(listener);
        // The add-share area is hidden for every row.
        mBinding.llAddShareDevices.setVisibility(View.GONE);
        mBinding.myShareItemDivider.setVisibility(position != size - 1 ? View.VISIBLE : View.GONE);
        MyShareDevInfo shareDevInfo = shareList.get(position);
        String userDesc = buildShareUserText(shareDevInfo.getShareUserInfo());
        // A null or empty description leaves the description view as it was.
        if (!TextUtils.isEmpty(userDesc)) {
            mBinding.myShareItemDesc.setText(userDesc);
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, shareDevInfo.getDevId(), false,
            false);
        // If the devId maps to no device, the title and icon are not set, and the id is logged
        // only after masking.
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "find device info for devId is null," + SecurityUtil.maskEdges(shareDevInfo.getDevId()));
            return;
        }
        mBinding.myShareItemTitle.setText(DeviceUtil.getDevName(deviceInfo));
        DeviceUtil.loadIcon(mBinding.myShareItemIcon.getContext(), mBinding.myShareItemIcon,
            deviceInfo.getProdInfo(), "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());
    }

    /**
     * Names at most the first two recipients, each rendered by SecurityUtil.chooseOrMaskEmail from
     * account and nickname and joined by a comma. With three or more recipients, the plural "etc"
     * string receives the two names and the full count; for example, 5 recipients give the first
     * two names plus 5. With one or two recipients the plain share string is used. Returns null
     * for a null or empty list.
     */
    public final String buildShareUserText(List<ShareUserInfo> shareUserInfos) {
        if (shareUserInfos == null || shareUserInfos.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int size = shareUserInfos.size();
        for (int i = 0; i < size && i < 2; i++) {
            // Entries after the first are separated by a comma
            if (i != 0) {
                sb.append(",");
            }
            sb.append(SecurityUtil.chooseOrMaskEmail(shareUserInfos.get(i).getAccount(),
                shareUserInfos.get(i).getNickname()));
        }
        String mFirstTwoEmails = sb.toString();
        if (size > 2) {
            return context.getResources()
                .getQuantityString(R.plurals.home_share_to_etc, size, mFirstTwoEmails, size);
        } else {
            return context.getString(R.string.home_share_to, mFirstTwoEmails);
        }
    }
}
