/*
 * Holds the string resource ids for the Bluetooth and WLAN permission tips and copies them into a
 * fresh SystemCapabilityTipInfo each time mapping() is called. Both constants share the same
 * operator string.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;

public enum CapabilityTipType implements ICapabilityTipMapper {
    Bluetooth(
            R.string.scene_new_condition_system_ble_permissions,
            R.string.scene_new_condition_system_ble_permissions_sub,
            R.string.known
    ),
    WLAN(
            R.string.scene_new_condition_system_wlan_permissions,
            R.string.scene_new_condition_system_wlan_permissions_sub,
            R.string.known
    );

    @Nullable
    public final int title;
    public final int content;
    /**
     * String resource id for the tip's action text; both constants use R.string.known.
     */
    public final int operator;

    @Override
    public SystemCapabilityTipInfo mapping() {
        // A new info object is built on each call, so callers may change it without affecting
        // other callers.
        SystemCapabilityTipInfo info = new SystemCapabilityTipInfo();
        info.setTitle(title);
        info.setContent(content);
        info.setOperator(operator);
        return info;
    }

    CapabilityTipType(@Nullable int title, int content, int operator) {
        this.title = title;
        this.content = content;
        this.operator = operator;
    }
}
