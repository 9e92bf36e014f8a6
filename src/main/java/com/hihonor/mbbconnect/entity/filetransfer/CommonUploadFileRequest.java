/*
 * Upload request holding a file name and an int request type, both null or zero until their
 * setters run.
 */
package com.hihonor.mbbconnect.entity.filetransfer;

/**
 * file upload request
 */
public class CommonUploadFileRequest {
    public String fileName;
    public int requestType;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public CommonUploadFileRequest() {
    }
}
