/*
 * Describes each app-service action capability as fixed data and turns it into a
 * SystemCapabilityInfo. A null packageName means no particular app is required, and the group
 * filter reads this through getPackageName. mapping copies the fields, derives the id, and expands
 * the item group and tip when they are present.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

public enum ActionAppServiceCapabilityType implements ISystemCapabilityMapper {

    AppControl(ActionCapabilityItemGroup.AppControl.name(),
            null,
            R.drawable.icsvg_public_app_filled_control,
            R.string.scene_new_condition_system_app_control,
            ActionCapabilityItemGroup.AppControl,
            null),

    /**
     * Shares the type "AppControl" with the constant above, so both map to the same id. Its icon
     * and label ids are both 0.
     */
    AMapNavi(ActionCapabilityItemGroup.AppControl.name(),
            "com.autonavi.minimap",
            0,
            0,
            ActionCapabilityItemGroup.AMapNavi,
            null),
    ;

    private final int icon;

    private final String type;

    private final String packageName;

    private final int labelResId;

    private final ActionCapabilityItemGroup itemGroup;

    private final ICapabilityTipMapper tip;

    ActionAppServiceCapabilityType(String type,
                                   String packageName,
                                   int icon,
                                   int labelResId,
                                   ActionCapabilityItemGroup itemGroup,
                                   ICapabilityTipMapper tip) {
        this.icon = icon;
        this.type = type;
        this.packageName = packageName;
        this.labelResId = labelResId;
        this.itemGroup = itemGroup;
        this.tip = tip;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo info = new SystemCapabilityInfo();
        info.setType(this.type);
        // The id is the hashCode of the type string, so equal type strings always give equal ids.
        // A null type would throw here, but every constant passes a non-null type.
        info.setId(info.getType().hashCode());
        info.setIcon(this.icon);
        info.setPackageName(this.packageName);
        info.setLabelResId(labelResId);
        info.setCapabilityCategory(ActionConstant.KEY_CAPABILITY_CATEGORY);
        // Both constants set itemGroup; for example, AppControl expands to the rows OpenApp and
        // CloseApp. tip is null for both, so no tip is set.
        if (this.itemGroup != null) {
            info.setItemInfoList(this.itemGroup.mapping());
        }
        if (this.tip != null) {
            info.setTip(this.tip.mapping());
        }
        return info;
    }
}
