/*
 * Registers a file-download service under its own path and a request creator under the shared
 * remote-creator key, so the two land in different sets of the caller's map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.download.FileDownloadServiceImpl;
import com.hihonor.magichome.download.FileRequestServiceCreator;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$download implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$download() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/net/file_download", FileDownloadServiceImpl.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", FileRequestServiceCreator.class,  map);
  }
}
