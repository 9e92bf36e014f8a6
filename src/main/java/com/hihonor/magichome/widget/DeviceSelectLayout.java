/*
 * Lists the devices that can be picked for a scene condition or action and writes the chosen
 * device back into the capsule bean's DeviceCaPropertyInfo. setDeviceInfo stores the flag as mode
 * and keeps a clone of the bean. It filters the given devices by product id, start type and
 * category through SceneUxUtils.filterValidDevices, then calls updateDeviceList. updateDeviceList
 * shows either the one-column RecyclerView or noDeviceView and binds a CommSceneDeviceListAdapter
 * whose item clicks copy the device's fields with the setters chosen by mode. Results go to
 * FragmentCallBack: 0 with the updated bean on a pick, or the clicked view id with null on cancel
 * or title image.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.scene.CommSceneDeviceListAdapter;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class DeviceSelectLayout
        extends LinearLayout {
    private static final String TAG = "DeviceListLayout";

    public HwTextView titleView;

    public HwImageView cancelButton;

    public HwImageView confirmButton;

    public HwRecyclerView recyclerView;

    public List<DeviceInfo> deviceList;

    public CapsuleTextView.CapsuleBean capsuleBean;

    public CommSceneDeviceListAdapter adapter;

    public FragmentCallBack callBack;

    public RelativeLayout noDeviceView;

    /**
     * Set in the two-argument constructor before initViews, which needs it for the back button's
     * content description and the layout manager.
     */
    public Context context;

    // 0 and 1 pick which device setters are used; other values are rejected
    public int mode = -1;

    /**
     * Attached only to cancel and the title image, since the confirm button is hidden; callBack
     * must be set before either is clicked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int id = v.getId();
            if (id == R.id.cancel || id == R.id.title_image) {
                callBack.onActionResult(id, null);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 有参构造函数
     *
     * @param context Context
     */
    public DeviceSelectLayout(Context context) {
        // Leaves context and every view field null, since nothing is inflated and initViews is not
        // called.
        super(context);
    }

    /**
     * 有参构造函数
     *
     * @param context Context
     * @param attrs   attrs
     */
    public DeviceSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must precede initViews, which reads this field.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.device_select_layout, this);
        initViews();
    }

    public final void updateDeviceList() {
        // A null capsuleBean, for example after a failed clone, logs and returns without touching
        // the views or the adapter.
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "mCapsuleBean is null");
            return;
        }
        if (deviceList == null || deviceList.size() == 0) {
            recyclerView.setVisibility(GONE);
            noDeviceView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            noDeviceView.setVisibility(GONE);
        }

        // A new adapter is built on each call with the current deviceList and mode.
        adapter = new CommSceneDeviceListAdapter(context, deviceList);
        adapter.setDeviceInfo(capsuleBean, mode);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rejects positions outside deviceList, for example -1 or deviceList.size().
                if (position < 0 || position >= deviceList.size()) {
                    return;
                }
                DeviceInfo deviceInfo = deviceList.get(position);
                Object bean = capsuleBean.getObject();
                if (bean instanceof DeviceCaPropertyInfo) {
                    // The property info is edited in place, so capsuleBean's object already holds
                    // the new device before setObject runs.
                    DeviceCaPropertyInfo propertyInfo = (DeviceCaPropertyInfo) bean;

                    if (mode == 0) {
                        propertyInfo.setDeviceName(deviceInfo.getDevName());
                        propertyInfo.setDeviceId(deviceInfo.getDevId());
                        propertyInfo.setCatgId(deviceInfo.getCategoryId());
                        propertyInfo.setDevType(deviceInfo.getDevType());
                        propertyInfo.setPrdId(deviceInfo.getProdId());
                    } else if (mode == 1) {
                        propertyInfo.setDevName(deviceInfo.getDevName());
                        propertyInfo.setDevId(deviceInfo.getDevId());
                        propertyInfo.setCatgId(deviceInfo.getCategoryId());
                        propertyInfo.setDevType(deviceInfo.getDevType());
                        propertyInfo.setPrdId(deviceInfo.getProdId());
                    } else {
                        LogUtil.logError(TAG, "mFlag value wrong");
                        return;
                    }

                    capsuleBean.setObject(propertyInfo);
                    // 0 marks a device pick; the bean sent is the clone stored by setDeviceInfo,
                    // not the one the caller passed in.
                    callBack.onActionResult(0, capsuleBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {
        recyclerView = (HwRecyclerView) findViewById(R.id.recycler_view);
        cancelButton = (HwImageView) findViewById(R.id.cancel);
        cancelButton.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        cancelButton.setContentDescription(context.getString(R.string.adddevice_toolbar_back));
        cancelButton.setOnClickListener(clickListener);
        confirmButton = (HwImageView) findViewById(R.id.confirm);
        confirmButton.setVisibility(GONE);

        titleView = (HwTextView) findViewById(R.id.title);
        titleView.setText(R.string.select_device);

        // A grid with one span lays the devices out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        noDeviceView = (RelativeLayout) findViewById(R.id.no_device_view);
        HwImageView imageView = (HwImageView) findViewById(R.id.title_image);
        imageView.setOnClickListener(clickListener);
    }

    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * setDeviceInfo
     *
     * @param deviceData deviceData
     * @param devList    devList
     * @param flag       Condition Action
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean deviceData, List<DeviceInfo> devList,
                              int flag, String startType, String catgId) {
        // A null bean logs and returns before mode, the stored bean or the device list change.
        if (deviceData == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        mode = flag; // Condition Action
        try {
            // The bean is cloned once to check its type and again for the stored copy; if cloning
            // throws, capsuleBean keeps its previous value, which may be null so that
            // updateDeviceList stops early.
            Object bean = deviceData.clone();
            if (bean instanceof CapsuleTextView.CapsuleBean) {
                this.capsuleBean = (CapsuleTextView.CapsuleBean) deviceData.clone();
            }

        } catch (CloneNotSupportedException err) {
            LogUtil.logError(TAG, "CloneNotSupportedException");
        }
        // The list is filtered from the passed bean's object; when that object is not a
        // DeviceCaPropertyInfo, deviceList keeps its previous value.
        Object bean = deviceData.getObject();
        if (bean instanceof DeviceCaPropertyInfo) {
            DeviceCaPropertyInfo propertyInfo = (DeviceCaPropertyInfo) bean;
            String prdId;
            // A non-empty getPrdIds value takes precedence over getPrdId as the product key for
            // filtering.
            if (StringUtil.isNullOrEmpty(propertyInfo.getPrdIds())) {
                prdId = propertyInfo.getPrdId();
            } else {
                prdId = propertyInfo.getPrdIds();
            }

            this.deviceList = SceneUxUtils.filterValidDevices(prdId, startType, catgId, devList);
        }

        updateDeviceList();
    }

    /**
     * Selected Fragment CallBack
     */
    public interface FragmentCallBack {
        /**
         * Select Action Result
         *
         * @param result       result
         * @param capsuleTextView capsuleTextView
         */
        void onActionResult(int result, CapsuleTextView.CapsuleBean capsuleTextView);
    }
}
