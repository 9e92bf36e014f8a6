// Stand-in for the media data center SDK's client (com.hihonor.mcs.media.datacenter.DataCenterManager),
// which talks to the phone's media data center service. No such service runs on this host: the
// client is supported only where the data center's provider is installed, a connection reports
// disconnection, and queries answer no features, no results and a failed crop.
package com.hihonor.mcs.media.datacenter;

import android.content.Context;

import com.hihonor.mcs.media.datacenter.search.SearchRequest;
import com.hihonor.mcs.media.datacenter.search.SearchResult;
import com.hihonor.mcs.media.datacenter.thumbmanager.LocalPortraitCropCallback;

import java.util.ArrayList;
import java.util.List;

public class DataCenterManager {
    private final Context context;
    private ClientCallback callback;

    public interface ClientCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public DataCenterManager(Context context, ClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static boolean isSupported(Context context) {
        return context != null && context.getPackageManager()
                .resolveContentProvider(DataCenterStore.CONTENT_URI.getAuthority(), 0) != null;
    }

    public void connect() {
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }

    public void disconnect() {
        callback = null;
    }

    public void release() {
    }

    public List<Integer> getSupportedFeatures() {
        return new ArrayList<>();
    }

    public void initSearch() {
    }

    public void cropLocalPortrait(String key, LocalPortraitCropCallback cropCallback) {
        cropCallback.onPortraitCropFailed(key, -1);
    }

    public SearchResult search(SearchRequest request) {
        return null;
    }

    public SearchResult search(int searchType, String word, int start, int limit) {
        return null;
    }

    public SearchResult getRecommendations(int searchType, String word) {
        return null;
    }
}
