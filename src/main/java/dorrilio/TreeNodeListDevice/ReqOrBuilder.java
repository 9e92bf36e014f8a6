package dorrilio.TreeNodeListDevice;

/**
 * These are read-only accessors for the request fields. Each string field has two getters: the
 * String value and the same value as UTF-8 bytes.
 */
public interface ReqOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * @return The accessToken.
     */
    String getAccessToken();
    /**
     * @return The bytes for accessToken.
     */
    com.google.protobuf.ByteString
    getAccessTokenBytes();

    /**
     * @return The treeId.
     */
    long getTreeId();

    /**
     * @return The node.
     */
    int getNode();

    /**
     * @return The treeCode.
     */
    String getTreeCode();
    /**
     * @return The bytes for treeCode.
     */
    com.google.protobuf.ByteString
    getTreeCodeBytes();

    /**
     * @return The page.
     */
    int getPage();

    /**
     * @return The pageSize.
     */
    int getPageSize();

    /**
     * @return The did.
     */
    String getDid();
    /**
     * @return The bytes for did.
     */
    com.google.protobuf.ByteString
    getDidBytes();

    /**
     * @return The name.
     */
    String getName();
    /**
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * @return The state.
     */
    int getState();
}
