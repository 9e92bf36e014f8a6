/*
 * Shows a bottom sheet with two rows for turning a scene on or off, and reports the user's choice
 * to a host callback. The host must call setSceneStatus and setCallBack before the sheet is shown.
 * onCreateView reads currentStatus to preselect a radio button, and each row tap calls callBack
 * directly. onStart sizes the sheet to half the screen and opens it expanded. A row tap records
 * the choice, reports it with sceneValue and dismisses the sheet, while the back icon only
 * dismisses.
 */
package com.hihonor.magichome.scene;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 选择场景启用或停用的底部弹框 Fragment
 */
@NBSInstrumented
public class SceneEnableFragment extends BottomSheetDialogFragment {
    public static final String TAG = "SceneEnableFragment";
    public RelativeLayout enableLayout;
    public RelativeLayout disableLayout;
    public HwRadioButton enableRadio;
    public HwRadioButton disableRadio;
    /**
     * Status read from the capsule bean: 1 preselects the enable row, and any other value,
     * including the default 0, preselects the disable row.
     */
    public int currentStatus;
    /**
     * Host receiver for the choice; the row handlers call it directly, so it has to be set before
     * a row can be tapped.
     */
    public ActivityCallBack callBack;
    /**
     * Last choice made in this sheet; it stays false until a row is tapped.
     */
    public boolean enabled;
    public HwTextView titleView;
    public HwImageView confirmView;
    public HwImageView cancelView;
    /**
     * Extra value taken from the capsule bean and passed back unchanged with the choice.
     */
    public int sceneValue;

    public void setCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设定场景启用当前状态
     *
     * @param capsuleBean 当前的状态bean
     */
    public void setSceneStatus(CapsuleTextView.CapsuleBean capsuleBean) {
        // A null bean is logged and ignored, leaving currentStatus and sceneValue as they were.
        if (capsuleBean == null) {
            LogUtil.error(TAG, "setSceneStatus capsuleBean is null");
            return;
        }
        Object data = capsuleBean.getData();
        // Only an Integer payload updates the fields; with any other payload both stay unchanged,
        // including sceneValue even though it comes from getExtra rather than the payload.
        if (data instanceof Integer) {
            currentStatus = (Integer) data;
            sceneValue = capsuleBean.getExtra();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog; its sheet container is resized and expanded later in onStart.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment", container);
        getContext();
        View view = inflater.inflate(R.layout.fragement_scene_enable, container, false);
        // initViews reads currentStatus here, so setSceneStatus has to run before the view is
        // created for the right row to be preselected.
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment", this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Colour 0 is fully transparent, so the container's default background is cleared and only
        // the inflated layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        // The container is looked up through the dialog delegate; if it is not found, the sizing
        // and state set-up below is skipped and the sheet keeps its defaults.
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height both use half the screen, so the collapsed and expanded
            // positions coincide and the sheet never opens part-way.
            layoutParams.height = getHalfScreenHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHalfScreenHeight());
            // 初始为展开状态,BottomSheetBehavior.STATE_EXPANDED
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment");
    }

    /**
     * 获取底部弹框半屏高度
     *
     * @return 半屏高度
     */
    public final int getHalfScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取屏幕高度
        int heightPixels = dm.heightPixels;
        // Subtracting the rounded-down half rounds odd heights up, e.g. 2341 px gives 2341 - 1170
        // = 1171 rather than 1170.
        return heightPixels - heightPixels / 2; // 获取一半屏幕高度
    }

    public final void initViews(View view) {
        enableLayout = view.findViewById(R.id.enable);
        disableLayout = view.findViewById(R.id.disable);
        enableRadio = view.findViewById(R.id.enable_btn);
        disableRadio = view.findViewById(R.id.disable_btn);
        // 根据当前状态确定是默认选中启用和停止
        if (currentStatus == 1) {
            enableRadio.setChecked(true);
            disableRadio.setChecked(false);
        } else {
            enableRadio.setChecked(false);
            disableRadio.setChecked(true);
        }
        // Listeners are attached after the radio buttons are found and preselected, because the
        // handlers toggle those same buttons.
        setClickListeners();
        titleView = view.findViewById(R.id.title);
        confirmView = view.findViewById(R.id.confirm);
        // There is no separate confirm step, since a row tap both chooses and closes, so the
        // confirm icon is hidden and the cancel icon becomes a back arrow.
        confirmView.setVisibility(View.GONE);
        cancelView = view.findViewById(R.id.cancel);
        cancelView.setImageResource(R.drawable.icsvg_public_back);
        cancelView.setContentDescription(getContext().getString(R.string.adddevice_toolbar_back));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closes without calling the callback, so the host keeps whatever status it
                // already had.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView.setText(R.string.select_execute_scene);
    }

    /**
     * 监听处理
     */
    public void setClickListeners() {
        // 启用条件
        enableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Marks enable, mirrors it on both radio buttons, reports true with sceneValue to
                // the host and then closes the sheet.
                enabled = true;
                enableRadio.setChecked(true);
                disableRadio.setChecked(false);
                callBack.onEnableChanged(enabled, sceneValue);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 停用条件
        disableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same sequence as the enable row, but reports false.
                enabled = false;
                disableRadio.setChecked(true);
                enableRadio.setChecked(false);
                callBack.onEnableChanged(enabled, sceneValue);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the superclass work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(SceneEnableFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(SceneEnableFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SceneEnableFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SceneEnableFragment.class.getName(),
            "com.hihonor.magichome.scene.SceneEnableFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SceneEnableFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 手机页面回调
     */
    public interface ActivityCallBack {
        /**
         * Receives the chosen state, true for enable, together with the sceneValue taken from the
         * bean's extra.
         */
        void onEnableChanged(boolean enable, int sceneValue);
    }
}
