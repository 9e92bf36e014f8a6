package com.hihonor.hwddmp;

import android.net.nsd.NsdServiceInfo;

/**
 * mdns resolve listener
 */
public interface MdnsResolveListener {
    /**
     * On resolve finished.
     *
     * @param serviceInfo NsdServiceInfo
     * @param found       the found flag
     */
    void onResolveFinished(NsdServiceInfo serviceInfo, boolean found);
}
