/*
 * Custom LinearLayout that shows a toolbar over a RecyclerView of devices with single selection,
 * or an empty-state view when there are none. The adapter's select listener records the chosen id
 * in selectedDevId. The confirm button looks that id up in the list and passes the match to the
 * FragmentCallBack, and the back image and cancel button call onCancel. Only the two-argument
 * constructor, which is the one used for XML inflation, inflates and binds the views. Call
 * setCallBack before any click, and call setDeviceInfo before confirm.
 */
package com.hihonor.magichome.scene.action.device.selectDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.devicemulti.selectDevice.SceneDeviceListAdapter;
import com.hihonor.magichome.scene.databinding.SceneDeviceSelectLayoutBinding;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DeviceSelectLayout extends LinearLayout {
    private static final String TAG = "DeviceListLayout";

    private Context mContext;

    private FragmentCallBack mCallBack;

    private List<SceneDeviceInfo> mDeviceList;

    private SceneDeviceSelectLayoutBinding rootView;

    private String selectedDevId;

    /**
     * Shared by the back image and the cancel button: clicks on views with id cancel or
     * title_image go to onCancel, and other ids are ignored. The callback is not null-checked, so
     * setCallBack must have run first.
     */
    private final OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int viewId = v.getId();
            if (viewId == R.id.cancel || viewId == R.id.title_image) {
                getCallBack(DeviceSelectLayout.this).onCancel();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public DeviceSelectLayout(Context context) {
        super(context);
    }

    public DeviceSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.scene_device_select_layout, this);
        // View binding over the inflated root exposes the toolbar, list and empty view as fields.
        rootView = SceneDeviceSelectLayoutBinding.bind(findViewById(R.id.root_view));
        initView();
    }

    public static FragmentCallBack getCallBack(DeviceSelectLayout deviceSelectLayout) {
        return deviceSelectLayout.mCallBack;
    }

    private void initView() {
        rootView.toolbar.titleSceneImage.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        rootView.toolbar.titleSceneImage.setOnClickListener(mListener);
        rootView.toolbar.titleSceneImage.setContentDescription(mContext.getString(R.string.adddevice_toolbar_back));

        // Confirm walks the list and reports the first device whose getDeviceId equals
        // selectedDevId. If there is no callback or no match, the click does nothing.
        rootView.toolbar.confirm.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (mCallBack != null) {
                for (SceneDeviceInfo deviceItem : mDeviceList) {
                    if (selectedDevId.equals(deviceItem.getDeviceId())) {
                        mCallBack.onDeviceSelected(deviceItem);
                        // Exit is logged before the early return so the tracking enter and exit
                        // calls stay paired.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        rootView.toolbar.titleName.setText(R.string.select_device);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rootView.recyclerView.setLayoutManager(layoutManager);
        rootView.toolbar.cancel.setOnClickListener(mListener);
    }

    public void setCallBack(FragmentCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * A null or empty list shows the empty-state view instead of the list, but the adapter is
     * still built with it. The preselected id is wrapped in a one-element list because the adapter
     * takes a list of ids.
     */
    public void setDeviceInfo(String selectedDeviceId, List<SceneDeviceInfo> deviceInfoList) {
        mDeviceList = deviceInfoList;
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            rootView.recyclerView.setVisibility(View.GONE);
            rootView.noDeviceView.setVisibility(View.VISIBLE);
        } else {
            rootView.recyclerView.setVisibility(View.VISIBLE);
            rootView.noDeviceView.setVisibility(View.GONE);
        }
        List<String> ids = new ArrayList<>();
        ids.add(selectedDeviceId);
        SceneDeviceListAdapter adapter = new SceneDeviceListAdapter(mContext, mDeviceList, ids, false);
        // The adapter reports each toggle, but only a select (status true) overwrites
        // selectedDevId, so a deselect keeps the previous id.
        adapter.setOnDeviceSelectListener((deviceInfo, status) -> {
            // 单选
            if (status) {
                selectedDevId = deviceInfo.getDevId();
            }
        });
        rootView.recyclerView.setAdapter(adapter);
        // Set after the adapter so confirm starts from the preselected id until the user taps
        // another device.
        selectedDevId = selectedDeviceId;
    }

    public interface FragmentCallBack {
        void onCancel();

        // 设备选择回调
        void onDeviceSelected(SceneDeviceInfo deviceInfo);
    }
}
