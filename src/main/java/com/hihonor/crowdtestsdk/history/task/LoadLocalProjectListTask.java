package com.hihonor.crowdtestsdk.history.task;

import android.os.AsyncTask;

import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronously tasks that load native project lists
 *
 */
public class LoadLocalProjectListTask extends AsyncTask<Void, Void, Boolean> {
    public List<ProjectItem> projectItemList = new ArrayList<>();
    public Map<String, List<IssueItem>> issueItemMap = new HashMap<>();
    public OnLoadLocalProjectListListener loadListener;

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Set the Listener to listen for Completion events
     *
     * @param listener Event listening
     */
    public void setLoadLocalProjectListListener(OnLoadLocalProjectListListener listener) {
        this.loadListener = listener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // The loop assumes this list is non-null; a null result would throw here.
        List<ProjectItem> pro = HttpProjectAccess.getProjectListFromLocal();
        projectItemList.clear();
        for (ProjectItem project : pro) {
            List<IssueItem> issues = HttpProjectAccess.getIssueListByProjectIdFromLocal(
                    project.getProjectId());
            // Issues are stored for every project, including the two ids left out of the visible
            // list below.
            issueItemMap.put(project.getProjectId(), issues);
            // Projects 3701 and 6561 are dropped from projectItemList, but their issues stay in
            // issueItemMap.
            if (!"3701".equalsIgnoreCase(project.getProjectId()) && !"6561"
                    .equalsIgnoreCase(project.getProjectId())) {
                projectItemList.add(project);
            }
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // No null check is made here, so a listener must be set before execute().
        loadListener.loadComplete(projectItemList, issueItemMap);
    }

    /**
     * Event listener after loading native project list data
     *
     */
    public interface OnLoadLocalProjectListListener {
        /**
         * Triggered after the native project list data is loaded
         *
         * @param projectItemLs Project data set
         * @param issueItemMap  Problem data collection
         */
        void loadComplete(List<ProjectItem> projectItemLs,
                          Map<String, List<IssueItem>> issueItemMap);
    }

}
