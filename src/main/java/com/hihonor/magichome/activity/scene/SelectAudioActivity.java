/*
 * Hosts the media picker opened from the scene editor: four pager tabs in the fixed order local
 * music, local video, local recordings and my productions, with an operation card above them.
 * initView builds the view model, the operation view and the pager adapter. initData then uses all
 * three to select the tab requested by the SelectParamInfo extra, or tab 0 when there is none. A
 * loading overlay stays until the view model's combined-loaded value turns true, and
 * showOperationCard supplies its share through markFragmentLoaded. The activity stays subscribed
 * to "event_type_edit_complete" on SimpleEventBus from onCreate to onDestroy.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.scene.SelectAudioFragmentPagerAdapter;
import com.hihonor.magichome.databinding.ActivitySelectAudioBinding;
import com.hihonor.magichome.fragment.scene.LocalMusicFragment;
import com.hihonor.magichome.fragment.scene.LocalRecordFragment;
import com.hihonor.magichome.fragment.scene.LocalVideoFragment;
import com.hihonor.magichome.fragment.scene.MyProductFragment;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.viewmodel.LocalRecordViewModel;
import com.hihonor.magichome.scene.viewmodel.MyProductViewModel;
import com.hihonor.magichome.scene.viewmodel.SelectAudioViewModel;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationScrollView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;

/**
 * 选择音频的容器页面
 */
@NBSInstrumented
public class SelectAudioActivity extends BaseActivity implements IObserver {

    private static final String TAG = "SelectAudioActivity";

    public ActivitySelectAudioBinding binding;
    public OperationScrollView operationView;
    public SelectAudioFragmentPagerAdapter pagerAdapter;
    /**
     * Null when the launching intent carried no SelectParamInfo; onSceneDataLoaded then skips the
     * tab refresh.
     */
    public SelectParamInfo selectParamInfo;
    public SelectAudioViewModel viewModel;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private void registerEventBus() {
        SimpleEventBus.registerAll(this, "event_type_edit_complete");
    }

    private void unregisterEventBus() {
        SimpleEventBus.unregisterAll(this, "event_type_edit_complete");
    }

    /**
     * Runs each time the operation view model emits. Existing children are cleared first so
     * repeated emissions never stack cards, and the card is added with zero margins and padding
     * only when it has at least one floor. markFragmentLoaded is posted in every case, including a
     * null observer, so the view model gets its loaded signal even when no card is shown.
     */
    public final void showOperationCard(ResultObserver resultObserver) {
        if (resultObserver != null) {
            int floorCount = resultObserver.getFloorCount();
            binding.fSelectAudioOperation.removeAllViews();
            // 有运营卡片时才添加到布局
            if (floorCount > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.topMargin = 0;
                params.bottomMargin = 0;
                operationView.setPadding(0, 0, 0, 0);
                binding.fSelectAudioOperation.addView(operationView, params);
            }

            LogUtil.log(TAG, "initView operation card addView");
        } else {
            LogUtil.log(TAG, "initView operation card is null");
        }
        binding.fSelectAudioOperation.post(() -> {
            LogUtil.log(TAG, "initView postOperationComplete");
            viewModel.markFragmentLoaded();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view model directly, then drops the event-bus registration made in onCreate.
        viewModel.onCleared();
        unregisterEventBus();
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_select_audio;
    }

    @Override
    public void initData() {
        operationView.setPageInfo("40012", "");

        Parcelable obj = IntentHelper.getParcelableExtra(getIntent(), "selectInfo");
        // An extra that is missing or of another type falls back to tab 0 and leaves
        // selectParamInfo null.
        if (obj instanceof SelectParamInfo) {
            SelectParamInfo selectParamInfo = (SelectParamInfo) obj;
            this.selectParamInfo = selectParamInfo;
            int selectedTab = selectParamInfo.getSelectedTabToPosition();
            // The sub tab, the pager adapter and the view model all receive the same position, so
            // the visible tab and the loaded data agree.
            binding.sbwTabLayout.getSubTabAt(selectedTab).select();
            pagerAdapter.setSelectParamInfo(selectParamInfo);
            viewModel.initTab(selectedTab);
        } else {
            viewModel.initTab(0);
        }

        // With this activity as owner, updates stop once it is destroyed.
        viewModel.getCombinedLoaded().observe(this, this::onSceneDataLoaded);
    }

    /**
     * Only a true value acts. The requested tab is refreshed when one was passed in, and hiding
     * the overlay is posted so it runs after the loading view's pending work.
     */
    public final void onSceneDataLoaded(Boolean b) {
        if (b) {
            if (selectParamInfo != null) {
                int selectedTab = selectParamInfo.getSelectedTabToPosition();
                viewModel.refreshTab(this, selectedTab);
            }

            binding.includeSceneLoading.post(this::hideLoading);
        }
    }

    private void hideLoading() {
        binding.includeSceneLoading.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(SelectAudioViewModel.class);

        binding.appTitleBar.setTitleText(getString(R.string.str_scene_select_audio_title));
        // The title bar's back control simply finishes the activity.
        binding.appTitleBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.log(TAG, "setAppBarListener:");
            this.finish();
            NBSActionInstrumentation.onClickEventExit();
        });

        operationView = OperationApi.createOperationScrollView(this);

        operationView.createViewModel(this).observe(this, this::showOperationCard);

        HwSubTab tabAudio = binding.sbwTabLayout.newSubTab(getString(R.string.str_scene_tab_loc_music));
        HwSubTab tabVideo = binding.sbwTabLayout.newSubTab(getString(R.string.str_scene_tab_loc_video));
        HwSubTab tabRecord = binding.sbwTabLayout.newSubTab(getString(R.string.str_scene_tab_loc_record));
        HwSubTab tabMyProduction = binding.sbwTabLayout.newSubTab(getString(R.string.str_scene_tab_my_production));

        // The fragment class order here must match the order of the sub tabs added below and the
        // index 3 used in onActivityResult, which selects MyProductFragment.
        pagerAdapter = new SelectAudioFragmentPagerAdapter(this, binding.viewPager,
                binding.sbwTabLayout, Arrays.asList(LocalMusicFragment.class, LocalVideoFragment.class,
                LocalRecordFragment.class, MyProductFragment.class)
        );

        // Only the first tab gets true as the last argument.
        pagerAdapter.addSubTab(tabAudio, null, null, true);
        pagerAdapter.addSubTab(tabVideo, null, null, false);
        pagerAdapter.addSubTab(tabRecord, null, null, false);
        pagerAdapter.addSubTab(tabMyProduction, null, null, false);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void watchedEventOccur(BaseEvent event) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 returning RESULT_OK selects index 3, the my-productions tab, and asks
        // the activity-scoped MyProductViewModel to reload custom media.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            int appCustomTabIdx = 3;
            binding.sbwTabLayout.getSubTabAt(appCustomTabIdx).select();
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            MyProductViewModel myProductViewModel = viewModelProvider.get(MyProductViewModel.class);
            myProductViewModel.loadCustomMedia();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        registerEventBus();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Fetches the activity-scoped LocalRecordViewModel, the instance this activity's
        // ViewModelProvider hands out for that class, and reloads its records on every resume. The
        // operation card is refreshed too, which needs the operationView created in initView.
        LocalRecordViewModel localRecordViewModel = new ViewModelProvider(this).get(LocalRecordViewModel.class);
        localRecordViewModel.reloadCurrentRecords();

        LogUtil.logMessages(TAG, "onResume localRecordViewModel:" + localRecordViewModel);

        operationView.refreshOnVisible();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
