package com.dorbebex.kidswatch.app.business.wechat.record;

/**
 * Reports of {@link MP3Recorder}: its status changes, its end, and why it could not record.
 */
public interface RecordListener {
    void onComplete();

    void onFileNotFound();

    void onIOException();

    void onPermissionError();

    void onRecordMayUsed();

    void onRecorderStatusChange(RecordStatus status);
}
