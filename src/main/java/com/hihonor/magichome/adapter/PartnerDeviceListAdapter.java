/*
 * Binds third-party supported devices (SupportDeviceInfo) into rows with a logo, a title and a
 * button. Glide loads the logo with rounded corners and a fallback drawable. A press on a row's
 * button goes through onConnectButtonClick to the OnItemConnectClickListener set on the adapter.
 * With no listener set, the press only passes through the click instrumentation calls. The item
 * layout is fixed in the constructor, and the close listener is handed to the base adapter.
 */
package com.hihonor.magichome.adapter;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ListItemIconTwolelinesAndBtnBinding;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PartnerDeviceListAdapter extends BaseRecyclerBindingAdapter<SupportDeviceInfo> {
    private static final String TAG = WifiListAdapter.class.getSimpleName();

    /**
     * Serves for resources, strings and as Glide's request owner, so it must be non-null before
     * any row is bound.
     */
    public final Activity activity;

    // 条目连接按钮监听器
    public OnItemConnectClickListener connectListener;

    /**
     * Only the activity and the close listener vary; the layout is fixed and the base adapter gets
     * 0 as its variable id.
     */
    public PartnerDeviceListAdapter(Activity ctx, View.OnClickListener closeListener) {
        super(R.layout.list_item_icon_twolelines_and_btn, 0, closeListener); // default layout
        this.activity = ctx;
    }

    /**
     * Guards run in order: empty list, then wrong binding type, then a null entry; each logs and
     * returns without touching the row's views. The root tag is set before the type check, so even
     * a skipped row carries its index. Position must be a valid index into the list.
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<SupportDeviceInfo> list = getItems();
        if (ListUtil.isEmpty(list)) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        binding.getRoot().setTag(position);
        SupportDeviceInfo deviceInfo = list.get(position);

        if (!(binding instanceof ListItemIconTwolelinesAndBtnBinding)) {
            LogUtil.warn(TAG, "binding !instanceof");
            return;
        }
        if (null == deviceInfo) {
            LogUtil.warn(TAG, "deviceInfo is null");
            return;
        }
        ListItemIconTwolelinesAndBtnBinding btnBinding = (ListItemIconTwolelinesAndBtnBinding) binding;
        // The radius is read from the dimension resource in whole pixels and RoundedCorners clips
        // the logo to it; the same default drawable shows while loading and when the load fails.
        int cornerRadius = activity.getResources().getDimensionPixelOffset(R.dimen.iconCornerRadius);
        Glide.with(activity).load(deviceInfo.getDevLogo()).dontAnimate().transform(new RoundedCorners(cornerRadius))
                .placeholder(R.drawable.default_load_failed).error(R.drawable.default_load_failed).into(btnBinding.itemIcon);
        btnBinding.itemTitle.setText(deviceInfo.getDevName());
        btnBinding.itemTitle.requestFocus();
        btnBinding.itemBtn.setText(activity.getString(R.string.adddevice_disconnected));
        // The lambda captures this row's deviceInfo, so a press reports the entry bound at that
        // moment, not one looked up again by position.
        btnBinding.itemBtn.setOnClickListener(v -> onConnectButtonClick(deviceInfo, v));
    }

    /**
     * The instrumentation enter and exit calls bracket the callback, so the press is recorded
     * whether or not a listener is set.
     */
    public final void onConnectButtonClick(SupportDeviceInfo devInfo, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (null != connectListener) {
            connectListener.onConnectClick(devInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; passing null turns later button presses into no-ops.
     */
    public void setOnItemConnectClickListener(OnItemConnectClickListener listener) {
        this.connectListener = listener;
    }

    /**
     * The callback receives the SupportDeviceInfo captured when the pressed row was bound.
     */
    public interface OnItemConnectClickListener {
        /**
         * 连接按钮点击回调
         *
         * @param device 设备信息
         */
        void onConnectClick(SupportDeviceInfo device);
    }
}
