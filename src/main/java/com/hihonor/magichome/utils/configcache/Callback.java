/*
 * Receives a success flag and content string once a lookup finishes.
 */
package com.hihonor.magichome.utils.configcache;

public interface Callback {
    void onResult(boolean isSuccess, String content);
}
