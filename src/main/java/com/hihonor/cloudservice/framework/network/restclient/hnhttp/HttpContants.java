/*
 * Declares an empty class with no members.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

public class HttpContants {

}
