/*
 * Contract for objects that give a name, a type string and a mapped SystemCapabilityItemInfo.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

public interface ISystemCapabilityItemMapper {
    String getName();

    String getType();

    SystemCapabilityItemInfo mapping();

}
