/*
 * Read-only accessor contract for the FeedbackGetFollowList Resp message; it declares no field
 * getters beyond those of MessageOrBuilder.
 */
package feedback.FeedbackGetFollowList;

public interface RespOrBuilder extends
        com.google.protobuf.MessageOrBuilder {
}
