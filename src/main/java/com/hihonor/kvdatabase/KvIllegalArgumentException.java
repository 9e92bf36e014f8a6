package com.hihonor.kvdatabase;

/**
 * Catch it when illegal arguments are input.
 */
public class KvIllegalArgumentException extends KvException{
    /**
     * Thrown for an empty, unsafe or unresolvable path and for a null new key.
     */
    public KvIllegalArgumentException(){
        super("The database is in an illegal state");
    }
}
