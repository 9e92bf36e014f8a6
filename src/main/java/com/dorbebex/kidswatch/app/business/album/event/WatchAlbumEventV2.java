/*
 * Holds album event types: a download result flag, two lists of content ids for deleted and failed
 * items, and marker classes with no fields. Subscribers tell the markers apart by their class
 * alone, since they carry no data.
 */
package com.dorbebex.kidswatch.app.business.album.event;

import java.util.List;

public class WatchAlbumEventV2 {
    public static class WatchAlbumDownloadEvent {
        public boolean isAllSuccess;

        public WatchAlbumDownloadEvent(boolean isAllSuccess) {
            this.isAllSuccess = isAllSuccess;
        }
    }

    public static class WatchAlbumDeleteEvent2 {
        public List<String> deleteContIDList;

        public List<String> failureContIDList;

        public WatchAlbumDeleteEvent2(List<String> deleteContIDList, List<String> failureContIDList) {
            this.deleteContIDList = deleteContIDList;
            this.failureContIDList = failureContIDList;
        }
    }

    public static class WatchAlbumSelectEvent {
    }

    public static class WatchAlbumFinishStartPage {
    }

    public static class WatchAlbumErrorBtnHandledEvent {
    }
}
