/*
 * Receives one value; accept may throw any checked exception.
 */
package com.hihonor.hmf.taskstream;

public interface Consumer<T> {

    void accept(T result) throws Exception;
}
