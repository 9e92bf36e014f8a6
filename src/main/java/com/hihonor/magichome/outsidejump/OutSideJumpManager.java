/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.hihonor.magichome.outsidejump;

public class OutSideJumpManager {
}
