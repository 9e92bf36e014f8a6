/*
 * Reports whether a given ability is supported as an action, a condition or an additional
 * condition by looking it up in three static tables filled once when the class loads. Each table
 * maps an Ability key to the highest version supported. A query succeeds when it matches a key
 * under Ability's equals and its version is no greater than that entry.
 */
package com.hihonor.magichome.scene.iotsdk.constant;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.iotsdk.bean.IotCapability.Ability;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SupportAbility {
    /**
     * Lookups rely on Ability.hashCode using only name and subType, so a query with any
     * businessType reaches the stored key.
     */
    private static final Map<Ability, Integer> SUPPORT_ACTION = new HashMap<>();
    private static final Map<Ability, Integer> SUPPORT_CONDITION = new HashMap<>();
    private static final Map<Ability, Integer> SUPPORT_ADDITIONAL_CONDITION = new HashMap<>();

    static {
        // An empty businessType key matches only a query whose businessType is empty or "All".
        SUPPORT_ACTION.put(new Ability("deviceMulti", "", "", 2), 2);
        // An "All" key matches a query with any businessType.
        SUPPORT_CONDITION.put(new Ability("bodyTem", "", Ability.BUSINESS_TYPE_ALL, 1), 1);
        SUPPORT_CONDITION.put(new Ability("IOT_AI", "AILocation", Ability.BUSINESS_TYPE_ALL, 1), 1);
        SUPPORT_CONDITION.put(new Ability("IOT_AI", "AITime", Ability.BUSINESS_TYPE_ALL, 1), 1);
        SUPPORT_ADDITIONAL_CONDITION.put(new Ability("bodyTem", "", "", 1), 1);
    }

    /**
     * An unknown ability, or null, finds no entry and returns false.
     */
    public static boolean isActionSupport(Ability ability) {
        Integer version = SUPPORT_ACTION.get(ability);
        if (version == null) {
            return false;
        }
        // For the query ("IOT_AI","AITime","scene",1) the "All" key gives 1, and 1 >= 1 is true;
        // the same query with version 2 gives false.
        return version >= ability.getVersion();
    }

    public static boolean isAdditionalConditionSupport(Ability ability) {
        Integer version = SUPPORT_ADDITIONAL_CONDITION.get(ability);
        if (version == null) {
            return false;
        }
        return version >= ability.getVersion();
    }

    public static boolean isConditionSupport(Ability ability) {
        Integer version = SUPPORT_CONDITION.get(ability);
        if (version == null) {
            return false;
        }
        return version >= ability.getVersion();
    }
}
