/*
 * Single-method contract for a value obtained on demand through get.
 */
package com.hihonor.magichome.datastore.utils;

public interface Lazy<T> {
    T get();
}
