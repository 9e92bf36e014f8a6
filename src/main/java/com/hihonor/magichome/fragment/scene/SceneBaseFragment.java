/*
 * Base for the audio selection tabs, tying a data-binding layout, a subclass view model and a
 * shared SelectAudioViewModel to the fragment lifecycle. onCreateView inflates the layout from
 * getResId, and initView then creates both view models, reads the "selectInfo" argument and calls
 * initViews and initListeners in that order. One MediaPlayer is reused for previews: playMedia
 * records the item in viewModel.playingMediaData and broadcasts a PlayingMediaEvent, and
 * watchedEventOccur stops this fragment's preview when a different path starts. Playback is also
 * stopped in onStop and onDestroyView, and subclasses supply the view states and a selection mode
 * reported once as loaded.
 */
package com.hihonor.magichome.fragment.scene;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.scene.select.event.PlayingMediaEvent;
import com.hihonor.magichome.adapter.scene.LocalMediaRecyclerAdapter;
import com.hihonor.magichome.adapter.scene.LocalProductRecyclerAdapter;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.viewmodel.SceneBaseViewModel;
import com.hihonor.magichome.scene.viewmodel.SelectAudioViewModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public abstract class SceneBaseFragment<VM extends SceneBaseViewModel, VDB extends ViewDataBinding> extends BaseFragment implements IObserver {
    /**
     * Fixed tag for this class's own logs, separate from the subclass tag returned by getLogTag.
     */
    public final String logTag = "TagSceneBaseFragment";

    public VM viewModel;

    public VDB binding;

    public SelectParamInfo selectParamInfo;
    public SelectAudioViewModel audioViewModel;

    /**
     * Created lazily in playMedia; stopMediaPlayer releases it and sets it to null, so the next
     * preview builds a new one.
     */
    public MediaPlayer mediaPlayer;

    /**
     * 第一次请求后，状态
     */
    public final AtomicBoolean loadRequested = new AtomicBoolean(false);

    public abstract String getLogTag();

    public abstract VM createViewModel();

    /**
     * Value passed to audioViewModel.addLoadedTab by requestSelectionOnce.
     */
    public abstract int getSelectionMode();

    private void registerEventBus() {
        // Registered in onCreate and removed in onDestroyView.
        SimpleEventBus.registerObserver(this, "event_type_edit_complete");
    }

    private void unregisterEventBus() {
        SimpleEventBus.unregisterObserver(this, "event_type_edit_complete");
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void initView() {
        // Obtained from the activity, so every tab shares one SelectAudioViewModel.
        audioViewModel = new ViewModelProvider(requireActivity()).get(SelectAudioViewModel.class);

        // Both view models and the select params must be set before initViews, because subclass
        // observers and adapters use them there.
        viewModel = createViewModel();
        viewModel.bindFragment(this);

        parseSelectParams();
        initViews();
        initListeners();
    }

    public abstract void initViews();

    public abstract void initListeners();

    public void parseSelectParams() {
        // With no arguments, or with a "selectInfo" value that is not a SelectParamInfo,
        // selectParamInfo keeps its current value, null on a fresh fragment.
        Bundle bundle = getArguments();
        if(bundle == null) {
            LogUtil.u(logTag, "bundle is null");
            return;
        }

        Object selectParamsObj = bundle.getParcelable("selectInfo");
        if (selectParamsObj instanceof SelectParamInfo) {
            selectParamInfo = (SelectParamInfo) selectParamsObj;
        }
    }


    public void requestSelectionOnce() {
        // Check then set: after the first call returns, every later call exits here.
        if (loadRequested.get()) {
            return;
        }
        audioViewModel.addLoadedTab(getSelectionMode());
        loadRequested.set(true);
    }

    public void smoothScrollToSelected(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            LogUtil.P(getLogTag(), "doSmoothScrollToSelectedSafely recyclerView is null");
            return;
        }

        // Runs later on the view's message queue rather than inline; a null view is only logged.
        recyclerView.post(() -> scrollToSelectedItem(recyclerView));
    }

    /**
     * Only LocalMediaRecyclerAdapter and LocalProductRecyclerAdapter are recognised; with any
     * other adapter, or when the adapter reports -1, nothing scrolls. scrollToPosition jumps to
     * the row without animation.
     */
    public final void scrollToSelectedItem(@NonNull final RecyclerView recyclerView) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();

        int checkedPosition = -1;
        if (adapter instanceof LocalMediaRecyclerAdapter) {
            checkedPosition = ((LocalMediaRecyclerAdapter) adapter).getSelectedPosition();
        } else if (adapter instanceof LocalProductRecyclerAdapter) {
            checkedPosition = ((LocalProductRecyclerAdapter) adapter).getCheckedPosition();
        }

        if (checkedPosition == -1) {
            LogUtil.P(getLogTag(), "doSmoothScrollToSelectedSafely has not selected");
            return;
        }

        try {
            recyclerView.scrollToPosition(checkedPosition);
        } catch (Exception exception) {
            LogUtil.P(getLogTag(), "doSmoothScrollTo has Exception:" + exception.getMessage());
        }
    }

    public abstract void showLoadingView();

    public abstract void showEmptyState();

    public abstract void showListView();

    public abstract void showNoDataView();

    public abstract void showNoSearchResultView();

    /**
     * Returns true only after the player has started and the item has been recorded and broadcast;
     * an empty path, or any of the four caught exceptions, returns false and leaves
     * playingMediaData unchanged.
     */
    public boolean playMedia(final LocalMediaInfo mediaInfo, MediaPlayer.OnCompletionListener listener) {
        try {
            String url = mediaInfo.getPath();
            if (StringUtil.isNotEmpty(url)) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // Resets the reused player to idle so setDataSource is accepted even if it played
                // or failed before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // Synchronous prepare: the calling thread waits until the source is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();

                //设置播放结束监听事件
                mediaPlayer.setOnCompletionListener(listener);

                //记录播放的文件
                viewModel.playingMediaData.setValue(mediaInfo);
                // Observers that receive this event compare its path with their own playing item
                // and stop a different one.
                SimpleEventBus.notifyObservers(new PlayingMediaEvent(mediaInfo));
                return true;
            }
        } catch (IllegalArgumentException e) {
            LogUtil.u(logTag, "IllegalArgumentException");
        } catch (SecurityException e) {
            LogUtil.u(logTag, "SecurityException");
        } catch (IllegalStateException e) {
            LogUtil.u(logTag, "IllegalStateException");
        } catch (IOException e) {
            LogUtil.u(logTag, "IOException");
        }

        return false;
    }

    public void stopMediaPlayer() {
        // Any exception from stop or release is logged and swallowed.
        try {
            //关闭播放的音频
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.u(logTag, "doStopMediaPay Exception e:" + e.getMessage());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Not attached to the container; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(inflater, getResId(), container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
        // Unsubscribes and stops the preview when the view goes, before onDestroy.
        stopMediaPlayer();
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
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        // Stops the preview and clears playingMediaData, so subclass observers of that data can
        // reset their play icons.
        super.onStop();
        //关闭播放的音频
        stopMediaPlayer();
        //清楚播放图标
        viewModel.playingMediaData.setValue(null);
    }

    @Override
    public void watchedEventOccur(final BaseEvent event) {
        // Stops only when this fragment is playing something and the event carries a different
        // path; for example, playing a.mp3 with an event for b.mp3 stops, while an event for a.mp3
        // or a null media keeps playing.
        if (event instanceof PlayingMediaEvent) {
            LocalMediaInfo playingMedia = viewModel.getPlayingMedia();
            LocalMediaInfo eventMedia = ((PlayingMediaEvent) event).mediaInfo;
            if (playingMedia != null && eventMedia != null && !playingMedia.doMatchPath(eventMedia.getPath())) {
                stopMediaPlayer();
                viewModel.playingMediaData.setValue(null);
            }
        }
    }
}
