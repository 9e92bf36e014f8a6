/*
 * Registers three data-store config suppliers under one key and a local service provider under
 * another: four classes in two sets.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.wds.LocalServiceProviderImpl;
import com.hihonor.magichome.wds.datastore.LauncherCardInfoSupplier;
import com.hihonor.magichome.wds.datastore.LiteDeviceDStoreConfigSupplier;
import com.hihonor.magichome.wds.datastore.SceneCardInfoSupplier;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$widget_data_service implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$widget_data_service() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // Neither key is used by any other group in this document, so the three suppliers form the
    // whole supplier set and the provider set has one member.
    add("IDataStoreConfigSupplier", SceneCardInfoSupplier.class,  map);
    add("IDataStoreConfigSupplier", LiteDeviceDStoreConfigSupplier.class,  map);
    add("IDataStoreConfigSupplier", LauncherCardInfoSupplier.class,  map);
    add("WIDGET_LOCAL_SERVICE_PROVIDER", LocalServiceProviderImpl.class,  map);
  }
}
