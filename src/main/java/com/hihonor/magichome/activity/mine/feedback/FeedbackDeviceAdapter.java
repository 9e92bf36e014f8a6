/*
 * Binds each FeedBackDeviceInfo to one help-feedback device row and sends taps on a row to the
 * next feedback screen. onBindItem sets the name, picks the sub-device icon loader for product
 * type "082" and the plain loader otherwise, and attaches a click handler. Devices that pass the
 * thirdplatforms check open FeedbackListActivity with fixed category extras. Every other device
 * reports an event and opens FeedbackDeviceListActivity with its own fields as extras.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.HelpFeedbackDeviceItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * device list adapter.
 *
 */
public class FeedbackDeviceAdapter extends BaseRecyclerBindingAdapter<FeedBackDeviceInfo> {

    public static final String TAG = "FindRecyclerAdapter";

    /**
     * Only checked for null here: with a null listener, row taps do nothing, since the navigation
     * itself is done in this adapter.
     */
    public final View.OnClickListener clickListener;

    /**
     * Used to start activities; each intent sets FLAG_ACTIVITY_NEW_TASK so starting works even
     * when this is not an activity context.
     */
    public final Context context;

    /**
     * Constructor of binding adapter.
     *
     * @param variableId the id of DataBinding.
     * @param layoutId the id of layout(item).
     * @param listener add item listener.
     */
    public FeedbackDeviceAdapter(int variableId, int layoutId, View.OnClickListener listener, Context context) {
        super(variableId, layoutId, listener);
        clickListener = listener;
        this.context = context;
    }

    @Override
    public void onBindItem(ViewDataBinding dataBinding, int index) {
        List<FeedBackDeviceInfo> data = getDataList();
        // A null or empty list binds nothing, so the row keeps whatever it showed before.
        if (data == null) {
            LogUtil.info(TAG, "null list");
            return;
        }
        if (data.size() == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        // Stores the row's position on its root view.
        dataBinding.getRoot().setTag(index);
        FeedBackDeviceInfo beanData = data.get(index);

        // HelpFeedbackDeviceItemBinding label set
        HelpFeedbackDeviceItemBinding binding = (HelpFeedbackDeviceItemBinding) dataBinding;
        binding.deviceName.setText(beanData.getDeviceName());

        // load the device's icon
        if (beanData.getProdType().equals("082")) {
            DeviceUtil.loadSubDeviceIcon(context, binding.deviceIcon, beanData.getIconUrl(), beanData.getProdId(),
                    beanData.getManufacturerId(), "Icon_XS.png", beanData.getModelId(), "082",
                    beanData.getProdNodeId());
        } else {
            DeviceUtil.loadDeviceIcon(context, binding.deviceIcon, beanData.getIconUrl(), beanData.getProdId(),
                    beanData.getManufacturerId(), "Icon_XS.png");
        }

        // The handler keeps the bound beanData, so each tap uses the device that was shown when
        // the row was bound.
        binding.itemLayout.setOnClickListener(view -> {
            if (view == null) {
                LogUtil.info(TAG, "null view selected");
                return;
            }
            if (clickListener != null) {
                if (MideaUtils.isMideaDevice(beanData.getProdId())) {
                    Intent intent = new Intent(context, FeedbackListActivity.class);
                    intent.putExtra("FAQ_DETAIL_TITLE", beanData.getDeviceName());
                    intent.putExtra("FAQ_CATEGORY_SUBCLASS", "N");
                    intent.putExtra("FAQ_CATEGORY_LIST", "HL-22100002");
                    intent.putExtra("FAQ_IS_THR_DEV", true);
                    // This screen gets fixed category extras instead of the device's own fields.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    openDeviceFeedbackList(beanData);
                }
            }
        });
    }

    /**
     * Reports the device's faq type under the productID key. It then passes its fields under the
     * same FAQ_* keys that FeedbackDetailActivity reads, plus FAQ_OFFERING_CODE.
     */
    public final void openDeviceFeedbackList(FeedBackDeviceInfo beanData) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000104");
        map.put("eventDesc", "itemClick");
        map.put("operName", "itemClick");
        map.put("productID", beanData.getFaqType());
        HAUtil.reportEvent(map);

        Intent intent = new Intent(context, FeedbackDeviceListActivity.class);
        intent.putExtra("FAQ_DETAIL_TITLE", beanData.getDeviceName());
        intent.putExtra("FAQ_OFFERING_CODE", beanData.getOfferingCode());
        intent.putExtra("FAQ_TYPE", beanData.getFaqType());
        intent.putExtra("FAQ_PROD_ID", beanData.getProdId());
        intent.putExtra("FAQ_PROD_TYPE", beanData.getProdType());
        intent.putExtra("FAQ_DEV_ID", beanData.getDevId());
        intent.putExtra("FAQ_DEV_INFO", beanData.getDevInfo());
        intent.putExtra("FAQ_DEV_MODEL", beanData.getDevModel());
        intent.putExtra("FAQ_DEV_VERSION", beanData.getDevVersion());
        intent.putExtra("FAQ_PROD_NODE_ID", beanData.getProdNodeId());
        intent.putExtra("FAQ_PLUGIN_NAME", beanData.getPluginName());
        intent.putExtra("FAQ_PLUGIN_VERSION", beanData.getPluginVersion());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
