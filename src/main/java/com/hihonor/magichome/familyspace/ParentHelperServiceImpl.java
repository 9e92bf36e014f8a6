/*
 * Implements the parent-helper service, mostly by forwarding calls to ParentHelperManager, to the
 * SDK service held in Server.parentHelperService, to FamilySpaceManager or to
 * ParentHelperMigrateProcessor. Calls to ParentHelperManager pass it the context held in
 * Server.appInfo, so that must already be set. Two methods add their own logic. convertMsgData
 * adds family nickname and avatar from FamilyRepository to converted push payloads. handleRequest
 * runs a chain of guards before opening the notice page, ending with a check that the push's bound
 * user still appears among the local family devices. Methods that need the SDK service return at
 * once when it is absent.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.summary.processor.ParentHelperMigrateProcessor;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.familyspace_api.IParentHelperService;
import com.hihonor.magichome.home.family.FamilySpaceManager;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class ParentHelperServiceImpl implements IParentHelperService {
    private static final String TAG = "ParentHelperServiceImpl";

    @Override
    public void refreshParentHelper() {
        ParentHelperManager.getInstance(Server.appInfo.get().getContext()).refresh();
    }

    @Override
    public Single<ParentMigrateStatus> queryMigrateStatus() {
        return ParentHelperManager.getInstance(Server.appInfo.get().getContext()).getMigrateStatus();
    }

    @Override
    public void goToAppUsageDetail(Context context, String executeParam) {
        // The target activity reads the bound user id and the IM id as two separate extras, and
        // StringUtil parses both out of the one executeParam string.
        Intent intent = new Intent(context, UsageStatActivity.class);
        intent.putExtra("bindUserId", StringUtil.extractUserId(executeParam));
        intent.putExtra("imId", StringUtil.extractImId(executeParam));
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    @Override
    public Map<String, String> convertMsgData(Map<String, String> msgData) {
        Map<String, String> convertResult = ParentHelperManager.getInstance(
                Server.appInfo.get().getContext()).convertMsgData(msgData);
        // Families are read once, before the loop, so every entry is matched against the same
        // snapshot; a null or empty list leaves every entry as the manager returned it.
        List<FamilyBean> familys = FamilyRepository.getInstance().families.getValue();
        // Fill in nick name and avatar of the matching family before handing the message on
        convertResult.forEach((BiConsumer<String, String>) (k, v) -> {
            // A value that fails to parse or lacks a family id is kept unchanged. A value is
            // re-serialized and written back only when its nickname ends up non-empty, whether the
            // nickname was copied from a family or was already in the payload.
            FamilyNotifyMsgEntityTemp familyInfo = GsonUtil.fromJson5(v, FamilyNotifyMsgEntityTemp.class);
            LogUtil.logInfo(TAG, "convertMsgData result familyId: " + (familyInfo == null ? "null" : familyInfo.getFamilyId()));
            if (familyInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(familyInfo.getFamilyId())) {
                return;
            }
            if (ListUtil.isEmpty(familys)) {
                return;
            }
            // The first family with an equal id wins; its nickname and file URL are copied even
            // when empty, and an empty one is only logged.
            for (FamilyBean member : familys) {
                if (TextUtils.equals(familyInfo.getFamilyId(), member.getFamilyId())) {
                    if (TextUtils.isEmpty(member.getFamilyNickName())) {
                        LogUtil.logInfo(TAG, "FamilyNickName is empty");
                    }
                    if (TextUtils.isEmpty(member.getFileUrl())) {
                        LogUtil.logInfo(TAG, "headimg is empty");
                    }
                    familyInfo.setNickName(member.getFamilyNickName());
                    familyInfo.setImageUrl(member.getFileUrl());
                    break;
                }
            }
            // Example: a payload for family F2 with no nickname of its own, while only F1 is
            // loaded, gets no match, so it returns here and the manager's JSON stays in the map.
            if (TextUtils.isEmpty(familyInfo.getNickName())) {
                LogUtil.logInfo(TAG, "NickName is empty whos id:" + familyInfo.getFamilyId());
                return;
            }
            // Replaces the value under the key being visited, so the map's key set does not
            // change.
            convertResult.put(k, GsonUtil.toJson5(familyInfo));
        });
        return convertResult;
    }

    @Override
    public void handleRequest(Context context, String pushId, int pageType,
                              String pushTitle, String pushContent, String bindUserId) {
        // The guards run in a fixed order and each one ends the call: network, push id,
        // family-space service, local device component, bound-user membership, then SDK service. A
        // toast is shown only for no network, a missing component or an unbound user.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        if (TextUtils.isEmpty(pushId)) {
            LogUtil.logError(TAG, "requestId is null");
            return;
        }

        // The service is looked up by route path through ServiceImplManager on every call rather
        // than cached.
        IFamilySpaceService familySpaceService = (IFamilySpaceService) ServiceImplManager.inst().
                getService("/service/family/space");
        if (familySpaceService == null) {
            LogUtil.logError(TAG, "familySpaceService is null");
            return;
        }
        FamilyMemberDeviceComponent response = familySpaceService.getLocalFamilyDeviceComponent();
        if (response == null) {
            LogUtil.logInfo(TAG, "clickQuery: response is null");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return;
        }
        LogUtil.logInfo(TAG, "getBindUserId iid:" + SecurityUtil.maskContact(bindUserId));
        // Only open the page if the user is still bound to one of the local family devices
        HashSet<String> bindUserIds = new HashSet<>();
        response.getDeviceMapMap().values().forEach(value -> addParentBindUserIds(bindUserIds, value));
        if (!bindUserIds.contains(bindUserId)) {
            LogUtil.logInfo(TAG, "clickQuery: bind user no exist");
            ToastUtil.showToast(R.string.has_remove_bind_device);
            return;
        }
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            return;
        }
        parentHelperService.jumpNoticeDevicePage(context, pushId, pageType, pushTitle, pushContent);
    }

    /**
     * Adds the bind user ids from one device's parent list to the shared set; duplicates across
     * devices collapse because it is a set.
     */
    private static void addParentBindUserIds(HashSet<String> bindUserIds, FamilyMemberDevice value) {
        value.getParentList().forEach(device -> addBindUserId(bindUserIds, device));
    }

    private static void addBindUserId(HashSet<String> bindUserIds, FamilyParentHelperDevice device) {
        // Each id is logged masked through SecurityUtil, the same way handleRequest logs the
        // requested id.
        LogUtil.logInfo(TAG, "getBindUserId iid:" + SecurityUtil.maskContact(device.getBindUserId()));
        bindUserIds.add(device.getBindUserId());
    }

    @Override
    public void changeBindFamily(String bindUserId, String imId, Runnable onSuccess, Consumer<String> onError) {
        // When the SDK service is absent the method returns without running onSuccess or onError.
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            return;
        }
        parentHelperService.requestRefreshBindAccount(bindUserId, imId, onSuccess, onError);
    }

    @Override
    public BehaviorSubject<Boolean> getBindStateSubject() {
        // Returns the manager's own subject field, so every caller observes the same stream.
        // Because it is a BehaviorSubject, a new subscriber receives the latest connection state
        // at once.
        return ParentHelperManager.getInstance(Server.appInfo.get().getContext()).connectionStateSubject;
    }


    @Override
    public LinkedHashMap<String, Integer> getBindInfoMap(Context context, String familyId) {
        // The map comes from FamilySpaceManager unchanged; as a LinkedHashMap it keeps the
        // insertion order that method produced.
        return FamilySpaceManager.countRiskItems(context, familyId);
    }

    @Override
    public void jumpToParentHelperPage(Context context, String familyId, String bindUserId) {
        ParentHelperManager.jumpToParentHelperHomeAct(context, familyId, bindUserId);
    }

    @Override
    public void addParentHelperEntry(Context context, ViewGroup gridLayout) {
        // The work is done by the shared ParentHelperMigrateProcessor instance, which is given the
        // caller's context and grid layout.
        ParentHelperMigrateProcessor.INSTANCE.execute(context, gridLayout);
    }

    @Override
    public void loadingBindInfos(Runnable onSuccess, Consumer<String> onError) {
        // As in changeBindFamily, a missing SDK service means neither onSuccess nor onError is
        // run.
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            return;
        }
        parentHelperService.loadingBindInfos(onSuccess, onError);
    }
}
