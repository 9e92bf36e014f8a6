/*
 * Lists the user's own audio items in a searchable list where each item can be previewed,
 * selected, deleted or applied as a prompt tone. Data comes from a MyProductViewModel obtained
 * from the activity, through LiveData observers that fill the adapter and enable or disable the
 * bottom bar. Taps on list rows and bottom-bar buttons go back to the view model, and preview
 * playback goes through the base class's playMedia and stopMediaPlayer. It subscribes to the event
 * bus in onCreate, unsubscribes in onDestroy, and reloads the list whenever an EditMediaEvent is
 * delivered.
 */
package com.hihonor.magichome.fragment.scene;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.EditMediaEvent;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.adapter.scene.LocalProductRecyclerAdapter;
import com.hihonor.magichome.databinding.FragmentSelectMyProductBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.bean.LocalMediaWrapper;
import com.hihonor.magichome.scene.viewmodel.MyProductViewModel;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class MyProductFragment extends SceneBaseFragment<MyProductViewModel, FragmentSelectMyProductBinding> implements View.OnClickListener, ISearchCapability, BaseRecyclerBindingAdapter.ItemSelectedListener {
    /**
     * Also returned by the static getClassLogTag, so the static focus logger and the anonymous
     * search listener can use it.
     */
    private static final String TAG = "Tag" + MyProductFragment.class.getSimpleName();

    /**
     * Created in initViews before any observer that feeds it is attached; onDestroy and
     * onItemSelected use it without a null check.
     */
    public LocalProductRecyclerAdapter productAdapter;

    public static String getClassLogTag() {
        return TAG;
    }

    private static void logFocusChange(View view, boolean hasFocus) {
        LogUtil.F(getClassLogTag(), "initListener->onFocusChange->hasFocus:" + hasFocus);
    }

    /**
     * Observer of the media list: each emission replaces all adapter items, while
     * requestSelectionOnce reports this tab as loaded only on the first emission because of the
     * base loadRequested flag.
     */
    private void showProductList(List<LocalMediaWrapper> dataList) {
        productAdapter.setItems(dataList);
        requestSelectionOnce();
    }

    /**
     * Observer of the selected media: both buttons are enabled only when a value is present; on
     * null the adapter's checked position goes back to -1, which scrollToSelectedItem treats as
     * nothing selected.
     */
    private void updateBottomBarState(LocalMediaInfo selectedMedia) {
        boolean isMediaSelected = (selectedMedia!=null);

        //没有选择时，都置灰
        binding.sbbSceneBottomBar.setLeftEnabled(isMediaSelected).setRightEnabled(isMediaSelected);
        //全部为空时，把选择处设置为默认
        if (isMediaSelected== false) {
            productAdapter.setCheckedPosition(-1);
        }
    }

    /**
     * Given to the adapter together with the incoming select params; whatever media the adapter
     * passes back becomes the view model's selection.
     */
    private void selectCustomMedia(LocalMediaInfo selectedMedia) {
        viewModel.updateSelectedMedia(selectedMedia);

    }

    /**
     * Observer of the playing media that reacts only to null, stopping the player and clearing the
     * play icon; non-null values are ignored because playMedia sets them itself after starting
     * playback.
     */
    private void onPlayingMediaCleared(LocalMediaInfo playingMedia) {
        if (playingMedia == null) {
            //关闭播放的音频
            stopMediaPlayer();
            //清除播放图标
            productAdapter.setPlayPosition(-1);
        }
    }

    /**
     * Observer of refreshFlag: true queues a scroll to the checked row, false does nothing.
     */
    private void scrollToSelectedIfNeeded(Boolean refresh) {
        if (refresh) {
            smoothScrollToSelected(binding.rvMyProductList);
        }
    }

    /**
     * Adds the "EVENT_TYPE_FINISH_PAGE" subscription on top of the one the base class registers in
     * its own onCreate; removed again in onDestroy.
     */
    private void registerEventBus() {
        SimpleEventBus.registerObserver(this, "EVENT_TYPE_FINISH_PAGE");
    }

    private void unregisterEventBus() {
        SimpleEventBus.unregisterObserver(this, "EVENT_TYPE_FINISH_PAGE");
    }

    @Override
    public MyProductViewModel createViewModel() {
        // Scoped to the activity, so every request for MyProductViewModel made through this
        // activity returns the same instance.
        return new ViewModelProvider(requireActivity()).get(MyProductViewModel.class);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_select_my_product;
    }

    @Override
    public String getLogTag() {
        return getClassLogTag();
    }

    /**
     *获取当前选择的模块
     */
    @Override
    public int getSelectionMode() {
        // Identifies this tab when requestSelectionOnce passes it to audioViewModel.addLoadedTab.
        return 3;
    }

    /**
     * 获取当前音频列表
     */
    @Override
    public void initData() {
        // Returns nothing; the loaded items reach the list through the getMediaListData observer
        // registered in initViews.
        viewModel.loadCustomMedia();
    }

    /**
     * 初始化列表数据
     */
    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvMyProductList.setLayoutManager(layoutManager);

        // Passing this as the listener routes icon and radio-button taps on rows to
        // onItemSelected.
        productAdapter = new LocalProductRecyclerAdapter(requireActivity(), R.layout.item_scene_local_product, 0, this);
        binding.rvMyProductList.setAdapter(productAdapter);

        // 删除&TIP 界面
        binding.sbbSceneBottomBar.setBottomBarState(18);

        // Observers are tied to this fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.getMediaListData().observe(this, this::showProductList);
        viewModel.getSelectedMediaData().observe(this, this::updateBottomBarState);
        // Only a page opened from "custom" hands the select params to the adapter; otherwise both
        // bottom buttons start disabled until the selected-media observer enables them.
        if(selectParamInfo != null && selectParamInfo.isSelectedFrom("custom")) {
            productAdapter.setSelectParams(selectParamInfo,this::selectCustomMedia);
        } else {
            binding.sbbSceneBottomBar.setLeftEnabled(false).setRightEnabled(false);
        }

        viewModel.getPlayingMediaData().observe(this, this::onPlayingMediaCleared);

        viewModel.refreshFlag.observe(this,this::scrollToSelectedIfNeeded);

    }

    /**
     * 添加点击事件
     */
    @Override
    public void initListeners() {
        // 默认直接聚焦搜索框
        binding.svLocalMusicSearch.setFocusableInTouchMode(true);
        // Focus changes are only logged; they do not affect search.
        binding.svLocalMusicSearch.setOnQueryTextFocusChangeListener(MyProductFragment::logFocusChange);

        // Both a submit and every text change set the view model's search keyword; returning false
        // leaves the SearchView's default handling in place.
        binding.svLocalMusicSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtil.o(getClassLogTag(), "initListener->onQueryTextSubmit:" + query);
                onSearchTextChanged(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtil.o(getClassLogTag(), "initListener->onQueryTextChange:" + newText);
                onSearchTextChanged(newText);
                return false;
            }
        });


        //设置点击事件
        binding.sbbSceneBottomBar.setListener(this::onBottomBarAction);

    }

    /**
     * Passed as a method reference in onBottomBarAction instead of being called from the click
     * directly.
     */
    public final void deleteSelectedMedia() {
        viewModel.deleteSelectedMedia();
    }

    /**
     * Action codes come from SceneBottomBarView.onClick: 30 is the right button, 10 the left one;
     * the play-toggle codes 20 and 21 fall through and do nothing here.
     */
    public final void onBottomBarAction(final View view, final int action) {
        // 右侧按钮：设为提示音
        if (action == 30) {
            viewModel.applyAsPromptTone(requireActivity());
            return;
        }

        // 左侧按钮：删除
        if (action == 10) {
            DialogUtil.n0(requireActivity(), this::deleteSelectedMedia, null, getString(R.string.str_scene_delete_audio), getString(R.string.cancel), getString(R.string.delete));
        }
    }

    /**
     * Completion listener for previews: clearing the playing media fires onPlayingMediaCleared,
     * which stops the player and resets the play icon to -1.
     */
    public final void onPlaybackCompleted(MediaPlayer mp) {

        viewModel.getPlayingMediaData().setValue(null);


    }

    @Override
    public void showLoadingView() {

        // The list keeps its current visibility; the bar becomes INVISIBLE, so it keeps its space
        // in the layout.
        binding.includeSceneLoading.setVisibility(View.VISIBLE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Same views as the no-data state.
        showNoDataView();
    }

    /**
     * 无搜索结果UI
     */
    @Override
    public void showNoSearchResultView() {
        // Unlike the other states, this one also hides the list itself.
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvMyProductList.setVisibility(View.GONE);
        binding.includeSceneNoSearch.setVisibility(View.VISIBLE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showListView() {
        // The only state that shows the bottom bar.
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.GONE);
        binding.rvMyProductList.setVisibility(View.VISIBLE);
        binding.includeSceneNoSearch.setVisibility(View.GONE);
        binding.sbbSceneBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoDataView() {

        // List and no-search views are left as they are.
        binding.includeSceneLoading.setVisibility(View.GONE);
        binding.includeSceneNoData.setVisibility(View.VISIBLE);
        binding.sbbSceneBottomBar.setVisibility(View.INVISIBLE);
    }

    public void onSearchTextChanged( String text) {
        // viewModel is assigned in the base initView; text arriving before that is dropped.
        if (viewModel != null) {
            viewModel.setSearchKeyword(text);
        }
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; only the instrumentation enter and exit hooks run.
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate also registers the base class's edit-complete subscription, so this
        // fragment holds both.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class already removed its own subscription and stopped playback in
        // onDestroyView, which runs before this.
        unregisterEventBus();
        productAdapter.onDetachedFromRecyclerView(binding.rvMyProductList);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemSelected(final View itemView, final int position) {
        // Icon tap: a position above -1 stops the current preview and plays that row, a failed
        // start shows a toast and clears the play icon, and -1 only stops playback; radio-button
        // tap stores the row's media as the selection.
        int viewId = itemView.getId();
        if (viewId == R.id.rl_scene_media_icon) {
            if (position > -1) {
                //关闭播放的音频
                stopMediaPlayer();

                LocalMediaWrapper mediaWrapper = productAdapter.getItem(position);
                // A missing row or a row without media plays nothing, but the previous preview has
                // already been stopped.
                LocalMediaInfo mediaInfo = mediaWrapper ==null?null:mediaWrapper.mediaInfo;
                if(mediaInfo != null) {
                    if (!playMedia(mediaInfo, this::onPlaybackCompleted)) {
                        ToastUtil.o(R.string.play_fail);
                        productAdapter.setPlayPosition(-1);
                    }
                }
            } else {
                //关闭播放的音频
                stopMediaPlayer();
            }
        } else if (viewId == R.id.iv_scene_media_radiobutton) {
            //处理选中操作
            LocalMediaWrapper mediaWrapper = productAdapter.getItem(position);
            // A missing row leaves the current selection unchanged.
            if (mediaWrapper != null) {
                viewModel.setSelectedMedia(mediaWrapper.mediaInfo);
            }
        }
    }

    /**
     * 音频编辑后重新加载列表
     * @param event
     */
    @Override
    public void watchedEventOccur(final BaseEvent event) {
        // The base call first handles PlayingMediaEvent; an EditMediaEvent then triggers a full
        // reload, whose result arrives through the media-list observer.
        super.watchedEventOccur(event);
        if (event instanceof EditMediaEvent) {
            if(viewModel != null) {
                viewModel.loadCustomMedia();
            }
        }
    }
}
