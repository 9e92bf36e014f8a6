/*
 * The accessor class that AlbumAccessorFactory registers for album type 1 and instantiates by
 * reflection. CloudAlbumAccessorManager keeps one instance of it per config type and forwards
 * requests to it with only the caller's callback.
 */
package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import com.dorbebex.kidswatch.app.common.api.ICloudAlbumAccessor;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

/**
 * Must keep a no-argument constructor, here the implicit default one, because the factory calls
 * getDeclaredConstructor() with no arguments; declaring only constructors with parameters would
 * make create return null for type 1.
 */
public class MobileAlbumAccessor implements ICloudAlbumAccessor {
    @Override
    public void getWebDiskList(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void getWebDiskDetail(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void getWebAlbumList(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void doLoginKidsWatchCould(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void doTripeWebDiskLogin(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void getCouldServiceState(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void doDownPhotos(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void getLoginInfo(ICommonCallback<Void, Object> iCommonCallback) {
    }

    @Override
    public void queryAgreedAgreementState(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void getAgreedAgreement(ICommonCallback<Void, Object> iCommonCallback) {

    }

    @Override
    public void doAgreedAgreement(ICommonCallback<Void, Object> iCommonCallback) {

    }
}
