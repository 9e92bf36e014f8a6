package com.hihonor.magichome.rn.kidswatch;

/**
 * Interrupt cause of a route that was redirected to another page (a React page, or the main page
 * when a plug-in must be downloaded or updated): the route workers take it as handled, not failed.
 */
public class RedirectThrowable extends Exception {
    public final int code;

    public RedirectThrowable(String description, int code) {
        super(description);
        this.code = code;
    }
}
