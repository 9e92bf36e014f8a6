/*
 * Holds only a log tag; the class has no other members.
 */
package com.hihonor.magichome.discover;

public class DiscoverCategoryCache {
    private static final String TAG = DiscoverCategoryCache.class.getSimpleName();
}
