/*
 * Delivers the PAA string and its length for onPAARequestNeeded.
 */
package com.hihonor.hwddmp.matter.callback;

public interface MatterPAACallback {
    void onPAAReady(int paaLen, String paa);
}
