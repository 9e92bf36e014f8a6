/*
 * Supplies default logging parameters: INFO level, output enabled, a Log directory under the app
 * files directory, 2 MiB files and at most 10 of them. The getters return the public fields
 * directly. Changing a field therefore affects what LogImpl reads on its next check and what
 * FileNode copies when print runs.
 */
package com.hihonor.appgallery.log.impl;

import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;

import java.util.ArrayList;
import java.util.List;

public class LogParamImpl extends LogParam {

    public int level = Log.INFO;

    public boolean debugMode = false;

    public boolean enabled = true;

    public List<LogNode> nodes = new ArrayList<>();

    /**
     * The /FilesDir/ prefix is resolved by FileNode against the app's internal files directory.
     */
    public String dirPath = "/FilesDir/Log";

    public String dirName = "Log";

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public int maxFileSize = 2 * 1024 * 1024;

    public int maxFileCount = 10;

    @Override
    public int getMaxFileCount() {
        return maxFileCount;
    }

    @Override
    public String getFilePrefix() {
        // The prefix is dirName, so files are named like Log-1-<pid>.log by default.
        return dirName;
    }

    @Override
    public int getMaxFileSize() {
        return maxFileSize;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String getDirPath() {
        return dirPath;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public static final class BuilderImpl extends LogParam.Builder {

        public LogParamImpl params = new LogParamImpl();
    }

}
