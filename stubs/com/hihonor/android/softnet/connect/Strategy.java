// Stand-in for com.hihonor.android.softnet.connect.Strategy of the device's soft-bus connection
// SDK (no registry serves it): the transport a connection uses.
package com.hihonor.android.softnet.connect;

public enum Strategy {
    COAP
}
