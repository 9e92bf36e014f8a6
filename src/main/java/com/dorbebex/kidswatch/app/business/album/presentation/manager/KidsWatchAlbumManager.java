/*
 * Provides one shared IKidsWatchAlbumManager through the initialization-on-demand holder idiom.
 * getInstance delegates to Holder.instance, and the JVM builds INSTANCE once, the first time
 * Holder is initialized, which is thread-safe without explicit locking.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import com.dorbebex.kidswatch.app.common.api.IKidsWatchAlbumManager;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

/**
 * KidsWatch相册管理器
 */
public class KidsWatchAlbumManager implements IKidsWatchAlbumManager {

    /**
     * Private so the Holder's INSTANCE stays the only object of this class.
     */
    private KidsWatchAlbumManager() {}

    public static final class Holder {
        private static final KidsWatchAlbumManager INSTANCE =
                new KidsWatchAlbumManager();
        private Holder() {}
        public static KidsWatchAlbumManager instance() {
            return INSTANCE;
        }
    }

    /**
     * Repeated calls return the same object; the first call triggers Holder initialization.
     */
    public static KidsWatchAlbumManager getInstance() {
        return Holder.instance();
    }

    @Override
    public void doOpenAlbumNotifyDialog(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void doOpenCloudAlbumDialog(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void doOpenAlbum(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void doStartAlbumActivity(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void doOpenWebDiskService(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void doOpenPrivacyDialog(ICommonCallback<Void, Object> iCommonCallback) {
    }

}
