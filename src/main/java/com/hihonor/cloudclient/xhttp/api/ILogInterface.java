/*
 * Callback contract for info, error and debug logs, each tagged with a file name.
 */
package com.hihonor.cloudclient.xhttp.api;

public interface ILogInterface {
    void info(String fileName, String log);
    void error(String fileName, String log);
    void debug(String fileName, String log);
}
