package com.hihonor.magichome.multimedia.thirdpartfilemanager;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ThirdPartFileInfo;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.UploadFileParam;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload.UploadListener;

import java.util.List;

/**
 * Entry point for per-device file records and uploads. Records are grouped by device id and
 * business type. Deleting removes both the record and the file it points to. Upload results reach
 * the listener.
 */
public interface IThirdPartFileManager {
    /**
     * 保存记录
     *
     * @param deviceId 设备 id
     * @param key 记录 key
     * @param filePath 文件路径
     * @param extra 扩展字段
     * @param businessType 业务类型
     * @return 记录是否保存成功
     */
    boolean saveFileRecord(String deviceId, String key, String filePath, String extra, String businessType);

    /**
     * 获取记录列表
     *
     * @param deviceId 设备 id
     * @param businessType 业务类型
     * @return 第三方文件列表
     */
    List<ThirdPartFileInfo> getFileRecordList(String deviceId, String businessType);

    /**
     * 删除记录和文件
     *
     * @param deviceId 设备 id
     * @param keys 记录 key
     * @return 删除记录的结果数组
     */
    int[] deleteFileRecords(String deviceId, String... keys);

    /**
     * 上传文件
     *
     * @param param 上传文件参数
     * @param listener 上传进度监听器
     */
    void upload(UploadFileParam param, UploadListener listener);
}
