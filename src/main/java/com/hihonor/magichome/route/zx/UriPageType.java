/*
 * Maps each page type to a lowercase string key and to the worker class that opens that kind of
 * page. Each getUriWorker call creates a new worker instance by reflection, so no worker is shared
 * between calls.
 */
package com.hihonor.magichome.route.zx;

import com.hihonor.magichome.route.uriworker.BrowserWebUriWorker;
import com.hihonor.magichome.route.uriworker.NativeUriWorker;
import com.hihonor.magichome.route.uriworker.NativeWebUriWorker;
import com.hihonor.magichome.route.uriworker.RnUriWorker;
import com.hihonor.magichome.route.uriworker.ThirdAppUriWorker;
import com.hihonor.magichome.route.uriworker.UriWorker;
import com.hihonor.magichome.utils.LogUtil;

public enum UriPageType {
  NATIVE("native", NativeUriWorker.class),
  NATIVE_WEB("native_web", NativeWebUriWorker.class),
  BROWSER_WEB("browser_web", BrowserWebUriWorker.class),
  THIRD_APP("third_app", ThirdAppUriWorker.class),
  RN("rn", RnUriWorker.class);
  private final String mValue;
  /**
   * A class object is kept instead of an instance so that every call can build its own worker.
   */
  private final Class<? extends UriWorker> mUriWorker;

  UriPageType(String value, Class<? extends UriWorker> worker) {
    mValue = value;
    mUriWorker = worker;
  }

  /**
   * Uses the worker's no-argument constructor through Class.newInstance; if access or
   * instantiation fails it only logs and returns null, so callers must check the result.
   */
  public UriWorker getUriWorker() {
    try {
      return mUriWorker.newInstance();
    } catch (IllegalAccessException | InstantiationException e) {
      LogUtil.logInfo("UriPageType", "getUriWorker error");
    }
    return null;
  }

  /**
   * String key such as "native_web" that identifies this type in text form.
   */
  public String getValue() {
    return mValue;
  }
}
