/*
 * An empty nested App class; neither class declares any members.
 */
package com.hihonor.magichome.utils;

public class WebRoutePath {
    public static class App {
    }
}
