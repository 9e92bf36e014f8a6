package com.hihonor.comp.common.lib.log;

/**
 * Log levels as LogUtil numbers them (1 verbose ... 5 error) and their one-letter descriptions in
 * the log file.
 */
public final class LogLevel {
    private static final String[] DESCRIPTIONS = {"V", "D", "I", "W", "E"};

    private LogLevel() {
    }

    /**
     * One-letter description of a level; a level outside 1 to 5 reads as debug.
     *
     * @param level level
     * @return description
     */
    public static String getLevelDescription(int level) {
        if (level < 1 || level > DESCRIPTIONS.length) {
            return DESCRIPTIONS[1];
        }
        return DESCRIPTIONS[level - 1];
    }
}
