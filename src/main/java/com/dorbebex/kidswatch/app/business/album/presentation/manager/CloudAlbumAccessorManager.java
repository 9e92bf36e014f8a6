/*
 * Routes each cloud album request to an ICloudAlbumAccessor chosen by config.getConfigType(). The
 * accessor is built through AlbumAccessorFactory on first use and reused afterwards from a pool
 * keyed by that type. Every public method follows the same pattern: resolve the accessor, then
 * pass it only the callback, so the config serves solely to pick the accessor. When no accessor
 * can be obtained, the method returns without touching the callback, so a caller waiting on that
 * callback gets no result for an unregistered type. The single manager is the Holder's lazily
 * created INSTANCE.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import com.dorbebex.kidswatch.app.common.api.ICloudAlbumAccessor;
import com.dorbebex.kidswatch.app.common.api.ICloudAlbumAccessorManager;
import com.dorbebex.kidswatch.app.common.api.ICommonConfig;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * KidsWatch相册访问管理器
 */
public class CloudAlbumAccessorManager implements ICloudAlbumAccessorManager {

    /**
     * Holds at most one accessor per config type. Failed creations are not stored, so a type the
     * factory cannot build is looked up in the factory again on every later call.
     */
    private final ConcurrentMap<Integer, ICloudAlbumAccessor> accessorPool = new ConcurrentHashMap<>();

    private CloudAlbumAccessorManager() {
    }

    /**
     * Example: the first call with type 1 finds no pool entry, gets a new MobileAlbumAccessor from
     * the factory and stores it; every later call with type 1 returns that same object without
     * reflection.
     */
    private ICloudAlbumAccessor getAlbumAccessorOrCreate(int configType) {
        ICloudAlbumAccessor accessor = accessorPool.get(configType);
        if (accessor == null) {
            accessor = AlbumAccessorFactory.getInstance().create(configType);
            if (accessor != null) {
                accessorPool.put(configType, accessor);
            }
        }
        return accessor;
    }

    public static CloudAlbumAccessorManager getInstance() {
        return Holder.instance();
    }

    public static final class Holder {
        private static final CloudAlbumAccessorManager INSTANCE = new CloudAlbumAccessorManager();

        private Holder() {
        }

        public static CloudAlbumAccessorManager instance() {
            return INSTANCE;
        }
    }

    @Override
    public void getWebDiskList(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        // config must be non-null, because getConfigType() is called on it directly; the accessor
        // method receives the callback unchanged.
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.getWebDiskList(iCommonCallback);
        }
    }

    @Override
    public void getWebDiskDetail(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.getWebDiskDetail(iCommonCallback);
        }
    }

    /**
     * 获取相册列表
     */
    @Override
    public void getWebAlbumList(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        // Same lookup-then-forward steps as getWebDiskList; only the accessor method invoked
        // differs.
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.getWebAlbumList(iCommonCallback);
        }
    }

    @Override
    public void doLoginKidsWatchCould(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.doLoginKidsWatchCould(iCommonCallback);
        }
    }

    @Override
    public void doTripeWebDiskLogin(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.doTripeWebDiskLogin(iCommonCallback);
        }
    }

    /**
     * 查询服务状态
     */
    @Override
    public void getCouldServiceState(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        // The state query runs on the pooled accessor for this config type, so repeated queries
        // reuse one accessor instance.
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.getCouldServiceState(iCommonCallback);
        }
    }

    @Override
    public void doDownPhotos(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.doDownPhotos(iCommonCallback);
        }
    }

    @Override
    public void getLoginInfo(ICommonConfig config, ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.getLoginInfo(iCommonCallback);
        }
    }

    @Override
    public void queryAgreedAgreementState(ICommonConfig config,
                                          ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            // The agreement query and the agreeing call below share the pooled accessor for their
            // config type, so both talk to the same instance.
            iCloudAlbumAccessor.queryAgreedAgreementState(iCommonCallback);
        }
    }

    @Override
    public void doAgreedAgreement(ICommonConfig config,
                                  ICommonCallback<Void, Object> iCommonCallback) {
        ICloudAlbumAccessor iCloudAlbumAccessor = getAlbumAccessorOrCreate(config.getConfigType());
        if (iCloudAlbumAccessor != null) {
            iCloudAlbumAccessor.doAgreedAgreement(iCommonCallback);
        }
    }
}
