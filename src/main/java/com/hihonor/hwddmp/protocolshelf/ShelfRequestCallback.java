/*
 * Single-method callback through which getConfigInfo and deleteDevice deliver a result string.
 */
package com.hihonor.hwddmp.protocolshelf;

public interface ShelfRequestCallback {
    void onRequestResult(String result);
}
