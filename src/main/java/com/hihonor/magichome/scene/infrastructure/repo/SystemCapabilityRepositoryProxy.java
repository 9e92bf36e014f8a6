/*
 * Wraps a system capability repository and trims its output to what the scene service reports as
 * supported. Each load method takes the delegate's result and fetches the category's support list
 * through querySupportList, which collapses sets of raw service types into single vo types. It
 * then walks the nested capability structure, pruning item trees bottom-up and dropping any info
 * or group left empty. The filtering changes the delegate's lists and item infos in place; only
 * the outer SystemCapabilities wrapper is new. A second set of helpers threads a Consumer through
 * the same walk, so filterCapabilityInfos can learn that some item was dropped.
 */
package com.hihonor.magichome.scene.infrastructure.repo;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.service.mapper.action.SceneServiceAction;
import com.hihonor.magichome.scene.service.mapper.common.ISceneServiceType;
import com.hihonor.magichome.scene.service.mapper.condition.SceneServiceCondition;
import com.hihonor.magichome.scene.service.mapper.event.SceneServiceEvent;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 系统能力仓库代理。
 *
 */
public class SystemCapabilityRepositoryProxy implements ISystemCapabilityRepository {

    private static final String TAG = "SystemCapabilityRepositoryProxy";

    /**
     * Supplies the unfiltered capability sets that every load method trims.
     */
    public final ISystemCapabilityRepository delegate;

    public SystemCapabilityRepositoryProxy(final ISystemCapabilityRepository delegate) {
        this.delegate = delegate;
    }

    /**
     * Copies only the category into a new wrapper. Each inner per-group list is filtered in place
     * by retainSupportedInfos and kept only if something survives. With an empty capability list,
     * the wrapper has the category but no list set.
     */
    @VisibleForTesting
    public static SystemCapabilities filterCapabilities(final List<String> supportList,
        final SystemCapabilities systemCapabilities) {
        final SystemCapabilities filterCapabilities = new SystemCapabilities();
        filterCapabilities.setCategory(systemCapabilities.getCategory());
        if (ArrayUtils.isEmptyCollection(systemCapabilities.getCapabilityInfoList())) {
            return filterCapabilities;
        }
        final List<List<SystemCapabilityInfo>> filterCapabilityInfos = systemCapabilities.getCapabilityInfoList()
            .stream()
            .filter(infoList -> retainSupportedInfos(supportList, infoList))
            .collect(Collectors.toList());
        filterCapabilities.setCapabilityInfoList(filterCapabilityInfos);
        return filterCapabilities;
    }

    /**
     * Reads the item list without a null check; same test as isEmptyItemInfoList.
     */
    public static boolean isEmptyInfoList(final SystemCapabilityInfo info) {
        return info.getItemInfoList().isEmpty();
    }

    @Override
    public SystemCapabilities loadSystemCapabilities(final String type) {
        // The delegate is queried before the support list, so its result is built even when an
        // empty wrapper ends up being returned.
        final SystemCapabilities systemCapabilities = delegate.loadSystemCapabilities(type);
        final List<String> supportList = querySupportList(type);
        if (supportList == null || supportList.isEmpty()) {
            LogUtil.logWarn(TAG, "querySystemCapability: mapperList is null");
            return new SystemCapabilities();
        }
        return filterCapabilities(supportList, systemCapabilities);
    }

    /**
     * Returns null when the scene service gives no support info or the type is not event,
     * condition or action. Otherwise it returns the category's list after vo type replacement,
     * which is the service's own null or empty list when it reported nothing.
     */
    @Nullable
    public static List<String> querySupportList(final String type) {
        List<String> supportList = null;
        Context context = LibContext.getInstance().getAppInfo().getContext();
        final SupportSceneInfo supportSceneInfo =
            SceneAbilityProxy.getInstance(context).getSupportSceneInfo(context);
        if (supportSceneInfo == null) {
            LogUtil.logWarn(TAG, "getSupportSceneInfo: support scene info is null");
            return null;
        }
        if ("event".equals(type)) {
            supportList = filterEventTypes(supportSceneInfo.getSupportEvents());
        } else if ("condition".equals(type)) {
            supportList = filterConditionTypes(supportSceneInfo.getSupportConditions());
        } else if ("action".equals(type)) {
            supportList = filterActionTypes(supportSceneInfo.getSupportActions());
        } else {
            LogUtil.logWarn(TAG, "querySystemCapability: unknown type");
        }
        return supportList;
    }

    /**
     * 将支持的事件类型按 SceneServiceEvent 替换为对应的 voType
     *
     * @param supportList The support list.
     * @return List The replaced list.
     */
    @Nullable
    @VisibleForTesting
    public static List<String> filterEventTypes(final List<String> supportList) {
        return replaceVoTypes(supportList, SceneServiceEvent.values());
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 结合支持label列表，返回过滤后的能力
     *
     * @param supportList      支持列表
     * @param capabilityGroups 能力组
     * @param callback         回调
     * @return 支持的能力组
     */
    public static List<List<SystemCapabilityItemInfo>> filterItemGroupsWithCallback(final List<String> supportList,
        final List<List<SystemCapabilityItemInfo>> capabilityGroups,
        final Consumer<Boolean> callback) {
        // Each inner group is pruned in place before the keep decision, so the caller's nested
        // lists change even for groups that are dropped.
        return capabilityGroups.stream()
            .filter(capabilityInfoList -> retainSupportedItemGroups(supportList, callback, capabilityInfoList))
            .collect(Collectors.toList());
    }

    /**
     * 过滤能力信息项
     *
     * @param supportList   支持列表
     * @param info          系统能力
     * @param callback      回调
     */
    public static void filterItemInfosWithCallback(final List<String> supportList,
        final SystemCapabilityInfo info,
        final Consumer<Boolean> callback) {
        // Notification capabilities skip filtering. Setting the list back to itself leaves it
        // unchanged, so nothing under them is reported through the callback.
        if ("notification".equals(info.getType())) {
            info.setItemInfoList(info.getItemInfoList());
        } else {
            List<List<SystemCapabilityItemInfo>> filterList =
                filterItemGroupsWithCallback(supportList, info.getItemInfoList(), callback);
            info.setItemInfoList(filterList);
        }
    }

    /**
     * Passes straight through to filterItemInfosWithCallback.
     */
    public static void filterItemInfos(final List<String> supportList,
        final SystemCapabilityInfo info,
        final Consumer<Boolean> callback) {
        filterItemInfosWithCallback(supportList, info, callback);
    }

    /**
     * 过滤能力组，只保留含有支持项的能力组
     *
     * @param supportList support list
     * @param itemGroups 能力组列表
     * @return 过滤后的能力组列表
     */
    public static List<List<SystemCapabilityItemInfo>> filterItemGroups(final List<String> supportList,
        final List<List<SystemCapabilityItemInfo>> itemGroups) {
        // Callback-free variant; each group is trimmed inside hasSupportedItems.
        return itemGroups.stream()
            .filter(itemInfoList -> hasSupportedItems(supportList, itemInfoList))
            .collect(Collectors.toList());
    }

    /**
     * 能力组是否保留，根据能力组内的能力项是否支持，能力项组内任何一项支持则保留
     *
     * @param supportList      支持列表
     * @param callback         回调
     * @param capabilityGroups 能力组
     * @return 是否保留
     */
    public static boolean retainSupportedItemGroups(final List<String> supportList,
        final Consumer<Boolean> callback,
        final List<SystemCapabilityItemInfo> capabilityGroups) {
        // Collects the items to drop first and removes them afterwards; removing inside the stream
        // over the same list would throw ConcurrentModificationException. removeAll matches by
        // equals, so any item equal to a dropped one goes too.
        capabilityGroups.removeAll(capabilityGroups.stream().filter(
            itemInfo -> notifyUnsupportedItem(supportList, callback, itemInfo))
            .collect(Collectors.toList()));
        return !capabilityGroups.isEmpty();
    }

    /**
     * 返回经过替换voType的{@param original}
     *
     * @param original 原始列表
     * @return List&lt;String&gt; 替换voType的列表
     */
    @VisibleForTesting
    public static List<String> replaceVoTypes(
        final List<String> original,
        final ISceneServiceType[] targets) {
        // A null or empty original is handed back as is, so callers can receive null.
        if (ListUtil.isEmpty(original)) {
            LogUtil.logWarn(TAG, "replaceVoType: is empty support list");
            return original;
        }
        // Works on a copy so the replacements below never change the service's list.
        List<String> target = new ArrayList<>();
        if (ListUtil.isNotEmpty(original)) {
            LogUtil.logWarn(TAG, "replaceVoType: is empty support list");
            target.addAll(original);
        }
        // Every raw type of a service type must be in the original list for it to collapse into
        // that type's single vo type; otherwise its raw types are removed with no replacement. For
        // example, original [a, b, c] and a target with types [a, b] and vo type V give [c, V].
        // With original [a, c], neither a nor V remains. The test always reads original, so
        // earlier replacements do not affect later targets.
        for (ISceneServiceType target1 : targets) {
            List<String> sources = Arrays.asList(target1.getTypes());
            if (original.containsAll(sources)) {
                target.removeAll(sources);
                target.add(target1.getVoType());
            } else {
                LogUtil.logDebug(TAG, "filter: not support event " + target1);
                target.removeAll(sources);
            }
        }
        return target;
    }

    /**
     * 该项能力是否是不支持的、同时假如该项是不支持的则在{@param callback}回调
     *
     * @param supportList    支持列表
     * @param itemInfo       能力组
     * @param callback       回调
     * @return boolean 是否删除
     */
    public static boolean notifyUnsupportedItem(final List<String> supportList,
        final Consumer<Boolean> callback,
        final SystemCapabilityItemInfo itemInfo) {
        // The item is pruned before the callback fires, so its nested lists are already trimmed.
        // The nested walk also passes through this method, so the callback receives true once for
        // each removed item at every depth.
        final boolean remove = pruneItemWithCallback(supportList, itemInfo, callback);
        if (callback != null && remove) {
            LogUtil.logInfo(TAG, "itemInfo = " + itemInfo.getType() + " is not support!");
            callback.accept(true);
        }
        return remove;
    }

    /**
     * Same replacement as for events, using the action service types.
     */
    public static List<String> filterActionTypes(final List<String> supportList) {
        return replaceVoTypes(supportList, SceneServiceAction.values());
    }

    /**
     * Same replacement, using the condition service types.
     */
    public static List<String> filterConditionTypes(final List<String> supportList) {
        return replaceVoTypes(supportList, SceneServiceCondition.values());
    }

    public static boolean hasSupportedItems(final List<String> supportList,
        final List<SystemCapabilityItemInfo> itemInfoList) {
        // Same two-pass removal as retainSupportedItemGroups, without the callback.
        itemInfoList.removeAll(itemInfoList.stream().filter(itemInfo -> shouldPruneItem(supportList, itemInfo))
            .collect(Collectors.toList()));
        return !itemInfoList.isEmpty();
    }

    /**
     * 该项能力是否是不支持的
     *
     * @param supportList 支持列表
     * @param itemInfo    能力组
     * @return boolean 是否删除
     */
    public static boolean pruneItem(final List<String> supportList,
        final SystemCapabilityItemInfo itemInfo) {
        // A leaf item with no children is dropped when its type is missing from the support list.
        // A parent is dropped only when none of its child groups keeps an item, and its children
        // are replaced by the filtered groups. For example, a parent with groups [[a, b], [c]] and
        // support [a] ends with [[a]] and is kept.
        if (ListUtil.isEmpty(itemInfo.getItemInfoList())) {
            return !supportList.contains(itemInfo.getType());
        }
        List<List<SystemCapabilityItemInfo>> filterList =
            filterItemGroups(supportList, itemInfo.getItemInfoList());
        itemInfo.setItemInfoList(filterList);
        return filterList.isEmpty();
    }

    public static void filterInfoItems(final List<String> supportList,
        final SystemCapabilityInfo info) {
        // Delegates unchanged to applySupportFilter.
        applySupportFilter(supportList, info);
    }

    /**
     * 应用支持过滤
     *
     * @param supportList 支持列表
     * @param info        系统能力
     */
    public static void applySupportFilter(final List<String> supportList,
        final SystemCapabilityInfo info) {
        // Notification infos keep all their items, as in the callback walk.
        if ("notification".equals(info.getType())) {
            info.setItemInfoList(info.getItemInfoList());
        } else {
            List<List<SystemCapabilityItemInfo>> filterList = filterItemGroups(supportList, info.getItemInfoList());
            info.setItemInfoList(filterList);
        }
    }

    public static boolean shouldPruneItem(final List<String> supportList,
        final SystemCapabilityItemInfo itemInfo) {
        return pruneItem(supportList, itemInfo);
    }

    /**
     * 该项能力是否是不支持的
     *
     * @param supportList    支持列表
     * @param itemInfo       能力组
     * @param callback       回调
     * @return boolean 是否删除
     */
    public static boolean pruneItemWithCallback(final List<String> supportList,
        final SystemCapabilityItemInfo itemInfo,
        final Consumer<Boolean> callback) {
        // Mirrors pruneItem but sends nested groups through the callback walk, so dropped
        // descendants are reported as well.
        if (ListUtil.isEmpty(itemInfo.getItemInfoList())) {
            return !supportList.contains(itemInfo.getType());
        }
        List<List<SystemCapabilityItemInfo>> filterList =
            filterItemGroupsWithCallback(supportList, itemInfo.getItemInfoList(), callback);
        itemInfo.setItemInfoList(filterList);
        return filterList.isEmpty();
    }

    /**
     * 按支持列表过滤能力信息，存在不支持的能力项时返回 null
     *
     * @param type      能力类别
     * @param originals 能力信息列表
     * @return List 过滤后的列表
     */
    public static List<SystemCapabilityInfo> filterCapabilityInfos(final String type,
        final List<SystemCapabilityInfo> originals) {
        // A missing support list and any unsupported item both give null, so the return value
        // alone cannot tell them apart.
        final List<String> supportList = querySupportList(type);
        if (supportList == null || supportList.isEmpty()) {
            LogUtil.logWarn(TAG, "querySystemCapability: supportList is null");
            return null;
        }
        // One-element array so the anonymous callback can set a flag that the enclosing method
        // reads afterwards; captured locals must be effectively final.
        final boolean[] hasUnsupportedItem = {false};
        final Consumer<Boolean> callback = new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean notSupport) {
                if (notSupport) {
                    LogUtil.logInfo(getTag(), "SystemCapabilityItemInfo not support");
                    hasUnsupportedItem[0] = true;
                }
            }
        };
        originals.forEach(new Consumer<SystemCapabilityInfo>() {
            @Override
            public void accept(final SystemCapabilityInfo info) {
                filterItemInfos(supportList, info, callback);
            }
        });
        // Infos left with no items are removed from the caller's list before the flag is checked.
        // The list is therefore trimmed in place even when null is returned.
        originals.removeAll(originals.stream().filter(info -> isEmptyInfoList(info)).collect(Collectors.toList()));
        if (hasUnsupportedItem[0]) {
            return null;
        } else {
            return originals;
        }
    }

    public static boolean retainSupportedInfos(final List<String> supportList,
        final List<SystemCapabilityInfo> capabilityInfos) {
        // Filters each info's items first, then drops infos left empty. The outer group is kept
        // while at least one info remains.
        capabilityInfos.forEach(systemCapability -> filterInfoItems(supportList, systemCapability));
        capabilityInfos.removeAll(capabilityInfos.stream().filter(itemInfo -> isEmptyItemInfoList(itemInfo))
            .collect(Collectors.toList()));
        return !capabilityInfos.isEmpty();
    }

    public static boolean isEmptyItemInfoList(final SystemCapabilityInfo itemInfo) {
        return itemInfo.getItemInfoList().isEmpty();
    }

    @Override
    public SystemCapabilities loadSystemCapabilitiesRaw(final String type) {
        final SystemCapabilities systemCapabilities = delegate.loadSystemCapabilitiesRaw(type);
        final List<String> supportList = querySupportList(type);
        if (supportList == null || supportList.isEmpty()) {
            LogUtil.logWarn(TAG, "querySystemCapability: mapperList is null");
            return new SystemCapabilities();
        }
        // Any of these TTS types makes the generic TtsSpecify type count as supported too. The
        // list is the fresh copy built in replaceVoTypes, since it is non-empty here, so adding to
        // it leaves the service's data untouched.
        if (supportList.contains("TtsCalendar")
            || supportList.contains("TtsWeather")
            || supportList.contains("TtsCountdown")
            || supportList.contains("TtsBattery")
            || supportList.contains("TtsCurrentTime")) {
            supportList.add("TtsSpecify");
        }
        return filterCapabilities(supportList, systemCapabilities);
    }

    @Override
    public SystemCapabilities loadSystemCapabilitiesCached(final String type) {
        // Same support list and filtering as the other loads; only the delegate method differs.
        final SystemCapabilities systemCapabilities = delegate.loadSystemCapabilitiesCached(type);
        final List<String> supportList = querySupportList(type);
        if (supportList == null || supportList.isEmpty()) {
            LogUtil.logWarn(TAG, "querySystemCapability: mapperList is null");
            return new SystemCapabilities();
        }
        return filterCapabilities(supportList, systemCapabilities);
    }
}
