/*
 * Fills a caller-supplied map with three path-keyed services and thirty init tasks, all of the
 * tasks under one shared key. The tasks come from three packages: thirteen from privacyagreed,
 * sixteen from appcreate and one from basicmode. Yet every one lands in the same set, so nothing
 * in this registration separates them by package. Other groups in this document add eight more
 * tasks under the same key.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.business.AccountInnerServiceImpl;
import com.hihonor.magichome.business.DomesticIntentService;
import com.hihonor.magichome.business.DomesticSouthLineService;
import com.hihonor.magichome.business.init.appcreate.AppOnCreateSmallTask;
import com.hihonor.magichome.business.init.appcreate.CheckPluginVersionInitTask;
import com.hihonor.magichome.business.init.appcreate.CipherManagerTask;
import com.hihonor.magichome.business.init.appcreate.CloudConfigCacheManagerTask;
import com.hihonor.magichome.business.init.appcreate.CloudConfigSdkTask;
import com.hihonor.magichome.business.init.appcreate.ConfigManagerTask;
import com.hihonor.magichome.business.init.appcreate.DataStoreTask;
import com.hihonor.magichome.business.init.appcreate.DatabaseTask;
import com.hihonor.magichome.business.init.appcreate.DelTempFileManagerTask;
import com.hihonor.magichome.business.init.appcreate.HiSecureSSLTask;
import com.hihonor.magichome.business.init.appcreate.KidsWatchModuleTask;
import com.hihonor.magichome.business.init.appcreate.LogExtTask;
import com.hihonor.magichome.business.init.appcreate.LoginManagerTask;
import com.hihonor.magichome.business.init.appcreate.OperationManagerTask;
import com.hihonor.magichome.business.init.appcreate.ParentHelperManagerTask;
import com.hihonor.magichome.business.init.appcreate.RasterizedUITask;
import com.hihonor.magichome.business.init.basicmode.GrsManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.AudioPluginPreloadTask;
import com.hihonor.magichome.business.init.privacyagreed.DeviceManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.HATask;
import com.hihonor.magichome.business.init.privacyagreed.HealthDevManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.HomeManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.LiteGrsManagerAccountTask;
import com.hihonor.magichome.business.init.privacyagreed.MQTTTask;
import com.hihonor.magichome.business.init.privacyagreed.MallSdkAndChoiceHomeConfigTask;
import com.hihonor.magichome.business.init.privacyagreed.PrivacyAgreedSmallTask;
import com.hihonor.magichome.business.init.privacyagreed.PushTokenManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.SplashAdTask;
import com.hihonor.magichome.business.init.privacyagreed.TempDataManagerTask;
import com.hihonor.magichome.business.init.privacyagreed.TingYunManagerTask;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$domestic implements IServiceGroup {

  /**
   * Holds no fields; each call to loadInto only writes into the map it receives.
   */
  public ARouteExtend$$ServiceGroupImpl$$domestic() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // Each of these three keys is used once here. The inner-account path differs from the account
    // group's path by one extra segment, so the two resolve to separate sets.
    add("/service/act/intent", DomesticIntentService.class,  map);
    add("/service/account/inner/business", AccountInnerServiceImpl.class,  map);
    add("/service/developer/south_line", DomesticSouthLineService.class,  map);
    // The first thirteen tasks, down to the temporary-data task, come from the privacyagreed
    // package. Whether this line order matters depends on the set implementation the caller's map
    // uses, which this code does not choose.
    add("IInitTask", MallSdkAndChoiceHomeConfigTask.class,  map);
    add("IInitTask", SplashAdTask.class,  map);
    add("IInitTask", HealthDevManagerTask.class,  map);
    add("IInitTask", MQTTTask.class,  map);
    add("IInitTask", PushTokenManagerTask.class,  map);
    add("IInitTask", HATask.class,  map);
    add("IInitTask", AudioPluginPreloadTask.class,  map);
    add("IInitTask", PrivacyAgreedSmallTask.class,  map);
    add("IInitTask", TingYunManagerTask.class,  map);
    add("IInitTask", LiteGrsManagerAccountTask.class,  map);
    add("IInitTask", DeviceManagerTask.class,  map);
    add("IInitTask", HomeManagerTask.class,  map);
    add("IInitTask", TempDataManagerTask.class,  map);
    // From here through the cloud-config cache task the classes come from the appcreate package,
    // sixteen in all, following the tasks above with no separating key.
    add("IInitTask", OperationManagerTask.class,  map);
    add("IInitTask", DatabaseTask.class,  map);
    add("IInitTask", CloudConfigSdkTask.class,  map);
    add("IInitTask", DelTempFileManagerTask.class,  map);
    add("IInitTask", ParentHelperManagerTask.class,  map);
    add("IInitTask", RasterizedUITask.class,  map);
    add("IInitTask", AppOnCreateSmallTask.class,  map);
    add("IInitTask", DataStoreTask.class,  map);
    add("IInitTask", CipherManagerTask.class,  map);
    add("IInitTask", KidsWatchModuleTask.class,  map);
    add("IInitTask", ConfigManagerTask.class,  map);
    add("IInitTask", LoginManagerTask.class,  map);
    add("IInitTask", HiSecureSSLTask.class,  map);
    add("IInitTask", CheckPluginVersionInitTask.class,  map);
    add("IInitTask", LogExtTask.class,  map);
    add("IInitTask", CloudConfigCacheManagerTask.class,  map);
    // The only task from the basicmode package sits last, under the same key as the rest, so a
    // lookup cannot tell it apart by key.
    add("IInitTask", GrsManagerTask.class,  map);
  }
}
