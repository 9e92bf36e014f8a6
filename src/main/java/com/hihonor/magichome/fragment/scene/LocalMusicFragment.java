/*
 * Shows the device's local music in a searchable vertical list, backed by the activity-scoped
 * LocalMusicViewModel. The user can preview a track by tapping its icon and pick one with its
 * radio button. initData asks the view model to load the music, and initViews binds LiveData
 * observers so that changes to the list, selection, playback and refresh flag drive the adapter,
 * the bottom bar and scrolling. Search text and bottom-bar buttons are forwarded to the view
 * model, while playback goes through the base fragment's playMedia and stopMediaPlayer. Because
 * the view model is shared with the activity, its selection and playing state outlive this
 * fragment's views.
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
import com.hihonor.magichome.databinding.FragmentSelectLocalMusicBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.viewmodel.LocalMusicViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 本地音乐选择页面。
 */
@NBSInstrumented
public class LocalMusicFragment extends
        SceneBaseFragment<LocalMusicViewModel, FragmentSelectLocalMusicBinding>
        implements View.OnClickListener, ISearchCapability,
        BaseRecyclerBindingAdapter.ItemSelectedListener {

    /**
     * Resolves to "TagLocalMusicFragment", which is also what getLogTag returns.
     */
    private static final String TAG = "Tag"
            + LocalMusicFragment.class.getSimpleName();
    /**
     * Created in initViews and used afterwards by the observers, item callbacks and onDestroy, so
     * it is null until initViews has run.
     */
    public LocalMediaRecyclerAdapter adapter;
    @Override
    public LocalMusicViewModel createViewModel() {
        // Scoped to the host activity rather than the fragment, so every fragment of that activity
        // that asks for LocalMusicViewModel gets the same instance, and its state survives this
        // fragment being recreated.
        return new ViewModelProvider(requireActivity()).get(LocalMusicViewModel.class);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_select_local_music;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getSelectionMode() {
        return 0;
    }

    @Override
    public void initData() {
        viewModel.loadLocalMusic();
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        binding.rvLocalMusicList.setLayoutManager(linearLayoutManager);
        adapter = new LocalMediaRecyclerAdapter(requireActivity(),
                R.layout.item_scene_local_media,
                0, this);
        binding.rvLocalMusicList.setAdapter(adapter);
        binding.sbbSceneBottomBar.setBarType(16);
        // The observers are tied to the fragment's lifecycle. A new list refills the adapter, and
        // a change in the selected media enables or disables both bottom-bar buttons.
        viewModel.getMusicListLiveData().observe(this, this::onMediaListChanged);
        viewModel.getSelectedMediaData().observe(this, this::updateBottomBar);
        // An incoming selection parameter is handed to the adapter only when it was made from
        // "audio". Otherwise both buttons start disabled until updateBottomBar receives a non-null
        // selection.
        if (null != selectParamInfo && selectParamInfo.isSelectedFrom("audio")) {
            adapter.setSelectParam(selectParamInfo);
        } else {
            binding.sbbSceneBottomBar.setFirstButtonEnabled(false).setSecondButtonEnabled(false);
        }
        adapter.setSelectedCallBack(this::selectMedia);
        // When the playing media becomes null, for example through the callback given to
        // playMedia, onSelectionCleared resets the adapter's playing marker to -1.
        viewModel.getPlayingMediaData().observe(this, this::onSelectionCleared);
        viewModel.refreshFlag.observe(this, this::onShowListChanged);

    }

    @Override
    public void initListeners() {
        binding.svLocalMusicSearch.setFocusableInTouchMode(true);
        binding.svLocalMusicSearch.setOnQueryTextFocusChangeListener(LocalMusicFragment::onSearchFocusChange);

        // Both submitted text and every typed change become the view model's keyword, so filtering
        // follows each keystroke. Returning false leaves SearchView's default handling in place.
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
                onSearchTextChanged(newText);
                return false;
            }
        });
        binding.sbbSceneBottomBar.setOnButtonClickListener((view, scene) -> onBottomBarAction(view, scene));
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
    public void showNoDataView() {
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout. The list and
        // no-search views are left as they were.
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }
    @Override
    public void showEmptyState() {
        showNoDataView();
    }

    @Override
    public void showLoadingView() {
        binding.includeSceneLoading.setVisibility(View.VISIBLE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        // Like the no-data state, this does not touch the list or no-search views, so whatever
        // visibility they had before stays.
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

    public static void onSearchFocusChange(View targetView, boolean hasFocus) {
        LogUtil.debug(TAG, "initListener->onFocusChange->hasFocus:" + hasFocus);
    }

    public void onSearchTextChanged(String keyword) {
        // If the view model is not set yet, the keyword is dropped.
        if (viewModel != null) {
            viewModel.setSearchKeyword(keyword);
        }
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemSelected(View targetView, int position) {
        int id = targetView.getId();
        if (id == R.id.rl_scene_media_icon) {
            // A position of -1 or less only stops playback. Otherwise the current player is
            // stopped first, and if playMedia reports failure a toast is shown and the playing
            // marker goes back to -1.
            if (position > -1) {
                stopMediaPlayer();
                if (!playMedia(adapter.getItem(position), mp -> {
                    // Clearing the playing data reaches onSelectionCleared through its observer,
                    // which resets the adapter's playing marker.
                    viewModel.getPlayingMediaData().setValue(null);
                })) {
                    ToastUtil.showToast(R.string.play_fail);
                    adapter.setPlayingPosition(-1);
                }
            } else {
                stopMediaPlayer();
            }
        } else if (id == R.id.iv_scene_media_radiobutton) {
            // The radio button posts the tapped item to the view model as the selected music.
            LocalMediaInfo local = adapter.getItem(position);
            viewModel.postSelectedMusic(local);
        }
    }
    public final void onMediaListChanged(List<LocalMediaInfo> list) {
        adapter.setItems(list);
        // Runs after every list update, once the adapter already holds the new items.
        requestSelectionOnce();
    }
    public final void updateBottomBar(LocalMediaInfo selected) {
        // A null selection disables both buttons, and any non-null one enables them.
        final boolean anySelected = selected != null;
        binding.sbbSceneBottomBar.setFirstButtonEnabled(anySelected).setSecondButtonEnabled(anySelected);
    }
    public final void selectMedia(LocalMediaInfo local){
        viewModel.updateSelectedMedia(local);
    }
    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        super.watchedEventOccur(baseEvent);
    }
    public final void onBottomBarAction(View v, int scene) {
        // Scene 10 calls onEditMusic, then stops playback and clears the playing data so the list
        // drops its playing marker. Scene 30 calls onUseMusic, and any other value does nothing.
        if (scene == 10) {
            viewModel.onEditMusic(requireActivity());
            stopMediaPlayer();
            viewModel.playingMediaData.setValue(null);
        } else if (scene == 30) {
            viewModel.onUseMusic(requireActivity());
        }
    }
    public final void onSelectionCleared(LocalMediaInfo playingMediaInfo) {
        if (null == playingMediaInfo) {
            adapter.setPlayingPosition(-1);
        }
    }
    public final void onShowListChanged(Boolean show) {
        // Only a true flag scrolls the list to the selected item. False is ignored, and a null
        // value would throw when unboxed.
        if (show) {
            smoothScrollToSelected(binding.rvLocalMusicList);
        }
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

}
