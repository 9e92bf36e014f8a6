/*
 * Represents one local media file, whose type code marks it as video, recording, custom or audio.
 * It can be searched by title, matched by path, turned into a MusicInputInfo for a scene, and
 * given a thumbnail. getAsyncBitmap loads the thumbnail off the main thread, caches it in the
 * transient bitmap field, and keeps a weak handle to the running load so that a later call or
 * cleared() can dispose it. Only the plain fields survive Java serialization; the bitmap and that
 * handle are rebuilt afterwards.
 */
package com.hihonor.magichome.scene.bean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.file.Paths;
import java.util.function.Consumer;

@NBSInstrumented
@Keep
public class LocalMediaInfo implements Serializable {
    private final String TAG = LocalMediaInfo.class.getSimpleName();
    /**
     * FileProvider authority passed to getUriForFile; it must match a provider declared for the
     * app, or that call throws IllegalArgumentException.
     */
    private final String authorities = "com.hihonor.magichome.appuploadfileprovider";

    public interface MediaType {
    }

    public interface FromType {
    }

    private String id;
    private boolean selected;
    private String title;
    private String desc;
    private String path;
    private long duration;
    private long time;
    private int type;
    private int cursorPos;
    /**
     * Transient, so a deserialized copy starts with no thumbnail and getAsyncBitmap loads it
     * again.
     */
    private transient Bitmap bitmap;
    /**
     * Weak handle to the last pending thumbnail load, read by cleared() and by the next
     * getAsyncBitmap so they can dispose it.
     */
    private transient WeakReference<Disposable> disposableWR;

    public LocalMediaInfo() {
    }

    /**
     * Starts from a file URI of path, then tries to replace it with a FileProvider content URI and
     * grant a fixed external package persistable read access to that URI. If the file lies outside
     * the provider's paths, a warning is logged and the file URI stays. The name comes from title
     * and the from label from the type code.
     */
    public MusicInputInfo dataToMusicInput() {
        MusicInputInfo result = new MusicInputInfo();
        result.setUri(Paths.get(path).toUri().toString());
        try {
            File file = new File(path);
            Uri pathUri = FileProvider.getUriForFile(LibContext.getInstance().getAppInfo().getContext(), authorities, file);
            LibContext.getInstance().getAppInfo().getContext().grantUriPermission("com.hihonor.sceneservice", pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            LogUtil.logDebug(TAG, "pathUri:" + pathUri.toString());
            result.setUri(pathUri.toString());
        } catch (IllegalArgumentException e) {
            LogUtil.logWarn(TAG, "dataToMusicInput error:" + e.getMessage());
        }
        result.setOriginalPath(path);
        result.setFrom(doTypeToFrom());
        result.setName(title);
        return result;
    }

    /**
     * Maps the type code to a source label: 1 gives video, 2 record, 3 and 4 custom, and every
     * other value, including the default 0, gives audio.
     */
    private String doTypeToFrom() {
        String from;
        switch (type) {
            case 1:
                from = "video";
                break;
            case 2:
                from = "record";
                break;
            case 3:
            case 4:
                from = "custom";
                break;
            default:
                from = "audio";
                break;
        }
        return from;
    }

    /**
     * Cancels a thumbnail load still in flight; does nothing if none was started, if the handle
     * was collected, or if it is already disposed.
     */
    public void cleared() {
        if (disposableWR != null && disposableWR.get() != null && !disposableWR.get().isDisposed()) {
            disposableWR.get().dispose();
        }
    }

    /**
     * Null-safe: two null paths match, while a null and a non-null path do not.
     */
    public boolean doMatchPath(String sPath) {
        return TextUtils.equals(this.path, sPath);
    }

    /**
     * Case-insensitive substring test on title. An empty or null key matches everything, and an
     * empty title matches nothing else; for example, key "Rain" matches title "my rain song".
     */
    public boolean doMatchSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        return title.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * Hands the consumer a thumbnail in one of two ways. It passes the cached field at once when
     * path is empty (possibly null) or a bitmap is already cached. Otherwise the result arrives on
     * the main thread after an asynchronous load on threadScheduler. A new load first disposes the
     * previous one, so an earlier unfinished load never reaches its consumer.
     */
    public void getAsyncBitmap(Scheduler threadScheduler, Consumer<Bitmap> consumer) {
        if (TextUtils.isEmpty(path)) {
            if (consumer != null) {
                consumer.accept(bitmap);
            }
            return;
        }
        if (bitmap != null) {
            if (consumer != null) {
                consumer.accept(bitmap);
            }
            return;
        }
        if (disposableWR != null && disposableWR.get() != null && !disposableWR.get().isDisposed()) {
            disposableWR.get().dispose();
        }
        Disposable disposable = Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
            // If the subscriber already went away, nothing is decoded and the cached field is
            // passed on.
            if (emitter.isDisposed()) {
                LogUtil.logWarn(TAG, "getAsyncBitmap emitter isDisposed");
                emitter.onSuccess(bitmap);
                return;
            }
            Bitmap tempBitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                // An embedded cover, when present, is tried first for every type.
                byte[] data = mediaMetadataRetriever.getEmbeddedPicture();
                if (data != null) {
                    tempBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                }
                // 视频没有内嵌封面时取时长30%处的帧
                if (type == 1 && null == tempBitmap) {
                    String string = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // An empty duration string counts as 0, so the frame is taken from the start.
                    // A reported value of 10000 gives a seek value of 3000, and
                    // OPTION_CLOSEST_SYNC takes the sync frame nearest to it.
                    long duration = TextUtils.isEmpty(string) ? 0 : Long.parseLong(string);
                    long timeUs = (long) (duration * 0.3);
                    tempBitmap = mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                LogUtil.logDebug(TAG, "getAsyncBitmap path=" + path + ", bitmap=" + tempBitmap);
            } catch (Throwable throwable) {
                LogUtil.logWarn(TAG, "getAsyncBitmap execute has Throwable:" + throwable.getMessage());
            } finally {
                // Runs on every path, so the retriever is released whether or not decoding
                // succeeded.
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        mediaMetadataRetriever.release();
                    } else {
                        mediaMetadataRetriever.release();
                    }
                } catch (IOException e) {
                    LogUtil.logWarn(TAG, "getAsyncBitmap has IOException:" + e.getMessage());
                }
            }
            emitter.onSuccess(tempBitmap);
        }).subscribeOn(threadScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Caches the result so later calls return at once without another load.
                    this.bitmap = bitmap;
                    if (consumer != null) {
                        consumer.accept(bitmap);
                    }
                }, throwable -> {
                    // RxJava 3 emitters reject a null result, so a failed decode ends here too;
                    // the consumer then gets whatever the bitmap field holds.
                    LogUtil.logError(TAG, "getAsyncBitmap has Throwable:", throwable.getMessage());
                    if (consumer != null) {
                        consumer.accept(bitmap);
                    }
                });
        disposableWR = new WeakReference<>(disposable);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCursorPos() {
        return cursorPos;
    }

    public String getDesc() {
        return desc;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Threshold is 1,800,000 (1000 × 60 × 30) in duration's units; a duration of exactly that
     * value counts as over.
     */
    public boolean isOverHalfHour() {
        return duration >= 1000 * 60 * 30;
    }

    /**
     * Same test with 600,000 (1000 × 60 × 10); a duration of 600,000 returns true.
     */
    public boolean isOverTenMinutes() {
        return duration >= 1000 * 60 * 10;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCursorPos(int cursorPos) {
        this.cursorPos = cursorPos;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
