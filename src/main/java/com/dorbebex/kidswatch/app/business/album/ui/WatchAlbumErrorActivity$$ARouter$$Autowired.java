/*
 * Copies routed intent extras into a WatchAlbumErrorActivity's annotated fields: the int under
 * "type" into errorType, and the strings "name" and "cloudAlbumId". Each lookup passes the field's
 * current value as the default, so a missing key leaves that field unchanged.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchAlbumErrorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchAlbumErrorActivity substitute = (WatchAlbumErrorActivity)target;
    substitute.errorType = substitute.getIntent().getIntExtra("type", substitute.errorType);
    // Extras are checked for null before each string read; with no extras bundle at all, name and
    // cloudAlbumId keep their existing values.
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    substitute.cloudAlbumId = substitute.getIntent().getExtras() == null ? substitute.cloudAlbumId : substitute.getIntent().getExtras().getString("cloudAlbumId", substitute.cloudAlbumId);
  }
}
