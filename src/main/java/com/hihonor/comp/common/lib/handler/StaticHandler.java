package com.hihonor.comp.common.lib.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly, so a pending message does not keep the owner alive; the
 * subclass gets the owner (null once it is gone) with each message.
 *
 * @param <T> owner type
 */
public abstract class StaticHandler<T> extends Handler {
    private final WeakReference<T> mReference;

    public StaticHandler(T object) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        mReference = new WeakReference<>(object);
    }

    public StaticHandler(T object, Looper looper) {
        super(looper);
        mReference = new WeakReference<>(object);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessage(mReference.get(), msg);
    }

    /**
     * Handles a message for the owner.
     *
     * @param object owner, null once it has been collected
     * @param msg message
     */
    public abstract void handleMessage(T object, Message msg);
}
