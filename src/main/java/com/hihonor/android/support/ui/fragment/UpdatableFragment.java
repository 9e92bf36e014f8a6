package com.hihonor.android.support.ui.fragment;

import android.app.Fragment;
import android.os.AsyncTask;

import java.util.List;

/**
 * A component of the home screen that loads its list with a task and shows what the host hands
 * back.
 *
 * @param <T> the item type of the component's list
 */
public abstract class UpdatableFragment<T> extends Fragment {

    protected AsyncTask requestTask;

    protected AsyncTask refreshTask;

    /**
     * Fetches what the component needs before it is shown.
     */
    public abstract void preload();

    /**
     * Loads the list again, as on a pull to refresh.
     */
    public abstract void refresh();

    /**
     * Shows the loaded list.
     */
    public abstract void viewUpdate(List<T> itemList);

    @Override
    public void onDestroy() {
        cancel(requestTask);
        cancel(refreshTask);
        super.onDestroy();
    }

    private static void cancel(AsyncTask task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
