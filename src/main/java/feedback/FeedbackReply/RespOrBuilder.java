/*
 * Read-only view shared by Resp and Resp.Builder; it adds no accessors.
 */
package feedback.FeedbackReply;

import com.google.protobuf.MessageOrBuilder;

public interface RespOrBuilder extends MessageOrBuilder {
}
