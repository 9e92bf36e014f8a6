/*
 * Bundles a list of per-stage StageResultEntity results with the userSnNo and version strings as
 * one mutable bean. All fields are public and start null, so a reader must handle a missing
 * commitBody list as well as an empty one.
 */
package com.hihonor.crowdtestsdk.task.entity.result;

import java.util.List;

public class ResultEntity {

    public List<StageResultEntity> commitBody;

    public String userSnNo;

    public String version;

    public List<StageResultEntity> getCommitBody() {
        return commitBody;
    }

    public String getUserSnNo() {
        return userSnNo;
    }

    public String getVersion() {
        return version;
    }

    public void setCommitBody(List<StageResultEntity> commitBody) {
        this.commitBody = commitBody;
    }

    public void setUserSnNo(String userSnNo) {
        this.userSnNo = userSnNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
