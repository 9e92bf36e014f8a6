/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.hihonor.magichome.rn.handlers;

public interface IBridgeHandlerNext {

}
