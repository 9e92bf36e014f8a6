/*
 * Exposes whether TTS recording is in progress to observers and owns a subscription container that
 * is disposed when the ViewModel is cleared.
 */
package com.hihonor.magichome.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class TtsRecordingViewModel extends ViewModel {
    private static final String TAG = "TtsRecordingViewModel";
    public final MutableLiveData<Boolean> recordingData = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<Boolean> getRecordingData() {
        return recordingData;
    }

    public void setRecording(Boolean recording) {
        // setValue must run on the main thread and delivers the new flag to active observers right
        // away.
        this.recordingData.setValue(recording);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
