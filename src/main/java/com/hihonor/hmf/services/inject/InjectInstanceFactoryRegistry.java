/*
 * Keeps one process-wide mutable map from a class to its Factory, created empty when the class
 * loads; Factory itself declares no members.
 */
package com.hihonor.hmf.services.inject;

import java.util.HashMap;
import java.util.Map;

public class InjectInstanceFactoryRegistry
{
    public static Map<Class<?>, Factory> factories;
    
    static {
        InjectInstanceFactoryRegistry.factories = new HashMap<Class<?>, Factory>();
    }
    
    public abstract static class Factory
    {
    }
}
