/*
 * Declares a download contract taking a URL, directory, file name and MD5, with the result
 * delivered as a Single string.
 */
package com.hihonor.magichome.app_api.net;

import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Single;

public interface FileDownloadService extends IService {
    Single<String> download(String url, String desDir, String fileName, String md5);
}
