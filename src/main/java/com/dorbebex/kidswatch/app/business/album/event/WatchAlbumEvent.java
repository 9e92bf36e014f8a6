/*
 * Groups the event payloads that WatchAlbumHttp posts on the default EventBus to report album
 * request results: privilege lists, photo list pages, confirmed deletions and download results.
 * The nested classes with no fields carry nothing, so subscribers react to their type alone.
 */
package com.dorbebex.kidswatch.app.business.album.event;

import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoRsp;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPrivilegeBean;

import java.util.List;

public class WatchAlbumEvent {
    public static class WatchAlbumPrivilegeEvent {
        /**
         * False only when the request fails, and then the list is null.
         */
        public boolean isSuccess;

        public List<WatchAlbumPrivilegeBean> watchAlbumPrivilegeBeans;

        public WatchAlbumPrivilegeEvent(boolean isSuccess, List<WatchAlbumPrivilegeBean> watchAlbumPrivilegeBeans) {
            this.isSuccess = isSuccess;
            this.watchAlbumPrivilegeBeans = watchAlbumPrivilegeBeans;
        }
    }

    public static class WatchAlbumMainShowEvent {
    }

    public static class WatchAlbumPicUpdateEvent {
    }

    public static class WatchAlbumDownloadEvent {
        /**
         * False is posted once for each failed request; true is posted only after every URL in a
         * batch has been saved.
         */
        public boolean isAllSuccess;

        public WatchAlbumDownloadEvent(boolean isAllSuccess) {
            this.isAllSuccess = isAllSuccess;
        }
    }

    public static class WatchAlbumDeleteEvent {
        /**
         * The array passed to deleteAlbumByIds, posted only after the server confirms the delete.
         */
        public int[] ids;

        public WatchAlbumDeleteEvent(int[] ids) {
            this.ids = ids;
        }
    }

    public static class WatchAlbumSelectEvent {
    }

    public static class WatchAlbumPhotoResEvent {
        public boolean iSuccess;

        public WatchAlbumPhotoRsp watchAlbumPhotoRsp;

        public WatchAlbumPhotoResEvent(boolean iSuccess, WatchAlbumPhotoRsp watchAlbumPhotoRsp) {
            this.iSuccess = iSuccess;
            this.watchAlbumPhotoRsp = watchAlbumPhotoRsp;
        }
    }
}
