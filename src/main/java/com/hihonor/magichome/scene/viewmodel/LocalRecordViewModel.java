/*
 * Manages local recordings. startRecording runs a MediaRecorderHelper through the shared media
 * helper; when a file is saved, its canonical path becomes currentRecordPath and is added to
 * protectedPaths. loadRecords queries the record list for a path on the io scheduler, keeps the
 * full list in recordList, and publishes it, or a copy filtered by keyword, through
 * recordListLiveData. Choosing a record as the prompt tone first removes its path from
 * protectedPaths. The recorder callbacks and the load path share currentRecordPath and
 * protectedPaths.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.fragment.scene.ISearchCapability;
import com.hihonor.magichome.fragment.scene.MediaRecorderHelper;
import com.hihonor.magichome.fragment.scene.SceneMediaHelper;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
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
import java.util.concurrent.atomic.AtomicReference;

public class LocalRecordViewModel extends SceneBaseViewModel implements ISearchCapability {
    private static final String TAG = "Tag" + LocalRecordViewModel.class.getSimpleName();
    /**
     * Unfiltered result of the last load; setSearchKeyword filters this list.
     */
    public final List<LocalMediaInfo> recordList = new ArrayList<>();
    public final MutableLiveData<List<LocalMediaInfo>> recordListLiveData = new MutableLiveData<>();
    /**
     * Path of the newest saved recording or of an adopted record path; reloadCurrentRecords
     * queries with it.
     */
    public final AtomicReference<String> currentRecordPath = new AtomicReference<>();
    /**
     * Record paths kept in the protected paths cache.
     */
    public final List<String> protectedPaths = new ArrayList<>();
    public MediaRecorderHelper recorderHelper;

    public void onRecordSelected(Activity activity) {
        // The selected record is taken out of protectedPaths before it is handed to the base class
        // as the prompt tone.
        unprotectPath();
        setAsPromptTone(activity, selectedMediaData.getValue());
    }

    public void onRecordConfirm(Activity activity) {
        startEditAudio(activity, selectedMediaData.getValue());
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        if (recorderHelper != null) {
            LogUtil.logInfo(TAG, "doRecordStart->helper is not null");
            // Any previous recorder is stopped before it is replaced, so recorderHelper only ever
            // holds the newest one.
            recorderHelper.stopRecord();
        }

        recorderHelper = new MediaRecorderHelper.ConfigBuilder().build();
        recorderHelper.withConfig(new SceneMediaHelper.OnMediaRecordListener() {
            @Override
            public void onRecordError(int errorCode, String message) {
                LogUtil.logWarn(LocalRecordViewModel.TAG, "doRecordFailed->code:"
                        + errorCode + ",message:" + message);
            }

            @Override
            public void onRecordSaved(File file) {
                LogUtil.logDebug(LocalRecordViewModel.TAG, "doRecordComplete->filePath:"
                        + file.getPath());
                String filePath = MediaFileUtils.getCanonicalPathSafe(file);
                // Each saved recording is both protected and made current, so a later
                // reloadCurrentRecords queries with its path.
                protectedPaths.add(filePath);
                currentRecordPath.set(filePath);
            }

            @Override
            public void onRecordFinished(File saveFile) {
                LogUtil.logDebug(LocalRecordViewModel.TAG, "doRecordStart->filePath:"
                        + saveFile.getPath());
            }
        });
        getMediaHelper().runHelperAsync(recorderHelper);
    }

    public void stopRecording() {
        getMediaHelper().stopRecorderHelper(recorderHelper);
    }

    public String getCurrentPath() {
        return currentRecordPath.get();
    }

    /**
     * 加载录音文件
     *
     * @param currentPath 当前选中的录音路径
     */
    public void loadRecords(String currentPath) {
        // A path is adopted only if it is non-empty, differs from the current path, and lies in
        // the record or external cache directory. A path that fails these checks is not adopted
        // but is still passed to getRecordList below.
        if (!TextUtils.isEmpty(currentPath)
                && !TextUtils.equals(currentRecordPath.get(), currentPath)
                && isRecordPath(currentPath)) {
            currentRecordPath.set(currentPath);
            protectedPaths.add(currentPath);
        }

        setViewState(2);

        Disposable disposable = Single.<List<LocalMediaInfo>>create(emitter -> queryRecords(currentPath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onRecordsLoadError);

        disposables.add(disposable);
    }

    public final boolean isRecordPath(String currentPath) {
        String externalCachePath = MediaFileUtils.getExternalCachePath();

        // A substring match, not a prefix check: any path containing either directory string
        // qualifies.
        return currentPath.contains(MediaFileUtils.getRecordPath())
                || currentPath.contains(externalCachePath);
    }

    public final void queryRecords(String currentPath,
                                   SingleEmitter<List<LocalMediaInfo>> emitter) throws Throwable {
        emitter.onSuccess(getMediaHelper().getRecordList(currentPath));
    }

    public final void onRecordsLoaded(List<LocalMediaInfo> recordFiles) throws Throwable {
        recordList.clear();
        recordList.addAll(recordFiles);
        // When a keyword is set, setSearchKeyword posts the filtered list in the same main-thread
        // pass. Because postValue keeps only the latest pending value, observers receive just the
        // filtered list.
        recordListLiveData.postValue(recordFiles);
        if (TextUtils.isEmpty(searchKeyword.get())) {
            recordListLiveData.postValue(recordFiles);
            if (ListUtil.isNotEmpty(recordFiles)) {
                setViewState(3);
            } else {
                setViewState(0);
            }
        } else {
            setSearchKeyword(searchKeyword.get());
        }

        if (selectAudioViewModel != null) {
            selectAudioViewModel.setCurrentTab(2);
        }

        reportLoadSize("record", recordFiles.size());
        LogUtil.logError(TAG, "getLocalMusicList->data size:" + recordFiles.size());
    }

    public final void onRecordsLoadError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "getLocalMusicList->has throwable:", e.getMessage());
        reportLoadError("record", e.getMessage());
        setViewState(1);
    }

    public MutableLiveData<List<LocalMediaInfo>> getRecordListLiveData() {
        return recordListLiveData;
    }

    /**
     * 选择录音
     */
    public void postSelectedRecord(LocalMediaInfo record) {
        selectedMediaData.postValue(record);
    }

    /**
     * Removes the currently selected record from the list of protected paths.
     */
    public void unprotectPath() {
        // The exception is caught and logged, so onRecordSelected still goes on to set the prompt
        // tone. A selection that differs from currentRecordPath is only logged.
        try {
            if (selectedMediaData.getValue() != null) {
                String selectedPath = selectedMediaData.getValue().getPath();
                protectedPaths.remove(selectedPath);
                if (!TextUtils.equals(selectedPath, getCurrentPath())) {
                    LogUtil.logError(TAG, "protectPathsCache selected path equals not");
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "protectPathsCache has Exception:" + e.getMessage());
        }

    }

    public void reloadCurrentRecords() {
        // Passing the current path again skips the adoption step in loadRecords, because it
        // already equals currentRecordPath.
        loadRecords(currentRecordPath.get());
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
        // 搜索过滤
        if (!recordList.isEmpty()) {
            List<LocalMediaInfo> searchList = new ArrayList<>();
            for (int i = 0; i < recordList.size(); i++) {
                LocalMediaInfo info = recordList.get(i);
                if (info != null && info.doMatchSearch(keyword)) {
                    searchList.add(info);
                }
            }
            setListState(searchList);
            recordListLiveData.postValue(searchList);
        }
    }
}
