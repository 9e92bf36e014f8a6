/*
 * Wraps another scene capability repository and removes the scene capabilities the device cannot
 * run. It loads the unfiltered list from the delegate, then builds a fresh system capability proxy
 * and fetches three filtered system capability sets for the same category: the base groups, the
 * remind voice groups and the app service groups. Each scene entry is then kept or dropped by the
 * per-category check. Phone and reminder voice entries are judged against those sets. All other
 * entries are judged against the support list reported by the scene ability.
 */
package com.hihonor.magichome.scene.infrastructure.repo;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.ability.ISceneAbility;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.repo.ISceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.handler.AppServiceResultHandler;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 预置场景能力仓库代理。
 *
 */
public class SceneCapabilityRepositoryProxy implements ISceneCapabilityRepository {

    private static final String TAG = "SceneCapabilityRepositoryProxy";
    /**
     * Source of the unfiltered scene capabilities; the object it returns gets its list replaced
     * and is handed back to the caller.
     */
    public final ISceneCapabilityRepository delegate;

    public SceneCapabilityRepositoryProxy(final ISceneCapabilityRepository delegate) {
        this.delegate = delegate;
    }

    @Override
    public SceneCapabilities loadSceneCapabilities(final String s) {
        SceneCapabilities sceneCapabilities = delegate.loadSceneCapabilities(s);
        // A new proxy and repository are built on every call, so nothing is cached between calls.
        // Each of the three loads below queries the support info again.
        final SystemCapabilityRepositoryProxy repositoryProxy =
            new SystemCapabilityRepositoryProxy(new SystemCapabilityRepository());
        final SystemCapabilities systemCapabilities =
            repositoryProxy.loadSystemCapabilitiesCached(s);
        final SystemCapabilities systemRemindVoiceCapabilities = repositoryProxy.loadSystemCapabilitiesRaw(s);
        final SystemCapabilities systemAppServiceCapabilities = repositoryProxy.loadSystemCapabilities(s);
        final List<SceneCapabilityInfo> sceneCapabilityInfoList = sceneCapabilities.getSceneCapabilityInfoList();
        final List<SceneCapabilityInfo> filter = filterSceneCapabilities(s, sceneCapabilityInfoList,
            systemCapabilities, systemRemindVoiceCapabilities, systemAppServiceCapabilities);
        // The filtered list replaces the delegate's list on the same object instead of building a
        // new SceneCapabilities.
        sceneCapabilities.setSceneCapabilityInfoList(filter);
        return sceneCapabilities;
    }

    /**
     * Decides whether one event entry stays. For example, a non-phone entry of type x with flag 0
     * stays only when x appears in supportList.
     */
    public static boolean isEventSupported(final SystemCapabilities systemAppServiceCapability,
        final SystemCapabilities systemCapabilities, final List supportList,
        final SceneCapabilityInfo info) {
        // Entries with executor flag 2 skip every other check and are kept.
        if (info.getExecutorFlag() == 2) {
            return true;
        }
        // Phone entries ignore the support list. An entry whose handler is an
        // AppServiceResultHandler depends on the app service set; any other phone entry depends on
        // the base set.
        if ("phone".equals(info.getType())) {
            if (info.getHandler() != null && info.getHandler() instanceof AppServiceResultHandler) {
                return systemAppServiceCapability.isValid();
            } else {
                return systemCapabilities.isValid();
            }
        }
        // Exact string match against the reported types; with an empty list every remaining entry
        // is dropped.
        for (String str : (List<String>) supportList) {
            if (info.getType().equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same order of checks as the event test, plus one step for reminder voice entries.
     */
    public static boolean isActionSupported(final SystemCapabilities systemAppServiceCapability,
        final SystemCapabilities systemCapabilities,
        final SystemCapabilities systemRemindVoiceCapabilities,
        final List supportList,
        final SceneCapabilityInfo info) {
        if (info.getExecutorFlag() == 2) {
            return true;
        }
        if ("phone".equals(info.getType())) {
            if (info.getHandler() != null && info.getHandler() instanceof AppServiceResultHandler) {
                return systemAppServiceCapability.isValid();
            } else {
                return systemCapabilities.isValid();
            }
        }
        // Reminder voice entries depend only on whether the remind voice set is valid, never on
        // the support list.
        if ("RemindersVoice".equals(info.getType())) {
            return systemRemindVoiceCapabilities.isValid();
        }
        for (String str : (List<String>) supportList) {
            if (info.getType().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConditionSupported(final SystemCapabilities systemCapabilities, final List supportList,
                                            final SceneCapabilityInfo info) {
        if (info.getExecutorFlag() == 2) {
            return true;
        }
        // Conditions have no app service variant, so a phone condition depends only on the base
        // set.
        if ("phone".equals(info.getType())) {
            return systemCapabilities.isValid();
        }
        for (String str : (List<String>) supportList) {
            if (info.getType().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public final List<SceneCapabilityInfo> filterSceneCapabilities(final String category,
                                                              final List<SceneCapabilityInfo> sceneCapabilityInfoList,
                                                              final SystemCapabilities systemCapabilities,
                                                              final SystemCapabilities systemRemindVoiceCapabilities,
                                                              final SystemCapabilities systemAppServiceCapabilities) {
        // The support info comes from the scene ability for the application context. When it is
        // null, the whole category is reported as empty rather than left unfiltered.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        final ISceneAbility sceneAbilityProxy = SceneAbilityProxy.getInstance(context);
        final SupportSceneInfo supportSceneInfo = sceneAbilityProxy.getSupportSceneInfo(context);
        if (supportSceneInfo == null) {
            LogUtil.logDebug(TAG, "getSupportSceneInfo but SupportSceneInfo is null");
            return new ArrayList<>();
        }
        switch (category) {
            case "event":
                // Copied into a fresh list so that a null or empty service list becomes an empty
                // list. With an empty list, only flag 2 and phone entries survive.
                List<String> supportEvents = new ArrayList<>();
                if (ListUtil.isNotEmpty(supportSceneInfo.getSupportEvents())) {
                    supportEvents.addAll(supportSceneInfo.getSupportEvents());
                }
                return sceneCapabilityInfoList.stream().filter(sceneCapabilityInfo -> isEventSupported(
                    systemAppServiceCapabilities,
                    systemCapabilities,
                    supportEvents,
                    sceneCapabilityInfo)).collect(Collectors.toList());
            case "condition":
                List<String> supportConditions = new ArrayList<>();
                if (ListUtil.isNotEmpty(supportSceneInfo.getSupportConditions())) {
                    supportConditions.addAll(supportSceneInfo.getSupportConditions());
                }
                return sceneCapabilityInfoList.stream().filter(sceneCapabilityInfo -> isConditionSupported(
                    systemCapabilities,
                    supportConditions,
                    sceneCapabilityInfo)).collect(Collectors.toList());
            case "action":
                List<String> supportActions = new ArrayList<>();
                if (ListUtil.isNotEmpty(supportSceneInfo.getSupportActions())) {
                    supportActions.addAll(supportSceneInfo.getSupportActions());
                }
                return sceneCapabilityInfoList.stream().filter(sceneCapabilityInfo -> isActionSupported(
                    systemAppServiceCapabilities,
                    systemCapabilities,
                    systemRemindVoiceCapabilities,
                    supportActions,
                    sceneCapabilityInfo)).collect(Collectors.toList());
            // Unknown categories yield an empty list. A null category would throw
            // NullPointerException from the string switch before reaching here.
            default:
                return new ArrayList<>();
        }
    }
}
