/*
 * Builds the list view shown inside the action-selection sheet. It is filled through
 * setDeviceInfo, which keeps a snapshot of the action's name, action id and service id. It then
 * lists only the properties whose UI type is "actionList". Each row picked in the adapter
 * overwrites those three fields on the working DeviceActionInfoBo. Confirm reports onConfirm only
 * if the fields now differ from the snapshot, and reports onCancel otherwise.
 */
package com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.actionInfoSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.databinding.SelectPropertyLayoutBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionInfoListLayout extends LinearLayout {
    private static final String TAG = "ActionInfoListLayout";
    private FragmentCallBack mCallBack;
    private SelectPropertyLayoutBinding rootView;
    private SceneDeviceInfo sceneDeviceInfo;
    private DeviceActionInfoBo deviceActionInfoBo;
    private List<DeviceCaPropertyInfo> propertyInfos;
    /**
     * The three initial fields hold the action's values at the time setDeviceInfo ran. The confirm
     * button compares against them to detect a real change.
     */
    private String initialName;
    private String initialActionId;
    private String initialServiceId;
    /**
     * Both close controls share this listener and map to onCancel. It dereferences mCallBack, so
     * setDeviceInfo must run before the user can tap.
     */
    private final OnClickListener mListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.cancel || viewId == R.id.title_image) {
            mCallBack.onCancel();
        }
    };

    public ActionInfoListLayout(Context context) {
        super(context);
    }

    public ActionInfoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.select_action_info_layout, this);
        // Binds the included root_view to its view-binding class so that initView and initData can
        // reach the title bar and the RecyclerView.
        rootView = SelectPropertyLayoutBinding.bind(findViewById(R.id.root_view));
        initView();
    }

    private void initData() {
        List<DeviceCaPropertyInfo> actionPropertyInfoList = new ArrayList<>();
        for (DeviceCaPropertyInfo propertyInfo : propertyInfos) {
            if (TextUtils.equals(propertyInfo.getActionUiType(), "actionList")) {
                actionPropertyInfoList.add(propertyInfo);
            }
        }
        rootView.dialogTitle.titleName.setText(sceneDeviceInfo.getDeviceName());
        // The adapter receives the same deviceActionInfoBo this selection callback mutates, so its
        // checkmarks follow the latest pick.
        SelectActionInfoAdapter adapter = new SelectActionInfoAdapter(getContext(), deviceActionInfoBo, actionPropertyInfoList,
                info -> {
                    deviceActionInfoBo.setActionId(info.getActionId());
                    deviceActionInfoBo.setName(info.getName());
                    deviceActionInfoBo.setServiceId(info.getServiceId());
                });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rootView.recyclerView.setLayoutManager(manager);
        rootView.recyclerView.setAdapter(adapter);
    }

    private void initView() {
        rootView.dialogTitle.titleSceneImage.setOnClickListener(mListener);
        rootView.dialogTitle.cancel.setOnClickListener(mListener);
        rootView.dialogTitle.confirm.setOnClickListener(v -> {
            // If the user picks another row and then returns to the original one, all three fields
            // match again and the tap is reported as a cancel.
            if (TextUtils.equals(initialActionId, deviceActionInfoBo.getActionId()) &&
                    TextUtils.equals(initialName, deviceActionInfoBo.getName()) &&
                    TextUtils.equals(initialServiceId, deviceActionInfoBo.getServiceId())) {
                mCallBack.onCancel();
                return;
            }
            mCallBack.onConfirm(deviceActionInfoBo);
        });

    }

    public void setDeviceInfo(DeviceActionInfoBo deviceActionBO, SceneDeviceInfo sceneDeviceInfo,
            List<DeviceCaPropertyInfo> propertyInfos, FragmentCallBack callBack) {
        this.deviceActionInfoBo = deviceActionBO;
        this.sceneDeviceInfo = sceneDeviceInfo;
        this.propertyInfos = propertyInfos;
        mCallBack = callBack;
        // With a null action the layout logs the problem and stops. No list is built and the
        // snapshot fields remain unset.
        if (deviceActionBO == null) {
            LogUtil.logError(TAG, "deviceActionBO is null");
            return;
        }
        initialName = deviceActionBO.getName();
        initialActionId = deviceActionBO.getActionId();
        initialServiceId = deviceActionBO.getServiceId();
        initData();
    }

    public interface FragmentCallBack {
        void onCancel();

        void onConfirm(DeviceActionInfoBo deviceActionInfoBo);
    }
}
