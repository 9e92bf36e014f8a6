/*
 * Contract for objects that convert themselves to and from strings.
 */
package com.hihonor.hwddmp;

public interface RSerializable {
    String serialize();

    RSerializable unserialize(String str);
}
