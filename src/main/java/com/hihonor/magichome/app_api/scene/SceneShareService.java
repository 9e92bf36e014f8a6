/*
 * Service that starts a WeChat share of a scene and returns a non-null Disposable for the pending
 * work.
 */
package com.hihonor.magichome.app_api.scene;

import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;

public interface SceneShareService extends IService {
    /**
     * 微信分享
     *
     * @param sceneId 自动化id
     * @param media 微信渠道类型
     */
    @NonNull
    Disposable sceneWxShareSec(String sceneId, int media);
}
