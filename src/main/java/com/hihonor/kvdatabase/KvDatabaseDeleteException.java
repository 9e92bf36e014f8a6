package com.hihonor.kvdatabase;

/**
 * Catch it when database file is deleted.
 */
public class KvDatabaseDeleteException extends KvException {
    /**
     * Handled in KvDatabase by closing the pool and dropping it from the shared map.
     */
    public KvDatabaseDeleteException() {
        super("Database file is deleted");
    }
}
