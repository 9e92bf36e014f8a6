/*
 * Implements the share service by passing each request and its activity to the single WeChat share
 * manager and returning that manager's result.
 */
package com.hihonor.magichome.share;

import android.app.Activity;

import com.hihonor.magichome.app_api.share.ShareService;
import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ShareServiceImp implements ShareService {
    @Override
    public boolean share(Activity activity, ShareInfo info) {
        return WXShareManager.getShared()
                .dispatchShare(info, activity);
    }
}
