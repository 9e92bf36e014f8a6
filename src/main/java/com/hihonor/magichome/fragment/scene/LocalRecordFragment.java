/*
 * Lets the user pick a local audio recording, preview it, filter the list by keyword and record a
 * new one, backed by the activity-scoped LocalRecordViewModel. initData loads the records, passing
 * the previously selected URL when a selection parameter exists. initViews binds LiveData
 * observers so that changes to the list, selection, playback and refresh flag drive the adapter,
 * bottom bar and scroll position. Bottom-bar actions either finish the choice, start recording
 * after a RECORD_AUDIO check, or stop recording and reload the list, whose observer then restores
 * or moves the selection. A permission launcher registered in onCreate feeds onPermissionResult,
 * which uses deniedCount to decide when to offer the app settings screen.
 */
package com.hihonor.magichome.fragment.scene;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.adapter.scene.LocalMediaRecyclerAdapter;
import com.hihonor.magichome.databinding.FragmentSelectLocalRecordBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.viewmodel.LocalRecordViewModel;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地录音选择页面。
 */
@NBSInstrumented
public class LocalRecordFragment extends SceneBaseFragment<LocalRecordViewModel,
        FragmentSelectLocalRecordBinding> implements View.OnClickListener,
        ISearchCapability, BaseRecyclerBindingAdapter.ItemSelectedListener {

    /**
     * Resolves to "TagLocalRecordFragment", which is also what getLogTag returns.
     */
    private static final String TAG =
            "Tag" + LocalRecordFragment.class.getSimpleName();

    /**
     * Null until initViews creates it, and used afterwards by the observers, item callbacks and
     * onDestroy.
     */
    public LocalMediaRecyclerAdapter adapter;
    /**
     * Null until onCreate registers it. It is launched only from requestRecordPermission.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    // 权限被拒计数：>0 时再次被拒会弹出"去设置"对话框。
    public final AtomicInteger deniedCount = new AtomicInteger(0);

    @Override
    public LocalRecordViewModel createViewModel() {
        // Scoped to the host activity, so all fragments of that activity share this view model and
        // its selection, playing and recording state.
        LocalRecordViewModel localRecordViewModel = new ViewModelProvider(requireActivity()).get(LocalRecordViewModel.class);
        LogUtil.info(TAG,"generateViewModel localRecordViewModel:"+localRecordViewModel);
        return localRecordViewModel;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_select_local_record;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getSelectionMode() {
        return 2;
    }

    @Override
    public void initData() {
        // The selected URL comes from the incoming parameter, and null is passed when there is
        // none.
        viewModel.loadRecords(selectParamInfo != null ? selectParamInfo.getSelectedUrl() : null);
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvLocalMusicList.setLayoutManager(linearLayoutManager);

        adapter = new LocalMediaRecyclerAdapter(requireActivity(),
                R.layout.item_scene_local_media, 0, this);
        binding.rvLocalMusicList.setAdapter(adapter);
        binding.sbbSceneBottomBar.setBarType(17);
        viewModel.getRecordListLiveData().observe(this, this::onMediaListChanged);
        viewModel.getSelectedMediaData().observe(this, this::updateBottomBar);

        // The incoming selection is applied only when it was made from "record". Otherwise both
        // bottom-bar buttons start disabled until a non-null selection arrives.
        if (null != selectParamInfo && selectParamInfo.isSelectedFrom("record")) {
            adapter.setSelectParam(selectParamInfo);
        } else {
            binding.sbbSceneBottomBar.setFirstButtonEnabled(false).setSecondButtonEnabled(false);
        }
        adapter.setSelectedCallBack(this::selectMedia);
        // Once the playing data becomes null, the observer clears the adapter's playing marker.
        viewModel.getPlayingMediaData().observe(this, this::onSelectionCleared);
        viewModel.refreshFlag.observe(this, this::onShowListChanged);
    }

    @Override
    public void initListeners() {
        binding.svLocalMusicSearch.setFocusableInTouchMode(true);
        binding.svLocalMusicSearch.setOnQueryTextFocusChangeListener(LocalRecordFragment::onSearchFocusChange);
        // Submitted and typed text both update the view model's keyword. Returning false keeps
        // SearchView's default handling.
        binding.svLocalMusicSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtil.info(TAG, "initListener->onQueryTextSubmit:" + query);
                onSearchTextChanged(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtil.info(TAG, "initListener->onQueryTextChange:" + newText);
                // 实时按关键词过滤。
                onSearchTextChanged(newText);
                return false;
            }
        });

        binding.sbbSceneBottomBar.setOnButtonClickListener((v, scene) -> onBottomBarAction(v, scene));
    }

    private static void onSearchFocusChange(View v, boolean hasFocus) {
        LogUtil.debug(TAG, "initListener->onFocusChange->hasFocus:" + hasFocus);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }

    // region 空态切换
    @Override
    public void showListView() {
        // Only the list and bottom bar end up visible, and the loading, no-data and no-search
        // views are hidden.
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvLocalMusicList.setVisibility(View.VISIBLE);
        binding.includeSceneNoSearch.setVisibility(View.GONE);
        binding.sbbSceneBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.VISIBLE);
        // 无录音时隐藏底部栏。
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {
        showNoDataView();
    }

    @Override
    public void showLoadingView() {
        // The list and no-search views keep their previous visibility. INVISIBLE keeps the bottom
        // bar's layout space.
        binding.includeSceneLoading.setVisibility(View.VISIBLE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoSearchResultView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvLocalMusicList.setVisibility(View.GONE);
        binding.includeSceneNoSearch.setVisibility(View.VISIBLE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }
    // endregion

    public void onSearchTextChanged(String keyword) {
        // If the view model is not set yet, the keyword is dropped.
        if (viewModel != null) {
            viewModel.setSearchKeyword(keyword);
        }
    }

    private void onBottomBarAction(View v, int scene) {

        // Scene 10 calls onRecordConfirm, then stops playback and clears the playing data. Scene
        // 30 calls onRecordSelected.
        if (scene == 10) {
            viewModel.onRecordConfirm(requireActivity());
            stopMediaPlayer();
            viewModel.playingMediaData.setValue(null);
        } else if (scene == 30) {
            viewModel.onRecordSelected(requireActivity());
        } else if (scene == 20) {
            // requestRecordPermission returns true only when it launched a permission request, so
            // recording is skipped and the audio button is reset. When permission is already
            // granted, or the request threw SecurityException, it returns false and recording
            // starts with a toast.
            boolean denied = requestRecordPermission(requireActivity());
            if (denied) {
                // 正在申请录音权限，先复位录音按钮。
                binding.sbbSceneBottomBar.setAudioButtonIsPlay(false);
                return;
            }
            viewModel.startRecording();
            ToastUtil.showToast(R.string.str_scene_start_record);
        } else if (scene == 21) {
            // Scene 21 stops recording and reloads the records. When getCurrentPath is non-empty,
            // the file title that MediaFileUtils derives from it becomes the format argument of
            // the completion message.
            viewModel.stopRecording();
            viewModel.reloadCurrentRecords();
            String recordPath = viewModel.getCurrentPath();
            if (!TextUtils.isEmpty(recordPath)) {
                Object[] params = new Object[]{MediaFileUtils.getFileTitle(recordPath)};
                ToastUtil.showText(getString(R.string.str_scene_edit_complete_suffix, params));
            }

        }
    }

    private void onMediaListChanged(List<LocalMediaInfo> localMediaInfos) {
        adapter.setItems(localMediaInfos);

        // The existing selection is kept by matching its path in the new list. If no item matches
        // and a current path is set, the item at that path is selected and posted instead. With no
        // selection at all, a non-empty current path is selected and posted directly. When neither
        // a selection nor a current path exists, nothing is selected here.
        LocalMediaInfo selected = viewModel.getSelectedMedia();
        if (null!=selected) {
            LocalMediaInfo itemSelected = adapter.selectByPath(selected.getPath());
            if (null == itemSelected
                    && !TextUtils.isEmpty(viewModel.getCurrentPath())) {
                itemSelected = adapter.selectByPath(viewModel.getCurrentPath());
                viewModel.postSelectedRecord(itemSelected);
            }
        } else if (!TextUtils.isEmpty(viewModel.getCurrentPath())) {
            LocalMediaInfo itemSelected = adapter.selectByPath(viewModel.getCurrentPath());
            viewModel.postSelectedRecord(itemSelected);
        }
        // Called after the selection has been restored, so it sees the adapter's updated state.
        requestSelectionOnce();
    }
    private void updateBottomBar(LocalMediaInfo selected) {
        final boolean anySelected = selected != null;
        binding.sbbSceneBottomBar.setFirstButtonEnabled(anySelected).setSecondButtonEnabled(anySelected);
    }

    private void selectMedia(LocalMediaInfo selectedMedia) {
        viewModel.updateSelectedMedia(selectedMedia);
    }

    @Override
    public void onItemSelected(View targetView, int position) {
        int id = targetView.getId();
        if (id == R.id.rl_scene_media_icon) {
            // A position of -1 or less only stops playback. Otherwise the old player is stopped
            // first, and a failed playMedia shows a toast and resets the playing marker to -1.
            if (position > -1) {
                stopMediaPlayer();
                if (!playMedia(adapter.getItem(position), mp -> {
                    // Clearing the playing data reaches onSelectionCleared through its observer.
                    viewModel.getPlayingMediaData().setValue(null);
                })) {
                    ToastUtil.showToast(R.string.play_fail);
                    adapter.setPlayingPosition(-1);
                }
            } else {
                stopMediaPlayer();
            }
        } else if (id == R.id.iv_scene_media_radiobutton) {
            // The radio button posts the tapped item as the selected record.
            LocalMediaInfo local = adapter.getItem(position);
            viewModel.postSelectedRecord(local);
        }
    }

    private void onSelectionCleared(LocalMediaInfo playingMediaInfo) {
        if (null == playingMediaInfo) {
            adapter.setPlayingPosition(-1);
        }
    }

    private void onShowListChanged(Boolean show) {
        // Only a true flag scrolls to the selected item. A null value would throw when unboxed.
        if (show) {
            smoothScrollToSelected(binding.rvLocalMusicList);
        }
    }
    /**
     * Returns false when RECORD_AUDIO is already granted or launching throws SecurityException,
     * and true after launching the request. When no rationale should be shown, deniedCount is set
     * to 1 before launching, so a denial in that same round already leads onPermissionResult to
     * show the settings dialog.
     */
    public boolean requestRecordPermission(Activity activity) {
        if (PermissionChecker.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            try {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                        Manifest.permission.RECORD_AUDIO)) {
                    deniedCount.set(1);
                }
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } catch (SecurityException se) {
                LogUtil.warn(TAG,"securityException: requestPermissionRecodeVideo");
                return false;
            }
            return true;
        }
        return false;
    }


    public final void showPermissionDialog() {
        // Confirming opens the app settings, and cancelling runs onPermissionCancelled, which does
        // nothing. The string resources supply the permission text and the cancel and
        // go-to-settings labels.
        DialogUtil.showConfirmDialog(requireActivity(),
                this::openAppSettings,
                LocalRecordFragment::onPermissionCancelled,
                getString(R.string.str_scene_permission_record_audio),
                getString(R.string.scene_history_wifi_request_permissions_des),
                getString(R.string.cancel),
                getString(R.string.permission_go_setting));
    }

    public static void onPermissionCancelled(){
    }

    public final void openAppSettings() {
        // The package URI is a fixed string rather than one read from the context. The intent
        // targets that package's app-details settings screen.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.hihonor.magichome"));
        IntentHelper.startActivitySafely(requireActivity(), intent, TAG);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration sits in onCreate because the Activity Result API requires it before the
        // fragment is started. Each result arrives in onPermissionResult as whether the permission
        // was granted.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached from the list after the base class's onDestroy has run.
        adapter.onDetachedFromRecyclerView(binding.rvLocalMusicList);
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    public final void onPermissionResult(Boolean allowed) {
        // A grant changes nothing. On a denial the settings dialog appears only if deniedCount is
        // already above zero, and the count is then set to 1. Example: count 0 and denied gives no
        // dialog and count 1; a second denial shows the dialog.
        if (!allowed) {
            if (deniedCount.get() > 0) {
                showPermissionDialog();
            }
            deniedCount.set(1);
        }
    }
    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        super.watchedEventOccur(baseEvent);
    }
}
