/*
 * Carries everything one upload needs: where to send it (baseUrl plus interfaceName), the
 * multipart field name and media type for the file, the local file path, the encryption settings,
 * and lists of extra form parts and request headers. ThirdPartFileUploadManagerCore.checkParam
 * requires the five string fields to be non-empty, an encryption with a supported method and an
 * existing file. The two lists may be null or empty.
 */
package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 上传文件参数
 */
@Keep
public class UploadFileParam implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = -5798893352992630092L;

    /**
     * base url
     */
    private String baseUrl;

    /**
     * 上传接口名称
     */
    private String interfaceName;

    /**
     * 媒体类型
     */
    private String mediaType;

    /**
     * 加密参数信息
     */
    private Encryption encryption;

    /**
     * 上传文件参数名称
     */
    private String fileParamName;

    /**
     * 需要上传的文件物理路径
     */
    private String filePath;

    /**
     * 参数信息
     */
    private List<ParamInfo> paramInfoList;

    /**
     * 请求头信息
     */
    private List<ParamInfo> headerInfoList;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Encryption getEncryption() {
        return encryption;
    }

    public String getFileParamName() {
        return fileParamName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the list as held, not a copy, so changes the caller makes to it show up in this
     * object.
     */
    public List<ParamInfo> getParamInfoList() {
        return paramInfoList;
    }

    public List<ParamInfo> getHeaderInfoList() {
        return headerInfoList;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    public void setFileParamName(String fileParamName) {
        this.fileParamName = fileParamName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setParamInfoList(List<ParamInfo> paramInfoList) {
        this.paramInfoList = paramInfoList;
    }

    public void setHeaderInfoList(List<ParamInfo> headerInfoList) {
        this.headerInfoList = headerInfoList;
    }
}
