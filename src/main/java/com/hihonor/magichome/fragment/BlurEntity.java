/*
 * Empty class holding only a private log tag, with no behaviour.
 */
package com.hihonor.magichome.fragment;

public class BlurEntity {
    private static final String TAG = "BlurEntity";
}
