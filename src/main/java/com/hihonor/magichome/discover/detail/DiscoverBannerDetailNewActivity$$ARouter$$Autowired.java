/*
 * Copies intent extras into the matching public fields of a DiscoverBannerDetailNewActivity when
 * inject is called on it. Each field is read as a string under its route key. A field keeps its
 * current value when the intent has no extras bundle or the key is absent, so values already set
 * on the activity survive.
 */
package com.hihonor.magichome.discover.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter Autowired
 *
 */
public class DiscoverBannerDetailNewActivity$$ARouter$$Autowired implements ISyringe {

    /**
     * Looked up from ARouter again at the start of each inject call.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes the target is the banner detail activity; any other object throws
        // ClassCastException before any field is written.
        DiscoverBannerDetailNewActivity substitute = (DiscoverBannerDetailNewActivity) target;
        // getExtras() is checked before every read, and a null bundle assigns the field to itself.
        // getString uses the field as its default, so a missing key leaves it unchanged. For
        // example, an intent carrying only contentId changes contentId and leaves the other fields
        // as they were.
        substitute.mBannerId = substitute.getIntent().getExtras() == null ? substitute.mBannerId :
            substitute.getIntent().getExtras().getString("operation_banner_id", substitute.mBannerId);
        substitute.mBannerName = substitute.getIntent().getExtras() == null ? substitute.mBannerName :
            substitute.getIntent().getExtras().getString("operation_banner_name", substitute.mBannerName);
        substitute.mSceneFrom = substitute.getIntent().getExtras() == null ? substitute.mSceneFrom :
            substitute.getIntent().getExtras().getString("operation_scene_from", substitute.mSceneFrom);
        substitute.mFloorTemplateType = substitute.getIntent().getExtras() == null ? substitute.mFloorTemplateType :
            substitute.getIntent().getExtras().getString("floor_template_type", substitute.mFloorTemplateType);
        substitute.mOperationId = substitute.getIntent().getExtras() == null ? substitute.mOperationId :
            substitute.getIntent().getExtras().getString("operation_id", substitute.mOperationId);
        substitute.mFloorTemplateMoreTitle = substitute.getIntent().getExtras() == null ?
            substitute.mFloorTemplateMoreTitle :
            substitute.getIntent().getExtras().getString("floor_template_more_title", substitute.mFloorTemplateMoreTitle);
        substitute.mFloorId = substitute.getIntent().getExtras() == null ? substitute.mFloorId :
            substitute.getIntent().getExtras().getString("floor_id", substitute.mFloorId);
        substitute.mCode = substitute.getIntent().getExtras() == null ? substitute.mCode :
            substitute.getIntent().getExtras().getString("code", substitute.mCode);
        substitute.mExtraDeviceName = substitute.getIntent().getExtras() == null ? substitute.mExtraDeviceName :
            substitute.getIntent().getExtras().getString("extra_device_name", substitute.mExtraDeviceName);
        substitute.mExtraDeviceType = substitute.getIntent().getExtras() == null ? substitute.mExtraDeviceType :
            substitute.getIntent().getExtras().getString("extra_device_type", substitute.mExtraDeviceType);
        substitute.mExtraIotId = substitute.getIntent().getExtras() == null ? substitute.mExtraIotId :
            substitute.getIntent().getExtras().getString("extra_iot_id", substitute.mExtraIotId);
        // contentId, homeId, source, action and fromRewardAd use keys equal to their field names.
        // The activity later uses contentId as the banner id when operation_banner_id left
        // mBannerId null.
        substitute.contentId = substitute.getIntent().getExtras() == null ? substitute.contentId :
            substitute.getIntent().getExtras().getString("contentId", substitute.contentId);
        substitute.homeId = substitute.getIntent().getExtras() == null ? substitute.homeId :
            substitute.getIntent().getExtras().getString("homeId", substitute.homeId);
        substitute.source = substitute.getIntent().getExtras() == null ? substitute.source :
            substitute.getIntent().getExtras().getString("source", substitute.source);
        substitute.action = substitute.getIntent().getExtras() == null ? substitute.action :
            substitute.getIntent().getExtras().getString("action", substitute.action);
        substitute.fromRewardAd = substitute.getIntent().getExtras() == null ? substitute.fromRewardAd :
            substitute.getIntent().getExtras().getString("fromRewardAd", substitute.fromRewardAd);
    }
}
