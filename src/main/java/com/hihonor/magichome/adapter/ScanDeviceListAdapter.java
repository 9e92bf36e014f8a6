/*
 * Binds devices found by a scan into rows showing an icon, an SN/IP/MAC subtitle, a name and a
 * status control. The icon and the name source depend on whether the linked DeviceInfo lists more
 * than one product id. The name is looked up on a ThreadPoolManager worker and passed through
 * TextIdentifyProxy.doTextIdentifyAndMask2. It is then written on the UI thread by
 * onTextIdentified and setDevName. Taps on the status control go through onStatusClick to the
 * OnItemClickListener with the bound position.
 */
package com.hihonor.magichome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.MultiDeviceScanItemBinding;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.network.ssl.HostnameVerifierUtil;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ScanDeviceListAdapter extends BaseRecyclerBindingAdapter<DeviceDiscoverInfo> {
    private static final String TAG = ScanDeviceListAdapter.class.getSimpleName();

    /**
     * Used for strings, icon loading and posting the name update back to the UI thread.
     */
    public final Activity activity;

    public OnItemClickListener clickListener;

    public ScanDeviceListAdapter(Activity ctx, int layoutResId, int variableId, View.OnClickListener closeListener) {
        super(layoutResId, variableId, closeListener);
        this.activity = ctx;
    }

    /**
     * Called from onTextIdentified, which passes the masked name as commonName and the unmasked
     * name as devName. The masked text therefore shows only when the identification callback's
     * flag is true.
     */
    public static void setDevName(MultiDeviceScanItemBinding btnBinding, boolean showPrdCommonName, String commonName, String devName) {
        LogUtil.info(TAG, "set devName");
        btnBinding.tvDeviceConnNameType.setText(showPrdCommonName ? commonName : devName);
    }

    /**
     * Guards run in order: empty list, then wrong binding type, then a null entry. Each logs and
     * returns after the root tag has been set to position.
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<DeviceDiscoverInfo> list = getItems();
        if (ListUtil.isEmpty(list)) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        binding.getRoot().setTag(position);
        DeviceDiscoverInfo discoverInfo = list.get(position);
        if (!(binding instanceof MultiDeviceScanItemBinding)) {
            LogUtil.warn(TAG, "binding !instanceof");
            return;
        }
        if (null == discoverInfo) {
            LogUtil.warn(TAG, "deviceInfo is null");
            return;
        }

        MultiDeviceScanItemBinding btnBinding = (MultiDeviceScanItemBinding) binding;

        // 组装产品图片,小图和大图
        DeviceInfo devInfo = discoverInfo.getDeviceInfoForLink();
        // With no linked DeviceInfo, subProductId stays empty and the small icon is used.
        String subProductId = "";
        boolean showPrdCommonNameOrIcon = false;
        if (null != devInfo) {
            subProductId = devInfo.getSubProductId();
            List<String> productList = devInfo.getProductIdList();
            if (null != productList) {
                // More than one product id, for example a list of 2, selects Icon_XL and the
                // common product name; 0 or 1 ids, or a null list, keep Icon_S and the device
                // name.
                if (productList.size() > 1) {
                    showPrdCommonNameOrIcon = true;
                }
            }
        }
        LogUtil.info(TAG, "load device icon showCommonPrdNameOrIcon = " + showPrdCommonNameOrIcon);
        DeviceUtil.loadIcon(activity, btnBinding.ivDeviceMarkLogo,
                discoverInfo.getProductId(), "/icon",
                showPrdCommonNameOrIcon ? "Icon_XL.png" : "Icon_S.png",
                subProductId, null, "scan_node");

        // 显示产品SN/MAC
        if (!TextUtils.isEmpty(discoverInfo.getDevIdHash())) {
            // Subtitle priority: the device id hash as SN first. Otherwise the mac field is shown,
            // as IP when HostnameVerifierUtil.isIpAddress accepts it and as MAC when it does not.
            // Otherwise the text is cleared so a reused row keeps no old value.
            btnBinding.tvDeviceSubTitle.setText(activity.getString(R.string.title_sn, discoverInfo.getDevIdHash()));
        } else {
            if (!TextUtils.isEmpty(discoverInfo.getMac())) {
                if (HostnameVerifierUtil.isIpAddress(discoverInfo.getMac())){
                    btnBinding.tvDeviceSubTitle.setText(activity.getString(R.string.title_ip, discoverInfo.getMac()));
                }else{
                    btnBinding.tvDeviceSubTitle.setText(activity.getString(R.string.title_mac, discoverInfo.getMac()));
                }
            } else {
                btnBinding.tvDeviceSubTitle.setText("");
            }
        }

        // 异步获取设备名称
        boolean showCommon = showPrdCommonNameOrIcon;
        // The name lookup runs on a pool thread; showCommon is copied into an effectively final
        // local because the lambda cannot capture the reassigned flag.
        ThreadPoolManager.getInstance().execute(() -> {
            loadDevName(showCommon, discoverInfo, btnBinding);
        });

        // 点击连接
        btnBinding.tvDeviceConnStatus.setOnClickListener(v -> onStatusClick(position, v));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The callback receives the tapped status view and the position captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        /**
         * 条目点击回调
         *
         * @param view 被点击的视图
         * @param position 位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * Posts through UiUtil.runOnUiThread so the text view is changed on the UI thread, whatever
     * thread the identification callback arrives on.
     */
    public final void onTextIdentified(MultiDeviceScanItemBinding btnBinding, String fnlDevName, boolean showCommon, String devNameMasked) {
        LogUtil.info(TAG, "doTextIdentifyAndMask complete");
        // 切换到UI线程设置名称
        UiUtil.runOnUiThread(activity, () -> {
            setDevName(btnBinding, showCommon, devNameMasked, fnlDevName);
        });
    }

    /**
     * Runs on a worker thread started by bindItem. With showCommon it takes the common product
     * name for the product id. Otherwise it takes the device name and falls back to the product
     * name when that is empty. The chosen name goes to doTextIdentifyAndMask2, whose callback
     * returns a flag and a masked string.
     */
    public final void loadDevName(boolean showCommon, DeviceDiscoverInfo discoverInfo, MultiDeviceScanItemBinding btnBinding) {
        LogUtil.info(TAG, "get devName");
        String devName;
        if (showCommon) {
            devName = DeviceManager.getInstance().getCommonPrdNameByProdId(discoverInfo.getProductId());
        } else {
            devName = DeviceManager.getInstance().getDevNameByProdId(discoverInfo.getProductId());
            if (TextUtils.isEmpty(devName)) {
                devName = DeviceManager.getInstance().getPrdNameByProdId(discoverInfo.getProductId());
            }
        }

        // 风控识别并脱敏
        TextIdentifyProxy textIdentifyProxy = new TextIdentifyProxy();
        LogUtil.info(TAG, "doTextIdentifyAndMask");
        // The name is copied into an effectively final local so the callback can pass the unmasked
        // name along with the masked one.
        String fnlDevName = devName;
        textIdentifyProxy.doTextIdentifyAndMask2(devName, (isCommon, devNameMasked) -> {
            onTextIdentified(btnBinding, fnlDevName, isCommon, devNameMasked);
        });
    }

    /**
     * Forwards the position captured at bind time; with no listener set, the tap only passes
     * through the instrumentation calls.
     */
    public final void onStatusClick(int pos, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (null != clickListener) {
            clickListener.onItemClick(v, pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
