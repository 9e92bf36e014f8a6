/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.hihonor.yoyo;

public interface PlayerListener {

}
