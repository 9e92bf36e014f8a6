/*
 * Marker for request protocols; it adds nothing beyond parse and obtainIdentifier.
 */
package com.hihonor.hwddmp.control.protocol;

public interface ReqProtocol extends Protocol {
}
