/*
 * Adds two creator classes under the shared remote-creator key of a caller-supplied map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.data.DevCloudServiceCreator;
import com.hihonor.magichome.data.DiscoverCloudServiceCreator;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$devicemanager implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$devicemanager() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // The app group registers a class with the same simple name from another package. Both are
    // kept because they are different Class objects.
    add("IREMOTE_SERVICE_CREATOR_NAME", DiscoverCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", DevCloudServiceCreator.class,  map);
  }
}
