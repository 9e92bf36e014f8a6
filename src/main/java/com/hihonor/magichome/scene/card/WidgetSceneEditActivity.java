/*
 * Lets the user pick up to four manual scenes for one home screen widget, identified by the widget
 * id from the launching intent. Two lists are kept: addedSceneInfos is seeded from the widget's
 * stored scenes, and the candidates come from the current home's server scene list minus those
 * already added. A badge tap moves an entry between the lists, and each change reaches the two
 * adapters through postAdapterRefresh on the main thread. Confirm writes the added list to the
 * widget and returns RESULT_OK with the widget id; tapping outside, collapsing the sheet, a
 * configuration change or stopping the activity all finish it without saving.
 */
package com.hihonor.magichome.scene.card;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.databinding.ActivityWidgetChooseSceneBinding;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.scene.widget.GridSpacingItemDecoration;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeClickableSpan;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo.LiteSceneInfo;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 配置无感一键执行场景桌面Activity
 */
@NBSInstrumented
public class WidgetSceneEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WidgetSceneEditActivity.class.getSimpleName();

    /**
     * 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so the id stays invalid until initData reads
     * the intent.
     */
    public int widgetId = 0;

    public ActivityWidgetChooseSceneBinding binding;

    /**
     * Scenes shown on the widget, in the order they will be saved; selectScene caps this list at
     * four.
     */
    public List<LiteSceneInfo> addedSceneInfos = new ArrayList<>();
    /**
     * Scenes the user may still add; rebuilt from the server list on each load.
     */
    public List<LiteSceneInfo> toAddSceneInfos = new ArrayList<>();

    public WidgetSceneChooseAdapter addedAdapter;
    public WidgetSceneChooseAdapter candidateAdapter;
    /**
     * Holds every posted main-thread task so onDestroy can cancel those that have not run yet.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getResId() {
        return R.layout.activity_widget_choose_scene;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start.");
        Intent intent = getIntent();

        if (intent != null) {
            // A null intent leaves widgetId at 0, the invalid id, so that case also ends in finish
            // below.
            widgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Second read with the invalid id as its default; if the extra is still absent or
            // invalid the screen closes before anything loads.
            widgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                LogUtil.info(TAG, "initData ,invalid widgetId: " + widgetId);
                finish();
                return;
            }
        }

        LogUtil.info(TAG, "initData mWidgetId: " + widgetId);
        loadData();
    }

    private void postAdapterRefresh() {
        // Deferred to the main thread so the repository callback can call it; applyAdapterData
        // reads both lists when it runs, not when it was posted.
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(this::applyAdapterData));
    }

    private void loadData() {
        // Refreshes first so the adapters reflect the current lists even when the network or home
        // id check below returns early.
        postAdapterRefresh();
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        // Without a current home id no scene list can be requested, so the screen keeps the lists
        // it already had.
        String mHomeId = PrefManager.getStringPref(this, PrefType.PREF_CURRENT_HOMEID);
        if (TextUtils.isEmpty(mHomeId)) {
            LogUtil.warn(TAG, "create appwidget get current homeId error,home id is null");
            return;
        }

        addedSceneInfos.clear();
        // Seeds the added list from the scenes saved for this widget before the server list
        // arrives.
        addedSceneInfos.addAll(SceneWidgetDataStore.getInstance().getLiteSceneInfoList2(widgetId));
        LogUtil.info(TAG, "loadData, addedSceneInfos size: " + ListUtil.size(addedSceneInfos));
        // Cleared before the request, so after onError the candidate list is empty and
        // applyAdapterData shows the empty tips.
        toAddSceneInfos.clear();
        postProgressVisible(true);

        SceneListRepo.getInstance(this).getManualLiteSceneInfo(mHomeId, new SceneListManager.SceneListCallBack() {
            // Scenes are matched only by sceneId, so two entries with equal ids count as the same
            // scene even if other fields differ.
            private boolean isSameScene(LiteSceneInfo liteSceneInfo, LiteSceneInfo info) {
                return TextUtils.equals(info.getSceneId(), liteSceneInfo.getSceneId());
            }

            private boolean isNotInList(List<LiteSceneInfo> infoList, LiteSceneInfo liteSceneInfo) {
                return infoList.stream().noneMatch(i -> isSameScene(liteSceneInfo, i));
            }

            private boolean isNotAdded(LiteSceneInfo liteSceneInfo) {
                return addedSceneInfos.stream().noneMatch(i -> isSameSceneInfo(liteSceneInfo, i));
            }

            private boolean isSameSceneInfo(LiteSceneInfo liteSceneInfo, LiteSceneInfo info) {
                return TextUtils.equals(info.getSceneId(), liteSceneInfo.getSceneId());
            }

            @Override
            public void onError(String errorInfo) {
                LogUtil.info(TAG, "loadData onError.");
                postProgressVisible(false);
                ToastUtil.showToast(R.string.server_error);
                postAdapterRefresh();
            }

            @Override
            public void onOnline(List<SceneDto> sceneOnlineInfos, ManualSceneInfo manualSceneInfos) {
                postProgressVisible(false);
                List<LiteSceneInfo> totalList =
                        SceneDtoMappingMySceneList.manulSceneListToLiteSceneInfoList(sceneOnlineInfos);
                LogUtil.info(TAG, "loadData onOnline,totalList size: " + ListUtil.size(totalList));
                // 移除已不存在于服务端列表中的场景
                if (addedSceneInfos.removeIf(s -> isNotInList(totalList, s))) {
                    ToastUtil.showToast(R.string.some_scene_changed);
                    LogUtil.info(TAG, "loadData,some scenes removed.");
                }
                // Candidates are server scenes whose id is not in the added list, kept in server
                // order; continuing the example gives {C, D}.
                toAddSceneInfos.addAll(totalList.stream().filter(this::isNotAdded).collect(Collectors.toList()));
                LogUtil.info(TAG, "loadData onOnline, addedSceneInfos size: " + ListUtil.size(addedSceneInfos)
                        + " ,toAddSceneInfos size: " + ListUtil.size(toAddSceneInfos));
                postAdapterRefresh();
                // Publishes the full server list to other observers of scene updates.
                SimpleEventBus.notifyObservers(new SceneUpdateEvent(totalList));
            }

            @Override
            public void onCache(List<SceneDto> infos, ManualSceneInfo info, boolean isHasData) {
                LogUtil.info(TAG, "loadData onCache.");
                postProgressVisible(false);
            }
        });
    }

    public final void unselectScene(LiteSceneInfo liteSceneInfo) {
        // A rapid repeat tap returns early, so one tap cannot move an entry twice.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        addedSceneInfos.remove(liteSceneInfo);
        // The removed scene goes to the end of the candidate list, not back to its server
        // position.
        toAddSceneInfos.add(liteSceneInfo);
        postAdapterRefresh();
    }

    public final void selectScene(LiteSceneInfo liteSceneInfo) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        int size = ListUtil.size(addedSceneInfos);
        // With four scenes already added the tap only shows a toast and nothing moves.
        if (size >= 4) {
            ToastUtil.showToast(R.string.scene_add_limit);
            return;
        }
        toAddSceneInfos.remove(liteSceneInfo);
        addedSceneInfos.add(liteSceneInfo);
        postAdapterRefresh();
    }

    public final void applyAdapterData() {
        addedAdapter.setItems(addedSceneInfos);
        // The limit flag uses the same threshold as selectScene: with three added and one more
        // selected the size becomes 4, and every candidate is dimmed.
        candidateAdapter.setData(toAddSceneInfos, ListUtil.size(addedSceneInfos) >= 4);
        // The empty tips show only when no candidate remains, which includes a failed load.
        binding.tvEmptyTips.setVisibility(ListUtil.isEmpty(toAddSceneInfos)
                ? View.VISIBLE : View.GONE);
    }

    public final void setProgressVisible(boolean isVisible) {
        binding.progressbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // The empty tips are hidden while loading so they do not appear before the server list
            // arrives.
            binding.tvEmptyTips.setVisibility(View.GONE);
        }
    }

    public final void setupEmptyTips() {
        String appName = getString(R.string.app_name);
        String homeScene = getString(R.string.nav_tab_scenario);
        String text = getString(R.string.scene_card_tips_empty, appName, homeScene);
        SpannableString span = new SpannableString(text);
        List<Integer> indices = new ArrayList<>();
        // Collects the start of every occurrence of the tab name in the formatted text, resuming
        // each search after the previous match so that matches never overlap.
        int index = text.indexOf(homeScene);
        while (index != -1) {
            indices.add(index);
            index = text.indexOf(homeScene, index + homeScene.length());
        }
        int startIndex = 0;
        // Styles the second occurrence when there are at least two, otherwise the first; for
        // matches at 5 and 20 the span runs from 20 to 20 plus the name length.
        if (ListUtil.size(indices) >= 2) {
            startIndex = indices.get(1);
        } else if (ListUtil.size(indices) >= 1) {
            startIndex = indices.get(0);
        } else {
            // With no occurrence the view's text and click handling are left unchanged.
            return;
        }
        // Tapping the styled words opens the home scene tab; updateDrawState removes the underline
        // and background so only the colour marks the link.
        span.setSpan(new SafeClickableSpan() {
            @Override
            public void onSafeClick(View v) {
                SceneWidgetUtil.openHomeSceneTab(WidgetSceneEditActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        }, startIndex, startIndex + homeScene.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TypefaceSpan(getString(R.string.text_font_family_medium)), startIndex,
                startIndex + homeScene.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_activated)),
                startIndex, startIndex + homeScene.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvEmptyTips.setClickable(true);
        binding.tvEmptyTips.setHighlightColor(ContextCompat.getColor(this, R.color.text_color_activated));
        // LinkMovementMethod is what routes taps on the TextView to the clickable span.
        binding.tvEmptyTips.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvEmptyTips.setText(span);
    }

    public final void postProgressVisible(boolean isVisible) {
        // Posted to the main thread like postAdapterRefresh, so the repository callback can toggle
        // the spinner.
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> setProgressVisible(isVisible)));
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView");
        setFullWidth(R.id.HwColumnFrameLayout);
        binding.slidingLayout.getCoverAlphaView().setVisibility(View.GONE);
        binding.rootLayout.setOnClickListener(this);
        binding.ivConfirm.setOnClickListener(this);
        binding.btnCreate.setOnClickListener(this);
        setupEmptyTips();

        // Both lists share one item layout; the added list runs in remove mode and unselects on a
        // badge tap, while the candidate list selects.
        addedAdapter = new WidgetSceneChooseAdapter(this, R.layout.widget_scene_choose_item, 0,
                this::unselectScene, true);
        candidateAdapter = new WidgetSceneChooseAdapter(this, R.layout.widget_scene_choose_item, 0,
                this::selectScene, false);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        binding.rvSceneList.setLayoutManager(gridLayoutManager1);
        binding.rvSceneListAdded.setLayoutManager(gridLayoutManager2);
        binding.rvSceneList.addItemDecoration(new GridSpacingItemDecoration());
        binding.rvSceneListAdded.addItemDecoration(new GridSpacingItemDecoration());

        binding.rvSceneList.setAdapter(candidateAdapter);
        binding.rvSceneListAdded.setAdapter(addedAdapter);

        // The sheet background uses the thick blur card colour when the device reports blur
        // ability, otherwise the plain card colour.
        boolean isDeviceBlurAbilityOn = HnBlurSwitch.r(this);
        LogUtil.info(TAG, "isDeviceBlurAbilityOn: " + isDeviceBlurAbilityOn);
        int colorResId = isDeviceBlurAbilityOn
                ? R.color.magic_color_blur_card_thick : R.color.magic_color_bg_cardview;
        binding.slidingLayout.setDragViewBackgroundColor(getColor(colorResId));
        binding.slidingLayout.N(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(View bottomSheet, HwBottomSheet.SheetState previousState,
                                            HwBottomSheet.SheetState newState) {
                // Dragging the sheet to collapsed or hidden closes the screen; the isFinishing
                // check avoids calling finish a second time.
                if ((newState.equals(HwBottomSheet.SheetState.COLLAPSED) || newState.equals(
                        HwBottomSheet.SheetState.HIDDEN)) && !isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (DoubleClickUtil.isDoubleClick()) {
            // The instrumentation exit call pairs with the enter call above on every path,
            // including this early return.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();

        // A tap on the root layout outside the sheet closes the screen without saving.
        if (id == R.id.root_layout) {
            finish();
        } else if (id == R.id.iv_confirm) {
            // Saves the added list as this widget's scenes, then hands the widget id back with
            // RESULT_OK to whoever started this screen.
            SceneWidgetManager.getInstance().addScenesToWidgetId(addedSceneInfos, widgetId,
                    false);
            Intent intent = new Intent();
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_create) {
            // Sends the user to the scene tab to create scenes and closes this picker.
            SceneWidgetUtil.openHomeSceneTab(this);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels posted adapter and spinner tasks so none of them touches the binding after
        // destroy.
        disposables.clear();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the screen instead of rebuilding it.
        finish();
    }

    /**
     * 将屏幕方向锁定为当前旋转方向
     */
    @Override
    public void setHiTheme() {
        // Maps each of the four display rotations to the matching fixed orientation, so the screen
        // keeps the rotation it opened in.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation == Surface.ROTATION_90) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_180) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if (rotation == Surface.ROTATION_270) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Tablets and folded ratios outside multi-window get column type 0; every other case gets
        // column type 3.
        if ((SysUtil.isTablet(this) || SysUtil.isFoldedRatio(this)) && !isInMultiWindowMode()) {
            binding.HwColumnFrameLayout.setColumnType(0);
        } else {
            binding.HwColumnFrameLayout.setColumnType(3);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Leaving the foreground closes the picker, so choices not yet confirmed are discarded.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        NBSGestureInstrument.dispatchTouchEvent(evt);
        return super.dispatchTouchEvent(evt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
