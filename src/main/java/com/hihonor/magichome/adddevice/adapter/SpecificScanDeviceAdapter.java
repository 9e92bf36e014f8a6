/*
 * Shows a single card for the device found by a targeted scan, with its name, icon and a badge
 * counting devices of the same model. The card stays empty until setDeviceInfo supplies a device,
 * and both setDeviceInfo and setDeviceCount rebind item 0. During binding the card is made square,
 * the icon is loaded, and the name is looked up on a worker thread, passed through text
 * identification, then set through UiUtil.k. A tap is forwarded to the listener given to
 * setOnItemClickListener.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 指定扫码添加适配器
 */
@NBSInstrumented
public class SpecificScanDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SpecificScanDeviceAdapter.class.getSimpleName();

    /**
     * Set once in the constructor; used for inflation, icon loading, dp conversion and the
     * UiUtil.k call.
     */
    public Activity activity;
    /**
     * Null until setDeviceInfo is called; binding does nothing while it is null.
     */
    public DeviceDiscoverInfo deviceInfo;
    public String deviceType;
    /**
     * Zero by default, which the badge shows as "0" because zero falls into the below-ten branch.
     */
    public int deviceCount;
    public OnItemClickListener itemClickListener;

    /**
     * 构造器
     *
     * @param activity   上下文
     * @param deviceType 设备类型
     */
    public SpecificScanDeviceAdapter(Activity activity, String deviceType) {
        this.activity = activity;
        this.deviceType = deviceType;
    }

    /**
     * 设备点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Always one row; the scanned device occupies position 0, which the setters refresh.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Returns before any view is touched, including the square-card adjustment.
        if (deviceInfo == null) {
            LogUtil.F(TAG, "device is null");
            return;
        }
        // ViewUtils.c is given a callback that runs adjustCardHeightOnLayout for this holder with
        // the view it receives.
        ViewUtils.c(holder.itemView, (view) -> adjustCardHeightOnLayout(holder, view));
        if (!(holder instanceof SpecificScanDeviceAdapter.ViewHolder)) {
            LogUtil.P(TAG, "pholder !instanceof");
            return;
        }
        ViewHolder scanHolder = (SpecificScanDeviceAdapter.ViewHolder) holder;
        DeviceInfo deviceInfoForLink = deviceInfo.getDeviceInfoForLink();
        List<String> productIds = deviceInfoForLink == null ? null : deviceInfoForLink.getProductIdList();
        // With more than one product id on the link info, the card uses the common product name
        // and the XL icon; a null link info or null list counts as a single product.
        boolean showCommonPrdNameOrIcon = productIds != null && productIds.size() > 1;
        // The name lookup runs on a pool thread, and its result reaches the view through
        // setDeviceNameOnUi.
        ThreadPoolManager.getInstance().execute(() -> loadDeviceName(showCommonPrdNameOrIcon, scanHolder));

        // Type "13I" gets a bundled icon set before loadIcon runs for the product id.
        if (TextUtils.equals(deviceType, "13I")) {
            scanHolder.deviceIconView.setImageResource(R.mipmap.print_icon_s);
        }
        LogUtil.F(TAG, "load device icon showCommonPrdNameOrIcon = " + showCommonPrdNameOrIcon);
        // The sub-product id comes from the link info and is empty when there is none.
        DeviceUtil.loadIcon(activity, scanHolder.deviceIconView, deviceInfo.getProductId(),
            "/icon",
            showCommonPrdNameOrIcon ? "Icon_XL.png" : "Icon_S.png",
            deviceInfo.getDeviceInfoForLink() == null ? "" : deviceInfo.getDeviceInfoForLink().getSubProductId(),
            null, "scan_node");

        // 副标题隐藏
        scanHolder.subTitleView.setVisibility(View.INVISIBLE);

        // 同型号设备数量角标
        scanHolder.sameModelCountView.setVisibility(View.VISIBLE);
        // A count of 1 hides the badge; below 10 it shows the number on a 16 by 16 dp background;
        // above 99 it shows "99+"; 10 to 99 shows the number at wrap-content size. E.g. 5 gives
        // "5" at 16 dp, 42 gives "42", 150 gives "99+".
        if (deviceCount == 1) {
            scanHolder.sameModelCountView.setVisibility(View.INVISIBLE);
        } else if (deviceCount < 10) {
            scanHolder.sameModelCountView.setVisibility(View.VISIBLE);
            scanHolder.sameModelCountView.setText(String.valueOf(deviceCount));
            scanHolder.sameModelCountView.setBackgroundResource(R.drawable.bg_device_count_less_10);
            ViewGroup.LayoutParams layoutParams = scanHolder.sameModelCountView.getLayoutParams();
            layoutParams.width = SysUtil.dpToPx(activity, 16.0f);
            layoutParams.height = SysUtil.dpToPx(activity, 16.0f);
        } else if (deviceCount > 99) {
            scanHolder.sameModelCountView.setVisibility(View.VISIBLE);
            scanHolder.sameModelCountView.setText("99+");
            scanHolder.sameModelCountView.setBackgroundResource(R.drawable.bg_device_count_more_10);
            ViewGroup.LayoutParams layoutParams1 = scanHolder.sameModelCountView.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            scanHolder.sameModelCountView.setVisibility(View.VISIBLE);
            scanHolder.sameModelCountView.setText(String.valueOf(deviceCount));
            scanHolder.sameModelCountView.setBackgroundResource(R.drawable.bg_device_count_more_10);
            ViewGroup.LayoutParams layoutParams = scanHolder.sameModelCountView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // 隐藏状态
        scanHolder.statusButton.setVisibility(View.INVISIBLE);

        // Captures the bound position, which is always 0 here since the adapter has one item.
        scanHolder.cardLayout.setOnClickListener((clickView) -> {
            NBSActionInstrumentation.onClickEventEnter(clickView);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(clickView, position);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_device_card, null);
        return new SpecificScanDeviceAdapter.ViewHolder(view);
    }

    private static void adjustCardHeightOnLayout(RecyclerView.ViewHolder holder, View view) {
        ViewUtils.x(view, (params) -> adjustCardHeight(view, holder, params));
    }

    private static void adjustCardHeight(View view, RecyclerView.ViewHolder pholder, ViewGroup.LayoutParams lp) {
        // Makes the card square by setting its height to its measured width, and sizes the icon to
        // three sevenths of that width with integer division: width 350 gives 350/7*3 = 150, width
        // 100 gives 14*3 = 42.
        int viewWidth = view.getMeasuredWidth();
        if (viewWidth != lp.height) {
            lp.height = viewWidth;
        }
        if (pholder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) pholder;
            ViewGroup.LayoutParams params = viewHolder.deviceIconView.getLayoutParams();
            params.height = params.width = viewWidth / 7 * 3;
        }
    }

    private static void setDeviceName(ViewHolder holder, boolean needMask, String devName, String prdName) {
        LogUtil.F(TAG, "set devName");
        // Shows the devName returned by the text check when needMask is true, otherwise the
        // product name looked up earlier.
        holder.deviceNameView.setText(needMask ? devName : prdName);
    }

    private void setDeviceNameOnUi(ViewHolder holder, String prdName, boolean needMask, String devName) {
        LogUtil.F(TAG, "doTextIdentifyAndMask complete");
        // Called from the text identification callback; the view update itself goes through
        // UiUtil.k with the activity.
        UiUtil.k(activity, () -> setDeviceName(holder, needMask, devName, prdName));
    }

    private void loadDeviceName(boolean showCommonPrdNameOrIcon, ViewHolder scanHolder) {
        LogUtil.F(TAG, "get devName");
        String prdName;
        // Matter devices use the Matter name; otherwise the common product name is used when
        // several product ids were found, else the device name, falling back to the product name
        // when that is empty.
        if (MatterDeviceUtil.isMatterDeviceInfo(deviceInfo.getDeviceInfoForLink())) {
            prdName = MatterDeviceUtil.getMatterDeviceName(deviceInfo.getDeviceInfoForLink());
        } else {
            if (showCommonPrdNameOrIcon) {
                prdName = DeviceManager.getInstance().getCommonPrdNameByProdId(deviceInfo.getProductId());
            } else {
                prdName = DeviceManager.getInstance().getDevNameByProdId(deviceInfo.getProductId());
                if (TextUtils.isEmpty(prdName)) {
                    prdName = DeviceManager.getInstance().getPrdNameByProdId(deviceInfo.getProductId());
                }
            }
        }
        // Copied to a final local so the lambda below can capture it, because prdName is
        // reassigned above.
        final String finalPrdName = prdName;

        // 根据风险识别返回结果给UI层赋值
        TextIdentifyProxy proxy = new TextIdentifyProxy();
        LogUtil.F(TAG, "doTextIdentifyAndMask");
        proxy.doTextIdentifyAndMask2(prdName, (needMask, devName) -> setDeviceNameOnUi(scanHolder, finalPrdName, needMask, devName));
    }

    /**
     * 设置点击事件
     *
     * @param itemClickListener 点击回调
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置扫码添加成功的设备信息
     *
     * @param deviceInfo 设备信息
     */
    public void setDeviceInfo(DeviceDiscoverInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // Rebinds the single card so the new device is shown.
        this.notifyItemChanged(0);
    }

    /**
     * 设置扫码成功设备数量
     *
     * @param deviceCount 扫码添加成功设备数量
     */
    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
        this.notifyItemChanged(0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView deviceNameView;
        public HwImageView deviceIconView;
        public HwButton statusButton;
        public ViewGroup cardLayout;
        public HwTextView subTitleView;
        public HwTextView sameModelCountView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.deviceNameView = itemView.findViewById(R.id.tv_device_conn_name_type);
            this.deviceIconView = itemView.findViewById(R.id.iv_device_mark_logo);
            this.statusButton = itemView.findViewById(R.id.tv_device_conn_status);
            // Marks the status button selected once at creation; binding keeps it invisible.
            this.statusButton.setSelected(true);
            this.cardLayout = itemView.findViewById(R.id.card_layout);
            this.subTitleView = itemView.findViewById(R.id.tv_device_subTitle);
            this.sameModelCountView = itemView.findViewById(R.id.tv_same_model_device_count);
        }
    }
}
