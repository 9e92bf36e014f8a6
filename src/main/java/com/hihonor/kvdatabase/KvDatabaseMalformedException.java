package com.hihonor.kvdatabase;

/**
 * Catch it when database file is malformed.
 */
public class KvDatabaseMalformedException extends KvException {
    /**
     * Handled in KvDatabase by closing the pool and dropping it from the shared map.
     */
    public KvDatabaseMalformedException() {
        super("Database file is malformed");
    }
}
