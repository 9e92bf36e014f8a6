/*
 * Lists the app-service action capabilities and drops any whose named app package
 * AppUtil.getAppInfo cannot find. getCapabilityList filters the group's
 * ActionAppServiceCapabilityType entries once and caches the result in the per-constant filter
 * field, so later calls return that same list. mapping builds a SystemCapabilities record in the
 * action category from every group constant's full, unfiltered type list.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import android.text.TextUtils;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;
import com.hihonor.magichome.scene.util.AppUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public enum ActionAppServiceCapabilityGroup implements ISystemCapabilityGroup {
    AppController(Arrays.asList(
            ActionAppServiceCapabilityType.AppControl,
            ActionAppServiceCapabilityType.AMapNavi
    ));

    /**
     * Cached filtered list. It stays null until the first getCapabilityList call and is then
     * returned for the life of the constant. A later change in what AppUtil.getAppInfo returns
     * therefore has no effect on it.
     */
    private List<ISystemCapabilityMapper> filter;

    private final List<ISystemCapabilityMapper> capabilityTypeList;

    ActionAppServiceCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        if (filter == null) {
            filter = capabilityTypeList
                    .stream()
                    .filter(new Predicate<ISystemCapabilityMapper>() {
                        @Override
                        public boolean test(ISystemCapabilityMapper systemCapabilityMapper) {
                            // Entries with no package name, such as AppControl, always pass.
                            // AMapNavi names a package and passes only when AppUtil.getAppInfo
                            // returns non-null for it. Mappers of any other class pass unchanged.
                            if (systemCapabilityMapper instanceof ActionAppServiceCapabilityType) {
                                String packageName = ((ActionAppServiceCapabilityType) systemCapabilityMapper).getPackageName();
                                if (TextUtils.isEmpty(packageName)) {
                                    return true;
                                } else {
                                    return AppUtil.getAppInfo(packageName) != null;
                                }
                            } else {
                                return true;
                            }
                        }
                    })
                    .collect(Collectors.toList());
        }
        return filter;
    }

    /**
     * Though called on one constant, it walks every constant through values() and maps
     * capabilityTypeList rather than the filtered list. With only AppController, the result is one
     * inner list of two infos: AppControl, then AMapNavi.
     */
    public SystemCapabilities mapping() {
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(ActionConstant.KEY_CAPABILITY_CATEGORY);
        systemCapabilities.setCapabilityInfoList(
                Arrays.stream(ActionAppServiceCapabilityGroup.values())
                        .map(e -> e.capabilityTypeList
                                .stream()
                                .map(ISystemCapabilityMapper::mapping)
                                .collect(Collectors.toList()))
                        .collect(Collectors.toList())
        );
        return systemCapabilities;
    }

}
