/*
 * Declares an interface whose only member is an empty nested interface, Callback3.
 */
package com.hihonor.yoyo;

public interface Callbacks {
    interface Callback3 {
    }
}
