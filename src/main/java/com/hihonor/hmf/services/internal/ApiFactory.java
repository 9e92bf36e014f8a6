/*
 * Holds a single static ObjectCache, created when the class loads and shared across the process.
 */
package com.hihonor.hmf.services.internal;

public class ApiFactory
{
    private static final String TAG = "ApiFactory";
    public static ObjectCache objectCache;
    
    static {
        ApiFactory.objectCache = new ObjectCache();
    }
}
