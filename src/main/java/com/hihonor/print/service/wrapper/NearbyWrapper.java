/*
 * Tracks the bind lifecycle of a remote service and holds work back until the service is
 * connected. Subclasses supply bindServiceInner, isServiceBound and destroyInner. ensureBound
 * starts one bind attempt at a time and schedules a 2-second check that clears binding if no
 * connection arrived, so a later call can retry. onServiceConnected marks the wrapper bound and
 * runs pendingTasks in insertion order; onServiceDisconnected resets the flags and rebinds unless
 * destroyed.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.List;

public abstract class NearbyWrapper {
    /**
     * Static, so every instance shares one handler on the main looper. getHandler creates it
     * lazily.
     */
    public static Handler handler;

    public Context context;

    public boolean bound = false;

    public boolean binding;

    public boolean destroyed;

    /**
     * Used as msg.obj of the timeout message. removeCallbacksAndMessages(lock) therefore removes
     * only this instance's timeout check, not dispatch messages that are already posted.
     */
    public final Object lock = new Object();

    public final List<Runnable> pendingTasks = new ArrayList<>();

    public NearbyWrapper(Context context) {
        this.context = context;

    }

    public abstract void bindServiceInner(Context context);

    public abstract boolean isServiceBound();

    public abstract void destroyInner(Context context);

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * isBound
     *
     * @return boolean
     */
    public boolean isBound() {
        return isServiceBound() && bound;
    }

    /**
     * isDestroyed
     *
     * @return boolean
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    public void ensureBound() {
        HnPrintSdkLog.d("NearbyWrapper", "ensureBound(), mDestroyed = " + destroyed + ", isBound =  " + isBound()
                + ", mBinding = " + binding + ", mContext = " + context);
        // Skips the attempt if the wrapper is destroyed, already connected, mid-attempt, or has no
        // context.
        if (destroyed || isBound() || binding || context == null) {
            return;
        }

        HnPrintSdkLog.d("NearbyWrapper", "ensureBound()");
        binding = true;
        bindServiceInner(context);

        Message msg = Message.obtain(getHandler(), this::handleCheckServiceBound);
        msg.obj = lock;
        // After 2000 ms without a connection, handleCheckServiceBound clears binding so the next
        // ensureBound can try again.
        getHandler().sendMessageDelayed(msg, 2000L);
    }

    public final void handleCheckServiceBound() {
        HnPrintSdkLog.d("NearbyWrapper", "handleCheckServiceBound");
        // Only the flag is reset; queued tasks stay in pendingTasks.
        if (!isBound() && binding) {
            binding = false;
        }
    }

    /**
     * rebind
     */
    public void rebind() {
        ensureBound();
    }

    /**
     * destroy
     */
    public void destroy() {
        HnPrintSdkLog.d("NearbyWrapper", "destroy(), isBound =  " + isBound() + ", mBinding = " + binding);
        destroyed = true;
        getHandler().removeCallbacksAndMessages(lock);
        binding = false;
        bound = false;
        pendingTasks.clear();
        destroyInner(context);
        context = null;
    }

    public void onServiceConnected() {
        HnPrintSdkLog.d("NearbyWrapper", "onServiceConnected, mDestroyed= " + destroyed + ", mBinding = " + binding);
        getHandler().removeCallbacksAndMessages(lock);
        // A connection that arrives after destroy is released straight away.
        if (destroyed) {
            destroyInner(context);
            binding = false;
            return;
        }

        // A connect while binding is false, for example after the timeout cleared it, is ignored:
        // bound stays false and the queue is not run.
        if (!binding) {
            return;
        }

        binding = false;
        bound = true;

        // bound is already true, so each task runs its real call instead of requeueing itself.
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    public void onServiceDisconnected() {
        HnPrintSdkLog.d("NearbyWrapper", "onServiceDisconnected");
        getHandler().removeCallbacksAndMessages(lock);
        binding = false;
        bound = false;
        // A disconnect starts a new bind attempt unless destroy has run.
        if (!destroyed) {
            ensureBound();
        }
    }
}
