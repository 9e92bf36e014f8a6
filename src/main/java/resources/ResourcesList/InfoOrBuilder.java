package resources.ResourcesList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Info message and its builder. Field tags do not follow declaration
 * order: size is 10 and res_type is 11, while version is 7, res_id is 8 and mark is 9. Each field
 * is identified on the wire by its tag, not by its position here. The tags accessors index from 0
 * to getTagsCount() - 1, and each Bytes getter returns the UTF-8 form of the matching string.
 */
public interface InfoOrBuilder extends MessageOrBuilder {

    /**
     * <code>int32 kind = 1;</code>
     */
    int getKind();

    /**
     * <pre>
     *tags列表
     * </pre>
     *
     * <code>repeated string tags = 2;</code>
     */
    java.util.List<String> getTagsList();
    /**
     * <pre>
     *tags列表
     * </pre>
     *
     * <code>repeated string tags = 2;</code>
     */
    int getTagsCount();
    /**
     * <pre>
     *tags列表
     * </pre>
     *
     * <code>repeated string tags = 2;</code>
     */
    String getTags(int index);
    /**
     * <pre>
     *tags列表
     * </pre>
     *
     * <code>repeated string tags = 2;</code>
     */
    ByteString
    getTagsBytes(int index);

    /**
     * <pre>
     *值
     * </pre>
     *
     * <code>string value = 3;</code>
     */
    String getValue();
    /**
     * <pre>
     *值
     * </pre>
     *
     * <code>string value = 3;</code>
     */
    ByteString
    getValueBytes();

    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string down_url = 4;</code>
     */
    String getDownUrl();
    /**
     * <pre>
     *下载地址
     * </pre>
     *
     * <code>string down_url = 4;</code>
     */
    ByteString
    getDownUrlBytes();

    /**
     * <pre>
     *md5 值
     * </pre>
     *
     * <code>string md5 = 5;</code>
     */
    String getMd5();
    /**
     * <pre>
     *md5 值
     * </pre>
     *
     * <code>string md5 = 5;</code>
     */
    ByteString
    getMd5Bytes();

    /**
     * <pre>
     *文件名字
     * </pre>
     *
     * <code>string file_name = 6;</code>
     */
    String getFileName();
    /**
     * <pre>
     *文件名字
     * </pre>
     *
     * <code>string file_name = 6;</code>
     */
    ByteString
    getFileNameBytes();

    /**
     * <pre>
     *文件大小
     * </pre>
     *
     * <code>int32 size = 10;</code>
     */
    int getSize();

    /**
     * <code>int32 res_type = 11;</code>
     */
    int getResType();

    /**
     * <pre>
     *版本
     * </pre>
     *
     * <code>int32 version = 7;</code>
     */
    int getVersion();

    /**
     * <pre>
     *资源id
     * </pre>
     *
     * <code>int32 res_id = 8;</code>
     */
    int getResId();

    /**
     * <pre>
     *标记内容
     * </pre>
     *
     * <code>string mark = 9;</code>
     */
    String getMark();
    /**
     * <pre>
     *标记内容
     * </pre>
     *
     * <code>string mark = 9;</code>
     */
    ByteString
    getMarkBytes();
}
