/*
 * Enumerates three SSL socket factory choices, NONE, SSL_V1 and SSL_V2, with no extra data.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.ssl;

/**
 * SSL类型
 */
public enum SslSocketFactoryType {
	NONE,
	SSL_V1,
	SSL_V2
}
