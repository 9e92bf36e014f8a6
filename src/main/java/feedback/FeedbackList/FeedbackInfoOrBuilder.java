package feedback.FeedbackList;

/**
 * Read-only accessors implemented by both the message and its builder. Fields follow proto3 rules.
 * An unset string reads as an empty string and an unset int32 or int64 reads as 0, so absence
 * cannot be told apart from a zero or empty value. Each string field also has a Bytes getter that
 * returns its UTF-8 form. getFids(index) throws for an index outside 0 to getFidsCount() - 1.
 */
public interface FeedbackInfoOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string fbid = 1;</code>
     * @return The fbid.
     */
    String getFbid();
    /**
     * <code>string fbid = 1;</code>
     * @return The bytes for fbid.
     */
    com.google.protobuf.ByteString
    getFbidBytes();

    /**
     * <code>int32 fb_class = 2;</code>
     * @return The fbClass.
     */
    int getFbClass();

    /**
     * <code>string title = 3;</code>
     * @return The title.
     */
    String getTitle();
    /**
     * <code>string title = 3;</code>
     * @return The bytes for title.
     */
    com.google.protobuf.ByteString
    getTitleBytes();

    /**
     * <code>string body = 4;</code>
     * @return The body.
     */
    String getBody();
    /**
     * <code>string body = 4;</code>
     * @return The bytes for body.
     */
    com.google.protobuf.ByteString
    getBodyBytes();

    /**
     * <code>repeated string fids = 5;</code>
     * @return A list containing the fids.
     */
    java.util.List<String>
    getFidsList();
    /**
     * <code>repeated string fids = 5;</code>
     * @return The count of fids.
     */
    int getFidsCount();
    /**
     * <code>repeated string fids = 5;</code>
     * @param index The index of the element to return.
     * @return The fids at the given index.
     */
    String getFids(int index);
    /**
     * <code>repeated string fids = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the fids at the given index.
     */
    com.google.protobuf.ByteString
    getFidsBytes(int index);

    /**
     * <code>int32 state = 6;</code>
     * @return The state.
     */
    int getState();

    /**
     * <code>string follow_uid = 7;</code>
     * @return The followUid.
     */
    String getFollowUid();
    /**
     * <code>string follow_uid = 7;</code>
     * @return The bytes for followUid.
     */
    com.google.protobuf.ByteString
    getFollowUidBytes();

    /**
     * <code>int64 create_timesec = 8;</code>
     * @return The createTimesec.
     */
    long getCreateTimesec();

    /**
     * <code>string did = 11;</code>
     * @return The did.
     */
    String getDid();
    /**
     * <code>string did = 11;</code>
     * @return The bytes for did.
     */
    com.google.protobuf.ByteString
    getDidBytes();

    /**
     * <code>string sdid = 12;</code>
     * @return The sdid.
     */
    String getSdid();
    /**
     * <code>string sdid = 12;</code>
     * @return The bytes for sdid.
     */
    com.google.protobuf.ByteString
    getSdidBytes();
}
