/*
 * A process-wide Observable that tells observers a log upload finished. notifyChanged calls
 * setChanged first, because notifyObservers does nothing without it.
 */
package com.hihonor.magichome.betaclub.event;

import androidx.annotation.NonNull;

import java.util.Observable;

/**
 * 日志上传完成时通知观察者的事件
 */
public class LogUploadChangeEvent extends Observable {

    public static LogUploadChangeEvent getInstance() {
        return InstanceHolder.getInstance();
    }

    public void notifyChanged(@NonNull boolean data) {
        setChanged();
        notifyObservers(data);
    }

    private static class InstanceHolder {
        private static final LogUploadChangeEvent INSTANCE = new LogUploadChangeEvent();

        private static LogUploadChangeEvent getInstance() {
            return INSTANCE;
        }
    }
}
