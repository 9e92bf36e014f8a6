package com.hihonor.crowdtestsdk.task.entity;

/**
 * A file the task server stored for an upload, as it answers the upload and as it is sent back
 * with the posted form.
 */
public class UploadFileReturnEntity {
    private String fileId;

    private String fileName;
}
