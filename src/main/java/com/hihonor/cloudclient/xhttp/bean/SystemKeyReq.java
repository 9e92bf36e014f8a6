/*
 * Request body that carries the client's public key to the server key exchange.
 */
package com.hihonor.cloudclient.xhttp.bean;

/**
 *  get system key request
 */
public class SystemKeyReq {
    public String publicKey;


    public SystemKeyReq(String publicKey) {
        this.publicKey = publicKey;
    }
}
