/*
 * Lays out the device-picking screen: a toolbar with back, cancel and confirm, and either the
 * device RecyclerView or a no-device view. setDeviceInfo builds a SceneDeviceListAdapter in
 * multi-select mode and mirrors its check changes into selectedDeviceIds, which starts with the
 * action's existing device ids. Confirm turns that set back into devices in list order and passes
 * them to the FragmentCallBack, while back and cancel call onCancel. setCallBack must run before
 * the user can tap a toolbar button.
 */
package com.hihonor.magichome.scene.action.devicemulti.selectDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.databinding.MultiDeviceSelectLayoutBinding;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public class MultiDeviceSelectLayout extends LinearLayout {

    private static final String TAG = "DeviceListLayout";

    private List<SceneDeviceInfo> mDeviceList;

    private Context mContext;

    private MultiDeviceSelectLayoutBinding rootView;

    private FragmentCallBack mCallBack;

    /**
     * Ids currently chosen; a set, so checking one device twice does not duplicate it.
     */
    private final HashSet<String> selectedDeviceIds = new HashSet<>();

    public interface FragmentCallBack {
        void onCancel();

        void onDeviceSelected(List<SceneDeviceInfo> deviceId);
    }


    public MultiDeviceSelectLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds rootView; it is the one used when the
     * view comes from XML.
     */
    public MultiDeviceSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //当前布局
        LayoutInflater.from(context).inflate(R.layout.multi_device_select_layout, this);
        rootView = MultiDeviceSelectLayoutBinding.bind(this.findViewById(R.id.root_view));

        // mListener is already assigned here, because field initializers run before the rest of
        // the constructor body.
        initView();
    }

    private void initView() {
        //初始化头部的返回数据
        rootView.titleToolbar.titleSceneImage.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        rootView.titleToolbar.titleSceneImage.setOnClickListener(mListener);
        // 设置返回按钮的无障碍描述
        rootView.titleToolbar.titleSceneImage.setContentDescription(mContext.getString(R.string.adddevice_toolbar_back));
        rootView.titleToolbar.confirm.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (mCallBack != null) {
                // Result order follows mDeviceList, not the order of selection; ids in the set
                // that match no listed device are left out.
                List<SceneDeviceInfo> result = new ArrayList<>();
                for (SceneDeviceInfo device : mDeviceList) {
                    if (selectedDeviceIds.contains(device.getDeviceId())) {
                        result.add(device);
                    }
                }
                mCallBack.onDeviceSelected(result);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        rootView.titleToolbar.titleName.setText(R.string.select_device);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rootView.recyclerView.setLayoutManager(linearLayoutManager);
        //添加导航栏点击事件
        rootView.titleToolbar.cancel.setOnClickListener(mListener);
    }

    private final OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The back image and the cancel button both just cancel; clicks from other views do
            // nothing.
            if (v.getId() == R.id.cancel) {
                mCallBack.onCancel();
            } else if (v.getId() == R.id.title_image) {
                mCallBack.onCancel();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 设置回调
     *
     * @param callBack FragmentCallBack
     */
    public void setCallBack(FragmentCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 接收参数
     *
     * @param capsuleBean DeviceMultiActionBo
     * @param deviceList  List<SceneDeviceInfo>
     */
    public void setDeviceInfo(DeviceMultiActionBo capsuleBean, List<SceneDeviceInfo> deviceList) {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        // The list reference is shared with the caller, not copied.
        mDeviceList = deviceList;
        if (mDeviceList == null || mDeviceList.size() == 0) {
            rootView.recyclerView.setVisibility(View.GONE);
            rootView.noDeviceView.setVisibility(View.VISIBLE);
        } else {
            rootView.recyclerView.setVisibility(View.VISIBLE);
            rootView.noDeviceView.setVisibility(View.GONE);
        }
        // Passing true selects multi-select mode, so each toggle reaches the listener below; the
        // action's current device ids serve as the preselection.
        SceneDeviceListAdapter adapter = new SceneDeviceListAdapter(mContext, mDeviceList, capsuleBean.getDevIdList(), true);
        adapter.setOnDeviceSelectListener((device, checked) -> {
            if (checked) {
                selectedDeviceIds.add(device.getDeviceId());
            } else {
                selectedDeviceIds.remove(device.getDeviceId());
            }
        });
        rootView.recyclerView.setAdapter(adapter);
        // Preselected ids are added here because the adapter checks them while its listener is
        // cleared, so they never pass through the callback.
        selectedDeviceIds.addAll(capsuleBean.getDevIdList());
    }
}
