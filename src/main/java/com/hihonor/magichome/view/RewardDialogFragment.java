/*
 * Builds and shows a reward popup for a completed coin task. The popup has a title carrying the
 * bonus count, a close image and two buttons. newInstance packs the task entity and bonus into the
 * fragment arguments, and onCreateDialog unpacks them before it inflates the layout and wires the
 * click handlers. The dialog sits in a one-element array shared by the handlers, so each handler
 * can dismiss it. The ad button takes a deep link and a view duration from a coin_data JSON query
 * parameter inside the task's own deep link.
 */
package com.hihonor.magichome.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cointask.R;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardDialogFragment extends DialogFragment {

    private static final String TAG = "RewardDialogFragment";
    /**
     * Filled by initArguments. It stays 0 when there is no argument bundle, and an absent int key
     * also reads as 0.
     */
    public int rewardBonus;
    /**
     * Stays null without arguments, and the parse helpers then return an empty deep link and a
     * zero duration.
     */
    public CoinTaskEntity rewardInfo;

    private void initArguments() {
        LogUtil.logInfo(TAG, "initArguments");
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logError(TAG, "bundle is null");
            return;
        }
        // These keys must match the ones written by newInstance.
        rewardInfo = (CoinTaskEntity) bundle.getSerializable("extra_reward_info");
        rewardBonus = bundle.getInt("extra_reward_bonus");
    }

    /**
     * Opens the coin home page tagged with the receive_awards source, then dismisses the dialog
     * and clears the shared slot.
     */
    public final void onReceiveCoinsClicked(AlertDialog[] dialogArr, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        CoinEntranceManager.openCoinsUrl(getContext(), CoinEntranceManager.transformHomeCoinUrl(CoinEntranceManager.getCoinHomeUrl(), "receive_awards"));
        dialogArr[0].dismiss();
        dialogArr[0] = null;
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Close-image handler: it only dismisses the dialog held in the shared slot.
     */
    public static void dismissFirstDialog(AlertDialog[] dialogArr, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dialogArr[0].dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the ad source, then asks the app-info service to load a rewards ad with the deep
     * link and duration parsed from rewardInfo, and then dismisses the dialog.
     */
    public final void onGoRewardAdsClicked(AlertDialog[] dialogArr, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        CoinEntranceManager.reportCoinsRewardAdSource("viewTaskComplete");
        String deepLink = parseDeeplink(rewardInfo);
        int viewDuration = parseViewDuration(rewardInfo);
        Server.appInfo.get().loadRewardsAd(getContext(), deepLink, "viewTaskComplete", viewDuration);
        dialogArr[0].dismiss();
        dialogArr[0] = null;
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Used as the dialog's key listener. Returning true for the back key consumes that key's
     * events, so back does not close the dialog. Every other key returns false and gets the
     * default handling.
     */
    public static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 创建一个RewardDialogFragment的实例
     *
     * @param rewardInfo  奖励信息
     * @param rewardBonus 奖励金币数量
     * @return 返回RewardDialogFragment实例
     */
    public static RewardDialogFragment newInstance(CoinTaskEntity rewardInfo, int rewardBonus) {
        // Arguments survive fragment re-creation, so the values travel in a Bundle rather than
        // through a constructor.
        Bundle args = new Bundle();
        args.putSerializable("extra_reward_info", rewardInfo);
        args.putInt("extra_reward_bonus", rewardBonus);
        RewardDialogFragment fragment = new RewardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Must run before the title is set, because the title reads rewardBonus.
        initArguments();
        // The array holder lets the click lambdas reach the dialog. It is filled before any
        // listener can fire.
        AlertDialog[] dialog = new AlertDialog[1];
        // 创建AlertDialog构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // 获取DialogFragment的layout布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.reward_dialog_custom, null);
        builder.setView(view);
        dialog[0] = builder.create();
        dialog[0].setCancelable(false);
        dialog[0].setCanceledOnTouchOutside(false);
        HwImageView rewardCloseImg = view.findViewById(R.id.reward_close_image);
        HwButton rewardAdsBtnNew = view.findViewById(R.id.go_reward_ads_btn);
        HwButton receiveBtn = view.findViewById(R.id.receive_coins_btn);
        HwTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getQuantityString(R.plurals.reward_video_dialog_title, 0, rewardBonus));
        rewardCloseImg.setOnClickListener(v -> dismissFirstDialog(dialog, v));
        receiveBtn.setOnClickListener(v -> onReceiveCoinsClicked(dialog, v));
        rewardAdsBtnNew.setOnClickListener(v -> onGoRewardAdsClicked(dialog, v));
        //处理背景虚框
        final Window window = dialog[0].getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own shape visible.
            // The width fills the screen, the height wraps the content, and the window is
            // centered.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
        dialog[0].setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
        return dialog[0];
    }

    /**
     * Parses the task's deep link as a URI and reads its coin_data query parameter as JSON for
     * BaseReportModel. Returns that model's deep link, or an empty string for a null rewardInfo, a
     * missing or empty coin_data, or a null parse result.
     */
    public final String parseDeeplink(CoinTaskEntity rewardInfo) {
        if (null == rewardInfo) {
            return "";
        }
        String deeplink = rewardInfo.getDeeplink();
        Uri uri = Uri.parse(deeplink);
        String coinData = UriUtil.getQueryParameterSafe(uri, "coin_data");
        if (StringUtil.isNullOrEmpty(coinData)) {
            return "";
        }
        BaseReportModel model = JacksonUtil.fromJson(coinData, BaseReportModel.class);
        if (model != null) {
            return model.getDeeplink();
        }
        return "";
    }

    /**
     * Follows the same parse path as parseDeeplink but returns the view duration as an int: "15"
     * gives 15. A non-numeric or null value throws NumberFormatException, which is logged and
     * yields 0, as do all early exits.
     */
    public final int parseViewDuration(CoinTaskEntity rewardInfo) {
        if (null == rewardInfo) {
            return 0;
        }
        String deeplink = rewardInfo.getDeeplink();
        Uri uri = Uri.parse(deeplink);
        String coinData = UriUtil.getQueryParameterSafe(uri, "coin_data");
        if (StringUtil.isNullOrEmpty(coinData)) {
            return 0;
        }
        BaseReportModel model = JacksonUtil.fromJson(coinData, BaseReportModel.class);
        if (model != null) {
            try {
                return Integer.parseInt(model.getViewDuration());
            } catch (NumberFormatException e) {
                LogUtil.logErrorWithThrowable(TAG, "Invalid view duration format", e);
            }
        }
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The instrumented hooks below pass pause, view creation, hidden changes and visibility hints
     * to the tracking helper after calling the superclass.
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
