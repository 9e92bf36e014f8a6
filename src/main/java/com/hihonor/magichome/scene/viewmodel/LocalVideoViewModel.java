/*
 * Loads the device's video list off the main thread, keeps a full copy for keyword filtering, and
 * publishes either the whole list or a filtered subset through LiveData. loadVideos runs
 * queryLocalVideos on an IO thread, then onVideosLoaded or onVideosLoadError on the main thread,
 * and each path sets the pager state the bound fragment renders. The selection held by the base
 * class feeds the prompt-tone and audio-editor actions.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.fragment.scene.ISearchCapability;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoViewModel extends SceneBaseViewModel implements ISearchCapability {

    private static final String TAG = "Tag" + LocalVideoViewModel.class.getSimpleName();

    /**
     * Unfiltered copy of the last load; setSearchKeyword filters from this, so it must be filled
     * before a search can show anything.
     */
    public final List<LocalMediaInfo> videoList = new ArrayList<>();
    public final MutableLiveData<List<LocalMediaInfo>> videoListData = new MutableLiveData<>();

    /**
     * 本地视频
     */
    public void loadVideos() {
        setViewState(PagerState.LOADING);
        // Adding the disposable to the shared composite lets the base class cancel the query when
        // the ViewModel is cleared.
        Disposable disposable = Single.create(this::queryLocalVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideosLoaded, this::onVideosLoadError);
        disposables.add(disposable);
    }

    public final void queryLocalVideos(SingleEmitter<List<LocalMediaInfo>> it) throws Throwable {
        it.onSuccess(getMediaHelper().getVideoMediaList());
    }

    public final void onVideosLoaded(List<LocalMediaInfo> result) throws Throwable {
        // Replacing rather than appending keeps repeated loads from duplicating entries.
        videoList.clear();
        videoList.addAll(result);
        videoListData.postValue(result);
        // searchKeyword starts null, which counts as empty, so a first load without a search shows
        // the whole list; a non-empty keyword is re-applied so the visible list stays matched to
        // the query.
        if (TextUtils.isEmpty(searchKeyword.get())) {
            videoListData.postValue(result);
            // 设置页面加载状态
            if (ListUtil.isEmpty(result)) {
                setViewState(PagerState.EMPTY);
            } else {
                setViewState(PagerState.NORMAL);
            }
        } else {
            setSearchKeyword(searchKeyword.get());
        }
        // 更新当前tab 加载完成
        if (selectAudioViewModel != null) {
            // Tab 1 is the index that SelectAudioViewModel.getTabViewModel maps to this class.
            selectAudioViewModel.setCurrentTab(1);
        }

        reportLoadSize("video", result.size());
        LogUtil.info(TAG, "getLocalMusicList->data size:" + result.size());
    }

    public final void onVideosLoadError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "getLocalMusicList->has throwable:", throwable.getMessage());
        reportLoadError("video", throwable.getMessage());
        setViewState(PagerState.ERROR);
    }

    public MutableLiveData<List<LocalMediaInfo>> getVideoListData() {
        return videoListData;
    }

    public void setSelectedMedia(LocalMediaInfo info) {
        selectedMediaData.postValue(info);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
        // With nothing loaded yet the keyword is only stored; the filter runs once onVideosLoaded
        // calls back here.
        if (!videoList.isEmpty()) {
            List<LocalMediaInfo> searchData = new ArrayList<>();
            for (int i = 0; i < this.videoList.size(); i++) {
                LocalMediaInfo mediaInfo = this.videoList.get(i);
                if (mediaInfo != null && mediaInfo.doMatchSearch(keyword)) {
                    searchData.add(mediaInfo);
                }
            }
            setListState(searchData);
            // postValue delivers only the latest pending value, so this filtered list replaces a
            // full list posted just before it in the same main-thread turn.
            videoListData.postValue(searchData);
        }
    }

    public void applyAsPromptTone(Activity activity) {
        setAsPromptTone(activity, selectedMediaData.getValue());
    }

    public void openAudioEditor(Activity activity) {
        startEditAudio(activity, selectedMediaData.getValue());
    }
}
