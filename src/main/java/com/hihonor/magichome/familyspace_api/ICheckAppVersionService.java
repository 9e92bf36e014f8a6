/*
 * Declares a routed service, keyed by TAG, that returns app information as a String.
 */
package com.hihonor.magichome.familyspace_api;

import com.melmerix.aroute_extension.service.IService;

public interface ICheckAppVersionService extends IService {
    String TAG = "/service/checkApp/version";
    String queryAppInfo();
}
