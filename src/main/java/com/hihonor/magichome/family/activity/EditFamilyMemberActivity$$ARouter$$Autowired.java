/*
 * Copies the launch intent's extras into the matching public fields of EditFamilyMemberActivity.
 * ARouter passes the activity in as target when injection runs.
 */
package com.hihonor.magichome.family.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditFamilyMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // A new lookup is made from the ARouter instance on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditFamilyMemberActivity substitute = (EditFamilyMemberActivity) target;
    // With no extras bundle, each field keeps its current value. With a bundle, a missing key also
    // falls back to the current value.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
    substitute.nickname = substitute.getIntent().getExtras() == null ? substitute.nickname : substitute.getIntent().getExtras().getString("nickname", substitute.nickname);
    // The extra keys do not always match the field names: "file_id" fills fileId and "file_url"
    // fills fileUrl.
    substitute.fileId = substitute.getIntent().getExtras() == null ? substitute.fileId : substitute.getIntent().getExtras().getString("file_id", substitute.fileId);
    substitute.fileUrl = substitute.getIntent().getExtras() == null ? substitute.fileUrl : substitute.getIntent().getExtras().getString("file_url", substitute.fileUrl);
    substitute.role = substitute.getIntent().getExtras() == null ? substitute.role : substitute.getIntent().getExtras().getString("role", substitute.role);
  }
}
