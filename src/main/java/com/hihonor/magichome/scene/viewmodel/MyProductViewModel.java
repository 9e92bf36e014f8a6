/*
 * Loads the user's own produced media off the main thread, wraps it into numbered list items for
 * display, and filters it by search keyword. loadCustomMedia follows an IO-to-main-thread path,
 * and onCustomMediaLoaded keeps an unwrapped copy in mediaList. deleteSelectedMedia removes the
 * selected file from disk on an IO thread; onFileDeleted then drops it from mediaList, republishes
 * the wrapped list, clears the selection and clears the playing item if it has the same path.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.fragment.scene.ISearchCapability;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.bean.LocalMediaWrapper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyProductViewModel extends SceneBaseViewModel implements ISearchCapability {
    private static final String TAG = "Tag" + MyProductViewModel.class.getSimpleName();

    /**
     * Raw items from the last load minus any deleted since; searches and post-delete republishing
     * are both rebuilt from this list, not from the wrapped LiveData value.
     */
    public final List<LocalMediaInfo> mediaList = new ArrayList<>();
    public final MutableLiveData<List<LocalMediaWrapper>> mediaListData = new MutableLiveData<>();

    /**
     * 自定义音频
     */
    public void loadCustomMedia() {
        setViewState(PagerState.LOADING);
        Disposable disposable = Single.create(this::queryCustomMedia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomMediaLoaded, this::onCustomMediaLoadError);
        disposables.add(disposable);
    }

    public final void queryCustomMedia(SingleEmitter<List<LocalMediaInfo>> it) throws Throwable {
        it.onSuccess(getMediaHelper().getProductMediaList());
    }

    public final void onCustomMediaLoaded(List<LocalMediaInfo> list) throws Throwable {
        mediaList.clear();
        mediaList.addAll(list);
        // Wrapping moves type 4 items after the rest and numbers each group, so observers receive
        // LocalMediaWrapper items rather than raw media.
        List<LocalMediaWrapper> wrapperList = wrapMediaList(list);
        if (TextUtils.isEmpty(searchKeyword.get())) {
            mediaListData.postValue(wrapperList);
            if (ListUtil.isEmpty(list)) {
                setViewState(PagerState.EMPTY);
            } else {
                setViewState(PagerState.NORMAL);
            }
        } else {
            setSearchKeyword(searchKeyword.get());
        }
        // 更新当前tab 加载完成
        if (selectAudioViewModel != null) {
            // Tab 3 is the index getTabViewModel maps to this class.
            selectAudioViewModel.setCurrentTab(3);
        }
        reportLoadSize("custom", list.size());
        LogUtil.info(TAG, "getLocalMusicList->data size:" + list.size());
    }

    public final void onCustomMediaLoadError(Throwable throwable) throws Throwable {
        setViewState(PagerState.ERROR);
        reportLoadError("custom", throwable.getMessage());
        LogUtil.info(TAG, "getLocalMusicList->has throwable:", throwable.getMessage());
    }

    public MutableLiveData<List<LocalMediaWrapper>> getMediaListData() {
        return mediaListData;
    }

    public void setSelectedMedia(LocalMediaInfo info) {
        selectedMediaData.postValue(info);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    @Override
    public void setSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
        // Before the first load the keyword is only stored; onCustomMediaLoaded re-applies it
        // afterwards.
        if (!mediaList.isEmpty()) {
            List<LocalMediaInfo> searchData = new ArrayList<>();
            for (int i = 0; i < this.mediaList.size(); i++) {
                LocalMediaInfo mediaInfo = this.mediaList.get(i);
                if (mediaInfo != null && mediaInfo.doMatchSearch(keyword)) {
                    searchData.add(mediaInfo);
                }
            }
            // Wrapping after filtering makes index and count describe positions among the matches,
            // not the full list.
            List<LocalMediaWrapper> wrapperList = wrapMediaList(searchData);
            setListState(wrapperList);
            mediaListData.postValue(wrapperList);
        }
    }

    public void deleteSelectedMedia() {
        // Without a selection no delete job starts; deleteFileOnDisk still re-reads the selection
        // and emits false if it has become null meanwhile.
        if (selectedMediaData.getValue() != null) {
            Disposable disposable = Single.create(this::deleteFileOnDisk)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFileDeleted, MyProductViewModel::logLoadError);
            disposables.add(disposable);
        }
    }

    public static void logLoadError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "getLocalMusicList->has throwable:", throwable.getMessage());
    }

    /**
     * Emits true only when the path names an existing regular file and File.delete succeeds;
     * directories and missing paths emit false, so onFileDeleted leaves the list unchanged.
     */
    public final void deleteFileOnDisk(SingleEmitter<Boolean> it) throws Throwable {
        LocalMediaInfo item = selectedMediaData.getValue();
        if (item == null) {
            it.onSuccess(false);
            return;
        }
        File file = new File(item.getPath());
        if (file.exists() && file.isFile()) {
            it.onSuccess(file.delete());
        } else {
            it.onSuccess(false);
        }
    }

    public final void onFileDeleted(Boolean deleteSuccess) throws Throwable {
        // A false result changes nothing in the list, selection or pager state.
        if (deleteSuccess) {
            // 从数据列表中移除
            LocalMediaInfo item = selectedMediaData.getValue();
            // Removal relies on LocalMediaInfo equality, and the remaining list is rewrapped so
            // indices and counts close the gap left by the deleted item.
            mediaList.remove(item);
            List<LocalMediaWrapper> listData = wrapMediaList(mediaList);
            mediaListData.postValue(listData);

            // Runs before the selection is cleared, using the item captured above, and compares it
            // by path with the playing item.
            clearPlayingIfDeleted(item);
            // 清理选择数据
            selectedMediaData.postValue(null);
            setSelectedMedia(null);
            // 设置页面状态
            if (ListUtil.isEmpty(mediaList)) {
                setViewState(PagerState.EMPTY);
            } else {
                setViewState(PagerState.NORMAL);
            }
        }
    }

    public final void clearPlayingIfDeleted(LocalMediaInfo item) {
        // If either side is missing there is nothing to compare, so playback state is left alone.
        if (item == null || playingMediaData.getValue() == null) {
            LogUtil.debug(getTag(), "checkPlayMedia delete or play media is null");
            return;
        }
        if (item.doMatchPath(playingMediaData.getValue().getPath())) {
            playingMediaData.postValue(null);
        }
    }

    public void applyAsPromptTone(Activity activity) {
        setAsPromptTone(activity, selectedMediaData.getValue());
    }
}
