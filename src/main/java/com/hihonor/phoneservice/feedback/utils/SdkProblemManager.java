package com.hihonor.phoneservice.feedback.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.phoneservice.faq.base.network.FaqDownFileResultParser;
import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.ModuleConfigUtils;
import com.hihonor.phoneservice.faq.base.util.Sdk;
import com.hihonor.phoneservice.faq.base.util.VideoCallBack;
import com.hihonor.phoneservice.feedback.R;
import com.hihonor.phoneservice.feedback.constant.Constant;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;
import com.hihonor.phoneservice.feedback.entity.MediaEntity;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;
import com.hihonor.phoneservice.feedback.photolibrary.Matisse;
import com.hihonor.phoneservice.feedback.photolibrary.MimeType;
import com.hihonor.phoneservice.feedback.photolibrary.SelectionCreator;
import com.hihonor.phoneservice.feedback.photolibrary.engine.impl.GlideEngine;
import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.hihonor.phoneservice.feedback.photolibrary.internal.ui.SelectedPreviewActivity;
import com.hihonor.phoneservice.feedback.ui.FeedUploadActivity;
import com.hihonor.phoneservice.feedback.ui.FeedbackDisabledActivity;
import com.hihonor.phoneservice.feedback.ui.ProblemSuggestActivity;
import com.hihonor.phoneservice.feedback.ui.ProblemSuggestForDeepLinkActivity;
import com.hihonor.phoneservice.feedback.ui.ProductSuggestionActivity;
import com.hihonor.phoneservice.feedbackbase.entity.ProblemInfo;
import com.hihonor.phoneservice.feedbackbase.utils.OnReadListener;
import com.hihonor.phoneservice.feedbackbase.utils.ReadStateSetter;
import com.hihonor.phoneservice.feedbackbase.utils.SdkProblemListener;
import com.hihonor.phoneservice.feedbackbase.utils.UnreadQuery;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutilsfaqedition.x;

/**
 * Feedback entry point for the host app. Getters, setters and the limits are static, while
 * instance calls go through the single instance from getManager(). Read-state events are fanned
 * out to every registered OnReadListener.
 */
public final class SdkProblemManager implements OnReadListener, IFeedbackProblemManager {

    /**
     * request code used when the HWID feedback page falls back to the disabled page
     */
    public static final int HWID_FEED_BACK_REQUESTCODE = 1;
    public static final String TAG = "SdkProblemManager";
    /**
     * the max size of a feedback upload image
     */
    public static int MAX_IMAGE_SIZE = 60;
    /**
     * the max of feedback upload file count
     */
    public static int MAX_FILE_COUNT = 9;
    /**
     * the max of feedback upload video count
     */
    public static int MAX_VIDEO_COUNT = 1;
    /**
     * the max of feedback upload video size
     */
    public static int MAX_VIDEO_SIZE = 60;
    /**
     * the min compress size, in bytes
     */
    public static long MIN_COMPRESS_SIZE = 500 * 1024;
    /**
     * the authorities of the file provider
     */
    public static String fileProviderAuthorities;
    /**
     * Created lazily by addReadListener, so it stays null until the first listener is added.
     */
    public List<OnReadListener> mReadListeners;
    /**
     * Held weakly, so a host that drops its listener is not kept alive by the manager.
     */
    public WeakReference<SdkProblemListener> mSdkProblemListener;
    /**
     * Created on the first downLoadFile call and reused after that. downloadAgain assumes it
     * already exists.
     */
    public DownloadManager mDownloadManager;
    public FaqRequestManager mRequestManager;

    /**
     * Every request sent through this manager uses FaqDownFileResultParser(false) as its default
     * parser.
     */
    public SdkProblemManager() {
        mRequestManager = new FaqRequestManager();
        mRequestManager.setDefaultResultParser(new FaqDownFileResultParser(false));
    }

    /**
     * getFileProviderAuthorities
     *
     * @return String
     */
    public static String getFileProviderAuthorities() {
        return fileProviderAuthorities;
    }

    /**
     * getManager
     *
     * @return manager
     */
    public static IFeedbackProblemManager getManager() {
        return SdkProblemManager.SingletonHolder.getInstance();
    }

    /**
     * getMaxFileCount
     *
     * @return MAX_FILE_COUNT
     */
    public static int getMaxFileCount() {
        return MAX_FILE_COUNT;
    }

    /**
     * return the max size of a feedback upload image
     *
     * @return MAX_IMAGE_SIZE
     */
    public static int getMaxImageSize() {
        return MAX_IMAGE_SIZE;
    }

    /**
     * getMaxVideoCount
     *
     * @return MAX_VIDEO_COUNT
     */
    public static int getMaxVideoCount() {
        return MAX_VIDEO_COUNT;
    }

    /**
     * return the max size of a feedback upload video
     *
     * @return MAX_VIDEO_SIZE
     */
    public static int getMaxVideoSize() {
        return MAX_VIDEO_SIZE;
    }

    /**
     * getMinCompressSize
     *
     * @return MIN_COMPRESS_SIZE
     */
    public static long getMinCompressSize() {
        return MIN_COMPRESS_SIZE;
    }

    public static Sdk getSdk() {
        return FaqSdk.getSdk();
    }

    /**
     * Reads the duration metadata of a local video. If the key is absent, the null string makes
     * parseLong throw.
     */
    private Long getVideoDuration(String path) {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String sTimeString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return Long.parseLong(sTimeString);
    }

    /**
     * Stored as given, and a null value is not rejected. getFileProviderAuthorities returns
     * exactly this value.
     */
    public static void setFileProvierAuthorities(String fileProvierAuthoritiesData) {
        fileProviderAuthorities = fileProvierAuthoritiesData;

    }

    /**
     * method for setting file Max counts.
     *
     * @param count library can have maximum file count
     */
    public static void setMaxFileCount(int count) {
        // Zero and negative values throw. Values above 9 are clamped, so 12 becomes 9.
        if (count <= 0) {
            throw new RuntimeException("count must be >= 1");
        }
        MAX_FILE_COUNT = count > 9 ? 9 : count;
    }

    /**
     * method for setting file  size.
     *
     * @param size library can have maximum file size
     */
    public static void setMaxImageSize(int size) {
        if (size <= 0) {
            throw new RuntimeException("size must be larger 0M");
        }
        MAX_IMAGE_SIZE = size;
    }

    /**
     * method for setting video Max counts.
     *
     * @param count library can have maximum video count
     */
    public static void setMaxVideoCount(int count) {
        // Zero is allowed here, unlike the file count. Values above 9 are clamped to 9.
        if (count < 0) {
            throw new RuntimeException("count must be >= 0");
        }
        MAX_VIDEO_COUNT = count > 9 ? 9 : count;
    }

    /**
     * method for setting video  size.
     *
     * @param size library can have maximum video size
     */
    public static void setMaxVideoSize(int size) {
        if (size <= 0) {
            throw new RuntimeException("size must be larger 0M");
        }
        MAX_VIDEO_SIZE = size;
    }

    /**
     * method for setting file min CompressSize.
     *
     * @param size library can have minimum file size
     */
    public static void setMinCompressSize(long size) {
        // The floor is 1024 bytes. For example, 1023 throws and 1024 is accepted.
        if (size < 1 * 1024) {
            throw new RuntimeException("size must be >= 1KB");
        }
        MIN_COMPRESS_SIZE = size;
    }

    /**
     * method for adding listener for read state.
     *
     * @param listener add listener
     */
    @Override
    public void addReadListener(@NonNull OnReadListener listener) {
        if (mReadListeners == null) {
            mReadListeners = new ArrayList<>();
        }
        mReadListeners.add(listener);
    }

    /**
     * method for downloading file.
     *
     * @param activity activity
     * @param url      url has get data
     * @param back     back for call get success or fail
     * @param attach   attach
     */
    @Override
    public void downLoadFile(Activity activity, String url, VideoCallBack back, String attach) {
        // Without a service address nothing is downloaded and the callback is never invoked.
        if (!FaqSdk.getISdk().hadAddress()) {
            return;
        }
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager(mRequestManager);
        }
        // The result handler covers success, a 401 token refresh that retries via downloadAgain,
        // and failure.
        mDownloadManager.download(url, SdkProblemManager.getSdk().getSdk("accessToken"),
                new DownloadResultHandler(this, activity, url, attach, back));

    }

    /**
     * method for download again if download error and reg for download.
     *
     * @param url     urls to download again
     * @param activity activity
     * @param attach  attach to download again
     * @param back    back to call if download error
     */
    void downloadAgain(String url, final Activity activity, final String attach, final VideoCallBack back) {
        // This is the single retry after a token refresh. It has no 401 handling of its own, so
        // any failure is reported as no image.
        mDownloadManager.download(url, SdkProblemManager.getSdk().getSdk("accessToken"), new DownloadManager.DownloadCallback() {
            @Override
            public void onResult(Throwable throwable, File file) {
                // A zero-length file counts as a failed download.
                if (throwable == null && file != null && file.length() > 0) {
                    downloadRunnable(file, activity, url, attach, back);
                } else {
                    if (back != null) {
                        back.setChangeImage(null, false);
                    }
                }
            }

            @Override
            public void onUpdate(long current, long total) {
            }
        });

    }

    /**
     * method for handling a downloaded file on the task thread.
     *
     * @param file         downloaded file
     * @param hostActivity activity
     * @param url          url of the file
     * @param attach       attach of the file
     * @param back         back to call with the result
     */
    void downloadRunnable(final File file, final Activity hostActivity, final String url, final String attach, final VideoCallBack back) {
        // The work runs on the x task runner. It is skipped if the activity is null, finishing or
        // destroyed by then, and in that case back is never called.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                if (!hostActivity.isDestroyed()) {
                    doWithDownload(hostActivity, url, attach, file, back);
                }
            }
        });
    }

    /**
     * method for getting listener.
     *
     * @return SdkProblemListener
     */
    @Override
    public SdkProblemListener getSdkListener() {
        // Returns null when no listener has been set or when the listener has already been
        // collected.
        return mSdkProblemListener != null ? mSdkProblemListener.get() : null;
    }

    /**
     * return the sdk version
     *
     * @return sdk version
     */
    @Override
    public String getSdkVersion() {
        return "20.9.1.4";
    }

    /**
     * method for getting sr code data.
     *
     * @param hostActivity   activity
     * @param callback callback
     */
    @Override
    public void getSrCodeData(@NonNull Activity hostActivity, @NonNull SdkFeedBackCallback callback) {
        new SrCodeFetcher(hostActivity).fetch(callback);

    }

    /**
     * method for query read state count.
     *
     * @param listener  listener
     * @param context   context
     * @param problemId problemID to query count
     */
    @Override
    public void getUnread(Context context,
            @Nullable String problemId,
            @Nullable OnReadListener listener) {
        getUnread(context, problemId, false, listener);
    }

    /**
     * method for count unread read state.
     *
     * @param listener           listener
     * @param context            context
     * @param problemId          problemID
     * @param isRegisterListener isRegisterListener to count
     */
    @Override
    public void getUnread(Context context,
            @Nullable String problemId,
            boolean isRegisterListener,
            @Nullable OnReadListener listener) {
        new UnreadQuery(problemId, isRegisterListener, this).query(listener);
    }

    /**
     * method for starting feed back activity.
     *
     * @param hostActivity    hostActivity
     * @param requestCode requestCode
     * @param problemInfo problemInfo
     */
    @Override
    public void gotoFeedback(@NonNull Activity hostActivity, ProblemInfo problemInfo, int requestCode) {
        if (hostActivity == null) {
            FaqLogger.print(TAG, "activity is null");
            return;
        }
        Intent intent;
        // The form is opened only when an address exists and new feedback is enabled. Otherwise
        // the disabled page opens.
        if (FaqSdk.getISdk().hadAddress() && ModuleConfigUtils.newFeedbackEnabled()) {
            intent = new Intent(hostActivity, ProblemSuggestActivity.class);
            if (problemInfo != null) {
                intent.putExtra("problem_info", problemInfo);
            }
            // A negative request code means no result is wanted, so the intent falls through to
            // startActivity.
            if (requestCode >= 0) {
                hostActivity.startActivityForResult(intent, requestCode);
                return;
            }
        } else {
            intent = new Intent(hostActivity, FeedbackDisabledActivity.class);
            if (problemInfo != null) {
                intent.putExtra("problem_info", problemInfo);
            }
            // The disabled page receives the caller's request code as an extra, because it is
            // started without startActivityForResult.
            intent.putExtra(Constant.REQUEST_CODE, requestCode);
        }
        hostActivity.startActivity(intent);
    }

    /**
     * method for starting deep link feed back activity.
     *
     * @param activity activity
     * @param bundle   bundle for bring data to feed back activity
     */
    @Override
    public void gotoFeedbackByDeepLink(@NonNull final Activity activity, Bundle bundle) {
        Intent intent;
        if (activity == null) {
            FaqLogger.print(TAG, "activity is null");
            return;
        }
        if (bundle == null) {
            FaqLogger.print(TAG, "bundle is null");
            return;
        }
        // Unlike gotoFeedback, the new-feedback switch is not checked here. All bundle extras are
        // forwarded unchanged.
        if (FaqSdk.getISdk().hadAddress()) {
            intent = new Intent(activity, ProblemSuggestForDeepLinkActivity.class);
        } else {
            intent = new Intent(activity, FeedbackDisabledActivity.class);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * method for starting hwid feed back activity.
     *
     * @param hostActivity    hostActivity
     * @param requestCode requestCode
     * @param problemInfo problemInfo
     */
    @Override
    public void gotoFeedbackForHWID(@NonNull Activity hostActivity, ProblemInfo problemInfo, int requestCode) {
        Intent intent;
        if (hostActivity == null) {
            FaqLogger.print(TAG, "activity is null");
            return;
        }
        if (FaqSdk.getISdk().hadAddress() && ModuleConfigUtils.newFeedbackEnabled()) {
            intent = new Intent(hostActivity, ProblemSuggestActivity.class);
            if (problemInfo != null) {
                intent.putExtra("problem_info", problemInfo);
            }
            if (requestCode >= 0) {
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                hostActivity.startActivity(intent);
            }
        } else {
            intent = new Intent(hostActivity, FeedbackDisabledActivity.class);
            if (problemInfo != null) {
                intent.putExtra("problem_info", problemInfo);
            }
            intent.putExtra(Constant.REQUEST_CODE, requestCode);
            // The disabled page always uses HWID_FEED_BACK_REQUESTCODE as its result code. The
            // caller's code travels only as an extra.
            hostActivity.startActivityForResult(intent, HWID_FEED_BACK_REQUESTCODE);
        }
    }

    /**
     * method for starting product suggest activity.
     *
     * @param hostActivity    hostActivity
     * @param requestCode requestCode
     * @param problemInfo problemInfo
     */
    @Override
    public void gotoProductSuggest(@NonNull Activity hostActivity, ProblemInfo problemInfo, int requestCode) {
        if (hostActivity == null) {
            FaqLogger.print(TAG, "activity is null");
            return;
        }
        Intent intent = new Intent(hostActivity, ProductSuggestionActivity.class);
        if (problemInfo != null) {
            intent.putExtra("problem_info", problemInfo);
        }
        if (requestCode >= 0) {
            hostActivity.startActivityForResult(intent, requestCode);
        } else {
            hostActivity.startActivity(intent);
        }
    }

    /**
     * method for starting selected preview activity.
     *
     * @param activity activity
     * @param items    list of items to view
     * @param type     position of the item to show first
     */
    @Override
    public void gotoSelectedPreview(Activity activity, List<MediaItem> items, int type) {
        // Pads show 4 grid columns and other devices show 1.
        int mGridExpectedSize = FaqCommonUtils.isPad() ? 4 : 1;
        SelectionCreator selectionCreator = Matisse.a(activity)
                .a(MimeType.ofAll(), false);
        selectionCreator.b(true);
        selectionCreator.a(false);
        selectionCreator.c(getMaxFileCount());
        selectionCreator.b(activity.getResources().getDimensionPixelSize(R.dimen.feedback_sdk_grid_expected_size));
        selectionCreator.d(mGridExpectedSize);
        selectionCreator.a(1.0f);
        selectionCreator.a(new GlideEngine());
        selectionCreator.c(true);
        Intent intent = new Intent(activity, SelectedPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast assumes the list is an ArrayList. Any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("state_selection", (ArrayList) items);
        intent.putExtra("position", type);
        intent.putExtra("extra_default_bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * method for starting feed back upload file activity.
     *
     * @param activity activity
     */
    @Override
    public void gotoUploadFile(Activity activity) {
        if (activity == null) {
            FaqLogger.e(TAG, "go to upload activity is null");
            return;
        }
        if (!FaqSdk.getISdk().hadAddress()) {
            return;
        }
        activity.startActivity(new Intent(activity, FeedUploadActivity.class));
    }

    /**
     * method for read read state.
     *
     * @param throwable throwable
     * @param problemId problemId
     */
    @Override
    public void read(Throwable throwable, String problemId) {
        if (mReadListeners != null) {
            // Listeners are iterated in reverse, so a listener can remove itself during the
            // callback without skipping others.
            for (int i = mReadListeners.size() - 1; i >= 0; i--) {
                mReadListeners.get(i).read(throwable, problemId);
            }
        }
    }

    /**
     * method for removing read listener.
     *
     * @param listener listener
     */
    @Override
    public void removeReadListener(@NonNull OnReadListener listener) {
        if (mReadListeners != null) {
            mReadListeners.remove(listener);
        }
    }

    /**
     * method for setting read state.
     *
     * @param listener  listener to set state
     * @param context   context
     * @param problemId problemId
     */
    @Override
    public void setRead(Context context,
            @NonNull String problemId,
            @Nullable OnReadListener listener) {
        new ReadStateSetter(problemId, this).execute(listener);
    }

    /**
     * method for setting listener.
     *
     * @param listener listener
     */
    @Override
    public void setSdkListener(SdkProblemListener listener) {
        // A non-null listener replaces the previous one. A null listener clears the current one.
        if (listener != null) {
            if (mSdkProblemListener != null) {
                mSdkProblemListener.clear();
            }
            mSdkProblemListener = new WeakReference<>(listener);
        } else if (mSdkProblemListener != null) {
            mSdkProblemListener.clear();
            mSdkProblemListener = null;
        }
    }

    /**
     * method for count read state.
     *
     * @param throwable throwable
     * @param problemId problemId
     * @param unreadCount unreadCount
     */
    @Override
    public void unread(Throwable throwable, String problemId, int unreadCount) {
        if (mReadListeners != null) {
            // This loop is reversed for the same reason as in read(), so listeners may remove
            // themselves while being notified.
            for (int i = mReadListeners.size() - 1; i >= 0; i--) {
                mReadListeners.get(i).unread(throwable, problemId, unreadCount);
            }
        }
    }

    /**
     * The holder initializes the singleton lazily when getManager() is first called.
     */
    public static class SingletonHolder {
        public static final SdkProblemManager INSTANCE = new SdkProblemManager();

        public static SdkProblemManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Updates the cached media record for this attach, or creates one, then notifies back.
     * Duration is read only for video URLs and stays 0 otherwise.
     */
    private void doWithDownload(Activity hostActivity, String url, String attach, File file, VideoCallBack back) {
        MediaEntity mediaEntity = MediaDataManager.getInstance(hostActivity).getMediaEntityByAttach(attach);
        if (mediaEntity == null) {
            mediaEntity = new MediaEntity();
            Long duration = 0L;
            if (MimeType.isVideoFromUrl(url)) {
                mediaEntity.type = MimeType.getMimeType(url);
                duration = getVideoDuration(file.getAbsolutePath());
            } else {
                mediaEntity.type = MimeType.getMimeType(url);
            }
            mediaEntity.duration = duration;
            mediaEntity.attach = attach;
            mediaEntity.cache = file.getAbsolutePath();
            mediaEntity.path = file.getAbsolutePath();
            mediaEntity.updateTime = System.currentTimeMillis();
            mediaEntity.createTime = System.currentTimeMillis();
            mediaEntity.url = url;
            MediaDataManager.getInstance(hostActivity).saveMediaEntity(mediaEntity);
        } else {
            // The record already exists, so only the cache path and, for videos, the duration are
            // refreshed.
            MediaDataManager.getInstance(hostActivity).updateCacheByAttach(attach, file.getAbsolutePath());
            if (MimeType.isVideoFromUrl(url)) {
                MediaDataManager.getInstance(hostActivity).updateDurationByAttach(attach, getVideoDuration(file.getAbsolutePath()));
            }
        }
        if (back != null) {
            back.setChangeImage(file, MimeType.isVideoFromUrl(url));
        }
    }

    /**
     * Fetches the parent problem detail first. ParentRequestCallback then chains into the child
     * list request.
     */
    private void doRequestForParent(FeedBackRequest request, final Activity hostActivity, final SdkFeedBackCallback callback, final List<ProblemEnity> list) {
        FaqLogger.e(TAG, "doRequestForParent");
        FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(hostActivity, request).start(new ParentRequestCallback(this, list, request, hostActivity, callback));
    }

    void doRequestForChild(FeedBackRequest request, final Activity hostActivity, final SdkFeedBackCallback callback, final List<ProblemEnity> list) {
        FaqLogger.e(TAG, "doRequestForChild");
        FeedbackWebApis.getProblemSuggestApi().getFeedBackList(hostActivity, request).start(new ChildRequestCallback(this, list, callback, request, hostActivity));
    }

    /**
     * method for getting data from sdk problem manager.
     *
     * @param hostActivity        hostActivity
     * @param startWith       startWith
     * @param callback        callback
     * @param problemId       problemId
     * @param pageSize        pageSize
     * @param problemSourceCode problemSourceCode
     * @param orderType   orderType
     */
    @Override
    public void getDataFromSDK(Activity hostActivity, String startWith, String problemId, int pageSize, String problemSourceCode, int orderType, final SdkFeedBackCallback callback) {
        // Without an address the callback receives a -1 error instead of a request being sent.
        if (!FaqSdk.getISdk().hadAddress()) {
            callback.setThrowableView(new FaqWebServiceException(-1, "No URL Address"));
            return;
        }
        // This list is shared along the whole parent, child and retry chain, and collects the
        // results in order.
        final List<ProblemEnity> list = new ArrayList<>();
        FeedBackRequest request = new FeedBackRequest();
        request.setProblemId(problemId);
        request.setAccessToken(getSdk().getSdk("accessToken"));
        request.setStartWith(startWith);
        request.setPageSize(pageSize);
        request.setProblemSourceCode(problemSourceCode);
        request.setOrderType(orderType);

        FaqLogger.e(TAG, "getDataFromSDK");
        // An empty startWith loads from the start, with the parent first. A non-empty value is a
        // later page, which loads only children.
        if (TextUtils.isEmpty(startWith)) {
            doRequestForParent(request, hostActivity, callback, list);
        } else {
            doRequestForChild(request, hostActivity, callback, list);
        }
    }

    /**
     * method for getting read state.
     *
     * @param hostActivity hostActivity
     * @param problemId    problemId
     * @param callback     callback
     */
    @Override
    public void getReadState(Activity hostActivity, @NonNull String problemId, @NonNull final SdkFeedBackCallback callback) {
        if (!FaqSdk.getISdk().hadAddress()) {
            callback.setThrowableView(new FaqWebServiceException(-1, "No URL Address"));
            return;
        }
        FeedBackRequest request = new FeedBackRequest();
        request.setAccessToken(FaqSdk.getSdk().getSdk("accessToken"));
        request.setProblemId(problemId);
        FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(hostActivity, request).start(new ReadStateCallback(this, callback, request, hostActivity));

    }

    void dealWithData(List<ProblemEnity> problemEnities, SdkFeedBackCallback callback) {
        // Null or empty input is passed on as a new empty list, never null.
        if (FaqCommonUtils.isEmpty(problemEnities)) {
            problemEnities = new ArrayList<>();
        }
        callback.setListView(problemEnities);
    }

    void setReadState(ProblemEnity problemEnity, SdkFeedBackCallback callback) {
        if (problemEnity != null) {
            List<ProblemEnity> chileNodeInfos = new ArrayList<>();
            chileNodeInfos.add(problemEnity);
            callback.setListView(chileNodeInfos);
        } else {
            // Without a problem the callback receives null rather than an empty list.
            callback.setListView(null);
        }
    }
}
