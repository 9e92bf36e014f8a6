/*
 * Read accessors for a family's device record: a family id and two repeated nested messages, watch
 * entries and parent-helper devices, each exposed as a list, a count, an indexed getter and an
 * OrBuilder view.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FamilyMemberDeviceOrBuilder extends MessageOrBuilder {

    String getFamilyId();

    ByteString getFamilyIdBytes();

    List<FamilyChildWatch> getWatchList();

    /**
     * The index must lie below getWatchCount(); getParent works the same way with
     * getParentCount().
     */
    FamilyChildWatch getWatch(int paramInt);

    int getWatchCount();

    List<? extends FamilyChildWatchOrBuilder> getWatchOrBuilderList();

    FamilyChildWatchOrBuilder getWatchOrBuilder(int paramInt);

    List<FamilyParentHelperDevice> getParentList();

    FamilyParentHelperDevice getParent(int paramInt);

    int getParentCount();

    List<? extends FamilyParentHelperDeviceOrBuilder> getParentOrBuilderList();

    FamilyParentHelperDeviceOrBuilder getParentOrBuilder(int paramInt);
}
