/*
 * Shows a bottom-sheet picker over a device list and either hands the chosen device to a caller or
 * opens its deep link. newInstance stores the list in the arguments, and onCreateView reads it
 * back and builds the views and adapter in initView. Each row tap in the adapter triggers
 * sendResult, which enables Confirm and posts the whole list as a fragment result. Confirm passes
 * the first selected bean to confirmSelection and then dismisses. onDismiss reports false to
 * dismissCallback unless a selection was delivered through selectCallback. onStart resizes the
 * sheet to half the real screen height and expands it.
 */
package com.hihonor.magichome.operation.jumpplugin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.R;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 这是一个简单的BottomSheetDialogFragment，它将显示可用默认插件设备的列表。
 */
@NBSInstrumented
public class DeviceListDialogFragment extends BaseNoDimBottomSheetDialogFragment {
    private static final String TAG = "DeviceListDialogFragment";
    /**
     * 设备消息回调监听
     */
    public Consumer<BottomDeviceBean> selectCallback;
    /**
     * 消失回调
     */
    public Consumer<Boolean> dismissCallback;
    /**
     * 当前上下文对象
     */
    public Context context;
    /**
     * 是否已经确认
     */
    public boolean hasConfirmed;
    /**
     * title
     */
    public HwTextView titleText;
    /**
     * 确定按钮
     */
    public HwImageView confirmButton;
    /**
     * 设备列表
     */
    public List<BottomDeviceBean> deviceList;

    /**
     * 发送消息
     */
    private void sendResult() {
        // Runs after each row tap, so the title and Confirm state reflect the fact that a device
        // is now selected.
        titleText.setText(R.string.custom_selected_down);
        setConfirmEnabled(true);
        Bundle bundle = new Bundle();
        // The cast requires deviceList to be an ArrayList at runtime; the same list object the
        // adapter mutated is posted under the same key that newInstance uses.
        bundle.putParcelableArrayList("key_device_list", (ArrayList<? extends Parcelable>) deviceList);
        // Listeners registered on the parent fragment manager for this request key receive the
        // bundle on each row tap, not only when Confirm is pressed.
        getParentFragmentManager().setFragmentResult("result_callback", bundle);
    }

    /**
     * 取消点击方法
     *
     * @param view 取消按钮
     */
    private void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Cancel and the title icon both just dismiss, which leads to onDismiss and its
        // unconfirmed callback.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 关闭点击方法
     *
     * @param view 标题图标
     */
    private void onCloseClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 确认点击方法
     *
     * @param view 确认按钮
     */
    private void onConfirmClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only the first selected bean is used; if none is selected, the dialog still dismisses
        // without confirming. Confirm is normally disabled in that state anyway.
        deviceList.stream().filter(BottomDeviceBean::isSelected).findFirst().ifPresent(this::confirmSelection);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 初始化方法
     *
     * @param deviceList 设备列表
     * @return DeviceListDialogFragment 返回对象
     */
    public static DeviceListDialogFragment newInstance(List<BottomDeviceBean> deviceList) {
        DeviceListDialogFragment fragment = new DeviceListDialogFragment();
        // For an empty or null list no arguments are set, so onCreateView leaves deviceList null
        // and the adapter shows zero rows.
        if (ListUtil.isNotEmpty(deviceList)) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("key_device_list", (ArrayList<? extends Parcelable>) deviceList);
            fragment.setArguments(args);
        } else {
            LogUtil.logInfo(TAG, "newInstance: device list is null");
        }
        return fragment;
    }

    private void setConfirmEnabled(boolean isEnabled) {
        if (isEnabled) {
            confirmButton.setAlpha(1f);
        } else {
            // A disabled Confirm is dimmed to 38% opacity as well as made unclickable.
            confirmButton.setAlpha(0.38f);
        }
        confirmButton.setEnabled(isEnabled);
    }

    /**
     * 获取弹窗高度
     *
     * @return 屏幕高度的一半
     */
    private int getPeekHeight() {
        // getRealMetrics includes system bar areas, so the result is half the full display height;
        // for example, 2400 px gives 1200.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels / 2;
    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    private void initView(View view) {
        titleText = view.findViewById(R.id.title);
        confirmButton = view.findViewById(R.id.confirm);
        HwImageView cancelButton = view.findViewById(R.id.cancel);
        HwImageView titleImage = view.findViewById(R.id.title_image);

        HwRecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter's selection callback feeds sendResult, so every row tap updates the title
        // and Confirm state and posts the list.
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(context, deviceList, () -> {
            this.sendResult();
        });
        recyclerView.setAdapter(deviceListAdapter);
        titleText.setText(R.string.homepage_selected_none);
        cancelButton.setOnClickListener(this::onCancelClick);
        titleImage.setOnClickListener(this::onCloseClick);
        // Confirm starts disabled and is enabled below only if a bean arrives already selected,
        // such as one restored from the arguments.
        setConfirmEnabled(false);
        confirmButton.setOnClickListener(this::onConfirmClick);
        if (ListUtil.isNotEmpty(deviceList)) {
            for (BottomDeviceBean bottomDeviceBean : deviceList) {
                if (bottomDeviceBean.isSelected()) {
                    titleText.setText(R.string.custom_selected_down);
                    setConfirmEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * 确认设备
     *
     * @param device 设备
     */
    public final void confirmSelection(BottomDeviceBean device) {
        // A caller-supplied callback receives the device. Otherwise the deep link is opened, and
        // only if it is non-empty; an empty link means Confirm does nothing beyond dismissing.
        if (selectCallback != null) {
            hasConfirmed = true;
            selectCallback.accept(device);
        } else {
            String deepLink = device.getDeepLink();
            if (!TextUtils.isEmpty(deepLink)) {
                LogUtil.logInfo(TAG, "mConfirm mContext:" + context);
                // The helper adds the product and device identifiers to the link, and a devId
                // query parameter is then appended to its result.
                String applyDeviceParams = DevicePurchaseHelper.appendDeviceParams(deepLink, device.getProdId(), device.getDeviceId());
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(applyDeviceParams + "&devId=" + device.getDeviceId()));
                // The activity is launched as a new task; IntentHelper starts it using the context
                // captured in onCreateView.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        }
    }

    /**
     * 设置设备列表回调
     *
     * @param selectCallback  设备选择消息回调监听
     * @param dismissCallback 消失回调
     */
    public void setCallbacks(Consumer<BottomDeviceBean> selectCallback, Consumer<Boolean> dismissCallback) {
        this.selectCallback = selectCallback;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logInfo(TAG, "onConfigurationChanged dialog show");
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Captured here because initView and confirmSelection both use this field rather than
        // calling getContext again.
        this.context = getContext();
        View layout = inflater.inflate(R.layout.fragment_bottom_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is read back as BottomDeviceBean, the type written by newInstance under the
            // same key.
            deviceList = bundle.getParcelableArrayList("key_device_list");
        }
        initView(layout);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return layout;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.logInfo(TAG, "onDismiss, hasConfirm: " + hasConfirmed);
        // Callers hear about a dismissal only when no selection went through selectCallback; a
        // confirmed pick suppresses it.
        if (dismissCallback != null && !hasConfirmed) {
            dismissCallback.accept(false);
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        // The sheet container is made transparent so only the inflated layout's own background
        // shows.
        d.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheetLayout = d.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
            // Fixes the sheet at half the screen height, centred horizontally.
            layoutParams.height = getPeekHeight();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            bottomSheetLayout.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheetLayout);
            // Peek height matches the fixed height, and the sheet opens fully expanded instead of
            // at its peek state.
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * 设备选中回调监听
     */
    public interface OnSelectedCallBack {
        /**
         * 设备点击选取
         */
        void onSelected();
    }
}
