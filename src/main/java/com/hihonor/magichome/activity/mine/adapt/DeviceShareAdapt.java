/*
 * Shows shared devices as RecyclerView rows, each with a name, an icon loaded asynchronously from
 * product info, and an acceptance label. The adapter keeps one pair of values, x and y, set
 * through setPosition. On every bind, bindShareItem copies that pair into the holder's status and
 * confirmStatus and then hands the holder to the base class binding. ItemViewHolder.bind turns the
 * pair into the label's visibility and text. Because the pair belongs to the adapter and not to a
 * row, every row shows the same label.
 */
package com.hihonor.magichome.activity.mine.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;
import com.hihonor.magichome.scene.ui.adapter.BaseAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设备分享列表适配器
 */
@NBSInstrumented
public class DeviceShareAdapt extends BaseAdapter {

    /**
     * Log tag used by the holder's bind logging and by the icon-load failure callback.
     */
    private static final String TAG = "HomeSpaceNoLoginSubPage";
    /**
     * In this class it is used only to inflate rows in onCreateViewHolder.
     */
    public Context context;
    /**
     * x and y are copied into every holder as status and confirmStatus. Their starting value of -1
     * falls into bind's last branch, so the label stays hidden until setPosition is called.
     */
    public int x = -1;
    public int y = -1;

    public DeviceShareAdapt(Context getcontext) {
        this.context = getcontext;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
     */
    public void bindShareItem(@NonNull BaseViewHolder holder, int position) {
        bindShareItem((DeviceShareAdapt.ItemViewHolder) holder, position);
    }

    /**
     * 先把状态写入holder,再交给父类绑定
     *
     * @param holder 条目的ViewHolder
     * @param position 条目位置
     */
    public void bindShareItem(@NonNull DeviceShareAdapt.ItemViewHolder holder, final int position) {
        // The holder gets the current pair on each bind, so a recycled holder never keeps the
        // status from an earlier bind. bind reads these fields, so they are written before the
        // base binding runs.
        ItemViewHolder.updateStatus(holder, x, y);
        super.onBindViewHolder(holder, position);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent before taking the normal binding path.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindShareItem((DeviceShareAdapt.ItemViewHolder) holder, position);
    }

    @Override
    @NonNull
    public DeviceShareAdapt.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates list_device_share_item without attaching it to parent, because RecyclerView
        // attaches the row itself.
        return (new DeviceShareAdapt.ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_device_share_item, parent, false))
        );
    }



    /**
     * 分享设备条目的viewholder
     */
    public static class ItemViewHolder extends BaseAdapter.BaseViewHolder<DeviceBaseInfo2> {
        public HwImageView deviceImage;
        public TextView deviceName;
        public TextView acceptText;

        /**
         * Both start at -1 and are overwritten through setStatus each time the adapter binds this
         * holder.
         */
        public int status = -1;
        public int confirmStatus = -1;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            //和list_device_share_item对应
            deviceImage = itemView.findViewById(R.id.share_device_image);
            deviceName = itemView.findViewById(R.id.share_device_name);
            acceptText = itemView.findViewById(R.id.is_accept);
        }
        @Override
        public void bind(DeviceBaseInfo2  deviceInfo, final int position ){
            super.bind(deviceInfo, position);
            deviceName.setText(deviceInfo.getDevName());
            LogUtil.logInfo(TAG,"binstatus:"+status+",binconfirm"+confirmStatus);
            // Maps the status pair to the label. Status 0 hides it. Status 1 shows the accept text
            // when confirmStatus is 0 and the cancel text when it is 1. Status 2 or 3 shows the
            // expired text. Any other pair, such as (1, 2) or the initial (-1, -1), hides it. For
            // example, setPosition(1, 0) puts the accept text on every row.
            if(status==0){
                acceptText.setVisibility(View.GONE);
            }else if(status==1&&confirmStatus==0){
                acceptText.setVisibility(View.VISIBLE);
                acceptText.setText(acceptText.getContext().getString(R.string.device_share_accept));
            }else if(status==1&&confirmStatus==1){
                acceptText.setVisibility(View.VISIBLE);
                acceptText.setText(acceptText.getContext().getString(R.string.device_share_cancel));
            }else if(status==2||status==3){
                acceptText.setVisibility(View.VISIBLE);
                acceptText.setText(acceptText.getContext().getString(R.string.device_share_expire));
            }else {
                acceptText.setVisibility(View.GONE);
            }

            // The name and label are set at once, but the icon appears only after product info is
            // queried by the device's product id. The callback is wrapped in
            // DeviceCallbackBackToUIThread before it is handed to the query.
            HomeRepository.getInstance(deviceImage.getContext())
                    .queryProductInfoAsync(deviceInfo.getPrdId(),
                            new DeviceCallbackBackToUIThread<>(new DeviceCallback<ProductInfoEntity>() {
                                @Override
                                public void onSuccess(ProductInfoEntity productInfoEntity) {
                                    // The local device record supplies the sub-device type used to
                                    // pick the icon. If no record matches the device id, an empty
                                    // sub-type is passed instead.
                                    DeviceInfo deviceInfo1 = DeviceUtil.getDeviceInfoByDevId(
                                            getDeviceImage(ItemViewHolder.this).getContext(), deviceInfo.getDevId(), false, false);
                                    String subDevType = "";
                                    if(deviceInfo1 != null) {
                                        subDevType = deviceInfo1.getSubDevType();
                                    }
                                    // Loads the icon variant named Icon_S.png into this holder's
                                    // image view.
                                    DeviceUtil.loadIcon(getDeviceImage(ItemViewHolder.this).getContext(), getDeviceImage(ItemViewHolder.this), productInfoEntity, "Icon_S.png", subDevType, "");

                                }

                                @Override
                                public void onFail(String errorCode, String errorInfo) {
                                    // On failure only a log line is written, and nothing in this
                                    // callback touches the image view.
                                    LogUtil.logInfo(TAG, "bindItem, onFail, errorInfo = " + errorInfo);
                                }

                            }));
        }

        /**
         * Static accessor the async callback uses to reach this holder's image view.
         */
        public static HwImageView getDeviceImage(DeviceShareAdapt.ItemViewHolder holder) {

            return holder.deviceImage;
        }


        /**
         * Static entry point the adapter uses to write the status pair into a holder.
         */
        public  static  void updateStatus( DeviceShareAdapt.ItemViewHolder holder, int status,int confirmStatus ){
            holder.setStatus(status,confirmStatus);

        }
        public final void setStatus( int status,int confirmStatus ){
            this.status = status;
            this.confirmStatus = confirmStatus;

        }


    }

    /**
     * Stores the pair for all rows and rebinds the whole list, since every row's label is derived
     * from it.
     */
    public  void setPosition(int x,int y){
        this.x = x;
        this.y = y;
        notifyDataSetChanged();


    }
}
