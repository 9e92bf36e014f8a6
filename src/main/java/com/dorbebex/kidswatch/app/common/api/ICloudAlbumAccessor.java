/*
 * Declares the cloud album and web disk operations: downloading photos, listing disks and albums,
 * login, service state and agreements. Each method takes only an ICommonCallback<Void, Object>,
 * which receives an int result code and returns an Object. No request data is passed in, so the
 * implementing object must supply any inputs a call needs.
 */
package com.dorbebex.kidswatch.app.common.api;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

/**
 * 云空间服务访问器
 *
 */
public interface ICloudAlbumAccessor {

    /**
     * 下载照片
     *
     * @param callback 回调接口
     */
    void doDownPhotos(ICommonCallback<Void, Object> callback);

    /**
     * 获取网盘列表
     *
     * @param callback 回调结果
     */
    void getWebDiskList(ICommonCallback<Void, Object> callback);

    /**
     * 获取网盘详情
     *
     * @param callback 回调结果
     */
    void getWebDiskDetail(ICommonCallback<Void, Object> callback);

    /**
     * 获取相册列表
     *
     * @param callback 回调结果
     */
    void getWebAlbumList(ICommonCallback<Void, Object> callback);

    void getLoginInfo(ICommonCallback<Void, Object> callback);

    void doLoginKidsWatchCould(ICommonCallback<Void, Object> callback);

    void getCouldServiceState(ICommonCallback<Void, Object> callback);

    void doTripeWebDiskLogin(ICommonCallback<Void, Object> callback);

    void queryAgreedAgreementState(ICommonCallback<Void, Object> callback);

    void getAgreedAgreement(ICommonCallback<Void, Object> callback);

    void doAgreedAgreement(ICommonCallback<Void, Object> callback);
}
