/*
 * Thrown when a KV database operation is attempted before the database is opened.
 */
package com.hihonor.kvdatabase;

/**
 * KV数据库状态异常
 */
public class KvAbnormalStateException extends KvException {
    /**
     * KvAbnormalStateException
     */
    public KvAbnormalStateException() {
        super("The database should be opened");
    }
}
