/*
 * Serializable holder for a forced-update description: a file type and a list of file and version
 * pairs. @Keep stops code shrinking from removing or renaming its members, so reflection-based
 * mapping still works.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 强制更新的配置实体类
 */
@Keep
public class ForceUpdateConfigBean implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after the class
     * changes.
     */
    private static final long serialVersionUID = 2632827222451134967L;

    private String fileType;
    /**
     * May be null when never set, so callers must check before iterating.
     */
    private List<FileInfo> updateList;

    public String getFileType() {
        return fileType;
    }

    public List<FileInfo> getUpdateList() {
        return updateList;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setUpdateList(List<FileInfo> updateList) {
        this.updateList = updateList;
    }


    /**
     * 升级的文件信息
     */
    @Keep
    public static class FileInfo implements Serializable {
        /**
         * Fixed separately from the outer class because the nested class is serialized as its own
         * type.
         */
        private static final long serialVersionUID = -7278367468570972678L;

        private String file;
        private String version;

        public FileInfo() {

        }

        public String getFile() {
            return file;
        }

        public String getVersion() {
            return version;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
