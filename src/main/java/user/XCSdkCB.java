package user;

/** 
 *  SDK 回调
 */
public interface XCSdkCB {
    /**
     * PPIoT 命令回调
     * @param cmd PPIoT命令
     */
    void ppiotCmdCB(String cmd);
    /**
     * 连接 PPIoT 过程中回调
     * @param cmd PPIoT 命令
     * @return 回调处理结果
     */
    String connPpiotCmdCB(String id, String cmd);
    /**
     * 客户命令回调
     * @param cmd 客户命令
     * @return 回调处理结果
     */
    String customerCmdCB(String id, String cmd);
    /**
     * 固件升级百分比回调
     * @param percent 百分比
     * @param firewareVersion 固件版本号
     */
    void firewareRateCB(String id, int percent, int firewareVersion);
    /**
     * 存储格式化百分比回调
     * @param percent 百分比
     * @param errorCode 错误码
     */
    void storageFormatRateCB(String id, int percent, int errorCode);
    /**
     * 接收文件百分比回调
     * @param recv 接收的大小
     * @param size 文件大小
     */
    void fileRecvRateCB(String id, long recv, long size);
    /**
     * 已保存的文件回调
     * @param packet 文件信息包
     */
    void fileCB(String id, CallFilePacket packet);
    /**
     * 接收音视频、图片信息回调
     * @param packet 音视频信息包
     */
    void audioVideoCB(String id, CallAVPacket packet) throws InterruptedException;
    /**
     * 自定义消息回调
     * @param id 设备ID
     * @param buffer 消息内容
     */
    void customerCB(String id, byte[] buffer);
}
