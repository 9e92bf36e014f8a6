package resources.ResourcesList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by Req and its builder. page and page_size are uint32 on the wire but come
 * back as a Java int, so values above 2147483647 read as negative: 4294967295 returns -1. Use
 * Integer.toUnsignedLong where large values matter. The did field has tag 9 even though it is
 * declared before tags (7) and version (8).
 */
public interface ReqOrBuilder extends MessageOrBuilder {

    /**
     * <pre>
     *权限校验
     * </pre>
     *
     * <code>string access_token = 1;</code>
     */
    String getAccessToken();
    /**
     * <pre>
     *权限校验
     * </pre>
     *
     * <code>string access_token = 1;</code>
     */
    ByteString
    getAccessTokenBytes();

    /**
     * <pre>
     * 页码
     * </pre>
     *
     * <code>uint32 page = 2;</code>
     */
    int getPage();

    /**
     * <pre>
     * 每页数量
     * </pre>
     *
     * <code>uint32 page_size = 3;</code>
     */
    int getPageSize();

    /**
     * <pre>
     * Info.kind
     * </pre>
     *
     * <code>int32 kind = 4;</code>
     */
    int getKind();

    /**
     * <code>string client_id = 5;</code>
     */
    String getClientId();
    /**
     * <code>string client_id = 5;</code>
     */
    ByteString
    getClientIdBytes();

    /**
     * <pre>
     *模块对应的code码
     * </pre>
     *
     * <code>string model_code = 6;</code>
     */
    String getModelCode();
    /**
     * <pre>
     *模块对应的code码
     * </pre>
     *
     * <code>string model_code = 6;</code>
     */
    ByteString
    getModelCodeBytes();

    /**
     * <pre>
     *资源对应的code码 id
     * </pre>
     *
     * <code>string did = 9;</code>
     */
    String getDid();
    /**
     * <pre>
     *资源对应的code码 id
     * </pre>
     *
     * <code>string did = 9;</code>
     */
    ByteString
    getDidBytes();

    /**
     * <pre>
     *tags 列表查询
     * </pre>
     *
     * <code>repeated string tags = 7;</code>
     */
    java.util.List<String> getTagsList();
    /**
     * <pre>
     *tags 列表查询
     * </pre>
     *
     * <code>repeated string tags = 7;</code>
     */
    int getTagsCount();
    /**
     * <pre>
     *tags 列表查询
     * </pre>
     *
     * <code>repeated string tags = 7;</code>
     */
    String getTags(int index);
    /**
     * <pre>
     *tags 列表查询
     * </pre>
     *
     * <code>repeated string tags = 7;</code>
     */
    ByteString
    getTagsBytes(int index);

    /**
     * <pre>
     *版本号查询
     * </pre>
     *
     * <code>int32 version = 8;</code>
     */
    int getVersion();
}
