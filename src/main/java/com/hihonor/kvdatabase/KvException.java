/*
 * Checked base type that every Kv error here extends.
 */
package com.hihonor.kvdatabase;

public class KvException extends Exception {
    public KvException() {
        super();
    }

    public KvException(String message) {
        super(message);
    }
}
