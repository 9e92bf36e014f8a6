package common.place;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of SceneInfo shared by the message and its builder. area_id carries tag 11 yet
 * sits third, matching its place in the descriptor and accessor table in placeProto, so its
 * position and tag stay as they are. rhs reuses the RhsInfo type that RuleInfo holds under tag 9,
 * so a change to RhsInfo alters both messages.
 */
public interface SceneInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:SceneInfo)
        MessageOrBuilder {

    /**
     * <code>string scene_id = 1;</code>
     */
    java.lang.String getSceneId();

    /**
     * <code>string scene_id = 1;</code>
     */
    com.google.protobuf.ByteString
    getSceneIdBytes();

    /**
     * <code>string place_id = 2;</code>
     */
    java.lang.String getPlaceId();

    /**
     * <code>string place_id = 2;</code>
     */
    com.google.protobuf.ByteString
    getPlaceIdBytes();

    /**
     * <code>string area_id = 11;</code>
     */
    java.lang.String getAreaId();

    /**
     * <code>string area_id = 11;</code>
     */
    com.google.protobuf.ByteString
    getAreaIdBytes();

    /**
     * <code>string scene_name = 3;</code>
     */
    java.lang.String getSceneName();

    /**
     * <code>string scene_name = 3;</code>
     */
    com.google.protobuf.ByteString
    getSceneNameBytes();

    /**
     * <code>string bg_resid = 4;</code>
     */
    java.lang.String getBgResid();

    /**
     * <code>string bg_resid = 4;</code>
     */
    com.google.protobuf.ByteString
    getBgResidBytes();

    /**
     * <code>repeated .RhsInfo rhs = 5;</code>
     */
    java.util.List<RhsInfo>
    getRhsList();

    /**
     * <code>repeated .RhsInfo rhs = 5;</code>
     */
    RhsInfo getRhs(int index);

    /**
     * <code>repeated .RhsInfo rhs = 5;</code>
     */
    int getRhsCount();

    /**
     * <code>repeated .RhsInfo rhs = 5;</code>
     */
    java.util.List<? extends RhsInfoOrBuilder>
    getRhsOrBuilderList();

    /**
     * <code>repeated .RhsInfo rhs = 5;</code>
     */
    RhsInfoOrBuilder getRhsOrBuilder(
            int index);

    /**
     * <code>int32 state = 6;</code>
     */
    int getState();

    /**
     * <code>int32 is_default = 7;</code>
     */
    int getIsDefault();

    /**
     * <code>string cuid = 8;</code>
     */
    java.lang.String getCuid();

    /**
     * <code>string cuid = 8;</code>
     */
    com.google.protobuf.ByteString
    getCuidBytes();
}
