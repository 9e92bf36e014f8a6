package com.hihonor.crowdtestsdk.history.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.history.ui.ProjectFragment;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Asynchronously task of loading Web projects list
 *
 */
@SuppressLint("NewApi")
public class LoadWebProjectListTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * When true, the result is handed back through rankingProjectItemLs and no EndGetProjectEvent
     * is posted.
     */
    public boolean isRanking = false;
    public Context context;
    public List<ProjectItem> rankingProjectItemLs = new ArrayList<>();
    public OnLoadWebProjectListListener listener;

    public LoadWebProjectListTask() {
        this.context = AppContext.getContext();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Set whether the loaded project list is kept for the ranking
     *
     * @param isRanking Whether the task loads the ranking project list
     */
    public void setIsRanking(boolean isRanking) {
        this.isRanking = isRanking;
    }

    /**
     * Set up a listener to listen for the completion of the Web project list loading
     *
     * @param listener Event listening
     */
    public void setLoadWebProjectListListener(OnLoadWebProjectListListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Without a network, false is returned, so the last update time is not saved; the listener
        // still gets called.
        if (!OtherUtils.isNetworkConnected()) {
            return false;
        }

        List<ProjectItem> pro = HttpProjectAccess.getProjectListFromWeb();
        // A null or empty web list is a failure, so the local copy is not overwritten with
        // nothing.
        if (pro == null || pro.isEmpty()) {
            return false;
        }
        if (isRanking) {
            rankingProjectItemLs.clear();
            // This copy is replaced at 307 once the list has been written to local storage.
            rankingProjectItemLs.addAll(pro);
        }
        HttpProjectAccess.writeProjectListToLocal(pro);
        if (isRanking) {
            // The ranking list is reloaded from local storage after the write, so it reflects the
            // stored form rather than the raw web list.
            rankingProjectItemLs = HttpProjectAccess.getProjectListFromLocal(false, false);
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // The update time is saved only on success, which leaves a failed load eligible to run
            // again.
            PreferenceUtils.setLastProjectUpdatedTime(System.currentTimeMillis());
        }
        if (listener != null) {
            // The listener gets the ranking list even on failure or when not ranking; it may then
            // be empty or stale.
            listener.loadComplete(rankingProjectItemLs);
        }
        // Only a non-ranking load ends the project-page loading state.
        if (!isRanking) {
            EventBus.getDefault().post(new ProjectFragment.EndGetProjectEvent());
        }
    }

    /**
     * Event listener that loads the Web project list
     *
     */
    public interface OnLoadWebProjectListListener {
        /**
         * Triggered after the Web project list is loaded
         *
         * @param rankingProjectItemLs Project collection
         */
        void loadComplete(List<ProjectItem> rankingProjectItemLs);
    }

}
