package com.hihonor.phoneservice.faq.base.util;

/**
 * Access to the FAQ SDK's single state (values the host saves, init state, listeners).
 */
public final class FaqSdk {
    private static final Sdk SDK = new Sdk();

    private FaqSdk() {
    }

    public static Sdk getSdk() {
        return SDK;
    }

    /**
     * The same state, seen by the SDK's own code (address, errors, update listeners).
     */
    public static Sdk getISdk() {
        return SDK;
    }
}
