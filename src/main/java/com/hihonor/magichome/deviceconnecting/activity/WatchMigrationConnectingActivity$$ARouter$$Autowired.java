/*
 * Copies the navigation extras from the launching Intent into the activity's public fields, one
 * string extra per key plus one boolean. A field keeps its current value when the Intent has no
 * extras bundle or lacks the key, so values already set on the activity survive.
 */
package com.hihonor.magichome.deviceconnecting.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchMigrationConnectingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WatchMigrationConnectingActivity; any other object makes this cast
    // throw ClassCastException.
    WatchMigrationConnectingActivity substitute = (WatchMigrationConnectingActivity)target;
    // Some bundle keys differ from the field names: "prdId" fills prdID, "oldPrdId" fills
    // mOldDevPrdId and "oldDevId" fills mOldDevId. The getExtras null check guards each getString
    // call.
    substitute.prdID = substitute.getIntent().getExtras() == null ? substitute.prdID : substitute.getIntent().getExtras().getString("prdId", substitute.prdID);
    substitute.mConnectDeviceSn = substitute.getIntent().getExtras() == null ? substitute.mConnectDeviceSn : substitute.getIntent().getExtras().getString("connectDeviceSn", substitute.mConnectDeviceSn);
    substitute.mDevType = substitute.getIntent().getExtras() == null ? substitute.mDevType : substitute.getIntent().getExtras().getString("devType", substitute.mDevType);
    substitute.mSubDevType = substitute.getIntent().getExtras() == null ? substitute.mSubDevType : substitute.getIntent().getExtras().getString("subDevType", substitute.mSubDevType);
    substitute.mToken = substitute.getIntent().getExtras() == null ? substitute.mToken : substitute.getIntent().getExtras().getString("token", substitute.mToken);
    substitute.mOldDevId = substitute.getIntent().getExtras() == null ? substitute.mOldDevId : substitute.getIntent().getExtras().getString("oldDevId", substitute.mOldDevId);
    substitute.mOldDevPrdId = substitute.getIntent().getExtras() == null ? substitute.mOldDevPrdId : substitute.getIntent().getExtras().getString("oldPrdId", substitute.mOldDevPrdId);
    substitute.mOldDevName = substitute.getIntent().getExtras() == null ? substitute.mOldDevName : substitute.getIntent().getExtras().getString("oldDevName", substitute.mOldDevName);
    // The boolean is read with Intent.getBooleanExtra, which returns the given default when extras
    // are missing, so this line needs no separate null check.
    substitute.mIsContinueClone = substitute.getIntent().getBooleanExtra("isContinueClone", substitute.mIsContinueClone);
    substitute.mDevId = substitute.getIntent().getExtras() == null ? substitute.mDevId : substitute.getIntent().getExtras().getString("devId", substitute.mDevId);
    substitute.mNodeId = substitute.getIntent().getExtras() == null ? substitute.mNodeId : substitute.getIntent().getExtras().getString("nodeId", substitute.mNodeId);
    substitute.mScanSource = substitute.getIntent().getExtras() == null ? substitute.mScanSource : substitute.getIntent().getExtras().getString("scanSource", substitute.mScanSource);


  }
}
