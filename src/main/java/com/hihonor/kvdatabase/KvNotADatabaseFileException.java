/*
 * Thrown when getting a write connection fails; the write path then unregisters the pool.
 */
package com.hihonor.kvdatabase;

/**
 * catch it when NotADatabaseFile
 */
public class KvNotADatabaseFileException extends KvException {
    public KvNotADatabaseFileException(){
        super("Prepare database failed when create table");
    }
}
