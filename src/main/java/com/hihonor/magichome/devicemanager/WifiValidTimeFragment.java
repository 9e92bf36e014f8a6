/*
 * Bottom sheet that lets the user pick a guest Wi-Fi validity period (four hours, one day or
 * unlimited) and writes the choice back into a DeviceCaPropertyInfo. The host calls
 * setActivityCallBack and then setDeviceInfo. setDeviceInfo reads the current value through
 * refreshSelection and maps it to a row index; refreshSelection reads the listValue list when the
 * callback is a SceneDetailLayout and the actionDeviceProfiles list otherwise. onCreateView builds
 * the three rows and shows that index. When a row is chosen, onTimeSettingSelected updates the
 * entry at the capsule's id in that same list, reports through ActivityCallBack and dismisses the
 * sheet.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.createScene.ui.adapter.CommAdapter;
import com.hihonor.magichome.scene.data.TimeSettingInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.SceneDetailLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 来宾网络有效期
 */
@NBSInstrumented
public class WifiValidTimeFragment extends BottomSheetDialogFragment implements CommAdapter.LayoutCallBack {
    private static final String TAG = "WifiValidTimeFragment";
    /**
     * Value codes stored in the property entry. valueToIndex maps them to row positions, so the
     * mapping must follow the add order in initData.
     */
    private static final String VISIT_WIFI_INFINITE = "3";
    private static final String VISIT_WIFI_FOUR_HOUR = "1";
    private static final String VISIT_WIFI_ONE_DAY = "2";


    /**
     * 时间设置列表数据
     */
    public ArrayList<TimeSettingInfo> timeSettings = new ArrayList<>();

    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 列表
     */
    public HwRecyclerView recyclerView;
    /**
     * Created in initViews and null until onCreateView runs, which is why refreshSelection checks
     * it before use.
     */
    public CommAdapter adapter;
    public HwTextView titleView;
    public HwImageView confirmView;
    public HwImageView cancelView;

    /**
     * Row to mark as selected. refreshSelection writes it and initViews reads it, so a selection
     * made before the view exists is still shown. The default 0 selects the four-hour row.
     */
    public int selectedIndex;
    /**
     * Supplied by setDeviceInfo. Its id indexes the list entry being edited, and its position is
     * passed to the callback.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;
    /**
     * Taken from the capsule's object only when that object is a DeviceCaPropertyInfo; otherwise
     * it keeps its earlier value, which may be null.
     */
    public DeviceCaPropertyInfo propertyInfo;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Plain BottomSheetDialog; onStart applies sizing and state later, once the sheet view
        // exists.
        return new BottomSheetDialog(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket the whole view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // context must be set before initData, which reads string resources through it.
        context = getContext();
        View root = inflater.inflate(R.layout.fragment_wifi_valid_time, container, false);
        // Rows must be built before initViews hands timeSettings to the adapter.
        initData();
        initViews(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog mDialog = (BottomSheetDialog) getDialog();
        // FLAG_SECURE keeps the sheet out of screenshots and off non-secure displays.
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Makes the framework's sheet container transparent, so only the inflated layout's own
        // background shows.
        mDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet = mDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // If the sheet container is missing, sizing is skipped and the dialog keeps its default
        // height.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Sets the sheet to half the screen height. With the same peek height and the expanded
            // state, it opens fully at that size instead of partly collapsed.
            params.height = this.getPeekHeight();
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Uses real metrics, which include system bar areas, and halves the height; a 2400-pixel-tall
     * display gives 1200. The fragment must be attached to an activity.
     */
    private int getPeekHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels / 2;
    }

    private void initData() {
        // Row order sets the indices used by valueToIndex: four hours is 0, one day is 1 and
        // unlimited is 2. Each row's display string carries its value code, which is what gets
        // written back. The four-hour label is formatted with the number 4.
        TimeSettingInfo timeSetting = new TimeSettingInfo(3,
                context.getString(R.string.valid_time_four_hour, 4));
        timeSetting.setDisplayString(VISIT_WIFI_FOUR_HOUR);
        timeSettings.add(timeSetting);

        timeSetting = new TimeSettingInfo(3,
                context.getString(R.string.valid_time_one_day));
        timeSetting.setDisplayString(VISIT_WIFI_ONE_DAY);
        timeSettings.add(timeSetting);

        timeSetting = new TimeSettingInfo(3,
                context.getString(R.string.valid_time_unlimit));
        timeSetting.setDisplayString(VISIT_WIFI_INFINITE);
        timeSettings.add(timeSetting);
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.title);
        confirmView = rootView.findViewById(R.id.confirm);
        // The confirm button is hidden; a choice takes effect through onTimeSettingSelected, and
        // only cancel gets a click listener.
        confirmView.setVisibility(View.GONE);
        cancelView = rootView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);
        titleView.setText(R.string.set_guest_wifi_valid_time);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CommAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItems(timeSettings);
        // Applies any index that refreshSelection stored before the view existed.
        adapter.setSelection(selectedIndex, "");
        adapter.setCallBack(this);
    }

    @Override
    public void onTimeSettingSelected(TimeSettingInfo wdSettingInfo) {
        // The row's time string becomes the entry's name, and its value code becomes the entry's
        // value.
        String time = wdSettingInfo.getTime();
        String newValue = wdSettingInfo.getDisplayString();
        int capsulePosition = capsuleBean.getId();
        // Must pick the same list as refreshSelection, since both branch on the callback type.
        if (callBack instanceof SceneDetailLayout) {
            List<ListValue> listValue = propertyInfo.getListValue();
            // A missing list, an out-of-range index or a null entry logs whether the list itself
            // was null, then returns without notifying the callback or closing the sheet.
            if (listValue == null || capsulePosition < 0 ||
                    capsulePosition >= listValue.size() || listValue.get(capsulePosition) == null) {
                LogUtil.logError(TAG, "ListValue error = " + (listValue == null));
                return;
            }
            ListValue listValue1 = listValue.get(capsulePosition);
            listValue1.setValue(newValue);
            listValue1.setName(time);
            // The entry is put back at the same index and the list is reassigned through the
            // property info's setter.
            listValue.set(capsulePosition, listValue1);
            propertyInfo.setListValue(listValue);
        } else {
            List<DeviceProfiles> actionDeviceProfiles = propertyInfo.getActionDeviceProfiles();
            if (actionDeviceProfiles == null || capsulePosition < 0 ||
                    capsulePosition >= actionDeviceProfiles.size() || actionDeviceProfiles.get(capsulePosition) == null) {
                LogUtil.logError(TAG, "ActionDeviceProfiles error = " + (actionDeviceProfiles == null));
                return;
            }
            DeviceProfiles deviceProfiles = actionDeviceProfiles.get(capsulePosition);
            deviceProfiles.setValue(newValue);
            deviceProfiles.setName(time);
            actionDeviceProfiles.set(capsulePosition, deviceProfiles);
            propertyInfo.setActionDeviceProfiles(actionDeviceProfiles);
        }

        // The callback gets the capsule's position, not the list index used above. The sheet
        // closes only after a successful update.
        callBack.onSettingChanged(propertyInfo, capsuleBean.getPosition());
        dismiss();
    }

    @Override
    public void onItemStateChanged(int position, boolean allSelected) {

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Only the cancel view uses this listener; clicks on any other id are ignored.
            if (v.getId() == R.id.cancel) {
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Decides which list of propertyInfo is read and written, and is notified after every
     * successful selection. Set it before setDeviceInfo.
     */
    public ActivityCallBack callBack;

    public void setActivityCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A null input is logged and ignored, leaving earlier state unchanged. propertyInfo must be
     * non-null once a capsule is stored, since refreshSelection reads it at once.
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        this.capsuleBean = capsuleBean;
        if (capsuleBean.getObject() instanceof DeviceCaPropertyInfo) {
            propertyInfo = (DeviceCaPropertyInfo) capsuleBean.getObject();
        }
        refreshSelection();
    }

    private void refreshSelection() {
        String currentValue;
        // Only entries whose value type is DEVICE_ENUM_LIST are read. An empty or missing list, or
        // any other type, is logged and leaves the selection unchanged.
        if (callBack instanceof SceneDetailLayout) {
            List<ListValue> listValue = propertyInfo.getListValue();
            if (listValue == null || listValue.size() == 0) {
                LogUtil.logError(TAG, "list is null or size is 0");
                return;
            }
            int capsulePosition = capsuleBean.getId();
            if (!listValue.get(capsulePosition).getValueType().equals("DEVICE_ENUM_LIST")) {
                LogUtil.logError(TAG, "SceneDetailLayout valueType error");
                return;
            }
            currentValue = listValue.get(capsulePosition).getValue();
        } else {
            List<DeviceProfiles> actionDeviceProfiles = propertyInfo.getActionDeviceProfiles();
            if (actionDeviceProfiles == null || actionDeviceProfiles.size() == 0) {
                LogUtil.logError(TAG, "list is null or size is 0");
                return;
            }
            int capsulePosition = capsuleBean.getId();
            if (!actionDeviceProfiles.get(capsulePosition).getValueType().equals("DEVICE_ENUM_LIST")) {
                LogUtil.logError(TAG, "valueType error");
                return;
            }
            currentValue = actionDeviceProfiles.get(capsulePosition).getValue();
        }
        // For example, a stored value of "3" gives index 2, the unlimited row.
        int newSelect = valueToIndex(currentValue);
        this.selectedIndex = newSelect;
        // Before the view exists only selectedIndex changes, and initViews applies it later.
        if (adapter != null) {
            adapter.setSelection(newSelect, "");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * "2" gives 1 and "3" gives 2. "1", null and any unknown code all fall back to 0, the
     * four-hour row.
     */
    public final int valueToIndex(String s) {
        if (VISIT_WIFI_ONE_DAY.equals(s)) {
            return 1;
        } else if (VISIT_WIFI_INFINITE.equals(s)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Implemented by the host; it receives the updated property info and the capsule position.
     */
    public interface ActivityCallBack {
        void onSettingChanged(DeviceCaPropertyInfo deviceCaPropertyInfo, int position);
    }
}
