/*
 * Shows a full-height bottom sheet where the user edits a list of custom text messages, and
 * returns the non-empty ones through EditCallBack. newInstance puts the starting strings in the
 * arguments. onCreateView stores the context, binds the toolbar views and their click handlers,
 * then wraps each string in a CustomMessageBean for CustomContentLayout, whose callback enables or
 * dims the confirm button. onStart, once the dialog exists, makes the sheet background
 * transparent, sizes it to the screen height below the status bar and opens it expanded. The
 * remaining lifecycle overrides pass events to the NBS tracking helpers alongside the normal super
 * calls.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.push.CustomMessageBean;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.widget.CustomContentLayout;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Custom content fragment
 */
@NBSInstrumented
public class CustomContentFragment extends BottomSheetDialogFragment {
    public static final String EXTRA_MESSAGE = "extra_message";

    private static final String TAG = "CustomContentFragment";

    /**
     * Captured in onCreateView before initViews, which needs it for the title string;
     * getPeekHeight also reads it.
     */
    private Context mContext;

    private CustomContentLayout mCustomContent;

    private HwTextView mToolBarTitle;

    private HwImageView mConfirm;

    private HwImageView mTitleImage;

    private HwImageView mCancel;

    /**
     * Receives the edited list on confirm; setEditCallBack must be called before then, or
     * confirming does nothing.
     */
    private EditCallBack mCallBack;
    /**
     * The interface Edit callback
     */
    public interface EditCallBack {
        /**
         * setMessageList method.
         *
         * @param messageList The message list
         */
        void setMessageList(ArrayList<String> messageList);
    }

    /**
     * Real display height in pixels minus the status bar, for example 2400 - 96 = 2304; needs the
     * fragment attached to an activity.
     */
    private int getPeekHeight() {
        int statusBarHeight = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(display);
        return display.heightPixels - statusBarHeight;
    }

    private void initAppBar() {
        // Rapid repeated clicks are ignored; each return path calls onClickEventExit to pair with
        // onClickEventEnter.
        mConfirm.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (UxUtils.isRapidClickOther(view.getId())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            List<CustomMessageBean> messageList = mCustomContent.getCustomMessageList();
            // Blank messages are dropped, so ["Hi", "", "Bye"] is delivered as ["Hi", "Bye"]. With
            // no messages in the layout or no callback set, nothing is delivered and the sheet
            // stays open.
            if (ListUtil.isNotEmpty(messageList)) {
                ArrayList<String> list = new ArrayList<>();
                for (CustomMessageBean item : messageList) {
                    if (!TextUtils.isEmpty(item.getMessage())) {
                        list.add(item.getMessage());
                    }
                }
                if (mCallBack != null) {
                    mCallBack.setMessageList(list);
                    dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // The title image and the cancel button both close the sheet without calling the callback.
        mTitleImage.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });

        mCancel.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Reads the list that newInstance stored with putStringArrayList; the cast relies on that
     * value holding strings. Without arguments the layout gets no data and the confirm button's
     * state callback is never installed.
     */
    private void initData() {
        List<String> messageList = (List<String>) BundleUtil
                .getSerializable(getArguments(), EXTRA_MESSAGE);
        if (messageList == null) {
            LogUtil.logWarn(TAG, "initData: messageList is null");
            return;
        }

        List<CustomMessageBean> customMessageList = new ArrayList<>();
        for (String item : messageList) {
            CustomMessageBean customMessageBean = new CustomMessageBean();
            customMessageBean.message = item;
            customMessageList.add(customMessageBean);
        }

        mCustomContent.setAdapterData(customMessageList);
        // The layout reports whether every message is filled in; only then is confirm enabled at
        // full opacity, otherwise it is disabled and dimmed to 30 percent.
        mCustomContent.setCustomContentCallBack(new CustomContentLayout.CustomContentCallBack() {
            @Override
            public void isShowAppBar(boolean isAllMessageNotNull) {
                if (isAllMessageNotNull) {
                    mConfirm.setAlpha(1f);
                    mConfirm.setEnabled(true);
                } else {
                    mConfirm.setAlpha(0.3f);
                    mConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * Binds the toolbar, sets its title from resources and wires the three button handlers.
     */
    private void initViews(View view) {
        mCustomContent = view.findViewById(R.id.custom_content);
        mToolBarTitle = view.findViewById(R.id.title);
        mToolBarTitle.setText(mContext.getString(R.string.scene_add_custom_content));
        mConfirm = view.findViewById(R.id.confirm);
        mTitleImage = view.findViewById(R.id.title_image);
        mCancel = view.findViewById(R.id.cancel);
        initAppBar();
    }
    /**
     * Gets the instance of this class
     *
     * @param messageList the message list
     * @return CustomContentFragment instance
     */
    public static CustomContentFragment newInstance(ArrayList<String> messageList) {
        CustomContentFragment customContentFragment = new CustomContentFragment();
        // With a null list no arguments are set, and initData later logs and leaves the layout
        // empty.
        if (messageList != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(EXTRA_MESSAGE, messageList);
            customContentFragment.setArguments(bundle);
        } else {
            LogUtil.logDebug(TAG, "newInstance: messageList is null");
        }

        return customContentFragment;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog; its sheet is styled later in onStart.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_custom_content, container,
                false);
        // initViews binds mConfirm and mCustomContent, which initData then uses, so this order
        // must stay.
        initViews(view);
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return view;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // Resume and start are each bracketed by begin and end calls on NBSFragmentSession around
        // the super call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The dialog and its sheet container are ready only after super.onStart, so the sheet is
        // styled here.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        // 透明背景
        bottomSheetDialog.getWindow().findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The container height and the peek height get the same full usable screen height, so
            // even the collapsed sheet covers the screen below the status bar.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setPeekHeight(getPeekHeight());

            // 初始为展开状态
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Sets the callback for editing
     *
     * @param callBack The callback
     */
    public void setEditCallBack(EditCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
