/*
 * Read accessors for a string-keyed map of usage-time tables; getUsageTimeTable is the deprecated
 * twin of getUsageTimeTableMap.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface FamilyMemberUsageTimeOrBuilder extends MessageOrBuilder {

    int getUsageTimeTableCount();

    boolean containsUsageTimeTable(String paramString);

    @Deprecated
    Map<String, FamilyMemberUsageTime.UsageTimeTable> getUsageTimeTable();

    Map<String, FamilyMemberUsageTime.UsageTimeTable> getUsageTimeTableMap();

    /**
     * Returns the given fallback when the key is absent, whereas getUsageTimeTableOrThrow throws
     * instead.
     */
    FamilyMemberUsageTime.UsageTimeTable getUsageTimeTableOrDefault(String paramString, FamilyMemberUsageTime.UsageTimeTable paramUsageTimeTable);

    FamilyMemberUsageTime.UsageTimeTable getUsageTimeTableOrThrow(String paramString);
}
