/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: per-request settings a caller may override
 * (here the TLS socket factory; null keeps the platform default).
 */
package org.xutilsfaqedition.http.app;

import javax.net.ssl.SSLSocketFactory;

public class DefaultParamsBuilder {
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }
}
