/*
 * Shared base for the media-picker tab ViewModels: it holds the selected and playing media, the
 * search keyword, a pager state and the Rx subscriptions, and turns pager states into fragment
 * view calls. Until bindFragment runs, selectAudioViewModel is null, so subclasses skip their tab
 * update and nothing here observes viewState. Subclasses load lists, call setViewState and
 * wrapMediaList, and act on the selection with setAsPromptTone or startEditAudio; analytics events
 * report each load's size or error.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.EditAudioActivity;
import com.hihonor.magichome.activity.scene.select.util.MediaCompat;
import com.hihonor.magichome.activity.scene.select.util.SceneResUtil;
import com.hihonor.magichome.fragment.scene.ISearchCapability;
import com.hihonor.magichome.fragment.scene.SceneBaseFragment;
import com.hihonor.magichome.fragment.scene.SceneMediaHelper;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.bean.LocalMediaWrapper;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SceneBaseViewModel extends ViewModel implements ISearchCapability {
    public final MutableLiveData<LocalMediaInfo> selectedMediaData;
    public final MutableLiveData<LocalMediaInfo> playingMediaData;
    public final CompositeDisposable disposables;
    /**
     * Latest search keyword; an AtomicReference lets loader and UI threads read it, and null means
     * no search.
     */
    public final AtomicReference<String> searchKeyword;
    public final MutableLiveData<Boolean> refreshFlag;
    public final MutableLiveData<Integer> viewState;
    public SelectAudioViewModel selectAudioViewModel;
    public SceneMediaHelper mediaHelper;

    {
        selectedMediaData = new MutableLiveData<>();
        playingMediaData = new MutableLiveData<>();
        refreshFlag = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        viewState = new MutableLiveData<>();
        searchKeyword = new AtomicReference<>();
    }

    public void bindFragment(SceneBaseFragment<?, ?> fragment) {
        // Scoping to the activity gives every tab fragment the same SelectAudioViewModel instance.
        selectAudioViewModel = new ViewModelProvider(fragment.requireActivity()).get(SelectAudioViewModel.class);
        // With the fragment as lifecycle owner, states are delivered only while it is active and
        // the observer is removed when it is destroyed.
        viewState.observe(fragment, integer -> dispatchFragmentState(fragment, integer));
    }

    public static void dispatchFragmentState(SceneBaseFragment<?, ?> fragment, Integer status) {
        // EMPTY and any unlisted value both show the empty state.
        switch (status) {
            case PagerState.NORMAL:
                fragment.showListView();
                break;
            case PagerState.LOADING:
                fragment.showLoadingView();
                break;
            case PagerState.ERROR:
                fragment.showNoDataView();
                break;
            case PagerState.ERROR_SEARCH:
                fragment.showNoSearchResultView();
                break;
            case PagerState.EMPTY:
            default:
                fragment.showEmptyState();
                break;
        }
    }

    public final MutableLiveData<LocalMediaInfo> getPlayingMediaData() {
        return playingMediaData;
    }

    public final MutableLiveData<LocalMediaInfo> getSelectedMediaData() {
        return selectedMediaData;
    }

    @Override
    public void onCleared() {
        // Cancels loads still in flight so their callbacks do not run after the ViewModel is
        // cleared.
        disposables.dispose();
        super.onCleared();
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword.set(keyword);
    }

    public void setViewState(int state) {
        // postValue lets loaders call this from any thread; several posts before the main thread
        // runs collapse to the last one.
        viewState.postValue(state);
    }

    public abstract String getTag();

    public void setListState(List<?> listData) {
        if (ListUtil.isEmpty(listData)) {
            setViewState(PagerState.EMPTY);
        } else {
            setViewState(PagerState.ERROR_SEARCH);
        }
    }

    public void requestRefresh() {
        refreshFlag.postValue(true);
    }


    /**
     * Load errors and load sizes share the event tag and description and differ only in the
     * get_file_exception or file_size key; audio_from names the tab, such as "video" or "custom".
     */
    public void reportLoadError(final String audioFrom, String msg) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("eventTag", "050000314");
        mapValue.put("eventDesc", "scene_get_audio_files");
        mapValue.put("audio_from", audioFrom);
        mapValue.put("get_file_exception", msg);
        HAUtil.reportEvent(mapValue);
    }

    public void reportLoadSize(final String audioFrom, int size) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("eventTag", "050000314");
        mapValue.put("eventDesc", "scene_get_audio_files");
        mapValue.put("audio_from", audioFrom);
        mapValue.put("file_size", String.valueOf(size));
        HAUtil.reportEvent(mapValue);
    }

    /**
     * Writes each non-null wrapper's zero-based index and the full list size, so three wrappers
     * get indices 0, 1, 2 and count 3 each.
     */
    public final void assignPositions(List<LocalMediaWrapper> wrapperList) {
        if (wrapperList == null || wrapperList.isEmpty()) {
            return;
        }
        int listSize = wrapperList.size();
        LocalMediaWrapper wrapper;
        for (int i = 0; i < listSize; i++) {
            wrapper = wrapperList.get(i);
            if (wrapper != null) {
                wrapper.setIndex(i);
                wrapper.setCount(listSize);
            }
        }
    }

    /**
     * 将媒体包装为列表项，类型为4的媒体排在最后，两组分别编号
     *
     * @param allList List<LocalMediaInfo>
     */
    public List<LocalMediaWrapper> wrapMediaList(List<LocalMediaInfo> allList) {
        // A new empty list, never null, is returned for null or empty input.
        List<LocalMediaWrapper> finalList = new ArrayList<>();
        if (ListUtil.isEmpty(allList)) {
            return finalList;
        }
        List<LocalMediaWrapper> standardList = new ArrayList<>();
        List<LocalMediaWrapper> authList = new ArrayList<>();
        for (LocalMediaInfo info : allList) {
            if (info != null) {
                LocalMediaWrapper wrapper = new LocalMediaWrapper(info);
                // The position field takes the media type; index and count are set later per
                // group.
                wrapper.setPosition(info.getType());
                // Example: types 1, 4, 2, 4 give a standard group 1, 2 with indices 0, 1 and count
                // 2, a type-4 group with indices 0, 1 and count 2, and a result ordered 1, 2, 4,
                // 4; null entries are dropped.
                if (info.getType() == 4) {
                    authList.add(wrapper);
                } else {
                    standardList.add(wrapper);
                }
            }
        }
        assignPositions(standardList);
        assignPositions(authList);
        finalList.addAll(standardList);
        finalList.addAll(authList);
        return finalList;
    }

    public void updateSelectedMedia(LocalMediaInfo info) {
        selectedMediaData.postValue(info);
    }

    public void setAsPromptTone(Activity fragmentActivity, LocalMediaInfo mediaInfo) {
        if (fragmentActivity == null) {
            LogUtil.info(getTag(), "doSetToPromptTone->activity is null");
            return;
        }
        if (mediaInfo == null) {
            LogUtil.info(getTag(), "doSetToPromptTone->get value is null");
            return;
        }
        // The half-hour limit is checked first, so an over-long file gets that message even if its
        // path is unplayable.
        if (MediaCompat.isOverHalfHour(mediaInfo)) {
            ToastUtil.showResToast(R.string.str_scene_set_prompt_over_fail);
        } else if (!TextUtils.isEmpty(mediaInfo.getPath()) && MediaCompat.isAudioPlayable(mediaInfo.getPath())) {
            String title = mediaInfo.getTitle();
            String resultTips = SceneResUtil.getResultTips(HonorApplication.getAppContext(), mediaInfo.getType(),
                    title);
            ToastUtil.showTextToast(resultTips);
            // The chosen media is returned to the calling activity under "extra_music_info" and
            // the activity then finishes.
            Intent data = new Intent();
            data.putExtra("extra_music_info", mediaInfo.dataToMusicInput());
            fragmentActivity.setResult(Activity.RESULT_OK, data);
            fragmentActivity.finish();
        } else {
            ToastUtil.showResToast(R.string.str_scene_set_prompt_tone_fail);
        }
    }

    public void startEditAudio(Activity fragmentActivity, LocalMediaInfo mediaInfo) {
        if (fragmentActivity == null) {
            LogUtil.info(getTag(), "doStartEditAudio->activity is null");
            return;
        }
        if (mediaInfo == null) {
            LogUtil.info(getTag(), "doStartEditAudio->get value is null");
            return;
        }
        // Editing uses a ten-minute limit, tighter than the half-hour limit for prompt tones.
        if (MediaCompat.isOverTenMinutes(mediaInfo)) {
            ToastUtil.showResToast(R.string.str_scene_file_over_duration_fail);
            return;
        }
        if (TextUtils.isEmpty(mediaInfo.getPath()) || !MediaCompat.isAudioPlayable(mediaInfo.getPath())) {
            ToastUtil.showResToast(R.string.str_scene_start_edit_fail);
            return;
        }

        Intent selectIntent = new Intent(fragmentActivity, EditAudioActivity.class);
        selectIntent.putExtra("selectEdit", mediaInfo);
        // Request code 257 identifies this edit request when its result returns to the activity.
        IntentHelper.startActivityForResultSafe(fragmentActivity, selectIntent, getTag(), 257);
    }

    public SceneMediaHelper getMediaHelper() {
        // Created lazily, with the application context rather than an activity.
        if (mediaHelper == null) {
            mediaHelper = new SceneMediaHelper(HonorApplication.getAppContext());
        }
        return mediaHelper;
    }

    public LocalMediaInfo getPlayingMedia() {
        return playingMediaData.getValue();
    }

    public final LocalMediaInfo getSelectedMedia() {
        return selectedMediaData.getValue();
    }

    /**
     * Integer pager states stored in viewState and mapped to fragment views by
     * dispatchFragmentState.
     */
    public interface PagerState {
        int NORMAL = 0;

        int ERROR = 1;

        int LOADING = 2;

        int EMPTY = 3;

        int ERROR_SEARCH = 4;
    }
}
