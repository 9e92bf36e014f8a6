/*
 * Describes a summary request for either one family or several, chosen by the multiFamily flag
 * that the two factory methods set, and derives the ids to query from it. getHomeIds returns
 * device ids: the single family's own list, or a deduplicated union across all families.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserSummaryRequest {
    public boolean multiFamily;
    public UserFamily family;
    public List<UserFamily> families;
    public boolean forceRefresh;

    public boolean loaded = false;

    public static UserSummaryRequest ofFamily(UserFamily family) {
        UserSummaryRequest request = new UserSummaryRequest();
        request.multiFamily = false;
        request.family = family;
        return request;
    }

    public static UserSummaryRequest ofFamilies(List<UserFamily> families) {
        UserSummaryRequest request = new UserSummaryRequest();
        request.multiFamily = true;
        request.families = families;
        return request;
    }

    public static void addHomeIds(Set<String> accum, UserFamily familyData) {
        if (familyData == null) {
            return;
        }
        // Null families are skipped above, but a family whose deviceIds is null makes addAll throw
        // NullPointerException.
        accum.addAll(familyData.deviceIds);
    }

    @Nullable
    public List<String> getHomeIds() {
        if (!multiFamily) {
            if (family == null) {
                return null;
            }
            // Returns the family's own list rather than a copy, so later changes to it show in the
            // family too.
            return family.deviceIds;
        }

        if (families == null) {
            return null;
        }

        // HashSet drops duplicates and keeps no order: device ids [a, b] and [b, c] give a, b and
        // c in any order.
        Set<String> accum = new HashSet<>();
        families.forEach(familyData -> UserSummaryRequest.addHomeIds(accum, familyData));
        return new ArrayList<>(accum);
    }

    @Nullable
    public String getHomeId() {
        if (!multiFamily && family != null) {
            return family.homeId;
        }
        // A multi-family request, or a single request without a family, has no single home id.
        return null;
    }
}
