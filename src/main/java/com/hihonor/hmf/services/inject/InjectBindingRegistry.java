/*
 * Pairs an initialized flag, which starts false, with two string-keyed maps, instances and
 * bindings, both empty on construction, so a new registry always starts uninitialized and holds
 * nothing.
 */
package com.hihonor.hmf.services.inject;

import com.hihonor.hmf.orb.IMessageEntity;

import java.util.HashMap;
import java.util.Map;

public class InjectBindingRegistry implements IMessageEntity
{
    public boolean initialized;
    
    public Map<String, Object> instances;
    
    public Map<String, Object> bindings;
    
    public InjectBindingRegistry()
    {
        this.initialized = false;
        this.bindings = new HashMap<String, Object>();
        this.instances = new HashMap<String, Object>();
    }
}
