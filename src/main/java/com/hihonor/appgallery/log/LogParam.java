package com.hihonor.appgallery.log;

/**
 * Settings of the log: level, on/off, and where and how large its files are.
 */
public abstract class LogParam {
    public abstract int getMaxFileCount();

    public abstract String getFilePrefix();

    public abstract int getMaxFileSize();

    public abstract int getLevel();

    public abstract String getDirPath();

    public abstract boolean isEnabled();

    /**
     * Builds the settings.
     */
    public abstract static class Builder {
    }
}
