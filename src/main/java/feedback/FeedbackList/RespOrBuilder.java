package feedback.FeedbackList;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Resp and its Builder, so reading code can accept either. The list
 * getters follow the same index rules in both.
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FeedbackList.Resp)
        MessageOrBuilder {

    /**
     * <code>int64 total = 1;</code>
     *
     * @return The total.
     */
    long getTotal();

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    List<FeedbackInfo>
    getFbsList();

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    FeedbackInfo getFbs(int index);

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    int getFbsCount();

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    List<? extends FeedbackInfoOrBuilder>
    getFbsOrBuilderList();

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    FeedbackInfoOrBuilder getFbsOrBuilder(
            int index);
}
