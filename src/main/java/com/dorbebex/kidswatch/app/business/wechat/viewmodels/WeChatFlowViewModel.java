/*
 * A ViewModel for a chat screen that loads pages of messages, builds and sends outgoing messages,
 * drives voice recording and saves images to the gallery. Loading asks the server first, using the
 * cursor in nextMessageId, then reads the local page and drops deleted items before posting it to
 * messageListData; once pageComplete is set, it reads only local data. Each send path builds a
 * WeChatMessageData, publishes it on messageLiveData and hands it to the repository. Recording
 * runs startRecord, then optionally willCancelRecord or resumeRecord, then stopRecord or
 * cancelRecord. A main-looper handler stops recording after 15 seconds, and the recorder's
 * onComplete decides whether the file is sent or deleted.
 */
package com.dorbebex.kidswatch.app.business.wechat.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.WeChatInputMode;
import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;
import com.dorbebex.kidswatch.app.business.wechat.callback.IWeChatMessageCallBack;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatEmojiModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatFlowModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatMoreModel;
import com.dorbebex.kidswatch.app.business.wechat.record.AudioRecordManager;
import com.dorbebex.kidswatch.app.business.wechat.record.RecordListener;
import com.dorbebex.kidswatch.app.business.wechat.record.RecordStatus;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * WeChatFlowViewModel
 *
 */
public class WeChatFlowViewModel extends ViewModel {

    private static final String TAG = "WeChatFlowViewModel";

    /**
     * Gap between two consecutive messages, 10 * 60 * 1000 = 600,000 ms, at or above which a TIME
     * separator is inserted.
     */
    private final static long DEFAULT_SHOW_TIME = 10 * 60 * 1000;
    /**
     * Longest recording, 15,000 ms, after which the handler stops the recorder.
     */
    private final static long DEFAULT_RECORD_TIME = 15 * 1000;
    /**
     * The model of the most recently loaded page, replaced by each load and cleared by
     * resetMessage; getUserById also searches its userList.
     */
    private WeChatFlowModel chatFlowModel;
    private final MutableLiveData<WeChatFlowModel> messageListData = new MutableLiveData<>();

    private final MutableLiveData<WeChatMessageData> messageLiveData = new MutableLiveData<>();

    private final MutableLiveData<RecordStatus> recordStatusData = new MutableLiveData<>();
    private final MutableLiveData<WeChatInputMode> inputModeLiveData = new MutableLiveData<>();
    /**
     * Server paging cursor, taken from the repository's onSuccess id and reset to 0 by
     * resetMessage.
     */
    private long nextMessageId;
    /**
     * Becomes true when the server reports onComplete; after that getMessageList reads only local
     * data until resetMessage.
     */
    private boolean pageComplete;

    /**
     * Target file of the current recording, created anew by each startRecord and deleted when the
     * recording is canceled or too short.
     */
    private File currentRecordFile;
    private String conversationId;
    /**
     * H is an inner class so its timeout can call recordTimeOut on this instance.
     */
    private final Handler mHandler = new H();
    /**
     * Set by startTimer and read by checkAndSendRecord to work out the recorded duration.
     */
    private long startTimeStamp;
    /**
     * Set by willCancelRecord and cleared by resumeRecord or startRecord; when recording
     * completes, a pending cancel is treated as a real one.
     */
    private boolean mWillCancel;
    /**
     * Set by cancelRecord, or promoted from mWillCancel in checkAndSendRecord, and cleared by
     * startRecord.
     */
    private boolean mIsCanceled;

    /**
     *  saveImageToGallery
     *
     * @param context Context
     * @param url   String
     */
    public void saveImageToGallery(Context context, String url) {
        // A null or empty url shows the failure toast at once, without starting a load.
        if (TextUtils.isEmpty(url)) {
            SystemUtils.showToast(context, R.string.kidswatch_save_fail);
            return;
        }
        // Glide loads the bitmap asynchronously; a success goes to the private overload below, and
        // a failure shows the failure toast.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap plan, @Nullable Transition<? super Bitmap> transition) {
                        saveImageToGallery(context, plan);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        SystemUtils.showToast(context, R.string.kidswatch_save_fail);
                    }
                });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named "<current millis>.jpg" into the public DCIM
     * directory, then broadcasts a media scan so gallery apps pick it up.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        FileOutputStream output = null;
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File saveDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);

            File file = new File(saveDirectory, fileName);
            // Creates the missing directory and file; the results are only logged, and a failure
            // surfaces later as an exception from the stream.
            if (!file.exists() && null != file.getParentFile()) {
                boolean isMkdirs = file.getParentFile().mkdirs();
                Console.log.i(TAG, "save isMkdirs " + isMkdirs);
                boolean isCreated = file.createNewFile();
                Console.log.i(TAG, "save isCreated " + isCreated);
            }
            output = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();

            // The success toast follows a completed flush; any exception before this point shows
            // the failure toast instead.
            SystemUtils.showToast(context, R.string.kidswatch_save_success);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception exception) {
            SystemUtils.showToast(context, R.string.kidswatch_save_fail);
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (Exception e) {
                    Console.log.i(TAG, "close error ");
                }
            }
        }
    }

    /**
     * Runs when the recorder completes and decides whether to send the file. With a start at t,
     * completing at t+999 ms gives duration 0, so TIME_TOO_SHORT is published and the file
     * deleted; completing at t+2500 ms truncates to 2 seconds and sends.
     */
    private void checkAndSendRecord() {
        // A cancel that was still pending when recording ended counts as a cancel, so the file is
        // discarded.
        if (mWillCancel) {
            mIsCanceled = true;
        }

        if (mIsCanceled) {
            deleteFile();
            return;
        }

        // Integer division truncates to whole seconds, so any duration under 1000 ms counts as too
        // short.
        int duration = (int) ((System.currentTimeMillis() - startTimeStamp) / 1000);
        if (duration < 1) {
            recordStatusData.setValue(RecordStatus.TIME_TOO_SHORT);

            deleteFile();
            return;
        }

        sendAudioMessage(FileUtils.getCanonicalPath(currentRecordFile), duration);
    }

    /**
     * Builds the record file from WeChatModule's path and name and creates it if it is not already
     * a regular file; an IOException is only logged, and recording still starts with this file.
     */
    private void createSaveFile() {
        currentRecordFile = new File(WeChatModule.getRecordPath(),
                WeChatModule.getRecordFileName());
        if (!currentRecordFile.isFile()) {
            try {
                boolean isCreated = currentRecordFile.createNewFile();
                Console.log.i("record", "file create " + isCreated);
            } catch (IOException e) {
                Console.log.e("WeChatFlowViewModel", "e.message = " + e.getMessage());
            }
        }
    }

    /**
     * Replaces chatFlowModel with the local page starting at startTime and keeps only items whose
     * isDelete is 0. It uses postValue because it runs on the light executor as well as inside
     * repository callbacks.
     */
    private void dealWithDeleteMessage(long startTime) {
        chatFlowModel = WeChatRepository.getInstance()
                .getMessageListFromLocal(conversationId, startTime);
        List<WeChatMessageData> messageDataList = chatFlowModel.messageList;
        List<WeChatMessageData> tmpList = new ArrayList<>();
        for (WeChatMessageData item : messageDataList) {
            if (item.isDelete == 0) {
                tmpList.add(item);
            }
        }
        chatFlowModel.messageList = tmpList;
        messageListData.postValue(chatFlowModel);
    }

    /**
     * Does nothing if no recording file exists; the delete result is not checked.
     */
    private void deleteFile() {
        if (null != currentRecordFile && currentRecordFile.isFile()) {
            currentRecordFile.delete();
        }
    }

    /**
     * Linear search of the loaded page's users; returns null when no page is loaded, it has no
     * user list or no id matches.
     */
    private WeChatUser getUserById(String userId) {
        if (null != chatFlowModel && null != chatFlowModel.userList) {
            for (WeChatUser user : chatFlowModel.userList) {
                if (TextUtils.equals(userId, user.getId())) {
                    return user;
                }
            }
        }
        return null;
    }

    private void pauseRecord() {
        AudioRecordManager.getInstance().pauseRecord();
    }

    /**
     * The error code and text are only logged; observers see the single ERROR status.
     */
    private void recordErrorCallBack(int errorCode, String msg) {
        Console.log.d("record", "error code: " + errorCode + "|msg: " + msg);
        recordStatusData.setValue(RecordStatus.ERROR);
    }

    /**
     * Called by H when the 15 second timeout fires.
     */
    private void recordTimeOut() {
        stopRecord();
    }

    /**
     * Clears any earlier timeout so only one is pending. Pausing does not stop this timer, so a
     * paused recording is still stopped 15 s after its start.
     */
    private void startTimer() {
        startTimeStamp = System.currentTimeMillis();
        mHandler.removeMessages(H.TIMEOUT_MESSAGE);
        mHandler.sendEmptyMessageDelayed(H.TIMEOUT_MESSAGE, DEFAULT_RECORD_TIME);
    }

    /**
     * addTimeMessage
     *
     * @param lastTime long
     * @param nextTime long
     * @return WeChatMessageData
     */
    public WeChatMessageData addTimeMessage(long lastTime, long nextTime) {
        // Returns a TIME separator only when the gap reaches 600,000 ms. For example, last 0 and
        // next 700,000 yields a separator with sendTime 700,000, while next 500,000 yields null.
        WeChatMessageData weChatMessageData = null;
        if (nextTime - lastTime >= DEFAULT_SHOW_TIME) {
            weChatMessageData = new WeChatMessageData();
            weChatMessageData.messageType = "TIME";
            weChatMessageData.messageId = 0;
            weChatMessageData.sendTime = nextTime;
        }
        return weChatMessageData;
    }

    /**
     * addTimeMessageForList
     *
     * @param messageList List
     * @return List
     */
    public List<WeChatMessageData> addTimeMessageForList(List<WeChatMessageData> messageList) {
        // The first message is compared against 0, so it gets a separator whenever its sendTime is
        // at least 600,000. Times A, A+5 min and A+20 min give [TIME, A, A+5, TIME, A+20].
        List<WeChatMessageData> addDataList = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            long lastTime = 0;
            if (i > 0) {
                lastTime = messageList.get(i - 1).sendTime;
            }
            WeChatMessageData timeMessage = addTimeMessage(lastTime, messageList.get(i).sendTime);
            if (timeMessage != null) {
                addDataList.add(timeMessage);
            }
            addDataList.add(messageList.get(i));
        }

        return addDataList;
    }

    /**
     * cancelRecord
     */
    public void cancelRecord() {
        // The flag is set before stopping so the completion check deletes the file instead of
        // sending it.
        mIsCanceled = true;

        stopRecord();
    }

    /**
     * clearChatHistory
     */
    public void clearChatHistory() {
        WeChatRepository.getInstance().clearChatHistory(conversationId);
    }

    /**
     * getEmojiList
     */
    public void getEmojiList() {
        WeChatRepository.getInstance().getEmojiList();
    }

    /**
     * getMessageList
     *
     * @param conversationId String
     */
    public void getMessageList(String conversationId) {
        // A page starts from now, or from the sendTime of the previous page's nextMessage when one
        // exists.
        long currentTime = System.currentTimeMillis();
        if (null != chatFlowModel && null != chatFlowModel.nextMessage) {
            currentTime = chatFlowModel.nextMessage.sendTime;
        }
        LogUtil.logDebug("wechat",
                "getMessageList: lastMessage id->" + nextMessageId + " ; conversationId id->"
                        + conversationId);
        // Copied into an effectively final local so the executor task and the callback can capture
        // it.
        long startTime = currentTime;
        if (pageComplete) {
            ThreadTool.getLightExecutor()
                    .execute(() -> dealWithDeleteMessage(startTime));
            return;
        }
        // Both server success and failure end in a local read; onComplete only sets pageComplete,
        // so the list is refreshed by the next call.
        WeChatRepository.getInstance()
                .getMessageListFromServer(conversationId, nextMessageId, new IWeChatMessageCallBack() {
                    @Override
                    public void onComplete() {
                        pageComplete = true;
                    }

                    @Override
                    public void onFailed() {
                        dealWithDeleteMessage(startTime);
                    }

                    @Override
                    public void onSuccess(long id) {
                        nextMessageId = id;
                        dealWithDeleteMessage(startTime);
                    }
                });
    }

    /**
     * getMoreData
     *
     * @param isBind boolean
     * @return List
     */
    public List<WeChatMoreModel> getMoreData(boolean isBind) {
        // Gallery and camera entries always come first; when not bound, a video entry and then a
        // phone entry are appended.
        List<WeChatMoreModel> dataList = new ArrayList<>();
        WeChatMoreModel imgae = new WeChatMoreModel();
        imgae.name = R.string.kidswatch_gallery;
        imgae.resId = R.drawable.kidswatch_wechat_more_photo;
        WeChatMoreModel photo = new WeChatMoreModel();
        photo.name = R.string.kidswatch_take_photo;
        photo.resId = R.drawable.kidswatch_wechat_more_camera;
        dataList.add(imgae);
        dataList.add(photo);
        if (!isBind) {
            WeChatMoreModel text = new WeChatMoreModel();
            text.name = R.string.kidswatch_watch_basic_phone;
            text.resId = R.drawable.kidswatch_wechat_more_phone;
            WeChatMoreModel image = new WeChatMoreModel();
            image.name = R.string.kidswatch_watch_basic_video;
            image.resId = R.drawable.kidswatch_wechat_more_video;
            dataList.add(image);
            dataList.add(text);
        }
        return dataList;
    }

    /**
     * markReadMessage
     *
     * @param messageData WeChatMessageData
     */
    public void markReadMessage(WeChatMessageData messageData) {
        // A null message is ignored.
        if (null != messageData) {
            WeChatRepository.getInstance().markReadMessage(messageData);
        }
    }

    /**
     * onInputModeChange
     *
     * @return LiveData<WeChatInputMode>
     */
    public LiveData<WeChatInputMode> onInputModeChange() {
        return inputModeLiveData;
    }

    /**
     * onMessageData
     *
     * @return LiveData<WeChatMessageData>
     */
    public LiveData<WeChatMessageData> onMessageData() {
        return messageLiveData;
    }

    /**
     * onMessageListData
     *
     * @return LiveData<WeChatFlowModel>
     */
    public LiveData<WeChatFlowModel> onMessageListData() {
        return messageListData;
    }

    /**
     * onRecordStatus
     *
     * @return LiveData<RecordStatus>
     */
    public LiveData<RecordStatus> onRecordStatus() {
        return recordStatusData;
    }

    /**
     * release
     */
    public void release() {
        // Drops every pending handler message, including the timeout, before stopping the
        // recorder.
        mHandler.removeCallbacksAndMessages(null);

        stopRecord();
    }
    /**
     * resetMessage
     */
    public void resetMessage() {
        // After this, the next getMessageList starts from the current time with server cursor 0
        // and queries the server again.
        chatFlowModel = null;
        pageComplete = false;
        nextMessageId = 0;
    }

    /**
     * resumeRecord
     */
    public void resumeRecord() {
        // Clears the pending cancel before resuming so a later completion sends the recording.
        mWillCancel = false;

        AudioRecordManager.getInstance().resumeRecord();
    }

    /**
     * retrySendMessage
     *
     * @param messageData WeChatMessageData
     */
    public void retrySendMessage(WeChatMessageData messageData) {
        // TEXT and EMOJI messages are resent directly, and all other types go through the upload
        // path; messageType must not be null.
        if (messageData.messageType.equals("TEXT")
                || messageData.messageType.equals("EMOJI")) {
            WeChatRepository.getInstance().saveAndSendMessage(messageData);
        } else {
            WeChatRepository.getInstance().saveAndUploadSendMessage(messageData);
        }
    }

    /**
     * sendAudioMessage
     *
     * @param targetPath String
     * @param seconds    int
     */
    public void sendAudioMessage(String targetPath, int seconds) {
        // Builds an AUDIO message with messageId 0 and localMsgId and sendTime set to the current
        // millis, so it is identified locally until the server assigns an id.
        WeChatMessageData messageData = new WeChatMessageData();
        messageData.messageType = "AUDIO";
        messageData.messageId = 0;
        messageData.localMsgId = System.currentTimeMillis();
        messageData.sendTime = System.currentTimeMillis();
        messageData.messageStatus = WeChatMessageStatus.SEND.toString();
        messageData.senderId = WeChatModule.getCurrentUserId();
        messageData.conversationId = conversationId;
        // chatUser stays null when no page with a matching user has been loaded.
        messageData.chatUser = getUserById(messageData.senderId);
        WeChatMessageContent messageContent = new WeChatMessageContent();
        messageContent.duration = seconds;
        messageContent.localPath = targetPath;
        messageData.messageContent = messageContent;
        // The content object is kept both as an object and as its JSON string.
        messageData.content = messageContent.toJson();
        // Published before the repository call so the UI shows the message at once; setValue
        // requires the main thread.
        messageLiveData.setValue(messageData);
        WeChatRepository.getInstance().saveAndUploadSendMessage(messageData);
    }

    /**
     * sendEmojiMessage
     *
     * @param emojiData EmojiData
     */
    public void sendEmojiMessage(WeChatEmojiModel.EmojiData emojiData) {
        // Same shape as the audio message, but emoji messages need no file upload, so they go
        // through saveAndSendMessage.
        WeChatMessageData messageData = new WeChatMessageData();
        messageData.messageType = "EMOJI";
        messageData.messageId = 0;
        messageData.localMsgId = System.currentTimeMillis();
        messageData.sendTime = System.currentTimeMillis();
        messageData.messageStatus = WeChatMessageStatus.SEND.toString();
        messageData.senderId = WeChatModule.getCurrentUserId();
        messageData.conversationId = conversationId;
        messageData.chatUser = getUserById(messageData.senderId);
        WeChatMessageContent messageContent = new WeChatMessageContent();
        messageContent.text = emojiData.text;
        messageContent.url = emojiData.url;
        messageContent.emojiId = emojiData.emojiId;
        messageData.messageContent = messageContent;
        messageData.content = messageContent.toJson();
        messageLiveData.setValue(messageData);
        WeChatRepository.getInstance().saveAndSendMessage(messageData);
    }

    /**
     * sendImageMessage
     *
     * @param imagePath String
     */
    public void sendImageMessage(String imagePath) {
        // Luban compresses the image into the record directory with ignoreBy(1), a 1 KB threshold.
        // The filter excludes empty paths and .gif files, and the output is named after the source
        // path by getImageFileName.
        Luban.with(WeChatModule.getContext())
                .load(imagePath)
                .ignoreBy(1)
                .setTargetDir(WeChatModule.getRecordPath())
                .filter(imagePath1 -> !TextUtils.isEmpty(imagePath1)
                        && !imagePath1.toLowerCase(Locale.US).endsWith(".gif"))
                .setRenameListener(filePath -> WeChatModule.getImageFileName(imagePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // inJustDecodeBounds reads only the image size without loading pixels; a
                        // decode exception is logged, and the dimensions are read from the options
                        // anyway.
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try {
                            NBSBitmapFactoryInstrumentation.decodeFile(FileUtils.getCanonicalPath(file), options);
                        } catch (Exception e) {
                            LogUtil.logError(TAG, "sendImageMessage OnCompressListener decodeFile exception:" + e.getMessage());
                        }
                        int width = options.outWidth;
                        int height = options.outHeight;
                        String path = FileUtils.getCanonicalPath(file);
                        final WeChatMessageData messageData = new WeChatMessageData();
                        messageData.messageId = 0;
                        messageData.messageType = "IMAGE";
                        messageData.localMsgId = System.currentTimeMillis();
                        messageData.sendTime = System.currentTimeMillis();
                        messageData.messageStatus = WeChatMessageStatus.SEND.toString();
                        messageData.senderId = WeChatModule.getCurrentUserId();
                        messageData.conversationId = conversationId;
                        messageData.chatUser = getUserById(messageData.senderId);
                        WeChatMessageContent messageContent = new WeChatMessageContent();
                        messageContent.localPath = path;
                        messageContent.width = width;
                        messageContent.height = height;
                        messageData.messageContent = messageContent;
                        messageData.content = messageContent.toJson();
                        messageLiveData.setValue(messageData);
                        WeChatRepository.getInstance().saveAndUploadSendMessage(messageData);
                    }

                    // A compression error is ignored, so no message is created or shown.
                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();
    }

    /**
     * sendTextMessage
     *
     * @param text String
     */
    public void sendTextMessage(String text) {
        // Same shape as the other builders with only text in the content; it goes through
        // saveAndSendMessage without an upload.
        WeChatMessageData messageData = new WeChatMessageData();
        messageData.messageType = "TEXT";
        messageData.messageId = 0;
        messageData.localMsgId = System.currentTimeMillis();
        messageData.sendTime = System.currentTimeMillis();
        messageData.messageStatus = WeChatMessageStatus.SEND.toString();
        messageData.senderId = WeChatModule.getCurrentUserId();
        messageData.conversationId = conversationId;
        messageData.chatUser = getUserById(messageData.senderId);
        WeChatMessageContent messageContent = new WeChatMessageContent();
        messageContent.text = text;
        messageData.messageContent = messageContent;
        messageData.content = messageContent.toJson();
        messageLiveData.setValue(messageData);
        WeChatRepository.getInstance().saveAndSendMessage(messageData);
    }

    /**
     * setConversationId
     *
     * @param conversationId String
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * setInputMode
     *
     * @param inputMode WeChatInputMode
     */
    public void setInputMode(WeChatInputMode inputMode) {
        inputModeLiveData.setValue(inputMode);
    }

    /**
     * startRecord
     */
    public void startRecord() {
        // Both flags are reset so a cancel from an earlier recording cannot discard this one.
        mIsCanceled = false;
        mWillCancel = false;

        // The file must exist before the recorder receives it.
        createSaveFile();

        // The listener sends completion to checkAndSendRecord, turns each failure into the ERROR
        // status with its own code, and forwards every status change to observers.
        AudioRecordManager.getInstance().startRecord(currentRecordFile, new RecordListener() {
            @Override
            public void onComplete() {
                Console.log.i("record", "onRecorderStatusChange: onComplete");

                checkAndSendRecord();
            }

            @Override
            public void onFileNotFound() {
                recordErrorCallBack(5, "FILE NOT FOUNT");
            }

            @Override
            public void onIOException() {
                recordErrorCallBack(15, "IO_EXCEPTION");
            }

            @Override
            public void onPermissionError() {
                recordErrorCallBack(10, "FILE NOT FOUNT");
            }

            @Override
            public void onRecordMayUsed() {
                recordErrorCallBack(20, "RECORD_HAS_USED");
            }

            @Override
            public void onRecorderStatusChange(RecordStatus status) {
                Console.log.i("record", "onRecorderStatusChange:" + status);
                // setValue here and in the error path requires these callbacks to arrive on the
                // main thread.
                recordStatusData.setValue(status);
            }
        });

        // The timeout starts after the recorder is asked to start, and startTimeStamp marks the
        // beginning of the measured duration.
        startTimer();
    }

    /**
     * stopRecord
     */
    public void stopRecord() {
        // Removes the pending timeout so it cannot fire after a manual stop.
        mHandler.removeMessages(H.TIMEOUT_MESSAGE);

        AudioRecordManager.getInstance().stopRecord();
    }

    /**
     * updateMessage
     *
     * @param messageData WeChatMessageData
     */
    public void updateMessage(WeChatMessageData messageData) {
        WeChatRepository.getInstance().updateMessage(messageData);
    }

    /**
     * willCancelRecord
     */
    public void willCancelRecord() {
        // Pauses rather than stops, so resumeRecord can continue; if recording completes while
        // this flag is set, the file is discarded.
        mWillCancel = true;

        pauseRecord();
    }

    /**
     * Stops the recording once the maximum record time has passed.
     */
    public final class H extends Handler {
        /**
         * Message id used only within this handler, both to post the timeout and to remove it.
         */
        public static final int TIMEOUT_MESSAGE = 1103;

        public H() {
            // Bound to the main looper, so the timeout, and the stopRecord it triggers, run on the
            // main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other message id is passed to the base handler without action.
            if (msg.what == TIMEOUT_MESSAGE) {
                recordTimeOut();
            }

            super.handleMessage(msg);
        }
    }

}
