/*
 * Copies launch-intent extras into the activity's public fields, so that routed navigation can
 * pass parameters by key. inject casts the target to the activity and goes through the fields one
 * at a time. For each field it takes the matching extra, and it keeps the field's current value
 * when that extra is absent. It has to run before any code reads those fields.
 */
package com.hihonor.magichome.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Extra keys for the boolean fields differ from the field names: isWhiteBackIcon fills
 * whiteBackIcon, isShowTitle fills showTitle, and so on. The string fields use the same name for
 * key and field.
 */
public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // With no extras bundle, the field keeps its initializer or earlier value. With a bundle,
    // getString with the field as its default also leaves the field unchanged when the key is
    // missing or maps to null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.categoryContent = substitute.getIntent().getExtras() == null ? substitute.categoryContent : substitute.getIntent().getExtras().getString("categoryContent", substitute.categoryContent);
    substitute.viewDuration = substitute.getIntent().getExtras() == null ? substitute.viewDuration : substitute.getIntent().getExtras().getString("viewDuration", substitute.viewDuration);
    substitute.taskType = substitute.getIntent().getExtras() == null ? substitute.taskType : substitute.getIntent().getExtras().getString("taskType", substitute.taskType);
    substitute.taskDeeplink = substitute.getIntent().getExtras() == null ? substitute.taskDeeplink : substitute.getIntent().getExtras().getString("taskDeeplink", substitute.taskDeeplink);
    // getBooleanExtra falls back to the field's current value, so showTitle stays true unless the
    // caller passes isShowTitle=false.
    substitute.whiteBackIcon = substitute.getIntent().getBooleanExtra("isWhiteBackIcon", substitute.whiteBackIcon);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("isShowTitle", substitute.showTitle);
    substitute.needJump = substitute.getIntent().getBooleanExtra("isNeedJump", substitute.needJump);
    substitute.jumpAppName = substitute.getIntent().getExtras() == null ? substitute.jumpAppName : substitute.getIntent().getExtras().getString("jumpAppName", substitute.jumpAppName);
    substitute.jumpAppPackage = substitute.getIntent().getExtras() == null ? substitute.jumpAppPackage : substitute.getIntent().getExtras().getString("jumpAppPackage", substitute.jumpAppPackage);
    substitute.customTitle = substitute.getIntent().getExtras() == null ? substitute.customTitle : substitute.getIntent().getExtras().getString("customTitle", substitute.customTitle);
    substitute.needWxShareEvent = substitute.getIntent().getBooleanExtra("isNeedWxShareEvent", substitute.needWxShareEvent);
  }
}
