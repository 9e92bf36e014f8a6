/*
 * Checked exception that only passes its message string to Exception.
 */
package com.hihonor.parentcontrol.parentaar.data.database;

/**
 * DatabaseException
 *
 * @Description: 数据库异常
 */
public class DatabaseException extends Exception {
    public DatabaseException(String msg) {
        super(msg);
    }
}
