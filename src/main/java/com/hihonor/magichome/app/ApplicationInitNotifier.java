/*
 * Lets code wait for application initialization to finish. finishInit stores true in a LiveData.
 * setFinishInitListener runs the listener at once if that value is already set; otherwise it
 * registers a forever observer that runs the listener when true arrives and then removes itself,
 * so each listener runs at most once.
 */
package com.hihonor.magichome.app;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public enum ApplicationInitNotifier {
    inst;

    private final MutableLiveData<Boolean> mInitFinishLiveData = new MutableLiveData<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void finishInit() {
        mInitFinishLiveData.setValue(true);
    }

    public boolean isFinishInit() {
        Boolean isFinishInit = mInitFinishLiveData.getValue();
        return isFinishInit != null && isFinishInit;
    }

    public void setFinishInitListener(Runnable listener) {
        if (isFinishInit()) {
            listener.run();
            return;
        }

        // observeForever must be called on the main thread, so calls from other threads post the
        // registration there.
        if (Looper.getMainLooper().isCurrentThread()) {
            observeInitFinishAndRelease(listener);
        } else {
            mMainHandler.post(()->{
                observeInitFinishAndRelease(listener);
            });
        }
    }

    private void observeInitFinishAndRelease(Runnable runnable) {
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinishInit) {
                if (isFinishInit) {
                    runnable.run();
                    mInitFinishLiveData.removeObserver(this);
                }
            }
        };

        mInitFinishLiveData.observeForever(observer);
    }
}
