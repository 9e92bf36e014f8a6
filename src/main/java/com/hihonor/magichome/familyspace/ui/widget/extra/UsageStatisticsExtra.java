/*
 * Holds a single duration value, set at construction and writable afterwards.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

public class UsageStatisticsExtra {
    public long durationMillis;

    public UsageStatisticsExtra(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
