/*
 * Mirrors the cloud album operations, but each call also takes an ICommonConfig. The request's
 * type and data therefore travel with the call instead of being held by the implementer. Results
 * come back through the same ICommonCallback<Void, Object>, whose int result code carries the
 * outcome.
 */
package com.dorbebex.kidswatch.app.common.api;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public interface ICloudAlbumAccessorManager {
    void doDownPhotos(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void getWebDiskList(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void getWebDiskDetail(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void getWebAlbumList(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void getLoginInfo(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void doLoginKidsWatchCould(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void getCouldServiceState(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void doTripeWebDiskLogin(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void queryAgreedAgreementState(ICommonConfig config, ICommonCallback<Void, Object> callback);

    void doAgreedAgreement(ICommonConfig config, ICommonCallback<Void, Object> callback);
}
