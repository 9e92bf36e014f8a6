package com.hihonor.crowdtestsdk.bases;

import java.util.ArrayList;

/**
 * What the host app hands back when the SDK asks it to collect the logs of a feedback: a status
 * (200 when the logs were gathered) and the paths of the gathered log files or folders, which the
 * SDK packs into the feedback's archive.
 */
public class LogCollectedResult {
    private int status;

    private ArrayList<String> logPath = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getLogPath() {
        return logPath;
    }

    public void setLogPath(ArrayList<String> logPath) {
        this.logPath = logPath == null ? new ArrayList<>() : logPath;
    }
}
