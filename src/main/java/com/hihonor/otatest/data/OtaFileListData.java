package com.hihonor.otatest.data;

/**
 * OTA文件信息
 */
public class OtaFileListData {

    /**
     * All fields are public and start null. Getters and setters are plain field access with no
     * checks.
     */
    public String downloadUrl;

    public String reserveUrl;

    public String savePath;

    public String fileName;

    public String checksum;

    /**
     * File size is kept as a string, so parse it before doing any arithmetic.
     */
    public String fileSize;

    public String filePath;

    /**
     * md5 and checksum are independent fields; setting one does not fill the other.
     */
    public String md5;

    /**
     * getDownloadUrl
     *
     * @return String
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * getChecksum
     *
     * @return String
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * getFileSize
     *
     * @return String
     */
    public String getFileSize() {
        return fileSize;
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * setSavePath
     *
     * @param savePath savePath string
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * setDownloadUrl
     *
     * @param downloadUrl download url string
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * set reserve url
     *
     * @param reserveUrl reserve url
     */
    public void setReserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    /**
     * setChecksum
     *
     * @param checksum checksum string
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * setFileSize
     *
     * @param fileSize file size string
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * setFileName
     *
     * @param fileName file name string
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * setFilePath
     *
     * @param filePath filepath string
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * setMd5
     *
     * @param md5 md5 string
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Entries of one file of filelist.xml: source path, destination path, operation, SHA-256 and
     * size, as the file list names them.
     */
    public String spath;
    public String dpath;
    public String operation;
    public String sha256;
    public String size;
    public String changelogUrl;

    public String getSpath() {
        return spath;
    }

    public void setSpath(String spath) {
        this.spath = spath;
    }

    public String getDpath() {
        return dpath;
    }

    public void setDpath(String dpath) {
        this.dpath = dpath;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setChangelogUrl(String changelogUrl) {
        this.changelogUrl = changelogUrl;
    }
}
