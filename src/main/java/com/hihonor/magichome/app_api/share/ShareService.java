/*
 * Service that shares the content described by a ShareInfo from an Activity and returns a boolean
 * result.
 */
package com.hihonor.magichome.app_api.share;

import android.app.Activity;

import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.melmerix.aroute_extension.service.IService;

public interface ShareService extends IService {
    boolean share(Activity activity, ShareInfo shareInfo);
}
