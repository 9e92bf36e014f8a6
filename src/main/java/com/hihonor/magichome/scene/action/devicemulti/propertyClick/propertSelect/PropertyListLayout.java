/*
 * Provides a custom LinearLayout that lists selectable values for one device property inside a
 * dialog with a title, a cancel control and a confirm control. The attribute-set constructor
 * inflates and binds the layout and wires the controls. setDeviceInfo then stores the working
 * property, the device and the candidate property definitions, records the starting name and
 * value, and builds the list. Picking a list item writes the item's value and name into the
 * working property. Confirm compares the property with the recorded pair and calls onCancel when
 * nothing changed, or onConfirm with the edited property.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.databinding.SelectPropertyLayoutBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PropertyListLayout extends LinearLayout {
    private static final String TAG = "PropertyListLayout";
    private String initialValue;
    private String initialName;
    private SceneDeviceInfo sceneDeviceInfo;
    /**
     * The cancel button and the title image both lead to onCancel. mCallBack is set only in
     * setDeviceInfo, so clicks before that call find it null.
     */
    private final OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int viewId = v.getId();
            if (viewId == R.id.cancel || viewId == R.id.title_image) {
                mCallBack.onCancel();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private SelectPropertyLayoutBinding rootView;
    private List<DeviceCaPropertyInfo> propertyInfos;
    private FragmentCallBack mCallBack;
    private DevicePropertyBO devicePropertyBO;

    /**
     * This constructor does not inflate or bind the layout, so rootView stays null. Only the
     * attribute-set constructor prepares the view for setDeviceInfo.
     */
    public PropertyListLayout(Context context) {
        super(context);
    }

    public PropertyListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.select_property_layout, this);
        rootView = SelectPropertyLayoutBinding.bind(findViewById(R.id.root_view));
        initView();
    }

    public void setDeviceInfo(DevicePropertyBO bo, SceneDeviceInfo deviceInfo,
        List<DeviceCaPropertyInfo> propertyInfos, FragmentCallBack callback) {
        this.devicePropertyBO = bo;
        this.sceneDeviceInfo = deviceInfo;
        this.propertyInfos = propertyInfos;
        this.mCallBack = callback;
        // bo must be non-null here, even though initData checks it afterwards. This name and value
        // pair is what confirm compares against to detect an unchanged choice.
        initialName = bo.getPropertyName();
        initialValue = devicePropertyBO.getPropertyValue();
        initData();
    }

    private void initData() {
        if (devicePropertyBO == null) {
            LogUtil.logError(TAG, "deviceActionBO is null");
            return;
        }

        DeviceCaPropertyInfo typeInfo = null;
        // Entries whose UI type is "actionList" are left out of the list.
        List<DeviceCaPropertyInfo> list = new ArrayList<>();
        for (DeviceCaPropertyInfo caPropertyInfo : propertyInfos) {
            if (TextUtils.equals(caPropertyInfo.getActionUiType(), "actionList")) {
                continue;
            }
            list.add(caPropertyInfo);
        }
        // A property-id match is checked before an event-id match for each entry. The loop does
        // not stop at the first match, so the last matching entry wins. An entry with a null
        // property id throws when the working property has an id.
        for (DeviceCaPropertyInfo info : list) {
            if (!TextUtils.isEmpty(devicePropertyBO.getPropertyId())
                && info.getPropertyId().equals(devicePropertyBO.getPropertyId())) {
                typeInfo = info;
            } else if (!TextUtils.isEmpty(devicePropertyBO.getEventId()) &&
                TextUtils.equals(info.getEventId(), devicePropertyBO.getEventId())) {
                typeInfo = info;
            }
        }

        // With no matching definition the list is never built and the title stays as it is.
        if (typeInfo == null) {
            return;
        }
        // A checkbox action is titled with the device name and a list-enum action with the
        // property definition's name. Other value types keep the layout's default title.
        if (devicePropertyBO.getPropertyValueType().equals("ACTION_CHECKBOX")) {
            rootView.dialogTitle.titleName.setText(sceneDeviceInfo.getDeviceName());
        } else if (devicePropertyBO.getPropertyValueType().equals("ACTION_LIST_ENUM")) {
            rootView.dialogTitle.titleName.setText(typeInfo.getName());
        }
        // The adapter gets every kept definition, not just the matching one. Its selection
        // callback edits devicePropertyBO in place, which is what confirm later compares.
        SelectPropertyAdapter selectPropertyAdapter = new SelectPropertyAdapter(getContext(), devicePropertyBO,
            list, (ListValue value) -> {
            devicePropertyBO.setPropertyValue(value.getValue());
            devicePropertyBO.setPropertyName(value.getName());
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rootView.recyclerView.setLayoutManager(layoutManager);
        rootView.recyclerView.setAdapter(selectPropertyAdapter);
    }

    private void initView() {
        rootView.dialogTitle.titleSceneImage.setOnClickListener(mListener);
        rootView.dialogTitle.cancel.setOnClickListener(mListener);
        rootView.dialogTitle.confirm.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // A confirm that leaves both value and name unchanged is reported as a cancel. The
            // instrumentation exit is still recorded before returning.
            if (TextUtils.equals(initialValue, devicePropertyBO.getPropertyValue())
                && TextUtils.equals(initialName, devicePropertyBO.getPropertyName())) {
                mCallBack.onCancel();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            mCallBack.onConfirm(devicePropertyBO);
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Reports the edited property on a real change, or a cancel for a cancel click or an unchanged
     * confirm.
     */
    public interface FragmentCallBack {
        /**
         * 确定选择后的回调
         *
         * @param bo 选择的设备属性信息
         */
        void onConfirm(DevicePropertyBO bo);

        /**
         * 取消选择后的回调
         */
        void onCancel();
    }
}
