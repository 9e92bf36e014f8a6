/*
 * Declares an empty client class that holds only a log tag.
 */
package com.hihonor.dlinstall;

public class OperationClient {
    private static final String TAG = "OperationClient";

}
