/*
 * Copies route extras into a WatchCommonDialogActivity's public fields. For each of the three
 * keys, inject reads a String from the launching intent's extras. A field keeps its current value
 * when the extras bundle is null or the key is absent.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchCommonDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed an object of any other type.
    WatchCommonDialogActivity substitute = (WatchCommonDialogActivity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.cloudAlbumId = substitute.getIntent().getExtras() == null ? substitute.cloudAlbumId : substitute.getIntent().getExtras().getString("cloudAlbumId", substitute.cloudAlbumId);
    substitute.isFromMsg = substitute.getIntent().getExtras() == null ? substitute.isFromMsg : substitute.getIntent().getExtras().getString("isFromMsg", substitute.isFromMsg);
  }
}
