/*
 * Bottom sheet dialog that lists effective-time options and reports the chosen one. newInstance
 * stores the option list in the fragment arguments. onCreateView reads the list back and gives
 * that same list to SelectEffectiveTimeAdapter, which changes the selected flags in place when a
 * row is tapped. On confirm, the fragment takes the first selected bean from that shared list and
 * passes it to the TimeCallBack. onStart sizes the sheet to half the real screen height and opens
 * it expanded, and the lifecycle overrides wrap the framework calls in NBS tracking hooks.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EffectiveTimeFragment extends BottomSheetDialogFragment {
    private static final String TAG = "EffectiveTimeFragment";
    /**
     * Set from getContext in onCreateView before initView runs, because initView needs it for the
     * layout manager and the adapter.
     */
    public Context context;
    private static final String EFFECTIVE_TIME_LIST = "key_effective_time_list";
    /**
     * 布局根容器
     */
    public HwColumnFrameLayout columnLayout;
    /**
     * title文本
     */
    public HwTextView titleView;
    /**
     * 确定按钮
     */
    public HwImageView confirmButton;
    /**
     * 取消按钮
     */
    public HwImageView cancelButton;
    /**
     * title的关闭按钮
     */
    public HwImageView titleImage;

    /**
     * 列表数据容器
     */
    public HwRecyclerView recyclerView;

    /**
     * While this is null, the confirm button does nothing and the sheet stays open.
     */
    public TimeCallBack callback;

    /**
     * Null when newInstance received a null or empty list; otherwise it is the list from the
     * arguments, shared by reference with the adapter so the adapter's selection changes show up
     * here.
     */
    public List<EffectiveTimeBean> effectiveTimeList;

    public static EffectiveTimeFragment newInstance(List<EffectiveTimeBean> effectiveTimeList) {
        EffectiveTimeFragment treeSelectList = new EffectiveTimeFragment();
        // A null or empty list leaves the arguments unset, so onCreateView finds no list and the
        // adapter shows zero rows.
        if (ListUtil.isNotEmpty(effectiveTimeList)) {
            Bundle args = new Bundle();
            // The cast needs the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            args.putParcelableArrayList(EFFECTIVE_TIME_LIST, (ArrayList<? extends Parcelable>) effectiveTimeList);
            treeSelectList.setArguments(args);
        } else {
            LogUtil.logDebug(TAG, "newInstance: messageList is null");
        }
        return treeSelectList;
    }

    private int getPeekHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Uses the real display size, which includes the system bars, and halves the height: a
        // screen 2400 px tall gives 1200. getActivity must be non-null, so this only works while
        // the fragment is attached.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels / 2;
    }

    private void initView(View view) {
        columnLayout = view.findViewById(R.id.layout);
        titleView = view.findViewById(R.id.title);
        confirmButton = view.findViewById(R.id.confirm);
        cancelButton = view.findViewById(R.id.cancel);
        titleImage = view.findViewById(R.id.title_image);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The adapter accepts a null list and reports zero items for it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectEffectiveTimeAdapter adapter = new SelectEffectiveTimeAdapter(context, effectiveTimeList);
        recyclerView.setAdapter(adapter);
        titleView.setText(R.string.opition_time);

        cancelButton.setOnClickListener(this::onCancelClicked);

        titleImage.setOnClickListener(this::onCloseClicked);

        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (callback != null) {
            // After any tap, the adapter leaves only the tapped bean selected. Before a tap, this
            // returns the first bean that arrived with selected set, or null if there is none.
            EffectiveTimeBean bean = effectiveTimeList.stream().filter(EffectiveTimeFragment::isBeanSelected)
                    .findFirst().orElse(null);
            // With no selection the callback is skipped, but the sheet still closes.
            if (bean != null) {
                callback.onTimeSelected(bean);
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The close icon in the title and the cancel button behave the same way: both dismiss without
     * calling the callback.
     */
    private void onCloseClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCancelClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setTimeCallBack(TimeCallBack callback) {
        this.callback = callback;
    }

    public interface TimeCallBack {
        void onTimeSelected(EffectiveTimeBean bean);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The begin and end hooks bracket the whole view creation for the NBS fragment session.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_effective_time, container, false);
        // The arguments are read before initView because the adapter is built there from
        // effectiveTimeList.
        Bundle args = getArguments();
        if (args != null) {
            effectiveTimeList = args.getParcelableArrayList(EFFECTIVE_TIME_LIST);
        }
        initView(rootView);

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    public static boolean isBeanSelected(EffectiveTimeBean effectiveTimeBean) {
        return effectiveTimeBean.isSelected();
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these overrides runs the framework behaviour first and then reports the event to
        // FragmentTrackHelper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // 去除默认底部直角
        Dialog dialog = getDialog();
        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds. The container
        // with id design_bottom_sheet gets a transparent background so that only the inflated
        // layout's own shape is drawn.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frameLayout = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // If the container is not found, nothing is resized and the sheet keeps its default height
        // and state.
        if (frameLayout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) frameLayout.getLayoutParams();
            // Height and peek height both use half the real screen height, so the expanded sheet
            // and its peek are the same size; the gravity centres the sheet horizontally.
            params.height = getPeekHeight();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            frameLayout.setLayoutParams(params);
            BottomSheetBehavior from = BottomSheetBehavior.from(frameLayout);
            // 设置弹窗高度
            from.setPeekHeight(getPeekHeight());
            // 初始为展开状态
            from.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
