/*
 * Runs one list load on an AsyncTask. doInBackground hashes the current CoreManager country,
 * language, channel and product category, and calls the subclass's request only when that hash
 * differs from the stored one or no list is held. onPostExecute then passes the list to the
 * screen's viewUpdate, along with the item class read from the subclass's generic type. The
 * subclass keeps the stored hash through isSameHash and updateHash. The helpers here change the
 * shared content list under the write lock the screen handed in.
 */
package com.hihonor.android.support.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Loads one list for a support screen off the main thread and hands it to the screen's viewUpdate.
 * Lists kept for the current country, language, channel and category are not loaded again.
 *
 * @param <T> the item type, which the screen uses to route the list
 */
public abstract class AbstractRequestTask<T> extends AsyncTask<Void, Void, List<T>> {

    /**
     * Held weakly so a closed screen can be collected while the task is still running.
     */
    private WeakReference<Activity> activityHolder;

    private ReadWriteLock lock;

    private List<T> content;

    private BaseResp<T> resp;

    /**
     * Leaves the screen, lock and list null, so onPostExecute updates no screen.
     */
    public AbstractRequestTask() {
    }

    public AbstractRequestTask(Activity activity, ReadWriteLock lock, List<T> content) {
        this.activityHolder = new WeakReference<>(activity);
        this.lock = lock;
        this.content = content;
    }

    public abstract Boolean isSameHash(Integer respParamHash);

    public abstract void request();

    public abstract void updateHash(Integer respParamHash);

    @Override
    protected List<T> doInBackground(Void... voids) {
        // Objects.hash gives the same value for the same four codes in the same order, nulls
        // included.
        Integer paramHash = Objects.hash(CoreManager.countriesCode, CoreManager.languageCode,
                CoreManager.channel, CoreManager.productCategoryCode);
        // Boolean.TRUE.equals treats a null answer from isSameHash as a mismatch. A missing or
        // empty list also forces request, so an earlier load that produced nothing is tried again.
        if (!Boolean.TRUE.equals(isSameHash(paramHash)) || content == null || content.isEmpty()) {
            request();
        }
        // Whatever content holds after request returns is passed on, so request must fill it
        // before returning.
        return content;
    }

    @Override
    protected void onPostExecute(List<T> result) {
        Activity activity = activityHolder == null ? null : activityHolder.get();
        // Only a BaseActivity that is still referenced, not finishing and not destroyed gets the
        // list.
        if (activity instanceof BaseActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).viewUpdate(result, getItemClass());
        }
    }

    private Class getItemClass() {
        // Reads the type argument from the direct superclass. A type variable in that place falls
        // through to Object.class, and for List<Foo> the raw List is returned.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (item instanceof Class) {
                return (Class) item;
            }
            if (item instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) item).getRawType();
            }
        }
        return Object.class;
    }

    public void updateCacheParamHash(String countriesCode, String languageCode, String channel,
                                     String productCategoryCode) {
        // Hashes exactly as doInBackground does, so storing this value makes the next run with the
        // same codes skip request.
        updateHash(Objects.hash(countriesCode, languageCode, channel, productCategoryCode));
    }

    public void clearContent() {
        if (content == null) {
            return;
        }
        // The lock is optional; without one the list is changed with no guard.
        if (lock != null) {
            lock.writeLock().lock();
        }
        try {
            content.clear();
        } finally {
            if (lock != null) {
                lock.writeLock().unlock();
            }
        }
    }

    public void addItemsIntoContent(List<T> items) {
        if (items == null) {
            return;
        }
        if (lock != null) {
            lock.writeLock().lock();
        }
        try {
            // A list created here belongs to this task alone, not to the screen that passed null.
            if (content == null) {
                content = new ArrayList<>();
            }
            content.addAll(items);
        } finally {
            if (lock != null) {
                lock.writeLock().unlock();
            }
        }
    }

    public void setContent(List<T> content) {
        // Replaces the reference without locking, so anyone still holding the old list keeps
        // seeing it.
        this.content = content;
    }

    public void setResp(BaseResp<T> resp) {
        this.resp = resp;
    }

    public int getTotalPage() {
        // 0 until a response has been set.
        return resp == null ? 0 : resp.getTotalPage();
    }
}
