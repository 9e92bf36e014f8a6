/*
 * Declares the album data service that other modules obtain through get(). get() asks
 * ServiceImplManager for the implementation registered under TAG and casts it.
 */
package com.dorbebex.kidswatch.app.business.album;

import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPubBean;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 对外提供样例服务帮助类
 */
public interface IWatchAlbumService extends IService {
    String TAG = "/service/kid/watch/out";

    WatchAlbumPubBean getWatchAlbumPubBean();

    /**
     * 获取服务类型
     *
     * @return IWatchAlbumService
     */
    static IWatchAlbumService get() {
        return (IWatchAlbumService) ServiceImplManager.inst().getService(IWatchAlbumService.TAG);
    }

}
