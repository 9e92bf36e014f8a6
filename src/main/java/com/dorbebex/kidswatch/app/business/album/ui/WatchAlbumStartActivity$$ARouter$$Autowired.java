/*
 * Copies the "cloudAlbumId" and "name" string extras from a WatchAlbumStartActivity's launch
 * intent into its matching fields. A field keeps its current value when the extras bundle is null
 * or that key is missing.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchAlbumStartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchAlbumStartActivity substitute = (WatchAlbumStartActivity)target;
    substitute.cloudAlbumId = substitute.getIntent().getExtras() == null ? substitute.cloudAlbumId : substitute.getIntent().getExtras().getString("cloudAlbumId", substitute.cloudAlbumId);
	substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
  }
}
