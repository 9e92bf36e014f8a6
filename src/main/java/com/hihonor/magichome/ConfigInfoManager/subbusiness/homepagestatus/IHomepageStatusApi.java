/*
 * Declares one asynchronous lookup: a prdId and a language go in, and the file content comes back
 * through a ConfigInfoCallback of String.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.homepagestatus;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;

public interface IHomepageStatusApi {

  /**
   * 获取指定prdId和language的配置文件
   *
   * @param prdId    设备prdId
   * @param callback 获取配置文件的回调
   */
  void getHomepageStatus(String prdId, String language, ConfigInfoCallback<String> callback);
}
