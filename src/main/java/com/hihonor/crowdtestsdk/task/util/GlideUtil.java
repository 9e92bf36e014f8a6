/*
 * Has no members; its constructor throws, so it is never instantiated.
 */
package com.hihonor.crowdtestsdk.task.util;

public class GlideUtil {

    public GlideUtil(){
        throw new AssertionError();
    }

}
