/*
 * Checked exception with an empty constructor and one that keeps a message.
 */
package com.hihonor.immanager.security.exception;

public class KeyUnavailableException extends Exception{
    public KeyUnavailableException(){

    }
    public KeyUnavailableException(String msg){
        super(msg);
    }
}
