/*
 * Lists three constants naming kinds of SSL socket factory: NONE, SSL_V1 and SSL_V2.
 */
package com.hihonor.initiativereportlog.network.ssl;

public enum SslSocketFactoryType {
    NONE, SSL_V1, SSL_V2
}
