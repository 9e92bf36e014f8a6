package userdevice.ShareListByDid;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.user.ShareInfo;
import common.user.ShareInfoOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Resp and its builder. The shares accessors take an index from 0 to
 * getSharesCount() - 1.
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ShareListByDid.Resp)
        MessageOrBuilder {

    /**
     * <code>string did = 1;</code>
     * @return The did.
     */
    String getDid();
    /**
     * <code>string did = 1;</code>
     * @return The bytes for did.
     */
    ByteString
    getDidBytes();

    /**
     * <code>repeated .ShareInfo shares = 2;</code>
     */
    List<ShareInfo>
    getSharesList();
    /**
     * <code>repeated .ShareInfo shares = 2;</code>
     */
    ShareInfo getShares(int index);
    /**
     * <code>repeated .ShareInfo shares = 2;</code>
     */
    int getSharesCount();
    /**
     * <code>repeated .ShareInfo shares = 2;</code>
     */
    List<? extends ShareInfoOrBuilder>
    getSharesOrBuilderList();
    /**
     * <code>repeated .ShareInfo shares = 2;</code>
     */
    ShareInfoOrBuilder getSharesOrBuilder(
            int index);
}
