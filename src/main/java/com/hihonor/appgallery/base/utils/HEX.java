/*
 * Abstract type with no members, so it cannot be instantiated.
 */
package com.hihonor.appgallery.base.utils;

public abstract class HEX {
}
