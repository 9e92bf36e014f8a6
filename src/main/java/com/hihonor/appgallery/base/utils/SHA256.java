/*
 * Declares an abstract class that holds only a private log tag constant.
 */
package com.hihonor.appgallery.base.utils;

public abstract class SHA256 {
    private static final String TAG = "SHA256";
}
