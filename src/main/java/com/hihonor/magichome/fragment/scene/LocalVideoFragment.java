/*
 * Lists local videos in a vertical RecyclerView, lets the user preview one, pick one, and then
 * open the pick in the audio editor or apply it as a prompt tone from the bottom bar. initData
 * asks the activity-scoped view model to load videos. LiveData observers registered in initViews
 * push the list, the current selection and the playback state back into the adapter and the bottom
 * bar. Search text, item clicks and bottom-bar taps flow the other way, into the view model. The
 * adapter and the observers are created in initViews, so the callbacks below depend on it having
 * run.
 */
package com.hihonor.magichome.fragment.scene;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.adapter.scene.LocalMediaRecyclerAdapter;
import com.hihonor.magichome.databinding.FragmentSelectLocalVideoBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.viewmodel.LocalVideoViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 本地视频fragment
 */
@NBSInstrumented
public class LocalVideoFragment
    extends SceneBaseFragment<LocalVideoViewModel, FragmentSelectLocalVideoBinding>
    implements View.OnClickListener, ISearchCapability, BaseRecyclerBindingAdapter.ItemSelectedListener {
    private static final String TAG = "Tag" + LocalVideoFragment.class.getSimpleName();

    /**
     * Assigned in initViews. The observers, onItemSelected and onDestroy all dereference it, so it
     * is null before that point.
     */
    public LocalMediaRecyclerAdapter adapter;

    public static String getStaticTag() {
        return TAG;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getSelectionMode() {
        return 1;
    }

    @Override
    public void initData() {
        viewModel.loadVideos();
    }

    @Override
    public void initViews() {
        LinearLayoutManager recyclerViewVerManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvLocalMusicList.setLayoutManager(recyclerViewVerManager);
        // Passing this as the item listener routes clicks on an item's icon or radio button back
        // to onItemSelected.
        adapter = new LocalMediaRecyclerAdapter(requireActivity(), 
                R.layout.item_scene_local_media, 0, this);
        binding.rvLocalMusicList.setAdapter(adapter);
        binding.sbbSceneBottomBar.setBottomBarType(16);

        // 观察视频列表变化
        viewModel.getVideoListData().observe(this, this::onMediaListChanged);
        
        // 观察选中媒体变化
        viewModel.getSelectedMediaData().observe(this, this::updateBottomBar);
        
        // When this screen was opened from an earlier video selection, both buttons start enabled
        // and the adapter is given that selection so it can mark the item. Otherwise both start
        // disabled until updateBottomBar receives a non-null selection.
        if (selectParamInfo != null && selectParamInfo.isSelectedFrom("video")) {
            binding.sbbSceneBottomBar.setEditEnabled(true).setApplyEnabled(true);

            adapter.setSelectParam(selectParamInfo);
        } else {
            binding.sbbSceneBottomBar.setEditEnabled(false).setApplyEnabled(false);
        }
        
        adapter.setSelectedCallBack(this::onMediaSelected);
        
        // 观察播放状态变化
        viewModel.getPlayingMediaData().observe(this, this::onCurrentMediaChanged);
        // A true value scrolls the list to the selected item. A false value does nothing.
        viewModel.refreshFlag.observe(this, this::onPlayingChanged);
    }
    
    private void onMediaListChanged(List<LocalMediaInfo> mediaList) {
        adapter.setItems(mediaList);
        // The adapter's items are replaced on each emission, and requestSelectionOnce runs only
        // after the new items are in place.
        requestSelectionOnce();
    }

    private void updateBottomBar(LocalMediaInfo selectedMedia) {
        // Edit and apply follow the selection together: a null selection disables both, and any
        // item enables both.
        boolean showBottomBar = selectedMedia != null;
        binding.sbbSceneBottomBar.setEditEnabled(showBottomBar).setApplyEnabled(showBottomBar);
    }
    
    private void onMediaSelected(LocalMediaInfo media) {
        viewModel.updateSelectedMedia(media);
    }
    
    /**
     * Only the null case acts. When playback stops, through the completion callback in
     * onItemSelected or the edit button, the playing highlight is cleared. A non-null media leaves
     * the adapter as it is.
     */
    private void onCurrentMediaChanged(LocalMediaInfo media) {
        // 播放停止时清除播放位置
        if (media == null) {
            adapter.setPlayingPosition(RecyclerView.NO_POSITION);
        }
    }

    private void onPlayingChanged(Boolean isPlaying) {
        if (isPlaying) {
            smoothScrollToSelected(binding.rvLocalMusicList);
        }
    }

    @Override
    public LocalVideoViewModel createViewModel() {
        // The view model is scoped to the activity, so its list, selection and playback state
        // outlive this fragment's view and are shared with anything else in that activity that
        // requests LocalVideoViewModel.
        return new ViewModelProvider(requireActivity()).get(LocalVideoViewModel.class);
    }



    @Override
    public void initListeners() {
        // 搜索框相关
        binding.svLocalMusicSearch.setFocusableInTouchMode(true);
        binding.svLocalMusicSearch.setOnQueryTextFocusChangeListener(LocalVideoFragment::logFocusChange);
        // Both a submit and every keystroke forward the text to the view model. Returning false
        // lets SearchView carry out its own default handling.
        binding.svLocalMusicSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchText) {
                LogUtil.logDebug(getStaticTag(), "initListener->onQueryTextSubmit:" + searchText);
                onSearchTextChanged(searchText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtil.logDebug(getStaticTag(), "initListener->onQueryTextChange:" + newText);
                onSearchTextChanged(newText);
                return false;
            }
        });
        
        binding.sbbSceneBottomBar.setOnButtonClickListener(this::handleBottomBarAction);
    }
    
    private static void logFocusChange(View v, boolean hasFocus) {
        LogUtil.logInfo(TAG, "initListener->onFocusChange->hasFocus:" + hasFocus);
    }
    
    public void onSearchTextChanged(String searchText) {
        // If no view model has been set yet, the keyword is dropped.
        if (viewModel != null) {
            viewModel.setSearchKeyword(searchText);
        }
    }
    
    /**
     * 处理底部导航栏按钮点击
     */
    private void handleBottomBarAction(View view, int buttonType) {
        // Opening the editor also stops the preview and nulls playingMediaData, which resets the
        // adapter's playing position through onCurrentMediaChanged. Button types other than 10 and
        // 30 are ignored.
        if (buttonType == 10) {
            viewModel.openAudioEditor(requireActivity());
            // 停止播放视频预览
            stopMediaPlayer();
            // 清除当前媒体
            viewModel.playingMediaData.setValue(null);
        } else if (buttonType == 30) {
            viewModel.applyAsPromptTone(requireActivity());
        }
    }



    @Override
    public void onItemSelected(View clickView, int position) {
        int id = clickView.getId();
        // Any earlier preview is stopped first, so at most one item plays at a time. A position of
        // 0 or more starts that item, and its completion callback nulls the playing media. If
        // playMedia returns false, a toast is shown and the highlight is cleared. A negative
        // position only stops playback.
        if (id == R.id.rl_scene_media_icon) {
            if (position > -1) {
                stopMediaPlayer();
                if (!playMedia((LocalMediaInfo) adapter.getItem(position), mp ->
                        viewModel.getPlayingMediaData().setValue(null))) {
                    ToastUtil.showToast(R.string.play_fail);
                    adapter.setPlayingPosition(RecyclerView.NO_POSITION);
                }
            } else {
                stopMediaPlayer();
            }
        } else if (id == R.id.iv_scene_media_radiobutton) {
            // This cast does not check the position first, unlike the icon branch above.
            LocalMediaInfo media = (LocalMediaInfo) adapter.getItem(position);
            viewModel.setSelectedMedia(media);
        }
    }


    @Override
    public int getResId() {
        return R.layout.fragment_select_local_video;
    }

    @Override
    public void showNoDataView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout, so the layout
        // does not shift when the list comes back.
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingView() {
        binding.includeSceneLoading.setVisibility(View.VISIBLE);
        binding.includeSceneNoData.setVisibility(View.GONE);
    }

    @Override
    public void showListView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvLocalMusicList.setVisibility(View.VISIBLE);
        binding.includeSceneNoSearch.setVisibility(View.GONE);
        binding.sbbSceneBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSearchResultView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvLocalMusicList.setVisibility(View.GONE);
        binding.includeSceneNoSearch.setVisibility(View.VISIBLE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {
        // An empty state shares the no-data view instead of having a layout of its own.
        showNoDataView();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        super.watchedEventOccur(baseEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.onDetachedFromRecyclerView(binding.rvLocalMusicList);
    }
}
