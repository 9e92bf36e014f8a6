/*
 * Loads the music media list from getMediaHelper() on the io scheduler and keeps the full result
 * in localMusicList. musicListLiveData carries either that list or a copy filtered by keyword.
 * setSearchKeyword rebuilds the filtered copy from localMusicList, so a reload with a keyword
 * already set is filtered again instead of showing everything. The selected item is posted to
 * selectedMediaData, and onUseMusic and onEditMusic pass the current selection to the base class.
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

public class LocalMusicViewModel extends SceneBaseViewModel implements ISearchCapability {
    private static final String TAG = "Tag" + LocalMusicViewModel.class.getSimpleName();
    /**
     * Unfiltered result of the last load; every search filters this list.
     */
    public final List<LocalMediaInfo> localMusicList = new ArrayList<>();
    public final MutableLiveData<List<LocalMediaInfo>> musicListLiveData = new MutableLiveData<>();

    /**
     * 加载本地音乐
     */
    public void loadLocalMusic() {
        // View state 2 is set before the query; onMusicLoaded later sets 3 or 0 depending on
        // whether the list has items, and onMusicLoadError sets 1.
        setViewState(2);

        Disposable disposable = Single.<List<LocalMediaInfo>>create(emitter -> queryLocalMusic(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMusicLoaded, this::onMusicLoadError);

        disposables.add(disposable);
    }

    public final void queryLocalMusic(SingleEmitter<List<LocalMediaInfo>> emitter) throws Throwable {
        emitter.onSuccess(getMediaHelper().getMusicMediaList());
    }

    public final void onMusicLoaded(List<LocalMediaInfo> musicFiles) throws Throwable {
        // musicFiles cannot be null here, because RxJava 3 rejects null success values.
        localMusicList.clear();
        localMusicList.addAll(musicFiles);

        if (TextUtils.isEmpty(searchKeyword.get())) {
            musicListLiveData.postValue(musicFiles);
            if (ListUtil.isNotEmpty(musicFiles)) {
                setViewState(3);
            } else {
                setViewState(0);
            }
        } else {
            // With a keyword set, only the filtered list is posted. If the loaded list is empty,
            // setSearchKeyword posts nothing and no view state is set here.
            setSearchKeyword(searchKeyword.get());
        }

        if (selectAudioViewModel != null) {
            selectAudioViewModel.setCurrentTab(0);
        }

        reportLoadSize("audio", musicFiles.size());
        LogUtil.logError(TAG, "getLocalMusicList->data size:" + musicFiles.size());
    }

    public final void onMusicLoadError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "getLocalMusicList->has throwable:", e.getMessage());
        reportLoadError("audio", e.getMessage());
        setViewState(1);
    }

    public MutableLiveData<List<LocalMediaInfo>> getMusicListLiveData() {
        return musicListLiveData;
    }

    /**
     * 选择音乐
     *
     * @param music 选中的音乐
     */
    public void postSelectedMusic(LocalMediaInfo music) {
        selectedMediaData.postValue(music);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
        // 搜索过滤
        if (!this.localMusicList.isEmpty()) {
            List<LocalMediaInfo> searchList = new ArrayList<>();
            for (int i = 0; i < this.localMusicList.size(); i++) {
                LocalMediaInfo info = this.localMusicList.get(i);
                if (info != null && info.doMatchSearch(keyword)) {
                    searchList.add(info);
                }
            }
            setListState(searchList);
            this.musicListLiveData.postValue(searchList);
        }
    }

    public void onUseMusic(Activity activity) {
        setAsPromptTone(activity, selectedMediaData.getValue());
    }

    public void onEditMusic(Activity activity) {
        startEditAudio(activity, selectedMediaData.getValue());
    }

}
