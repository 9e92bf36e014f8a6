/*
 * Holds one origin path string, read and written through plain accessors.
 */
package com.hihonor.fitness.notify;

public class FileParam {

    private String originPath;

    public String getOriginPath() {
        return this.originPath;
    }

    public void setOriginPath(String str) {
        this.originPath = str;
    }
}
