/*
 * Declares the Algorithms interface, which has no members here.
 */
package com.hihonor.magichome.cipher.ecdh;

public interface Algorithms {
}
