/*
 * Backs an audio trimming screen. loadMediaInfo turns a chosen media item into an audio file,
 * extracting an AAC track first when the item's type is 1. It measures the file's duration and
 * publishes a FileInfo plus a full-length CutInfo. cutMediaFile checks a new range, then
 * startCutout trims on the io scheduler: first with an editor picked for the file, then once more
 * with Mp3AudioEditor if the result fails the playable and shorter-than-source check. The trimmed
 * file is published to outputFileLiveData, and saveEditedFile moves it to its final path.
 * audioDuration, written while loading, sets the duration that every later CutInfo is checked
 * against.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.RecorderUtils;
import com.hihonor.magichome.activity.scene.select.edit.AudioEditor;
import com.hihonor.magichome.activity.scene.select.edit.AudioEditors;
import com.hihonor.magichome.activity.scene.select.edit.Mp3AudioEditor;
import com.hihonor.magichome.activity.scene.select.file.FileInfo;
import com.hihonor.magichome.activity.scene.select.util.AudioUtils;
import com.hihonor.magichome.activity.scene.select.util.MediaCompat;
import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.fragment.scene.SceneMediaHelper;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class EditMediaViewModel extends ViewModel {
    private static final String TAG = "Tag" + EditMediaViewModel.class.getSimpleName();
    /**
     * Every subscription started here (load, cut and save) is added to this container, and
     * onCleared clears it so pending work is disposed with the ViewModel.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<FileInfo> fileInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<CutInfo> cutInfoLiveData = new MutableLiveData<>();
    /**
     * Value from AudioUtils.getAudioDurationUs for the loaded audio. It is written on the io
     * thread in prepareMediaFile and read on the main thread in onMediaInfoReady, and the atomic
     * holder makes that write visible across threads. It starts at zero and is reset to zero in
     * onCleared.
     */
    public final AtomicLong audioDuration = new AtomicLong();
    /**
     * Trimmed file from the last successful cut; hasValidOutputFile, saveEditedFile and
     * deleteOutputFile all read it.
     */
    public final MutableLiveData<File> outputFileLiveData = new MutableLiveData<>();
    /**
     * A weak reference lets the Activity be collected while this ViewModel lives on;
     * showSavingDialog then skips the dialog.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The dialog is held only weakly, so once nothing else references it, the next
     * showSavingDialog builds a new one.
     */
    public WeakReference<CustomDialog> savingDialog;
    public SceneMediaHelper mediaHelper;

    /**
     * Created lazily with the application context on first use and reused afterwards; the first
     * use can come from the io thread in prepareMediaFile.
     */
    private SceneMediaHelper obtainMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = new SceneMediaHelper(HonorApplication.getAppContext());
        }
        return mediaHelper;
    }

    /**
     * 加载媒体文件信息
     *
     * @param mediaFile 媒体文件对象
     */
    public void loadMediaInfo(LocalMediaInfo mediaFile) {
        // A null item is logged and ignored, leaving fileInfoLiveData unchanged.
        if (mediaFile == null) {
            LogUtil.logWarn(TAG, "doHandleMediaInfo info is null");
            return;
        }
        LogUtil.logDebug(TAG, "doHandleMediaInfo title:" + mediaFile.getTitle());

        final LocalMediaInfo info = mediaFile;
        // prepareMediaFile runs on the io scheduler, and the result or error handler runs on the
        // main thread. Any exception thrown while preparing, such as one from audio extraction,
        // arrives in onMediaInfoReady's sibling onMediaInfoError.
        Disposable disposable = Single.<FileInfo>create(emitter -> prepareMediaFile(info, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaInfoReady, this::onMediaInfoError);

        disposables.add(disposable);
    }

    public final void prepareMediaFile(LocalMediaInfo mediaFile, SingleEmitter<FileInfo> emitter) throws Throwable {
        String audioPath;
        // The extracted file from getOutputFilePath with an aac extension becomes the source for
        // duration, FileInfo and trimming; other types use their own path unchanged.
        if (mediaFile.getType() == 1) {
            // 从视频提取音频
            audioPath = MediaFileUtils.getOutputFilePath(mediaFile.getPath(), "aac");
            FileUtil.ensureFileByPath(audioPath);
            obtainMediaHelper().extractAudioFromVideo(mediaFile.getPath(), audioPath);
        } else {
            audioPath = mediaFile.getPath();
        }

        // Stored before onSuccess so that onMediaInfoReady, which runs afterwards, can build the
        // initial CutInfo from it.
        this.audioDuration.set(AudioUtils.getAudioDurationUs(audioPath));
        File audioFile = new File(audioPath);
        FileInfo info = toFileInfo(audioFile, mediaFile);

        // 清理缓存
        MediaFileUtils.doCheckDirAgingFilesAndDelete(MediaFileUtils.getCachePath());
        emitter.onSuccess(info);
    }

    public final void onMediaInfoReady(FileInfo info) throws Throwable {
        // The first range spans the whole file, from 0 to duration/1000, so isCuttable is false
        // until the user narrows it; for example, a duration of 30,000,000 gives a range of 0 to
        // 30000. Without a positive duration no CutInfo is posted, and cutMediaFile then returns
        // at once.
        if (this.audioDuration.get() > 0) {
            CutInfo cutInfo = new CutInfo(this.audioDuration.get());
            cutInfo.setCutRange(0, this.audioDuration.get() / 1000);
            cutInfoLiveData.postValue(cutInfo);
        }
        // postValue delivers on a later main-loop pass even though this already runs on the main
        // thread.
        fileInfoLiveData.postValue(info);
        LogUtil.logInfo(TAG, "doHandleMediaInfo->FileName:"
                + SecurityUtil.maskContact(info.getFileName()));
    }

    public final void onMediaInfoError(Throwable e) throws Throwable {
        // A null value tells observers that loading failed; only the exception message is logged.
        fileInfoLiveData.postValue(null);
        LogUtil.logError(TAG, "doHandleMediaInfo->has throwable:", e.getMessage());
    }

    /**
     * 保存编辑后的文件到最终位置
     */
    public void saveEditedFile(Consumer<SaveResult> resultConsumer) {
        // Requires a cut to have produced a non-empty file; otherwise the call is logged and
        // returns without calling resultConsumer.
        if (!hasValidOutputFile()) {
            LogUtil.logError(TAG, "doHandleSavedFile EditFile is vail");
            return;
        }

        if (outputFileLiveData.getValue() == null || fileInfoLiveData.getValue() == null) {
            LogUtil.logError(TAG, "doHandleSavedFile editCompleteFile or selectMediaFile is null");
            return;
        }

        String srcPath = MediaFileUtils.getCanonicalPathSafe(outputFileLiveData.getValue());
        // Video sources are saved under edit_record and all others under edit_audio, with the
        // final path built by getEditOutputPathWithDir.
        String fileType = fileInfoLiveData.getValue().isVideo()
                ? "edit_record"
                : "edit_audio";
        String targetPath = MediaFileUtils.getEditOutputPathWithDir(
                outputFileLiveData.getValue(), fileType);

        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(targetPath)) {
            LogUtil.logError(TAG, "doHandleSavedFile srcPath or targetPath is null");
            return;
        }

        // Evaluated on the calling thread before the copy is scheduled, so it describes the target
        // path as it was before this save writes to it.
        final boolean isNewFile = FileUtil.isFileValid(targetPath);

        // The copy and delete run on the io scheduler. resultConsumer is called on the main thread
        // only on success; a failure is only logged.
        Disposable disposable = Single.<File>create(emitter -> copyFileAndEmit(srcPath, targetPath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> notifySaveResult(resultConsumer, isNewFile, file),
                        throwable -> logSaveError(throwable));

        disposables.add(disposable);
    }

    /**
     * The source is deleted only after the copy returns, so a throwing copy leaves the trimmed
     * cache file in place and the error reaches logSaveError.
     */
    public static void copyFileAndEmit(String srcPath, String targetPath, SingleEmitter<File> emitter)
            throws Throwable {
        FileUtil.copyFileToFile(srcPath, targetPath);
        FileUtil.deleteFile(srcPath);
        emitter.onSuccess(new File(targetPath));
    }

    public static void notifySaveResult(Consumer<SaveResult> resultConsumer,
                                        boolean isNewFile, File file) throws Throwable {
        resultConsumer.accept(new SaveResult(isNewFile, file));
    }

    public static void logSaveError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "doHandleSavedFile->has throwable:", throwable.getMessage());
    }

    /**
     * 将媒体文件对象转换为文件信息对象
     *
     * @param selectMediaFile 选中的媒体文件
     * @return 转换后的文件信息对象
     */
    public FileInfo toFileInfo(File selectMediaFile, LocalMediaInfo localMediaInfo) {
        if (selectMediaFile == null) {
            LogUtil.logError(TAG, "doSelectMediaToFileInfo selectMediaFile is null");
            return null;
        }

        // Builds the info from the file on disk: canonical path, name, byte length as a string,
        // last-modified time and a duration read by RecorderUtils, plus fixed defaults for record
        // mode, speech text and upload. prepareMediaFile always passes a new File, so the null
        // branch above is never taken from there.
        String fileName = selectMediaFile.getName();
        MediaFileUtils.getFileTitle(fileName);

        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(MediaFileUtils.getCanonicalPathSafe(selectMediaFile));
        fileInfo.setFileName(fileName);
        fileInfo.setFileSize(selectMediaFile.length() + "");
        fileInfo.setCreateTime(selectMediaFile.lastModified());
        fileInfo.setRecordMode(-1);
        fileInfo.setHasSpeechText(-1L);
        fileInfo.setFileUploaded(0L);
        fileInfo.setDuration(RecorderUtils.getFileDuration(
                MediaFileUtils.getCanonicalPathSafe(selectMediaFile)));
        fileInfo.setMediaInfo(localMediaInfo);

        return fileInfo;
    }

    public FileInfo getCurrentFileInfo() {
        return fileInfoLiveData.getValue();
    }

    public CutInfo getCurrentCutInfo() {
        return cutInfoLiveData.getValue();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing first stops pending callbacks from posting into the LiveData reset below.
        // setValue can be used here because onCleared is called on the main thread.
        disposables.clear();
        this.outputFileLiveData.setValue(null);
        this.activityRef = null;
        this.fileInfoLiveData.setValue(null);
        this.cutInfoLiveData.setValue(null);
        this.audioDuration.set(0);
        this.savingDialog = null;
    }


    /**
     * 裁剪音频文件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void cutMediaFile(long startTime, long endTime) {
        LogUtil.logInfo(TAG, "doCutMediaFile startHandleTime:" + startTime + ", endHandleTime:" + endTime);
        // startTime and endTime use the CutInfo range unit, which is the duration divided by 1000.
        // If nothing has been loaded there is no CutInfo and the call does nothing.
        CutInfo oldCutInfo = cutInfoLiveData.getValue();
        if (oldCutInfo == null) {
            return;
        }

        // Submitting the current range again, such as the untouched initial 0 to 30000, only shows
        // the no-need-cut toast.
        if (isSameCutRange(oldCutInfo, startTime, endTime)) {
            ToastUtil.showToast(R.string.str_scene_no_need_cut);
            LogUtil.logWarn(TAG, "doCutMediaFile isSameArea cut:" + oldCutInfo);
            return;
        }

        // The new CutInfo keeps the loaded duration but takes the requested range, so isCuttable
        // judges it against the full file, not against the previous cut.
        CutInfo newCutInfo = new CutInfo(CutInfo.getDurationOf(cutInfoLiveData.getValue()))
                .setCutRange(startTime, endTime);

        if (!newCutInfo.isCuttable()) {
            ToastUtil.showToast(R.string.str_scene_no_need_cut);
            LogUtil.logWarn(TAG, "doCutMediaFile checkCanCut cut:" + newCutInfo);
            return;
        }

        // 更新裁剪信息
        cutInfoLiveData.postValue(newCutInfo);

        // The new range has already been posted and stays posted even if the cut below fails.
        FileInfo srcFileInfo = fileInfoLiveData.getValue();
        if (srcFileInfo != null) {
            List<Pair<Long, Long>> cutAreaList = new ArrayList<>();
            // getCutRange multiplies both ends by 1000 back to the duration unit for the editor,
            // so 500 to 2000 becomes 500000 to 2000000.
            cutAreaList.add(newCutInfo.getCutRange());
            String outputExt = MediaFileUtils.getFileExtension(srcFileInfo.getFilePath());
            // The output keeps the source's extension, and its path is derived from the source and
            // the range with the cache tag. Any existing file at that path is deleted and a fresh
            // one is created before cutting starts.
            String destFilePath = MediaFileUtils.getCutOutputPath(srcFileInfo.getFilePath(),
                    newCutInfo,
                    "cache",
                    outputExt);
            if (FileUtil.isFileValid(destFilePath)) {
                FileUtil.deleteFileTreeByPath(destFilePath);
            }
            FileUtil.ensureFileByPath(destFilePath);
            startCutout(srcFileInfo.getFilePath(), destFilePath, cutAreaList);
        }
    }

    /**
     * 判断是否与当前裁剪范围相同
     *
     * @param cut       裁剪信息对象
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     * @return 如果时间范围相同则返回true, 否则返回false
     */
    public final boolean isSameCutRange(CutInfo cut, long timeStart, long timeEnd) {
        // Both ends must match exactly; a range that differs by a single unit counts as new.
        return cut.getCutStart() == timeStart && cut.getCutEnd() == timeEnd;
    }

    /**
     * 判断是否可以进行裁剪操作
     *
     * @return 如果可以裁剪则返回true, 否则返回false
     */
    public boolean hasCutRange() {
        // False before loading, and also false for the initial full-length range, which isCuttable
        // rejects.
        return cutInfoLiveData.getValue() != null && cutInfoLiveData.getValue().isCuttable();
    }

    public boolean hasOutputFile() {
        return outputFileLiveData.getValue() != null;
    }

    public boolean isReadyToSave() {
        // Needs a cuttable range and a published output file; unlike hasValidOutputFile, this does
        // not check the file's length.
        return hasCutRange() && hasOutputFile();
    }

    /**
     * 判断输出文件是否存在且有效
     *
     * @return 如果输出文件存在且有效则返回true, 否则返回false
     */
    public boolean hasValidOutputFile() {
        // An empty trimmed file counts as invalid, and so does a missing one, because File.length
        // returns 0 for a file that does not exist.
        return outputFileLiveData.getValue() != null
                && outputFileLiveData.getValue().length() > 0;
    }

    /**
     * 开始裁剪操作
     *
     * @param srcFilePath  源文件路径
     * @param destFilePath 目标文件路径
     * @param cutAreaList  需要裁剪的区间列表
     */
    public final void startCutout(@NonNull String srcFilePath,
                                  @NonNull String destFilePath,
                                  @NonNull List<Pair<Long, Long>> cutAreaList) {
        LogUtil.logDebug(TAG, "handleCutout srcFilePath:" + srcFilePath + ", " + "destFilePath:" + destFilePath);
        // The dialog is shown on the calling thread before the work is scheduled; onCutSuccess and
        // onCutError dismiss it on the main thread.
        showSavingDialog();

        // The Single completes only when an editor callback signals the emitter, so the dialog
        // stays up until then.
        Disposable disposable = Single.<File>create(emitter ->
                        cutAudioFile(srcFilePath, destFilePath, cutAreaList, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCutSuccess, this::onCutError);

        disposables.add(disposable);
    }


    /**
     * Runs on the io scheduler; from here on, the emitter is owned by cutAudioByFileType and its
     * callbacks.
     */
    public final void cutAudioFile(@NonNull String srcFilePath,
                                   @NonNull String destFilePath,
                                   @NonNull List<Pair<Long, Long>> cutAreaList,
                                   SingleEmitter<File> emitter) throws Throwable {
        LogUtil.logInfo(TAG, "handleCutout start");
        LogUtil.logDebug(TAG, "handleCutout srcFilePath:" + srcFilePath + "," + "destFilePath:" + destFilePath);
        cutAudioByFileType(srcFilePath, destFilePath, cutAreaList, emitter);
    }

    public final void onCutSuccess(File destFile) throws Throwable {
        dismissSavingDialog();
        // Publishing destFile is what makes hasValidOutputFile, isReadyToSave and saveEditedFile
        // go ahead.
        this.outputFileLiveData.postValue(destFile);
        ToastUtil.showToast(R.string.str_scene_cut_success);
        LogUtil.logError(TAG, "handleCutout->file name:"
                + SecurityUtil.maskContact(destFile.getName()));
    }

    public final void onCutError(Throwable e) throws Throwable {
        // Also reached when an editor callback calls onSuccess(null), because RxJava 3 turns a
        // null success value into a NullPointerException error.
        dismissSavingDialog();
        LogUtil.logError(TAG, "handleCutout->has throwable:", e.getMessage());
        ToastUtil.showToast(R.string.str_scene_audio_cut_fail);
    }

    public final void showSavingDialog() {
        // Skips the dialog when no Activity was set or it has been collected. A dialog is built
        // only when none is held, so repeated calls re-show the same one.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        if (savingDialog == null || savingDialog.get() == null) {
            CustomDialog dialog = new CustomDialog.Builder(activityRef.get())
                    .setStyle(CustomDialog.STYLE.PROGRESS_BAR)
                    .setMessage(HonorApplication.getAppContext().getString(
                            R.string.str_scene_edit_being_saved))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create3();
            savingDialog = new WeakReference<>(dialog);
        }
        savingDialog.get().show();
    }

    public final void dismissSavingDialog() {
        // Does nothing when no dialog was created or it has already been collected.
        if (savingDialog != null && savingDialog.get() != null) {
            savingDialog.get().dismiss();
        }
    }

    /**
     * 根据文件类型执行裁剪
     */
    public final void cutAudioByFileType(final String srcFilePath, final String destFilePath,
                                         List<Pair<Long, Long>> cutAreaList,
                                         final SingleEmitter<File> emitter) {
        LogUtil.logDebug(TAG, "doCutAudioByFileType srcFilePath:"
                + srcFilePath + ", " + "destFilePath:" + destFilePath);
        // AudioEditors picks the editor from the source path. The cut areas are already scaled to
        // the duration unit by getCutRange.
        AudioEditors.createEditorForFile(srcFilePath)
                .setCutAreas(cutAreaList)
                .cutAudio(srcFilePath, destFilePath, new AudioEditor.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onCompletion() {
                        LogUtil.logDebug(TAG, "doCutAudioByFileType "
                                + "onCompletion:" + destFilePath);
                        // A result counts only if it plays and is shorter than the source;
                        // otherwise the same cut is retried once with Mp3AudioEditor, which takes
                        // over the emitter.
                        if (MediaCompat.isAudioPlayable(destFilePath)
                                && MediaCompat.isSourceDurationLonger(srcFilePath, destFilePath)) {
                            //裁剪成功
                            LogUtil.logInfo(TAG, "doCutAudioByFileType onCompletion success");
                            File newFile = new File(destFilePath);
                            emitter.onSuccess(newFile);
                        } else {
                            // 文件不可播放或者未能裁剪 使用默认后缀裁剪
                            cutAudioByDefaultType(srcFilePath, destFilePath, cutAreaList, emitter);
                        }
                    }

                    @Override
                    public void onException(@NonNull Exception e) {
                        LogUtil.logError(TAG, "doCutAudioByFileType onException:"
                                + e.getMessage());
                        // No fallback is tried after an exception; the null value reaches
                        // onCutError as a NullPointerException.
                        emitter.onSuccess(null);
                    }
                });

    }


    /**
     * 根据默认后缀执行裁剪
     */
    public final void cutAudioByDefaultType(String srcFilePath, String destFilePath,
                                            List<Pair<Long, Long>> cutAreaList, SingleEmitter<File> emitter) {
        LogUtil.logDebug(TAG, "doCutAudioByDefaultType srcFilePath:"
                + srcFilePath + ", " + "destFilePath:" + destFilePath);
        // The first attempt's output is deleted and recreated, so the fallback editor writes into
        // a fresh file.
        FileUtil.deleteFileTreeByPath(destFilePath);
        FileUtil.ensureFileByPath(destFilePath);
        new Mp3AudioEditor().setCutAreas(cutAreaList)
                .cutAudio(srcFilePath, destFilePath, new AudioEditor.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onCompletion() {
                        LogUtil.logDebug(TAG, "doCutAudioByDefaultType onCompletion:" + destFilePath);
                        // Same acceptance check as the first attempt, with no further fallback. A
                        // failed result has its file removed and signals null, which becomes an
                        // error.
                        if (MediaCompat.isAudioPlayable(destFilePath)
                                && MediaCompat.isSourceDurationLonger(srcFilePath, destFilePath)) {
                            //裁剪成功
                            LogUtil.logInfo(TAG, "doCutAudioByDefaultType onCompletion success");
                            File newFile = new File(destFilePath);
                            emitter.onSuccess(newFile);
                        } else {
                            //裁剪失败
                            FileUtil.deleteFileTreeByPath(destFilePath);
                            emitter.onSuccess(null);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        LogUtil.logWarn(TAG, "doCutAudioByDefaultType onException:"
                                + e.getMessage());
                        // Unlike a failed completion, an exception leaves whatever was written at
                        // destFilePath on disk.
                        emitter.onSuccess(null);
                    }
                });

    }


    public MutableLiveData<File> getOutputFileLiveData() {
        return outputFileLiveData;
    }

    public MutableLiveData<FileInfo> getFileInfoLiveData() {
        return fileInfoLiveData;
    }

    /**
     * 删除输出文件
     */
    public void deleteOutputFile() {
        // Removes the file on disk but leaves outputFileLiveData pointing at it.
        // hasValidOutputFile then returns false, because a missing file has a length of 0.
        if (outputFileLiveData.getValue() != null) {
            FileUtil.deleteFileTreeByPath(MediaFileUtils.getCanonicalPathSafe(
                    outputFileLiveData.getValue()));
        }
    }

    /**
     * Passed to saveEditedFile's consumer: isNewFile is the target check taken before the copy,
     * and savedFile is the target path.
     */
    public static class SaveResult {
        public final boolean isNewFile;
        public final File savedFile;

        public SaveResult(boolean isNewFile, File savedFile) {
            this.isNewFile = isNewFile;
            this.savedFile = savedFile;
        }
    }

    /**
     * 剪切信息
     */
    public static class CutInfo {
        /**
         * duration is in audioDuration's unit, while cutStart and cutEnd are in that unit divided
         * by 1000. The constructor leaves both ends at 0, which isCuttable treats as no range.
         */
        public final long duration;
        public long cutStart = 0;
        public long cutEnd = 0;

        public CutInfo(long duration) {
            this.duration = duration;
        }

        /**
         * Throws NullPointerException for a null argument; cutMediaFile calls it only after its
         * own null check.
         */
        public static long getDurationOf(CutInfo cutInfo) {
            return cutInfo.duration;
        }

        public boolean isCuttable() {
            // Otherwise the range must drop something from at least one end and be at least 1000
            // units long. With a duration of 30,000,000 the limit is 30000: 0 to 30000 fails, 0 to
            // 29000 passes, and 500 to 1200 fails because it is only 700 long.
            if (cutEnd == 0) {
                return false;
            }
            return (cutStart > 0 || cutEnd < (duration / 1000L))
                    && ((cutEnd - cutStart) >= 1000L);
        }

        public long getCutEnd() {
            return cutEnd;
        }

        public long getCutStart() {
            return cutStart;
        }

        public CutInfo setCutRange(long start, long end) {
            this.cutStart = start;
            this.cutEnd = end;
            return this;
        }

        public Pair<Long, Long> getCutRange() {
            return new Pair<>(cutStart * 1000L, cutEnd * 1000L);
        }

        @Override
        public String toString() {
            return "CutInfo{" +
                    "duration=" + duration +
                    ", cutStart=" + cutStart +
                    ", cutEnd=" + cutEnd +
                    '}';
        }
    }
}
