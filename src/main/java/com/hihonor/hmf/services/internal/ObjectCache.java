/*
 * Wraps one mutable map from a class to an object, empty when the cache is created.
 */
package com.hihonor.hmf.services.internal;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache
{
    public Map<Class<?>, Object> instances;
    
    public ObjectCache()
    {
        this.instances = new HashMap<Class<?>, Object>();
    }
}
