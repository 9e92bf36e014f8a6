/*
 * A listener factory that hands back the one preset listener for every submit it is given,
 * ignoring the submit argument.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;

/**
 * Factory that always returns the same listener
 */
class RCEventListener$2 implements RCEventListener.Factory {
    public RCEventListener listener;

    @Override
    public RCEventListener create(Submit submit) {
        // Returns null while the field is unset.
        return listener;
    }
}
