package com.hihonor.magichome.home.vh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.databinding.UsualSceneItemBinding;
import com.hihonor.magichome.devicemanager.helper.AnimatorHelper;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * 常用场景卡片
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "usual_scene_item")
public class UsualSceneCardVH extends LVH<UsualSceneCardVH.ItemViewData> {

    /**
     * TAG
     */
    private static final String TAG = "UsualSceneCardVH";

    public final UsualSceneItemBinding binding;

    public String wi;

    /**
     * Only an Activity context supplies an intent; otherwise the extra stays null.
     */
    public UsualSceneCardVH(@NotNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        if (context instanceof Activity) {
            Intent intent = ((Activity) itemView.getContext()).getIntent();
            if (intent != null) {
                wi = IntentHelper.getStringExtra(intent, "wi");
            }
        }
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bind(@NotNull UsualSceneCardVH.ItemViewData data) {
        super.bind(data);
        binding.sceneIcon.setImageResource(SceneUtil.getSceneIcon(data.sceneIconType));
        binding.sceneName.setText(data.sceneName);
        // Heights are only valid after layout, so the ripple view is sized to the card in a
        // global-layout callback.
        binding.sceneCardIn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = binding.rippleView.getLayoutParams();
                params.height = binding.rlHomeScenesItem.getHeight();
                binding.rippleView.setLayoutParams(params);
                binding.rlHomeScenesItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        binding.rlHomeScenesItem
                .setOnClickListener(new SafeOnClickListener(v -> onItemClick(data, v)));

        binding.rlHomeScenesItem.setOnLongClickListener(v -> onItemLongClick(data, v));

        // Returns false so click and long-click still fire after the press animation.
        binding.rlHomeScenesItem.setOnTouchListener((v, event) -> onItemTouch(v, event));
    }

    public final void showNoActionSnackbar(String errSceneId, String errMsg) {

        // Falls back to a toast when there is no hook view to anchor the snackbar, or no scene id
        // for its button to open.
        View snackBarHookView = KExt.mapIfNotNull(getParams(), params -> params.view);
        if (snackBarHookView == null) {
            LogUtil.info(TAG, "dealWithNoExeActionCode: snackBarHookView is null");
            ToastUtil.showToast(getContext(), errMsg);
            return;
        }

        if (TextUtils.isEmpty(errSceneId)) {
            ToastUtil.showToast(getContext(), errMsg);
            return;
        }

        // Duration is 4000 ms. The default background is made transparent and its content is
        // replaced by the custom layout.
        Snackbar snackbar = Snackbar.make(snackBarHookView, "", 4000);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        View snackbarView = LayoutInflater.from(getContext()).inflate(R.layout.custom_snackbar, null);

        // If the snackbar root is not a ViewGroup, nothing is shown, not even the toast.
        if (!(snackbar.getView() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(snackbarView, 0);

        ((HwTextView) snackbarView.findViewById(R.id.snackbar_msg)).setText(R.string.no_execute_action);

        HwTextView button = snackbarView.findViewById(R.id.snackbar_btn);

        int padding = getContext().getResources().
                getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int bottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.margin_76dp);
        // Equal side padding, with the bottom padding taken from margin_76dp.
        snackbar.getView().setPadding(padding, 0, padding, bottomPadding);

        // Opens the failed scene's detail page from the top activity and forwards the extra read
        // in the constructor. Enter and exit instrumentation bracket the click.
        button.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            Intent intent = new Intent(getContext(), SceneDetailActivity.class);
            intent.putExtra("scene_id", errSceneId);
            intent.putExtra("wi", wi);
            IntentHelper.startActivityForResult(ActivityStackManager.getInstance().getTopActivity(), intent,
                    "UsualSceneCardVH", 4003);
            snackbar.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        snackbar.show();
    }

    public final void executeScene(ItemViewData data) {
        // onComplete ignores its results; only the no-action case produces UI.
        ManualExecuteHelper
                .getInstance(this.getContext())
                .manualExecute(data.sceneId, data.subSceneId, 1, new ManualExecuteHelper.ManualExecuteListener() {
                    @Override
                    public void onComplete(String sceneName, String errorMsg) {

                    }

                    @Override
                    public void onCompleteWithNoAction(ErrorInfo info) {
                        showNoActionSnackbar(info.getSceneId(), info.getMessage());
                    }
                });
    }

    public final void executeSceneAsync(ItemViewData data, HomeUsualSubPage.Params p) {
        // Execution runs on a pool thread, not the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> executeScene(data));
    }

    private HomeUsualSubPage.Params getParams() {
        Object params = getCommonParams();
        if (params instanceof HomeUsualSubPage.Params) {
            return (HomeUsualSubPage.Params) params;
        }
        return null;
    }

    public final void onItemClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A required force update blocks everything: a dialog is shown, nothing is reported or
        // executed.
        if (SceneDownloadManager.getInstance(getContext()).needsSceneServiceUpdate()) {
            //版本过低，请升级
            String forceUpdateDesc = getContext().getString(R.string.scene_service_force_update);
            CustomDialog customDialog = BusinessDialogUtil.showSceneNotSupportDialog(getContext(), forceUpdateDesc, true, true,
                    null);
            if (customDialog != null) {
                customDialog.show();
            }
            // Every return path calls onClickEventExit to match the enter call above.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (SceneUtil.interceptSceneClick(getContext(), data.sceneId)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The analytics event is sent before execution and regardless of its outcome; an empty
        // home id is sent as "".
        final LinkedHashMap<String, Object> event = new LinkedHashMap<>();
        event.put("eventTag", "020000526");
        String eventDesc1 = "exectue";
        event.put("eventDesc", eventDesc1);

        String operName = "itemClick";
        event.put("operName", operName);
        event.put("sceneId", data.sceneId);
        event.put("sceneName", data.sceneName);
        String homeId = WallpaperConfig.getCurrentHomeId();
        event.put("homeID", StringUtil.isEmpty(homeId) ? "" : homeId);
        HAUtil.reportEvent(event);

        // Without matching params, the click is reported but the scene is not executed.
        KExt.ifPresent(getParams(), p -> executeSceneAsync(data, p));
        NBSActionInstrumentation.onClickEventExit();
    }

    public final boolean onItemLongClick(ItemViewData data, View v) {
        // Records the layout direction on the hook view under menu_card_decoration_tag before the
        // view is handed to the callback.
        binding.hookView.setTag(R.id.menu_card_decoration_tag,
                ViewCompat.getLayoutDirection(binding.rlHomeScenesItem));

        SceneBean sceneBean = new SceneBean();
        sceneBean.setSceneId(data.sceneId);
        sceneBean.setSceneName(data.sceneName);
        // onLongClickListener must be set on the data, or this throws. Returning true consumes the
        // long press, so no click follows.
        data.onLongClickListener.accept(binding.hookView, sceneBean);
        return true;
    }

    public final boolean onItemTouch(View v, MotionEvent event) {
        // getAction is used, not getActionMasked, so multi-touch pointer events fall through to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AnimatorHelper.getInstance().animateScaleDown(binding.sceneCardIn);
                TouchFeedbackUtil.performTouchFeedback(getContext(), v);
                binding.rippleView.startRipple();
                break;
            case MotionEvent.ACTION_UP:
                AnimatorHelper.getInstance().animateScaleUp(binding.sceneCardIn);
                break;
            case MotionEvent.ACTION_CANCEL:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // A cancel with either raw coordinate at 0 skips the release animation.
                if (x != 0 && y != 0) {
                    AnimatorHelper.getInstance().animateScaleUp(binding.sceneCardIn);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * UsualSceneCard
     */
    public static class ItemViewData extends SimpleLItemData {

        /**
         * 场景图标类型。
         */
        @Content
        public String sceneIconType;

        /**
         * 场景名称。
         */
        @Content
        public String sceneName;

        /**
         * 场景唯一标识。
         */
        @Key
        public String sceneId;

        /**
         * 子场景id
         */
        @Content
        public String subSceneId;

        /**
         * 长按回调
         */
        public BiConsumer<View, SceneBean> onLongClickListener;
    }
}
