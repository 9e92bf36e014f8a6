/*
 * Callback carrying a success flag and an optional result of type T.
 */
package com.hihonor.magichome.activity.home.operator;

public interface CommonCallback<T> {

    void onResult(boolean result, T info);
}
