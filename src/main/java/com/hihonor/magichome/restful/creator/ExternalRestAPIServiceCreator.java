/*
 * Pairs ExternalRestAPIService with a base URL read from application metadata, and selects
 * SslSocketFactoryType.NONE for the client.
 */
package com.hihonor.magichome.restful.creator;

import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.restful.ExternalRestAPIService;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ExternalRestAPIServiceCreator implements IRetrofitServiceCreator {

  /**
   * A metadata key name, not a URL.
   */
  private static final String DEFAULT_URL = "magichome_baseurl";

  @Override
  public String getBaseUrl() {
    // The URL comes from the manifest metadata entry under the key above, looked up on each call.
    return MetaDataUtil.getMetaData(DEFAULT_URL);
  }

  @Override
  public Class<?> getServiceClz() {
    return ExternalRestAPIService.class;
  }

  @Override
  public SslSocketFactoryType getSslSocketFactoryType() {
    return SslSocketFactoryType.NONE;
  }

}
