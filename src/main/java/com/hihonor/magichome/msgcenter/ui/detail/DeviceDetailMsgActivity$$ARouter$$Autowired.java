/*
 * Copies string extras from the target activity's launching intent into its routed fields. There
 * is one extra key per field: mDevId, mDevName, name, method and prodId. A field keeps its current
 * value when the intent has no extras bundle or the bundle lacks that key, because the field
 * itself is passed as the default to getString.
 */
package com.hihonor.magichome.msgcenter.ui.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceDetailMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast expects a DeviceDetailMsgActivity; any other target throws ClassCastException
    // before any field is written.
    DeviceDetailMsgActivity substitute = (DeviceDetailMsgActivity)target;
    // With no extras the field is left untouched, so on a plain launch devId stays whatever the
    // activity initialised it to, here null.
    substitute.devId = substitute.getIntent().getExtras() == null ? substitute.devId : substitute.getIntent().getExtras().getString("mDevId", substitute.devId);
    substitute.devName = substitute.getIntent().getExtras() == null ? substitute.devName : substitute.getIntent().getExtras().getString("mDevName", substitute.devName);
    substitute.reportName = substitute.getIntent().getExtras() == null ? substitute.reportName : substitute.getIntent().getExtras().getString("name", substitute.reportName);
    substitute.reportMethod = substitute.getIntent().getExtras() == null ? substitute.reportMethod : substitute.getIntent().getExtras().getString("method", substitute.reportMethod);
    substitute.prodId = substitute.getIntent().getExtras() == null ? substitute.prodId : substitute.getIntent().getExtras().getString("prodId", substitute.prodId);
  }
}
