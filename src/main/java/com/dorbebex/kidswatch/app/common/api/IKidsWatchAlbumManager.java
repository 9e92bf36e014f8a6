/*
 * Declares album entry points and dialogs. Each takes only an ICommonCallback<Void, Object>, so
 * the outcome comes back as an int result code with no data argument.
 */
package com.dorbebex.kidswatch.app.common.api;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public interface IKidsWatchAlbumManager {
    void doOpenAlbum(ICommonCallback<Void, Object> callback);

    void doOpenWebDiskService(ICommonCallback<Void, Object> callback);

    void doStartAlbumActivity(ICommonCallback<Void, Object> callback);

    void doOpenAlbumNotifyDialog(ICommonCallback<Void, Object> callback);

    void doOpenPrivacyDialog(ICommonCallback<Void, Object> callback);

    void doOpenCloudAlbumDialog(ICommonCallback<Void, Object> callback);
}
