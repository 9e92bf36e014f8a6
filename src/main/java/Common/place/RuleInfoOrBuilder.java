package common.place;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of RuleInfo shared by the message and its builder. The tag in each Javadoc, not
 * the declaration order, fixes the wire format, so renaming a getter is harmless but changing a
 * tag breaks stored data. Proto3 scalars have no presence: an unset prio or enable reads as 0.
 * Indexed getters accept only 0 to the matching count minus 1.
 */
public interface RuleInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:RuleInfo)
        MessageOrBuilder {

    /**
     * <code>string rule_id = 1;</code>
     */
    java.lang.String getRuleId();

    /**
     * <code>string rule_id = 1;</code>
     */
    com.google.protobuf.ByteString
    getRuleIdBytes();

    /**
     * <code>string did = 2;</code>
     */
    java.lang.String getDid();

    /**
     * <code>string did = 2;</code>
     */
    com.google.protobuf.ByteString
    getDidBytes();

    /**
     * <code>string rule_name = 3;</code>
     */
    java.lang.String getRuleName();

    /**
     * <code>string rule_name = 3;</code>
     */
    com.google.protobuf.ByteString
    getRuleNameBytes();

    /**
     * <code>int32 prio = 4;</code>
     */
    int getPrio();

    /**
     * <code>int32 enable = 5;</code>
     */
    int getEnable();

    /**
     * <code>int32 only_time = 6;</code>
     */
    int getOnlyTime();

    /**
     * <code>repeated .ExprInfo lhs = 8;</code>
     */
    java.util.List<ExprInfo>
    getLhsList();

    /**
     * <code>repeated .ExprInfo lhs = 8;</code>
     */
    ExprInfo getLhs(int index);

    /**
     * <code>repeated .ExprInfo lhs = 8;</code>
     */
    int getLhsCount();

    /**
     * <code>repeated .ExprInfo lhs = 8;</code>
     */
    java.util.List<? extends ExprInfoOrBuilder>
    getLhsOrBuilderList();

    /**
     * <code>repeated .ExprInfo lhs = 8;</code>
     */
    ExprInfoOrBuilder getLhsOrBuilder(
            int index);

    /**
     * <code>repeated .RhsInfo rhs = 9;</code>
     */
    java.util.List<RhsInfo>
    getRhsList();

    /**
     * <code>repeated .RhsInfo rhs = 9;</code>
     */
    RhsInfo getRhs(int index);

    /**
     * <code>repeated .RhsInfo rhs = 9;</code>
     */
    int getRhsCount();

    /**
     * <code>repeated .RhsInfo rhs = 9;</code>
     */
    java.util.List<? extends RhsInfoOrBuilder>
    getRhsOrBuilderList();

    /**
     * <code>repeated .RhsInfo rhs = 9;</code>
     */
    RhsInfoOrBuilder getRhsOrBuilder(
            int index);

    /**
     * <code>int32 is_end = 10;</code>
     */
    int getIsEnd();

    /**
     * <code>int32 rule_type = 11;</code>
     */
    int getRuleType();

    /**
     * <code>string place_id = 12;</code>
     */
    java.lang.String getPlaceId();

    /**
     * <code>string place_id = 12;</code>
     */
    com.google.protobuf.ByteString
    getPlaceIdBytes();

    /**
     * <code>string uid = 13;</code>
     */
    java.lang.String getUid();

    /**
     * <code>string uid = 13;</code>
     */
    com.google.protobuf.ByteString
    getUidBytes();
}
