/*
 * Copies the "FAQ_PROD_NODE_ID" string extra into FeedbackDeviceListActivity.nodeId when ARouter
 * injects the activity.
 */
package com.hihonor.magichome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDeviceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDeviceListActivity substitute = (FeedbackDeviceListActivity)target;
    // If the intent has no extras, or the key is absent, nodeId keeps its current value.
    substitute.nodeId = substitute.getIntent().getExtras() == null ? substitute.nodeId : substitute.getIntent().getExtras().getString("FAQ_PROD_NODE_ID", substitute.nodeId);
  }
}
