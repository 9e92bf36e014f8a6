package com.hihonor.appgallery.base.sim;

import com.hihonor.appgallery.base.os.HnSystemProperties;

/**
 * Operator codes (MCC+MNC) of the SIM cards, from the telephony property that lists one per slot.
 */
public final class HnSim {
    private static final String SIM_OPERATOR = "gsm.sim.operator.numeric";

    private HnSim() {
    }

    public static String getFirstSimInfo() {
        return slot(0);
    }

    public static String getSecondSimInfo() {
        return slot(1);
    }

    private static String slot(int index) {
        String[] slots = HnSystemProperties.get(SIM_OPERATOR, "").split(",");
        return index < slots.length ? slots[index].trim() : "";
    }
}
