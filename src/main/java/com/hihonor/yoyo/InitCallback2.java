/*
 * Declares no members of its own and is passed as the callback when audio acquisition is
 * initialized.
 */
package com.hihonor.yoyo;

public final
class InitCallback2 implements Callbacks.Callback3 {
}
