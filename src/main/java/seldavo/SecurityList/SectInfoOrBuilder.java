package seldavo.SecurityList;

import com.google.protobuf.MessageOrBuilder;

import common.place.Action;
import common.place.ActionOrBuilder;
import common.place.ExprInfo;
import common.place.ExprInfoOrBuilder;

/**
 * Read access shared by SectInfo and its builder. Field numbers are the wire identity, so keep
 * them fixed; 2 is not used. getLhs(index) throws for an index outside 0 to getLhsCount() - 1.
 * getAction() never returns null; use hasAction() to tell an unset action from an empty one.
 */
public interface SectInfoOrBuilder extends
        MessageOrBuilder {

    /**
     * <pre>
     * 安全类型
     * </pre>
     *
     * <code>int32 security_type = 1;</code>
     */
    int getSecurityType();

    /**
     * <pre>
     * 是否启用
     * </pre>
     *
     * <code>int32 enable = 3;</code>
     */
    int getEnable();

    /**
     * <pre>
     * 多组 左边表达式
     * 左边表达式
     * </pre>
     *
     * <code>repeated .ExprInfo lhs = 4;</code>
     */
    java.util.List<ExprInfo>
    getLhsList();

    /**
     * <pre>
     * 多组 左边表达式
     * 左边表达式
     * </pre>
     *
     * <code>repeated .ExprInfo lhs = 4;</code>
     */
    ExprInfo getLhs(int index);

    /**
     * <pre>
     * 多组 左边表达式
     * 左边表达式
     * </pre>
     *
     * <code>repeated .ExprInfo lhs = 4;</code>
     */
    int getLhsCount();

    /**
     * <pre>
     * 多组 左边表达式
     * 左边表达式
     * </pre>
     *
     * <code>repeated .ExprInfo lhs = 4;</code>
     */
    java.util.List<? extends ExprInfoOrBuilder>
    getLhsOrBuilderList();

    /**
     * <pre>
     * 多组 左边表达式
     * 左边表达式
     * </pre>
     *
     * <code>repeated .ExprInfo lhs = 4;</code>
     */
    ExprInfoOrBuilder getLhsOrBuilder(
            int index);

    /**
     * <code>.Action action = 5;</code>
     */
    boolean hasAction();

    /**
     * <code>.Action action = 5;</code>
     */
    Action getAction();

    /**
     * <code>.Action action = 5;</code>
     */
    ActionOrBuilder getActionOrBuilder();
}
