/*
 * Checked exception that can be built with or without a detail message.
 */
package com.hihonor.immanager.security.exception;

public class KeyCorruptException extends Exception{
    public KeyCorruptException(){

    }
    public KeyCorruptException(String msg){
        super(msg);
    }
}
