package com.hihonor.hm.http.util;

import android.util.Log;

import androidx.annotation.NonNull;

import okhttp3.logging.HttpLoggingInterceptor.Level;

/**
 * User-defined logging tool class interface.
 */
public interface HttpLogger {

    /**
     * Simple logging tool.
     */
    HttpLogger DEFAULT = new HttpLogger() {

        // The default logs requests at BASIC and forwards each level to the matching
        // android.util.Log call.
        @NonNull
        @Override
        public RequestLogLevel requestLogLevel() {
            return RequestLogLevel.BASIC;
        }

        @Override
        public void debug(@NonNull String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void info(@NonNull String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void warn(@NonNull String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void error(@NonNull String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    };

    /**
     * HTTP request log level.
     */
    enum RequestLogLevel {

        /**
         * No logs.
         */
        NONE(Level.NONE),

        /**
         * Just log the request method and URL and the response status code and execution time.
         */
        BASIC(Level.BASIC),

        /**
         * Log the request and response lines and their headers.
         */
        HEADERS(Level.HEADERS),

        /**
         * Log the entire content of the request and response.
         */
        BODY(Level.BODY);

        /**
         * Held as Enum<?>. The constructor accepts only a Level, so the cast in getLevel always
         * succeeds.
         */
        public final Enum<?> level;

        /**
         * Each constant wraps the OkHttp logging Level of the same name.
         */
        RequestLogLevel(Level level) {
            this.level = level;
        }

        /**
         * Get HTTP log level.
         *
         * @return Level
         */
        public Level getLevel() {
            return (Level) this.level;
        }
    }

    /**
     * Get the HTTP request log level.
     *
     * @return Return the request log level
     */
    @NonNull
    RequestLogLevel requestLogLevel();

    /**
     * Print debugging logs.
     *
     * @param tag Print the logging tool prefix.
     * @param log Print log content
     */
    void debug(@NonNull String tag, String log);

    /**
     * Print INFO level logs.
     *
     * @param tag Print the logging tool prefix.
     * @param log Print log content
     */
    void info(@NonNull String tag, String log);

    /**
     * Print warning logs.
     *
     * @param tag Print the logging tool prefix.
     * @param log Print log content
     */
    void warn(@NonNull String tag, String log);

    /**
     * Print error logs.
     *
     * @param tag Print the logging tool prefix.
     * @param log Print log content
     * @param throwable Exceptions that require attention
     */
    void error(@NonNull String tag, String log, Throwable throwable);
}
