/*
 * Error cause that lets routing close the deep-link page without a toast.
 */
package com.hihonor.magichome.route.bean;

public class IgnoreThrowable extends Exception {

    public IgnoreThrowable(String description) {
        super(description);
    }
}
