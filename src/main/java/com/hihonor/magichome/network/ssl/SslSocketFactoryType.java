/*
 * Names three SSL socket factory choices: none and two versioned kinds.
 */
package com.hihonor.magichome.network.ssl;

/**
 *  定义SSL枚举类型
 */
public enum SslSocketFactoryType {
    NONE,
    SSL_V1,
    SSL_V2
}
