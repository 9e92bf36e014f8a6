/*
 * Declares the main family space service and hands out its sub-services for pets, parent helper,
 * family members, adding parent devices and message cards, along with shortcut services for
 * families and pets. Callers obtain it through the static get(), which is nullable. It exposes the
 * EDU API both directly, where it may be null, and as a Single. It exposes the family device
 * component both as a Flowable and as a local snapshot.
 */
package com.hihonor.magichome.familyspace_api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV2;
import com.hihonor.magichome.familyspace_api.bean.EnterCardItemViewDataV3;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV2;
import com.hihonor.magichome.familyspace_api.bean.EnterPetCardItemViewDataV3;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public interface IFamilySpaceService extends IService {

    String PATH = "/service/family/space";

    /**
     * Callers must null-check the result; the cast throws ClassCastException if a different type
     * is registered under PATH.
     */
    @Nullable
    static IFamilySpaceService get(){
        return (IFamilySpaceService) ServiceImplManager
                .inst()
                .getService(PATH);
    }

    /**
     * 绑定新的监护设备后调用
     */
    void updateFunctionWhenBindNewParentDevice(String deviceId);

    /**
     * Returns nothing; results appear to callers through getFamilyDeviceComponentFlowable or
     * getLocalFamilyDeviceComponent.
     */
    void triggerRequestFamilyDeviceData();

    /**
     * 跳转到启动页消息列表中
     */
    void navigateLauncherMessagePage(Context context, String familyId, String deviceId, String msgId);

    /**
     * 触发EDU 服务连接
     */
    void tryConnectEduService();

    @Nullable
    IEduApi getEduApi();

    ShortcutFamilyService getShortcutFamilyService();

    /**
     * Returns the same ShortcutFamilyService interface as getShortcutFamilyService, so family and
     * pet shortcuts share one contract.
     */
    ShortcutFamilyService getShortcutPetService();

    Single<IEduApi> getAsyncEduApi();

    Flowable<FamilyMemberDeviceComponent> getFamilyDeviceComponentFlowable();

    FamilyMemberDeviceComponent getLocalFamilyDeviceComponent();

    EnterCardItemViewDataV3 getNoLoginEnterCardItemViewData();

    EnterCardItemViewDataV2 getEnterCardItemViewData();

    EnterPetCardItemViewDataV3 getNoLoginEnterPetCardItemViewData();

    EnterPetCardItemViewDataV2 getEnterPetCardItemViewData();

    void handleBizSnapChildMessage(Context context);

    /**
     * A Single emits once, so this signals a single first-load completion per subscription.
     */
    Single<Boolean> getFirstLoadFinishNotify();

    IPetService getPetService();

    IParentHelperService getParentHelperService();

    IFamilyMemberService getFamilyMemberService();

    IAddParentDeviceService getAddParentDeviceService();

    IFamilyMessageCardListService getFamilyMessageCardListService();
}
